package com.extra.iconshape;

/**
 * The data-binding mapper of the com.extra.iconshape module. The app's mappers list it among their dependencies;
 * none of this part's layouts belong to the module, so, like the library's own mapper, it maps none.
 */
public class DataBinderMapperImpl
        extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}

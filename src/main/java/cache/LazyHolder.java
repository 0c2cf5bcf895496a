package cache;

import lazy.Lazy2;

import com.ironsource.mediationsdk.b0_2;

import loader.LazyFactory;

import app.image.IconShapePrefs;

/**
 * Two process-wide lazy holders; the wrappers are built when the class loads.
 */
public abstract class LazyHolder {

    public final static Lazy2 primary = IconShapePrefs.createLazy(new LazyFactory(2));

    public final static Lazy2 secondary = IconShapePrefs.createLazy(new b0_2(2));
}

/*
 * Data-binding mapper that turns the inflated views of two layouts into their binding classes.
 * layoutIds maps each layout resource id to an internal code, 1 or 2. Both getDataBinder overloads
 * look up that code, check the root view's tag against the expected layout tag and construct the
 * matching binding. getLayoutId and convertBrIdToString answer the reverse lookups from shared
 * tables. collectDependencies names two further mappers to be used alongside this one.
 */
package com.da.config;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

import lookup.DataBinderBrIds;
import lookup.LayoutIdLookup;

import binding.GntAdNativeLayoutBinding;
import binding.GntMediumTemplateViewBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout resource id to internal code; ids absent from it read as 0, which both getDataBinder
     * methods treat as not handled and answer with null.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.gnt_ad_native_layout, 1);
        layoutIds.put(R.layout.gnt_medium_template_view, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.midelor.util.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final String convertBrIdToString(int i) {
        // The name is read from the shared DataBinderBrIds table, keyed by the BR id.
        return (String) DataBinderBrIds.keys.get(i);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        int i2 = layoutIds.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            // Without a tag the layout variant cannot be identified, so a known layout with no tag
            // is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (i2 == 1) {
                // Only the _0 tag is accepted: the gnt_ad_native_layout id gives code 1, and a
                // root tagged layout/gnt_ad_native_layout_0 yields a GntAdNativeLayoutBinding
                // wrapping just this view; any other tag throws.
                if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                    return new GntAdNativeLayoutBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
            } else if (i2 != 2) {
                // Codes other than 1 and 2 are not put into layoutIds here, but would fall through
                // to null.
                return null;
            } else {
                if ("layout/gnt_medium_template_view_0".equals(tag)) {
                    return new GntMediumTemplateViewBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
            }
        } else {
            return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // A null or empty root array gives null before any lookup.
        if (viewArr == null || viewArr.length == 0) {
            return null;
        }
        int i2 = layoutIds.get(i);
        if (i2 <= 0) {
            return null;
        }
        // Only the first root's tag picks the variant, while the whole array is passed to the
        // binding.
        Object tag = viewArr[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (i2 == 1) {
            if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                return new GntAdNativeLayoutBinding(dataBindingComponent, viewArr);
            }
            throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
        } else if (i2 != 2) {
            return null;
        } else {
            if ("layout/gnt_medium_template_view_0".equals(tag)) {
                return new GntMediumTemplateViewBinding(dataBindingComponent, viewArr);
            }
            throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
        }
    }

    @Override
    public final int getLayoutId(String str) {
        // A null name gives 0, the same value returned for names missing from LayoutIdLookup, so 0
        // always means no known layout.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) LayoutIdLookup.keys.get(str);
        return num != null ? num.intValue() : 0;
    }
}

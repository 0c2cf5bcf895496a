package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;

import h1.e0_2;

import x1.d;

import y1.g;
import y1.k_2;

/**
 * Puts the target view on a software layer when a PictureDrawable arrives and resets it on
 * failure. Targets that are not g throw ClassCastException.
 */
public class SvgSoftwareLayerSetter implements d<PictureDrawable> {
    @Override
    public final void onLoadFailed(e0_2 e, k_2 target) {
        g simple = (g) target;
        View view = simple.a;
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onResourceReady(PictureDrawable resource, k_2 target) {
        g simple = (g) target;
        View view = simple.a;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}

package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import d2.w1_2;

import io.files.h_2;

import h1.i0_2;

import app.transcode.a_2;

public class SvgDrawableTranscoder implements a_2<w1_2, PictureDrawable> {
    @Override
    public final i0_2<PictureDrawable> e(@NonNull i0_2<w1_2> toTranscode, @NonNull h_2 options) {
        w1_2 svg = toTranscode.get();
        Picture picture = svg.e(null);
        PictureDrawable drawable = new PictureDrawable(picture);
        return new n1.a_2(drawable);
    }
}

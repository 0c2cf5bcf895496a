/*
 * Forwards request results into the MutableLiveData held by viewModel.sharedState, so observers
 * see the latest node list. onResult and onUpgrade post the same way, so a later upgrade replaces
 * an earlier result. Raw JSON is ignored and errors are only logged.
 */
package app.customization.model;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lib.request.Request;

import java.util.ArrayList;

import ui.wallpaper.picker.LazyStateViewModel;

/**
 * Receives the themed icon marks (icon backs and decorations, as request nodes) for the icon
 * customization screen and hands them to the sections through the shared LiveData; the icon-back
 * and decoration sections each keep the nodes of their tag.
 */
public final class ColorPickerBottomSheet implements Request.Callback {
    public final LazyStateViewModel viewModel;

    public ColorPickerBottomSheet(LazyStateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRawResult(String jsonStr) {
    }

    /** The cached nodes first, then fresh ones; either may arrive off the main thread. */
    @Override
    public void onResult(ArrayList nodes) {
        ((MutableLiveData) viewModel.sharedState.getValue()).postValue(nodes);
    }

    @Override
    public void onUpgrade(ArrayList nodes) {
        ((MutableLiveData) viewModel.sharedState.getValue()).postValue(nodes);
    }

    @Override
    public void onError2(Throwable throwable) {
        // Nothing is posted on failure, so observers keep the list they last received.
        Log.e("IconCustomization", "Themed icon request failed", throwable);
    }
}

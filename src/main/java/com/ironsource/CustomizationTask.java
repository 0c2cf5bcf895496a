/*
 * A Runnable whose run does one of two jobs chosen by kind, reading its inputs from target, a and
 * b, whose types depend on that kind; any other kind throws. Kind 9 makes a blocking
 * content-provider call and always passes its result, possibly null, to the callback, which moves
 * delivery to the main thread. Kind 11 rebuilds the presenter's option list and its selection in
 * place, then refreshes the selection state and the adapter.
 */
package com.ironsource;

import android.os.Bundle;
import android.util.Log;

import com.android.customization.model.iconpack.IconPack2Option;
import com.lib.request.NodeBean;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.PreviewReplyCallback;

import app.iconpack.IconPackSectionPresenter;

import java.util.ArrayList;

import theme.io.PreferenceStore;

/**
 * The project's own Runnable, kept under this library package name by the shrinker: one class for several
 * small tasks, told apart by kind.
 * <ul>
 * <li>9: asks the launcher settings provider (target, a PreferenceStore) for the workspace preview
 * that the Bundle a describes, and hands the provider's reply (null when it failed) to the
 * callback b.</li>
 * <li>11: the icon-pack section (target) got the packs fetched from the server (b): the built-in
 * default pack stays first and the fetched nodes' packs follow it (gathered in a), the selection is matched
 * again by name, and the pager shows the new list.</li>
 * </ul>
 */
public final class CustomizationTask implements Runnable {
    private static final String TAG = "PreviewRequest";
    public final Object target;
    public final int kind;
    public final Object a;
    public final Object b;

    public CustomizationTask(Object target, int kind, Object a, Object b) {
        this.target = target;
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                PreferenceStore store = (PreferenceStore) target;
                Bundle reply = null;
                try {
                    // ContentResolver.call blocks the running thread until the provider answers,
                    // and the Bundle a is sent as the call's extras.
                    reply = store.context.getContentResolver().call(store.buildUri("preview"), "get_preview",
                            null, (Bundle) a);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Preview request failed", e);
                }
                ((PreviewReplyCallback) b).onResult(reply);
                break;
            }
            case 11: {
                IconPackSectionPresenter presenter = (IconPackSectionPresenter) target;
                ArrayList<IconPack2Option> merged = (ArrayList<IconPack2Option>) a;
                // The existing first option goes ahead of the fetched packs. options must not be
                // empty here, or get(0) throws.
                merged.add(presenter.options.get(0));
                for (Object node : (ArrayList) b) {
                    // Each node's resources must be an IconPack2Option, otherwise the cast throws
                    // partway through the merge.
                    merged.add((IconPack2Option) ((NodeBean) node).getResources());
                }
                // Names are captured before the lists are cleared, because the old objects are
                // replaced by new ones. Matching is by name, so if "A" was selected and a fetched
                // pack is named "A", it stays selected. Duplicate names all become selected.
                ArrayList<String> selectedNames = new ArrayList<>();
                for (IconPack2Option option : presenter.selectedOptions) {
                    selectedNames.add(option.name);
                }
                // merged is a separate list, so clearing options first doesn't empty what is
                // copied back into it.
                presenter.options.clear();
                presenter.options.addAll(merged);
                presenter.selectedOptions.clear();
                for (IconPack2Option option : merged) {
                    if (selectedNames.contains(option.name)) {
                        presenter.selectedOptions.add(option);
                    }
                }
                presenter.updateSelectionState();
                // The adapter may not exist yet; in that case only the lists change.
                if (presenter.optionsAdapter != null) {
                    presenter.optionsAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}

/*
 * When run, restores scrollContainer's vertical scroll from the saved Bundle. With no Bundle or no
 * container it does nothing, and a missing key scrolls to 0.
 */
package app.customization.model;

import android.os.Bundle;

/**
 * Kind 0: once the sections are laid out, scrolls the section list back to where it was when
 * the state was saved.
 */
public final class PreviewViewHolder implements Runnable {
    public final IconCustomizationFragment fragment;
    public final Bundle savedState;
    public final int kind;

    public PreviewViewHolder(IconCustomizationFragment fragment, Bundle savedState, int kind) {
        this.fragment = fragment;
        this.savedState = savedState;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Either may be null: a first creation has no saved state, and the container may not
        // exist.
        if (savedState != null && fragment.scrollContainer != null) {
            fragment.scrollContainer.setScrollY(savedState.getInt(IconCustomizationFragment.KEY_SCROLL_POSITION, 0));
        }
    }
}

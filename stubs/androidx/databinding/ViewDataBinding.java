/*
 * Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served at a usable
 * version). Called members only: a binding keeps the root view of the layout it binds.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}

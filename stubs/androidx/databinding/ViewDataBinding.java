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

    /** As generated bindings call it; this stand-in observes no fields, so the count is unused. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this(root);
    }

    /** Binds a view inflated from layoutId, as the generated bind(View) methods call it. */
    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBinderMapperImpl.getDataBinder(root, layoutId);
    }

    /**
     * The members below are the ones the generated bindings override or call. Bindings of this
     * app have no variables and no expressions, so the defaults do nothing, and a rebind runs
     * executeBindings at once.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void invalidateAll() {
    }

    protected void executeBindings() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void requestRebind() {
        executeBindings();
    }

    public View getRoot() {
        return mRoot;
    }
}

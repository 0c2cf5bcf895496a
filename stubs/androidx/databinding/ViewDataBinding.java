/*
 * Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served at a usable
 * version). Called members only: a binding keeps the root view of the layout it binds.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Runs the bindings at once on the calling thread, while the real ViewDataBinding schedules
     * them for the next frame and ignores the request while one is already pending.
     */
    protected void requestRebind() {
        executeBindings();
    }

    /**
     * Finds the views of a layout inflated from rootView: slot 0 is the root, a view tagged
     * "binding_N" goes to slot N, and a view whose id is in viewsWithIds to that id's slot. The
     * app's layouts include no other layouts, so includes is always null.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Marks root as bound; this stand-in keeps the root itself, so there is nothing to store. */
    public void setRootTag(View root) {
    }

    public View getRoot() {
        return mRoot;
    }
}

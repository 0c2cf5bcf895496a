/*
 * Hands each direct child of a view to a visitor, together with this object, a JSON object and a
 * flag, either in child-index order or grouped by ascending Z. It also builds JSON for a view's
 * on-screen position and size through c_2.a. The location buffer is shared by every call.
 */
package app.network;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.taboola.utils.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class d implements a_2 {
    /**
     * Shared buffer that getLocationOnScreen fills: index 0 is screen x, index 1 is screen y.
     */
    private final int[] a = new int[2];

    private void a(ViewGroup view, JSONObject obj, a_2.a_3 visitor, boolean flag) {
        for (int index = 0; index < view.getChildCount(); index++) {
            visitor.a(view.getChildAt(index), this, obj, flag);
        }
    }

    // Visits the children ordered by ascending z value.
    @TargetApi(value = 21)
    private void b(ViewGroup view, JSONObject obj, a_2.a_3 visitor, boolean z) {
        ArrayList<View> list;
        // Children with equal Z share one list in child-index order, so ties keep index order;
        // e.g. children with Z 4, 0, 4 are visited as child 1, child 0, child 2.
        HashMap<Float, ArrayList<View>> elevationMap = new HashMap<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Keys are boxed Floats, so 0.0 and -0.0 form separate groups, and -0.0 sorts first.
            Float key = child.getZ();
            if (elevationMap.get(key) == null) {
                elevationMap.put(key, new ArrayList<>());
            }
            list = elevationMap.get(key);
            list.add(child);
        }
        ArrayList<Float> keys = new ArrayList<>(elevationMap.keySet());
        // HashMap key order is unspecified; only this sort makes the visit order ascending by Z.
        Collections.sort(keys);
        for (Float key : keys) {
            Iterator<View> it = elevationMap.get(key).iterator();
            while (it.hasNext()) {
                visitor.a((View) it.next(), this, obj, z);
            }
        }
    }

    @Override
    public JSONObject a(View view) {
        // A null view gives an all-zero rectangle instead of throwing.
        if (view == null) return c_2.a(0, 0, 0, 0);
        int w = view.getWidth();
        int h = view.getHeight();
        view.getLocationOnScreen(this.a);
        return c_2.a(this.a[0], this.a[1], w, h);
    }

    @Override
    public void a(View view, JSONObject jobject, a_2.a_3 visitor, boolean z2, boolean z) {
        // Views that are not ViewGroups have no children, so nothing is visited; z2 picks the
        // Z-ordered walk, and z is passed through to the visitor.
        if (!(view instanceof ViewGroup)) return;
        ViewGroup viewgroup = (ViewGroup) view;
        if (z2) {
            b(viewgroup, jobject, visitor, z);
        } else {
            a(viewgroup, jobject, visitor, z);
        }
    }
}

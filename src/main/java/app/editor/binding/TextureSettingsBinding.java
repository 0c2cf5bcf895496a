/*
 * Concrete binding over TextureSettingsBindingBase for a layout with no binding expressions. It
 * forwards ten views to its base in a fixed order: three seekbar containers, a text view, a check
 * box, three switches, a button and a RecyclerView. It keeps one dirty flag that invalidateAll
 * raises, executeBindings lowers and hasPendingBindings reads, all under the instance lock.
 */
package app.editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

public final class TextureSettingsBinding extends TextureSettingsBindingBase {


    /**
     * Fifteen slots keyed by view id, numbered 1 to 15 in the order listed, from top_container to
     * opacity.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 1);
        sViewsWithIds.put(R.id.enable_switch, 2);
        sViewsWithIds.put(R.id.overwrite_background, 3);
        sViewsWithIds.put(R.id.overwrite_logo, 4);
        sViewsWithIds.put(R.id.texture_parent, 5);
        sViewsWithIds.put(R.id.texture_tv, 6);
        sViewsWithIds.put(R.id.select_option, 7);
        sViewsWithIds.put(R.id.color_filter, 8);
        sViewsWithIds.put(R.id.color, 9);
        sViewsWithIds.put(R.id.texture_rv, 10);
        sViewsWithIds.put(R.id.relation, 11);
        sViewsWithIds.put(R.id.angle, 12);
        sViewsWithIds.put(R.id.random_rotation, 13);
        sViewsWithIds.put(R.id.scale, 14);
        sViewsWithIds.put(R.id.opacity, 15);
    }

    /**
     * 0 means nothing is pending; invalidateAll writes 1 and executeBindings writes 0.
     */
    public long dirtyFlags;

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        // requestRebind lets the library schedule the pass that calls executeBindings, rather than
        // running it here.
        requestRebind();
    }

    // The layout has no binding expressions, so executing only clears the dirty flag.
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags == 0L ? false : true;
        }
    }

    /**
     * Returns false for any field, so field changes never mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * The base receives the arguments in exactly this order, so swapping two views of the same
     * type, such as two of the three switches or of the three seekbar containers, still compiles
     * but assigns them to the wrong fields.
     */
    public TextureSettingsBinding(final DataBindingComponent bindingComponent, final View root, final SeekbarContainerView topContainer,
                                  final TextView textureTv, final CheckBox overwriteBackground, final SwitchMaterial enableSwitch,
                                  final SeekbarContainerView textureParent, final SwitchMaterial overwriteLogo, final SwitchMaterial randomRotation,
                                  final SeekbarContainerView colorContainer, final AppCompatButton colorButton, final RecyclerView recyclerView) {
        super(bindingComponent, root, topContainer, textureTv, overwriteBackground, enableSwitch,
                textureParent, overwriteLogo, randomRotation, colorContainer, colorButton, recyclerView);
    }
}

/*
 * Gives typed access to the views of the texture settings bottom sheet through Android data
 * binding. Callers get an instance from inflate, where DataBindingUtil inflates the layout and
 * creates the concrete binding class generated for it. That class finds the views and passes them
 * to the constructor, which only keeps them in public final fields. The binding has no observable
 * variables, so nothing is re-bound automatically, and callers set listeners and values on the
 * fields directly.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrovan.oreo.R;

/**
 * Binding of lib_texture_config_bottom_container: the texture sheet's switches, colour row,
 * texture list and seekbars.
 */
public abstract class TextureSettingsBindingBase extends ViewDataBinding {
    public final SeekbarContainerView angle;
    public final TextView color;
    public final CheckBox colorFilter;
    public final SwitchMaterial enableSwitch;
    public final SeekbarContainerView opacity;
    public final SwitchMaterial overwriteBackground;
    public final SwitchMaterial overwriteLogo;
    public final SeekbarContainerView scale;
    public final AppCompatButton selectOption;
    public final RecyclerView textureRv;

    public TextureSettingsBindingBase(DataBindingComponent bindingComponent, View root,
            SeekbarContainerView angle, TextView color, CheckBox colorFilter,
            SwitchMaterial enableSwitch, SeekbarContainerView opacity,
            SwitchMaterial overwriteBackground, SwitchMaterial overwriteLogo,
            SeekbarContainerView scale, AppCompatButton selectOption, RecyclerView textureRv) {
        // No observable fields, so the local field count is 0.
        super((Object) bindingComponent, root, 0);
        // The views arrive already looked up by the generated subclass and are stored exactly as
        // passed.
        this.angle = angle;
        this.color = color;
        this.colorFilter = colorFilter;
        this.enableSwitch = enableSwitch;
        this.opacity = opacity;
        this.overwriteBackground = overwriteBackground;
        this.overwriteLogo = overwriteLogo;
        this.scale = scale;
        this.selectOption = selectOption;
        this.textureRv = textureRv;
    }

    /** Inflates lib_texture_config_bottom_container and binds it. */
    public static TextureSettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // The generic result is inferred as this type. With attachToRoot false, root only supplies
        // layout parameters, and the caller adds the returned root view itself.
        return DataBindingUtil.inflate(inflater, R.layout.lib_texture_config_bottom_container,
                root, attachToRoot);
    }
}

/*
 * Holds the decoration sheet's controls as final fields, handed in through the constructor in
 * parameter order. The class is abstract. inflate gets the concrete instance from DataBindingUtil,
 * which picks the binding for lib_decoration_config_bottom_container, and the generic return types
 * it as this class.
 */
package app.editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welrovan.oreo.R;

/**
 * Binding of lib_decoration_config_bottom_container: the decoration sheet's switches, lists,
 * colour row and seekbars.
 */
public abstract class DecorationLayoutBinding extends ViewDataBinding {
    public final SwitchCompat adapterPlace;
    public final SeekbarContainerView angle;
    public final TextView color;
    public final CheckBox colorFilter;
    public final RecyclerView decorationRv;
    public final SeekbarContainerView offsetX;
    public final SeekbarContainerView offsetY;
    public final SeekbarContainerView opacity;
    public final SwitchMaterial overwriteBackground;
    public final SwitchMaterial overwriteLogo;
    public final SwitchMaterial randomDecoration;
    public final RecyclerView rv;
    public final SeekbarContainerView scale;
    public final AppCompatButton selectDec;

    /**
     * Every view argument is stored as given, with no null check, so a null view shows up only
     * when a caller uses its field.
     */
    public DecorationLayoutBinding(DataBindingComponent bindingComponent, View root,
            SwitchCompat adapterPlace, SeekbarContainerView angle, TextView color,
            CheckBox colorFilter, RecyclerView decorationRv, SeekbarContainerView offsetX,
            SeekbarContainerView offsetY, SeekbarContainerView opacity,
            SwitchMaterial overwriteBackground, SwitchMaterial overwriteLogo,
            SwitchMaterial randomDecoration, RecyclerView rv, SeekbarContainerView scale,
            AppCompatButton selectDec) {
        // No observable fields, so the local field count is 0.
        super((Object) bindingComponent, root, 0);
        // The fields are assigned after super returns, so the base constructor runs while they are
        // still unset.
        this.adapterPlace = adapterPlace;
        this.angle = angle;
        this.color = color;
        this.colorFilter = colorFilter;
        this.decorationRv = decorationRv;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.opacity = opacity;
        this.overwriteBackground = overwriteBackground;
        this.overwriteLogo = overwriteLogo;
        this.randomDecoration = randomDecoration;
        this.rv = rv;
        this.scale = scale;
        this.selectDec = selectDec;
    }

    /** Inflates lib_decoration_config_bottom_container and binds it. */
    public static DecorationLayoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters and may be null.
        return DataBindingUtil.inflate(inflater, R.layout.lib_decoration_config_bottom_container,
                root, attachToRoot);
    }
}

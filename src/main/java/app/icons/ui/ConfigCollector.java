/*
 * Collects flow values into the main editing screen, treating each by the mode fixed at
 * construction. Mode 0 casts the value to an icon configuration and hands it to every edit
 * fragment of the activity. Any other mode casts it to a list of app entries, toggles the save
 * button and may change the selected app. Both paths return Unit without suspending.
 */
package app.icons.ui;

import model.AppEntry;

import app.editor.binding.IconEditorLayoutBinding;

import com.galnerel.edit.studio.MainActivity;
import com.galnerel.edit.studio.bean.IconConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.editor.ui.IconEditFragment;

import android.graphics.drawable.AdaptiveIconDrawable;

import java.util.Objects;

import java.util.Iterator;
import java.util.List;

import decoration.render.IconRenderer;

public final class ConfigCollector implements FlowCollector<Object> {
    public final int mode;
    public final MainActivity activity;

    public ConfigCollector(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        // A value of the wrong type for the mode fails here with a ClassCastException.
        switch (mode) {
            case 0:
                return emit((IconConfig) value, continuation);
            default:
                return emit((List) value, continuation);
        }
    }

    private Object emit(IconConfig iconConfig, Continuation<? super Unit> continuation) {
        String appTag = activity.tag;
        Objects.toString(iconConfig);
        Iterator it = ((Iterable) activity.fragments.getValue()).iterator();
        while (it.hasNext()) {
            ((IconEditFragment) it.next()).setIconConfig(iconConfig);
        }
        return Unit.INSTANCE;
    }

    private Object emit(List list, Continuation<? super Unit> continuation) {
        boolean z;
        MainActivity activity = this.activity;
        IconEditorLayoutBinding t = activity.getBinding();
        if (!list.isEmpty()) {
            z = true;
        } else {
            z = false;
        }
        // Save is enabled only while the list holds at least one entry.
        t.save.setEnabled(z);
        // first entry with a placeholder icon or an icon known to the renderer
        AppEntry found = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppEntry iconInfoItem = (AppEntry) it.next();
            // Renderer keys are the string form of a component name, so this check matches entries
            // by component.
            if ((iconInfoItem.drawable instanceof AdaptiveIconDrawable) ||
                    ((IconRenderer) activity.getRenderer().getValue()).getDrawableMap().containsKey(iconInfoItem.componentName.toString())) {
                found = iconInfoItem;
                break;
            }
        }
        list.size();
        Objects.toString(found);
        // When no entry matches, the current selection is left as it was rather than cleared.
        if (found != null) {
            activity.getSelectedApp().setValue(found);
        }
        return Unit.INSTANCE;
    }

}

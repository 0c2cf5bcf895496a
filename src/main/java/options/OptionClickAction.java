/*
 * Shared click listener whose kind selects what a click does and how target and payload are cast.
 * Kind 0 reports an option tile click to the OptionsSection's selection listeners. Kind 1 selects
 * a grid position on a DecorationAdapter. Kind 2 passes a DocumentFile to an IconPackAdapter
 * handler, and kind 3 passes a texture item's name to a TextureAdapter listener. Any other kind
 * clears a preference flag and hides a view.
 */
package options;

import android.content.SharedPreferences;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import com.welrovan.theme.store.WallpaperSetActivity;

import customization.CustomizationOption;

import app.editor.ui.DecorationAdapter;
import app.editor.ui.IconPackAdapter;
import app.editor.ui.IconPackGridHolder;
import app.editor.ui.OptionsItem;
import app.editor.ui.TextureAdapter;

import java.util.HashSet;
import java.util.Iterator;

public final class OptionClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public OptionClickAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                var adapter = (OptionAdapter) target;
                var option = (CustomizationOption) payload;
                OptionsSection section = adapter.controller;
                // A click for an option that is no longer in the section's list throws
                // IllegalArgumentException.
                if (!section.options.contains(option)) {
                    throw new IllegalArgumentException("Invalid option");
                }
                if (!section.selectedSet.isEmpty()) {
                    // Iterating a copy lets listeners add or remove themselves from selectedSet
                    // during the callback without a ConcurrentModificationException.
                    for (Iterator iterator = new HashSet<>(section.selectedSet).iterator(); iterator.hasNext();) {
                        SelectionListener listener = (SelectionListener) iterator.next();
                        listener.onOptionSelected(option);
                    }
                }
                break;
            }
            case 1: {
                var holder = (IconPackGridHolder) payload;
                var adapter = (DecorationAdapter) target;
                // The position is read at click time; getBindingAdapterPosition gives -1
                // (NO_POSITION) if the holder is no longer bound.
                adapter.setSelectedPosition(holder.getBindingAdapterPosition());
                // A full refresh redraws both the old and the new selected item.
                adapter.notifyDataSetChanged();
                adapter.getItemListener().invoke(adapter.getSelectedPosition());
                break;
            }
            case 2: {
                var file = (DocumentFile) payload;
                var adapter = (IconPackAdapter) target;
                adapter.getClickHandler().invoke(file);
                break;
            }
            case 3: {
                var item = (OptionsItem) payload;
                var adapter = (TextureAdapter) target;
                adapter.getListener().invoke(item.getName());
                break;
            }
            default: {
                int i = WallpaperSetActivity.state;
                SharedPreferences sp = (SharedPreferences) target;
                // commit writes the flag synchronously before the view is hidden.
                sp.edit().putBoolean("is_first_wallpaper_tips", false).commit();
                ((View) payload).setVisibility(8);
                break;
            }
        }
    }
}

/*
 * Reacts to a shape checkbox being checked or unchecked by updating the section's selected list,
 * then saving the whole list through the host's saveShapes and refreshing the count in the title.
 * "Default" is exclusive, so the selection is replaced when Default is picked, when anything is
 * picked while only Default is selected, or when only one shape is allowed. Other picks are
 * refused once the list already holds maxShapeCount entries.
 */
package app.iconshape;

import android.widget.CompoundButton;
import android.widget.Toast;

import loader.DefaultLoaderHolder;
import com.android.customization.model.shape.IconShapeOption;
import com.welrovan.oreo.R;

import java.util.ArrayList;

import callbacks.ApplyCallback;

public final class ShapeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ShapeAdapter adapter;

    public ShapeCheckListener(ShapeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        IconShapeOption option = (IconShapeOption) buttonView.getTag();
        if (isChecked) {
            if ("Default".equals(option.title)
                    || ((adapter.model.selectedOptions.size() == 1
                    && "Default".equals(((IconShapeOption) adapter.model.selectedOptions.get(0)).title)))
                    || adapter.model.maxShapeCount == 1) {
                // The selection is replaced, so every visible cell is redrawn to clear its old
                // checks, and the pager is notified so other pages refresh too.
                adapter.model.selectedOptions.clear();
                adapter.model.selectedOptions.add(option);
                adapter.notifyDataSetChanged();
                if (adapter.model.stylePagerAdapter != null) {
                    adapter.model.stylePagerAdapter.notifyDataSetChanged();
                }
            } else {
                if (adapter.model.selectedOptions.size() >= adapter.model.maxShapeCount) {
                    // The box is unchecked with the listener detached so that this method is not
                    // re-entered, and then the listener is restored.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    Toast.makeText(adapter.context,
                            "You can select 4 shapes at most",
                            Toast.LENGTH_SHORT).show();
                    // A refused pick returns before saving, so the stored shapes stay unchanged.
                    return;
                }
                adapter.model.selectedOptions.add(option);
            }
        } else {
            adapter.model.selectedOptions.remove(option);
        }
        ArrayList<IconShapeOption> options = adapter.model.selectedOptions;
        // As for the stroke: once saved, the preview is told on the main thread.
        ApplyCallback callback = new DefaultLoaderHolder(adapter.model, 24);
        // Every accepted change, including an uncheck, rewrites the full selected list.
        adapter.model.host.saveShapes(options, callback);

        if (adapter.model.titleView != null
                && adapter.model.maxShapeCount != 1) {
            int count = options.size();
            // Only the first (default) shape selected counts as none
            if (count == 1 && options.get(0) == adapter.model.shapeOptions.get(0)) {
                count = 0;
            }
            // With three shapes selected and maxShapeCount 4, the title is formatted with 3 and 4.
            adapter.model.titleView
                    .setText(adapter.model.titleView.getContext().getString(
                            R.string.icon_shape_section_title,
                            count,
                            adapter.model.maxShapeCount));
        }
    }
}

/*
 * Fills one page of the shape grid, where each cell is a checkbox bound to the option found by
 * adding the page offset to the cell position in the section's shared shape list. A cell is
 * checked when its option is in the selected list. Cell size comes from a static widest width
 * divided by four, so every page sizes its cells the same way. Cells past the end of the list are
 * blanked. ShapeCheckListener handles taps and reads the option back from the checkbox tag.
 */
package app.iconshape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.shape.IconShapeOption;
import com.welrovan.oreo.R;

import java.util.ArrayList;

import ui.databinding.ShapeItemBinding;

public final class ShapeAdapter extends RecyclerView.Adapter<ShapeItemHolder> {
    public final IconShapeSection model;
    public final Context context;
    /**
     * This value is static, so every adapter instance shares it, and it only grows, because each
     * bind keeps the larger of the stored value and the current width.
     */
    public static int MAX_SIZE;
    /**
     * ShapePageAdapter sets this right after construction, and it selects which slice of the
     * option list the page shows.
     */
    public int page;
    public RecyclerView recyclerView;

    public ShapeAdapter(IconShapeSection model, Context context) {
        this.page = 0;
        context.getResources().getDisplayMetrics();
        this.model = model;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Each page reports a full grid, even the last page, so trailing cells beyond the list
        // take the blank branch in onBindViewHolder.
        return model.columnCount * model.rowCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // onBindViewHolder reads this view's measured width, so binding relies on the adapter
        // having been attached first.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeItemHolder holder, int position) {
        // Keep the widest measured width seen so far
        int size = (MAX_SIZE = Math.max(
                MAX_SIZE,
                recyclerView.getMeasuredWidth())) / 4;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = size;
        // Cells are 10% taller than wide. For example, a width of 1080 gives size 270 and height
        // 297.
        layoutParams.height = (int) (size * 1.1f);

        // With 4 columns and 2 rows, position 3 on page 1 gives 1*4*2+3 = 11.
        int index = page * model.columnCount * model.rowCount + position;
        ArrayList<IconShapeOption> options = model.shapeOptions;
                if (index < options.size()) {
                    IconShapeOption option = options.get(index);
                    holder.checkBox.setText(option.title);
                    // The old listener is dropped before the checked state is restored, so a
                    // recycled view does not fire a selection change and a save while it is being
                    // rebound.
                    holder.checkBox.setOnCheckedChangeListener(null);
                    if (model.selectedOptions.contains(option)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    if(options.get(index).drawableId>0){
                        Drawable drawable=AppCompatResources.getDrawable(
                                context
                                ,options.get(index).drawableId
                        );
                        // The icon takes 62% of the cell, so a cell of 270 gets a 167-pixel icon.
                        int iconSize=(int)(size*0.62f);
                        drawable.setBounds(0,0,iconSize,iconSize);
                        holder.checkBox.setCompoundDrawables(null,drawable,null,null);
                    }
                    // ShapeCheckListener reads this tag to learn which option was toggled.
                    holder.checkBox.setTag(options.get(index));
                    holder.checkBox.setOnCheckedChangeListener(new ShapeCheckListener(this));
                } else {
                    holder.checkBox.setText("");
                    holder.checkBox.setOnCheckedChangeListener(null);
                    holder.checkBox.setChecked(false);
                }
    }

    @NonNull
    @Override
    public ShapeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShapeItemBinding binding = (ShapeItemBinding) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.icon_shape_edit_item,
                parent, false);
        ShapeItemHolder holder = new ShapeItemHolder(binding.getRoot());
        holder.checkBox = binding.checkBox;
        return holder;
    }
}

/*
 * Shows the stroke color choices as selectable icons with labels, and marks the one whose position
 * equals the section's strokeMode. colorIds and colorNames are parallel arrays read at the same
 * position. For the package name checked in the constructor, both arrays are reordered so that
 * "Auto fit" comes second, and StrokeColorClickListener maps positions using the same order. Each
 * icon's click goes to a StrokeColorClickListener that carries its position.
 */
package app.iconshape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.oreo.R;

import ui.databinding.StrokeItemBinding;

public final class StrokeColorAdapter extends RecyclerView.Adapter<StrokeColorViewHolder> {
    public final IconShapeSection model;
    public final Context context;
    public RecyclerView recyclerView;
    /**
     * This array and colorNames must keep the same length and order, because getItemCount uses
     * this length and onBindViewHolder indexes both arrays with one position.
     */
    public int[] colorIds = new int[]{
            R.drawable.theme_stroke_color_none,
            R.drawable.theme_stroke_color_transparent,
            R.drawable.theme_stroke_color_white,
            R.drawable.theme_stroke_color_blue,
            R.drawable.theme_stroke_color_green,
            R.drawable.theme_stroke_color_pink,
            R.drawable.theme_stroke_color_autofit,
            R.drawable.theme_stroke_color_more
    };
    public String[] colorNames = new String[]{
            "None", "Translucent", "White", "Blue", "Green", "Pink", "Auto fit", "More"
    };

    public StrokeColorAdapter(IconShapeSection model, Context context) {
        this.model = model;
        this.context = context;
        context.getResources().getDisplayMetrics();
        // Both arrays are replaced together so that they stay aligned.
        if (context.getPackageName().equals("com.newdroid.launcher")) {
            colorIds = new int[]{
                    R.drawable.theme_stroke_color_none,
                    R.drawable.theme_stroke_color_autofit,
                    R.drawable.theme_stroke_color_transparent,
                    R.drawable.theme_stroke_color_white,
                    R.drawable.theme_stroke_color_blue,
                    R.drawable.theme_stroke_color_green,
                    R.drawable.theme_stroke_color_pink,
                    R.drawable.theme_stroke_color_more
            };
            colorNames = new String[]{
                    "None", "Auto fit", "Translucent", "White", "Blue", "Green", "Pink", "More"
            };
        }
    }

    @Override
    public int getItemCount() {
        return colorIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This view is kept so onBindViewHolder can size cells from its measured width.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull StrokeColorViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParams = holder.binding.container.getLayoutParams();
        // The container and the icon are both squares a quarter of the list width across, so a
        // 1080-wide list gives 270 by 270.
        layoutParams.height = layoutParams.width = recyclerView.getMeasuredWidth() / 4;


        layoutParams = holder.binding.icon.getLayoutParams();
        layoutParams.height = layoutParams.width = recyclerView.getMeasuredWidth() / 4;

        // strokeMode stores a position, so which color shows as selected depends on the active
        // ordering.
        if (model.strokeMode == position) {
            holder.binding.icon.setSelected(true);
        } else {
            holder.binding.icon.setSelected(false);
        }

        holder.binding.icon.setImageDrawable(
                AppCompatResources.getDrawable(context,colorIds[position]));
        holder.binding.label.setText(colorNames[position]);

        // The listener is rebuilt on each bind so that it carries the position this holder now
        // shows.
        holder.binding.icon.setOnClickListener(new StrokeColorClickListener(this, position));


    }

    @NonNull
    @Override
    public StrokeColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StrokeItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.icon_stroke_edit_item,
                parent,
                false);
        StrokeColorViewHolder holder = new StrokeColorViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }
}

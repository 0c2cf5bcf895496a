/*
 * Displays a ranked list of apps with their usage. Each row shows its 1-based position, the app's
 * icon and label looked up through the package manager, a use count, and a time in minutes. Items
 * are CacheKey records whose key names the package. The package manager is taken from the parent's
 * context whenever a view holder is created, so binding depends on onCreateViewHolder having run
 * first.
 */
package app.usage.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cachekey.CacheKey;

import com.welrovan.oreo.R;

import java.util.ArrayList;

public final class UsedTimeAdapter extends RecyclerView.Adapter {
    /**
     * This must be set before the adapter is attached, because getItemCount reads it without a
     * null check.
     */
    public ArrayList items;
    public PackageManager packageManager;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsedTimeViewHolder viewHolder = (UsedTimeViewHolder) holder;

        // Position 0 shows "1".
        viewHolder.indexText.setText("" + (position + 1));

        try {
            viewHolder.iconView.setImageDrawable(packageManager.getApplicationIcon(((CacheKey) items.get(position)).key));
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.iconView.setImageDrawable(null);
            e.printStackTrace();
        }

        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(((CacheKey) items.get(position)).key.toString(), PackageManager.GET_META_DATA);
            String name = ai.loadLabel(packageManager).toString();
            // An empty label leaves the name blank.
            if (!TextUtils.isEmpty(name)) viewHolder.nameText.setText(name);
            else viewHolder.nameText.setText("");
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.nameText.setText("");
            e.printStackTrace();
        }

        String count = " " + ((CacheKey) items.get(position)).count;
        viewHolder.countText.setText(count);

        // The timestamp field is read as milliseconds and divided by 60 000 to give minutes.
        String timeInMins = " " + ((CacheKey) items.get(position)).timestamp / (60 * 1000) + " min";
        viewHolder.timeText.setText(timeInMins);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        packageManager = parent.getContext().getPackageManager();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.used_time_item_layout, parent, false);
        UsedTimeViewHolder holder = new UsedTimeViewHolder(view);
        holder.indexText = view.findViewById(R.id.index);
        holder.iconView = view.findViewById(R.id.app_icon);
        holder.nameText = view.findViewById(R.id.app_name);
        holder.countText = view.findViewById(R.id.use_count);
        holder.timeText = view.findViewById(R.id.use_time);
        return holder;
    }
}

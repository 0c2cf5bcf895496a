/*
 * Shows apps and keys as parallel lists: row i displays apps[i] and is checked by keys[i]. Both
 * lists must share the same order, and keys must be at least as long as apps.
 */
package app.applist;

import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.welrovan.oreo.R;
import com.welrovan.select.activities.ChoseAppsActivity;

import java.util.List;

import app.util3.DialogClickListener;

/**
 * The apps of the chooser; a row's check shows whether its app is in the activity's selectedApps,
 * and a tap (DialogClickListener mode 1) adds or removes it.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public final ChoseAppsActivity activity;
    private final List<ResolveInfo> apps;
    private final List<ComponentKey> keys;

    public AppListAdapter(ChoseAppsActivity activity, List<ResolveInfo> apps, List<ComponentKey> keys) {
        this.activity = activity;
        this.apps = apps;
        this.keys = keys;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        ResolveInfo info = apps.get(position);
        // The key at the same index identifies this row's app in selectedApps.
        ComponentKey key = keys.get(position);
        holder.binding.icon.setImageDrawable(info.loadIcon(activity.getPackageManager()));
        holder.binding.label.setText(info.loadLabel(activity.getPackageManager()));
        // The check is recomputed on each bind, so after a tap changes selectedApps the row shows
        // the new state once it is bound again.
        holder.binding.checkBox.setChecked(activity.selectedApps.contains(key));
        // A new listener is made on each bind, carrying this adapter, the holder and the row's
        // key.
        holder.itemView.setOnClickListener(new DialogClickListener(this, holder, key));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}

/*
 * Holds a RecyclerView row view; the constructor only passes the view to the base class and leaves
 * contentView, context and storageView for other code to set.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.sidebar.view.StorageManageView;

public final class StorageViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public Context context;
    public StorageManageView storageView;
    public StorageViewHolder(View paramView) {
        super(paramView);
    }
}

/*
 * Holds one theme card's view together with its data binding, which onCreateViewHolder assigns
 * right after construction.
 */
package com.torrovex.launcher.welcomeguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.launcher.databinding.ThemeSelectItemLayoutBinding;

final class ThemeSelectHolder extends RecyclerView.ViewHolder {
    ThemeSelectItemLayoutBinding itemBinding;

    public ThemeSelectHolder(View itemView) {
        super(itemView);
    }
}

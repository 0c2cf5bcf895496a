/*
 * Opens the editor activity when clicked, passing the tile's config title as the pack name.
 */
package com.ironsource;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.icons.ui.ItemViewHolder;

import com.galnerel.edit.studio.MainActivity;
import com.galnerel.edit.studio.bean.IconConfig;

/**
 * The project's own click listener, kept under this library package name by the shrinker; kind tells the
 * screens apart.
 * <ul>
 * <li>1: a pack tile of the icon studio's home grid (IconAdapter): opens the editor on that pack.</li>
 * </ul>
 */
public final class PackTileClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemViewHolder holder;
    public final IconConfig config;

    public PackTileClickListener(int kind, ItemViewHolder holder, IconConfig config) {
        this.kind = kind;
        this.holder = holder;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        // The context is taken from the holder's owner at click time, not when the listener is
        // built.
        Context context = holder.owner.getActivity();
        Intent intent = new Intent(context, MainActivity.class);
        // This title is the name MainActivity reads back in onCreate to choose the pack and to
        // decide whether it is a bundled one.
        intent.putExtra(MainActivity.EXTRA_CONFIG_NAME, config.getTitle());
        context.startActivity(intent);
    }
}

/*
 * Inflates the storage_memory layout straight into this container, so the card's rows become its
 * children; it adds no behaviour beyond BaseContainer's.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.welrovan.oreo.R;
import com.welrovan.sidebar.BaseContainer;

/**
 * Sidebar storage card (held by StorageViewHolder): the storage and memory rows of storage_memory.
 */
public class StorageManageView extends BaseContainer {
    /**
     * The two-argument inflate with this as root attaches the layout's views to this view instead
     * of returning a separate tree.
     */
    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.storage_memory, this);
    }
}

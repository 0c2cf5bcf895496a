/*
 * Resumes an item click once the item's resource download finishes. On success it hands the
 * clicked item to the adapter's selection listener if one is set, and otherwise opens
 * FreeStyleSettingActivity with the adapter's selected index, size and the item's position. The
 * progress and error callbacks have empty bodies, so a failed download leaves the click with no
 * visible result.
 */
package app.widget;

import android.content.Context;
import android.view.View;

import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

public final class DownloadSuccessListener implements Request.DownloadCallback {
    public final View view;
    public final FreeStyleItemBean bean;
    public final ItemClickListener clickListener;

    public DownloadSuccessListener(ItemClickListener clickListener, FreeStyleItemBean bean, View view) {
        this.clickListener = clickListener;
        this.bean = bean;
        this.view = view;
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onProgress(long j, long j10) {
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onError() {
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onSuc() {
        ItemClickListener itemClickListener = this.clickListener;
        ItemSelectListener itemSelectListener = itemClickListener.adapter.listener;
        FreeStyleItemBean freeStyleItemBean = this.bean;
        // The adapter's listener is read when the download completes, not when the tile was
        // tapped, so a listener set or cleared during the download decides which path runs.
        if (itemSelectListener != null) {
            itemClickListener.adapter.listener.onItemSelected(itemClickListener.position, freeStyleItemBean);
            return;
        }
        Context context = this.view.getContext();
        FreeStyleAdapter freeStyleAdapter = itemClickListener.adapter;
        FreeStyleSettingActivity.start(context, freeStyleAdapter.selectedIndex, freeStyleAdapter.sizeDp, itemClickListener.position, freeStyleItemBean);
    }
}

/*
 * Handles a tap on an adapter tile. If the item's resource file exists and is not empty, the item
 * goes to the adapter's listener, or FreeStyleSettingActivity opens when no listener is set.
 * Otherwise a short "Loading" toast appears and a download starts, and its success callback takes
 * the same two paths.
 */
package app.widget;

import android.view.View;
import android.widget.Toast;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;

import java.io.File;

public final class ItemClickListener implements View.OnClickListener {
    public final FreeStyleAdapter adapter;
    public final int position;

    public ItemClickListener(FreeStyleAdapter freeStyleAdapter, int i) {
        this.adapter = freeStyleAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        FreeStyleAdapter freeStyleAdapter = this.adapter;
        int size = freeStyleAdapter.items.size();
        int i = this.position;
        // The position was captured at bind time, so if the list has since shrunk below it, the
        // tap does nothing.
        if (i < size) {
            FreeStyleItemBean freeStyleItemBean = (FreeStyleItemBean) freeStyleAdapter.items.get(i);
            PrefUtils.Companion.getClass();
            File resFile = PrefUtils.Companion.getResFile(freeStyleAdapter.recyclerView.getContext(), freeStyleItemBean.getName());
            // A zero-length file counts as missing and triggers a fresh download.
            if (resFile.exists() && resFile.length() != 0) {
                ItemSelectListener itemSelectListener = freeStyleAdapter.listener;
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(i, freeStyleItemBean);
                    return;
                } else {
                    FreeStyleSettingActivity.start(view.getContext(), freeStyleAdapter.selectedIndex, freeStyleAdapter.sizeDp, i, freeStyleItemBean);
                    return;
                }
            }
            Toast.makeText(freeStyleAdapter.recyclerView.getContext(), "Loading", 0).show();
            // The tapped view is passed along so the success callback can take its context for
            // opening the settings screen.
            Request.Companion.downloadResource(freeStyleAdapter.recyclerView.getContext(), freeStyleItemBean.getZip_url(), resFile, new DownloadSuccessListener(this, freeStyleItemBean, view));
        }
    }
}

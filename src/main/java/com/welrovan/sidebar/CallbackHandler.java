package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

public final class CallbackHandler implements Handler.Callback {

    public final Object target;
    public final int type;

    public CallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // type 0 expects a CleanerActivity target.
        CleanerActivity target = null;
        switch(type) {
            case 0:
                target = (CleanerActivity) this.target;
                // The message content is ignored. Any message just redraws the list.
                target.mInstallAdapter.notifyDataSetChanged();
                break;
            default:
                // Other kinds were Glide's GIF frame callback (GifFrameLoader), merged into this
                // class by the shrinker; the Glide library runs its own, and nothing here builds one.
                return false;
        }
        return true;
    }
}

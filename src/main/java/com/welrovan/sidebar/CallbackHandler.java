package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

import loader.ItemData;
import loader.ItemLoader;

public final class CallbackHandler implements Handler.Callback {

    public final Object target;
    public final int type;

    public CallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // type 0 expects a CleanerActivity target. Any other type expects an ItemLoader.
        CleanerActivity target = null;
        switch(type) {
            case 0:
                target = (CleanerActivity) this.target;
                // The message content is ignored. Any message just redraws the list.
                target.mInstallAdapter.notifyDataSetChanged();
                break;
            default:
                ItemLoader loader = (ItemLoader)this.target;
                if(message.what == 1) {
                    loader.deliverResult((ItemData)message.obj);
                } else if (message.what == 2) {
                    ItemData data = (ItemData)message.obj;
                    loader.listener.onRemoved(data);
                    // Returning false lets the Handler's own handleMessage run as well. Unknown
                    // codes do the same.
                    return false;
                } else {
                    return false;
                }
                break;
        }
        return true;
    }
}

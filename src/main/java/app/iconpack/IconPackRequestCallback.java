/*
 * Receives the icon pack list from a Request. A normal result and an upgrade result both go to
 * IconPackSectionPresenter.updateOptions for the same presenter. The raw response text is passed
 * to LockerLogger, and errors produce no action.
 */
package app.iconpack;

import com.lib.request.Request;
import com.torrovex.launcher.locker.LockerLogger;

import java.util.ArrayList;

public final class IconPackRequestCallback implements Request.Callback {
    public final IconPackSectionPresenter picker;

    public IconPackRequestCallback(IconPackSectionPresenter picker) {
        this.picker = picker;
    }

    @Override
    public final void onRawResult(String response) {
        LockerLogger.log(response);
    }

    @Override
    public final void onError2(Throwable throwable) {
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        arrayList.size();
        IconPackSectionPresenter.updateOptions(this.picker, arrayList);
    }

    @Override
    public final void onUpgrade(ArrayList arrayList) {
        arrayList.size();
        IconPackSectionPresenter.updateOptions(this.picker, arrayList);
    }
}

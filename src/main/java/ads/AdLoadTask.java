/*
 * Runnable that passes its stored request to a static loader call when run: InterstitialAdLoader.b
 * when type is 0, and RewardedAdLoader.b for any other type value.
 */
package ads;

import com.ironsource.dn;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadTask implements Runnable {

    public final int type;

    public final dn request;

    public AdLoadTask(dn request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                InterstitialAdLoader.b(request);
                break;
            default:
                RewardedAdLoader.b(request);
                break;
        }
    }
}

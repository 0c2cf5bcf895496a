/*
 * An immutable reference to a single guide view; it does nothing with the view itself.
 */
package guide;

import com.midelor.launcherguide.GuideSetDefaultView;

/** Holds the guide view whose hint animation a posted TaskRunner (kind 1) replays. */
public final class GuideHolder {
    public final GuideSetDefaultView guideView;

    public GuideHolder(GuideSetDefaultView guideView) {
        this.guideView = guideView;
    }
}

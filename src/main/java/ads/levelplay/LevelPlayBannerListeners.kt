/*
 * Provides no-op handlers for banner ad view events. Each function takes the listener and ad info,
 * plus an error for load failures, and returns Unit without using any argument.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

object LevelPlayBannerListeners {
    fun onAdLoaded(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) = Unit

    fun onAdDisplayed(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) = Unit

    fun onAdLoadFailed(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo, error: LevelPlayAdError) = Unit

    fun onAdClicked(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) = Unit

    fun onAdExpanded(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) = Unit

    fun onAdCollapsed(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) = Unit
}

/*
 * Holds four static interstitial ad handlers that do nothing, taking the listener, the ad info
 * and, for a failed show, the error. @JvmStatic lets Java call them as static methods on
 * InterstitialAdEvents.
 */
package ad.interstitial

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

// Các xử lý mặc định: không làm gì
object InterstitialAdEvents {
    @JvmStatic
    fun onAdLoaded(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowed(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {
    }

    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayInterstitialAdListener,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo
    ) {
    }

    @JvmStatic
    fun onAdClosed(listener: LevelPlayInterstitialAdListener, adInfo: LevelPlayAdInfo) {
    }
}

/*
 * One class implements three callback interfaces: kind picks what each call does, and owner is
 * cast to the matching type inside each branch. Apply results go through post, which runs a
 * ValueSetterTask on the main looper. Seekbar changes go through setPropertyValue, which turns a
 * bar's integer progress back into the bean's units and broadcasts an icon update. A kind reaching
 * a path with no case for it throws IllegalStateException, and an owner of the wrong type throws
 * ClassCastException.
 */
package loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.billing.RestorePurchasesTask
import app.editor.ui.ColorEditBottomSheet
import app.editor.ui.LogoBlurSheet
import app.editor.ui.LogoBottomSheet
import app.editor.ui.ShadowFragment
import callbacks.ApplyCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.customization.model.color.ValueSetterTask
import listener.ValueChangeListener
import util.AppBroadcasts

/**
 * One callback object for several owners; kind says which:
 * - 3: the colour section's "apply to all icons" switch (owner: its CheckedChangeListener) and
 *   24: the icon-shape section's stroke save (owner: IconShapeSection): ApplyCallback whose
 *   result is posted on the main thread to the owner's live data (ValueSetterTask 0 and 1);
 * - 15: the gradient sheet's seekbars (owner: ColorEditBottomSheet) and 16: the logo-blur sheet's
 *   (owner: LogoBlurSheet), 25: the logo position sheet (owner: LogoBottomSheet) and 26: the
 *   shadow sheet (owner: ShadowFragment): ValueChangeListener writing each bar into the edited bean;
 * - 21: the subscription product query of a purchase restore (owner: RestorePurchasesTask).
 * An owner that is an Activity (the search screen's hot words) is also kept as `activity`.
 */
class DefaultLoaderHolder(@JvmField val owner: Any, @JvmField val kind: Int) :
    ApplyCallback, ValueChangeListener, ProductDetailsResponseListener {

    @JvmField
    val activity: Activity? = owner as? Activity

    override fun onSuccess() = post(true)

    /**
     * The error itself is dropped; the owner learns only whether the apply succeeded.
     */
    override fun onError(error: Throwable?) = post(false)

    private fun post(applied: Boolean) {
        val type = when (kind) {
            3 -> 0
            24 -> 1
            else -> throw IllegalStateException("kind $kind reports no apply result")
        }
        // A new main-looper Handler on each call, so results from any thread reach the owner on
        // the main thread.
        Handler(Looper.getMainLooper()).post(ValueSetterTask(this, applied, type))
    }

    /**
     * The int progress is widened to float so the divisions below keep their fractions.
     */
    override fun onValueChanged(key: String, value: Int) = setPropertyValue(key, value.toFloat())

    fun setPropertyValue(key: String, value: Float) {
        // Kinds 3, 21 and 24 have no bars, so a value reaching them ends in IllegalStateException.
        when (kind) {
            // The bars carry a centre offset: angle progress 180 means 0°, and move or position
            // progress 50 means no shift. move_x 75 gives offsetX 0.25.
            15 -> {
                val sheet = owner as ColorEditBottomSheet
                val info = sheet.colorInfo
                // The inverse of the bars' seeding in onCreateView.
                when (key) {
                    "angle" -> info.angle = value - 180
                    "position_1", "position_2" -> {
                        // Any other length of startPoints is replaced by the pair 0, 1 before one
                        // end is set, so the index below stays in range.
                        if (info.startPoints.size != 2) info.startPoints = floatArrayOf(0f, 1f)
                        // position_1 at 30 sets the first stop to −0.2.
                        info.startPoints[if (key == "position_1") 0 else 1] = (value - 50) / 100f
                    }
                    "radius" -> info.radius = value
                    "move_x" -> info.offsetX = (value - 50) / 100f
                    "move_y" -> info.offsetY = (value - 50) / 100f
                    else -> return
                }
                // Sent only after a recognised key; unknown keys return above without a broadcast.
                AppBroadcasts.sendUpdateIconsBroadcast(sheet.requireContext())
            }
            // Unlike the gradient sheet, blur offsets stay in whole units: move_x 75 gives offsetX
            // 25, while scale 150 gives size 1.5.
            16 -> {
                val sheet = owner as LogoBlurSheet
                val blur = sheet.blur
                when (key) {
                    "angle" -> blur.angle = value - 180
                    "move_x" -> blur.offsetX = value - 50
                    "move_y" -> blur.offsetY = value - 50
                    "scale" -> blur.size = value / 100f
                    else -> return
                }
                AppBroadcasts.sendUpdateIconsBroadcast(sheet.requireContext())
            }
            25 -> {
                // The logo position sheet: the inverse of its bars' seeding in onCreateView.
                val sheet = owner as LogoBottomSheet
                // The same mapping as the gradient sheet, written into offset.dx and offset.dy;
                // angle progress 90 gives rotation −90.
                val logo = sheet.logo
                when (key) {
                    "angle" -> logo.rotation = value - 180
                    "move_x" -> logo.offset.dx = (value - 50) / 100f
                    "move_y" -> logo.offset.dy = (value - 50) / 100f
                    "scale" -> logo.size = value / 100f
                    else -> return
                }
                AppBroadcasts.sendUpdateIconsBroadcast(sheet.requireContext())
            }
            26 -> {
                // The shadow sheet: offsets are seeded as offset * 100 + 16.
                val sheet = owner as ShadowFragment
                // Reverses that seeding: horizon_dist 26 gives offsetX 0.1, and progress 16 gives
                // zero. Opacity and radius are stored as the raw progress.
                val shadow = sheet.shadow
                when (key) {
                    "horizon_dist" -> shadow.offsetX = (value - 16) / 100f
                    "vertical_dist" -> shadow.offsetY = (value - 16) / 100f
                    "opacity" -> shadow.opacity = value
                    "radius" -> shadow.radius = value
                    else -> return
                }
                AppBroadcasts.sendUpdateIconsBroadcast(sheet.requireContext())
            }
            else -> throw IllegalStateException("kind $kind takes no seekbar values")
        }
    }

    /** Kind 21: stores the subscription details in the manager, then hands them to the activity. */
    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        // Whatever the result code, the cache is replaced, and an empty details list leaves it
        // empty.
        val task = owner as RestorePurchasesTask
        val cache = task.billingManager.subsDetails
        // Locking on the list itself means readers that take the same lock never see it cleared
        // but not yet refilled.
        synchronized(cache) {
            cache.clear()
            cache.addAll(details)
        }
        // Forwarded once the lock is released, with the same result and list.
        task.activity.onProductDetailsResponse(result, details)
    }
}

/*
 * Ties a holder's icon-loading job to its view: detaching the view cancels the job and unregisters
 * this listener.
 */
package iconpreview

import android.view.View
import kotlinx.coroutines.Job

internal class AttachStateListener(
    val job: Job,
    val vh: PreviewViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        job.cancel(null)
        vh.binding.root.removeOnAttachStateChangeListener(this)
    }

}

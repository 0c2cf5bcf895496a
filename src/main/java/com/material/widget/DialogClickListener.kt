/*
 * Dispatches button clicks by type; any type but 7 does nothing.
 */
package com.material.widget

import android.view.View
import s6.PrimeRateDialog

/**
 * A click on a dialog's button; type decides which dialog item is and what the button does.
 * Type 7: the prime rate dialog's rate button runs its rateListener, then closes it.
 */
class DialogClickListener(@JvmField val item: Any, @JvmField val type: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			7 -> {
				// For type 7, item must be a PrimeRateDialog, or this cast throws.
				val dialog = item as PrimeRateDialog
				// Without a rateListener, the dialog is still dismissed.
				dialog.rateListener?.onClick(view)
				dialog.dismiss()
			}
		}
	}
}

/*
 * Reacts to a choice in the colour-type spinner by showing the seekbars that suit the chosen type.
 * It also resizes the fragment's colorInfo lists to match: one entry for Normal, and two for
 * Linear or Radius. After that it stores the position as the type, sends the icon update broadcast
 * and refreshes the preview, in that order. typeNames must line up with the spinner's positions,
 * because the name picks the branch and the position is what gets saved.
 */
package app.editor.ui

import android.view.View
import android.widget.AdapterView
import app.network.AppUtils
import com.galnerel.edit.studio.bean.ColorInfo

class ColorTypeSpinnerListener(
    val typeNames: List<String>,
    private val fragment: ColorEditBottomSheet
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // A name other than these three leaves the views and lists untouched, but its position is
        // still stored as the type below.
        when (typeNames[position]) {
            "Normal" -> {
                fragment.binding.container.visibility = View.GONE
                fragment.binding.valueLabel.visibility = View.GONE
                // Normal keeps only the first colour, so a two-stop gradient like ["#FF112233",
                // "#FF000000"] becomes ["#FF112233"]. An empty list gets opaque white, and lists
                // longer than two are left as they are.
                if (fragment.colorInfo.hexCode.isEmpty()) {
                    fragment.colorInfo.hexCode = arrayListOf("#FFFFFFFF")
                } else if (fragment.colorInfo.hexCode.size == 2) {
                    fragment.colorInfo.hexCode = arrayListOf(fragment.colorInfo.hexCode.get(0))
                }
                // Sources follow the same rule as the colours: empty gets a single FIXED entry,
                // and two entries shrink to the first.
                if (fragment.colorInfo.colorSource.isEmpty()) {
                    fragment.colorInfo.colorSource = arrayListOf(ColorInfo.FIXED)
                } else if (fragment.colorInfo.colorSource.size == 2) {
                    fragment.colorInfo.colorSource = arrayListOf(fragment.colorInfo.colorSource.get(0))
                }
            }

            "Linear" -> {
                fragment.binding.container.visibility = View.VISIBLE
                fragment.binding.valueLabel.visibility = View.VISIBLE
                // Linear shows the first, fourth and fifth seekbars and hides the second, third
                // and sixth, which is the reverse of the Radius set.
                fragment.binding.seekbarFourth.visibility = View.VISIBLE
                fragment.binding.seekbarFifth.visibility = View.VISIBLE
                fragment.binding.seekbarFirst.visibility = View.VISIBLE
                fragment.binding.seekbarSecond.visibility = View.GONE
                fragment.binding.seekbarSixth.visibility = View.GONE
                fragment.binding.seekbarThird.visibility = View.GONE
                // A single colour gains opaque black as its second stop. An empty list is not
                // filled here, so a gradient can be entered with no colours at all.
                if (fragment.colorInfo.hexCode.isNotEmpty() && fragment.colorInfo.hexCode.size == 1) {
                    fragment.colorInfo.hexCode =
                        arrayListOf(
                            fragment.colorInfo.hexCode.get(0),
                            "#FF000000"
                        )
                }
                if (fragment.colorInfo.colorSource.isNotEmpty() && fragment.colorInfo.colorSource.size == 1) {
                    fragment.colorInfo.colorSource = arrayListOf(fragment.colorInfo.colorSource.get(0), ColorInfo.FIXED)
                }
            }

            "Radius" -> {
                fragment.binding.container.visibility = View.VISIBLE
                fragment.binding.valueLabel.visibility = View.VISIBLE
                fragment.binding.seekbarFourth.visibility = View.GONE
                fragment.binding.seekbarFifth.visibility = View.GONE
                fragment.binding.seekbarFirst.visibility = View.GONE
                fragment.binding.seekbarSecond.visibility = View.VISIBLE
                fragment.binding.seekbarSixth.visibility = View.VISIBLE
                fragment.binding.seekbarThird.visibility = View.VISIBLE
                if (fragment.colorInfo.hexCode.isNotEmpty() && fragment.colorInfo.hexCode.size == 1) {
                    fragment.colorInfo.hexCode = arrayListOf(fragment.colorInfo.hexCode.get(0), "#FF000000")
                }
                if (fragment.colorInfo.colorSource.isNotEmpty() && fragment.colorInfo.colorSource.size == 1) {
                    fragment.colorInfo.colorSource = arrayListOf(fragment.colorInfo.colorSource.get(0), ColorInfo.FIXED)
                }
            }
        }

        // The spinner position, not the name, is saved as the type, so reordering typeNames
        // changes the value that is stored.
        fragment.colorInfo.type = position
        AppUtils.sendUpdateIconsBroadcast(fragment.requireContext())
        fragment.updateColorPreview()
    }

    /**
     * With nothing selected, colorInfo, the views and the preview all stay as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

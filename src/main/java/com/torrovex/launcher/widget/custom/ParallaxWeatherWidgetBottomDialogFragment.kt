/*
 * Shows a bottom sheet that lists ten built-in parallax weather styles in a two-column grid, each
 * with preview art and a type key. onCreateView builds the list and sets an adapter with
 * fixed-size cells, then attaches ParallaxWeatherItemDecoration, which spaces the cells using the
 * same 170dp width and the list size. The sheet reads parallaxWeatherWidgetView to mark the style
 * whose type matches. Taps on a preview go to ParallaxWeatherClickListener.
 */
package com.torrovex.launcher.widget.custom

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrovan.oreo.R
import com.torrovex.launcher.databinding.WidgetThemesItemLayoutBinding

class ParallaxWeatherWidgetBottomDialogFragment : BottomSheetDialogFragment() {
    /**
     * The caller sets this before the sheet creates its view. onCreateView reads it at once, so an
     * unset value throws UninitializedPropertyAccessException there, and each bind compares
     * against its type.
     */
    lateinit var parallaxWeatherWidgetView: ParallaxWeatherView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.compose_clock_req_dialog_layout, container, false)
        val rv = root.findViewById<RecyclerView>(R.id.rv)!!
        // The list is built locally, so the loading indicator is hidden at once.
        root.findViewById<View>(R.id.progress)!!.visibility = View.GONE
        root.minimumHeight = (300 * Resources.getSystem().displayMetrics.density).toInt()
        // Two columns here pair with the decoration's position % 2, which treats even positions as
        // the left column.
        rv.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        rv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Order in this list is grid order, and the decoration also reads its size to find the
        // last cell.
        val list = arrayListOf<WidgetCfgBean>()

        val bean1 = WidgetCfgBean()
        bean1.drawableId = R.drawable.parallax_animal_weather_preview
        bean1.type = "parallax_weather_key_1"
        list.add(bean1)

        val bean2 = WidgetCfgBean()
        bean2.drawableId = R.drawable.parallax_beach_weather_preview
        bean2.type = "parallax_weather_key_2"
        list.add(bean2)

        val bean3 = WidgetCfgBean()
        bean3.drawableId = R.drawable.parallax_emoji_weather_preview
        bean3.type = "parallax_weather_key_3"
        list.add(bean3)

        val bean4 = WidgetCfgBean()
        bean4.drawableId = R.drawable.parallax_food_weather_preview
        bean4.type = "parallax_weather_key_4"
        list.add(bean4)

        val bean5 = WidgetCfgBean()
        bean5.drawableId = R.drawable.parallax_gift_weather_preview
        bean5.type = "parallax_weather_key_5"
        list.add(bean5)

        val bean6 = WidgetCfgBean()
        bean6.drawableId = R.drawable.parallax_walking_weather_preview
        bean6.type = "parallax_weather_key_6"
        list.add(bean6)

        val bean7 = WidgetCfgBean()
        bean7.drawableId = R.drawable.parallax_card_weather_preview
        bean7.type = "parallax_weather_key_7"
        list.add(bean7)

        val bean8 = WidgetCfgBean()
        bean8.drawableId = R.drawable.parallax_bird_weather_preview
        bean8.type = "parallax_weather_key_8"
        list.add(bean8)

        val bean9 = WidgetCfgBean()
        bean9.drawableId = R.drawable.parallax_space_weather_preview
        bean9.type = "parallax_weather_key_9"
        list.add(bean9)

        val bean10 = WidgetCfgBean()
        bean10.drawableId = R.drawable.parallax_children_park_weather_preview
        bean10.type = "parallax_weather_key_10"
        list.add(bean10)
        // Posting delays adding the decoration until after the current main-thread message. The
        // decoration reads parent.measuredWidth, which is 0 before the first measure.
        root.postDelayed({
            rv.addItemDecoration(ParallaxWeatherItemDecoration(list))
        }, 0)
        // Fails early if the weather view was not assigned before the dialog is shown.
        parallaxWeatherWidgetView
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = list.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ComposeClockWeatherReqUtil.Holder(
                    WidgetThemesItemLayoutBinding.inflate(
                        LayoutInflater.from(
                            this@ParallaxWeatherWidgetBottomDialogFragment.context
                        )
                    )
                )
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Each cell is fixed at 170 by 80 dp, and the decoration's spacing assumes the
                // same 170dp width, so both must change together.
                val lp = FrameLayout.LayoutParams((170 * Resources.getSystem().displayMetrics.density).toInt(), (80 * Resources.getSystem().displayMetrics.density).toInt())
                (holder as ComposeClockWeatherReqUtil.Holder).itemBinding.root.layoutParams=lp
                val bean = list[position]
                // A drawableId of 0 or less clears the image, so a recycled holder does not keep
                // the previous preview.
                if (bean.drawableId > 0)
                    holder.itemBinding.iv.setImageResource(bean.drawableId)
                else
                    holder.itemBinding.iv.setImageDrawable(null)
                // The check mark shows only when this bean's type string equals the view's current
                // type.
                holder.itemBinding.selected.visibility = if (bean.type ==parallaxWeatherWidgetView.type) View.VISIBLE else View.GONE
                holder.itemBinding.iv.setOnClickListener(ParallaxWeatherClickListener(this@ParallaxWeatherWidgetBottomDialogFragment, bean, this))
            }
        }
        return root
    }

    /** One built-in style of the sheet: its preview art and the type it stores. */
    class WidgetCfgBean {
        /**
         * 0 means no preview art.
         */
        var drawableId: Int = 0
        var type: String? = null
    }
}

package com.torrovex.launcher.widget.custom

import android.content.Context
import android.util.AttributeSet

class ParallaxClockWidgetView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): BasicWidget(context, attributeSet, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Ignores every type it is given, so this view keeps whatever the base class sets up.
     */
    override fun updateType(type: String?) {

    }

}

/*
 * Sealed event types signalling that a theme was downloaded or installed, each carrying its data.
 */
package com.welrovan.theme.store.data.model

import androidx.annotation.Keep
import app.bean.ThemeDataBean

@Keep
sealed class ThemeEvent {
    @Keep
    data class Downloaded(val theme: ThemeDataBean) : ThemeEvent()

    @Keep
    data class Installed(val theme: ThemeDataBean) : ThemeEvent()
}

/*
 * A kept abstract class whose private constructor blocks outside construction.
 */
package com.midelor.manager

import androidx.annotation.Keep

@Keep
abstract class ThemeWidgetEvent private constructor()

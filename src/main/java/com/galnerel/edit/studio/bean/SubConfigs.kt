/*
 * Pairs a key that defaults to empty with a name that must be given.
 */
package com.galnerel.edit.studio.bean

import androidx.annotation.Keep

@Keep
data class SubConfigs(
  var key: String = "",
  var name: String,
)

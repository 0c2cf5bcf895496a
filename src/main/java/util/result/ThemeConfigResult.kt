package util.result

/** A fetched theme config and whether its version differs from the stored one. */
data class ThemeConfigResult(val configJson: String, val isChanged: Boolean)

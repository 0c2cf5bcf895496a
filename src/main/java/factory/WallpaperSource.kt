package factory

import androidx.fragment.app.FragmentActivity

/**
 * Where a wallpaper being set from the customization picker comes from: the picker's activity.
 * The wallpaper setter keeps it (NetworkStateHolder.source) beside its persister and orientation.
 */
class WallpaperSource(@JvmField val activity: FragmentActivity)

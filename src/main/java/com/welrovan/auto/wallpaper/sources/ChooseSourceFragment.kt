package com.welrovan.auto.wallpaper.sources

import androidx.fragment.app.Fragment

/** Settings page listing the artwork sources; a source's settings button opens its settings activity. */
class ChooseSourceFragment : Fragment()

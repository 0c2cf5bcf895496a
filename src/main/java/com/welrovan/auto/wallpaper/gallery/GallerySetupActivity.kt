package com.welrovan.auto.wallpaper.gallery

import android.app.Activity

/** First-run screen of the gallery source: asks for storage access, then returns RESULT_OK. */
class GallerySetupActivity : Activity()

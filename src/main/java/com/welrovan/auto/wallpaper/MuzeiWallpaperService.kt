/*
 * Ties each wallpaper engine's surface to one MuzeiBlurRenderer. The renderer is created with the
 * surface, refreshed when the size changes or the wallpaper becomes visible, and dropped when the
 * surface is destroyed.
 */
package com.welrovan.auto.wallpaper

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.welrovan.auto.wallpaper.render.MuzeiBlurRenderer

/** Live wallpaper showing the rotating chosen photos. */
class MuzeiWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = MuzeiWallpaperEngine()

    inner class MuzeiWallpaperEngine : Engine() {
        // Null before onSurfaceCreated and after onSurfaceDestroyed, so every use goes through a
        // null-safe call.
        @JvmField var renderer: MuzeiBlurRenderer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            renderer = MuzeiBlurRenderer(this@MuzeiWallpaperService, holder)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            renderer?.refresh()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // Becoming hidden does nothing; only becoming visible refreshes the renderer.
            if (visible) renderer?.refresh()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            renderer = null
            super.onSurfaceDestroyed(holder)
        }
    }
}

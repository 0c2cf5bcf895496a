/*
 * Glide cache key for the current wallpaper. Equality, hash, string form and disk-cache digest all
 * derive from one string built from the flag and WallpaperManager.getWallpaperId, so a changed
 * wallpaper id gives a new key. wallpaperManager must be set before any of them is called.
 */
package app.image;

import android.app.WallpaperManager;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class WallpaperKey implements Key {
    public WallpaperManager wallpaperManager;
    public int wallpaperFlag;

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Key.CHARSET));
    }

    public final String key(){
        return "CurrentWallpaperVNKey{flag=" + this.wallpaperFlag + ",id=" + this.wallpaperManager.getWallpaperId(this.wallpaperFlag) + "}";
    }

    @Override
    public final boolean equals(Object obj){
        if(!(obj instanceof WallpaperKey))
            return false;
        return key().equals(((WallpaperKey) obj).key());
    }

    @Override
    public final int hashCode(){
        return key().hashCode();
    }

    @Override
    public final String toString(){
      return key();
    }
}

/*
 * Describes one live wallpaper and works out its storage paths from its type and name when it is
 * constructed. The thumbnail, zip and unpack-folder paths are absolute under storagePath.
 * backgroundPath and maskPath depend on type: absolute for the two clock types, relative to
 * storagePath for the xperia types, particle and water ripple, and null for all others. The
 * adapter's existence checks rely on this split.
 */
package app.livewallpaper;

import app.util.StringUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

public final class WallpaperItem {

	public final String name;
	public final String type;
	public final String backgroundPath;
	public final String thumbnailPath;
	public final String maskPath;
	public final String wallpaperDir;
	public final String zipPath;
	/**
	 * Unlike the path fields, these four are not final and are assigned after construction.
	 */
	public String description;
	public String downloadUrl;
	public String previewUrl;
	public int viewCount;

	public WallpaperItem(String type, String name) {
		super();
		this.name = name;
		this.type = type;
		StringBuilder sb = new StringBuilder();
		sb.append(KKStoreTabHostActivity.storagePath);
		sb.append(File.separator);
		sb.append(".ThemePlay/wallpaper/thumb");
		sb.append(File.separator);
		sb.append(type);
		// The thumbnail path is built from the storage root, the thumb folder and the type, with
		// name and .png then appended.
		this.thumbnailPath = StringUtils.appendTwo(sb, name, ".png");
		StringBuilder sb2 = new StringBuilder();
		sb2.append(KKStoreTabHostActivity.storagePath);
		sb2.append(File.separator);
		sb2.append(".ThemePlay/wallpaper/LiveWallpaper");
		sb2.append(File.separator);
		// zipPath and wallpaperDir sit in the same LiveWallpaper folder the adapter downloads
		// into: one is name.zip and the other is the folder called name.
		this.zipPath = StringUtils.appendTwo(sb2, name, ".zip");
		StringBuilder sb3 = new StringBuilder();
		sb3.append(KKStoreTabHostActivity.storagePath);
		sb3.append(File.separator);
		sb3.append(".ThemePlay/wallpaper/LiveWallpaper");
		sb3.append(File.separator);
		sb3.append(name);
		this.wallpaperDir = sb3.toString();

		// A String switch compares with equals, so a null type throws NullPointerException here.
		switch (type) {
			case "type_video_wallpaper":
				this.backgroundPath = null;
				this.maskPath = null;
				break;
			case "type_water_ripple_wallpaper":
				// The ripple paths have no storage prefix. For the name "rain" they are
				// .ThemePlay/wallpaper/LiveWallpaper/rain/background.png and the matching
				// mask.png.
				this.backgroundPath = androidx.constraintlayout.core.MiscUtils.concat(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name,
						File.separator, "background.png");
				this.maskPath = androidx.constraintlayout.core.MiscUtils.concat(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name,
						File.separator, "mask.png");
				break;
			case "hypnotic_clock":
			case "bezier_clock": {
				StringBuilder sb4 = new StringBuilder();
				sb4.append(KKStoreTabHostActivity.storagePath);
				sb4.append(File.separator);
				sb4.append(".ThemePlay/wallpaper/LiveWallpaper");
				sb4.append(File.separator);
				// Clock types get an absolute path ending in name, a separator and background.jpg.
				this.backgroundPath = androidx.constraintlayout.core.MiscUtils.append(sb4, name, File.separator, "background.jpg");
				this.maskPath = null;
				break;
			}
			case "xperiaz02":
			case "xperiaz01":
			case "xperiaz03":
			case "particle":
				this.backgroundPath = androidx.constraintlayout.core.MiscUtils.concat(".ThemePlay/wallpaper/LiveWallpaper", File.separator, name,
						File.separator, "background.jpg");
				this.maskPath = null;
				break;
			case "space":
			case "gradient":
			// space, gradient and any unrecognised type get neither a background nor a mask path.
			default:
				this.backgroundPath = null;
				this.maskPath = null;
				break;
		}

	}
}

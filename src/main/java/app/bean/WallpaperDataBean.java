/*
 * Carries one wallpaper's source and thumbnail locations, name, category, flags and tags as a
 * mutable serializable record, and renders most of them as a labelled string.
 */
package app.bean;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperDataBean implements Serializable {

    public String wallpaperUri;
    public String wallpaperThumbUri;
    public String wallpaperThumbPath;
    public String extraInfo;
    public boolean isSelected;
    public boolean isFree;
    public int stat;
    public String wallpaperCategory;
    public String description;
    public String wallpaperName;
    public ArrayList tags;


    public final String toString() {
        // The open builder, the category and the closing text go to StringUtils.appendTwo, which
        // yields the result; tags, extraInfo and isSelected are not printed.
        return StringUtils.appendTwo(new StringBuilder("WallapaperDataBeans{")
        .append("WallpaperUri='").append(wallpaperUri)
        .append("', WallpaperThumbUri='").append(wallpaperThumbUri)
        .append("', WallpaperThumbPath='").append(wallpaperThumbPath)
        .append("', WallpaperName='").append(wallpaperName)
        .append("', isFress=").append(isFree)
        .append(", stat=").append(stat)
        .append(", describtion='").append(description)
        .append("', WallpaperCategory='"), wallpaperCategory, "'}");
    }
}

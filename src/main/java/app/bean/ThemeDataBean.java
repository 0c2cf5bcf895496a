/*
 * Holds one theme's display, download and like data as a mutable, serializable record whose fields
 * callers read and write directly. reset returns the fields it names to their defaults and empties
 * three lists in place, so one instance can be reused for another theme. equals identifies a theme
 * only by name and package name, and toString prints most fields with labels.
 */
package app.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ThemeDataBean implements Serializable {

    public boolean isApplied = false;
    public String imgFilePath;
    public String imgUrl;
    public boolean isDefault;
    public int newHotType = 0;
    public String themeName;
    public String themePackageName;
    public String categoryName;
    public int themeId;
    public int likeNum;
    public boolean isLike;
    public boolean isNewStyleTheme;
    public final String placeholder = "";
    public String imgZipUrl;

    public int likeCount;

    public double zipSize;
    public long themeFileLastModified;
    /**
     * The four lists are final, so they are never replaced; reset empties categoryNames,
     * themePreviews and subCategories in place, and any holder of one of those lists sees it
     * cleared.
     */
    public final ArrayList themePreviews = new ArrayList();
    public final ArrayList categoryNames = new ArrayList();
    public final ArrayList subCategories = new ArrayList();
    public final ArrayList extras = new ArrayList();
    public int localPosition;

    public ThemeDataBean(){

    }

    /**
     * Strings go back to null and numbers and flags to zero or false, matching the values a new
     * instance starts with for these fields.
     */
    public final void  reset() {
        this.themeName = null;
        this.themePackageName = null;
        this.isApplied = false;
        this.imgFilePath = null;
        this.imgUrl = null;
        this.localPosition = 0;
        this.themeId = 0;
        this.newHotType = 0;
        this.imgZipUrl = null;
        this.zipSize = 0.0D;
        this.isNewStyleTheme = false;
        this.themeFileLastModified = 0;
        this.likeCount = 0;
        this.likeNum = 0;
        this.isLike = false;
        this.categoryNames.clear();
        this.themePreviews.clear();
        this.subCategories.clear();
        this.categoryName = null;
    }

    /**
     * Two beans are equal when themeName and themePackageName both match, whatever their ids,
     * paths or likes; TextUtils.equals counts two nulls as equal, so two beans named "Blue" with
     * no package on either side are equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ThemeDataBean)) {
            // For any other type this falls to Object.equals, which compares identity and so gives
            // false here, since the same-object case returned above.
            return super.equals(obj);
        } else {
            ThemeDataBean other = (ThemeDataBean)obj;
            return TextUtils.equals(other.themeName, this.themeName) && TextUtils.equals(other.themePackageName, this.themePackageName);
        }
    }

    public final String toString() {
        StringBuilder builder = (new StringBuilder("ThemeDataBeans{")).append("mThemeName='").append(this.themeName).append('\'').append(", mThemePackageName='").append(this.themePackageName).append('\'').append(", mIsApply=").append(this.isApplied).append(", mImgFilePath='").append(this.imgFilePath).append('\'').append(", mImgUrl='").append(this.imgUrl).append('\'').append(", mPosition=").append(this.localPosition).append(", mThemeId=").append(this.themeId).append(", mNewHotType=").append(this.newHotType).append(", mImgZipUrl='").append(this.imgZipUrl).append('\'').append(", mZipSize").append(this.zipSize).append(", mIsNewStyleTheme=").append(this.isNewStyleTheme).append(", mThemeFileLastModified=").append(this.themeFileLastModified).append(", mIsTestTheme=").append(false).append(", mThemeLike=").append(this.likeCount).append(", mThirdPartyThemeLikeNum=").append(this.likeNum).append(", mIsLike=").append(this.isLike).append(", mCategoryNames=").append(this.categoryNames).append(", mThemePreview=").append(this.themePreviews).append(", mCategoryName='");
        return builder.append(this.categoryName).append("'}").toString();
    }
}

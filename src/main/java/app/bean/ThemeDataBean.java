package app.bean;

import app.util.StringUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable theme record. Equality depends only on mThemeName and mThemePackageName, and two
 * null names count as equal.
 */
public final class ThemeDataBean implements Serializable {

    public boolean isApplied = false;
    public String mImgFilePath;
    public String mImgUrl;
    public boolean mIsDefault;
    public int mNewHotType = 0;
    public String mThemeName;
    public String mThemePackageName;
    public String mCategoryName;
    public int mThemeId;
    public int mThirdPartyThemeLikeNum;
    public boolean mIsLike;
    public boolean mIsNewStyleTheme;
    public final String placeholder = "";
    public String mImgZipUrl;

    public int mThemeLikeNum;

    public double mZipSize;
    public long mThemeFileLastModified;
    public final ArrayList mThemePreviews = new ArrayList();
    public final ArrayList mCategoryNames = new ArrayList();
    public final ArrayList mSubCategories = new ArrayList();
    public final ArrayList extras = new ArrayList();
    public int position;

    public ThemeDataBean(){

    }

    /**
     * Clears the record for reuse. mIsDefault, extras and placeholder keep their values.
     */
    public final void  reset() {
        this.mThemeName = null;
        this.mThemePackageName = null;
        this.isApplied = false;
        this.mImgFilePath = null;
        this.mImgUrl = null;
        this.position = 0;
        this.mThemeId = 0;
        this.mNewHotType = 0;
        this.mImgZipUrl = null;
        this.mZipSize = 0.0D;
        this.mIsNewStyleTheme = false;
        this.mThemeFileLastModified = 0;
        this.mThemeLikeNum = 0;
        this.mThirdPartyThemeLikeNum = 0;
        this.mIsLike = false;
        this.mCategoryNames.clear();
        this.mThemePreviews.clear();
        this.mSubCategories.clear();
        this.mCategoryName = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ThemeDataBean)) {
            // Object.equals compares identity, and identity was ruled out above, so this always
            // returns false.
            return super.equals(obj);
        } else {
            ThemeDataBean other = (ThemeDataBean)obj;
            // No hashCode override matches this, so equal beans can hash differently.
            return TextUtils.equals(other.mThemeName, this.mThemeName) && TextUtils.equals(other.mThemePackageName, this.mThemePackageName);
        }
    }

    public final String toString() {
        // mIsTestTheme is always printed as false. The extras and mSubCategories lists are not
        // printed.
        StringBuilder builder = (new StringBuilder("ThemeDataBeans{")).append("mThemeName='").append(this.mThemeName).append('\'').append(", mThemePackageName='").append(this.mThemePackageName).append('\'').append(", mIsApply=").append(this.isApplied).append(", mImgFilePath='").append(this.mImgFilePath).append('\'').append(", mImgUrl='").append(this.mImgUrl).append('\'').append(", mPosition=").append(this.position).append(", mThemeId=").append(this.mThemeId).append(", mNewHotType=").append(this.mNewHotType).append(", mImgZipUrl='").append(this.mImgZipUrl).append('\'').append(", mZipSize").append(this.mZipSize).append(", mIsNewStyleTheme=").append(this.mIsNewStyleTheme).append(", mThemeFileLastModified=").append(this.mThemeFileLastModified).append(", mIsTestTheme=").append(false).append(", mThemeLike=").append(this.mThemeLikeNum).append(", mThirdPartyThemeLikeNum=").append(this.mThirdPartyThemeLikeNum).append(", mIsLike=").append(this.mIsLike).append(", mCategoryNames=").append(this.mCategoryNames).append(", mThemePreview=").append(this.mThemePreviews).append(", mCategoryName='");
        return StringUtils.appendTwo(builder, this.mCategoryName, "'}");
    }
}

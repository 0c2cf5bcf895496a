/*
 * Compares list entries in one of several modes chosen at construction; each mode casts both
 * arguments to the type it sorts, so a list must be sorted only with its matching mode.
 */
package com.welrovan.sidebar;

import android.graphics.drawable.BitmapDrawable;

import java.util.Comparator;

import model.AppEntry;
import app.bean.ThemeDataBean;
import kotlin.comparisons.ComparisonsKt;

import com.torrovex.launcher.locker.LockerLogger;

public final class AppComparator implements Comparator {
    public final int sortType;

    // Sort mode: 0 = app code size, 2 = bitmap icons first, otherwise themes by like count.
    public AppComparator(int type) {
        sortType = type;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (this.sortType) {
            case 0:
                UninstallAppInfo app1 = (UninstallAppInfo)lhs;
                UninstallAppInfo app2 = (UninstallAppInfo)rhs;
                // Subtracting first from second puts larger apps first: sizes 100 and 300 give
                // 200, so the 300 entry sorts before the 100 entry.
                return (int)(app2.codeSize - app1.codeSize);
            case 1:
                LockerLogger.log(rhs);
                throw null;
            case 2:
                AppEntry entry1 = (AppEntry)lhs;
                AppEntry entry2 = (AppEntry)rhs;
                // The arguments are swapped, so true ranks before false and entries whose icon is
                // a BitmapDrawable come first.
                return ComparisonsKt.compareValues(entry2.drawable instanceof BitmapDrawable, entry1.drawable instanceof BitmapDrawable);
            default:
                ThemeDataBean data3 = (ThemeDataBean) lhs;
                ThemeDataBean data4 = (ThemeDataBean) rhs;
                // Higher like counts come first: comparing a 10-like theme with a 40-like one
                // returns 30, so the 40-like theme sorts first.
                return data4.likeCount - data3.likeCount;
        }
    }
}

/*
 * Compares entries in one of several modes chosen at construction, and each mode casts both
 * arguments to the type it sorts. The modes cover uninstall entries by sort key, strings with a
 * numeric day suffix, app entries by hidden flag and then label, and files by modification time
 * with the newest first.
 */
package com.welrovan.sidebar;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

import model.AppEntry;
import applist.PinyinHelper;
import kotlin.comparisons.ComparisonsKt;

import com.torrovex.launcher.locker.LockerLogger;

public final class ItemComparator implements Comparator {
    public final int sortType;

    // Sort mode: 0 = app sort key, 2 = keys with a day suffix, 3 = apps by label, otherwise newest files first.
    public ItemComparator(int type) {
        sortType = type;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {

        switch (sortType) {
            case 0:
                UninstallAppInfo app1 = (UninstallAppInfo) lhs;
                UninstallAppInfo app2 = (UninstallAppInfo) rhs;
                int compareResult = 0;
                // The reversed order puts greater sort keys first, and a failure such as a null
                // key makes the pair compare as equal.
                try{compareResult = app2.sortKey.compareTo(app1.sortKey);}catch (Exception e){}
                return compareResult;
            case 1:
                LockerLogger.log(rhs);
                // The arguments are swapped so the newer file comes first; the default branch does
                // the same.
                return ComparisonsKt.compareValues(((File) rhs).lastModified(), ((File) lhs).lastModified());
            case 2:
                String key1 = (String) lhs;
                String key2 = (String) rhs;
                // Day ordering applies only when both keys share one of the calendar_, sunrise_ or
                // today_ prefixes; any other pair compares as plain strings.
                if ((!key1.startsWith("calendar_") || !key2.startsWith("calendar_"))
                        && ((!key1.startsWith("sunrise_") || !key2.startsWith("sunrise_"))
                        && (!key1.startsWith("today_") || !key2.startsWith("today_")))) {
                    return key1.compareTo(key2);
                } else {
                    int day1 = 0, day2 = 0;

                    // Takes the day as the number from 1 to 31 after an underscore at the end;
                    // "today_12" ends with "_12" and not with "_1", so it gets 12.
                    for (int index = 1; index <= 31; index++) {
                        if (key1.endsWith("_" + index)) {
                            day1 = index;
                            break;
                        }
                    }

                    for (int index = 1; index <= 31; index++) {
                        if (key2.endsWith("_" + index)) {
                            day2 = index;
                            break;
                        }
                    }

                    // Keys that both have a day compare numerically, so "calendar_2" sorts before
                    // "calendar_10", which plain string order would reverse; a missing day or one
                    // above 31 falls back to string order.
                    if (day1 != 0 && day2 != 0) {
                        return day1 - day2;
                    } else {
                        return key1.compareTo(key2);
                    }
                }
            case 3:
                AppEntry entry1 = (AppEntry) lhs;
                AppEntry entry2 = (AppEntry) rhs;
                // Hidden entries sort before visible ones. Among equals, a first entry with no
                // component sorts first, and if only the second lacks one, the first sorts after
                // it.
                if (entry1.isHidden != entry2.isHidden) {
                    return entry1.isHidden ? -1 : 1;
                } else if (entry1.componentName == null) {
                    return -1;
                } else if (entry2.componentName != null) {

                    String s1 = null;
                    if (entry1.title != null) {
                        s1 = entry1.title.trim();
                    }
                    if (s1 == null || s1.length() == 0) {
                        s1 = "";
                    } else if (!s1.substring(0, 1).matches("[a-zA-Z]+")) {
                        s1 = PinyinHelper.getInstance().toPinyin(s1);
                    }
                    String s2 = null;
                    if (entry2.title != null) {
                        s2 = entry2.title.trim();
                    }
                    if (s2 == null || s2.length() == 0) {
                        s2 = "";
                    } else if (!s2.substring(0, 1).matches("[a-zA-Z]+")) {
                        s2 = PinyinHelper.getInstance().toPinyin(s2);
                    }
                    // The default-locale Collator orders the labels, and equal labels fall back to
                    // component name order.
                    int value = Collator.getInstance().compare(s1, s2);
                    if (value == 0) {
                        value = entry1.componentName.compareTo(entry2.componentName);
                    }
                    return value;
                }
                return 1;
            default:
                return ComparisonsKt.compareValues(((File) rhs).lastModified(), ((File) lhs).lastModified());
        }
    }
}

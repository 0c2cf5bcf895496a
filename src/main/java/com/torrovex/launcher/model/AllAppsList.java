/*
 * A plain holder for the drawer's app list.
 */
package com.torrovex.launcher.model;

import com.torrovex.launcher.AppInfo;

import java.util.ArrayList;

/**
 * The apps of the drawer, as last loaded from the system's launcher activities.
 */
public class AllAppsList {
    /**
     * The list is final but not synchronized; callers add to and read from it directly.
     */
    public final ArrayList<AppInfo> data = new ArrayList<>();
}

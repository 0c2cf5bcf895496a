/*
 * Interface a launcher-drawn widget implements: its label, icon and preview resources, its resize
 * mode, its default and minimum spans in cells, and the layout to inflate.
 */
package com.torrovex.launcher;

/**
 * One of the launcher's own widgets (clock, weather...), drawn from a layout of this app rather
 * than by an AppWidgetProvider; its size is in workspace cells.
 */
public interface CustomAppWidget {
    String getLabel();

    int getIcon();

    int getPreviewImage();

    int getResizeMode();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getWidgetLayout();
}

/*
 * Wraps a FreeStyleWidgetView inside a BasicWidget container. The shape view is built only once
 * the widget id is assigned, and is then reused. The first setAppWidget creates it to fill the
 * whole container. Later calls with a different id reload it in place instead of adding a second
 * child.
 */
package com.torrovex.launcher.widget.custom.freestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.widget.FreeStyleWidgetView;

import com.torrovex.launcher.widget.custom.BasicWidget;

/**
 * Holder of a free-style app shape (R.id.freestyle_view): the free-style widgets' layouts and
 * the compose clock layouts place it, and it makes the FreeStyleWidgetView of its widget id once
 * that id is known.
 */
public class FreeStyleWrapView extends BasicWidget {
    /**
     * Null until the first setAppWidget. After that it is the only child this class adds.
     */
    private FreeStyleWidgetView freeStyleWidgetView;

    public FreeStyleWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shape view of this widget, or null before setAppWidget. */
    public FreeStyleWidgetView getFreeStyleWidgetView() {
        return freeStyleWidgetView;
    }

    /**
     * Creates the shape view for widgetId on the first call; a later call with another id loads
     * that id's shape into it.
     */
    @Override
    public void setAppWidget(int widgetId) {
        super.setAppWidget(widgetId);
        if (freeStyleWidgetView == null) {
            freeStyleWidgetView = new FreeStyleWidgetView(getContext(), widgetId);
            addView(freeStyleWidgetView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (freeStyleWidgetView.widgetId != widgetId) {
            freeStyleWidgetView.loadWidget(widgetId);
        }
    }
}

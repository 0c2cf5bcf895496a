/*
 * A bar of bottom action buttons over a bottom sheet, built from an inflated layout. The
 * constructor maps each BottomActionType to its view in actionViews and styles the sheet
 * background and the tab buttons. It then attaches a QueueStateBottomSheetBehavior that starts
 * collapsed, with a callback tied to this bar, an insets listener and accessibility delegates for
 * two actions. The behavior subclass wraps every callback it is given. Aggregated visibility
 * changes are passed on to each entry in visibilityListeners.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welrovan.oreo.R;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.HashSet;

import listeners.ListenerNotifier;

import bottomaction.ActionHolderAttacher;
import bottomaction.ActionAccessibilityDelegate;
import bottomaction.InsetsListener;
import bottomaction.QueueStateCallback;
import wallpaperui.BottomActionType;

import theme.ThemeAttributes;

public class BottomActionBar extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    public final QueueStateBottomSheetBehavior sheetBehavior;
    public final ViewGroup bottomSheet;
    /**
     * A lookup of a type that was not put here returns null.
     */
    public final EnumMap<BottomActionType, View> actionViews = new EnumMap<>(BottomActionType.class);
    public final EnumMap actionHolders = new EnumMap(BottomActionType.class);
    public final EnumMap actionTexts = new EnumMap(BottomActionType.class);
    public final HashSet visibilityListeners = new HashSet();

    public BottomActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_actions_layout, this, true);
        this.actionViews.put(BottomActionType.ROTATION, this.findViewById(R.id.action_rotation));
        this.actionViews.put(BottomActionType.DELETE, this.findViewById(R.id.action_delete));
        this.actionViews.put(BottomActionType.INFORMATION, this.findViewById(R.id.action_information));
        this.actionViews.put(BottomActionType.EDIT, this.findViewById(R.id.action_edit));
        this.actionViews.put(BottomActionType.CUSTOMIZE, this.findViewById(R.id.action_customize));
        this.actionViews.put(BottomActionType.EFFECTS, this.findViewById(R.id.action_effects));
        this.actionViews.put(BottomActionType.DOWNLOAD, this.findViewById(R.id.action_download));
        this.actionViews.put(BottomActionType.PROGRESS, this.findViewById(R.id.action_progress));
        this.actionViews.put(BottomActionType.APPLY, this.findViewById(R.id.action_apply));
        this.actionViews.put(BottomActionType.APPLY_TEXT, this.findViewById(R.id.action_apply_text_button));
        this.bottomSheet = (ViewGroup) this.findViewById(R.id.action_bottom_sheet);
        GradientDrawable bgDrawable = (GradientDrawable) this.bottomSheet.getBackground();
        // A null sheet background throws NullPointerException at the first radius access, which is
        // caught so the corner styling is simply skipped.
        try {
            // getCornerRadii needs API 24. It returns null when the drawable uses one uniform
            // radius, and in that case nothing changes. Otherwise every radius doubles, for
            // example 8 becomes 16.
            if (Build.VERSION.SDK_INT >= 24) {
                // Double the existing corner radii of the sheet background
                float[] cornerRadii = bgDrawable.getCornerRadii() ;
                if (cornerRadii != null) {
                    for (int i = 0; i < cornerRadii.length; i++) {
                        cornerRadii[i] *= 2.0f;
                    }


                    // mutate gives this drawable its own state, so drawables sharing the same
                    // constant state keep their old radii.
                    GradientDrawable mutated = (GradientDrawable)bgDrawable.mutate();
                    mutated.setCornerRadii(cornerRadii);
                    this.bottomSheet.setBackground(mutated);
                }
            } else {
                float radius = this.bottomSheet.getResources().getDimension(R.dimen.common_button_radius) ;
                bgDrawable.setCornerRadius(radius);
            }
        } catch (NullPointerException e) {
        }

        Drawable backgroundDrawable = context.getDrawable(R.drawable.bottom_sheet_background);
        this.bottomSheet.setBackground(backgroundDrawable);
        // Existing sheet children are cleared, then each holder in actionHolders is handed to
        // ActionHolderAttacher with this bar and the context.
        if (this.bottomSheet.getChildCount() > 0) {
            this.bottomSheet.removeAllViews();
            this.actionHolders.values().forEach(new ActionHolderAttacher( this, context));
        }

        ViewGroup actionTabs = (ViewGroup)this.findViewById(R.id.action_tabs);
        // Resolves the theme's colorBackground attribute to a color for the tab strip.
        actionTabs.setBackgroundColor(ThemeAttributes.resolveColor(context, android.R.attr.colorBackground));
        ColorStateList tintList = context.getResources().getColorStateList(R.color.bottom_action_button_color_tint);

        // Only ImageView and ProgressBar children get the tint. Other children are left unchanged.
        for (int i = 0; i < actionTabs.getChildCount(); ++i) {
            View child = actionTabs.getChildAt(i);
            if (child instanceof ImageView) {
                child.setBackground(context.getDrawable(R.drawable.bottom_action_button_background));
                ImageViewCompat.setImageTintList((ImageView)child, tintList);
            } else if (child instanceof ProgressBar) {
                ((ProgressBar)child).setIndeterminateTintList(tintList);
            }
        }

        // from() throws unless the sheet's CoordinatorLayout params carry a BottomSheetBehavior,
        // and the cast also needs that behavior to be this subclass.
        this.sheetBehavior = (QueueStateBottomSheetBehavior) QueueStateBottomSheetBehavior.from(this.bottomSheet);
        // 4 is BottomSheetBehavior.STATE_COLLAPSED.
        this.sheetBehavior.setState(4);
        // This goes through the overridden setter, so the callback ends up wrapped in a
        // QueueStateCallback.
        this.sheetBehavior.setBottomSheetCallback(new BottomActionBarSheetCallback(this));
        this.setOnApplyWindowInsetsListener(new InsetsListener());
        BottomActionType[] describedActions = {BottomActionType.INFORMATION, BottomActionType.CUSTOMIZE};

        // The bound 2 matches the length of describedActions. A missing view for either action
        // would throw here.
        for (int i = 0; i < 2; i++) {
            View actionView = (View)this.actionViews.get(describedActions[i]);
            actionView.setAccessibilityDelegate(new ActionAccessibilityDelegate());
        }

    }


    public static class QueueStateBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
        public final ArrayDeque pendingStates = new ArrayDeque();

        public QueueStateBottomSheetBehavior(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            BottomSheetBehavior.BottomSheetCallback callback = null;
            // Passing null through the overriding setter installs a QueueStateCallback wrapper
            // from construction, before any real callback is set.
            this.setBottomSheetCallback(callback);
        }

        @Override
        public final void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
            // Each callback is wrapped together with this behavior, so the wrapper can reach
            // pendingStates.
            super.setBottomSheetCallback(new QueueStateCallback(this, callback));
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Runs after the superclass update, giving each registered listener to ListenerNotifier.
        this.visibilityListeners.forEach(new ListenerNotifier(1));
    }
}

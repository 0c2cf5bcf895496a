/*
 * The home screen, a PagedView whose pages are CellLayouts. Most item work goes through
 * mapOverItems, which walks every page and then the Launcher's hotseat, passing each tagged item
 * and optionally each folder's contents to an ItemOperator until one returns true. Touch handling
 * sits on top of PagedView: extra pointers go to the rotate and shove detectors, a swipe up opens
 * the apps view, and a long press on empty space opens the desktop options. Shortcut updates that
 * arrive during a scroll are held in mPendingUpdates and applied only after it stops, and an empty
 * last page can be faded out and removed.
 */
package com.torrovex.launcher;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrovex.launcher.gesture.RotateGestureDetector;
import com.torrovex.launcher.gesture.ShoveGestureDetector;
import com.welrovan.util.LauncherHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen's pages of icons and widgets. Long press on empty space opens the desktop
 * options, two-finger gestures start the apps chosen for them in the settings.
 */
public class Workspace extends PagedView implements View.OnLongClickListener {
    /** Evaluates one item and its view; true stops the walk. */
    public interface ItemOperator {
        boolean evaluate(View view, ItemInfo info);
    }

    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_TWO_FINGERS = 6;

    Launcher mLauncher;
    /**
     * Compared against TOUCH_STATE_TWO_FINGERS in onTouchEvent; this class only reads it.
     */
    int mTouchState = TOUCH_STATE_REST;
    DragController mDragController = new DragController();
    /**
     * The removal built by removeExtraEmptyScreen. It takes out the faded page and clamps the
     * current page.
     */
    Runnable mRemoveEmptyScreenRunnable;
    boolean mAnimatingViewIntoPlace;
    private final RotateGestureDetector mRotateDetector;
    private final ShoveGestureDetector mShoveDetector;
    private final CheckLongPressHelper mLongPressHelper;
    private View mFadeView;
    /**
     * Shortcuts waiting for a scroll to end. It is null when nothing is pending, and
     * runPendingUpdate takes the set and clears the field.
     */
    private HashSet<ShortcutInfo> mPendingUpdates;
    private float mDownX;
    private float mDownY;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRotateDetector = new RotateGestureDetector(new RotateListener(this));
        mShoveDetector = new ShoveGestureDetector(new ShoveListener(this));
        // Posted on each down in onTouchEvent and cancelled once the gesture turns into a scroll,
        // a second finger, an up or a cancel.
        mLongPressHelper = new CheckLongPressHelper(this, this);
        setHapticFeedbackEnabled(false);
    }

    void setup(Launcher launcher, View fadeView) {
        mLauncher = launcher;
        mFadeView = fadeView;
    }

    /** Adds an empty page at the end and returns it. */
    public CellLayout addScreen() {
        CellLayout page = new CellLayout(getContext());
        InvariantDeviceProfile idp = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile();
        // The grid size comes from the device profile, so every page gets the same number of
        // columns and rows.
        page.setGridSize(idp.numColumns, idp.numRows);
        page.setOnClickListener(v -> onCellLayoutClick(this, (CellLayout) v));
        // setOnClickListener makes the view clickable, so this must come after it to leave the
        // page unclickable.
        page.setClickable(false);
        addView(page);
        return page;
    }

    public CellLayout getScreen(long screenId) {
        // The id is used as the page index, and pages are added until it exists: with 2 pages, id
        // 4 adds 3.
        while (getChildCount() <= screenId) {
            addScreen();
        }
        return (CellLayout) getChildAt((int) screenId);
    }

    public void removeAllWorkspaceScreens() {
        // The walk has to run while the pages are still attached, because it reads their child
        // views.
        mapOverItems(true, new WorkspacePromiseItemOperator(this, 0));
        removeAllViews();
    }

    /** Lets the page add and remove animate; the listener drops itself when they end. */
    public void enableLayoutTransitions() {
        LayoutTransition transition = new LayoutTransition();
        transition.addTransitionListener(new WorkspaceLayoutTransitionListener(this));
        setLayoutTransition(transition);
    }

    public void mapOverItems(boolean recurse, ItemOperator op) {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        // The page list is taken first, so that an operator that adds or removes pages doesn't
        // disturb the walk. The hotseat comes last.
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add((CellLayout) getChildAt(i));
        }
        if (mLauncher != null && mLauncher.mHotseat != null) {
            layouts.add(mLauncher.mHotseat);
        }
        for (CellLayout layout : layouts) {
            for (int j = 0; j < layout.getChildCount(); j++) {
                View item = layout.getChildAt(j);
                Object tag = item.getTag();
                // Views without an ItemInfo tag are skipped.
                if (!(tag instanceof ItemInfo)) {
                    continue;
                }
                if (recurse && tag instanceof FolderInfo) {
                    // A folder's contents are evaluated before the folder itself, each paired with
                    // the folder's view. The list is copied so that an operator can change the
                    // folder while the walk runs.
                    for (ShortcutInfo si : new ArrayList<>(((FolderInfo) tag).contents)) {
                        // A true result ends the whole walk, including the remaining pages and the
                        // hotseat.
                        if (op.evaluate(item, si)) {
                            return;
                        }
                    }
                }
                if (op.evaluate(item, (ItemInfo) tag)) {
                    return;
                }
            }
        }
    }

    public View getViewForItem(ItemInfo info) {
        final View[] found = new View[1];
        WorkspaceTagItemOperator match = new WorkspaceTagItemOperator(info, 0);
        // Not recursive, so only top-level views match; for an item inside a folder this returns
        // null. The one-element array lets the lambda pass the view back out.
        mapOverItems(false, (v, i) -> {
            if (match.evaluate(v, i)) {
                found[0] = v;
                return true;
            }
            return false;
        });
        return found[0];
    }

    public BubbleTextView getViewForId(int id) {
        final BubbleTextView[] found = new BubbleTextView[1];
        mapOverItems(false, (v, info) -> {
            // Only icon views count. Widgets and folders with the same id are passed over.
            if (info.id == id && v instanceof BubbleTextView) {
                found[0] = (BubbleTextView) v;
                return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * Gives a widget a new size in cells, if the cells it would cover on its page are free (its
     * own excepted); the new size is stored with the item.
     */
    public boolean adjustWidgetSpan(LauncherAppWidgetHostView hostView, int spanX, int spanY) {
        if (!(hostView.getParent() instanceof CellLayout) || !(hostView.getTag() instanceof ItemInfo)) {
            return false;
        }
        CellLayout page = (CellLayout) hostView.getParent();
        ItemInfo info = (ItemInfo) hostView.getTag();
        // For example, on a 4-column page a widget at cellX 2 can't take spanX 3, because 2 + 3 =
        // 5 > 4. A span below 1 is rejected as well.
        if (spanX < 1 || spanY < 1 || info.cellX + spanX > page.getCountX() || info.cellY + spanY > page.getCountY()) {
            return false;
        }
        for (int x = info.cellX; x < info.cellX + spanX; x++) {
            for (int y = info.cellY; y < info.cellY + spanY; y++) {
                // Every cell in the new area must be empty or taken by this same widget.
                View other = page.getChildAt(x, y);
                if (other != null && other != hostView) {
                    return false;
                }
            }
        }
        // The item, the layout params and the stored row are all updated, so the saved size
        // matches what is drawn.
        info.spanX = spanX;
        info.spanY = spanY;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) hostView.getLayoutParams();
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        hostView.requestLayout();
        if (mLauncher != null) {
            mLauncher.getModelWriter().updateItemInDatabase(info);
        }
        return true;
    }

    public void updateChildrenLayersEnabled(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int type = enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE;
            // Calls setLayerType only when the type differs, which avoids recreating layers that
            // are already set.
            if (page.getLayerType() != type) {
                page.setLayerType(type, null);
            }
        }
    }

    /** Re-applies the shortcuts of updated apps; waits for a running page change to end. */
    public void updateShortcuts(HashSet<ShortcutInfo> updates) {
        if (mPendingUpdates == null) {
            mPendingUpdates = new HashSet<>();
        }
        // Updates that arrive during one scroll collect in the same set, where the same shortcut
        // counts only once.
        mPendingUpdates.addAll(updates);
        if (mScroller.isFinished()) {
            runPendingUpdate(this);
        } else {
            // While the pages are moving, Launcher$37 is posted 300 ms later instead.
            postDelayed(new Launcher$37(this, 2), 300);
        }
    }

    public static void runPendingUpdate(Workspace workspace) {
        if (workspace.mPendingUpdates == null) {
            return;
        }
        // Checks the scroll again, because the page may be moving by the time this runs.
        if (!workspace.mScroller.isFinished()) {
            workspace.postDelayed(new Launcher$37(workspace, 2), 300);
            return;
        }
        HashSet<ShortcutInfo> updates = workspace.mPendingUpdates;
        // The field is cleared before the walk, so updates that come in during it start a new set.
        workspace.mPendingUpdates = null;
        // Recursive, so shortcuts inside folders are updated too.
        workspace.mapOverItems(true, new WorkspaceTagItemOperator(updates, 1));
    }

    public void updatePromiseItems(HashSet<ItemInfo> infos) {
        mapOverItems(true, new WorkspacePromiseItemOperator(infos, 1));
    }

    /** Widgets whose apps finished installing show themselves. */
    public void widgetsRestored(ArrayList<LauncherAppWidgetInfo> infos) {
        // Not recursive, because widgets can't be inside folders.
        mapOverItems(false, new WorkspaceTagItemOperator(infos, 2));
    }

    public void updateFolders(HashSet<Long> folderIds) {
        // Only top-level views are checked, since the folder icons themselves are what this walk
        // looks for.
        mapOverItems(false, new WorkspaceFolderItemOperator(folderIds));
    }

    /** Rebinds pending widgets once their providers appear (or after 10 s). */
    public void deferWidgetRefresh(ArrayList<LauncherAppWidgetInfo> infos, LauncherAppWidgetHost host) {
        // The object is not kept here; constructing it is what starts the refresh.
        new WorkspaceDeferredWidgetRefresh(this, infos, host);
    }

    /** A newly added item scales into its cell with the pages' layers on. */
    public void animateViewIntoPlace(View child) {
        mAnimatingViewIntoPlace = true;
        // Hardware layers are turned on for every page while the scale runs.
        updateChildrenLayersEnabled(true);
        child.setScaleX(0.6f);
        child.setScaleY(0.6f);
        // The view grows from 60% to full size over 250 ms, and WorkspaceRunnable runs at the end.
        child.animate().scaleX(1f).scaleY(1f).setDuration(250).withEndAction(new WorkspaceRunnable(this, 0)).start();
    }

    /** Fades the last page out and removes it when it is empty (and not the only page). */
    public void removeExtraEmptyScreen(Runnable onComplete) {
        int last = getChildCount() - 1;
        // With 0 or 1 pages, or a last page that still holds items, nothing is removed and
        // onComplete runs at once.
        if (last < 1 || !((CellLayout) getChildAt(last)).isEmpty()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        final CellLayout page = (CellLayout) getChildAt(last);
        mRemoveEmptyScreenRunnable = () -> {
            removeView(page);
            // Keeps the current page in range: on page 2 of 3, removing page 2 moves the view to
            // page 1.
            if (mCurrentPage >= getChildCount()) {
                setCurrentPage(getChildCount() - 1);
            }
        };
        ValueAnimator fade = ValueAnimator.ofFloat(1f, 0f).setDuration(150);
        fade.addUpdateListener(a -> page.setAlpha((Float) a.getAnimatedValue()));
        // A 150 ms fade to alpha 0, handed to WorkspaceEmptyScreenAnimatorListener together with
        // onComplete.
        fade.addListener(new WorkspaceEmptyScreenAnimatorListener(0, this, onComplete));
        fade.start();
    }

    /** Fades the overview panel out; it is hidden when the fade ends. */
    public void fadeOutOverview(boolean animated) {
        // Progress runs from 0 to 1; a duration of 0 keeps the same listener path when the fade is
        // not animated.
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f).setDuration(animated ? 200 : 0);
        fade.addUpdateListener(new WorkspaceAnimatorUpdateListener(this, 0));
        fade.addListener(new WorkspaceFadeAnimatorListener(this, 0));
        fade.start();
    }

    public static void applyAnimationProgress(Workspace workspace, float progress) {
        if (workspace.mFadeView != null) {
            // Alpha is the inverse of progress: 0.25 gives 0.75, and 1 gives 0.
            workspace.mFadeView.setAlpha(1f - progress);
        }
    }

    public static View getFadeView(Workspace workspace) {
        return workspace.mFadeView;
    }

    public static Drawable getTextViewIcon(BubbleTextView tv) {
        return tv.getIcon();
    }

    /** A tap on empty space of a page leaves the overview mode. */
    public static void onCellLayoutClick(Workspace workspace, CellLayout cellLayout) {
        if (workspace.mLauncher != null && workspace.mLauncher.isInOverviewMode()) {
            // indexOfChild gives -1 for a view that is not a page, and snapToPage clamps that to
            // page 0.
            workspace.snapToPage(workspace.indexOfChild(cellLayout));
            workspace.mLauncher.showWorkspace(null, true);
        }
    }

    /** 10 two fingers up, 11 down, 12 rotate counter-clockwise, 13 clockwise. */
    public void handleTwoFingersGesture(int type) {
        String key;
        switch (type) {
            case 10:
                key = "pref_gesture_two_fingers_up_string";
                break;
            case 11:
                key = "pref_gesture_two_fingers_down_string";
                break;
            case 12:
                key = "pref_gesture_two_fingers_rotate_ccw_string";
                break;
            case 13:
                key = "pref_gesture_two_fingers_rotate_cw_string";
                break;
            default:
                return;
        }
        // The stored value is either a flattened package/class pair or a plain package name. An
        // empty value means no app is set for the gesture.
        String target = mLauncher == null ? null : LauncherHelper.getGestureAppsPkg(mLauncher, key);
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent intent;
        // Text without a slash doesn't unflatten, so it is treated as a package and launched
        // through its default launch intent. A package with no launchable activity gives a null
        // intent and nothing starts.
        ComponentName cn = ComponentName.unflattenFromString(target);
        if (cn != null) {
            intent = AppInfo.makeLaunchIntent(cn);
        } else {
            intent = getContext().getPackageManager().getLaunchIntentForPackage(target);
        }
        if (intent != null) {
            mLauncher.startActivitySafely(this, intent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any extra pointer takes the gesture from the children at once, so the two-finger
        // detectors in onTouchEvent see all of it.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The vertical travel must exceed twice the touch slop and also the sideways travel:
            // with a slop of 8 px, an upward move of 20 px and a sideways move of 10 px is
            // intercepted.
            float dy = mDownY - ev.getY();
            // A swipe up that starts on an icon belongs to the workspace (it opens the drawer).
            if (dy > 2 * android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && dy > Math.abs(ev.getX() - mDownX)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both detectors get every event before anything else, including events that end up
        // returning early below.
        mRotateDetector.onTouchEvent(ev);
        mShoveDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                // In the two-finger state, moves neither scroll the pages nor allow a long press.
                if (mTouchState == TOUCH_STATE_TWO_FINGERS) {
                    mLongPressHelper.cancelLongPress();
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
        }
        // Multi-finger events never reach PagedView, so the pages stay still during two-finger
        // gestures.
        if (mTouchState == TOUCH_STATE_TWO_FINGERS || ev.getPointerCount() > 1) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mLauncher != null) {
            // A swipe up (more up than sideways) opens the app drawer.
            float dy = mDownY - ev.getY();
            // 80 dp in pixels; at a density of 2.625 that is 210 px of upward travel, which must
            // also exceed the sideways travel.
            float minSwipe = 80 * getResources().getDisplayMetrics().density;
            if (dy > minSwipe && dy > Math.abs(ev.getX() - mDownX)) {
                // A synthetic cancel makes PagedView end its drag and release its velocity tracker
                // without snapping to another page.
                super.onTouchEvent(MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(),
                        MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0));
                mLauncher.showAppsView(true);
                return true;
            }
        }
        boolean handled = super.onTouchEvent(ev);
        // Any scroll away from the current page's resting position cancels the pending long press.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(getScrollX() - getScrollForPage(mCurrentPage)) > 0) {
            mLongPressHelper.cancelLongPress();
        }
        return handled;
    }

    /** Long press on empty space: the desktop options. */
    @Override
    public boolean onLongClick(View v) {
        if (mLauncher == null) {
            return false;
        }
        // The options are placed at the last touch position that the Launcher recorded, not at
        // this view's coordinates.
        mLauncher.showDesktopOptions(mLauncher.mLastTouchX, mLauncher.mLastTouchY);
        return true;
    }
}

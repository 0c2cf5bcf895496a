/*
 * Lays out app shortcuts for a shape-style widget and builds one view per slot. The `variant`
 * value set at construction picks the cell size. It also picks how the cell coordinates in
 * `layoutData` become pixel offsets, and how `getItem` sizes and sets up each view. Callers supply
 * the apps through `setApps`, the slot count through `setAppsCount` and the title flag through
 * `setShowTitle`. `prepare` sets the inherited `mode` to 1, which `getItem` reads to choose
 * between the show and edit layouts. `getItem` matches the requested position against each placed
 * app, then looks up the app's component in `componentInfos` for its icon and title. When no app
 * sits at that position it returns an add-item placeholder instead.
 */
package app.freestyle.support;

import freestyle.ShapePoint;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.core.MiscUtils;

import com.welrovan.oreo.R;
import com.midelor.freestyle.util.FreeStyleAppInfo;

import model.AppEntry;

import java.util.ArrayList;
import java.util.Iterator;

public final class FreeStyleGridAdapter extends FreeStyleBaseAdapter implements FreeStyleShape {
    /**
     * Fixed at construction. Values 0 to 4 have their own branches. Any other value takes the
     * default branch, which uses a different position formula and sets views up without MiscUtils
     * in `getItem`.
     */
    public final int variant;

    /**
     * Slot count, returned by both `getSpanCount` and `getItemCount`. The default variant of
     * `getCellPosition` also reads it to choose between its two grids.
     */
    public int itemCount;
    /**
     * Its shape depends on the variant. Variants 0 to 4 cast it to `int[][]`, one {column, row}
     * pair per cell. The default variant casts it to `int[][][]` and reads only plane 0. The array
     * must match the variant, or the cast throws `ClassCastException`.
     */
    public Object[] layoutData;
    /**
     * When false, `getItem` hides each app's title view with `GONE` instead of setting its text.
     */
    public boolean showTitle;

    public FreeStyleGridAdapter(Context context, int variant) {
        super(context);
        this.variant = variant;
    }

    /**
     * Every variant returns `itemCount`, so the span equals the slot count last passed to
     * `setAppsCount`.
     */
    public final int getSpanCount() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return this.itemCount;
        }
    }

    @Override
    public final void setAppsCount(int count) {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.itemCount = count;
                break;
        }
    }

    /**
     * Variants 0 to 4 each read one fixed index of `FreeStyleSizes.values`. Any other variant gets
     * 128.
     */
    public final int getCellSize() {
        switch (variant) {
            case 0:
                return FreeStyleSizes.values[5];
            case 1:
                return FreeStyleSizes.values[10];
            case 2:
                return FreeStyleSizes.values[14];
            case 3:
                return FreeStyleSizes.values[20];
            case 4:
                return FreeStyleSizes.values[24];
            default:
                return 128;
        }
    }

    /**
     * Turns a cell's grid coordinates into a pixel offset. For variants 0 to 4 the grid has eight
     * columns, each `screenWidth / 8` wide, and rows are shifted up by half a cell. Example:
     * `screenWidth` 800 and cell {3, 2} give x = 100 * 3 = 300 and y = (2 - 0.5) * 800 / 8 = 150.
     * `cellIndex` must be within `layoutData`, or the array access throws.
     */
    public final ShapePoint getCellPosition(int cellIndex) {
        int x = 0;
        int y = 0;

        switch (variant) {
            case 0: {
                int[] cell = ((int[][]) this.layoutData)[cellIndex];
                // The integer division runs before the multiply, so the column step is truncated.
                // A `screenWidth` of 803 still steps by 100.
                x = this.screenWidth / 8 * cell[0];
                // Float math keeps the half-cell shift; the int cast then truncates toward zero.
                // Row 0 gives a negative y, for example (0 - 0.5) * 800 / 8 = -50.
                y = (int) (((float) cell[1] - 0.5F) * (float) this.screenWidth / 8.0F);
                break;
            }
            case 1: {
                int[] cell = ((int[][]) this.layoutData)[cellIndex];
                x = this.screenWidth / 8 * cell[0];
                y = (int) (((float) cell[1] - 0.5F) * (float) this.screenWidth / 8.0F);
                break;
            }
            case 2: {
                int[] cell = ((int[][]) this.layoutData)[cellIndex];
                x = this.screenWidth / 8 * cell[0];
                y = (int) (((float) cell[1] - 0.5F) * (float) this.screenWidth / 8.0F);
                break;
            }
            case 3: {
                int[] cell = ((int[][]) this.layoutData)[cellIndex];
                x = this.screenWidth / 8 * cell[0];
                y = (int) (((float) cell[1] - 0.5F) * (float) this.screenWidth / 8.0F);
                break;
            }
            case 4: {
                int[] cell = ((int[][]) this.layoutData)[cellIndex];
                x = this.screenWidth / 8 * cell[0];
                y = (int) (((float) cell[1] - 0.5F) * (float) this.screenWidth / 8.0F);
                break;
            }
            default: {
                // `itemCount`, not `cellIndex`, decides the grid. The same index can therefore map
                // to different pixels once the count crosses 12.
                int count = this.itemCount;
                int width = this.screenWidth;
                int[][][] positions = (int[][][]) this.layoutData;
                // Small sets use a 20x18 grid, larger ones a 14x12 grid with a one-cell margin
                if (count < 13) {
                    // In the small grid, indices 13 and above are not looked up, so x and y stay 0
                    // and the cell lands at the origin.
                    if (cellIndex < 13) {
                        int[] cell = positions[0][cellIndex];
                        // Multiplying before dividing keeps precision. Width 1080 and cell {5, 3}
                        // give x = 5400 / 20 = 270 and y = 3240 / 18 = 180.
                        x = cell[0] * width / 20;
                        y = cell[1] * width / 18;
                    }
                } else if (cellIndex < 14) {
                    int[] cell = positions[0][cellIndex];
                    // The +1 on each axis adds the one-cell margin. Width 1400 and cell {0, 0}
                    // give x = 1400 / 14 = 100 and y = 1400 / 12 = 116 after truncation.
                    x = (cell[0] + 1) * width / 14;
                    y = (cell[1] + 1) * width / 12;
                }
                break;
            }
        }

        // A new `ShapePoint` is built on each call; nothing is cached between calls.
        return new ShapePoint(x, y);
    }

    /**
     * Every variant passes this adapter and the given view to `MiscUtils.drawShapePreview`.
     */
    public final void bindIconView(ImageView iconView) {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                MiscUtils.drawShapePreview(this, iconView);
                break;
        }
    }

    /**
     * Always 0, whatever the variant.
     */
    public final int getOffset() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return 0;
        }
    }

    @Override
    public final void prepare() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.mode = 1;
                break;
        }
    }

    @Override
    public final View getItem(final int position) {
        switch (variant) {
            case 0: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                // `itemSize` follows `mode`. Mode 0 gives `screenWidth / 8` (1080 / 8 = 135), mode
                // 1 gives the `app_icon_size` dimension in pixels, and any other mode gives 0.
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = this.screenWidth / 8;
                }

                // Linear scan in list order. If two apps share a position, only the first one is
                // ever shown.
                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            // Compares with `ComponentName.equals`, so package and class name must
                            // both match; the first matching entry wins.
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        // A placed app without a matching entry builds no view, and the null check
                        // below returns null for the slot.
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            // The layout follows `mode`: 1 inflates the show layout and 0 the edit
                            // layout.
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            // The icon goes through `FreeStyleBaseAdapter.toRoundedBitmap` before
                            // it is set on the `ImageView`.
                            iconView.setImageBitmap(FreeStyleBaseAdapter.toRoundedBitmap(entry.icon));
                            // Every app view shares the adapter's single `touchListener`.
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            // The tag carries the app's `ComponentName`, so a handler holding only
                            // the view can tell which app it shows.
                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        // Only Y scale is set directly. The same scale goes to
                        // `MiscUtils.setUpAppItem` together with `itemSize`, the value -2 and the
                        // animator.
                        itemView.setScaleY(this.scale);
                        MiscUtils.setUpAppItem(itemView, this.scale, itemSize, -2, this.animator);
                        // The view id equals the slot position, as the placeholder's slot setup
                        // also receives the position.
                        itemView.setId(position);
                        return itemView;
                    }
                }

                // No app placed at this position: show the "add item" placeholder
                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                // The placeholder is square, `itemSize` on each side, and its position and the
                // animator go to `MiscUtils.setUpSlot`.
                MiscUtils.setUpSlot(itemSize, itemSize, addView, this.animator, position);
                // Placeholders are scaled on both axes, while app views in this variant get only Y
                // scale directly.
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Same flow as variant 0, except that mode 0 takes `itemSize` from
            // `R.dimen.kk_freewidget_add_itrm_size` instead of `screenWidth / 8`.
            case 1: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }

                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            iconView.setImageBitmap(FreeStyleBaseAdapter.toRoundedBitmap(entry.icon));
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        itemView.setScaleY(this.scale);
                        MiscUtils.setUpAppItem(itemView, this.scale, itemSize, -2, this.animator);
                        itemView.setId(position);
                        return itemView;
                    }
                }

                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                MiscUtils.setUpSlot(itemSize, itemSize, addView, this.animator, position);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Same flow and sizing as variant 1.
            case 2: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }

                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            iconView.setImageBitmap(FreeStyleBaseAdapter.toRoundedBitmap(entry.icon));
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        itemView.setScaleY(this.scale);
                        MiscUtils.setUpAppItem(itemView, this.scale, itemSize, -2, this.animator);
                        itemView.setId(position);
                        return itemView;
                    }
                }

                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                MiscUtils.setUpSlot(itemSize, itemSize, addView, this.animator, position);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Same flow and sizing as variant 1.
            case 3: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }

                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            iconView.setImageBitmap(FreeStyleBaseAdapter.toRoundedBitmap(entry.icon));
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        itemView.setScaleY(this.scale);
                        MiscUtils.setUpAppItem(itemView, this.scale, itemSize, -2, this.animator);
                        itemView.setId(position);
                        return itemView;
                    }
                }

                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                MiscUtils.setUpSlot(itemSize, itemSize, addView, this.animator, position);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Same flow and sizing as variant 1.
            case 4: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.kk_freewidget_add_itrm_size);
                }

                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            iconView.setImageBitmap(FreeStyleBaseAdapter.toRoundedBitmap(entry.icon));
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        itemView.setScaleY(this.scale);
                        MiscUtils.setUpAppItem(itemView, this.scale, itemSize, -2, this.animator);
                        itemView.setId(position);
                        return itemView;
                    }
                }

                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                MiscUtils.setUpSlot(itemSize, itemSize, addView, this.animator, position);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                return addView;
            }
            // Sizes like variant 0, with mode 0 giving `screenWidth / 8`. It configures views
            // directly instead of through MiscUtils: both scales, the animator as click listener,
            // the position as id and explicit layout params.
            default: {
                int currentMode = this.mode;
                Context ctx = this.context;
                int itemSize;
                if (currentMode != 0) {
                    if (currentMode != 1) {
                        itemSize = 0;
                    } else {
                        itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
                    }
                } else {
                    itemSize = this.screenWidth / 8;
                }

                Iterator appIterator = this.items.iterator();
                while (appIterator.hasNext()) {
                    FreeStyleAppInfo appInfo = (FreeStyleAppInfo) appIterator.next();
                    if (appInfo.position == position) {
                        ComponentName componentName = appInfo.componentKey.componentName;
                        Iterator entryIterator = this.componentInfos.iterator();

                        AppEntry entry = null;
                        while (entryIterator.hasNext()) {
                            AppEntry candidate = (AppEntry) entryIterator.next();
                            if (candidate.componentName.equals(componentName)) {
                                entry = candidate;
                                break;
                            }
                        }

                        View itemView;
                        if (entry == null) {
                            itemView = null;
                        } else {
                            int itemMode = this.mode;
                            if (itemMode != 0) {
                                if (itemMode != 1) {
                                    itemView = null;
                                } else {
                                    itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                                }
                            } else {
                                itemView = View.inflate(ctx, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                            }

                            ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                            TextView titleView = (TextView) itemView.findViewById(R.id.title);
                            Bitmap iconBitmap = FreeStyleBaseAdapter.toRoundedBitmap(entry.icon);
                            iconBitmap.getWidth();
                            iconView.setImageBitmap(iconBitmap);
                            itemView.setOnTouchListener(this.touchListener);
                            if (this.showTitle) {
                                titleView.setText(entry.title);
                            } else {
                                titleView.setVisibility(View.GONE);
                            }

                            itemView.setTag(componentName);
                        }

                        if (itemView == null) {
                            return null;
                        }

                        itemView.setScaleY(this.scale);
                        // Unlike variants 0 to 4, X scale is set here as well.
                        itemView.setScaleX(this.scale);
                        // The animator field is passed as the click listener, so its type must
                        // implement `View.OnClickListener`.
                        itemView.setOnClickListener(this.animator);
                        itemView.setId(position);
                        // Width is `itemSize` and height is -2, the `ViewGroup.LayoutParams` value
                        // for `WRAP_CONTENT`.
                        itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, -2));
                        return itemView;
                    }
                }

                // The add icon inside the placeholder is shrunk to 2 by 2 pixels, while the
                // placeholder itself still takes `itemSize` on each side.
                View addView = View.inflate(ctx, R.layout.freestyle_widget_additem, null);
                ((ImageView) addView.findViewById(R.id.iv_add_item))
                        .setLayoutParams(new LinearLayout.LayoutParams(2, 2));
                // Clicks go to the animator, and the id is the slot position, matching the app
                // views of this variant.
                addView.setOnClickListener(this.animator);
                addView.setId(position);
                addView.setScaleX(this.scale);
                addView.setScaleY(this.scale);
                // A square slot, for example 135 by 135 when `screenWidth` is 1080 and `mode` is
                // 0.
                addView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
                return addView;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                return this.itemCount;
        }
    }

    @Override
    public final void setApps(ArrayList appList) {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.items = appList;
                break;
        }
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.showTitle = showTitle;
                break;
        }
    }
}

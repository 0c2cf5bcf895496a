/*
 * Turns an inflated layout into its data binding object for twelve layouts of this module, and
 * lists the mappers of other modules through collectDependencies. getDataBinder first turns the
 * resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view's tag names the expected layout and builds the binding. Some cases map the views into
 * an array and check their types; others pass the root to a binding class that finds its views
 * itself. Ids that are not in the table give null, and getLayoutId and convertBrIdToString only
 * read the shared tables in LayoutIdLookup and DataBinderBrIds.
 */
package com.android.wallpaper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.ColorPickHueView;
import com.android.customization.model.color.ColorPickSatView;
import com.extra.preferencelib.preferences.colorpicker.ColorPickerPanelView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

import lookup.DataBinderBrIds;
import lookup.LayoutIdLookup;

import bindings.ColorPickHueBottomLayoutBinding;
import bindings.ColorSchemeDialogTestLayoutBinding;
import bindings.ColorSchemeDialogTestLayoutItemBinding;
import bindings.DialogDownloadProgressBinding;
import app.databinding.IconBackLayoutItemBinding;
import databinding.IconDecLayoutItemBinding;
import databinding.IconDecLocationBottomLayoutBinding;
import databinding.IconMaskItemBinding;
import databinding.IconPackEditItemBinding;
import bindings.IconShadowEditBottomLayoutBinding;
import ui.databinding.ShapeItemBinding;
import ui.databinding.StrokeItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout this mapper does not own.
     */
    private static final int LAYOUT_COLORPICKERHUEBOTTOMLAYOUT = 1;
    private static final int LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT = 2;
    private static final int LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM = 3;
    private static final int LAYOUT_DIALOGDOWNLOADPROGRESS = 4;
    private static final int LAYOUT_ICONBACKLAYOUTITEM = 5;
    private static final int LAYOUT_ICONDECLAYOUTITEM = 6;
    private static final int LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT = 7;
    private static final int LAYOUT_ICONMASKLAYOUTITEM = 8;
    private static final int LAYOUT_ICONPACKEDITITEM = 9;
    private static final int LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT = 10;
    private static final int LAYOUT_ICONSHAPEEDITITEM = 11;
    private static final int LAYOUT_ICONSTROKEEDITITEM = 12;
    /**
     * Sized for the twelve layouts; adding a layout needs a new constant, an entry in the static
     * block below and a matching case in getDataBinder.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);
    static {
    // Keys are the app-wide R.layout ids, and values are the local numbers the switch in
    // getDataBinder uses.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_picker_hue_bottom_layout, LAYOUT_COLORPICKERHUEBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_scheme_dialog_test_layout, LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_scheme_dialog_test_layout_item, LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_progress, LAYOUT_DIALOGDOWNLOADPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_back_layout_item, LAYOUT_ICONBACKLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_dec_layout_item, LAYOUT_ICONDECLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_dec_location_bottom_layout, LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_mask_layout_item, LAYOUT_ICONMASKLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_pack_edit_item, LAYOUT_ICONPACKEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_shadow_edit_bottom_layout, LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_shape_edit_item, LAYOUT_ICONSHAPEEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_stroke_edit_item, LAYOUT_ICONSTROKEEDITITEM);
  }
    /**
     * Builds the binding for a layout with a single root. The caller passes the inflated root
     * view, which must still carry its layout tag. Each case compares that tag with the one
     * expected for its layout, so a view whose tag names another layout or variant is rejected
     * with an IllegalArgumentException rather than bound.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // For example, an id that is absent from the table gives 0, skips the whole block and ends
      // in the null return at the bottom.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // Only positive local numbers belong to this mapper, and the switch has a case for each of 1
      // to 12, so every matched id either returns a binding or throws.
      if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        // A root without a tag cannot be matched to a layout, so this fails at once instead of
        // returning null.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Each case maps the layout's views, checks their types and builds the binding by hand.
        switch(localizedLayoutId) {
          case  LAYOUT_COLORPICKERHUEBOTTOMLAYOUT: {
            if ("layout/color_picker_hue_bottom_layout_0".equals(tag)) {
              // mapBindings walks the view tree and fills a 3-slot array; slot 0 is the root and
              // slots 1 and 2 hold the child views read below.
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ColorPickHueBottomLayoutBinding.viewsWithIds);
              // The casts check each view's type; if the layout's views change class, this throws
              // ClassCastException.
              ColorPickSatView satView = (ColorPickSatView) bindings[2];
              ColorPickHueView hueView = (ColorPickHueView) bindings[1];
              ColorPickHueBottomLayoutBinding binding = new ColorPickHueBottomLayoutBinding(component, view, 0);
              // -1L sets all 64 bits of dirtyFlags, so every flag the binding checks reads as
              // dirty on its first pass.
              binding.dirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              // Stores the binding on the root view so it can be found from the view later; the
              // root's plain tag was cleared just before this.
              binding.setRootTag(view);
              // Requests a rebind of all expressions now that the binding is attached to its root.
              binding.invalidateAll();
              return binding;
            }
            // Reached when the layout id matched but the tag names another layout or variant; the
            // message includes the received tag so the mismatch can be traced.
            throw new IllegalArgumentException("The tag for color_picker_hue_bottom_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_COLORSCHEMEDIALOGTESTLAYOUT: {
            if ("layout/color_scheme_dialog_test_layout_0".equals(tag)) {
              // Seven slots: the root ConstraintLayout at 0, then two images, a radio group, its
              // two buttons and a list at 1 to 6.
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ColorSchemeDialogTestLayoutBinding.viewsWithIds);
              RadioButton secondRadioButton = (RadioButton) bindings[5];
              RadioButton firstRadioButton = (RadioButton) bindings[4];
              RecyclerView schemeList = (RecyclerView) bindings[6];
              RadioGroup radioGroup = (RadioGroup) bindings[3];
              ImageView firstImage = (ImageView) bindings[1];
              ImageView secondImage = (ImageView) bindings[2];
              ColorSchemeDialogTestLayoutBinding binding = new ColorSchemeDialogTestLayoutBinding(component, view, 0);
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_COLORSCHEMEDIALOGTESTLAYOUTITEM: {
            if ("layout/color_scheme_dialog_test_layout_item_0".equals(tag)) {
              // Three slots: the root at 0, a label at 1 and a list at 2.
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ColorSchemeDialogTestLayoutItemBinding.viewsWithIds);
              RecyclerView itemList = (RecyclerView) bindings[2];
              TextView label = (TextView) bindings[1];
              ColorSchemeDialogTestLayoutItemBinding binding = new ColorSchemeDialogTestLayoutItemBinding(component, view, 0);
              binding.dirtyFlags = -1L;
              ((RelativeLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for color_scheme_dialog_test_layout_item is invalid. Received: " + tag);
          }
          case  LAYOUT_DIALOGDOWNLOADPROGRESS: {
            if ("layout/dialog_download_progress_0".equals(tag)) {
              // Nine slots: the root at 0, then at 1 to 8 the texts, the progress bar, the button
              // row and its two buttons read below.
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, DialogDownloadProgressBinding.viewsWithIds);
              MaterialButton secondButton = (MaterialButton) bindings[8];
              MaterialButton firstButton = (MaterialButton) bindings[7];
              LinearLayout buttonLayout = (LinearLayout) bindings[6];
              LinearProgressIndicator progressIndicator = (LinearProgressIndicator) bindings[4];
              TextView secondText = (TextView) bindings[2];
              TextView thirdText = (TextView) bindings[3];
              TextView fifthText = (TextView) bindings[5];
              TextView firstText = (TextView) bindings[1];
              DialogDownloadProgressBinding binding = new DialogDownloadProgressBinding(component, view, 0);
              binding.dirtyFlags = -1L;
              ((ConstraintLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for dialog_download_progress is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONBACKLAYOUTITEM: {
            if ("layout/icon_back_layout_item_0".equals(tag)) {
              // The app binds this layout with IconBackLayoutItemBinding, which finds its views by id.
              IconBackLayoutItemBinding binding = new IconBackLayoutItemBinding(view);
              // Clears the layout marker from the root's plain tag before the binding is stored on
              // the view.
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_back_layout_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONDECLAYOUTITEM: {
            if ("layout/icon_dec_layout_item_0".equals(tag)) {
              // The app binds this layout with IconDecLayoutItemBinding, which finds its views by id.
              IconDecLayoutItemBinding binding = new IconDecLayoutItemBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_dec_layout_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONDECLOCATIONBOTTOMLAYOUT: {
            if ("layout/icon_dec_location_bottom_layout_0".equals(tag)) {
              // The app binds this layout with IconDecLocationBottomLayoutBinding, which finds its views by id.
              IconDecLocationBottomLayoutBinding binding = new IconDecLocationBottomLayoutBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_dec_location_bottom_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONMASKLAYOUTITEM: {
            if ("layout/icon_mask_layout_item_0".equals(tag)) {
              // The app binds this layout with IconMaskItemBinding, whose image is the root.
              IconMaskItemBinding binding = new IconMaskItemBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_mask_layout_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONPACKEDITITEM: {
            if ("layout/icon_pack_edit_item_0".equals(tag)) {
              // The app binds this layout with IconPackEditItemBinding, which finds its views by id.
              IconPackEditItemBinding binding = new IconPackEditItemBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_pack_edit_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONSHADOWEDITBOTTOMLAYOUT: {
            if ("layout/icon_shadow_edit_bottom_layout_0".equals(tag)) {
              // Twenty-three slots: the root at 0 and the color row and panel at 1 and 2. Five
              // seek groups of four views follow at 3 to 6, 7 to 10, 11 to 14, 15 to 18 and 19 to
              // 22, each as layout, label, value and seek bar.
              Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null, IconShadowEditBottomLayoutBinding.viewsWithIds);
              LinearLayout fourthSeekLayout = (LinearLayout) bindings[15];
              AppCompatSeekBar fourthSeekBar = (AppCompatSeekBar) bindings[18];
              TextView fourthValue = (TextView) bindings[17];
              TextView fourthLabel = (TextView) bindings[16];
              LinearLayout colorLayout = (LinearLayout) bindings[1];
              LinearLayout secondSeekLayout = (LinearLayout) bindings[7];
              AppCompatSeekBar secondSeekBar = (AppCompatSeekBar) bindings[10];
              TextView secondValue = (TextView) bindings[9];
              TextView secondLabel = (TextView) bindings[8];
              LinearLayout fifthSeekLayout = (LinearLayout) bindings[19];
              AppCompatSeekBar fifthSeekBar = (AppCompatSeekBar) bindings[22];
              TextView fifthValue = (TextView) bindings[21];
              TextView fifthLabel = (TextView) bindings[20];
              LinearLayout firstSeekLayout = (LinearLayout) bindings[3];
              TextView firstValue = (TextView) bindings[5];
              TextView firstLabel = (TextView) bindings[4];
              ColorPickerPanelView colorPanel = (ColorPickerPanelView) bindings[2];
              AppCompatSeekBar firstSeekBar = (AppCompatSeekBar) bindings[6];
              LinearLayout thirdSeekLayout = (LinearLayout) bindings[11];
              AppCompatSeekBar thirdSeekBar = (AppCompatSeekBar) bindings[14];
              TextView thirdValue = (TextView) bindings[13];
              TextView thirdLabel = (TextView) bindings[12];
              IconShadowEditBottomLayoutBinding binding = new IconShadowEditBottomLayoutBinding(component, view, 0);
              binding.dirtyFlags = -1L;
              ((LinearLayout) bindings[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_shadow_edit_bottom_layout is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONSHAPEEDITITEM: {
            if ("layout/icon_shape_edit_item_0".equals(tag)) {
              // The app binds this layout with ShapeItemBinding, whose check box is the root.
              ShapeItemBinding binding = new ShapeItemBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_shape_edit_item is invalid. Received: " + tag);
          }
          case  LAYOUT_ICONSTROKEEDITITEM: {
            if ("layout/icon_stroke_edit_item_0".equals(tag)) {
              // The app binds this layout with StrokeItemBinding, which finds its views by id.
              StrokeItemBinding binding = new StrokeItemBinding(view);
              view.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException("The tag for icon_stroke_edit_item is invalid. Received: " + tag);
          }
        }
      }
      // Null means this mapper has no binding for the given id.
      return null;
    }

    /**
     * Handles layouts with several root views. None of this mapper's twelve layouts is built here,
     * so once the input and tag checks pass, the result is always null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
        int layoutId) {
      // An empty or missing array has no first view to read a tag from.
      if(views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // Only the first view's tag is checked, and a missing tag still throws for a layout listed
        // in the table.
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public final int getLayoutId(String tag) {
      if (tag == null) {
        return 0;
      }
      // The stored value is cast to Integer, so a value of another type in the table throws
      // ClassCastException here.
      Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name that DataBinderBrIds.keys holds for the given BR id, cast to String, with
     * no check of its own for an absent id.
     */
    @Override
    public final String convertBrIdToString(int localId) {
      String tmpVal = (String) DataBinderBrIds.keys.get(localId);
      return tmpVal;
    }

    /**
     * Lists four mappers from other modules, including the base adapters library, so their layouts
     * can be bound alongside the twelve here. A new list is built on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.extra.iconshape.DataBinderMapperImpl());
      result.add(new com.galnerel.edit.studio.DataBinderMapperImpl());
      result.add(new com.midelor.util.DataBinderMapperImpl());
      return result;
    }
}

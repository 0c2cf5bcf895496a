/*
 * Maps layout resource IDs to generated binding classes for the data binding runtime. A static
 * table turns each of 22 layout IDs into a small local constant. getDataBinder switches on that
 * constant, checks the root view's layout tag, collects the tagged child views with
 * ViewDataBinding.mapBindings, casts them into the binding's constructor and primes the new
 * binding for its first pass. getLayoutId and convertBrIdToString answer reverse lookups from two
 * shared static maps, and collectDependencies hands the runtime three further mappers to consult
 * alongside this one.
 */
package com.galnerel.edit.studio;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.galnerel.edit.studio.views.SeekbarContainerView;
import com.welrovan.oreo.R;

import java.util.ArrayList;
import java.util.List;

import app.icons.ui.LayoutIdMap;
import app.icons.ui.ShapeTypes;

import app.editor.binding.IconEditorBindingImpl;
import app.editor.binding.IconLabelBindingImpl;
import app.editor.binding.IconNameBindingImpl;
import app.editor.binding.SeekbarPanelBindingImpl;
import app.editor.binding.PositionSettingsBindingImpl;
import app.editor.binding.GradientSettingsBindingImpl;
import app.editor.binding.RadiusSettingsBindingImpl;
import app.editor.binding.GroupSelectBindingImpl;
import app.editor.binding.SeekbarItemBindingImpl;
import app.editor.binding.DecorationBindingImpl;
import app.editor.binding.QuadImageBinding;
import app.editor.binding.StrokeShadowBinding;
import app.editor.binding.ShapeSeekbarBinding;
import app.editor.binding.OverwriteLogoBinding;
import app.editor.binding.ColorThicknessBinding;
import app.editor.binding.IconPackBinding;
import app.editor.binding.TextureSettingsBinding;
import app.editor.binding.RecyclerOnlyBinding;
import app.editor.binding.ImageTextItemBinding;
import app.editor.binding.HeaderRecyclerBinding;
import app.editor.binding.PromptRecyclerBinding;
import app.editor.binding.TopRecyclerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can mean "not one of these layouts". The values run from 1 to 22 in the same order as the puts
   * in the static block.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ITEMICONCONFIG = 2;

  private static final int LAYOUT_LIBCOLOREDITBOTTOMCONTAINER = 3;

  private static final int LAYOUT_LIBCOLORSELECTFRAGMENTLAYOUT = 4;

  private static final int LAYOUT_LIBDECORATIONCONFIGBOTTOMCONTAINER = 5;

  private static final int LAYOUT_LIBDECORATIONDISPLAYITEM = 6;

  private static final int LAYOUT_LIBGLOSSYCONFIGBOTTOMCONTAINER = 7;

  private static final int LAYOUT_LIBHOMEACTIVITYLAYOUT = 8;

  private static final int LAYOUT_LIBICONEDITFRAGMENTCONTAINER = 9;

  private static final int LAYOUT_LIBICONEDITITEMLAYOUT = 10;

  private static final int LAYOUT_LIBICONPREVIEWLAYOUT = 11;

  private static final int LAYOUT_LIBICONPACKSELECTLAYOUT = 12;

  private static final int LAYOUT_LIBIMAGESELECTCONTAINER = 13;

  private static final int LAYOUT_LIBITEMICONPREVIEW = 14;

  private static final int LAYOUT_LIBLOGOBLURBOTTOMCONTAINER = 15;

  private static final int LAYOUT_LIBLOGOEDITBOTTOMCONTAINER = 16;

  private static final int LAYOUT_LIBLONGSHADOWBOTTOMCONTAINER = 17;

  private static final int LAYOUT_LIBSEEKBARCONTAINER = 18;

  private static final int LAYOUT_LIBSHADOWBOTTOMCONTAINER = 19;

  private static final int LAYOUT_LIBSHAPEEDITBOTTOMCONTAINER = 20;

  private static final int LAYOUT_LIBSTROKEBOTTOMCONTAINER = 21;

  /**
   * Highest constant; it equals the lookup's initial capacity and the number of cases in the
   * switch.
   */
  private static final int LAYOUT_LIBTEXTURECONFIGBOTTOMCONTAINER = 22;

  /**
   * Keys are R.layout resource IDs and values are the LAYOUT_ constants the switch uses. It is
   * sized for the 22 entries added below, and both getDataBinder overloads read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Runs once when the class loads, before any lookup. A layout left out of this block gets 0
    // from the lookup, so getDataBinder returns null for it even if a case for its constant
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icon_config, LAYOUT_ITEMICONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_color_edit_bottom_container, LAYOUT_LIBCOLOREDITBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_color_select_fragment_layout, LAYOUT_LIBCOLORSELECTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_decoration_config_bottom_container, LAYOUT_LIBDECORATIONCONFIGBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_decoration_display_item, LAYOUT_LIBDECORATIONDISPLAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_glossy_config_bottom_container, LAYOUT_LIBGLOSSYCONFIGBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_home_activity_layout, LAYOUT_LIBHOMEACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_icon_edit_fragment_container, LAYOUT_LIBICONEDITFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_icon_edit_item_layout, LAYOUT_LIBICONEDITITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_icon_preview_layout, LAYOUT_LIBICONPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_iconpack_select_layout, LAYOUT_LIBICONPACKSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_image_select_container, LAYOUT_LIBIMAGESELECTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_item_icon_preview, LAYOUT_LIBITEMICONPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_logo_blur_bottom_container, LAYOUT_LIBLOGOBLURBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_logo_edit_bottom_container, LAYOUT_LIBLOGOEDITBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_long_shadow_bottom_container, LAYOUT_LIBLONGSHADOWBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_seekbar_container, LAYOUT_LIBSEEKBARCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_shadow_bottom_container, LAYOUT_LIBSHADOWBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_shape_edit_bottom_container, LAYOUT_LIBSHAPEEDITBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_stroke_bottom_container, LAYOUT_LIBSTROKEBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_texture_config_bottom_container, LAYOUT_LIBTEXTURECONFIGBOTTOMCONTAINER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource ID to the local constant. For example,
    // R.layout.lib_seekbar_container yields 18, while an ID not put above yields 0 and falls
    // straight through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values mean a layout owned by this mapper. A miss skips the tag check
    // entirely, so an untagged view from some other layout never throws here.
    if(localizedLayoutId > 0) {
      // A binding layout's root carries a "layout/<name>_0" tag. Without it the view cannot be
      // matched to a processed layout, so the call fails rather than binding views by guesswork.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any known layout whose root has no tag, before the switch runs.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same order. It checks the exact tag, maps the tagged views, casts
      // them by index and constructs the binding. It then sets the dirty mask, fixes the root tag,
      // registers the binding on the root and invalidates.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only this exact default tag with suffix _0 is accepted. A root tagged, for example,
          // "layout-land/activity_main_0" reaches the throw at the end of this case.
          if ("layout/activity_main_0".equals(tag)) {
            // mapBindings walks the hierarchy under view and fills an array of 17 slots. Index 0
            // is the root and 1 to 16 are the tagged children, plus views found through the impl's
            // sViewsWithIds table. The count must be at least the highest index read below plus
            // one, or the reads run past the array.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null, IconEditorBindingImpl.sViewsWithIds);
            // Each cast assumes the view at that index has the stated class. A layout edit that
            // changes a view's type or moves it to another index breaks these casts with
            // ClassCastException or wires the wrong view, so indices and types must stay in step
            // with the layout.
            ImageView imageView14 = (ImageView) bindings[14];
            TextView textView9 = (TextView) bindings[9];
            TextView textView7 = (TextView) bindings[7];
            ViewPager viewPager = (ViewPager) bindings[16];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            ImageView imageView11 = (ImageView) bindings[11];
            TextView textView13 = (TextView) bindings[13];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ImageView imageView12 = (ImageView) bindings[12];
            TextView textView4 = (TextView) bindings[4];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            TextView textView6 = (TextView) bindings[6];
            FrameLayout frameLayout = (FrameLayout) bindings[10];
            TextView textView3 = (TextView) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            TabLayout tabLayout = (TabLayout) bindings[15];
            Toolbar toolbar = (Toolbar) bindings[1];
            // Arguments are positional and must match the constructor's order exactly, which is
            // not the array order above. For example, bindings[14] is the first view argument and
            // the TabLayout from bindings[15] is the last.
            IconEditorBindingImpl binding = new IconEditorBindingImpl(component, view, imageView14, textView9, textView7,
                viewPager, linearLayout2, imageView11, textView13, rootLayout, imageView12, textView4, linearLayout5,
                textView6, frameLayout, textView3, textView8, tabLayout);
            // -1L sets all 64 bits of the dirty mask, so every bound expression counts as changed
            // on the first binding pass.
            binding.mDirtyFlags = -1L;
            // Clears the layout marker tag from the root now that the check above has used it to
            // match the binding.
            binding.rootLayout.setTag(null);
            // setRootTag records this binding on the root view, so the framework can later get the
            // binding back from the view.
            binding.setRootTag(view);
            // Requests the first binding pass, which starts from the all-ones mask set above.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the resource ID matched but the tag names another layout or
          // configuration; the message carries the tag that was received.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONCONFIG: {
          if ("layout/item_icon_config_0".equals(tag)) {
            // Three slots: the LinearLayout root at 0, an image at 1 and a text at 2.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, IconNameBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            IconNameBindingImpl binding = new IconNameBindingImpl(component, view, imageView, textView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Same failure as the other cases: a known layout ID with a tag that is not its own
          // default tag.
          throw new IllegalArgumentException("The tag for item_icon_config is invalid. Received: " + tag);
        }
        // The layout name and the binding class name differ here, as in most cases. To trace a
        // layout to its binding, follow the LAYOUT_ constant to its case rather than matching
        // names.
        case  LAYOUT_LIBCOLOREDITBOTTOMCONTAINER: {
          if ("layout/lib_color_edit_bottom_container_0".equals(tag)) {
            // Twelve slots, with the seekbar containers at indices 6 to 11.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, GradientSettingsBindingImpl.sViewsWithIds);
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            SeekbarContainerView seekbar10 = (SeekbarContainerView) bindings[10];
            SeekbarContainerView seekbar11 = (SeekbarContainerView) bindings[11];
            SeekbarContainerView seekbar7 = (SeekbarContainerView) bindings[7];
            SeekbarContainerView seekbar8 = (SeekbarContainerView) bindings[8];
            SeekbarContainerView seekbar9 = (SeekbarContainerView) bindings[9];
            LinearLayout linearLayout = (LinearLayout) bindings[5];
            AppCompatSpinner spinner = (AppCompatSpinner) bindings[4];
            // The SeekbarContainerView from bindings[6] leads the argument list, and the spinner
            // from bindings[4] ends it.
            GradientSettingsBindingImpl binding = new GradientSettingsBindingImpl(component, view, seekbar6, textView2,
                textView3, seekbar10, seekbar11, seekbar7, seekbar8, seekbar9, linearLayout, spinner);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag("color_edit_bottom");
            // Unlike most cases, the root at bindings[0] was given the string tag
            // "color_edit_bottom" rather than being cleared. The logo blur, long shadow, shadow
            // and stroke cases set the same string, so a lookup by that tag cannot tell these
            // roots apart.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_color_edit_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBCOLORSELECTFRAGMENTLAYOUT: {
          if ("layout/lib_color_select_fragment_layout_0".equals(tag)) {
            // Six slots: a LinearLayout at 1, a RadioGroup at 2, radio buttons at 3 and 4 and a
            // button at 5.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, GroupSelectBindingImpl.sViewsWithIds);
            LinearLayout linearLayout = (LinearLayout) bindings[1];
            Button button = (Button) bindings[5];
            RadioButton radioButton3 = (RadioButton) bindings[3];
            RadioGroup radioGroup = (RadioGroup) bindings[2];
            RadioButton radioButton4 = (RadioButton) bindings[4];
            // The constructor takes bindings[1], bindings[5] and bindings[2], in that order.
            GroupSelectBindingImpl binding = new GroupSelectBindingImpl(component, view, linearLayout, button, radioGroup);
            binding.mDirtyFlags = -1L;
            // Clears the tag on the view the binding exposes as container, then clears the tag on
            // the root at index 0.
            binding.container.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_color_select_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBDECORATIONCONFIGBOTTOMCONTAINER: {
          if ("layout/lib_decoration_config_bottom_container_0".equals(tag)) {
            // Twenty-two slots, the largest count in this mapper, covering indices 0 to 21.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 22, null, DecorationBindingImpl.sViewsWithIds);
            SwitchCompat switchCompat = (SwitchCompat) bindings[16];
            SeekbarContainerView seekbar17 = (SeekbarContainerView) bindings[17];
            TextView textView10 = (TextView) bindings[10];
            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
            CheckBox checkBox = (CheckBox) bindings[9];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            SwitchMaterial switch7 = (SwitchMaterial) bindings[7];
            SeekbarContainerView seekbar20 = (SeekbarContainerView) bindings[20];
            SeekbarContainerView seekbar21 = (SeekbarContainerView) bindings[21];
            SeekbarContainerView seekbar19 = (SeekbarContainerView) bindings[19];
            SwitchMaterial switch5 = (SwitchMaterial) bindings[5];
            SwitchMaterial switch6 = (SwitchMaterial) bindings[6];
            SwitchMaterial switch2 = (SwitchMaterial) bindings[2];
            LinearLayout linearLayout15 = (LinearLayout) bindings[15];
            RecyclerView recyclerView14 = (RecyclerView) bindings[14];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            TextView textView12 = (TextView) bindings[12];
            SeekbarContainerView seekbar18 = (SeekbarContainerView) bindings[18];
            AppCompatButton button = (AppCompatButton) bindings[13];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            // The positional order again differs from the cast order. switchCompat from
            // bindings[16] is the first view argument and the AppCompatButton from bindings[13] is
            // the last.
            DecorationBindingImpl binding = new DecorationBindingImpl(component, view, switchCompat, seekbar17, textView10,
                checkBox, recyclerView3, seekbar20, seekbar21, seekbar19, switch5, switch6, switch2, recyclerView14,
                seekbar18, button);
            // After the mask is set, the root at index 0 has its tag cleared. Here that root is
            // cast as a CoordinatorLayout, so copying a ConstraintLayout cast from a neighbouring
            // case would throw.
            binding.mDirtyFlags = -1L;
            ((CoordinatorLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_decoration_config_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBDECORATIONDISPLAYITEM: {
          if ("layout/lib_decoration_display_item_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, QuadImageBinding.sViewsWithIds);
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView1 = (ImageView) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            // Four image views; the constructor receives them from indices 4, 3, 1 and 2, in that
            // order.
            QuadImageBinding binding = new QuadImageBinding(component, view, imageView4, imageView3, imageView1, imageView2);
            // This binding class declares its mask as dirtyFlags rather than mDirtyFlags. Each
            // binding class has its own field, so the name must follow the class being built.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_decoration_display_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBGLOSSYCONFIGBOTTOMCONTAINER: {
          if ("layout/lib_glossy_config_bottom_container_0".equals(tag)) {
            // Eight slots: the root, two switches at 2 and 3, two LinearLayouts at 1 and 4 and
            // three seekbar containers at 5 to 7.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, OverwriteLogoBinding.sViewsWithIds);
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            SwitchMaterial switch3 = (SwitchMaterial) bindings[3];
            SeekbarContainerView seekbar7 = (SeekbarContainerView) bindings[7];
            SwitchMaterial switch2 = (SwitchMaterial) bindings[2];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            OverwriteLogoBinding binding = new OverwriteLogoBinding(component, view, seekbar5, switch3, seekbar7, switch2,
                seekbar6);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_glossy_config_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBHOMEACTIVITYLAYOUT: {
          if ("layout/lib_home_activity_layout_0".equals(tag)) {
            // Four slots. The root at index 0 is itself passed to the constructor as rootLayout,
            // between the two buttons.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, IconPackBinding.sViewsWithIds);
            Button button2 = (Button) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            Button button1 = (Button) bindings[1];
            RecyclerView recyclerView = (RecyclerView) bindings[3];
            IconPackBinding binding = new IconPackBinding(component, view, button2, rootLayout, button1, recyclerView);
            binding.dirtyFlags = -1L;
            // Tag clearing goes through the binding's buttonLayout field here, not through a cast
            // on bindings[0].
            binding.buttonLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_home_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBICONEDITFRAGMENTCONTAINER: {
          if ("layout/lib_icon_edit_fragment_container_0".equals(tag)) {
            // Two slots: the root and a single RecyclerView at index 1.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, RecyclerOnlyBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            RecyclerOnlyBinding binding = new RecyclerOnlyBinding(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_icon_edit_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBICONEDITITEMLAYOUT: {
          if ("layout/lib_icon_edit_item_layout_0".equals(tag)) {
            // Three slots: the image at 1 and the text at 2 both go to the constructor, and the
            // root is only retagged.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ImageTextItemBinding.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            ImageTextItemBinding binding = new ImageTextItemBinding(component, view, imageView, textView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_icon_edit_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBICONPREVIEWLAYOUT: {
          if ("layout/lib_icon_preview_layout_0".equals(tag)) {
            // Three slots, with the text at 1 and the RecyclerView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, HeaderRecyclerBinding.sViewsWithIds);
            TextView textView = (TextView) bindings[1];
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            HeaderRecyclerBinding binding = new HeaderRecyclerBinding(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_icon_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBICONPACKSELECTLAYOUT: {
          if ("layout/lib_iconpack_select_layout_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PromptRecyclerBinding.sViewsWithIds);
            // In this layout the RecyclerView also sits at index 2.
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView textView = (TextView) bindings[1];
            PromptRecyclerBinding binding = new PromptRecyclerBinding(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_iconpack_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBIMAGESELECTCONTAINER: {
          if ("layout/lib_image_select_container_0".equals(tag)) {
            // Three slots: a LinearLayout at 1 and the RecyclerView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, TopRecyclerBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            LinearLayout linearLayout = (LinearLayout) bindings[1];
            TopRecyclerBinding binding = new TopRecyclerBinding(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_image_select_container is invalid. Received: " + tag);
        }
        // This layout's root is a LinearLayout, as in item_icon_config; a ConstraintLayout cast on
        // it would throw.
        case  LAYOUT_LIBITEMICONPREVIEW: {
          if ("layout/lib_item_icon_preview_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, IconLabelBindingImpl.sViewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView textView = (TextView) bindings[2];
            IconLabelBindingImpl binding = new IconLabelBindingImpl(component, view, imageView);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_item_icon_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBLOGOBLURBOTTOMCONTAINER: {
          if ("layout/lib_logo_blur_bottom_container_0".equals(tag)) {
            // Eight slots with seekbar containers at 4 to 7. The constructor takes seekbar 5, the
            // switch at 2, then seekbars 6, 7 and 4.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, SeekbarPanelBindingImpl.sViewsWithIds);
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            SwitchMaterial switchMaterial = (SwitchMaterial) bindings[2];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            SeekbarContainerView seekbar7 = (SeekbarContainerView) bindings[7];
            LinearLayout linearLayout = (LinearLayout) bindings[3];
            SeekbarContainerView seekbar4 = (SeekbarContainerView) bindings[4];
            SeekbarPanelBindingImpl binding = new SeekbarPanelBindingImpl(component, view, seekbar5, switchMaterial,
                seekbar6, seekbar7, seekbar4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag("color_edit_bottom");
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_logo_blur_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBLOGOEDITBOTTOMCONTAINER: {
          if ("layout/lib_logo_edit_bottom_container_0".equals(tag)) {
            // Eleven slots with seekbar containers at 5 through 10.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null, PositionSettingsBindingImpl.sViewsWithIds);
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            Button button = (Button) bindings[3];
            TextView textView = (TextView) bindings[2];
            SeekbarContainerView seekbar7 = (SeekbarContainerView) bindings[7];
            SeekbarContainerView seekbar8 = (SeekbarContainerView) bindings[8];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            SeekbarContainerView seekbar10 = (SeekbarContainerView) bindings[10];
            SeekbarContainerView seekbar9 = (SeekbarContainerView) bindings[9];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            // Argument order: seekbar 5, the button at 3 and the text at 2, then seekbars 7, 8, 6,
            // 10 and 9.
            PositionSettingsBindingImpl binding = new PositionSettingsBindingImpl(component, view, seekbar5, button,
                textView, seekbar7, seekbar8, seekbar6, seekbar10, seekbar9);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_logo_edit_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBLONGSHADOWBOTTOMCONTAINER: {
          if ("layout/lib_long_shadow_bottom_container_0".equals(tag)) {
            // Seven slots, shaped like the logo blur container but with one seekbar container
            // fewer.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, RadiusSettingsBindingImpl.sViewsWithIds);
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            SwitchMaterial switchMaterial = (SwitchMaterial) bindings[2];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            SeekbarContainerView seekbar4 = (SeekbarContainerView) bindings[4];
            LinearLayout linearLayout = (LinearLayout) bindings[3];
            RadiusSettingsBindingImpl binding = new RadiusSettingsBindingImpl(component, view, seekbar5, switchMaterial,
                seekbar6, seekbar4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag("color_edit_bottom");
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_long_shadow_bottom_container is invalid. Received: " + tag);
        }
        // This is the only case that casts a plain AppCompatSeekBar rather than
        // SeekbarContainerView children.
        case  LAYOUT_LIBSEEKBARCONTAINER: {
          if ("layout/lib_seekbar_container_0".equals(tag)) {
            // Six slots for one row: images at 1 and 4, texts at 2 and 3 and the seek bar at 5.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, SeekbarItemBindingImpl.sViewsWithIds);
            AppCompatSeekBar seekBar = (AppCompatSeekBar) bindings[5];
            ImageView imageView1 = (ImageView) bindings[1];
            ImageView imageView4 = (ImageView) bindings[4];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            SeekbarItemBindingImpl binding = new SeekbarItemBindingImpl(component, view, seekBar, imageView1, imageView4,
                textView2, textView3);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_seekbar_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBSHADOWBOTTOMCONTAINER: {
          if ("layout/lib_shadow_bottom_container_0".equals(tag)) {
            // Twelve slots. The constructor receives texts, switches, seekbar containers and the
            // LinearLayout at index 5, mixed in its own positional order.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, StrokeShadowBinding.sViewsWithIds);
            TextView textView2 = (TextView) bindings[2];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            SwitchMaterial switch3 = (SwitchMaterial) bindings[3];
            SeekbarContainerView seekbar9 = (SeekbarContainerView) bindings[9];
            SwitchMaterial switch7 = (SwitchMaterial) bindings[7];
            SeekbarContainerView seekbar11 = (SeekbarContainerView) bindings[11];
            SeekbarContainerView seekbar8 = (SeekbarContainerView) bindings[8];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            TextView textView6 = (TextView) bindings[6];
            SeekbarContainerView seekbar10 = (SeekbarContainerView) bindings[10];
            StrokeShadowBinding binding = new StrokeShadowBinding(component, view, textView2, switch3, seekbar9, switch7,
                seekbar11, seekbar8, linearLayout5, seekbar10);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag("color_edit_bottom");
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_shadow_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBSHAPEEDITBOTTOMCONTAINER: {
          if ("layout/lib_shape_edit_bottom_container_0".equals(tag)) {
            // Seven slots: a RecyclerView at 1, a LinearLayout at 2 and seekbar containers at 3 to
            // 6.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ShapeSeekbarBinding.sViewsWithIds);
            SeekbarContainerView seekbar3 = (SeekbarContainerView) bindings[3];
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            LinearLayout linearLayout = (LinearLayout) bindings[2];
            SeekbarContainerView seekbar4 = (SeekbarContainerView) bindings[4];
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            ShapeSeekbarBinding binding = new ShapeSeekbarBinding(component, view, seekbar3, seekbar5, seekbar6, seekbar4,
                recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_shape_edit_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LIBSTROKEBOTTOMCONTAINER: {
          if ("layout/lib_stroke_bottom_container_0".equals(tag)) {
            // Seven slots. The constructor takes the seekbar container at 6 before the one at 5,
            // so the two cannot be swapped without swapping their roles.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ColorThicknessBinding.sViewsWithIds);
            TextView textView = (TextView) bindings[2];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
            SwitchMaterial switchMaterial = (SwitchMaterial) bindings[3];
            SeekbarContainerView seekbar6 = (SeekbarContainerView) bindings[6];
            LinearLayout linearLayout = (LinearLayout) bindings[4];
            SeekbarContainerView seekbar5 = (SeekbarContainerView) bindings[5];
            ColorThicknessBinding binding = new ColorThicknessBinding(component, view, textView, switchMaterial, seekbar6,
                seekbar5);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag("color_edit_bottom");
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_stroke_bottom_container is invalid. Received: " + tag);
        }
        // Last case. Adding a layout needs three things that agree on one number: a new constant,
        // a put in the static block and a case here.
        case  LAYOUT_LIBTEXTURECONFIGBOTTOMCONTAINER: {
          if ("layout/lib_texture_config_bottom_container_0".equals(tag)) {
            // Sixteen slots, covering indices 0 to 15.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 16, null, TextureSettingsBinding.sViewsWithIds);
            SeekbarContainerView seekbar12 = (SeekbarContainerView) bindings[12];
            TextView textView9 = (TextView) bindings[9];
            CheckBox checkBox8 = (CheckBox) bindings[8];
            SwitchMaterial switch2 = (SwitchMaterial) bindings[2];
            SeekbarContainerView seekbar15 = (SeekbarContainerView) bindings[15];
            SwitchMaterial switch3 = (SwitchMaterial) bindings[3];
            SwitchMaterial switch4 = (SwitchMaterial) bindings[4];
            CheckBox checkBox13 = (CheckBox) bindings[13];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            SeekbarContainerView seekbar14 = (SeekbarContainerView) bindings[14];
            AppCompatButton button = (AppCompatButton) bindings[7];
            LinearLayout linearLayout5 = (LinearLayout) bindings[5];
            RecyclerView recyclerView = (RecyclerView) bindings[10];
            TextView textView6 = (TextView) bindings[6];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            TextureSettingsBinding binding = new TextureSettingsBinding(component, view, seekbar12, textView9, checkBox8,
                switch2, seekbar15, switch3, switch4, seekbar14, button, recyclerView);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for lib_texture_config_bottom_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in the lookup table, because every one of the 22
    // cases either returns a binding or throws. The runtime can then try the dependency mappers.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Overload for layouts inflated as several root views; a null or empty array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: 0 from the lookup means the layout is not handled
    // here.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked, and a missing tag throws just as in the single-view
    // path.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the value that stands for no known layout.
    if(tag == null) {
      return 0;
    }
    // Reads the shared LayoutIdMap.layoutMap by tag. The ternary turns a missing entry into 0,
    // because unboxing a null Integer into the int return value would throw NullPointerException.
    Integer tmpVal = (Integer) LayoutIdMap.layoutMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int id) {
    // Looks the id up in the shared ShapeTypes.shapeNames table and casts the entry to String, so
    // that table must hold only strings.
    return (String) ShapeTypes.shapeNames.get(id);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added. Each call builds fresh instances rather than
    // returning shared ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx base adapters mapper comes first, followed by two module mappers; the runtime
    // combines them with this one when resolving layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.midelor.util.DataBinderMapperImpl());
    return result;
  }
}

package app.background.task;

import static org.junit.Assert.assertEquals;

import com.android.customization.model.color.ColorManager;
import com.android.wallpaper.picker.CustomizationPickerActivityTest;
import com.android.wallpaper.picker.CustomizationPickerActivityTest.SettingsProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.AppUtils;
import service.ServiceFactory;
import theme.IconPackStore;

/** The background jobs of the screens that construct them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @After
    public void forgetStores() {
        IconPackStore.instance = null;
        ColorManager.sInstance = null;
        SettingsProvider.rows.clear();
    }

    @Test
    public void pickerSectionsCopyTheAppliedIconStylesToThePreviewRows() {
        AppUtils.setInstance(new ServiceFactory());
        IconPackStore.instance = null;
        SettingsProvider.rows.put("icon_back_name", "back_round");
        SettingsProvider.rows.put("icon_decorator_name", "dec_star");
        SettingsProvider.rows.put("icon_shape_name", "squircle");
        CustomizationPickerActivityTest.installSettingsProvider();

        // The shape (kind 17), decoration (kind 9) and icon-back (kind 10) sections run their copy
        // as the picker builds them.
        CustomizationPickerActivityTest.startPicker();

        assertEquals("back_round", SettingsProvider.rows.get("icon_back_name_preview"));
        assertEquals("dec_star", SettingsProvider.rows.get("icon_decorator_name_preview"));
        assertEquals("squircle", SettingsProvider.rows.get("icon_shape_name_preview"));
    }
}

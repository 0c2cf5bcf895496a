package com.welrovan.cmnwidgetsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.request.PrefUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.io.ThemeRepository;

/** A theme that names a compose widget style: the compose widget on screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class ComposeWidgetThemeTest {
    @Test
    public void appliedThemeSetsComposeWidgetStyle() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ComposeWidgetView widget = new ComposeWidgetView(activity, null);
        activity.setContentView(widget);
        shadowOf(Looper.getMainLooper()).idle();

        File themes = activity.getFilesDir();
        File theme = new File(themes, "Ocean");
        theme.mkdirs();
        Files.write(new File(theme, "icon_color_adapter.json").toPath(), ("{\"widget_cfgs\":[{\"widget_type\":\"p-m-c-w\","
                + "\"widget_name\":\"neon\",\"download_url\":\"neon.zip\"}]}").getBytes(StandardCharsets.UTF_8));
        File style = PrefUtils.Companion.getConfigResFile(activity, "p-m-c-w", "neon");
        style.getParentFile().mkdirs();
        style.createNewFile();

        ThemeRepository.loadWidgets(activity, themes.getPath(), "Ocean");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("neon", widget.getWidgetDir());
    }
}

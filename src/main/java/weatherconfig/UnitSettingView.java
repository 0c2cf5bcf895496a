/*
 * Inflates its row layout into itself, loads the stored unit once in the constructor and shows it
 * in the check box. Pending edits in the settings editor are written only when the view detaches,
 * so anything put after that waits for another apply.
 */
package weatherconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.welrovan.oreo.R;

/**
 * The temperature-unit row of the weather settings: its check reads Celsius when ticked and
 * Fahrenheit otherwise. A click (SidebarClickListener kind 9) flips it and puts the unit into
 * settings; the change is saved when the row leaves the window.
 */
public class UnitSettingView extends LinearLayout {
    public final UnitSettings settings;
    public final CheckBox unitCheck;

    public UnitSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the row's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.unit_setting_view, this, true);
        settings = new UnitSettings(context);
        unitCheck = findViewById(R.id.unit_check);
        // Only the exact string "C" ticks the box; any other stored value shows as unticked.
        unitCheck.setChecked("C".equals(settings.unit));
    }

    @Override
    protected void onDetachedFromWindow() {
        // apply writes whatever was put into the editor in the background; if nothing was put,
        // nothing new is written.
        settings.editor.apply();
        super.onDetachedFromWindow();
    }
}

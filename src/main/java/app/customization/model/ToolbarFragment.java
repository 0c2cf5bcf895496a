/*
 * Subclasses supply the toolbar views and applyFragmentArgs. The base calls applyFragmentArgs from
 * onViewCreated, after super, so views the subclass found in onCreateView already exist.
 * onMenuItemClick returns false, so every click counts as unhandled unless a subclass overrides
 * it.
 */
package app.customization.model;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * A picker screen with its own toolbar. The subclass finds mToolbar (and its custom titleView)
 * in onCreateView; once the view exists, the arguments the screen was started with are applied.
 * Menu items have no default action.
 */
public abstract class ToolbarFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    public Toolbar mToolbar;
    public TextView titleView;

    /** Applies a command carried by the starting intent (settings fragment arguments). */
    public abstract void applyFragmentArgs();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the arguments are applied again whenever the view is
        // recreated.
        applyFragmentArgs();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}

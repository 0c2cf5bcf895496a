/*
 * Click handler for the rate button of the rating prompt. It opens rating through
 * AboutPreFragment.rate, stores the current time in LauncherHelper.rateStartTime, and logs an
 * analytics event whose name depends on whether this is the first prompt.
 */
package app.billing;

import android.view.View;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.setting.fragment.AboutPreFragment;
import com.torrovex.launcher.util.OsUtil;

import com.welrovan.util.LauncherHelper;

public final class RateClickListener implements View.OnClickListener {
  public final Launcher launcher;
  public final boolean firstTime;

  public RateClickListener(Launcher launcher, boolean firstTime) {
    this.launcher = launcher;
    this.firstTime = firstTime;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    Launcher launcher = this.launcher;
    AboutPreFragment.rate(launcher);
    // Stored as wall-clock milliseconds, set only after rate has returned.
    LauncherHelper.rateStartTime = System.currentTimeMillis();
    if (this.firstTime) {
      OsUtil.onEvent(launcher, "new_rating_free_prime_first_time_p", "go_rating");
    } else {
      OsUtil.onEvent(launcher, "new_rating_free_prime_other_time_p", "go_rating");
    }
  }
}

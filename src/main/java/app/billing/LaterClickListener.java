/*
 * Click handler for the later button of the rating prompt that records an analytics event,
 * choosing the event name by whether this is the first time the prompt is shown.
 */
package app.billing;

import android.view.View;

import com.torrovex.launcher.Launcher;
import com.torrovex.launcher.util.OsUtil;

/**
 * Only logs "later". Unlike RateClickListener, it leaves LauncherHelper.rateStartTime unchanged.
 */
public final class LaterClickListener implements View.OnClickListener {
  public final boolean firstTime;
  public final Launcher launcher;

  public LaterClickListener(Launcher launcher, boolean firstTime) {
    this.firstTime = firstTime;
    this.launcher = launcher;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    Launcher launcher = this.launcher;
    // firstTime only selects the event name; both branches log the same later value.
    if (this.firstTime) {
      OsUtil.onEvent(launcher, "new_rating_free_prime_first_time_p", "later");
    } else {
      OsUtil.onEvent(launcher, "new_rating_free_prime_other_time_p", "later");
    }
  }
}

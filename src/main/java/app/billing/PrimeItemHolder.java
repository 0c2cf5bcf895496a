/*
 * RecyclerView holder that keeps the inflated item binding, so an adapter reaches the item's views
 * through binding.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.launcher.databinding.ActivityPrimeS20ItemBinding;

public final class PrimeItemHolder extends RecyclerView.ViewHolder {
  public final ActivityPrimeS20ItemBinding binding;

  public PrimeItemHolder(ActivityPrimeS20ItemBinding activityPrimeS20ItemBinding) {
    super(activityPrimeS20ItemBinding.getRoot());
    this.binding = activityPrimeS20ItemBinding;
  }
}

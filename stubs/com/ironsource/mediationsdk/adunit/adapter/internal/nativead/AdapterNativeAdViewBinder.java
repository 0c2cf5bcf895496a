// Stand-in for the ironSource SDK's native ad view binder, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}

// Stand-in for the ironSource SDK's ad info, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}

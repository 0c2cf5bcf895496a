// Stand-in for the ironSource SDK's network adapter base, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.ironsource.mediationsdk;

public abstract class AbstractAdapter {
}

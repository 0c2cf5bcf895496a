// Stand-in for the Unity ironSource-ads SDK's init listener, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.ironsourceads;

public interface InitListener {
    void onInitFailed(Object error);
}

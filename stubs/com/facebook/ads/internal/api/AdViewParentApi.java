// Stand-in for Meta Audience Network's ad-view parent callback (the SDK is not served by a
// registry): only the member the project's TaggedDispatcher implements.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}

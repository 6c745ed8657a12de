// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}

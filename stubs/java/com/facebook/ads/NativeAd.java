// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends LoadableAd {
    public NativeAd(Context context, String placementId) {
    }
}

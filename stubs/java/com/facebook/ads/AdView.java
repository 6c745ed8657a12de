// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place in the layout; it stays empty, so it takes no room. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}

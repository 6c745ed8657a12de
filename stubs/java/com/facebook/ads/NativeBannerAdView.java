// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView extends View {
    public enum Type {
        HEIGHT_100
    }

    private NativeBannerAdView(Context context) {
        super(context);
    }

    public static NativeBannerAdView render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new NativeBannerAdView(context);
    }
}

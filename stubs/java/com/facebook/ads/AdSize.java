// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}

// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

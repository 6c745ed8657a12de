// Stand-in for the ad service SDK (an ad service is not rebuilt here): no ad is ever filled;
// every load answers its listener with a no-fill error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the loadable ads share: the load config and the no-fill answer. */
abstract class LoadableAd implements Ad {
    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /** Answers on the main looper, after the caller has returned, as a network answer would. */
    public void loadAd(final LoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(LoadableAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
    }

    public static class LoadAdConfig {
        AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}

/*
 * Shows a closing screen that loads a native ad in onCreate and inserts it into
 * native_ad_container once it arrives. Back leaves for the home screen and ends the whole process,
 * and onDestroy releases the ad.
 */
package photoframe2020.modiphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class ThankYouActivity extends AppCompatActivity
{
    private final String tag = ThankYouActivity.class.getSimpleName();
    private NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        // The ad is normally created in onCreate, but the check keeps destroy from running on null
        // if the activity is torn down before that.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }




    private void loadNativeAd() {
        // The listener below reads this field; onDestroy releases the ad.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_id));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(tag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(tag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(tag, "Native ad is loaded and ready to be displayed!");
                View adView = NativeAdView.render(ThankYouActivity.this, nativeAd);
                LinearLayout nativeadcontainer = findViewById(R.id.native_ad_container);
                // The height is a fixed 800 pixels rather than dp, so the ad's on-screen size
                // changes with display density; the width fills the container.
                LinearLayout.LayoutParams adViewParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800);
                // Runs on each onAdLoaded call and adds a new view each time, so the container
                // holds one rendered ad per load.
                nativeadcontainer.addView(adView, adViewParams);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(tag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(tag, "Native ad impression logged!");
            }
        };

        // Request an ad

          nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }
}

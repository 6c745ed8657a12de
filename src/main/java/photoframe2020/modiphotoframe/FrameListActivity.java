/*
 * Shows a grid of frame thumbnails built from a fixed list of drawable pairs, with a banner ad and
 * a native banner ad loaded in onCreate. Tapping a cell builds an intent for ImageEditActivity
 * that carries the tapped item's frame id under "FrmID" and passes it to showInterstitialAd. That
 * method loads an interstitial and opens the editor only from its dismissal or error callback. The
 * close button finishes the screen directly, and onDestroy releases whichever ads exist.
 */
package photoframe2020.modiphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;

import photoframe2020.modiphotoframe.adapter.FrameAdapter;

public class FrameListActivity extends AppCompatActivity {
    /**
     * List order is grid order. onItemClick indexes this list by position, so reordering it
     * changes which frame each cell opens.
     */
    ArrayList<FrameItem> frames;

    private FrameAdapter adapter;

    private GridView gridView;
    ImageView closeButton;

    private Intent editIntent;

    private AdView bannerAd;

    private InterstitialAd interstitialAd;

    private NativeBannerAd nativeBannerAd;

    /**
     * The progress bar and the text below it act as placeholders in the native ad area until an ad
     * loads.
     */
    private ProgressBar adProgressBar;
    TextView adTextView;

    // Load Native banner ad
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id2));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Only onAdLoaded hides the placeholders, so after an error they stay visible.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The placeholders are hidden before the identity check, so even a load from a
                // replaced ad clears them.
                adProgressBar.setVisibility(View.GONE);
                adTextView.setVisibility(View.GONE);
                // Ignores loads reported for an ad other than the one this field now holds.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                LinearLayout adView =
                                findViewById(R.id.native_banner_ad_container);
                NativeBannerAdView nativeBannerAdView =
                        NativeBannerAdView.render(
                                FrameListActivity.this, nativeBannerAd,
                                NativeBannerAdView.Type.HEIGHT_100);
                // Each accepted load appends another rendered view to the container.
                adView.addView(nativeBannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    private void initFrames() {
        // A new list replaces any earlier one, so calling this again does not duplicate entries.
        frames = new ArrayList<>();
        frames.add(new FrameItem(R.drawable.thumb22, R.drawable.frame22));
        frames.add(new FrameItem(R.drawable.thum01, R.drawable.frame01));
        frames.add(new FrameItem(R.drawable.thum02, R.drawable.frame02));
        frames.add(new FrameItem(R.drawable.thumb30, R.drawable.frame30));
        frames.add(new FrameItem(R.drawable.thum03, R.drawable.frame03));
        frames.add(new FrameItem(R.drawable.thum04, R.drawable.frame04));
        frames.add(new FrameItem(R.drawable.thum05, R.drawable.frame05));
        frames.add(new FrameItem(R.drawable.thumb26, R.drawable.frame26));
        frames.add(new FrameItem(R.drawable.thum06, R.drawable.frame06));
        frames.add(new FrameItem(R.drawable.thum07, R.drawable.frame07));
        frames.add(new FrameItem(R.drawable.thum08, R.drawable.frame08));
        frames.add(new FrameItem(R.drawable.thum09, R.drawable.frame09));
        frames.add(new FrameItem(R.drawable.thum10, R.drawable.frame10));
        frames.add(new FrameItem(R.drawable.thum11, R.drawable.frame11));
        frames.add(new FrameItem(R.drawable.thum12, R.drawable.frame12));
        frames.add(new FrameItem(R.drawable.thumb25, R.drawable.frame25));

        frames.add(new FrameItem(R.drawable.thum13, R.drawable.frame13));
        frames.add(new FrameItem(R.drawable.thumb28, R.drawable.frame28));

        frames.add(new FrameItem(R.drawable.thum14, R.drawable.frame14));
        frames.add(new FrameItem(R.drawable.thumb24, R.drawable.frame24));

        frames.add(new FrameItem(R.drawable.thum15, R.drawable.frame15));
        frames.add(new FrameItem(R.drawable.thum16, R.drawable.frame16));
        frames.add(new FrameItem(R.drawable.thumb21, R.drawable.frame21));
        frames.add(new FrameItem(R.drawable.thum17, R.drawable.frame17));
        frames.add(new FrameItem(R.drawable.thum18, R.drawable.frame18));
        frames.add(new FrameItem(R.drawable.thumb27, R.drawable.frame27));
        frames.add(new FrameItem(R.drawable.thum19, R.drawable.frame19));
        frames.add(new FrameItem(R.drawable.thum20, R.drawable.frame20));
        frames.add(new FrameItem(R.drawable.thumb23, R.drawable.frame23));
        frames.add(new FrameItem(R.drawable.thumb29, R.drawable.frame29));
    }

    /**
     * Navigation waits for the ad. Only dismissal or a load error of the latest tap's ad starts
     * the edit screen, and finish() keeps back from returning to this list.
     */
    public void showInterstitialAd(final Intent intent) {
        // Each tap replaces this field; the ad it held is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The listener below captures the intent argument, so each ad opens the frame from the tap
        // that created it.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_id));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("", "Interstitial ad dismissed.");
                // The comparison is by reference against the field, which the next tap overwrites.
                if (ad != interstitialAd) {
                    return;
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (ad != interstitialAd) {
                    return;
                }
                startActivity(intent);
                // Without an ad the user still reaches the editor, just without the wait.
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the ad the field holds at this moment, with no check against the ad that
                // loaded.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("", "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    //------------ load banner ad
    public void loadBannerAd() {
        // The banner is added to its container before loading, so it takes its place in the layout
        // at once.
        bannerAd = new AdView(this, getString(R.string.banner_id2), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container1);
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        // These must be found before loadNativeBannerAd, because its load callback changes their
        // visibility.
        adProgressBar = findViewById(R.id.progreesBar_ads);
        adTextView = findViewById(R.id.text_ads_fb);

        // Both ads start loading before the grid is built, so a slow ad does not hold up the frame
        // list.
        loadNativeBannerAd();
        loadBannerAd();
        initFrames();
        gridView = findViewById(R.id.grid_Frame);
        closeButton = findViewById(R.id.imageView2);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing skips the interstitial and returns to the previous screen.
                finish();
            }
        });
        adapter = new FrameAdapter(this, frames);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The field is overwritten on every tap. Only the intent passed to
                // showInterstitialAd decides the destination.
                editIntent = new Intent(FrameListActivity.this, ImageEditActivity.class);
                editIntent.putExtra("FrmID", frames.get(position).getFrameId());

                showInterstitialAd(editIntent);
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Any ad may never have been created, and the interstitial exists only after a tap.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The ads are released before super.onDestroy, while the activity they were created with
        // is still in place.
        super.onDestroy();
    }
}

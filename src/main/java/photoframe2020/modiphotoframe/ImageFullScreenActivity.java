/*
 * Shows one photo, picked by the "position" index into the "filepath" string array extra, in two
 * image views. The user can go back, go home, share the file through a chooser, or delete it after
 * a confirmation dialog. onCreate wires the views, starts two ad loads, and starts a frame
 * slideshow on a view that opens R.string.url when tapped. filePaths and position are set once in
 * onCreate, and the share and delete handlers read them later. onDestroy destroys both ad objects
 * and clears the shared Handler, which ends the slideshow loop.
 */
package photoframe2020.modiphotoframe;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class ImageFullScreenActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    ImageView shareButton;
    ImageView deleteButton;
    ImageView homeButton;
    /**
     * Set in onCreate from the "filepath" extra. Together with position, it names the file that is
     * displayed, shared and deleted.
     */
    private String[] filePaths;
    Intent navIntent;
    private Bitmap bitmap;
    /**
     * Index into filePaths. It must be inside the array, because onCreate, share and delete all
     * index with it directly.
     */
    private int position;
    private NativeBannerAd nativeBannerAd;
    private AdView bannerAdView;
    private ProgressBar adProgressBar;
    TextView adTextView;
    private GifImageView quizImage;

    /**
     * Static, so a change affects every instance of this activity from its next post onward.
     */
    public static int slideDelay = 2000;
    /**
     * Index of the frame shown last. The runnable moves it through 1..4, then sets it to -1 so the
     * next step lands on 0.
     */
    private int frameIndex = 0;
    /** Runs the slideshow; onDestroy clears it, so the loop ends with the screen. */
    private final Handler slideHandler = new Handler();
    private View frameView;
    ImageView photoView, photoView1;
    /**
     * Five entries, so frameIndex reaches 4 (small5) before it wraps.
     */
    private int[] frameDrawables = {R.drawable.small1, R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5};


    /**
     * Creates the native banner, attaches the listener and starts the load. The ad is kept in a
     * field so the listener can compare against it and onDestroy can destroy it.
     */
    private void loadNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id2));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                adProgressBar.setVisibility(View.GONE);
                // The placeholder progress bar and text are hidden before the identity check, so
                // they go away even when the loaded ad is a different one.
                adTextView.setVisibility(View.GONE);


                // Only show the ad this listener was registered for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // The rendered view is appended to the container, so each successful load adds one
                // more child.
                LinearLayout adView = findViewById(R.id.native_banner_ad_container);
                // Create native UI using the ad metadata.
                NativeBannerAdView nativeBannerAdView = NativeBannerAdView.render(ImageFullScreenActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                adView.addView(nativeBannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Each run posts the next one, so the loop repeats every slideDelay ms until onDestroy.
     * Starting from 0, the first change comes after 2000 ms and the order is small2, small3,
     * small4, small5, small1, small2, and so on.
     */
    private void cycleFrames() {
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameIndex++;
                // The index is raised before use, so index 0 (small1) appears only after the wrap
                // below has set it to -1.
                frameView.setBackgroundResource(frameDrawables[frameIndex]);
                // Posting the next run before the wrap check is harmless, because that run fires
                // slideDelay ms later, after the reset has happened.
                cycleFrames();

                // Reset frameIndex to keep cycling
                if (frameIndex == frameDrawables.length - 1) {
                    // With -1, the next increment yields 0. For example, 4 shows small5, the reset
                    // gives -1, and the next run shows small1.
                    frameIndex = -1;
                }

            }
        }, slideDelay);
    }

    /**
     * Adds a 50-high banner to banner_container1 and starts its load. The view is kept in
     * bannerAdView so onDestroy can destroy it.
     */
    public void loadBannerAd() {

        bannerAdView = new AdView(this, getString(R.string.banner_id2), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container1);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
finish();

    }

    @Override
    public void onClick(View view) {
        // Only the home and share cases leave a value here. Back and unknown ids return before
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ivBack: {
                finish();
                return;
            }
            case R.id.ivHome:
                intent = new Intent(ImageFullScreenActivity.this, MainActivity.class);

                // Also stored in navIntent, the same field the frame view's click handler
                // overwrites.
                navIntent = intent;

                break;
            case R.id.ivShare:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The photo goes as a content URI that the receiver is granted to read.
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", new File(filePaths[position])));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent = Intent.createChooser(shareIntent, "share_via");
                break;
            default:
                return;
        }

        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        adProgressBar = findViewById(R.id.progreesBar_ads);
        adTextView = findViewById(R.id.text_ads_fb);

        loadNativeBannerAd();
        loadBannerAd();

        frameView = findViewById(R.id.img_qbads);
        cycleFrames();
        frameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses the navIntent field, replacing whatever the home button stored there.
                navIntent = new Intent(Intent.ACTION_VIEW);
                navIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(navIntent);
            }
        });

        quizImage = findViewById(R.id.quiz);
        quizImage.setImageResource(R.drawable.quiz);
        quizImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.url)));
                startActivity(intent);
            }
        });


        backButton = findViewById(R.id.ivBack);
        shareButton = findViewById(R.id.ivShare);
        deleteButton = findViewById(R.id.ivDelete);
        homeButton = findViewById(R.id.ivHome);
        photoView = findViewById(R.id.ivEditPhoto);
        photoView1 = findViewById(R.id.ivEditPhoto1);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If "position" is absent, getInt returns 0 and the first path is shown. getExtras itself
        // must be non-null here.
        position = bundle.getInt("position");

        // Must be non-null and longer than position, because the next step indexes it right away.
        filePaths = intent.getStringArrayExtra("filepath");

        // decodeFile returns null when the file can't be decoded, and the views then show no
        // image.
        bitmap = BitmapFactory.decodeFile(filePaths[position]);
        // The same bitmap object backs both views.
        photoView.setImageBitmap(bitmap);
        photoView1.setImageBitmap(bitmap);


        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One listener serves both dialog buttons, told apart by which. Only the positive
                // button touches the file.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                File file = new File(filePaths[position]);
                                if (file.exists()) {
                                    // finish runs whether or not the file existed or delete
                                    // succeeded, so the screen closes either way.
                                    file.delete();
                                }
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // No action, so the dialog closes and the photo stays.
                                break;
                        }
                    };
                };
                AlertDialog.Builder dialog = new AlertDialog.Builder(
                        ImageFullScreenActivity.this);
                dialog.setMessage("Delete this Photo?");
                dialog.setPositiveButton("Yes", listener);
                dialog.setNegativeButton("No", listener).show();

            }
        });

    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // A null token removes every pending runnable, which stops cycleFrames from touching
        // frameView after the activity is gone.
        slideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Displays the image at the path from the "imageresult" extra, with buttons to share it, set it as
 * wallpaper, rate the app, go home or go back. The targeted shares (WhatsApp, Facebook, Instagram)
 * first insert the bitmap into the MediaStore and send that content URI. They then target one
 * receiving activity, chosen by matching its class or package name. The "more" button instead
 * sends the file itself through FileProvider and a chooser. Ads and the frame slideshow follow the
 * same pattern as ImageFullScreenActivity: they are started in onCreate, and onDestroy destroys
 * the ads and clears the Handler.
 */
package photoframe2020.modiphotoframe;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ImageShareActivity extends AppCompatActivity implements View.OnClickListener {
    Intent homeIntent;
    private NativeBannerAd nativeBannerAd;
    private AdView bannerAdView;
    private ProgressBar adProgressBar;
    TextView adTextView;
    private GifImageView quizImage;

    /**
     * Static, so a change affects every instance of this activity from its next post onward.
     */
    public static int slideDelay = 2000;
    private int frameIndex = 0;
    /** Runs the slideshow; onDestroy clears it, so the loop ends with the screen. */
    private final Handler slideHandler = new Handler();
    private View frameView;
    /**
     * Five entries, so frameIndex reaches 4 (small5) before it wraps to -1 and then 0.
     */
    private int[] frameDrawables = {R.drawable.small1, R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5};


    /**
     * Creates the native banner and starts its load. On success the listener hides the placeholder
     * and appends a rendered view to native_banner_ad_container.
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
                // The placeholder is hidden before the identity check, so it goes away even when
                // the loaded ad is not the one stored in nativeBannerAd.
                adTextView.setVisibility(View.GONE);


                // Only show the ad this listener was registered for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                LinearLayout adView = findViewById(R.id.native_banner_ad_container);
                // Create native UI using the ad metadata.
                NativeBannerAdView nativeBannerAdView = NativeBannerAdView.render(ImageShareActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // The view is appended, so each successful load adds another child to the
                // container.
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
     * Each run posts the next one, every slideDelay ms until onDestroy. Starting from 0, the
     * order shown is small2, small3, small4, small5, small1, small2, and so on.
     */
    private void cycleFrames() {
        slideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameIndex++;
                // Incremented before use, so index 0 is shown only after a wrap has set frameIndex
                // to -1.
                frameView.setBackgroundResource(frameDrawables[frameIndex]);
                // Posting the next run before the wrap check is harmless, because that run fires
                // slideDelay ms later, after the reset below.
                cycleFrames();

                // Reset frameIndex to keep cycling
                if (frameIndex == frameDrawables.length - 1) {
                    // The next increment turns -1 into 0. For example, small5 at 4 is followed by
                    // small1.
                    frameIndex = -1;
                }

            }
        }, slideDelay);
    }

    /**
     * Adds a 50-high banner to banner_container1 and loads it. The field lets onDestroy destroy
     * it.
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

    /**
     * Decoded from imagePath in onCreate and shown in saveImageView. The WhatsApp, Facebook and
     * Instagram shares insert it into the MediaStore.
     */
    private Bitmap shareBitmap;
    /**
     * Static, so it holds the path set by the most recently created instance. The "more" share
     * reads it at tap time.
     */
    public static String imagePath;
    /**
     * A second, separate decode of the same file, shown in saveImageView1.
     */
    private Bitmap previewBitmap;
    ImageView wallpaperButton;
    ImageView facebookButton;
    ImageView moreButton;
    ImageView instaButton;
    ImageView backButton;
    ImageView whatsappButton;
    ImageView saveImageView;
    ImageView saveImageView1;
    ImageView homeButton;
    RelativeLayout rateLayout;
    /**
     * Holds the WhatsApp send intent after a share tap. The frame view's click handler overwrites
     * it with a view intent.
     */
    Intent whatsappIntent;

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this,
                MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity starts as
        // the only screen, with "ToHome" set to true.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("ToHome", true);
        startActivity(intent);
        finish();
        // Runs after finish and after MainActivity has been started, so the back press cannot land
        // on an earlier screen of the cleared task.
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Stays null when the WhatsApp lookup finds no match. That case returns early rather than
        // reaching startActivity.
        Intent intent = null;
        Toast mToast;
        switch (view.getId()) {
            case R.id.ivBackarrow: {
                finish();
                return;
            }
            case R.id.home:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                homeIntent = intent;
                break;

            case R.id.ivWhatsapp:


                whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                // Starts as a text share carrying the store link, title and subject. The type is
                // switched to image/jpeg once the stream is attached.
                whatsappIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id="
                        + getPackageName();
                whatsappIntent.putExtra(android.content.Intent.EXTRA_TITLE,
                        "Church Application");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "A new world begin");
                // The JPEG output goes to a throwaway stream. insertImage below receives the
                // bitmap itself.
                shareBitmap
                        .compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                // Each tap inserts a new MediaStore image titled "Title", so repeated shares add
                // repeated copies to the gallery.
                String pathphone = MediaStore.Images.Media.insertImage(getContentResolver(),
                        shareBitmap, "Title", null);
                Uri phoneImage = Uri.parse(pathphone);
                // Replaces the text/plain type, while the text extras stay on the intent alongside
                // the image stream.
                whatsappIntent.setType("image/jpeg");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, phoneImage);

                final PackageManager pm = getApplicationContext().getPackageManager();
                // Lists every activity that can handle this send. The first one whose class name
                // contains "whatsapp" becomes the explicit target.
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(whatsappIntent, 0);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (resolveInfo.activityInfo.name.contains("whatsapp")) {
                        final ActivityInfo activityInfo = resolveInfo.activityInfo;
                        final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        whatsappIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // setFlags replaces any existing flags with just the read grant for the
                        // stream URI.
                        whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.setComponent(name);
                        intent = whatsappIntent;
                        break;
                    }
                }
                // With no matching activity, the tap ends silently: no message and no chooser.
                if (intent == null) {
                    return;
                }

                break;
            case R.id.ivFacebook:


                Intent intentfacebook = new Intent(android.content.Intent.ACTION_SEND);
                intentfacebook.setType("text/plain");
                String shareBodyfb = "https://play.google.com/store/apps/details?id="
                        + getPackageName();
                intentfacebook.putExtra(android.content.Intent.EXTRA_TITLE,
                        getResources().getString(R.string.app_name));
                intentfacebook.putExtra(Intent.EXTRA_TEXT, shareBodyfb);
                intentfacebook.putExtra(Intent.EXTRA_SUBJECT, "A new world begin");
                shareBitmap
                        .compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                String pathfb = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, "Title", null);
                Uri fbimage = Uri.parse(pathfb);
                Log.println(Log.ASSERT, "pppp", fbimage + "");

                intentfacebook.setType("image/jpeg");
                intentfacebook.putExtra(Intent.EXTRA_STREAM, fbimage);

                final PackageManager pmfb = getApplicationContext().getPackageManager();
                List<ResolveInfo> resolveInfosfb = pmfb.queryIntentActivities(intentfacebook, 0);
                for (ResolveInfo resolveInfo : resolveInfosfb) {
                    // Matches on the activity class name containing "facebook". A match is started
                    // right away and returns. Otherwise the loop ends and a toast is shown.
                    if (resolveInfo.activityInfo.name.contains("facebook")) {
                        final ActivityInfo activityInfo = resolveInfo.activityInfo;
                        final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        intentfacebook.addCategory(Intent.CATEGORY_LAUNCHER);
                        intentfacebook.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intentfacebook.setComponent(name);
                        startActivity(intentfacebook);
                        return;
                    }
                }
                mToast = Toast.makeText(ImageShareActivity.this, "facebook App is not installed", Toast.LENGTH_SHORT);
                mToast.show();
                return;

            case R.id.ivInsta:

                Intent intentinst = new Intent(Intent.ACTION_SEND);
                intentinst.setType("image/jpeg");
                shareBitmap
                        .compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                String pathinstg = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, "Title", null);
                intentinst.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathinstg));
                // setPackage limits the query below to that package, so the list is empty when it
                // is not installed, which leads to the toast.
                intentinst.setPackage("com.instagram.android");
                PackageManager managerinstg = getPackageManager();
                List<ResolveInfo> info = managerinstg
                        .queryIntentActivities(intentinst,
                                PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : info) {
                    if (resolveInfo.activityInfo.packageName
                            .startsWith("com.instagram.android")) {
                        // Makes the intent explicit for the first matching activity.
                        intentinst.setClassName(
                                resolveInfo.activityInfo.packageName,
                                resolveInfo.activityInfo.name);
                        startActivity(intentinst);
                        return;

                    }
                }
                mToast = Toast.makeText(ImageShareActivity.this, "Instagram App is not installed", Toast.LENGTH_SHORT);
                mToast.show();
                return;

            case R.id.ivMore:
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Shares the file named by the "imageresult" extra through a chooser, rather than a
                // media-store copy, as a content URI that the receiver is granted to read.
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", new File(imagePath)));
                // Lets the receiving app read the FileProvider URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent = Intent.createChooser(shareIntent, "share_via");
                break;

            case R.id.ivWallpaper:
                // Reads the bitmap back from saveImageView, which setImageBitmap filled with a
                // BitmapDrawable, so the cast holds.
                Bitmap bitmapwallpaper = ((BitmapDrawable) saveImageView.getDrawable()).getBitmap();
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // clear() restores the system default first, so the default stays if setBitmap
                    // then fails. An IOException ends the tap with a message.
                    myWallpaperManager.clear();
                    myWallpaperManager.setBitmap(bitmapwallpaper);
                } catch (IOException e) {
                    Toast.makeText(ImageShareActivity.this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }


                // The wallpaper path never reaches startActivity, whether setBitmap succeeded or
                // not.
                return;
            case R.id.rate:
                final String appPackageName = getPackageName();

                try {
                    // The market scheme needs a store app to handle it. If none does,
                    // ActivityNotFoundException leads to the web page for the same package.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(in);

                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));

                }

                return;
            default:
                return;
        }
        // Reached only from home, "more", and WhatsApp with a match. Every other case starts its
        // own activity or returns.
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);

        adProgressBar = findViewById(R.id.progreesBar_ads);
        adTextView = findViewById(R.id.text_ads_fb);

        loadNativeBannerAd();
        loadBannerAd();

        frameView = findViewById(R.id.img_qbads);
        cycleFrames();
        frameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses the whatsappIntent field for a view of R.string.url, replacing any share
                // intent stored there.
                whatsappIntent = new Intent(Intent.ACTION_VIEW);
                whatsappIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(whatsappIntent);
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

        saveImageView = findViewById(R.id.ivSaveImage);
        saveImageView1 = findViewById(R.id.ivSaveImage1);
        backButton = findViewById(R.id.ivBackarrow);
        rateLayout = findViewById(R.id.rate);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent. Every decode and the "more" share
        // depend on this path.
        imagePath = intent.getStringExtra("imageresult");

        // Decoded twice, so the two views hold distinct bitmap objects and only shareBitmap is
        // used for sharing.
        shareBitmap = BitmapFactory.decodeFile(imagePath);
        previewBitmap = BitmapFactory.decodeFile(imagePath);

        saveImageView.setImageBitmap(shareBitmap);
        saveImageView1.setImageBitmap(previewBitmap);

        whatsappButton = findViewById(R.id.ivWhatsapp);
        facebookButton = findViewById(R.id.ivFacebook);
        instaButton = findViewById(R.id.ivInsta);
        homeButton = findViewById(R.id.home);
        wallpaperButton = findViewById(R.id.ivWallpaper);
        moreButton = findViewById(R.id.ivMore);


        // All these buttons route through onClick, which dispatches on view id. The rate entry is
        // a RelativeLayout rather than an ImageView.
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed only if their load methods ran. Both fields are set in
        // onCreate.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // A null token removes all pending runnables, ending the cycleFrames loop before the
        // activity is torn down.
        slideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}

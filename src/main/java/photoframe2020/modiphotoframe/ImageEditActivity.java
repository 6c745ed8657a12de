/*
 * Runs the photo frame editor screen: the user loads a photo from the gallery or camera, shown
 * with a frame image, and can add overlays, color effects, brightness, a horizontal flip, image
 * stickers and text stickers before saving the composed canvas as a JPEG. onCreate wires the tool
 * buttons, sticker options and effect buttons to onClick, which either toggles a tool panel
 * through the shared panelClosed flag or starts a picker activity. onActivityResult turns each
 * returned result into a new photo bitmap or a sticker view added to canvasLayout. Saving writes
 * canvasLayout's drawing cache to a file, after which showAdThenShare loads an interstitial ad
 * and, once it is dismissed or fails, has the file scanned and passes its path to
 * ImageShareActivity. Runtime permissions are requested at startup and before gallery or camera
 * use, and onRequestPermissionsResult resumes the gallery flow once access is granted.
 */
package photoframe2020.modiphotoframe;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import dmax.dialog.SpotsDialog;
import photoframe2020.modiphotoframe.adapter.StickerAdapter1;
import photoframe2020.modiphotoframe.adapter.StickerAdapter2;
import photoframe2020.modiphotoframe.adapter.StickerAdapter3;
import photoframe2020.modiphotoframe.adapter.StickerAdapter4;
import photoframe2020.modiphotoframe.adapter.StickerAdapter5;
import photoframe2020.modiphotoframe.adapter.StickerAdapter6;
import photoframe2020.modiphotoframe.adapter.StickerAdapter7;
import photoframe2020.modiphotoframe.adapter.StickerAdapter8;
import photoframe2020.modiphotoframe.adapter.StickerAdapter9;
import photoframe2020.modiphotoframe.adapter.ThumbnailAdapter;
import photoframe2020.modiphotoframe.listener.PhotoTouchListener;
import photoframe2020.modiphotoframe.sticker.ImageSticker;
import photoframe2020.modiphotoframe.sticker.StickerView;
import photoframe2020.modiphotoframe.sticker.TextSticker;

import pl.droidsonroids.gif.GifImageView;

public class ImageEditActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the gallery picker started by pickImageFromGallery; onActivityResult
     * matches on it to decode the chosen image into photoImage.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Request code for the capture started by openCamera; its result carries the picture as a
     * bitmap in the returned intent's "data" extra.
     */
    private static final int CAMERA_PHOTO = 101;
    /**
     * Request code shared by requestCameraPermissions and the matching case of
     * onRequestPermissionsResult; both must use this same value for the answer to be routed back
     * to that case.
     */
    private static final int MultiplePermissionsRequestCode = 18;
    private static final String TAG = "ImageEditActivity";

    /**
     * Request code for Text_screenActivity. The sticker pickers use 7 to 15 and the permission
     * requests use 0, 5 and 18, so this value has to stay distinct from all of those and from 1
     * and 101.
     */
    private static final int SELECT_TEXT = 24;


     ImageView frameImage;
     ImageView photoImage;
     ImageView saveButton;
    ImageView effectButton, overlayButton;

     SeekBar brightnessBar;
     LinearLayout iconLayout;
     RelativeLayout editorLayout;
     RelativeLayout canvasLayout;
     HorizontalListView overlayList, frameList;
     /**
      * Drawable resource id read from the launching intent's "FrmID" extra and shown in frameImage
      * as soon as the screen opens.
      */
     private int frameId;
     private Uri imageUri;
     private Bundle extras;
     /**
      * Holds the adapter built last; setupFrameList overwrites the one setupEffectList stored
      * here, while each list view keeps its own adapter through setAdapter.
      */
     private ThumbnailAdapter thumbAdapter;
    /**
     * Overlay choices in on-screen order; position 0 is the entry that clears the overlay. The
     * list is rebuilt from scratch each time loadEffectItems runs.
     */
    private ArrayList<FrameItem> effectItems;
     private LinearLayout effectListLayout;
     ImageView effectItemImage;
     ImageView effectImage;
     ImageView editingImage;
    private String savedFileName;
    /**
     * Frame choices in on-screen order; tapping position 0 empties frameImage instead of showing a
     * frame.
     */
    private ArrayList<FrameItem> frameItems;
    /**
     * One flag shared by all tool panels, true when none is open. A panel button opens its own
     * panel only while this is true; while it is false, any panel button closes every panel and
     * sets it back to true.
     */
    private boolean panelClosed = true;
     ImageView galleryButton, cameraButton, frameButton, stickerButton, textButton, brightnessButton, flipButton;
     Intent pendingIntent;
     LinearLayout stickerLayout;
     ImageView stickerOption1, stickerOption2, stickerOption3, stickerOption4, stickerOption5, stickerOption6, stickerOption7, stickerOption8, stickerOption9;

    private GifImageView quizGif;
    private InterstitialAd interstitialAd;
    private ProgressDialog adProgressDialog,loadingDialog;


    /**
     * Asks in a single request for whichever of storage-write and camera access is still missing,
     * and returns true only when both are already granted. When something is missing the request
     * goes out and false comes back at once; the answer arrives later in
     * onRequestPermissionsResult under MultiplePermissionsRequestCode. For example, with storage
     * granted and camera denied, the array holds only CAMERA.
     */
    private boolean requestCameraPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // An empty list means nothing is left to ask for, so no system dialog is shown and the
        // caller can go ahead.
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    MultiplePermissionsRequestCode);
        }
        return false;
    }

    /**
     * Target file of the latest save; the save handler sets it before calling showAdThenShare,
     * whose callbacks read its path for the media scan and the share screen.
     */
    File savedFile = null;

    /**
     * Every image sticker view added to canvasLayout, kept so their control items can be hidden
     * before a save or tool action. Entries are cast to StickerView in hideStickerControls and to
     * ImageSticker in the save handler.
     */
    private ArrayList<View> imageStickers = new ArrayList<>();
    /**
     * Every TextSticker added from the text screen's result, tracked for the same hiding of
     * control items.
     */
    private ArrayList<View> textStickers = new ArrayList<>();
    private ImageView effect10Button;
    private ImageView effect11Button;
    private ImageView effect12Button;
    private ImageView effect13Button;
    private ImageView effect14Button;
    private ImageView effect15Button;
    private ImageView effect16Button;
    private ImageView effect17Button;
    private ImageView effect18Button;
    private ImageView effect19Button;
    private ImageView effect1Button;
    private ImageView effect20Button;
    private ImageView effect9Button;
    private ImageView effect8Button;
    private ImageView effect7Button;
    private ImageView effect6Button;
    private ImageView effect5Button;
    private ImageView effect4Button;
    private ImageView effect3Button;
    private ImageView effect2Button;
    private ImageView effect21Button;
    private ImageView effect22Button;
    private ImageView effectOriginalButton;

    // type 22 mirrors horizontally, 23 vertically; any other type gives null
    public static Bitmap flipBitmap(Bitmap source, int type) {
        // A negative scale on one axis mirrors the image along that axis; the matrix starts as
        // identity, so the mirror is the only transform applied.
        Matrix matrix = new Matrix();
        switch (type) {
            case 22:
                matrix.preScale(-1, 1);
                break;
            case 23:
                matrix.preScale(1, -1);
                break;
            default:
                return null;
        }

        // createBitmap maps the whole source rectangle through the matrix and places the result at
        // the origin, so the mirrored bitmap keeps the source's width and height; true asks for
        // filtered sampling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns true when the camera may be used right now. Below Android 6.0 permissions are
     * granted at install, so the check passes. Otherwise a missing grant starts a request with
     * code 0 and returns false; onRequestPermissionsResult has no case for 0, so after granting,
     * the user taps the camera button again to open it.
     */
    private boolean checkCameraPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);

        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);

        }
        return false;
    }

    /**
     * Starts a chooser over apps that can pick an image; the selection comes back to
     * onActivityResult under PICK_IMAGE_REQUEST as a content Uri in the result data.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    private void openCamera() {
        // No output Uri is supplied, so the camera app returns its picture as a small bitmap in
        // the result's "data" extra, which onActivityResult reads.
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera_intent, CAMERA_PHOTO);
    }

    /**
     * Sets control items hidden on every tracked image and text sticker so they are not drawn when
     * the canvas is captured; null entries are skipped. Called at the start of most tool actions
     * and whenever canvasLayout's touch listener fires.
     */
    private void hideStickerControls() {
        for (int i = 0; i < imageStickers.size(); i++) {
            if (imageStickers.get(i) != null) {
                ((StickerView) imageStickers.get(i)).setControlItemsHidden(true);
            }
        }
        for (int i = 0; i < textStickers.size(); i++) {
            if (textStickers.get(i) != null) {
                ((TextSticker) textStickers.get(i)).setControlItemsHidden(true);
            }
        }
    }



    /**
     * Builds the overlay list shown in overlayList. Each FrameItem pairs a thumbnail resource with
     * the image that setupEffectList puts into effectImage; list order is display order, and index
     * 0 is the clearing entry whose image is never shown because a tap on it returns early.
     */
    private void loadEffectItems() {
        this.effectItems = new ArrayList<>();
        this.effectItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.noeffect));
        this.effectItems.add(new FrameItem(R.drawable.e2_thumb, R.drawable.e2));
        this.effectItems.add(new FrameItem(R.drawable.e3_thumb, R.drawable.e3));
        this.effectItems.add(new FrameItem(R.drawable.e11_thumb, R.drawable.e11));
        this.effectItems.add(new FrameItem(R.drawable.e12_thumb, R.drawable.e12));
        this.effectItems.add(new FrameItem(R.drawable.e6_thumb, R.drawable.e6));
        this.effectItems.add(new FrameItem(R.drawable.e7_thumb, R.drawable.e7));
        this.effectItems.add(new FrameItem(R.drawable.e8_thumb, R.drawable.e8));
        this.effectItems.add(new FrameItem(R.drawable.e9_thumb, R.drawable.e9));
        this.effectItems.add(new FrameItem(R.drawable.e10_thumb, R.drawable.e10));
        this.effectItems.add(new FrameItem(R.drawable.e13_thumb, R.drawable.e13));
        this.effectItems.add(new FrameItem(R.drawable.e14_thumb, R.drawable.e14));
        this.effectItems.add(new FrameItem(R.drawable.e15_thumb, R.drawable.e15));
        this.effectItems.add(new FrameItem(R.drawable.e1_thumb, R.drawable.e1));
        this.effectItems.add(new FrameItem(R.drawable.e4_thumb, R.drawable.e4));
        this.effectItems.add(new FrameItem(R.drawable.e5_thumb, R.drawable.e5));


        // This second group is appended after the first, so its positions continue from where the
        // first group ends; inserting above shifts every later position.
        this.effectItems.add(new FrameItem(R.drawable.t1, R.drawable.o1));
        this.effectItems.add(new FrameItem(R.drawable.t2, R.drawable.o2));
        this.effectItems.add(new FrameItem(R.drawable.t3, R.drawable.o3));
        this.effectItems.add(new FrameItem(R.drawable.t4, R.drawable.o4));
        this.effectItems.add(new FrameItem(R.drawable.t5, R.drawable.o5));
        this.effectItems.add(new FrameItem(R.drawable.t6, R.drawable.o6));
        this.effectItems.add(new FrameItem(R.drawable.t7, R.drawable.o7));
        this.effectItems.add(new FrameItem(R.drawable.t8, R.drawable.o8));
        this.effectItems.add(new FrameItem(R.drawable.t9, R.drawable.o9));
        this.effectItems.add(new FrameItem(R.drawable.t10, R.drawable.o10));
        this.effectItems.add(new FrameItem(R.drawable.t11, R.drawable.o11));
        this.effectItems.add(new FrameItem(R.drawable.t12, R.drawable.o12));
        this.effectItems.add(new FrameItem(R.drawable.t13, R.drawable.o13));


    }


    /**
     * Builds the frame list for frameList in display order. Index 0 carries a placeholder
     * thumbnail, and its image is never used because a tap at position 0 only clears frameImage;
     * index 1 applies the first frame.
     */
    private void loadFrameItems() {
        this.frameItems = new ArrayList<>();
        this.frameItems.add(new FrameItem(R.drawable.ic_panel_none, R.drawable.frame01));
        this.frameItems.add(new FrameItem(R.drawable.thum01, R.drawable.frame01));
        this.frameItems.add(new FrameItem(R.drawable.thum02, R.drawable.frame02));
        this.frameItems.add(new FrameItem(R.drawable.thum03, R.drawable.frame03));
        this.frameItems.add(new FrameItem(R.drawable.thum04, R.drawable.frame04));
        this.frameItems.add(new FrameItem(R.drawable.thum05, R.drawable.frame05));
        this.frameItems.add(new FrameItem(R.drawable.thum06, R.drawable.frame06));
        this.frameItems.add(new FrameItem(R.drawable.thum07, R.drawable.frame07));
        this.frameItems.add(new FrameItem(R.drawable.thum08, R.drawable.frame08));
        this.frameItems.add(new FrameItem(R.drawable.thum09, R.drawable.frame09));
        this.frameItems.add(new FrameItem(R.drawable.thum10, R.drawable.frame10));
        this.frameItems.add(new FrameItem(R.drawable.thum11, R.drawable.frame11));
        this.frameItems.add(new FrameItem(R.drawable.thum12, R.drawable.frame12));
        this.frameItems.add(new FrameItem(R.drawable.thum13, R.drawable.frame13));
        this.frameItems.add(new FrameItem(R.drawable.thum14, R.drawable.frame14));
        this.frameItems.add(new FrameItem(R.drawable.thum15, R.drawable.frame15));
        this.frameItems.add(new FrameItem(R.drawable.thum16, R.drawable.frame16));
        this.frameItems.add(new FrameItem(R.drawable.thum17, R.drawable.frame17));
        this.frameItems.add(new FrameItem(R.drawable.thum18, R.drawable.frame18));
        this.frameItems.add(new FrameItem(R.drawable.thum19, R.drawable.frame19));
        this.frameItems.add(new FrameItem(R.drawable.thum20, R.drawable.frame20));
        this.frameItems.add(new FrameItem(R.drawable.thumb21, R.drawable.frame21));
        this.frameItems.add(new FrameItem(R.drawable.thumb22, R.drawable.frame22));
        this.frameItems.add(new FrameItem(R.drawable.thumb23, R.drawable.frame23));
        this.frameItems.add(new FrameItem(R.drawable.thumb24, R.drawable.frame24));
        this.frameItems.add(new FrameItem(R.drawable.thumb25, R.drawable.frame25));
        this.frameItems.add(new FrameItem(R.drawable.thumb26, R.drawable.frame26));
        this.frameItems.add(new FrameItem(R.drawable.thumb27, R.drawable.frame27));
        this.frameItems.add(new FrameItem(R.drawable.thumb28, R.drawable.frame28));
        this.frameItems.add(new FrameItem(R.drawable.thumb29, R.drawable.frame29));
        this.frameItems.add(new FrameItem(R.drawable.thumb30, R.drawable.frame30));
    }

    // 100 is neutral; above lightens with white, below darkens with black
    public static PorterDuffColorFilter brightnessFilter(int value) {
        int color;
        // Worked example: value 150 gives (50 * 255) / 100 = 127 with integer division, a white
        // layer at about half alpha drawn over every pixel; value 100 gives alpha 0, so nothing
        // visible changes.
        if (value >= 100) {
            color = ((value - 100) * 255) / 100;
            return new PorterDuffColorFilter(Color.argb(color, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        // Value 40 gives (60 * 255) / 100 = 153, a black layer at that alpha; SRC_ATOP draws it
        // only where the image has coverage, so transparent areas are not darkened. Inputs must
        // stay between 0 and 200 for the alpha to stay within 0 to 255.
        color = ((100 - value) * 255) / 100;
        return new PorterDuffColorFilter(Color.argb(color, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Fills overlayList and sets its click handling. It needs overlayList and effectImage already
     * found, which onCreate ensures by calling it after those lookups.
     */
    private void setupEffectList() {
        loadEffectItems();
        this.thumbAdapter = new ThumbnailAdapter(this, this.effectItems);
        this.overlayList.setAdapter(this.thumbAdapter);
        this.overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first means a tap on position 0 leaves effectImage empty instead of
                // keeping the previous overlay.
                effectImage.setImageResource(0);
                if (position == 0) {
                    return;
                }
                // Any other position shows that item's image resource in effectImage, replacing
                // whatever overlay was there.
                effectImage.setImageResource(effectItems.get(position).getImageResId());
            }
        });
    }


    /**
     * Same pattern as setupEffectList, applied to frames: it needs frameList and frameImage set,
     * and position 0 removes the frame.
     */
    private void setupFrameList() {
        loadFrameItems();
        this.thumbAdapter = new ThumbnailAdapter(this, this.frameItems);
        this.frameList.setAdapter(this.thumbAdapter);
        this.frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // frameImage is emptied before the check, so position 0 also removes the frame
                // shown since onCreate from the "FrmID" extra.
                frameImage.setImageResource(0);
                if (position == 0) {
                    return;
                }
                frameImage.setImageResource(frameItems.get(position).getImageResId());
            }
        });
    }




    /**
     * Shows a two-button dialog whose OK and Cancel both report to the one listener; the listener
     * tells them apart by its which argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showConfirmDialog(String str, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(str).setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", onClickListener);
        builder.create().show();
    }

    /**
     * Loads a fresh interstitial ad on each call and moves on to the share screen only from its
     * dismiss or error callback. It reads savedFile, so the save handler must have written the
     * file before calling it.
     */
    public void showAdThenShare(final Intent intent) {
        // The ad placement id comes from the string resource interstitial_id2.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_id2));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
                // The media scanner broadcast asks the system to index the new file so gallery
                // apps can list it; its absolute path then goes to ImageShareActivity under
                // "imageresult", and finish removes the editor from the back stack.
                Intent sharingIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                sharingIntent.setData(Uri.fromFile(savedFile));
                sendBroadcast(sharingIntent);
                Intent in = new Intent(ImageEditActivity.this, ImageShareActivity.class);
                in.putExtra("imageresult", savedFile.getAbsolutePath());
                startActivity(in);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A load failure takes the same path as a dismissal, so when no ad is available
                // the user still reaches the share screen with the saved file.
                Intent sharingIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                sharingIntent.setData(Uri.fromFile(savedFile));
                sendBroadcast(sharingIntent);
                Intent in = new Intent(ImageEditActivity.this, ImageShareActivity.class);
                in.putExtra("imageresult", savedFile.getAbsolutePath());
                startActivity(in);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad as soon as it is loaded
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Loading runs asynchronously: this method returns at once and the listener above drives
        // every step that follows.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }



    /**
     * Routes each returned result by request code. Gallery and camera results replace the bitmap
     * in photoImage, the text screen result becomes a TextSticker, and codes 7 to 15 become an
     * ImageSticker taken from the matching adapter's stickerIds. A result code other than
     * RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            imageUri = data.getData();
            try {
                // getBitmap decodes the full image from the content Uri; on IOException the trace
                // is printed and photoImage keeps its previous content.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                photoImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_PHOTO && resultCode == RESULT_OK) {

            // Reads the small bitmap the camera app puts in the "data" extra when no output Uri
            // was given by openCamera.
            bitmap = (Bitmap) data.getExtras().get("data");
            photoImage.setImageBitmap(bitmap);
        } else if (requestCode == SELECT_TEXT && resultCode == RESULT_OK && data != null) {

            TextSticker textSticker = new TextSticker(this);
            Bundle result = data.getExtras();
            // The text screen returns the text under "pass", the asset path of a font under
            // "fonts" and a color int under "color"; the typeface is created from the app's assets
            // at that path.
            String text = result.getString("pass");
            String fonts = result.getString("fonts");
            int color = result.getInt("color");
            textSticker.setText(text);
            textSticker.setColor(color);
            textSticker.setTypeFace(Typeface.createFromAsset(getAssets(), fonts));
            // Adding the sticker to both textStickers and canvasLayout puts it into the saved
            // canvas and within reach of hideStickerControls.
            textStickers.add(textSticker);
            canvasLayout.addView(textSticker);

        } else if (requestCode == 7 && resultCode == RESULT_OK && data != null) {

            // Request codes 7 to 15 belong to the nine sticker pickers, paired in order with
            // StickerAdapter1 to StickerAdapter9. "abc" is an index
            // into that adapter's stickerIds and must be in range; a missing key reads as 0.
            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter1.stickerIds[pos]);
            // Like text stickers, each image sticker is tracked in imageStickers and added to
            // canvasLayout, so it is drawn into the saved bitmap and its controls can be hidden.
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 8 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            // Code 8 reads from StickerAdapter2, keeping the pairing with the second sticker
            // option in onClick.
            imageSticker.setImageResource(StickerAdapter2.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 9 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter3.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter4.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 11 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter5.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter6.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter7.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 14 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            imageSticker.setImageResource(StickerAdapter8.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        } else if (requestCode == 15 && resultCode == RESULT_OK && data != null) {

            ImageSticker imageSticker = new ImageSticker(this);
            Bundle arguments = data.getExtras();
            int pos = arguments.getInt("abc");
            // Code 15 is the last picker code; a tenth picker would need its own code, a branch
            // here and a launch case in onClick.
            imageSticker.setImageResource(StickerAdapter9.stickerIds[pos]);
            imageStickers.add(imageSticker);
            canvasLayout.addView(imageSticker);

        }
    }

    /**
     * Back leaves the editor without saving; the canvas and stickers are discarded with the
     * activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles clicks for every tool button, sticker option and effect button registered in
     * onCreate, by view id. The effect, overlay, frame, brightness and sticker panels share
     * panelClosed, so only one opens at a time; for example, with overlays open, a tap on frames
     * closes the overlay list and a second tap opens frames.
     */
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.ivEffect: {
                hideStickerControls();

                // Every tool except camera and gallery needs a photo first; without one a toast is
                // shown and the panels stay as they are.
                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (panelClosed) {
                    // Opens the row of filter buttons and hides every other panel, so only this
                    // one is visible.
                    effectListLayout.setVisibility(View.VISIBLE);  //ef_list
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    effectListLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = true;
                }
            }
            break;


            case R.id.ivOverLay: {
                hideStickerControls();

                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (panelClosed) {
                    // Opens the overlay list, whose clicks set effectImage through
                    // setupEffectList's listener.
                    overlayList.setVisibility(View.VISIBLE); //effect_list
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    overlayList.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = true;
                }
            }
            break;

            case R.id.ivFrame: {
                hideStickerControls();
                // Same toggle as the cases above, written with early returns; without a photo only
                // the toast is shown.
                if (this.photoImage.getDrawable() != null) {
                    if (this.panelClosed) {
                        this.frameList.setVisibility(View.VISIBLE);
                        this.brightnessBar.setVisibility(View.GONE);
                        this.overlayList.setVisibility(View.GONE);
                        this.effectListLayout.setVisibility(View.GONE);
                        this.stickerLayout.setVisibility(View.GONE);
                        this.panelClosed = false;
                        return;
                    }
                    this.frameList.setVisibility(View.GONE);
                    this.brightnessBar.setVisibility(View.GONE);
                    this.overlayList.setVisibility(View.GONE);
                    this.effectListLayout.setVisibility(View.GONE);
                    this.stickerLayout.setVisibility(View.GONE);
                    this.panelClosed = true;
                    return;
                }
                Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
            }
            break;

            case R.id.ivCamera: {

                // On Android 6.0 and later, checkCameraPermission may start a request and return
                // false, in which case this tap ends without opening the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkCameraPermission()) {
                        return;
                    }
                }

                openCamera();
            }
            break;

            case R.id.ivFlip: {
                hideStickerControls();
                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bitmap is taken from the drawable, so photoImage must hold a BitmapDrawable,
                // as setImageBitmap from the gallery or camera result provides.
                Bitmap photo = ((BitmapDrawable) photoImage.getDrawable()).getBitmap();
                // Type 22 selects the left-right mirror in flipBitmap; each tap mirrors the
                // current bitmap again, so two taps restore the original orientation.
                photoImage.setImageBitmap(flipBitmap(photo, 22));
                effectListLayout.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
            }
            break;

            case R.id.ivGallery: {
                hideStickerControls();
                // On Android 6.0 and later without read-storage access, the request goes out with
                // code 5 and this tap stops; a grant opens the picker from
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                return;
                }
                pickImageFromGallery();

            }
            break;

            case R.id.ivBrightness: {
                hideStickerControls();

                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (panelClosed) {
                    // Shows the brightness seek bar; the filter itself is applied live by the
                    // change listener set in onCreate.
                    brightnessBar.setVisibility(View.VISIBLE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    brightnessBar.setVisibility(View.GONE);
                    stickerLayout.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = true;
                }
            }
            break;

            case R.id.ivSticker: {
                hideStickerControls();
                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (panelClosed) {
                    // Shows the row of nine sticker option buttons, each of which starts its own
                    // picker in the cases below.
                    stickerLayout.setVisibility(View.VISIBLE);
                    brightnessBar.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    panelClosed = false;
                } else {
                    stickerLayout.setVisibility(View.GONE);
                    brightnessBar.setVisibility(View.GONE);
                    overlayList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);
                    panelClosed = true;
                }
            }
            break;

            case R.id.ivText: {
                hideStickerControls();
                if (photoImage.getDrawable() == null) {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text screen's result arrives in onActivityResult under SELECT_TEXT; the
                // panels are hidden while it is open.
                startActivityForResult(new Intent(getApplicationContext(), Text_screenActivity.class), SELECT_TEXT);
                brightnessBar.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
            }
            break;

            case R.id.sticker1: {
                // Sticker options launch Sticker1Activity to Sticker9Activity with request codes 7
                // to 15 in the same order; onActivityResult reads StickerAdapter1 to
                // StickerAdapter9 by those codes, so both sides must stay aligned.
                startActivityForResult(new Intent(getApplicationContext(), Sticker1Activity.class), 7);
            }
            break;

            case R.id.sticker2: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker2Activity.class), 8);
            }
            break;

            case R.id.sticker3: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker3Activity.class), 9);
            }
            break;

            case R.id.sticker4: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker4Activity.class), 10);
            }
            break;

            case R.id.sticker5: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker5Activity.class), 11);
            }
            break;

            case R.id.sticker6: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker6Activity.class), 12);
            }
            break;

            case R.id.sticker7: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker7Activity.class), 13);
            }
            break;

            case R.id.sticker8: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker8Activity.class), 14);
            }
            break;

            case R.id.sticker9: {
                startActivityForResult(new Intent(getApplicationContext(), Sticker9Activity.class), 15);
            }
            break;




            case R.id.ef1: {
                // Each effect button applies the filter of the same number from ImageFilters to
                // photoImage; onCreate applies the same call to the button itself, so the button
                // shows what its effect looks like.
                ImageFilters.applyEffect1(photoImage);
                break;
            }
            case R.id.ef2: {
                ImageFilters.applyEffect2(photoImage);
                break;
            }
            case R.id.ef3: {
                ImageFilters.applyEffect3(photoImage);
                break;
            }

            case R.id.ef4: {
                ImageFilters.applyEffect4(photoImage);
                break;
            }

            case R.id.ef5: {
                ImageFilters.applyEffect5(photoImage);
                break;
            }

            case R.id.ef6: {
                ImageFilters.applyEffect6(photoImage);
                break;
            }

            case R.id.ef7: {
                ImageFilters.applyEffect7(photoImage);
                break;
            }

            case R.id.ef8: {
                ImageFilters.applyEffect8(photoImage);
                break;
            }

            case R.id.ef9: {
                ImageFilters.applyEffect9(photoImage);
                break;
            }

            case R.id.ef10: {
                ImageFilters.applyEffect10(photoImage);
                break;
            }

            case R.id.ef11: {
                ImageFilters.applyEffect11(photoImage);
                break;
            }

            case R.id.ef12: {
                ImageFilters.applyEffect12(photoImage);
                break;
            }

            case R.id.ef13: {
                ImageFilters.applyEffect13(photoImage);
                break;
            }

            case R.id.ef14: {
                ImageFilters.applyEffect14(photoImage);
                break;
            }

            case R.id.ef15: {
                ImageFilters.applyEffect15(photoImage);
                break;
            }

            case R.id.ef16: {
                ImageFilters.applyEffect16(photoImage);
                break;
            }

            case R.id.ef17: {
                ImageFilters.applyEffect17(photoImage);
                break;
            }

            case R.id.ef18: {
                ImageFilters.applyEffect18(photoImage);
                break;
            }


            case R.id.ef19: {
                ImageFilters.applyEffect19(photoImage);
                break;
            }

            case R.id.ef20: {
                ImageFilters.applyEffect20(photoImage);
                break;
            }

            case R.id.ef21: {
                ImageFilters.applyEffect21(photoImage);
                break;
            }

            case R.id.ef22: {
                ImageFilters.applyEffect22(photoImage);
                break;
            }



            case R.id.ef_original: {
                // ef_original calls ImageFilters.applyOriginal on photoImage; onCreate makes the
                // same call on the button so it matches the other previews.
                ImageFilters.applyOriginal(photoImage);
                break;
            }
        }
    }


    /**
     * Binds the layout and every view, fills the lists, sets listeners, prepares canvasLayout's
     * drawing cache for saving and finally asks for camera and storage access. Order matters:
     * frameImage needs frameId read first, and the list setup needs overlayList, frameList and
     * effectImage found beforehand.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Ads Loading Please Wait....");
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");
        extras = getIntent().getExtras();
        // The launching intent must carry extras with an int "FrmID" holding a valid drawable id,
        // which frameImage shows below; a missing key reads as 0.
        frameId = extras.getInt("FrmID");

        quizGif = findViewById(R.id.quiz);
        // The animated quiz image opens the address in the string resource url with whatever app
        // handles ACTION_VIEW.
        quizGif.setImageResource(R.drawable.quiz);
        quizGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(getString(R.string.url)));
                startActivity(webIntent);
            }
        });

        stickerOption1 = findViewById(R.id.sticker1);
        stickerOption2 = findViewById(R.id.sticker2);
        stickerOption3 = findViewById(R.id.sticker3);
        stickerOption4 = findViewById(R.id.sticker4);
        stickerOption5 = findViewById(R.id.sticker5);
        stickerOption6 = findViewById(R.id.sticker6);
        stickerOption7 = findViewById(R.id.sticker7);
        stickerOption8 = findViewById(R.id.sticker8);
        stickerOption9 = findViewById(R.id.sticker9);

        // Each sticker option routes through onClick, which maps its id to a picker activity and
        // request code.
        stickerOption1.setOnClickListener(this);
        stickerOption2.setOnClickListener(this);
        stickerOption3.setOnClickListener(this);
        stickerOption4.setOnClickListener(this);
        stickerOption5.setOnClickListener(this);
        stickerOption6.setOnClickListener(this);
        stickerOption7.setOnClickListener(this);
        stickerOption8.setOnClickListener(this);
        stickerOption9.setOnClickListener(this);

        stickerLayout = findViewById(R.id.linearSticker);
        frameImage = findViewById(R.id.imageView);
        // frameId has to name an existing drawable for this lookup to succeed.
        frameImage.setImageDrawable(getResources().getDrawable(frameId));
        photoImage = findViewById(R.id.image);
        saveButton = findViewById(R.id.ivSave);
        galleryButton = findViewById(R.id.ivGallery);
        cameraButton = findViewById(R.id.ivCamera);
        frameButton = findViewById(R.id.ivFrame);
        stickerButton = findViewById(R.id.ivSticker);
        textButton = findViewById(R.id.ivText);
        brightnessButton = findViewById(R.id.ivBrightness);
        flipButton = findViewById(R.id.ivFlip);
        effectButton = findViewById(R.id.ivEffect);
        overlayButton = findViewById(R.id.ivOverLay);


        effectItemImage = findViewById(R.id.iveffectitem);
        effectImage = findViewById(R.id.ivimageeffect);


        editingImage = findViewById(R.id.img_editing);
        brightnessBar = findViewById(R.id.seekBar);
        iconLayout = findViewById(R.id.linearIcon);
        editorLayout = findViewById(R.id.linearLayout);
        canvasLayout = findViewById(R.id.relativelayout);


        // Each effect button is found and given this activity as its click listener, so taps reach
        // the matching case in onClick.
        effectOriginalButton = findViewById(R.id.ef_original);
        effectOriginalButton.setOnClickListener(this);

        effect1Button = findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);

        effect2Button = findViewById(R.id.ef2);
        effect2Button.setOnClickListener(this);

        effect3Button = findViewById(R.id.ef3);
        effect3Button.setOnClickListener(this);

        effect4Button = findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);

        effect5Button = findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);

        effect6Button = findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);

        effect7Button = findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);

        effect8Button = findViewById(R.id.ef8);
        effect8Button.setOnClickListener(this);

        effect9Button = findViewById(R.id.ef9);
        effect9Button.setOnClickListener(this);

        effect10Button = findViewById(R.id.ef10);
        effect10Button.setOnClickListener(this);


        effect11Button = findViewById(R.id.ef11);
        effect11Button.setOnClickListener(this);


        effect12Button = findViewById(R.id.ef12);
        effect12Button.setOnClickListener(this);


        effect13Button = findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);


        effect14Button = findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);


        effect15Button = findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);


        effect16Button = findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);


        effect17Button = findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);


        effect18Button = findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);



        effect19Button = findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);


        effect20Button = findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);

        effect21Button = findViewById(R.id.ef21);
        effect21Button.setOnClickListener(this);


        effect22Button = findViewById(R.id.ef22);
        effect22Button.setOnClickListener(this);






        // Applies each filter to its own button, so the row of effect buttons previews the results
        // on the button images themselves.
        ImageFilters.applyOriginal(effectOriginalButton);

        ImageFilters.applyEffect1(effect1Button);

        ImageFilters.applyEffect2(effect2Button);

        ImageFilters.applyEffect3(effect3Button);

        ImageFilters.applyEffect4(effect4Button);

        ImageFilters.applyEffect5(effect5Button);

        ImageFilters.applyEffect6(effect6Button);

        ImageFilters.applyEffect7(effect7Button);

        ImageFilters.applyEffect8(effect8Button);

        ImageFilters.applyEffect9(effect9Button);


        ImageFilters.applyEffect10(effect10Button);



        ImageFilters.applyEffect11(effect11Button);


        ImageFilters.applyEffect12(effect12Button);


        ImageFilters.applyEffect13(effect13Button);


        ImageFilters.applyEffect14(effect14Button);


        ImageFilters.applyEffect15(effect15Button);



        ImageFilters.applyEffect16(effect16Button);


        ImageFilters.applyEffect17(effect17Button);


        ImageFilters.applyEffect18(effect18Button);


        ImageFilters.applyEffect19(effect19Button);


        ImageFilters.applyEffect20(effect20Button);



        ImageFilters.applyEffect21(effect21Button);


        ImageFilters.applyEffect22(effect22Button);

        // Enabling the cache here lets the save handler read canvasLayout.getDrawingCache to build
        // the bitmap it writes.
        this.canvasLayout.setDrawingCacheEnabled(true);
        // Mode UNSPECIFIED lets the layout be measured to the
        // size its content asks for. It is then laid out at that size before the first cache
        // build.
        this.canvasLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.canvasLayout.layout(0, 0, this.canvasLayout.getMeasuredWidth(), this.canvasLayout.getMeasuredHeight());
        // true asks for a high-quality cache, built once here after the measure and layout above.
        this.canvasLayout.buildDrawingCache(true);
        // A touch on canvasLayout that reaches this listener hides the sticker controls; returning
        // false leaves the event unconsumed so normal touch handling continues.
        this.canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideStickerControls();
                return false;
            }
        });
        // These lists are looked up only here, and setupEffectList and setupFrameList below use
        // them, so the lookups must stay before those calls.
        this.overlayList = findViewById(R.id.hlv_overlay);
        this.frameList = findViewById(R.id.hlv_Frame);
        this.effectListLayout = findViewById(R.id.ll_effect_list);
        this.effectListLayout.setOnClickListener(this);
        setupEffectList();
        setupFrameList();
        this.brightnessButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.frameButton.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.textButton.setOnClickListener(this);
        this.effectButton.setOnClickListener(this);
        this.overlayButton.setOnClickListener(this);
        this.frameList.setOnClickListener(this);
        // PhotoTouchListener receives the touches made on the photo view itself.
        this.photoImage.setOnTouchListener(new PhotoTouchListener());
        // Save hides sticker controls and tool rows, writes canvasLayout's rendering as a JPEG
        // into a folder on external storage, then on success hands over to showAdThenShare, which
        // opens the share screen and finishes this activity.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideStickerControls();
                for (int i = 0; i < ImageEditActivity.this.imageStickers.size(); i++) {
                    if (imageStickers.get(i) != null) {
                        ((ImageSticker) imageStickers.get(i)).setControlItemsHidden(true);
                    }
                }
                for (int i = 0; i < ImageEditActivity.this.textStickers.size(); i++) {
                    if (textStickers.get(i) != null) {
                        ((TextSticker) textStickers.get(i)).setControlItemsHidden(true);
                    }
                }
                // Without a photo nothing is written and the tools stay visible.
                if (ImageEditActivity.this.photoImage.getDrawable() == null) {
                    Toast.makeText(ImageEditActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The icon row and every panel are hidden before capture; the icon row comes back
                // only when writing fails.
                iconLayout.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                overlayList.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.GONE);

                final AlertDialog progressDialog = new SpotsDialog(ImageEditActivity.this, R.style.SpotsDialogDefault);

                new Thread() {
                    public void run() {
                        try {
                            sleep(1000);

                            Log.i("dialog", "Shown");


                        } catch (Exception e) {
                            Log.e("tag", e.getMessage());
                        }

                        // dismiss the progressdialog
                        progressDialog.dismiss();
                    }
                }.start();

                // The folder sits at the root of external storage; mkdirs creates it and any
                // parents, and leaves it alone when it already exists.
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Modi Photo Frame";
                File myDir = new File(dirPath);
                Log.i("myDir", myDir + "");
                myDir.mkdirs();
                Random generator = new Random();
                int n = 10000;
                // nextInt(10000) returns 0 to 9999, so n = 427 names the file "Image-427.JPEG"; a
                // repeated number deletes the earlier file of that name, and this save takes its
                // place.
                n = generator.nextInt(n);
                savedFileName = "Image-" + n + ".JPEG";
                savedFile = new File(dirPath + File.separator + savedFileName);
                if (savedFile.exists()) {
                    savedFile.delete();
                }
                try {
                    // Builds the bitmap from canvasLayout's drawing cache, so everything drawn
                    // inside that layout, including the sticker views added to it, ends up in the
                    // file.
                    Bitmap b = Bitmap.createBitmap(canvasLayout.getDrawingCache());

                    canvasLayout.setDrawingCacheEnabled(true);

                    // The stream opens at the target path; compress writes through it, and it is
                    // flushed and closed before success is reported.
                    FileOutputStream out = new FileOutputStream(savedFile);
                    // Quality 100 is the highest JPEG setting. On any failure here the user is
                    // told, the tools come back, and the success toast and share step are skipped.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    Log.i("log e", e + "");
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    iconLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // Reached only once the file has been written and closed.
                Toast.makeText(getApplicationContext(), "Saved Image Successfully ", Toast.LENGTH_LONG).show();
                // From here the ad callbacks scan the file, open ImageShareActivity with its path
                // and finish the editor.
                ImageEditActivity.this.showAdThenShare(ImageEditActivity.this.pendingIntent);
            }
        });
        // 100 is the neutral point of brightnessFilter; setting it before the listener is attached
        // means no filter is applied at start.
        this.brightnessBar.setProgress(100);
        this.brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change replaces photoImage's color filter with one built from the current
                // progress, so moving the bar back and forth does not accumulate.
                ImageEditActivity.this.photoImage.setColorFilter(brightnessFilter(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Asks at startup for any missing camera or storage-write access; when both are already
        // granted nothing is shown, and a grant from this request opens the gallery picker through
        // the result handler.
        requestCameraPermissions();
    }

    /**
     * Resumes flows after a permission dialog: code 5 comes from the gallery button and
     * MultiplePermissionsRequestCode from the startup request. Any other code, including 0 from
     * checkCameraPermission, returns without action.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int i;
        switch (requestCode) {

            case 5: {
                // On grant the picker opens directly. A cancelled request has no results. On
                // denial, while the system still allows asking, OK in a dialog requests the same
                // permission again with code 5, so a refusal never loops by itself.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickImageFromGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showConfirmDialog("Storage Permission required to pick a photo", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                            }
                        }
                    });
                }

                break;
            }

            case MultiplePermissionsRequestCode: {

                // Both permissions start as granted in the map and only the ones actually asked
                // for are overwritten, since the request lists only what was missing. Example: if
                // only CAMERA was asked for and granted, WRITE_EXTERNAL_STORAGE keeps its default,
                // the check below passes and the picker opens.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result array means the request was interrupted; nothing is done then
                // and the user can trigger it again.
                if (grantResults.length > 0) {
                    for (i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    /* Check for both permissions */
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        Log.d(TAG, "sms & location services permission granted");
                        // With both granted the gallery picker opens straight away, so the first
                        // screen visit flows from permission to photo choice.
                        pickImageFromGallery();

                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ");
                        // ask again with an explanation while the system still allows it
                        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showConfirmDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // OK repeats the request through
                                            // requestCameraPermissions, which asks only for what
                                            // is still missing; Cancel closes the dialog with no
                                            // action.
                                            requestCameraPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            });
                        }
                        // permission denied for good: only the settings can grant it now
                        else {
                            // Reached when the system no longer shows a rationale, so another
                            // request would not bring up a dialog and only the app settings can
                            // change the grant.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                }
            }
            break;


            default:
                // Codes with no case here, such as 0 from checkCameraPermission, need no
                // follow-up.
                return;
        }
    }


}

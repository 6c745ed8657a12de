/*
 * Drives the frame list and the photo editor end to end under Robolectric. The tests build
 * activities, click their views, feed permission and activity results through the shadows, and
 * idle the main looper wherever the code posts work. Three helpers support the checks: event
 * builds multi-finger touches, item reaches a HorizontalListView's cells through its inner row,
 * and drawn measures a colour filter by rendering one pixel. The TestPhotos helpers open editors
 * and answer their permission and picker requests.
 */
package photoframe2020.modiphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * NATIVE graphics make Canvas and Bitmap really draw, which the pixel reads in drawn and in the
 * save test depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void tappingAFrameOpensTheEditorWithThatFrame() {
        FrameListActivity list = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.grid_Frame);
        assertEquals(30, grid.getAdapter().getCount());
        // Two taps before the first ad answers: only the latest opens the editor, once.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        // Idling runs the work posted to the main thread, so both taps have been answered before
        // the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.frame30, next.getIntExtra("FrmID", 0));
        // getNextStartedActivity pops each recorded start, so this null proves the editor was
        // started only once.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.isFinishing());

        // The editor is built from the very intent the list sent, so the check covers the extra's
        // trip from one screen to the next.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
        ImageView frame = editor.findViewById(R.id.imageView);
        assertEquals(R.drawable.frame30, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void frameListCloseButtonFinishes() {
        FrameListActivity list = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        list.findViewById(R.id.imageView2).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void toolsNeedAPhotoAndGrantingStorageOnOpenPicksOne() {
        ImageEditActivity editor = TestPhotos.openEditor();
        for (int tool : new int[]{R.id.ivEffect, R.id.ivOverLay, R.id.ivFrame, R.id.ivFlip,
                R.id.ivBrightness, R.id.ivSticker, R.id.ivText, R.id.ivSave}) {
            // Resetting before each click keeps an earlier tool's toast from passing this tool's
            // check.
            ShadowToast.reset();
            editor.findViewById(tool).performClick();
            assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        }

        // On open the editor asks for camera and storage (code 18); granting both opens the picker.
        TestPhotos.answerPermissions(editor, true);
        TestPhotos.pickFromGallery(editor, Color.RED);
        ImageView photo = editor.findViewById(R.id.image);
        // Robolectric's media store hands back a blank bitmap for any picked photo.
        assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void deniedCameraAndStorageSendToTheSettings() {
        ImageEditActivity editor = TestPhotos.openEditor();
        TestPhotos.answerPermissions(editor, false);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void galleryAsksForStorageAgainOnlyThroughItsDialogThenOpensThePicker() {
        ImageEditActivity editor = TestPhotos.openEditor();
        TestPhotos.answerPermissions(editor, false);
        editor.findViewById(R.id.ivGallery).performClick();
        // After a denial, the gallery button asks again on its own, with request code 5 instead of
        // the 18 used on open.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Refused for good, or cancelled with no results: nothing more is asked.
        TestPhotos.answerPermissions(editor, false);
        // An empty result is what a cancelled request delivers, and it must start nothing either.
        editor.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // With the rationale flag on, a denial leads to a dialog whose positive button asks again.
        // Only the grant after that starts the picker.
        shadowOf(editor.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        editor.findViewById(R.id.ivGallery).performClick();
        TestPhotos.answerPermissions(editor, false);
        assertNull(shadowOf(editor).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestPhotos.answerPermissions(editor, true);
        // The picker comes wrapped in a chooser, so it is the inner intent under EXTRA_INTENT that
        // is checked for ACTION_PICK.
        Intent chooser = TestPhotos.nextStarted(editor, Intent.ACTION_CHOOSER);
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void cameraReturnsItsThumbnailAsThePhoto() {
        ImageEditActivity editor = TestPhotos.openEditor();
        TestPhotos.answerPermissions(editor, true);
        editor.findViewById(R.id.ivCamera).performClick();
        Intent camera = TestPhotos.nextStarted(editor, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = TestPhotos.solid(Color.BLUE, 8, 8);
        // The result carries the bitmap under "data", as ACTION_IMAGE_CAPTURE does when no output
        // file is given.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals(thumbnail, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap());
    }

    /** A touch event with one pointer for each (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // An odd number of values drops the last one.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0; meta and button state, device, edge flags, source and flags are 0;
        // both precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchZoomsThePhoto() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        // Idling first runs the posted work, so start is read from the matrix the view draws
        // before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = editor.findViewById(R.id.image);
        float[] start = new float[9];
        photo.getImageMatrix().getValues(start);

        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // Moving from (10, 10) to (40, 30) shifts the photo 30 across and 20 down, whatever the
        // starting matrix.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 30));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 40, 30));
        float[] moved = new float[9];
        photo.getImageMatrix().getValues(moved);
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        // A fresh DOWN re-bases on the moved matrix. The pointer index in the action bits marks
        // the second finger as the one going down, 100px from the first. Moving them to 50 and 250
        // widens the gap to 200, which is scale 2.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        float[] zoomed = new float[9];
        photo.getImageMatrix().getValues(zoomed);
        // The drag left the scale untouched, so the zoomed scale is twice the starting one.
        assertEquals(start[Matrix.MSCALE_X] * 2, zoomed[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void frameAndOverlayListsApplyTheirItemAndClearAtZero() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        ImageView frame = editor.findViewById(R.id.imageView);
        ImageView overlay = editor.findViewById(R.id.ivimageeffect);

        editor.findViewById(R.id.ivFrame).performClick();
        HorizontalListView frames = editor.findViewById(R.id.hlv_Frame);
        assertEquals(View.VISIBLE, frames.getVisibility());
        item(frames, 2).performClick();
        assertEquals(R.drawable.frame02, shadowOf(frame.getDrawable()).getCreatedFromResId());
        item(frames, 0).performClick();
        assertNull(frame.getDrawable());

        editor.findViewById(R.id.ivFrame).performClick();
        editor.findViewById(R.id.ivOverLay).performClick();
        HorizontalListView overlays = editor.findViewById(R.id.hlv_overlay);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        item(overlays, 16).performClick();
        assertEquals(R.drawable.o1, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        item(overlays, 0).performClick();
        assertNull(overlay.getDrawable());
    }

    private static View item(HorizontalListView list, int position) {
        // Child 0 of the scroll view is its LinearLayout row, whose children are the item views in
        // adapter order.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void effectButtonsColourThePhotoAndOriginalClearsIt() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        ImageView photo = editor.findViewById(R.id.image);
        editor.findViewById(R.id.ivEffect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_effect_list).getVisibility());

        editor.findViewById(R.id.ef1).performClick();
        // Greyscale weighs red by 0.213, so pure red becomes 255 × 0.213 ≈ 54 in each channel.
        assertEquals(Color.rgb(54, 54, 54), drawn(photo.getColorFilter(), Color.RED));
        assertNotNull(((ImageView) editor.findViewById(R.id.ef1)).getColorFilter());
        editor.findViewById(R.id.ef3).performClick();
        // Negative maps each channel c to 255 − c, so red (255, 0, 0) becomes (0, 255, 255), which
        // is cyan.
        assertEquals(Color.CYAN, drawn(photo.getColorFilter(), Color.RED));
        editor.findViewById(R.id.ef_original).performClick();
        assertNull(photo.getColorFilter());
    }

    /** The colour a pixel of the given colour takes under the colour filter. */
    private static int drawn(ColorFilter filter, int color) {
        // A fresh ARGB_8888 bitmap starts transparent, so the pixel read back is exactly what the
        // filtered draw put there. A null filter leaves the colour as it was.
        Bitmap target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(target).drawBitmap(TestPhotos.solid(color, 1, 1), 0, 0, paint);
        return target.getPixel(0, 0);
    }

    @Test
    public void brightnessLightensAndDarkensAroundOneHundred() {
        int gray = Color.rgb(100, 100, 100);
        assertEquals(gray, drawn(ImageEditActivity.brightnessFilter(100), gray));
        assertEquals(Color.BLACK, drawn(ImageEditActivity.brightnessFilter(0), gray));
        assertEquals(Color.rgb(177, 177, 177), drawn(ImageEditActivity.brightnessFilter(150), gray));
        // Darkening paints only over the photo's pixels: transparent ones stay so.
        assertEquals(Color.TRANSPARENT, drawn(ImageEditActivity.brightnessFilter(0), Color.TRANSPARENT));

        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        editor.findViewById(R.id.ivBrightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar);
        // The bar runs from 0 to 200 and opens at 100, so the photo starts unchanged. At 200, mid
        // grey turns white.
        assertEquals(200, bar.getMax());
        assertEquals(100, bar.getProgress());
        bar.setProgress(200);
        assertEquals(Color.WHITE, drawn(((ImageView) editor.findViewById(R.id.image)).getColorFilter(), gray));
    }

    @Test
    public void flipMirrorsThePhoto() {
        Bitmap source = TestPhotos.solid(Color.RED, 2, 2);
        source.setPixel(0, 0, Color.BLUE);
        // Codes 22 and 23 move the blue top-left pixel to the top-right and bottom-left corners.
        // Any other code, here 0, yields null, and the source bitmap is left as it was.
        assertEquals(Color.BLUE, ImageEditActivity.flipBitmap(source, 22).getPixel(1, 0));
        assertEquals(Color.BLUE, ImageEditActivity.flipBitmap(source, 23).getPixel(0, 1));
        assertNull(ImageEditActivity.flipBitmap(source, 0));
        assertEquals(Color.BLUE, source.getPixel(0, 0));

        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        ImageView photo = editor.findViewById(R.id.image);
        Bitmap before = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        before.setPixel(0, 0, Color.BLUE);
        editor.findViewById(R.id.ivFlip).performClick();
        Bitmap after = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The flip button moves the top-left pixel to the right end of the same row.
        assertEquals(Color.BLUE, after.getPixel(after.getWidth() - 1, 0));
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreenWithItsPath() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        editor.findViewById(R.id.ivSave).performClick();
        // Idling runs the posted save work before the share intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imageresult"));
        assertEquals(TestPhotos.folder(), saved.getParentFile());
        // The name pattern ends in .JPEG, the suffix that MainActivity's grid lists.
        assertTrue(saved.getName().matches("Image-\\d+\\.JPEG"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The canvas is captured with its frame: frame01's red border stands at the corner.
        int corner = written.getPixel(2, 2);
        assertTrue(Color.red(corner) > 180 && Color.green(corner) < 100);
        assertTrue(editor.isFinishing());
        assertEquals(View.GONE, editor.findViewById(R.id.linearIcon).getVisibility());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndStaysInTheEditor() throws Exception {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        // A plain file stands where the save folder goes.
        TestPhotos.folder().getParentFile().mkdirs();
        // createNewFile returns false if anything is already at that path, so this assertion also
        // proves the path was free.
        assertTrue(TestPhotos.folder().createNewFile());
        editor.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearIcon).getVisibility());
    }
}

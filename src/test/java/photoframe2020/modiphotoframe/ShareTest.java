/*
 * Robolectric tests for the result screen shown after saving a photo and for the full-screen photo
 * viewer: previews, sharing through a chooser, setting the wallpaper, the rating and quiz links,
 * navigation, the small-picture slideshow and deleting a photo after confirmation. Photos are
 * written into the test storage folder through TestPhotos, and each screen is opened with the path
 * extras it reads. Shared helpers check that a share hands out a readable content URI with the
 * exact file bytes, and that destroying a screen freezes its slideshow.
 */
package photoframe2020.modiphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * Native graphics lets the viewer test read a real pixel colour from the decoded photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * Saves a JPEG made from the given colour under the given name in the test folder and returns
     * the file.
     */
    private static File saved(String name, int color) {
        return TestPhotos.write(new File(TestPhotos.folder(), name), color, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns the class of the activity most recently started by activity, taking that entry off
     * the shadow's queue.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** FileProvider keeps its roots in a static cache; each test has its own storage folder. */
    @Before
    public void forgetTheFileProvidersRoots() throws ReflectiveOperationException {
        // The field is private, so reflection reaches it; without clearing, a URI could map to an
        // earlier test's folder and openInputStream in assertSharesTheFile would not find the
        // file.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The chooser's target streams the file as a content URI that the receiver may read. */
    private static void assertSharesTheFile(android.app.Activity activity, File file) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read-grant flag must be set so the receiving app may open the URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver maps the URI back through FileProvider, so equal
        // bytes prove it points at this exact file.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** Once the screen is destroyed, the slideshow shows no further picture. */
    private static void assertSlideshowStopsAtDestroy(ActivityController<?> controller, int shown) {
        controller.destroy();
        // Two full slide delays would show two further pictures if any timer survived destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ImageShareActivity.slideDelay));
        // getCreatedFromResId gives the resource the background was loaded from, so resource ids
        // are compared, not pixels.
        assertEquals(shown, shadowOf(controller.get().findViewById(R.id.img_qbads).getBackground())
                .getCreatedFromResId());
    }

    @Test
    public void shareScreenShowsTheImageAndSharesSetsAndRatesIt() throws IOException {
        File file = saved("Image-7.JPEG", Color.GREEN);
        String path = file.getAbsolutePath();
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class,
                new Intent().putExtra("imageresult", path)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivSaveImage)).getDrawable()).getBitmap();
        // Both previews and, below, the wallpaper are checked for a 40-pixel-wide bitmap, so each
        // receives the photo at the same width.
        assertEquals(40, shown.getWidth());
        assertEquals(40, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivSaveImage1)).getDrawable())
                .getBitmap().getWidth());

        share.findViewById(R.id.ivMore).performClick();
        assertSharesTheFile(share, file);

        share.findViewById(R.id.ivWallpaper).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The shadow wallpaper manager records the bitmap set for the system wallpaper, read back
        // here.
        assertEquals(40, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        share.findViewById(R.id.rate).performClick();
        // Rate opens the store listing for the app's own package through the market scheme.
        assertEquals("market://details?id=photoframe2020.modiphotoframe",
                shadowOf(share).getNextStartedActivity().getDataString());

        share.findViewById(R.id.ivInsta).performClick();
        // No Instagram or Facebook app is installed under Robolectric, so each button falls back
        // to a toast naming the missing app.
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ivFacebook).performClick();
        assertEquals("facebook App is not installed", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.quiz).performClick();
        assertEquals(share.getString(R.string.url), shadowOf(share).getNextStartedActivity().getDataString());
        share.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), started(share));
        share.findViewById(R.id.ivBackarrow).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void slideshowStepsThroughTheSmallPictures() {
        ActivityController<ImageShareActivity> controller = Robolectric.buildActivity(ImageShareActivity.class,
                new Intent().putExtra("imageresult", saved("Image-8.JPEG", Color.RED).getPath())).setup();
        ImageShareActivity share = controller.get();
        // Each delay advances the background one picture: from small1 the order runs small2 to
        // small5, wraps to small1 and reaches small2 after six steps, where destroy must then
        // leave it.
        int[] expected = {R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5,
                R.drawable.small1, R.drawable.small2};
        for (int drawable : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImageShareActivity.slideDelay));
            assertEquals(drawable, shadowOf(share.findViewById(R.id.img_qbads).getBackground()).getCreatedFromResId());
        }
        assertSlideshowStopsAtDestroy(controller, R.drawable.small2);
    }

    @Test
    public void backFromShareOpensHomeInAClearedTask() {
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class,
                new Intent().putExtra("imageresult", saved("Image-9.JPEG", Color.RED).getPath())).setup().get();
        share.onBackPressed();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The whole flag set is compared, so home must open as a new task clearing the old one,
        // with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void viewerShowsThePhotoAtItsPositionSharesAndDeletesIt() throws IOException {
        File first = saved("Image-1.JPEG", Color.RED);
        // The second photo is stored as PNG despite its .JPEG name; the blue pixel read below
        // shows position 1 selected it.
        File second = TestPhotos.write(new File(TestPhotos.folder(), "Image-2.JPEG"), Color.BLUE,
                Bitmap.CompressFormat.PNG);
        Intent open = new Intent().putExtra("filepath", new String[]{first.getPath(), second.getPath()})
                .putExtra("position", 1);
        ImageFullScreenActivity viewer = Robolectric.buildActivity(ImageFullScreenActivity.class, open).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.ivEditPhoto)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(5, 5));

        viewer.findViewById(R.id.ivShare).performClick();
        assertSharesTheFile(viewer, second);

        viewer.findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this Photo?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling with the negative button must keep both the file and the viewer open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets dialog dismissal and click work posted to the main looper run before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.exists());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerHomeAndBack() {
        // A single path at position 0 is enough to exercise the navigation buttons.
        Intent open = new Intent().putExtra("filepath", new String[]{saved("Image-3.JPEG", Color.RED).getPath()})
                .putExtra("position", 0);
        ActivityController<ImageFullScreenActivity> controller =
                Robolectric.buildActivity(ImageFullScreenActivity.class, open).setup();
        ImageFullScreenActivity viewer = controller.get();
        viewer.findViewById(R.id.ivHome).performClick();
        assertEquals(MainActivity.class.getName(), started(viewer));
        viewer.findViewById(R.id.ivBack).performClick();
        assertTrue(viewer.isFinishing());
        // The viewer's slideshow is never advanced here, so it must still show small1 after
        // destroy.
        assertSlideshowStopsAtDestroy(controller, R.drawable.small1);
    }
}

/*
 * Robolectric tests for the home screen: the launcher entry, opening the frame list, listing saved
 * photos and opening one in the viewer, the back path to the thank-you screen, and the timing of
 * the three-dot progress bar. Each test builds an activity, drives it with clicks or lifecycle
 * calls, and reads the intent it started from the activity's shadow. The progress bar test
 * advances the main looper's clock by hand and reads dot colours from a rendered bitmap through
 * activeDot.
 */
package photoframe2020.modiphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Native graphics mode makes drawing produce real pixels, so the colour reads in activeDot reflect
 * what the bar painted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void launcherActivityOpensHomeAndStartOpensFrameList() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Exactly one launcher activity may be declared in this package, and it must be the home
        // screen.
        assertEquals(1, launchers.size());
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.start).performClick();
        assertEquals(FrameListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedPhotosAreListedAndOpenInTheViewerAtTheirPosition() {
        // Two JPEG photos sit beside a differently named PNG; the grid count of 2 shows only the
        // two Image files are listed.
        File first = TestPhotos.write(new File(TestPhotos.folder(), "Image-1.JPEG"), Color.RED, Bitmap.CompressFormat.JPEG);
        File second = TestPhotos.write(new File(TestPhotos.folder(), "Image-2.JPEG"), Color.BLUE, Bitmap.CompressFormat.JPEG);
        TestPhotos.write(new File(TestPhotos.folder(), "notes.png"), Color.BLUE, Bitmap.CompressFormat.PNG);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        GridView grid = home.findViewById(R.id.savedGrid);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking position 1 passes every listed path in order plus that position, so the viewer
        // opens on the second photo.
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{first.getAbsolutePath(), second.getAbsolutePath()},
                viewer.getStringArrayExtra("filepath"));
        assertEquals(1, viewer.getIntExtra("position", -1));

        // A photo deleted meanwhile leaves the list when home shows again.
        second.delete();
        // The count is checked after resume without rebuilding the activity, so the list must be
        // refreshed on resume and not only at creation.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void backOnHomeOpensTheThankYouScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), next.getComponent().getClassName());
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, next).setup().get();
        // Idling lets any ad callbacks posted to the main looper run before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The ad service fills nothing: the ad container stays empty.
        assertEquals(0, ((android.widget.LinearLayout) thanks.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void dotsProgressBarBouncesEveryThreeHundredMilliseconds() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DotsProgressBar dots = new DotsProgressBar(home, Robolectric.buildAttributeSet().build());
        // Width is exactly 100 pixels to match the bitmap activeDot draws into; a spec of 0 is
        // unspecified, letting the bar choose its own height.
        dots.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activeDot(dots));
        // Each 300 ms step moves the active dot one place, bouncing between the ends: 0, 1, 2,
        // back to 1 and 0, then up again.
        int[] expected = {1, 2, 1, 0, 1, 2};
        for (int dot : expected) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(dot, activeDot(dots));
        }

        // Attached it starts over; detached it stops.
        ViewGroup content = home.findViewById(android.R.id.content);
        content.addView(dots);
        shadowOf(Looper.getMainLooper()).idle();
        content.removeView(dots);
        // Measured again before drawing because activeDot sizes its bitmap from the measured
        // height.
        dots.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), 0);
        // If the timer still ran after removal, 600 ms would be two steps, so finding dot 0 shows
        // it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, activeDot(dots));
    }

    /** Draws the bar on black and reads each dot's centre: inactive dots are white, the active one is not. */
    private static int activeDot(DotsProgressBar dots) {
        Bitmap bitmap = Bitmap.createBitmap(100, dots.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Black first, so only the painted dots can read as white.
        bitmap.eraseColor(Color.BLACK);
        dots.draw(new Canvas(bitmap));
        float radius = dots.getResources().getDimension(R.dimen.circle_indicator_radius);
        // Three dots of diameter 2r with 4-pixel gaps are centred in 100 pixels; this is the first
        // centre. With a radius of 10: (100 - 60 - 8) / 2 + 10 = 26, and the next centres fall at
        // 50 and 74.
        float x = (100 - 3 * radius * 2 - 2 * 4) / 2 + radius;
        int active = -1;
        for (int i = 0; i < 3; i++) {
            int pixel = bitmap.getPixel((int) (x + i * (radius * 2 + 4)), dots.getMeasuredHeight() / 2);
            if (pixel != Color.WHITE) {
                // A second non-white dot fails the test, so at most one may be active; if all are
                // white, -1 is returned.
                assertEquals(-1, active);
                active = i;
            }
        }
        return active;
    }
}

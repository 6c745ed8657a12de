/*
 * Robolectric tests for adding stickers to the photo in the editor and handling them on its
 * canvas. pick drives the round trip: a category button starts its picker activity, a grid item is
 * clicked, and the picker's result is handed back to the editor by hand, after which the new
 * sticker is the canvas's last child. The three parallel arrays map a category index from 0 to 8
 * to its button, picker class and sticker resource list, so their order must match. Helpers reach
 * a sticker's image, delete and resize controls by child index and dispatch touch events.
 */
package photoframe2020.modiphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import photoframe2020.modiphotoframe.adapter.StickerAdapter1;
import photoframe2020.modiphotoframe.adapter.StickerAdapter2;
import photoframe2020.modiphotoframe.adapter.StickerAdapter3;
import photoframe2020.modiphotoframe.adapter.StickerAdapter4;
import photoframe2020.modiphotoframe.adapter.StickerAdapter5;
import photoframe2020.modiphotoframe.adapter.StickerAdapter6;
import photoframe2020.modiphotoframe.adapter.StickerAdapter7;
import photoframe2020.modiphotoframe.adapter.StickerAdapter8;
import photoframe2020.modiphotoframe.adapter.StickerAdapter9;
import photoframe2020.modiphotoframe.sticker.ImageSticker;
import photoframe2020.modiphotoframe.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private static final int[] BUTTONS = {R.id.sticker1, R.id.sticker2, R.id.sticker3, R.id.sticker4,
            R.id.sticker5, R.id.sticker6, R.id.sticker7, R.id.sticker8, R.id.sticker9};
    private static final Class<?>[] PICKERS = {Sticker1Activity.class, Sticker2Activity.class,
            Sticker3Activity.class, Sticker4Activity.class, Sticker5Activity.class, Sticker6Activity.class,
            Sticker7Activity.class, Sticker8Activity.class, Sticker9Activity.class};
    /**
     * Each adapter's stickerIds is the list its grid shows, used for the expected grid size and to
     * check which drawable was placed.
     */
    private static final int[][] STICKERS = {StickerAdapter1.stickerIds, StickerAdapter2.stickerIds,
            StickerAdapter3.stickerIds, StickerAdapter4.stickerIds, StickerAdapter5.stickerIds,
            StickerAdapter6.stickerIds, StickerAdapter7.stickerIds, StickerAdapter8.stickerIds,
            StickerAdapter9.stickerIds};

    /** Picks the sticker at position in category (0..8) as a user does, and returns it. */
    @SuppressWarnings("unchecked")
    private static StickerView pick(ImageEditActivity editor, int category, int position) {
        editor.findViewById(BUTTONS[category]).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        // The started intent must target the picker at the same category index.
        assertEquals(PICKERS[category].getName(), request.getComponent().getClassName());
        android.app.Activity picker = Robolectric.buildActivity(
                (Class<android.app.Activity>) PICKERS[category], request).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        assertEquals(STICKERS[category].length, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        ShadowActivity shadowPicker = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered to the editor explicitly.
        shadowOf(editor).receiveResult(request, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        RelativeLayout canvas = editor.findViewById(R.id.relativelayout);
        // Returning the last child assumes each added sticker is appended to the canvas.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static ImageView image(StickerView sticker) {
        // A sticker's first child is a frame holding the image; children 1 and 2 are the delete
        // and resize controls used by the helpers below.
        return (ImageView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
    }

    private static View deleteControl(StickerView sticker) {
        return sticker.getChildAt(1);
    }

    private static View resizeControl(StickerView sticker) {
        return sticker.getChildAt(2);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are equal and meta state is 0; the event is recycled after dispatch
        // to return it to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void eachCategoryPlacesThePickedStickerOnTheCanvas() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        // The sticker button must reveal the strip of category buttons before any is clicked.
        editor.findViewById(R.id.ivSticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearSticker).getVisibility());
        for (int category = 0; category < 9; category++) {
            // Category modulo the list length varies the position across categories while staying
            // in range: category 4 with a list of 10 picks position 4.
            int position = category % STICKERS[category].length;
            StickerView sticker = pick(editor, category, position);
            assertTrue(sticker instanceof ImageSticker);
            // The placed image's drawable must come from the id at that position in that
            // category's list.
            assertEquals(STICKERS[category][position], shadowOf(image(sticker).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void touchingTheCanvasOrSavingHidesControlsAndTouchingAStickerShowsThem() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        StickerView first = pick(editor, 0, 0);
        StickerView second = pick(editor, 1, 2);
        assertEquals(View.VISIBLE, deleteControl(first).getVisibility());

        RelativeLayout canvas = editor.findViewById(R.id.relativelayout);
        long now = SystemClock.uptimeMillis();
        // The canvas's touch listener is called directly rather than through dispatch, with a down
        // at (5, 5).
        shadowOf(canvas).getOnTouchListener().onTouch(canvas,
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, deleteControl(first).getVisibility());
        assertEquals(View.GONE, resizeControl(second).getVisibility());
        // Deselecting also removes the border background from the sticker's frame.
        assertNull(((ViewGroup) first.getChildAt(0)).getBackground());

        // A touch inside the first sticker selects it again and shows its delete control.
        touch(first, MotionEvent.ACTION_DOWN, 60, 60);
        assertEquals(View.VISIBLE, deleteControl(first).getVisibility());

        editor.findViewById(R.id.ivSave).performClick();
        assertEquals(View.GONE, deleteControl(first).getVisibility());
        assertEquals(View.GONE, resizeControl(first).getVisibility());
    }

    @Test
    public void draggingMovesResizingGrowsAndDeleteRemovesASticker() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        StickerView sticker = pick(editor, 4, 1);
        // Idling lets the new sticker be laid out, so its position and width are real before moves
        // are measured.
        shadowOf(Looper.getMainLooper()).idle();
        float x = sticker.getX();
        float y = sticker.getY();
        // Down at (60, 60) then move to (90, 100) is a drag of 30 right and 40 down, and the
        // sticker must move by exactly that.
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 90, 100);
        touch(sticker, MotionEvent.ACTION_UP, 90, 100);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 40, sticker.getY(), 0.01);

        int width = sticker.getWidth();
        View resize = resizeControl(sticker);
        // Dragging the resize control from (10, 10) to (30, 10), 20 pixels right, must widen the
        // sticker's layout width by 20.
        touch(resize, MotionEvent.ACTION_DOWN, 10, 10);
        touch(resize, MotionEvent.ACTION_MOVE, 30, 10);
        assertEquals(width + 20, sticker.getLayoutParams().width);

        RelativeLayout canvas = editor.findViewById(R.id.relativelayout);
        deleteControl(sticker).performClick();
        // Clicking delete must remove the sticker from the canvas entirely, so indexOfChild finds
        // nothing.
        assertEquals(-1, canvas.indexOfChild(sticker));
    }
}

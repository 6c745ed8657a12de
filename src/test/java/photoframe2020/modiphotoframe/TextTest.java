/*
 * Robolectric tests of the text screen, both started from the photo editor and built on its own.
 * The first test follows text from the editor's text button through typing, the font grid and the
 * colour dialog to Done, then hands the result back to the editor and finds it as a TextSticker on
 * the canvas. The second tests the dialog's two colours: a swatch tap moves selectedColor at once,
 * textColor only on OK, and cancelling undoes the tap. The third checks that Done with no font
 * shows a toast and that Close cancels.
 */
package photoframe2020.modiphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import photoframe2020.modiphotoframe.sticker.TextSticker;

/**
 * Native graphics mode gives bitmaps real pixels, so the PNG that TestPhotos writes decodes to an
 * actual red photo for the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    private static AlertDialog openColourDialog(Text_screenActivity screen) {
        screen.findViewById(R.id.color_p).performClick();
        // This relies on the colour button showing its dialog during the click itself, so that it
        // is the latest one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The dialog's view is taken as a group whose children are the swatches in order, so the index
     * picks a swatch by position; index 0 is red.
     */
    private static void tapSwatch(AlertDialog dialog, int index) {
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index).performClick();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons run their listener and dismissal through a handler message, so the
        // main looper is idled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textInAFontAndColourIsPlacedOnThePhoto() {
        ImageEditActivity editor = TestPhotos.openEditorWithPhoto();
        editor.findViewById(R.id.ivText).performClick();
        // The intent the editor started is used to build the screen, so the screen gets the
        // editor's extras.
        Intent request = shadowOf(editor).getNextStartedActivity();
        Text_screenActivity screen = Robolectric.buildActivity(Text_screenActivity.class, request).setup().get();

        ((EditText) screen.findViewById(R.id.text_h)).setText("Hello");
        TextView preview = screen.findViewById(R.id.edited_text);
        assertEquals("Hello", preview.getText().toString());

        GridView fonts = screen.findViewById(R.id.fontstyle);
        screen.findViewById(R.id.font_style).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // Every cell's font is in the assets, under the name the switch gives.
        assertEquals(29, fonts.getAdapter().getCount());
        // Every cell's view is built and clicked once, so every typeface load in the adapter and
        // the click handler runs.
        for (int position = 0; position < 29; position++) {
            fonts.getAdapter().getView(position, null, fonts);
            fonts.performItemClick(null, position, position);
        }
        // Position 19 is picked last, so it is the font the result carries, which is asserted
        // below as fonts/f20.otf.
        fonts.performItemClick(null, 19, 19);

        AlertDialog dialog = openColourDialog(screen);
        tapSwatch(dialog, 0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview.getCurrentTextColor());

        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Hello", result.getStringExtra("pass"));
        assertEquals("fonts/f20.otf", result.getStringExtra("fonts"));
        assertEquals(Color.RED, result.getIntExtra("color", 0));

        // The result goes back under the editor's own request, so the editor adds the text as the
        // canvas's last child.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        RelativeLayout canvas = editor.findViewById(R.id.relativelayout);
        TextSticker sticker = (TextSticker) canvas.getChildAt(canvas.getChildCount() - 1);
        // The casts assume the sticker's first child is a group whose first child is the TextView.
        TextView text = (TextView) ((ViewGroup) sticker.getChildAt(0)).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    @Test
    public void swatchSetsTheReturnedColourAndOkTheShownOne() {
        Text_screenActivity screen = Robolectric.buildActivity(Text_screenActivity.class).setup().get();
        // OK with no swatch returns the colour it shows.
        press(openColourDialog(screen), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, screen.selectedColor);
        AlertDialog dialog = openColourDialog(screen);
        tapSwatch(dialog, 0);
        assertEquals(Color.RED, screen.selectedColor);
        // A tap changes only selectedColor; textColor waits for OK.
        assertEquals(Color.WHITE, screen.textColor);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, screen.textColor);

        // Cancel, by button or back, keeps both colours as shown before the dialog.
        dialog = openColourDialog(screen);
        // Swatch 24 is not red, so red afterwards shows that cancelling undid the tap.
        tapSwatch(dialog, 24);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // selectedColor is back to red as well, so the negative button must reset it, not just
        // leave textColor alone.
        assertEquals(Color.RED, screen.selectedColor);
        assertEquals(Color.RED, screen.textColor);
        dialog = openColourDialog(screen);
        tapSwatch(dialog, 24);
        // cancel() takes the back-key path through the dialog's cancel handling, not the negative
        // button.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, screen.selectedColor);
    }

    @Test
    public void doneWithoutAFontRefusesAndCloseCancels() {
        Text_screenActivity screen = Robolectric.buildActivity(Text_screenActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.text_h)).setText("Hi");
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please select Text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Close finishes with RESULT_CANCELED, so the editor adds no text.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}

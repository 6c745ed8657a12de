// Stand-in for the colour-picker library (not served), written from the app's callers.
package c.a.a.k;

import android.content.DialogInterface;

/** The positive button's listener: gets the chosen colour. */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] selectedColors);
}

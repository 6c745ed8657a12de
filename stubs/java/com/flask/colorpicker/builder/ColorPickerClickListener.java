// Stand-in for the colour-picker library (not served), written from the app's callers.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** The positive button's listener: gets the chosen colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}

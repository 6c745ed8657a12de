// Stand-in for the colour-picker library (not served), written from the app's callers.
package com.flask.colorpicker;

/** Told each time a colour is picked in the dialog. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}

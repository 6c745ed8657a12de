// Stand-in for the colour-picker library (not served), written from the app's callers.
package com.flask.colorpicker;

/** Holds only the wheel types that the dialog builder takes. */
public class ColorPickerView {
    /** The look of the colour wheel. */
    public enum WHEEL_TYPE {
        FLOWER
    }
}

package photoframe2020.modiphotoframe;

import android.content.DialogInterface;

import c.a.a.k.a_2;

/**
 * Writes textColor, which seeds the next dialog, and selectedColor, the value Done returns, and
 * recolors the preview, so Done returns the color shown.
 */
class ColorSelectListener implements a_2 {
    final ColorPickerClickListener colorPicker;

    ColorSelectListener(ColorPickerClickListener colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] integers) {
        applyColor(selectedColor);
    }

    private void applyColor(int color) {
        colorPicker.activity.textColor = color;
        colorPicker.activity.selectedColor = color;
        colorPicker.previewText.setTextColor(color);
    }
}

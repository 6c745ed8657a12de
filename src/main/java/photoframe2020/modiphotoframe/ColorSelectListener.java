package photoframe2020.modiphotoframe;

import android.content.DialogInterface;

import c.a.a.k.a_2;

/**
 * Writes textColor, which seeds the next dialog, and recolors the preview. selectedColor, the
 * value Done returns, is not changed here.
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
        colorPicker.previewText.setTextColor(color);
    }
}

package photoframe2020.modiphotoframe;

import android.content.DialogInterface;

/**
 * Writes textColor, which seeds the next dialog, and selectedColor, the value Done returns, and
 * recolors the preview, so Done returns the color shown.
 */
class ColorSelectListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final ColorPickerClickListener colorPicker;

    ColorSelectListener(ColorPickerClickListener colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        applyColor(selectedColor);
    }

    private void applyColor(int color) {
        colorPicker.activity.textColor = color;
        colorPicker.activity.selectedColor = color;
        colorPicker.previewText.setTextColor(color);
    }
}

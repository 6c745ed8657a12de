package photoframe2020.modiphotoframe;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Only selectedColor changes here. That is the color Done returns; cancelling the dialog puts it
 * back.
 */
class ColorPickedListener implements OnColorSelectedListener {
    final ColorPickerClickListener colorPicker;

    ColorPickedListener(ColorPickerClickListener colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void onColorSelected(int color) {
        colorPicker.activity.selectedColor = color;
    }
}

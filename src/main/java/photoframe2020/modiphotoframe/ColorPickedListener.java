package photoframe2020.modiphotoframe;

/**
 * Only selectedColor changes here. That is the color Done returns; cancelling the dialog puts it
 * back.
 */
class ColorPickedListener implements c.a.a.e {
    final ColorPickerClickListener colorPicker;

    ColorPickedListener(ColorPickerClickListener colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void a(int color) {
        colorPicker.activity.selectedColor = color;
    }
}

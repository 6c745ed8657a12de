package photoframe2020.modiphotoframe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Each click builds a fresh dialog starting from activity.textColor. ColorPickedListener writes
 * selectedColor, and ColorSelectListener writes both colors and the preview color. Cancel puts
 * selectedColor back.
 */
class ColorPickerClickListener implements View.OnClickListener {
    final Text_screenActivity activity;
    final TextView previewText;

    ColorPickerClickListener(Text_screenActivity activity, TextView previewText) {
        this.activity = activity;
        this.previewText = previewText;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);

        builder.setTitle("Choose color");
        builder.initialColor(activity.textColor);

        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);

        builder.setOnColorSelectedListener(new ColorPickedListener(this));
        builder.setPositiveButton("ok", new ColorSelectListener(this));
        // Cancel, by button or back, leaves textColor and the preview untouched, and undoes what
        // a swatch wrote to selectedColor.
        final int previousColor = activity.selectedColor;
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.selectedColor = previousColor;
            }
        });

        Dialog dialog = builder.build();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.selectedColor = previousColor;
            }
        });
        dialog.show();
    }
}

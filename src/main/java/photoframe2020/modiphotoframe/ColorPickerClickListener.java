package photoframe2020.modiphotoframe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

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
        c.a.a.k.b_2 builder = c.a.a.k.b_2.n(activity);

        builder.l("Choose color");
        builder.g(activity.textColor);

        builder.m(c.a.a.c_2.c_3.FLOWER);
        builder.c(12);

        builder.j(new ColorPickedListener(this));
        builder.k("ok", new ColorSelectListener(this));
        // Cancel, by button or back, leaves textColor and the preview untouched, and undoes what
        // a swatch wrote to selectedColor.
        final int previousColor = activity.selectedColor;
        builder.i("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.selectedColor = previousColor;
            }
        });

        Dialog dialog = builder.b();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.selectedColor = previousColor;
            }
        });
        dialog.show();
    }
}

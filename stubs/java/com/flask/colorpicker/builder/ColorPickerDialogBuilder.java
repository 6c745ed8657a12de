// Stand-in for the colour-picker library (not served), written from the app's callers.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds the colour dialog: a grid of swatches, six a row: density hues round the colour wheel at two
 * shades each, then black, grey and white. Tapping a swatch picks it and tells the
 * OnColorSelectedListener; the positive button hands the picked colour (the initial one if none
 * was tapped) to the ColorPickerClickListener.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int selectedColor = Color.WHITE;
    private int density = 10;
    private OnColorSelectedListener colorListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /** The swatch grid has one look, whatever the wheel type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener colorListener) {
        this.colorListener = colorListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        int[] colors = swatchColors();
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (colorListener != null) {
                        colorListener.onColorSelected(color);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(2, 2, 2, 2);
            grid.addView(swatch, params);
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(grid)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                        }
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /**
     * Unlike the library, where density sets how finely the colour wheel is divided, here it is
     * the number of hues: density 10 gives 23 swatches, with hue i at 36·i degrees at full
     * strength at index i and at half saturation and 0.6 value at 10+i, then black, grey and white
     * at 20, 21 and 22.
     */
    private int[] swatchColors() {
        int[] colors = new int[density * 2 + 3];
        for (int i = 0; i < density; i++) {
            float hue = 360f * i / density;
            colors[i] = Color.HSVToColor(new float[]{hue, 1f, 1f});
            colors[density + i] = Color.HSVToColor(new float[]{hue, 0.5f, 0.6f});
        }
        colors[density * 2] = Color.BLACK;
        colors[density * 2 + 1] = Color.GRAY;
        colors[density * 2 + 2] = Color.WHITE;
        return colors;
    }
}

/*
 * Wraps a TextView as a sticker's content, starting at WRAP_CONTENT in both directions with
 * centred text.
 */
package photoframe2020.modiphotoframe.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A line of text on the canvas; the sticker first takes the text's own size. */
public class TextSticker extends StickerView {
    private final TextView text;

    public TextSticker(Context context) {
        this(context, new TextView(context));
    }

    private TextSticker(Context context, TextView text) {
        super(context, text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.text = text;
        text.setGravity(Gravity.CENTER);
        // setTextSize(32) counts in scaled pixels. These setters run after the superclass has
        // already added the view, and they still take effect on it.
        text.setTextSize(32);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        text.setTypeface(typeface);
    }
}

/*
 * Wraps an ImageView as a sticker's content, 150dp square, e.g. 450px at density 3.
 */
package photoframe2020.modiphotoframe.sticker;

import android.content.Context;
import android.widget.ImageView;

/** A picture sticker, 150dp square to start with. */
public class ImageSticker extends StickerView {
    private final ImageView image;

    public ImageSticker(Context context) {
        this(context, new ImageView(context));
    }

    /**
     * Taking the ImageView as a parameter lets the same view go to the superclass and into the
     * field.
     */
    private ImageSticker(Context context, ImageView image) {
        super(context, image, size(context), size(context));
        this.image = image;
    }

    private static int size(Context context) {
        return (int) (150 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}

package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 9. Sticker9Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter9 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s9_1, R.drawable.s9_2, R.drawable.s9_3};

    public StickerAdapter9(Context context) {
        super(context, stickerIds);
    }
}

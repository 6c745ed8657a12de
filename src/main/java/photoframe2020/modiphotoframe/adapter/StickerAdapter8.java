package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 8. Sticker8Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter8 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s8_1, R.drawable.s8_2, R.drawable.s8_3};

    public StickerAdapter8(Context context) {
        super(context, stickerIds);
    }
}

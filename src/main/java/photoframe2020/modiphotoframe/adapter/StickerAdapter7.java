package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 7. Sticker7Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter7 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s7_1, R.drawable.s7_2, R.drawable.s7_3};

    public StickerAdapter7(Context context) {
        super(context, stickerIds);
    }
}

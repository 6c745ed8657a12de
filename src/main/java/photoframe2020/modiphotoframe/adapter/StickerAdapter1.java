package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 1. Sticker1Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter1 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s1_1, R.drawable.s1_2, R.drawable.s1_3};

    public StickerAdapter1(Context context) {
        super(context, stickerIds);
    }
}

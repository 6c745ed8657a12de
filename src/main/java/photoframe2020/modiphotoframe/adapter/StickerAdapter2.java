package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 2. Sticker2Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter2 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s2_1, R.drawable.s2_2, R.drawable.s2_3};

    public StickerAdapter2(Context context) {
        super(context, stickerIds);
    }
}

package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 6. Sticker6Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter6 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s6_1, R.drawable.s6_2, R.drawable.s6_3};

    public StickerAdapter6(Context context) {
        super(context, stickerIds);
    }
}

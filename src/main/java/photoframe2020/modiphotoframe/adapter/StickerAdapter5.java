package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 5. Sticker5Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter5 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s5_1, R.drawable.s5_2, R.drawable.s5_3};

    public StickerAdapter5(Context context) {
        super(context, stickerIds);
    }
}

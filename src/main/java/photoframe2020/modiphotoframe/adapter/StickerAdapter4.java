package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 4. Sticker4Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter4 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s4_1, R.drawable.s4_2, R.drawable.s4_3};

    public StickerAdapter4(Context context) {
        super(context, stickerIds);
    }
}

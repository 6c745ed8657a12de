package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import photoframe2020.modiphotoframe.R;

/**
 * Sticker category 3. Sticker3Activity returns a grid position, which indexes stickerIds.
 */
public class StickerAdapter3 extends ImageAdapter {
    public static int[] stickerIds = {R.drawable.s3_1, R.drawable.s3_2, R.drawable.s3_3};

    public StickerAdapter3(Context context) {
        super(context, stickerIds);
    }
}

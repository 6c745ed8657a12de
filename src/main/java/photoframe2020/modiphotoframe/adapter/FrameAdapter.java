package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import java.util.ArrayList;

import photoframe2020.modiphotoframe.FrameItem;

/**
 * Shows each item's thumbnail, in list order, so a cell's position is the item's index.
 */
public class FrameAdapter extends ImageAdapter {
    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, thumbIds(items));
    }

    private static int[] thumbIds(ArrayList<FrameItem> items) {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getThumbId();
        }
        return ids;
    }
}

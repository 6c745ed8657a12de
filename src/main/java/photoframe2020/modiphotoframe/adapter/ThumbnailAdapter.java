package photoframe2020.modiphotoframe.adapter;

import android.content.Context;

import java.util.ArrayList;

import photoframe2020.modiphotoframe.FrameItem;

/**
 * The editor's frame and overlay lists: one thumbnail a cell, as in the frame grid.
 */
public class ThumbnailAdapter extends FrameAdapter {
    public ThumbnailAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, items);
    }
}

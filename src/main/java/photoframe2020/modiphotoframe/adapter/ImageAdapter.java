/*
 * Backs a grid or list with drawable resource ids. Count, item and view all index the same array,
 * and the item id is the position itself, so a click's position or id picks the resource.
 */
package photoframe2020.modiphotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One square image a cell, in the order of imageIds. Position is the index into imageIds.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final int[] imageIds;

    public ImageAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused. The 80dp square (240px at density 3) with FIT_CENTER
        // shows the whole image, and the padding is 4 raw pixels, not dp.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}

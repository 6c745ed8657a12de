/*
 * Fills a list with font samples: each cell is a centred white "Abc" in one asset font, and the
 * cell's position is its index into the path table. A typeface is loaded from assets the first
 * time its position is bound. It is then kept for the adapter's life, so scrolling back to a cell
 * does not read the font file again.
 */
package photoframe2020.modiphotoframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One sample a cell, each in its font, in the order of Text_screenActivity's switch, which maps
 * the tapped position to the same asset path.
 */
public class FontStyleAdapter extends BaseAdapter {
    /**
     * Asset paths are case-sensitive, so each extension must match its file exactly as listed:
     * .ttf, .TTF or .otf.
     */
    private static final String[] FONTS = {
            "fonts/f1.ttf", "fonts/f2.ttf", "fonts/f3.TTF", "fonts/f4.TTF", "fonts/f5.ttf",
            "fonts/f6.ttf", "fonts/f7.ttf", "fonts/f8.ttf", "fonts/f9.TTF", "fonts/f10.TTF",
            "fonts/f11.ttf", "fonts/f12.TTF", "fonts/f13.TTF", "fonts/f14.ttf", "fonts/f15.TTF",
            "fonts/f16.ttf", "fonts/f17.TTF", "fonts/f18.TTF", "fonts/f19.TTF", "fonts/f20.otf",
            "fonts/f21.ttf", "fonts/f22.TTF", "fonts/f24.TTF", "fonts/f25.ttf", "fonts/f26.TTF",
            "fonts/f27.TTF", "fonts/f28.TTF", "fonts/f29.TTF", "fonts/f30.TTF"};

    private final Context context;
    /**
     * Runs parallel to FONTS; an entry stays null until its cell is first shown.
     */
    private final Typeface[] typefaces = new Typeface[FONTS.length];

    public FontStyleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FONTS.length;
    }

    @Override
    public Object getItem(int position) {
        return FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Each cell is 56dp tall, e.g. 168px at density 3, and setTextSize(20) below counts in
        // scaled pixels.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (56 * context.getResources().getDisplayMetrics().density)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setText("Abc");
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), FONTS[position]);
        }
        textView.setTypeface(typefaces[position]);
        return textView;
    }
}

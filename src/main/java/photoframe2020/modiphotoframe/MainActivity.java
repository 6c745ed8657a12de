/*
 * Lists the JPEGs in the save folder as square thumbnails and opens the full-screen viewer when
 * one is tapped. The grid's adapter reads the savedPaths field on every call. onResume swaps in a
 * fresh array and notifies the adapter, so the grid draws the latest listing. A tap hands the
 * viewer the whole array together with the tapped index.
 */
package photoframe2020.modiphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home screen: Start opens the frame list, and the grid shows the photos that
 * ImageEditActivity saved. Back leads to the thank-you screen.
 */
public class MainActivity extends AppCompatActivity {
    private GridView savedGrid;
    /**
     * Empty rather than null, so getCount gives 0 until onResume has read the folder.
     */
    private String[] savedPaths = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FrameListActivity.class));
            }
        });

        savedGrid = findViewById(R.id.savedGrid);
        savedGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return savedPaths.length;
            }

            @Override
            public Object getItem(int position) {
                return savedPaths[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused. The cell is 100dp square (300px at density 3),
                // and CENTER_CROP fills it by trimming the photo's longer side.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MainActivity.this);
                int size = (int) (100 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The file is decoded again each time the cell is bound; nothing is cached.
                imageView.setImageURI(Uri.fromFile(new File(savedPaths[position])));
                return imageView;
            }
        });
        savedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ImageFullScreenActivity.class);
                // The index is valid in this array because it is the very array the grid shows.
                intent.putExtra("filepath", savedPaths);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /** Reads the save folder again, so a photo saved or deleted meanwhile shows as it is now. */
    @Override
    protected void onResume() {
        super.onResume();
        // listFiles gives null when the folder is missing or unreadable, and that leaves the grid
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Modi Photo Frame").listFiles();
        ArrayList<String> paths = new ArrayList<>();
        if (files != null) {
            // Files sort by path, character by character, so Image-100.JPEG comes before
            // Image-99.JPEG.
            Arrays.sort(files);
            for (File file : files) {
                // The test is case-sensitive, so a file ending in .jpeg is not listed.
                if (file.getName().endsWith(".JPEG")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        savedPaths = paths.toArray(new String[0]);
        ((BaseAdapter) savedGrid.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ThankYouActivity.class));
        // finish() takes the home screen away, so it is not left beneath the thank-you screen.
        finish();
    }
}

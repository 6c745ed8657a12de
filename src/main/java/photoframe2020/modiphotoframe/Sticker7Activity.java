/*
 * Shows a grid of stickers from StickerAdapter7 and, when a cell is tapped, returns its position
 * to the caller as the int extra "abc" with RESULT_OK, then closes. Leaving with Back never calls
 * setResult, so the caller gets RESULT_CANCELED and no "abc".
 */
package photoframe2020.modiphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import photoframe2020.modiphotoframe.adapter.StickerAdapter7;

public class Sticker7Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker7);

        final GridView gridView=findViewById(R.id.gridView);

        gridView.setAdapter(new StickerAdapter7(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the adapter's zero-based index, so the first cell sends 0 and the
                // fifth sends 4; the number only means something against StickerAdapter7's item
                // order.
                Intent in=getIntent();
                Bundle b=new Bundle();
                b.putInt("abc",position);
                in.putExtras(b);
                // The launching intent itself comes back, now carrying "abc".
                setResult(RESULT_OK, in);
                finish();

            }

        });


    }
}

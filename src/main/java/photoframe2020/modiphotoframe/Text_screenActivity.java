/*
 * Lets the user type a caption, choose a font from a grid and choose a color through
 * ColorPickerClickListener, showing each choice live in a preview TextView. Done sends the
 * launching intent back with the preview text under "pass", selectedColor under "color" and the
 * chosen font's asset path under "fonts". Done only proceeds once a font cell has been tapped;
 * Close returns nothing.
 */
package photoframe2020.modiphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import photoframe2020.modiphotoframe.adapter.FontStyleAdapter;

public class Text_screenActivity extends Activity {
    private ImageView colorButton,doneButton,closeButton;
    /**
     * Stays null until the first tap on a font cell; Done checks it only for null.
     */
    String selectedFont;
    /**
     * Overwritten with a full asset path such as "fonts/f3.TTF" on each font tap; this is what
     * Done sends under "fonts".
     */
    String fontName="fonts_01.TTF";

    private EditText editText;
    private ImageView fontButton;
    /**
     * textColor colors the preview and seeds the color dialog. selectedColor is what Done returns.
     * The two start apart; OK in the color dialog sets both to the color it shows.
     */
    int textColor = Color.WHITE, selectedColor = Color.BLACK;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_screen);


        final TextView textView = findViewById(R.id.edited_text);


        editText = findViewById(R.id.text_h);
        fontButton = findViewById(R.id.font_style);
        colorButton = findViewById(R.id.color_p);
        doneButton = findViewById(R.id.done);
        closeButton = findViewById(R.id.close);

        final GridView gridView = findViewById(R.id.fontstyle);
        // Hidden until the font button shows it; nothing here hides it again after a font is
        // picked.
        gridView.setVisibility(View.GONE);

        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridView.setVisibility(View.VISIBLE);
            }
        });


        gridView.setAdapter(new FontStyleAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                in.putExtra("id", position);
                startActivity(in);

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Gets the previous fontName, not the new path, so on the first tap it becomes
                // "fonts_01.TTF"; it serves only to unlock Done.
                selectedFont=fontName;
                String fontPath= "fonts/f1.ttf";
                // Maps positions 0 to 28 to asset paths. From position 22 on, the file number is
                // position plus 2, so 21 gives f22.TTF and 22 gives f24.TTF. Any other position
                // keeps the default f1.ttf. The paths mix .ttf, .TTF and .otf and must match the
                // asset names exactly.
                switch(position){

                    case 0:
                        fontPath= "fonts/f1.ttf";
                        break;
                    case 1:
                        fontPath="fonts/f2.ttf";
                        break;
                    case 2:
                        fontPath="fonts/f3.TTF";
                        break;
                    case 3:
                        fontPath="fonts/f4.TTF";
                        break;
                    case 4:
                        fontPath="fonts/f5.ttf";
                        break;
                    case 5:
                        fontPath="fonts/f6.ttf";
                        break;
                    case 6:
                        fontPath="fonts/f7.ttf";
                        break;
                    case 7:
                        fontPath="fonts/f8.ttf";
                        break;
                    case 8:
                        fontPath="fonts/f9.TTF";
                        break;
                    case 9:
                        fontPath="fonts/f10.TTF";
                        break;
                    case 10:
                        fontPath="fonts/f11.ttf";
                        break;
                    case 11:
                        fontPath="fonts/f12.TTF";
                        break;
                    case 12:
                        fontPath="fonts/f13.TTF";
                        break;
                    case 13:
                        fontPath="fonts/f14.ttf";
                        break;
                    case 14:
                        fontPath="fonts/f15.TTF";
                        break;
                    case 15:
                        fontPath="fonts/f16.ttf";
                        break;
                    case 16:
                        fontPath="fonts/f17.TTF";
                        break;
                    case 17:
                        fontPath="fonts/f18.TTF";
                        break;
                    case 18:
                        fontPath="fonts/f19.TTF";
                        break;
                    case 19:
                        fontPath="fonts/f20.otf";
                        break;
                    case 20:
                        fontPath="fonts/f21.ttf";
                        break;
                    case 21:
                        fontPath="fonts/f22.TTF";
                        break;
                    case 22:
                        fontPath="fonts/f24.TTF";
                        break;
                    case 23:
                        fontPath="fonts/f25.ttf";
                        break;
                    case 24:
                        fontPath="fonts/f26.TTF";
                        break;
                    case 25:
                        fontPath="fonts/f27.TTF";
                        break;
                    case 26:
                        fontPath="fonts/f28.TTF";
                        break;
                    case 27:
                        fontPath="fonts/f29.TTF";
                        break;
                    case 28:
                        fontPath="fonts/f30.TTF";
                        break;


                }
                    // createFromAsset throws if the path names no asset, which would end the
                    // activity before fontName is updated.
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), fontPath);
                    textView.setTypeface(myTypeface);
                // Stored only after the typeface loads, so fontName always names a font that was
                // applied to the preview.
                fontName = fontPath;

            }
        });


        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is ignored, so clearing the text leaves the last non-empty
                // caption in the preview. For example, typing "Hi" and then deleting both letters
                // still leaves "Hi", which Done would return.
                if (!editText.getText().toString().equalsIgnoreCase("")) {
                    textView.setText(editText.getText());
                }

            }
        });

        // The listener gets the preview so that OK in the color dialog can recolor it and write
        // textColor and selectedColor.
        colorButton.setOnClickListener(new ColorPickerClickListener(this, textView));


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typing text or choosing a color is not enough to finish; a font cell must be
                // tapped first.
                if(selectedFont==null){
                    Toast.makeText(Text_screenActivity.this, "Please select Text",Toast.LENGTH_SHORT).show();
                }else {
                    // Returns the preview's text rather than the field's, plus selectedColor,
                    // which stays BLACK unless OK was pressed in the color dialog.
                    Intent in = getIntent();
                    Bundle b = new Bundle();
                    b.putString("pass", textView.getText().toString());
                    b.putInt("color", selectedColor);
                    b.putString("fonts",fontName);

                    in.putExtras(b);
                    setResult(RESULT_OK, in);
                    finish();
                }

            }

        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and none of the
                // extras.
                finish();
            }
        });
    }

}

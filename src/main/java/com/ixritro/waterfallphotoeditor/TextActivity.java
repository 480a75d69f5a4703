/*
 * Full-screen text editor that returns the typed text with a chosen colour and font. onCreate
 * loads a generated colour palette and a font list into two RecyclerViews, whose toggles leave at
 * most one grid visible after each tap. Each cell's click listener gets its adapter, whose outer
 * field leads back to this activity. selectedColor and selectedTypeface hold the current choice.
 * Done sends them with the text as a RESULT_OK reply, or shows a toast when the text is empty.
 */
package com.ixritro.waterfallphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.support.FontClickListener;
import app.support.TextColorClickListener;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {

    /**
     * Holds a colour resource id from the constructor until onCreate converts it. After that it is
     * an ARGB value, sent as COLOR_CODE.
     */
    public int selectedColor;
    /**
     * File name inside the assets fonts/ folder, sent as TYPEFACE_NAME.
     */
    public String selectedTypeface;
    public EditText textInput;
    public RecyclerView colorsRecyclerView, fontsRecyclerView;
    public ImageButton backButton;
    public LinearLayout doneButton, colorsToggle, fontsToggle;

    /**
     * Takes the hue in degrees and the saturation and value from 0 to 1, and gives a fully opaque
     * colour; for example (0, 1, 1) gives 0xFFFF0000.
     */
    public static int toHsvColor(float hue, float saturation, float value) {
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    /**
     * 63 resource ids, nine shades for each of seven hues; the constructor reads the first one as
     * the default colour.
     */
    public int[] colorIds = {R.color.red10, R.color.red20, R.color.red30, R.color.red40, R.color.red50,
            R.color.red60, R.color.red70, R.color.red80, R.color.red90,
            R.color.pink10, R.color.pink20, R.color.pink30, R.color.pink40, R.color.pink50,
            R.color.pink60, R.color.pink70, R.color.pink80, R.color.pink90,
            R.color.purple10, R.color.purple20, R.color.purple30, R.color.purple40, R.color.purple50,
            R.color.purple60, R.color.purple70, R.color.purple80, R.color.purple90,
            R.color.deepPurple10, R.color.deepPurple20, R.color.deepPurple30, R.color.deepPurple40, R.color.deepPurple50,
            R.color.deepPurple60, R.color.deepPurple70, R.color.deepPurple80, R.color.deepPurple90,
            R.color.teal10, R.color.teal20, R.color.teal30, R.color.teal40, R.color.teal50,
            R.color.teal60, R.color.teal70, R.color.teal80, R.color.teal90,
            R.color.green10, R.color.green20, R.color.green30, R.color.green40, R.color.green50,
            R.color.green60, R.color.green70, R.color.green80, R.color.green90,
            R.color.orange10, R.color.orange20, R.color.orange30, R.color.orange40, R.color.orange50,
            R.color.orange60, R.color.orange70, R.color.orange80, R.color.orange90

    };
    /**
     * 13 font files. FontAdapter loads each one from assets under fonts/, and its index in this
     * array is its grid position.
     */
    public String[] fontFiles = {"Courgette-Regular.ttf", "GreatVibes-Regular.ttf", "LilitaOne-Regular.ttf",
            "Margarine-Regular.ttf", "Monoton-Regular.ttf", "MontserratAlternates-Black.ttf",
            "Orbitron-Black.ttf",
            "Pacifico-Regular.ttf", "PermanentMarker-Regular.ttf", "Poppins-Black.ttf",
            "PressStart2P-Regular.ttf", "ShadowsIntoLight.ttf", "Srisakdi-Regular.ttf"
    };

    /**
     * Defaults are the first entries. selectedColor holds a colour resource id here; onCreate turns
     * it into the ARGB value that it names.
     */
    public TextActivity() {
        selectedColor = colorIds[0];
        selectedTypeface = fontFiles[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // FLAG_FULLSCREEN hides the status bar, on top of the action bar hidden above.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);

        textInput = findViewById(R.id.edittextForText);
        colorsRecyclerView = findViewById(R.id.colorsRecyclerview);
        fontsRecyclerView = findViewById(R.id.fontsRecyclerview);
        doneButton = findViewById(R.id.done);
        colorsToggle = findViewById(R.id.colors);
        fontsToggle = findViewById(R.id.fonts);
        backButton = findViewById(R.id.backButton);

        // The conversion happens here and not in the constructor because ContextCompat.getColor
        // needs the activity's resources, which are not attached while the constructor runs.
        selectedColor = ContextCompat.getColor(this, selectedColor);
        textInput.setTextColor(selectedColor);

        // Nine columns, so the 125 generated colours below fill 13 full rows and 8 cells of a
        // fourteenth.
        colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 9));

        ArrayList<Integer> colors = new ArrayList();
        // i takes 0, 20, ..., 360, so each of these loops visits 19 hues. This one adds 19 colours
        // at full saturation and full brightness.
        for (int i = 0; i <= 360; i += 20) {
            float hueDegrees = (float) i;
            colors.add(toHsvColor(hueDegrees, 1f, 1f));
        }
        // Three lighter tints per hue at full value: 57 colours.
        for (int i = 0; i <= 360; i += 20) {
            float hueDegrees = (float) i;
            colors.add(toHsvColor(hueDegrees, .25f, 1f));
            colors.add(toHsvColor(hueDegrees, .5f, 1f));
            colors.add(toHsvColor(hueDegrees, .75f, 1f));
        }
        // Two darker shades per hue at full saturation: 38 colours.
        for (int i = 0; i <= 360; i += 20) {
            float hueDegrees = (float) i;
            colors.add(toHsvColor(hueDegrees, 1f, .5f));
            colors.add(toHsvColor(hueDegrees, 1f, .75f));
        }
        // gray scale colors
        for (int valueStep = 0; valueStep <= 10; valueStep++) {
            colors.add(toHsvColor(0, 0f, valueStep / 10f));
        }

        // The adapter shows the generated ARGB list, not the colorIds resources.
        ColorAdapter colorAdapter = new ColorAdapter(this, colors);
        colorsRecyclerView.setAdapter(colorAdapter);


        FontAdapter fontsAdapter = new FontAdapter(this, fontFiles);
        fontsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        fontsRecyclerView.setAdapter(fontsAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field with no characters is refused; spaces alone count as text.
                if (!textInput.getText().toString().isEmpty()) {
                    Intent textDetails = new Intent();
                    textDetails.putExtra("TYPEFACE_NAME", selectedTypeface);
                    textDetails.putExtra("COLOR_CODE", selectedColor);
                    textDetails.putExtra("TEXT", textInput.getText().toString());
                    setResult(Activity.RESULT_OK, textDetails);
                    finish();
                } else {
                    Toast.makeText(TextActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }
            }
        });

        colorsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the fonts grid first leaves at most one grid on screen; the colours grid
                // then flips between GONE and VISIBLE.
                if (fontsRecyclerView.getVisibility() == View.VISIBLE) {
                    fontsRecyclerView.setVisibility(View.GONE);
                }
                colorsRecyclerView.setVisibility
                        (colorsRecyclerView.getVisibility() == View.GONE ? View.VISIBLE
                                : View.GONE);

            }
        });

        fontsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the colours toggle, with the two grids swapped.
                if (colorsRecyclerView.getVisibility() == View.VISIBLE) {
                    colorsRecyclerView.setVisibility(View.GONE);
                }
                fontsRecyclerView.setVisibility
                        (fontsRecyclerView.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);

            }
        });
    }

    /**
     * Binds each swatch to the ARGB int at its position and gives its cell a
     * TextColorClickListener holding this adapter and that position.
     */
    public  class ColorAdapter extends RecyclerView.Adapter {
        public final TextActivity outer = TextActivity.this;
        public final Context context;
        public final ArrayList<Integer> colors;

        public ColorAdapter(Context c, ArrayList<Integer> colors) {
            context = c;
            this.colors = colors;
        }


        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).
                    inflate(R.layout.textcolor_adapter_item, parent, false);
            return new ColorViewHolder(v);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            holder.swatch.setBackgroundColor(colors.get(position));
            // Prints the colour as a signed int, so opaque red 0xFFFF0000 appears as -65536.
            System.out.println("CCCCCCCCCCCCCCCC   " + colors.get(position));
            // A new listener is attached on every bind, so a recycled cell carries the position it
            // was last bound to.
            holder.itemView.setOnClickListener(new TextColorClickListener(this, position));
        }

        public  class ColorViewHolder extends RecyclerView.ViewHolder {

            public ImageView swatch;

            public ColorViewHolder(View itemView) {
                super(itemView);
                swatch = itemView.findViewById(R.id.color_item_imgv);
            }
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }


    }

    /**
     * Sets each cell label's typeface from the matching font file and gives the cell a
     * FontClickListener holding this adapter, that typeface and the position.
     */
    public  class FontAdapter extends RecyclerView.Adapter {
        public final TextActivity outer = TextActivity.this;
        public final String[] fontNames;
        public final Context context;

        public FontAdapter(Context c, String[] fontNames) {
            context = c;
            this.fontNames = fontNames;
        }


        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.fonts_adapter_item, parent, false);
            return new FontViewHolder(v);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FontViewHolder holder = (FontViewHolder) viewHolder;
            // The asset is read again on every bind, and a name with no file under fonts/ makes
            // createFromAsset throw.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + fontNames[position]);

            holder.label.setTypeface(tf);
            holder.itemView.setOnClickListener(new FontClickListener(this, tf, position));
        }

        public  class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public FontViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.fontsItemTextv);
            }
        }

        @Override
        public int getItemCount() {
            return fontNames.length;
        }


    }
}

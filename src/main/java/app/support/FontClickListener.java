/*
 * When a font entry is clicked, sets its typeface on the adapter's outer textInput and stores the
 * matching fontNames entry as the outer object's selectedTypeface.
 */
package app.support;

import android.graphics.Typeface;
import android.view.View;

import com.ixritro.waterfallphotoeditor.TextActivity;

public class FontClickListener
        implements View.OnClickListener {

    public final TextActivity.FontAdapter adapter;
    public final Typeface typeface;
    /**
     * Position into the adapter's fontNames, which must line up with the typeface passed in.
     */
    public final int index;

    @Override
    public void onClick(View v) {
        this.adapter.outer.textInput.setTypeface(typeface);
        this.adapter.outer.selectedTypeface = this.adapter.fontNames[index];
    }

    public FontClickListener(TextActivity.FontAdapter adapter, Typeface typeface, int index) {
        this.adapter = adapter;
        this.typeface = typeface;
        this.index = index;
    }
}

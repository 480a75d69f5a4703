/*
 * On click, takes the color at the stored position in the ColorAdapter's colors, saves it as
 * outer's selectedColor and sets it as the text color of outer's textInput.
 */
package app.support;

import android.view.View;

import com.ixritro.waterfallphotoeditor.TextActivity;

public class TextColorClickListener
        implements View.OnClickListener {

    public final TextActivity.ColorAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        this.adapter.outer.selectedColor = this.adapter.colors.get(this.position).intValue();
        this.adapter.outer.textInput.setTextColor(this.adapter.colors.get(this.position).intValue());
    }

    public TextColorClickListener(TextActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

/*
 * The bold counterpart of the plain Samim edit field: an editable text field that loads
 * fonts/Samim_Bold.ttf from assets and uses it as its typeface. Each of the three standard
 * constructors applies it, so the bold font holds for views built in code or from layouts.
 */
package com.dravimex.deliver.infrastructure.CustomUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextSamimBold extends AppCompatEditText {
    public EditTextSamimBold(Context context) {
        super(context);
        // Runs after super, so it overrides any typeface that the XML attributes or style
        // supplied.
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }

    public EditTextSamimBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }

    public EditTextSamimBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }

}

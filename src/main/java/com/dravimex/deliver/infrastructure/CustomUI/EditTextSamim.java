/*
 * An editable text field that loads fonts/Samim.ttf from the app's assets and uses it as its
 * typeface. Each of the three standard constructors applies it, so the font is set whether the
 * field is created in code or inflated from a layout.
 */
package com.dravimex.deliver.infrastructure.CustomUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextSamim extends AppCompatEditText {
    public EditTextSamim(Context context) {
        super(context);
        // Applied after super, so this font overrides any typeface set through XML attributes or
        // the style.
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public EditTextSamim(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public EditTextSamim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }
}

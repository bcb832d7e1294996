/*
 * A single-line autocomplete text field that loads fonts/Samim.ttf from the app's assets and
 * applies it as its typeface. Each of the three standard view constructors applies the font, so it
 * is set whether the view is built in code or inflated from a layout, with or without a default
 * style attribute.
 */
package com.dravimex.deliver.infrastructure.CustomUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AutoCompleteSamim extends AppCompatAutoCompleteTextView {
    public AutoCompleteSamim(Context context) {
        super(context);
        // setTypeface runs after super, so it replaces any typeface the superclass applied from
        // XML attributes or style.
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public AutoCompleteSamim(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public AutoCompleteSamim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }
}

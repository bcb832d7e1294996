package com.dravimex.deliver.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Loads the icon font fonts/fontawesome-webfont.ttf after super(), so an fa_* string shows as its
 * icon; a missing asset makes construction throw.
 */
public class TextAwesome extends AppCompatTextView {
    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view loads its own Typeface from the asset, once per construction.
        Typeface awesomeFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        this.setTypeface(awesomeFont);
    }
}

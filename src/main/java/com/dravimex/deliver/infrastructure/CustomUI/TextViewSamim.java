/*
 * A read-only text view that loads fonts/Samim.ttf from the app's assets and uses it as its
 * typeface. Each of the three standard constructors applies it, so the font is set whether the
 * view is created in code or inflated from XML.
 */
package com.dravimex.deliver.infrastructure.CustomUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSamim extends AppCompatTextView {
    public TextViewSamim(Context context) {
        super(context);
        // Set after super, so it replaces any typeface that came from layout attributes or the
        // style.
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public TextViewSamim(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }

    public TextViewSamim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim.ttf");
        this.setTypeface(samimFont);
    }
}

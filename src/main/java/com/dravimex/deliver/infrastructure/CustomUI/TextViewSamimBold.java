/*
 * A text view that loads fonts/Samim_Bold.ttf from assets and uses it as its typeface, the bold
 * partner of the plain Samim text view. Each of the three standard constructors applies the font,
 * so it holds for views made in code or from layouts.
 */
package com.dravimex.deliver.infrastructure.CustomUI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSamimBold extends AppCompatTextView {
    public TextViewSamimBold(Context context) {
        super(context);
        // Runs after super, so it replaces any typeface taken from XML attributes or style.
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }

    public TextViewSamimBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }

    public TextViewSamimBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface samimFont = Typeface.createFromAsset(context.getAssets(), "fonts/Samim_Bold.ttf");
        this.setTypeface(samimFont);
    }
}

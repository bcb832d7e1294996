package com.dravimex.deliver.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Loads fonts/Code39.ttf after super(), so text framed by asterisks ("*123*") is drawn as a
 * Code 39 barcode; a missing asset makes construction throw.
 */
public class TextBarcode extends AppCompatTextView {
    public TextBarcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view loads its own Typeface from the asset.
        Typeface barcodeFont = Typeface.createFromAsset(context.getAssets(), "fonts/Code39.ttf");
        this.setTypeface(barcodeFont);
    }
}

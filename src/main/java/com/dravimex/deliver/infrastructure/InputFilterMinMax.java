package com.dravimex.deliver.infrastructure;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the whole text it would leave is a whole number from min to max.
 * Deleting is always let through, since the replacement text is then empty anyway.
 */
public class InputFilterMinMax implements InputFilter {

    private int min;
    private int max;

    /**
     * Both bounds are parsed once here. Text that is not a whole number throws
     * NumberFormatException when the filter is built.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would read after the edit. For example, dest "12" with "5" typed
        // at the end gives "125".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        try {
            int input = Integer.parseInt(result);
            if (input >= min && input <= max)
                return null;
        } catch (NumberFormatException ignored) {
        }
        // Returning "" drops the inserted text, while returning null keeps the edit.
        return "";
    }
}

package com.dravimex.deliver.infrastructure;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Regroups the digits of an amount field with commas as the user types, e.g. 1250000 becomes
 * 1,250,000. Text that is not a whole number is left as typed.
 */
public class NumberTextWatcherForThousand implements TextWatcher {

    private EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Commas are stripped first, so the digits are always regrouped from scratch. For example,
        // "1,2500" becomes 12500 and then "12,500".
        String value = trimCommaOfString(s.toString());
        // An empty field is left empty.
        if (value.isEmpty())
            return;
        try {
            // Locale.US always yields comma separators and Latin digits, which is what
            // trimCommaOfString removes. Values beyond the long range fail to parse and are left
            // as typed.
            String formatted = String.format(Locale.US, "%,d", Long.parseLong(value));
            // Replacing only when the text differs stops an already formatted value from being set
            // again.
            if (!formatted.equals(s.toString())) {
                // Detached while the text is replaced, so the change does not call this again.
                editText.removeTextChangedListener(this);
                editText.setText(formatted);
                // The caret is placed at the end, because setText would otherwise move it to the
                // start.
                editText.setSelection(formatted.length());
                editText.addTextChangedListener(this);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * The value without its separators, as it is stored and sent.
     */
    public static String trimCommaOfString(String string) {
        return string.replace(",", "");
    }
}

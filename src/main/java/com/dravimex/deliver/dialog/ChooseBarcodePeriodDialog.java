package com.dravimex.deliver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dravimex.deliver.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Asks for a first and a last barcode and hands every barcode from the first to the last, both
 * included, to the callback. A barcode has 17 characters: the prefix "54103" or "6410", a serial
 * number, and the suffix "101". Both ends need the same prefix and the first serial may not be
 * above the last; then the serial is counted up, e.g. 54103000000001101 to 54103000000003101
 * gives three barcodes. Otherwise a message is shown and the dialog stays open.
 */
public class ChooseBarcodePeriodDialog extends Dialog {

    private SubmitBtnCallBack submitBtnCallBack;

    public interface SubmitBtnCallBack {
        void onSubmit(ArrayList<String> list);
    }

    public ChooseBarcodePeriodDialog(Activity activity) {
        super(activity);
    }

    public void setSubmitBtnCallBack(SubmitBtnCallBack submitBtnCallBack) {
        this.submitBtnCallBack = submitBtnCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_barcode_period_dialog);

        final EditText fromBarcodeET = findViewById(R.id.fromBarcodeET);
        final EditText toBarcodeET = findViewById(R.id.toBarcodeET);
        // The listener keeps the dialog open on bad input. The callback must be set before Submit
        // is tapped.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> barcodes = getBarcodes(fromBarcodeET.getText().toString(), toBarcodeET.getText().toString());
                if (barcodes == null) {
                    Toast.makeText(getContext(), "بارکد ابتدا و انتها را درست وارد کنید", Toast.LENGTH_LONG).show();
                    return;
                }
                submitBtnCallBack.onSubmit(barcodes);
                // Dismissed only after the callback has received the list.
                dismiss();
            }
        });
    }

    // Every barcode from first to last, or null when the two do not make a range.
    private static ArrayList<String> getBarcodes(String first, String last) {
        // getPrefix has already checked the length, so the substrings below cannot go out of
        // range.
        String prefix = getPrefix(first);
        if (prefix == null || !prefix.equals(getPrefix(last)))
            return null;
        long firstSerial, lastSerial;
        try {
            // The serial sits between the prefix and the three-character suffix: 9 digits after
            // "54103", 10 after "6410".
            firstSerial = Long.parseLong(first.substring(prefix.length(), 14));
            lastSerial = Long.parseLong(last.substring(prefix.length(), 14));
        } catch (NumberFormatException e) {
            return null;
        }
        // Equal ends are allowed and give one barcode.
        if (firstSerial > lastSerial)
            return null;

        ArrayList<String> barcodes = new ArrayList<>();
        // Pads the serial back to its original width: "%09d" for "54103", "%010d" for "6410".
        String serialFormat = "%0" + (14 - prefix.length()) + "d";
        // One entry per serial, with no upper bound on the count, so a wide range gives a long
        // list.
        for (long serial = firstSerial; serial <= lastSerial; serial++)
            barcodes.add(prefix + String.format(Locale.US, serialFormat, serial) + "101");
        return barcodes;
    }

    // The prefix of a well-formed barcode, or null.
    private static String getPrefix(String barcode) {
        // The two prefixes begin with different digits, so at most one of the checks below can
        // match.
        if (barcode.length() != 17 || !barcode.endsWith("101"))
            return null;
        if (barcode.startsWith("54103"))
            return "54103";
        if (barcode.startsWith("6410"))
            return "6410";
        return null;
    }
}

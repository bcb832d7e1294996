package com.dravimex.deliver.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the three dimension fields (cm) and writes the volumetric weight into the output view
 * in grams, the unit of the weight field: length x width x height / 5000 kg, i.e. / 5 g, rounded
 * to a whole number so the callers can parse it back. The output is cleared while a dimension is
 * empty or not a number. The weight view is not read.
 */
public class VolumetricTextWatcher implements TextWatcher {

    private TextView length;
    private TextView width;
    private TextView height;
    private TextView volumetricWeight;

    public VolumetricTextWatcher(TextView length, TextView width, TextView height, TextView weight, TextView volumetricWeight) {
        this.length = length;
        this.width = width;
        this.height = height;
        this.volumetricWeight = volumetricWeight;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The edited text s is not used: any of the three fields triggers a full recompute from all
     * three.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            // An empty field throws NumberFormatException, which clears the output.
            double volume = Double.parseDouble(length.getText().toString())
                    * Double.parseDouble(width.getText().toString())
                    * Double.parseDouble(height.getText().toString());
            // For example, 30 x 20 x 10 = 6000 cm³; 6000 / 5 = 1200 g, which is 1.2 kg.
            volumetricWeight.setText(String.valueOf(Math.round(volume / 5)));
        } catch (NumberFormatException e) {
            volumetricWeight.setText("");
        }
    }
}

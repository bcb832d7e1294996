/*
 * Contract for filling an already inflated row view with the item at one position.
 */
package com.dravimex.deliver.UI.adapters;

import android.view.View;

public interface AdapterInterface {
    public abstract View bindData(View row, int position);
}

/*
 * Shows the static profile_activity layout, with no data binding and no view model.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;

import com.dravimex.deliver.R;

public class ProfileActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

    }
}

/*
 * Hosts a GroupDeliveryFragment, using BaseActivity's portrait lock and context wrapping, and
 * forwards activity results to it.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.fragment.GroupDeliveryFragment;

public class GroupDeliveryActivity extends BaseActivity {
    GroupDeliveryFragment groupDeliveryFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_delivery);

        groupDeliveryFragment = new GroupDeliveryFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_group_delivery__container, groupDeliveryFragment, "group_delivery")
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment is given the result before super runs, through its own
        // customOnActivityResult method.
        groupDeliveryFragment.customOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

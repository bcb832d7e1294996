/*
 * Hosts the signature screen. It passes intent extras (an optional group POD order, a runshit
 * item, a pickup, and edit and code-selection flags) into a SignatureViewModel bound to the
 * layout, then runs checkPodCode. Activity results are handed to the view model. When a new pickup
 * rather than an edited one is being signed, Back reopens NewAddPickupActivity with the same
 * pickup and flags.
 */
package com.dravimex.deliver.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.databinding.ActivitySignatureBinding;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.viewModels.SignatureViewModel;

public class SignatureActivity extends BaseActivity {

    Pickup pickup;
    boolean isEditPickup;
    boolean isSenderPay;
    boolean onlyImportantFieldsShow;
    SignatureViewModel signatureVM;
    boolean isSenderCodeSelected, isReceiverCodeSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySignatureBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_signature);
        signatureVM = new SignatureViewModel(this);

        // The extra is only cast and passed on when present.
        if (getIntent().getSerializableExtra("isGroupPod") != null)
            signatureVM.setGroupPodOrder((OrderStatus) getIntent().getSerializableExtra("isGroupPod"));

        RunshitItem runshitItem = (RunshitItem) getIntent().getSerializableExtra("runshit");
        pickup = (Pickup) getIntent().getSerializableExtra("pickup");

        isEditPickup = getIntent().getBooleanExtra("isEditPickup", false);
        isSenderCodeSelected = getIntent().getBooleanExtra("isSenderCodeSelected", false);
        isReceiverCodeSelected = getIntent().getBooleanExtra("isReceiverCodeSelected", false);

        signatureVM.setEditPickup(isEditPickup);

        if (runshitItem != null)
            signatureVM.setRunshitItem(runshitItem);

        if (pickup != null) {
            signatureVM.setPickup(pickup);
            signatureVM.setSenderName(pickup.getSender().getPerson());
            // These defaults are read only for a pickup; they are handed back to
            // NewAddPickupActivity on Back.
            isSenderPay = getIntent().getBooleanExtra("senderpay", true);
            onlyImportantFieldsShow = getIntent().getBooleanExtra("importantFields", true);
            // The approving text is hidden for pickups and shown in every other case.
            findViewById(R.id.approvingText).setVisibility(View.GONE);
        } else
            findViewById(R.id.approvingText).setVisibility(View.VISIBLE);

        binding.setSignatureVM(signatureVM);
        // Runs after every setter and the binding, so it sees the fully set-up view model.
        signatureVM.checkPodCode();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view model sees the result before the superclass does.
        signatureVM.customOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this screen first; the pickup form is then started again with
        // the same pickup and flags.
        super.onBackPressed();

        if (pickup != null && !isEditPickup) {
            Intent intent = new Intent(getApplicationContext(), NewAddPickupActivity.class);
            intent.putExtra("pickup", pickup);
            intent.putExtra("senderpay", isSenderPay);
            intent.putExtra("importantFields", onlyImportantFieldsShow);

            intent.putExtra("isSenderCodeSelected", isSenderCodeSelected);
            intent.putExtra("isReceiverCodeSelected", isReceiverCodeSelected);
            startActivity(intent);
        }
    }
}

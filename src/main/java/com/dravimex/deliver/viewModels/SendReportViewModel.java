package com.dravimex.deliver.viewModels;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SendReportAcitivity;

/**
 * Holds the report form's receiver and sender flags and the barcode text. Each LiveData is created
 * lazily by its getter.
 */
public class SendReportViewModel extends AndroidViewModel {

    MutableLiveData<Boolean> isEmailReceiver;
    MutableLiveData<Boolean> isSmsReceiver;
    MutableLiveData<Boolean> isEmailSender;
    MutableLiveData<Boolean> isSmsSender;
    MutableLiveData<String> inputBarcode;
    MutableLiveData<String> barcodeList;

    public SendReportViewModel(Application application) {
        super(application);
    }

    /**
     * The first call creates the field and sets it to false. A setter called before its getter
     * hits a null field.
     */
    public Boolean getIsEmailReceiver() {
        if (isEmailReceiver == null) {
            isEmailReceiver = new MutableLiveData<>();
            isEmailReceiver.setValue(false);
        }
        return isEmailReceiver.getValue();
    }

    public void setIsEmailReceiver(Boolean isEmailReceiver) {
        // postValue applies asynchronously on the main thread, so a getter called right after this
        // can still return the old value.
        this.isEmailReceiver.postValue(isEmailReceiver);
    }

    public Boolean getIsSmsReceiver() {
        if (isSmsReceiver == null) {
            isSmsReceiver = new MutableLiveData<>();
            isSmsReceiver.setValue(false);
        }
        return isSmsReceiver.getValue();
    }

    public void setIsSmsReceiver(Boolean isSmsReceiver) {
        this.isSmsReceiver.postValue(isSmsReceiver);
    }

    public Boolean getIsEmailSender() {
        if (isEmailSender == null) {
            isEmailSender = new MutableLiveData<>();
            isEmailSender.setValue(false);
        }
        return isEmailSender.getValue();
    }

    public void setIsEmailSender(Boolean isEmailSender) {
        this.isEmailSender.postValue(isEmailSender);
    }

    public Boolean getIsSmsSender() {
        if (isSmsSender == null) {
            isSmsSender = new MutableLiveData<>();
            isSmsSender.setValue(false);
        }
        return isSmsSender.getValue();
    }

    public void setIsSmsSender(Boolean isSmsSender) {
        this.isSmsSender.postValue(isSmsSender);
    }

    public String getInputBarcode() {
        if (inputBarcode == null) {
            inputBarcode = new MutableLiveData<>();
            inputBarcode.setValue("");
        }
        return inputBarcode.getValue();
    }

    public void setInputBarcode(String inputBarcode) {
        this.inputBarcode.postValue(inputBarcode);
    }

    public String getBarcodeList() {
        if (barcodeList == null) {
            barcodeList = new MutableLiveData<>();
            barcodeList.setValue("");
        }
        return barcodeList.getValue();
    }

    public void setBarcodeList(String barcodeList) {
        this.barcodeList.postValue(barcodeList);
    }

    public void sendData() {
        Log.d("K", "sendData: sdafs");
    }

    public void scanData(View view) {
        // The intent targets a fragment class, not an activity. Request code 101 is the value
        // SendReportAcitivity must match in its result handler.
        Intent intent = new Intent(getApplication(), ScannerFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        ((SendReportAcitivity) view.getContext()).startActivityForResult(intent, 101);
    }
}

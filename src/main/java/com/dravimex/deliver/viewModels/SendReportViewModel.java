/*
 * Keeps the report form state, namely four boolean receiver and sender flags, a typed barcode and
 * a barcode list text, in LiveData fields that stay null until first read. Setters post their
 * values asynchronously through LiveData, and scanData adds a camera scanner fragment whose result
 * goes into the barcode field. sendData only writes a debug log line.
 */
package com.dravimex.deliver.viewModels;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SendReportAcitivity;

public class SendReportViewModel extends AndroidViewModel {

    /**
     * Package-private and null until the matching getter runs.
     */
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
     * The first call creates the field and sets it to false. Each setter calls its getter first, so
     * the field exists.
     */
    public Boolean getIsEmailReceiver() {
        if (isEmailReceiver == null) {
            isEmailReceiver = new MutableLiveData<>();
            // setValue must be called on the main thread, so the first getter call of each field
            // has to happen there.
            isEmailReceiver.setValue(false);
        }
        return isEmailReceiver.getValue();
    }

    public void setIsEmailReceiver(Boolean isEmailReceiver) {
        getIsEmailReceiver();
        // postValue delivers on the main thread later, so a getter called straight after this may
        // still return the previous value.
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
        getIsSmsReceiver();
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
        getIsEmailSender();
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
        getIsSmsSender();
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
        getInputBarcode();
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
        getBarcodeList();
        this.barcodeList.postValue(barcodeList);
    }

    public void sendData() {
        // Only logs; no data is sent.
        Log.d("K", "sendData: sdafs");
    }

    /**
     * The view's context must be a SendReportAcitivity, or the cast throws ClassCastException.
     */
    public void scanData(View view) {
        // The scanner is a fragment: it is added over the report screen, as the screen's own scan
        // button does, and hands its code to inputBarcode.
        ScannerFragment scanner = new ScannerFragment(true);
        scanner.setHandleScannerResult(this::setInputBarcode);
        ((SendReportAcitivity) view.getContext()).getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_camera_frag_send_report_activity, scanner, "fragment").addToBackStack(null).commit();
    }
}

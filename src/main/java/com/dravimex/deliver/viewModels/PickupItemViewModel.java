/*
 * Holds the bindable state for a pickup item screen and reports the current order status to the
 * server. updateStatus turns the order status from AppContext into JSON and sends it as a POST to
 * update_status with the APP-AUTH header. When the request completes, it shows a toast and closes
 * the activity. Setters store values in observable fields and announce each change to data binding
 * by its BR id.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.widget.Toast;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.api.models.ApiResponse;
import com.dravimex.deliver.api.models.Order;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.ObservCons;
import com.dravimex.deliver.models.orderStatus.OrderStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.net.ConnectException;

public class PickupItemViewModel extends BaseViewModel {

    /**
     * Starts with an empty ObservCons, so getConsNo has a model to read before setRunshitModel is
     * called.
     */
    private ObservableField<ObservCons> runshitModel = new ObservableField<>(new ObservCons());

    private ObservableField<Boolean> showProgress = new ObservableField<>(false);


    @Bindable
    public ObservCons getRunshitModel() {
        return runshitModel.get();
    }

    public void setRunshitModel(ObservCons runshitModel) {
        this.runshitModel.set(runshitModel);
        // Bound views read the Bindable getter, so the change is announced under its BR id.
        notifyPropertyChanged(BR.runshitModel);
    }

    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public void setShowProgress(Boolean showProgress) {
        this.showProgress.set(showProgress);
        notifyPropertyChanged(BR.showProgress);
    }

    public PickupItemViewModel(Context context){
        super(context);
    }

    public void updateStatus(BaseActivity baseActivity) {


        OrderStatus status = AppContext.getOrderStatus();
        Gson gson = new Gson();
        String orderStr = gson.toJson(status);
        // The JSON is placed unencoded in the query string as input={"order":...}.
        String url = AppContext.BaseUrl + "update_status?input={\"order\":" + orderStr + "}";
        Ion.with(getCurrentContext())
                .load("POST", url)
                .addHeader("APP-AUTH", AppContext.APP_AUTH)
                .as(new TypeToken<ApiResponse<Order>>() {
                }).setCallback(new FutureCallback<ApiResponse<Order>>() {
            @Override
            public void onCompleted(Exception e, ApiResponse<Order> result) {
                try {
                    // Rethrowing e routes request errors into the catch below, so one handler
                    // shows them.
                    if (e != null)
                        throw e;
                    else {
                        if (result != null)
                            Toast.makeText(baseActivity, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // A ConnectException gets a fixed local message, and any other error shows the
                    // exception's own message.
                    Toast.makeText(getCurrentContext(), ex instanceof ConnectException ? "مشکل در برقراری ارتباط" : e.getMessage(), Toast.LENGTH_LONG).show();
                } finally {
                    // Runs on success and failure alike, so the progress flag clears and the
                    // activity closes whatever the outcome.
                    setShowProgress(false);
                    baseActivity.finish();
                }
            }

        });
    }

    public String getConsNo() {
        // Puts the consignment number in parentheses after a fixed label, so number 123 gives the
        // label followed by (123).
        return String.format("مشخصات بسته (%s)", getRunshitModel().getConsignmentNo());
    }
}

/*
 * A data-binding model for one item that carries a consignment number, a result text, a package
 * code and flags for done, error, progress and image visibility. Apart from the package code, each
 * setter stores the value in its observable field, notifies that property's BR id (which BaseModel
 * logs) and returns this for chaining. The static setResource maps the error flag to one of two
 * drawables on an ImageView.
 */
package com.dravimex.deliver.models;

import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;

public class MultiStateItem extends BaseModel {
    ObservableField<String> conNo = new ObservableField<>("");
    /**
     * Unlike the other fields, result is set in the constructor instead of at its declaration; it
     * still starts as "".
     */
    ObservableField<String> result;
    ObservableField<Boolean> isDone = new ObservableField<>(false);
    ObservableField<Boolean> hasError = new ObservableField<>(false);
    ObservableField<String> packageCode = new ObservableField<>("");
    /**
     * showProgress starts true and showImage false, so a new item shows progress and no image
     * until the setters change them.
     */
    ObservableField<Boolean> showProgress = new ObservableField<>(true);
    ObservableField<Boolean> showImage = new ObservableField<>(false);

    public MultiStateItem() {
        result = new ObservableField<>("");
    }

    /**
     * Static, so no item is needed: hasError true selects message_error and false selects
     * message_success.
     */
    public static void setResource(ImageView imageView, boolean hasError) {
        int resource = hasError ? R.drawable.message_error : R.drawable.message_success;
        imageView.setImageResource(resource);
    }

    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public MultiStateItem setShowProgress(Boolean showProgress) {
        this.showProgress.set(showProgress);
        notifyPropertyChanged(BR.showProgress);
        return this;
    }

    @Bindable
    public Boolean getIsDone() {
        return isDone.get();
    }

    public MultiStateItem setIsDone(Boolean isDone) {
        this.isDone.set(isDone);
        notifyPropertyChanged(BR.isDone);
        return this;
    }

    @Bindable
    public String getConNo() {
        return conNo.get();
    }

    public MultiStateItem setConNo(String conNo) {
        this.conNo.set(conNo);
        notifyPropertyChanged(BR.conNo);
        return this;
    }

    @Bindable
    public Boolean getHasError() {
        return hasError.get();
    }

    public MultiStateItem setHasError(Boolean hasError) {
        this.hasError.set(hasError);
        notifyPropertyChanged(BR.hasError);
        return this;
    }

    @Bindable
    public Boolean getShowImage() {
        return showImage.get();
    }

    public MultiStateItem setShowImage(Boolean showImage) {
        this.showImage.set(showImage);
        notifyPropertyChanged(BR.showImage);
        return this;
    }

    @Bindable
    public String getResult() {
        return result.get();
    }

    public MultiStateItem setResult(String result) {
        this.result.set(result);
        notifyPropertyChanged(BR.result);
        return this;
    }

    public String getPackageCode() {
        return packageCode.get();
    }

    public MultiStateItem setPackageCode(String packageCode) {
        this.packageCode.set(packageCode);
        return this;
    }
}

/*
 * Base class for data-binding view models. It keeps the Context it was built with and wraps one
 * model object of type T in an ObservableField, which subclasses reach through the protected
 * field.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import java.io.Serializable;

public class BaseViewModel<T> extends BaseObservable implements Serializable{
    private Context currentContext;
    protected ObservableField<T> model;

    public T getModel() {
        return model.get();
    }

    public T setModel(T value) {
        model.set(value);
        return value;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public void setCurrentContext(Context currentContext) {
        this.currentContext = currentContext;
    }

    public BaseViewModel(Context context, T myViewModel) {
        this.currentContext = context;
        model = new ObservableField<>();
        model.set(myViewModel);
    }

    /**
     * Leaves the model empty, so getModel returns null until setModel is called.
     */
    public BaseViewModel(Context context) {
        this.currentContext = context;
        model = new ObservableField<>();
    }
}

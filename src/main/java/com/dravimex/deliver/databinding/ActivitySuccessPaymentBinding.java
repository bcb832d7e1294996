/*
 * Abstract binding for the success-payment screen. It holds the SuccessPaymentViewModel variable
 * and offers static factories that either inflate R.layout.activity_success_payment or attach to a
 * view already inflated from it, leaving view updates to a concrete subclass. Every factory ends
 * in ViewDataBinding.inflateInternal or bind, and the overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent().
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.SuccessPaymentViewModel;

public abstract class ActivitySuccessPaymentBinding extends ViewDataBinding {

    /**
     * Only the subclass's setSuccessOrderVM writes this field, so the getter below returns null
     * until a view model has been set.
     */
    @Bindable
    protected SuccessPaymentViewModel mSuccessOrderVM;

    protected ActivitySuccessPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSuccessOrderVM(SuccessPaymentViewModel successOrderVM);
    public SuccessPaymentViewModel getSuccessOrderVM() {
        return mSuccessOrderVM;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    public static ActivitySuccessPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySuccessPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivitySuccessPaymentBinding>inflateInternal(inflater, R.layout.activity_success_payment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the result is detached and gets no parent layout parameters.
     */
    public static ActivitySuccessPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySuccessPaymentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivitySuccessPaymentBinding>inflateInternal(inflater, R.layout.activity_success_payment, null, false, bindingComponent);
    }
    /**
     * Expects a view inflated from activity_success_payment, and the result is cast to this
     * binding type.
     */
    public static ActivitySuccessPaymentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySuccessPaymentBinding bind(View view, Object bindingComponent) {
        return (ActivitySuccessPaymentBinding)bind(bindingComponent, view, R.layout.activity_success_payment);
    }
}

/*
 * Base for observable, serializable data-binding models. The constructor subscribes each model to
 * its own change events, so every notifyPropertyChanged call from a subclass reaches doNotify,
 * which logs the changed BR field id under the tag dravimex.
 */
package com.dravimex.deliver.models;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import java.io.Serializable;

public class BaseModel extends BaseObservable implements Serializable {
    BaseModel() {
        this.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                BaseModel.this.doNotify(observable, i);
            }
        });
    }

    /**
     * Public and non-final, so a subclass can override it to react to changes; i is the BR id of
     * the changed property.
     */
    public void doNotify(Observable observable, int i) {
        Log.d("dravimex", i + " was changed.");
    }
}

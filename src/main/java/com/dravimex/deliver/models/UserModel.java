/*
 * Bindable login form model holding a user name and password in ObservableFields; each fluent
 * setter stores the value and then notifies only that property's binding id.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;

public class UserModel extends BaseModel {


    private ObservableField<String> userName;
    private ObservableField<String> password;


    public UserModel() {
        // Both values start as empty strings rather than null.
        this("","");
    }

    public UserModel(String userName, String password) {
        this.userName = new ObservableField<>(userName);
        this.password = new ObservableField<>(password);
    }

    @Bindable
    public String getUserName() {
        return userName.get();
    }

    public UserModel setUserName(String userName) {
        this.userName.set(userName);
        // Notifies BR.userName only, so views bound to the password are not refreshed.
        notifyPropertyChanged(BR.userName);
        return this;
    }

    @Bindable
    public String getPassword() {
        return password.get();
    }

    public UserModel setPassword(String password) {
        this.password.set(password);
        notifyPropertyChanged(BR.password);
        return this;
    }
}

/*
 * A data-binding model for one menu entry, holding an icon value and a display name in observable
 * string fields.
 */
package com.dravimex.deliver.models;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.dravimex.deliver.BR;

/**
 * Each setter fires notifyPropertyChanged with its BR id, so BaseModel logs the change.
 */
public class MenuModel extends BaseModel {

    ObservableField<String> menuIcon = new ObservableField<>("");
    ObservableField<String> menuName = new ObservableField<>("");

    public MenuModel() {}

    /**
     * Replaces the default fields with new ones, so a null argument leaves that field holding null
     * instead of "".
     */
    public MenuModel(String menuIcon, String menuName) {
        this.menuIcon = new ObservableField<>(menuIcon);
        this.menuName = new ObservableField<>(menuName);
    }

    @Bindable
    public String getMenuIcon() {
        return menuIcon.get();
    }

    public MenuModel setMenuIcon(String menuIcon) {
        this.menuIcon.set(menuIcon);
        this.notifyPropertyChanged(BR.menuIcon);
        return this;
    }

    @Bindable
    public String getMenuName() {
        return menuName.get();
    }

    public MenuModel setMenuName(String menuName) {
        this.menuName.set(menuName);
        this.notifyPropertyChanged(BR.menuName);
        return this;
    }
}

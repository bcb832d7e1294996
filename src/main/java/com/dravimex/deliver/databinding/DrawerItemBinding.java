/*
 * Abstract binding for one navigation-drawer row inflated from R.layout.drawer_item. It exposes
 * the title TextView and holds a MenuModel variable. The inflate and bind factories use either
 * DataBindingUtil.getDefaultComponent() or a component supplied by the caller, and all delegate to
 * ViewDataBinding.inflateInternal or bind with that layout id; the subclass performs the view
 * updates.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.MenuModel;

public abstract class DrawerItemBinding extends ViewDataBinding {
    /**
     * The subclass constructor hands this in from its collected views, and it is the only row view
     * exposed to callers.
     */
    @NonNull
    public final android.widget.TextView drawerTxtTitle;

    /**
     * Only the subclass's setMenu writes this field, so getMenu returns null until a menu has been
     * set.
     */
    @Bindable
    protected MenuModel mMenu;

    protected DrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView drawerTxtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerTxtTitle = drawerTxtTitle;
    }

    public abstract void setMenu(@Nullable MenuModel Menu);
    @Nullable
    public MenuModel getMenu() {
        return mMenu;
    }

    @NonNull
    public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<DrawerItemBinding>inflateInternal(inflater, R.layout.drawer_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<DrawerItemBinding>inflateInternal(inflater, R.layout.drawer_item, null, false, bindingComponent);
    }
    @NonNull
    public static DrawerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DrawerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DrawerItemBinding)bind(bindingComponent, view, R.layout.drawer_item);
    }
}

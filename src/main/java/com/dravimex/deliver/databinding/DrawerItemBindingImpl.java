/*
 * Copies a MenuModel's name into the drawer row's title TextView and its icon string into a
 * TextAwesome view. Changes arrive through setMenu or through the observed model's property
 * callbacks, and both only record bits in mDirtyFlags. executeBindings then takes those bits and
 * refreshes only the views whose masks match. Bit 0x1 marks a new model, 0x2 a menuName change,
 * 0x4 a menuIcon change and 0x8 a full invalidation.
 */
package com.dravimex.deliver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.BR;

public class DrawerItemBindingImpl extends DrawerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.dravimex.deliver.common.TextAwesome mboundView2;

    private long mDirtyFlags = -1L;

    public DrawerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are collected: index 0 is the root LinearLayout, 1 the title and 2
        // the icon view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DrawerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, slot 0, holding the MenuModel. The title view goes up to
        // the base class, while the root and the icon view stay private here.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.drawerTxtTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.dravimex.deliver.common.TextAwesome) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because 0x8 alone already falls in both
                // view masks and so refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36: Menu
        if (BR.menu == variableId) {
            setMenu((com.dravimex.deliver.models.MenuModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable com.dravimex.deliver.models.MenuModel Menu) {
        // Moves the property listener to the new model, so that its menuName and menuIcon changes
        // reach onChangeMenu.
        updateRegistration(0, Menu);
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMenu((com.dravimex.deliver.models.MenuModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenu(com.dravimex.deliver.models.MenuModel Menu, int fieldId) {
        // Each recognised property sets its own bit so that only the matching view is refreshed.
        // Unrecognised ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 38: menuName
        else if (fieldId == BR.menuName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 37: menuIcon
        else if (fieldId == BR.menuIcon) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String menuDataDrawerTxtTitleAndroidStringDrawerMenuName = null;
        java.lang.String menuDataMboundView2AndroidStringMenuMenuIcon = null;
        com.dravimex.deliver.models.MenuModel menuData = mMenu;

        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xb is 0x8|0x2|0x1, so a full invalidation, a new model or a name change
                // re-reads the title. For example, a lone icon change (0x4) gives 0x4 & 0xb = 0
                // and leaves the title alone.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (menuData != null) {
                            // read Menu.menuName
                            menuDataDrawerTxtTitleAndroidStringDrawerMenuName = menuData.getMenuName();
                        }
                }
                // Mask 0xd is 0x8|0x4|0x1, the icon's counterpart: a name-only change (0x2) gives
                // 0x2 & 0xd = 0, so the icon view is untouched.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (menuData != null) {
                            // read Menu.menuIcon
                            menuDataMboundView2AndroidStringMenuMenuIcon = menuData.getMenuIcon();
                        }
                }
        }
        // When menuData is null and bit 0x1 is set, both views receive null text.
        if ((dirtyFlags & 0xbL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.drawerTxtTitle, menuDataDrawerTxtTitleAndroidStringDrawerMenuName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, menuDataMboundView2AndroidStringMenuMenuIcon);
        }
    }
}

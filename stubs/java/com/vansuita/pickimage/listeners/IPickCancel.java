// Stand-in for PickImage's IPickCancel.
package com.vansuita.pickimage.listeners;

public interface IPickCancel {

    void onCancelClick();
}

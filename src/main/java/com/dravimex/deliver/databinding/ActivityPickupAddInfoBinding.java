/*
 * Gives typed access to the views of the pickup add-info layout, plus a bindable slot for a
 * PickupAddInfoViewModel. Callers get an instance from one of the static inflate overloads, which
 * build the layout and its binding together, or from bind, which wraps a view tree that already
 * exists. Each view reference is set once in the constructor and never changes. Storing a model
 * and reacting to it happens in setPickupAddInfoVM, which a concrete subclass supplies;
 * getPickupAddInfoVM only reads the stored field.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.PickupAddInfoViewModel;

/**
 * Abstract with a protected constructor, so outside code obtains instances only through inflate or
 * bind, never with new.
 */
public abstract class ActivityPickupAddInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView basteScanIconIv;

  @NonNull
  public final Button button;

  @NonNull
  public final ListView consignmentsListview;

  @NonNull
  public final TextView contentContentTv;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final EditText extraFromContentTv;

  @NonNull
  public final TextView extraFromTitleTv;

  @NonNull
  public final EditText extraToContentTv;

  @NonNull
  public final TextView extraToTitleTv;

  @NonNull
  public final FrameLayout frameLayoutCameraFragPickupAddInfo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final EditText heightContentTv;

  @NonNull
  public final TextView heightTitleTv;

  @NonNull
  public final EditText lengthContentTv;

  @NonNull
  public final TextView lengthTitleTv;

  @NonNull
  public final TextView lvHeaderTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EditText noteContentTv;

  @NonNull
  public final TextView noteTitleTv;

  @NonNull
  public final EditText packagesCountContentTv;

  @NonNull
  public final TextView packagesCountTitleTv;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final EditText txtbaste;

  @NonNull
  public final TextView volumetricWeightContentTv;

  @NonNull
  public final TextView volumetricWeightTitleTv;

  @NonNull
  public final EditText weightContentTv;

  @NonNull
  public final TextView weightTitleTv;

  @NonNull
  public final EditText widthContentTv;

  @NonNull
  public final TextView widthTitleTv;

  @Bindable
  protected PickupAddInfoViewModel mPickupAddInfoVM;

  /**
   * _localFieldCount goes straight to the ViewDataBinding base. Every view argument is copied into
   * the final field of the same name, so arguments passed in the wrong order would silently put
   * views into the wrong fields.
   */
  protected ActivityPickupAddInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView basteScanIconIv, Button button, ListView consignmentsListview,
      TextView contentContentTv, TextView contentTitleTv, EditText extraFromContentTv,
      TextView extraFromTitleTv, EditText extraToContentTv, TextView extraToTitleTv,
      FrameLayout frameLayoutCameraFragPickupAddInfo, Guideline guideline, EditText heightContentTv,
      TextView heightTitleTv, EditText lengthContentTv, TextView lengthTitleTv, TextView lvHeaderTv,
      NestedScrollView nestedScrollView, EditText noteContentTv, TextView noteTitleTv,
      EditText packagesCountContentTv, TextView packagesCountTitleTv, ProgressBar progressBar2,
      ConstraintLayout rootConstraintLayout, TextView textView7, EditText txtbaste,
      TextView volumetricWeightContentTv, TextView volumetricWeightTitleTv,
      EditText weightContentTv, TextView weightTitleTv, EditText widthContentTv,
      TextView widthTitleTv) {
    // Java requires the base constructor call first; the view fields are assigned only after the
    // base binding state exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.basteScanIconIv = basteScanIconIv;
    this.button = button;
    this.consignmentsListview = consignmentsListview;
    this.contentContentTv = contentContentTv;
    this.contentTitleTv = contentTitleTv;
    this.extraFromContentTv = extraFromContentTv;
    this.extraFromTitleTv = extraFromTitleTv;
    this.extraToContentTv = extraToContentTv;
    this.extraToTitleTv = extraToTitleTv;
    this.frameLayoutCameraFragPickupAddInfo = frameLayoutCameraFragPickupAddInfo;
    this.guideline = guideline;
    this.heightContentTv = heightContentTv;
    this.heightTitleTv = heightTitleTv;
    this.lengthContentTv = lengthContentTv;
    this.lengthTitleTv = lengthTitleTv;
    this.lvHeaderTv = lvHeaderTv;
    this.nestedScrollView = nestedScrollView;
    this.noteContentTv = noteContentTv;
    this.noteTitleTv = noteTitleTv;
    this.packagesCountContentTv = packagesCountContentTv;
    this.packagesCountTitleTv = packagesCountTitleTv;
    this.progressBar2 = progressBar2;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textView7 = textView7;
    this.txtbaste = txtbaste;
    this.volumetricWeightContentTv = volumetricWeightContentTv;
    this.volumetricWeightTitleTv = volumetricWeightTitleTv;
    this.weightContentTv = weightContentTv;
    this.weightTitleTv = weightTitleTv;
    this.widthContentTv = widthContentTv;
    this.widthTitleTv = widthTitleTv;
  }

  /**
   * Declared abstract so the subclass can store the model and refresh whatever depends on it; a
   * null argument is allowed, as the annotation states.
   */
  public abstract void setPickupAddInfoVM(@Nullable PickupAddInfoViewModel pickupAddInfoVM);

  /**
   * Returns whatever model was last stored, or null if none has been.
   */
  @Nullable
  public PickupAddInfoViewModel getPickupAddInfoVM() {
    return mPickupAddInfoVM;
  }

  @NonNull
  public static ActivityPickupAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that don't manage components never
    // touch the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params; the new views are added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityPickupAddInfoBinding>inflateInternal(inflater, R.layout.activity_pickup_add_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPickupAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, so the caller must attach the returned root itself, for
    // example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickupAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean no parent layout params are applied here; root
    // attributes that depend on a parent are ignored.
    return ViewDataBinding.<ActivityPickupAddInfoBinding>inflateInternal(inflater, R.layout.activity_pickup_add_info, null, false, component);
  }

  /**
   * The view passed in must already be the root of activity_pickup_add_info, since the binding is
   * looked up by that layout id.
   */
  public static ActivityPickupAddInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickupAddInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it; it succeeds only
    // when the view was inflated from this layout.
    return (ActivityPickupAddInfoBinding)bind(component, view, R.layout.activity_pickup_add_info);
  }
}

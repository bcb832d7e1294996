/*
 * Declares typed handles for the views in my_runshit_activity and the factory methods that create
 * or attach them, all resolving through ViewDataBinding.inflateInternal or bind with
 * R.layout.my_runshit_activity. The constructor stores each view passed to it once in a final
 * field, so callers reach the drawer, list, search box, buttons, progress bars and text views
 * directly. The one variable, a RunshitItemViewModel in mRunshitItemView, is stored by a subclass
 * through the abstract setRunshitItemView and read back with getRunshitItemView.
 */
package com.dravimex.deliver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravimex.deliver.R;
import com.dravimex.deliver.viewModels.RunshitItemViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MyRunshitActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView consCount;

  @NonNull
  public final TextView consCountValue;

  @NonNull
  public final LinearLayout downloadRunsheet;

  @NonNull
  public final ImageView drawerBtn;

  /**
   * Typed as DrawerLayout, so opening and closing calls can be made on it directly.
   */
  @NonNull
  public final DrawerLayout drawerLayout2;

  /**
   * fab and fabRout are separate FloatingActionButton handles, and this class attaches no click
   * listener to either.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FloatingActionButton fabRout;

  @NonNull
  public final FrameLayout frameLayoutCameraFragRunsheetactivity;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final TextView itemsCountContent;

  @NonNull
  public final TextView loadStatus;

  @NonNull
  public final ConstraintLayout loadingParent;

  /**
   * This class sets neither an adapter nor a layout manager on the list; the caller must provide
   * both.
   */
  @NonNull
  public final RecyclerView myRunshitListView;

  @NonNull
  public final ImageView notFound1;

  @NonNull
  public final ImageView notFound2;

  @NonNull
  public final ImageView notFound3;

  /**
   * progressBar through progressBar3 are four distinct ProgressBar handles, and this class never
   * changes their visibility.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final LinearLayout runsheetInfo;

  /**
   * No refresh listener is attached here, so pull-to-refresh does nothing until a caller sets one.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView totalPayment;

  @NonNull
  public final TextView totalPaymentContent;

  @NonNull
  public final TextView tvProgress;

  /**
   * No text watcher is installed on the search box by this class.
   */
  @NonNull
  public final EditText txtSearch;

  /**
   * Null until a subclass stores a model; getRunshitItemView returns it unchanged.
   */
  @Bindable
  protected RunshitItemViewModel mRunshitItemView;

  /**
   * Views are assigned by position, so swapping two arguments of the same type would still compile
   * yet store the wrong view.
   */
  protected MyRunshitActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView consCount, TextView consCountValue, LinearLayout downloadRunsheet,
      ImageView drawerBtn, DrawerLayout drawerLayout2, FloatingActionButton fab,
      FloatingActionButton fabRout, FrameLayout frameLayoutCameraFragRunsheetactivity,
      ImageView imageView7, TextView itemsCount, TextView itemsCountContent, TextView loadStatus,
      ConstraintLayout loadingParent, RecyclerView myRunshitListView, ImageView notFound1,
      ImageView notFound2, ImageView notFound3, ProgressBar progressBar, ProgressBar progressBar1,
      ProgressBar progressBar2, ProgressBar progressBar3, LinearLayout runsheetInfo,
      SwipeRefreshLayout swipeToRefresh, TextView totalPayment, TextView totalPaymentContent,
      TextView tvProgress, EditText txtSearch) {
    // _localFieldCount goes to ViewDataBinding as the number of observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.consCount = consCount;
    this.consCountValue = consCountValue;
    this.downloadRunsheet = downloadRunsheet;
    this.drawerBtn = drawerBtn;
    this.drawerLayout2 = drawerLayout2;
    this.fab = fab;
    this.fabRout = fabRout;
    this.frameLayoutCameraFragRunsheetactivity = frameLayoutCameraFragRunsheetactivity;
    this.imageView7 = imageView7;
    this.itemsCount = itemsCount;
    this.itemsCountContent = itemsCountContent;
    this.loadStatus = loadStatus;
    this.loadingParent = loadingParent;
    this.myRunshitListView = myRunshitListView;
    this.notFound1 = notFound1;
    this.notFound2 = notFound2;
    this.notFound3 = notFound3;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.runsheetInfo = runsheetInfo;
    this.swipeToRefresh = swipeToRefresh;
    this.totalPayment = totalPayment;
    this.totalPaymentContent = totalPaymentContent;
    this.tvProgress = tvProgress;
    this.txtSearch = txtSearch;
  }

  /**
   * Implementations store the model; the annotation allows null.
   */
  public abstract void setRunshitItemView(@Nullable RunshitItemViewModel runshitItemView);

  @Nullable
  public RunshitItemViewModel getRunshitItemView() {
    return mRunshitItemView;
  }

  @NonNull
  public static MyRunshitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static MyRunshitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<MyRunshitActivityBinding>inflateInternal(inflater, R.layout.my_runshit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MyRunshitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @NonNull
  @Deprecated
  public static MyRunshitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout parameters and stays detached.
    return ViewDataBinding.<MyRunshitActivityBinding>inflateInternal(inflater, R.layout.my_runshit_activity, null, false, component);
  }

  @NonNull
  public static MyRunshitActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance.
   */
  @Deprecated
  public static MyRunshitActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must have been inflated from my_runshit_activity.
    return (MyRunshitActivityBinding)bind(component, view, R.layout.my_runshit_activity);
  }
}

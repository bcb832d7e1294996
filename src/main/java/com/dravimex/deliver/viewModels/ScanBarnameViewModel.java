/*
 * Runs a pickup screen where a waybill code and a list of package codes are typed or scanned with
 * the camera, checked against fixed length, prefix and suffix rules, and then passed to
 * NewAddPickupActivity. The constructor looks up views in the hosting activity, so it needs that
 * activity's layout to be set already; it then wires the text watchers, the long-press period
 * dialog and the list adapter. Accepted package codes go into consignmentList, which is handed to
 * the ListView adapter, and each change to it is followed by notifyDataSetChanged and
 * setItemsHeader so the list and header stay in step. Scanning adds a ScannerFragment into the
 * camera frame and shifts the layout below it until the fragment closes.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentTransaction;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.NewAddPickupActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.adapters.PickupWithConsignmentListViewAdapter;
import com.dravimex.deliver.dialog.ChooseBarcodePeriodDialog;
import com.dravimex.deliver.infrastructure.BeepSound;

import java.util.ArrayList;

public class ScanBarnameViewModel extends BaseViewModel {
    private ImageView itemScanIcon;
    public ObservableField<String> barname = new ObservableField<>("");
    public ObservableField<String> item = new ObservableField<>("");
    public ObservableField<String> itemsHeader;
    public ObservableField<String> itemsList = new ObservableField<>("");
    /**
     * Holds the accepted package codes in the order they were added; the list it holds is the one
     * given to the adapter constructor in registerListView, and direct adds here are followed by
     * notifyDataSetChanged.
     */
    private ObservableField<ArrayList<String>> consignmentList;
    private PickupWithConsignmentListViewAdapter lvAdapter;
    private EditText barnameET, basteET;
    AppCompatActivity activity;

    public ScanBarnameViewModel(Context context) {
        super(context);
        itemsHeader = new ObservableField<>("");
        consignmentList = new ObservableField<>(new ArrayList<String>());
        // The context must be an AppCompatActivity; any other context type throws
        // ClassCastException here.
        activity = (AppCompatActivity) context;
        itemScanIcon = activity.findViewById(R.id.btnScanItemIcon);
        registerItemIconLongClickListener();

        barnameET = activity.findViewById(R.id.txtBarname);
        basteET = activity.findViewById(R.id.txtbaste);
        basteET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action on the package field, so the
                // keyboard action key does nothing; codes are registered by the text watcher below
                // instead.
                return true;
            }
        });
        inputConsignmentsTextChangeListener();
        registerListView();
    }

    private void registerItemIconLongClickListener(){
        itemScanIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChooseBarcodePeriodDialog dialog = new ChooseBarcodePeriodDialog(activity);
                dialog.setSubmitBtnCallBack(new ChooseBarcodePeriodDialog.SubmitBtnCallBack() {
                    @Override
                    public void onSubmit(ArrayList<String> list) {
                        // Periods from the dialog are merged without duplicates, and existing
                        // order is kept.
                        for (String item: list){
                            // Linear search, so merging n periods into m existing entries costs up
                            // to n times m comparisons.
                            boolean isExistBool=false;
                            for (String existItem: consignmentList.get()){
                                if (existItem.equals(item)){
                                    isExistBool=true;
                                    break;
                                }
                            }
                            if (isExistBool)
                                continue;
                            consignmentList.get().add(item);
                        }
                        // The adapter and header are refreshed after the loop even when every
                        // period was already present.
                        lvAdapter.notifyDataSetChanged();
                        setItemsHeader();
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    private void inputConsignmentsTextChangeListener() {
        barnameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a full 17-character entry is judged; any other length resets the colour to
                // the neutral dark value. The prefix is read from the EditText text, while the
                // "101" suffix is read from the bound barname value.
                if (barnameET.getText().toString().length() == 17) {
                    if (barnameET.getText().toString().startsWith("5410000")
                            && barname.get().endsWith("101"))
                        barnameET.setTextColor(Color.parseColor("#64c14b"));
                    else {
                        // Turns the text red and shows a toast for a 17-character entry that fails
                        // either check.
                        barnameET.setTextColor(Color.parseColor("#E91C23"));
                        Toast.makeText(activity, "اطلاعات شماره بارنامه نادرست است", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    barnameET.setTextColor(Color.parseColor("#1b1b1b"));
                }
            }
        });
        basteET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A 17-character entry with either prefix calls btnRegisterItem, which checks the
                // bound item value again, including the "101" suffix; on success the text colour
                // is left unchanged.
                if (basteET.getText().toString().length() == 17) {
                    if (basteET.getText().toString().startsWith("54103") || basteET.getText().toString().startsWith("6410"))
                        btnRegisterItem(null);
                    else {
                        basteET.setTextColor(Color.parseColor("#E91C23"));
                        Toast.makeText(activity, "اطلاعات شماره بسته نادرست است", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Resets the colour for any length other than 17, including after registration
                    // clears the field.
                    basteET.setTextColor(Color.parseColor("#1b1b1b"));
                }
            }
        });
    }

    private void registerListView() {
        ListView listView = activity.findViewById(R.id.consignments_listview);
        // The delete callback refreshes the header when a row is removed from the list through the
        // adapter.
        lvAdapter = new PickupWithConsignmentListViewAdapter(activity, R.layout.pickup_with_consignment_listview_item, consignmentList.get());
        lvAdapter.setNotifyItemDeleted(new PickupWithConsignmentListViewAdapter.NotifyItemDeleted() {
            @Override
            public void onItemDeleted() {
                setItemsHeader();
            }
        });
        listView.setAdapter(lvAdapter);
    }

    /**
     * Only calls the base constructor; none of the views, the list or the adapter are set up on
     * this path.
     */
    public ScanBarnameViewModel(Context context, Object model) {
        super(context, model);
    }
    @Bindable
    public String getBarname() {
        return barname.get();
    }
    /**
     * Each setter stores the value, notifies data binding through its BR id so bound views
     * refresh, and returns this for chaining.
     */
    public ScanBarnameViewModel setBarname(String value) {
        barname.set(value);
        notifyPropertyChanged(BR.barname);
        return this;
    }
    @Bindable
    public String getItem() {
        return item.get();
    }
    public ScanBarnameViewModel setItem(String value) {
        item.set(value);
        notifyPropertyChanged(BR.item);
        return this;
    }
    @Bindable
    public String getItemsHeader() {
        return itemsHeader.get();
    }
    /**
     * An empty consignmentList gives an empty header; otherwise the count comes from the adapter's
     * list. Example: three codes give the count 3 followed by a second label line.
     */
    public ScanBarnameViewModel setItemsHeader() {
        if(consignmentList.get().isEmpty())
            itemsHeader.set("");
        else itemsHeader.set("تعداد بسته ها : " + lvAdapter.getAdapterConsignmentList().size() + "\n" + "شماره بسته ها :");
        notifyPropertyChanged(BR.itemsHeader);
        return this;
    }
    @Bindable
    public String getItemsList() {
        return itemsList.get();
    }
    public ScanBarnameViewModel setItemsList(String value) {
        itemsList.set(value);
        notifyPropertyChanged(BR.itemsList);
        return this;
    }
    /**
     * Opens the scanner; a captured code is written to barname, and closing the fragment restores
     * the layout.
     */
    public void btnScanBarname(View view) {
        changeViewsConstraintsOnOpenFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        final ScannerFragment scannerFragment = new ScannerFragment(true);
        scannerFragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(String barcode) {
                setBarname(barcode);
            }
        });
        scannerFragment.setOnCloseFragment(new ScannerFragment.OnCloseFragment() {
            @Override
            public void close() {
                changeViewsConstraintsOnCloseFragment();
            }
        });
        // Added to the back stack so the back button removes the scanner; both scan buttons use
        // the same container and the tag "fragment".
        transaction.add(R.id.frame_layout_camera_frag_scanningPickUpWithBarname, scannerFragment, "fragment")
                .addToBackStack(null);
        transaction.commit();
    }
    public void btnScanItem(View view) {
        changeViewsConstraintsOnOpenFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        final ScannerFragment scannerFragment = new ScannerFragment(false);
        scannerFragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(String barcode) {
                // The captured code is put into item and registered at once; btnRegisterItem then
                // clears item on success or duplicate.
                setItem(barcode);
                btnRegisterItem(null);
            }
        });
        scannerFragment.setOnCloseFragment(new ScannerFragment.OnCloseFragment() {
            @Override
            public void close() {
                changeViewsConstraintsOnCloseFragment();
            }
        });
        transaction.add(R.id.frame_layout_camera_frag_scanningPickUpWithBarname, scannerFragment, "fragment")
                .addToBackStack(null);
        transaction.commit();
    }
    private void changeViewsConstraintsOnOpenFragment() {
        ConstraintLayout constraintLayout = activity.findViewById(R.id.rootConstraintLayout);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // Moves linearLayout6 below the camera frame until the close method moves it back.
        set.connect(R.id.linearLayout6, ConstraintSet.TOP, R.id.frame_layout_camera_frag_scanningPickUpWithBarname, ConstraintSet.BOTTOM);
        set.applyTo(constraintLayout);
    }
    private void changeViewsConstraintsOnCloseFragment() {
        ConstraintLayout constraintLayout = activity.findViewById(R.id.rootConstraintLayout);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.connect(R.id.linearLayout6, ConstraintSet.TOP, R.id.linearLayout5, ConstraintSet.BOTTOM);
        set.applyTo(constraintLayout);
    }
    /**
     * A code passes only if it is exactly 17 characters, starts with "54103" or "6410" and ends
     * with "101". Example: a 16-character code shows the toast and returns with item left as it
     * is.
     */
    public void btnRegisterItem(View view) {
        if (getItem().length()!=17 || !(getItem().startsWith("54103")||getItem().startsWith("6410")) ||
                !item.get().endsWith("101")){
            Toast.makeText(getCurrentContext(), "شماره بسته اشتباه است یا به درستی اسکن نشده", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new code is appended, the header is recounted and a beep confirms the add.
        if (!isItemExist(getItem())) {
            addToConsignmentList(getItem());
            setItemsHeader();
            BeepSound.play(getCurrentContext());
        }
        else{
            // The list is non-empty here because the code was found in it; a repeat of the most
            // recent code is ignored quietly so a double scan gives no toast, while an older
            // duplicate shows a message.
            if (getItem().equals(consignmentList.get().get(consignmentList.get().size()-1))){
                //do nothing
            }
            else
                Toast.makeText(getCurrentContext(), "این شماره بسته در حال حاظر به لیست اضافه شده است", Toast.LENGTH_SHORT).show();
        }
        // Reached on success and on a duplicate, but not after a failed check.
        setItem("");
    }
    public void btnNext(View view) {
        // The waybill is optional: an empty value passes; otherwise it must be 17 characters with
        // the "5410000" prefix and "101" suffix.
        if (barname.get().isEmpty() || (barname.get().length() == 17 && barname.get().startsWith("5410000") &&
                barname.get().endsWith("101"))) {
            // A half-entered package code blocks moving on; an empty field or one of at least 17
            // characters is allowed.
            if (item.get().isEmpty() || item.get().length() >= 17) {
                if (consignmentList.get().isEmpty())
                    Toast.makeText(getCurrentContext(), "بسته ای انتخاب نشده", Toast.LENGTH_SHORT).show();
                else {
                    Intent intent = new Intent(getCurrentContext(), NewAddPickupActivity.class);
                    // An empty waybill is sent as "-1". Example: barname "" gives the extra
                    // "barcode" = "-1".
                    intent.putExtra("barcode", barname.get().length() > 0 ? barname.get() : "-1");
                    intent.putExtra("itemsBarcode", consignmentList.get().toArray(new String[0]));
                    // The calling activity is finished after the start, so back does not return to
                    // this screen.
                    getCurrentContext().startActivity(intent);
                    ((AppCompatActivity) getCurrentContext()).finish();
                }
            } else
                Toast.makeText(getCurrentContext(), "اطلاعات کد بسته ناقص است یا به درستی اسکن نشده", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getCurrentContext(), "شماره بارنامه اشتباه است", Toast.LENGTH_SHORT).show();
    }
    public void btnDeleteItems(View view) {
        // With an empty adapter list no dialog is shown; confirming clears the adapter's list,
        // refreshes the rows and resets the header.
        if (!lvAdapter.getAdapterConsignmentList().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("آیا همه کد بسته ها حذف شود؟");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "بله",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            lvAdapter.getAdapterConsignmentList().clear();
                            lvAdapter.notifyDataSetChanged();
                            setItemsHeader();
                            dialog.cancel();
                        }
                    });
            builder.setNegativeButton(
                    "خیر",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    private boolean isItemExist(String item) {
        // Guards a null list value and then compares with equals, returning at the first match.
        if(consignmentList.get() == null)return false;
        boolean flag = false;
        for (String i : consignmentList.get()) {
            if (i.equals(item)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    private void addToConsignmentList(String item) {
        consignmentList.get().add(item);
        lvAdapter.notifyDataSetChanged();
    }
}

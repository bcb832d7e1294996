/*
 * Backs the pickup details form, where package numbers and measurements are gathered for one
 * RunshitItem. The constructor fills observable fields from the item's consignment, attaches a
 * list adapter over consignmentList and adds listeners to views looked up in the host activity.
 * Package numbers come in by typing a 17-character number, by the camera ScannerFragment, or by
 * the long-press period dialog. Each of these paths skips numbers already in the list and then
 * calls setItemsHeader. The list of scanned numbers and the manual package count disable each
 * other's inputs. btnNext checks the form, packs it into a Pickup with a Cn and opens
 * SignatureActivity.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentTransaction;

import com.dravimex.deliver.BR;
import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.PickupAddInfoActivity;
import com.dravimex.deliver.UI.ScannerFragment;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.adapters.PickupWithConsignmentListViewAdapter;
import com.dravimex.deliver.common.VolumetricTextWatcher;
import com.dravimex.deliver.dialog.ChooseBarcodePeriodDialog;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.infrastructure.BeepSound;
import com.dravimex.deliver.models.RunshitItem;
import com.dravimex.deliver.models.pickup.Cn;
import com.dravimex.deliver.models.pickup.Pickup;
import com.dravimex.deliver.models.pickup.Receiver;
import com.dravimex.deliver.models.pickup.Sender;

import java.util.ArrayList;

public class PickupAddInfoViewModel extends BaseViewModel {
    /**
     * Public observable fields hold the form text; the getters and setters below wrap them and
     * notify the matching BR id for data binding.
     */
    public ObservableField<String> weight, length, width, height, content, note, packing, extra_to,
            extra_from, item, itemsList,itemsHeader,packagesCount;
    private ObservableField<Boolean> showProgress;
    private AppCompatActivity activity;
    private ObservableField<RunshitItem> runshitModel;
    /**
     * The list is given to lvAdapter's constructor; code that adds to it here calls
     * notifyDataSetChanged so the ListView redraws.
     */
    private ObservableField<ArrayList<String>> consignmentList;
    private PickupWithConsignmentListViewAdapter lvAdapter;
    private EditText packagesCountET,basteET;
    private TextView packagesCountTitleTv;
    private ImageView barcodeIcon;


    /**
     * The context must be an AppCompatActivity whose layout is already set, since every view is
     * looked up here. registerScanItemLongClick must run before the package-count watcher is
     * added, because that watcher's enableScannedPackages uses barcodeIcon.
     */
    public PickupAddInfoViewModel(Context context, RunshitItem model) {
        super(context);
        weight = new ObservableField<>(model.getConsignment().getWeight());
        extra_from = new ObservableField<>(String.valueOf(model.getConsignment().getExtra_From()));
        extra_to = new ObservableField<>(String.valueOf(model.getConsignment().getExtra_To()));
        // Packing and package count start at "0" and the three dimensions start empty; weight,
        // note, content and both extras come from the consignment.
        packing = new ObservableField<>("0");
        width = new ObservableField<>("");
        length = new ObservableField<>("");
        height = new ObservableField<>("");
        packagesCount = new ObservableField<>("0");
        note = new ObservableField<>(model.getConsignment().getNote());
        content = new ObservableField<>(model.getConsignment().getContent());
        item = new ObservableField<>("");
        this.showProgress = new ObservableField<>(false);
        itemsList = new ObservableField<>("");
        itemsHeader = new ObservableField<>("");
        runshitModel = new ObservableField<>(model);
        consignmentList = new ObservableField<>(new ArrayList<>());
        activity = (AppCompatActivity) context;

        registerScanItemLongClick();
        registerSizeFieldsTextWatcher();

        ListView lv=activity.findViewById(R.id.consignments_listview);
        lvAdapter=new PickupWithConsignmentListViewAdapter(activity,R.layout.pickup_with_consignment_listview_item,consignmentList.get());
        // When the adapter deletes a row it reports back here so the header and the manual count's
        // enabled state are recomputed.
        lvAdapter.setNotifyItemDeleted(new PickupWithConsignmentListViewAdapter.NotifyItemDeleted() {
            @Override
            public void onItemDeleted() {
                setItemsHeader();
            }
        });
        lv.setAdapter(lvAdapter);

        basteET=activity.findViewById(R.id.txtbaste);
        packagesCountTitleTv=activity.findViewById(R.id.packagesCountTitle_tv);
        packagesCountET=activity.findViewById(R.id.packagesCountContent_tv);

        basteET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed number triggers registration only at exactly 17 characters with a "54"
                // or "6410" prefix. For example, "54103" plus nine digits plus "101" is 17
                // characters and is registered.
                if (basteET.getText().toString().length() == 17) {
                    if (basteET.getText().toString().startsWith("54")
                            || basteET.getText().toString().startsWith("6410"))
                        btnRegisterItem(null);
                    else {
                        basteET.setTextColor(Color.parseColor("#E91C23"));
                        Toast.makeText(activity, "اطلاعات شماره بسته نادرست است", Toast.LENGTH_SHORT).show();
                    }
                } else
                    basteET.setTextColor(Color.parseColor("#1b1b1b"));

            }
        });

        packagesCountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A manual count of empty or "0" re-enables scanning; any other count dims and
                // disables both the package field and the scan icon, so only one way of counting
                // packages is in use.
                if(s.toString().isEmpty() ||s.toString().equals("0")){
                    enableScannedPackages(true);
                }else {
                    enableScannedPackages(false);
                }
            }
        });

    }

    private void registerScanItemLongClick() {
        barcodeIcon = activity.findViewById(R.id.basteScanIcon_iv);
        barcodeIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChooseBarcodePeriodDialog dialog = new ChooseBarcodePeriodDialog(activity);
                dialog.setSubmitBtnCallBack(new ChooseBarcodePeriodDialog.SubmitBtnCallBack() {
                    @Override
                    public void onSubmit(ArrayList<String> list) {
                        // Each submitted number is added only if it is not already in the list; a
                        // number repeated inside the submitted list is added once, because its
                        // first copy is already present when the second is checked.
                        for (String scannedItem : list) {
                            boolean isAdded = false;
                            for (String addedItem : consignmentList.get()) {
                                if (addedItem.equals(scannedItem))
                                    isAdded = true;
                            }

                            if (!isAdded)
                                consignmentList.get().add(scannedItem);
                        }
                        lvAdapter.notifyDataSetChanged();
                        setItemsHeader();
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so it is not also handled as an ordinary
                // click.
                return true;
            }
        });
    }

    private void registerSizeFieldsTextWatcher() {
        TextView width = activity.findViewById(R.id.widthContent_tv);
        TextView length = activity.findViewById(R.id.lengthContent_tv);
        TextView height = activity.findViewById(R.id.heightContent_tv);
        TextView weight = activity.findViewById(R.id.weightContent_tv);
        TextView volumetric = activity.findViewById(R.id.volumetricWeightContent_tv);
        // A single watcher is shared by width, length and height, and it is also given the weight
        // and volumetric views; the weight view itself is not watched.
        VolumetricTextWatcher watcher = new VolumetricTextWatcher(length, width, height, weight, volumetric);
        width.addTextChangedListener(watcher);
        length.addTextChangedListener(watcher);
        height.addTextChangedListener(watcher);
    }

    @Bindable
    public String getWeight() {
        return weight.get();
    }

    @Bindable
    public String getLength() {
        return length.get();
    }

    @Bindable
    public String getWidth() {
        return width.get();
    }

    @Bindable
    public String getHeight() {
        return height.get();
    }

    public RunshitItem getRunshitModel() {
        return runshitModel.get();
    }

    /**
     * Each setter stores the value, notifies its BR id so bound views refresh, and returns this
     * for chaining.
     */
    public PickupAddInfoViewModel setWeight(String weight) {
        this.weight.set(weight);
        this.notifyPropertyChanged(BR.weight);
        return this;
    }

    public PickupAddInfoViewModel setLength(String length) {
        this.length.set(length);
        this.notifyPropertyChanged(BR.length);
        return this;
    }

    public PickupAddInfoViewModel setWidth(String width) {
        this.width.set(width);
        this.notifyPropertyChanged(BR.width);
        return this;
    }

    public PickupAddInfoViewModel setHeight(String height) {
        this.height.set(height);
        this.notifyPropertyChanged(BR.height);
        return this;
    }

    @Bindable
    public String getContent() {
        return content.get();
    }

    public PickupAddInfoViewModel setContent(String content) {
        this.content.set(content);
        this.notifyPropertyChanged(BR.content);
        return this;
    }

    @Bindable
    public String getNote() {
        return note.get();
    }

    public PickupAddInfoViewModel setNote(String note) {
        this.note.set(note);
        this.notifyPropertyChanged(BR.note);
        return this;
    }

    @Bindable
    public String getPacking() {
        return packing.get();
    }

    public PickupAddInfoViewModel setPacking(String packing) {
        this.packing.set(packing);
        this.notifyPropertyChanged(BR.packing);
        return this;
    }

    @Bindable
    public String getExtra_to() {
        return extra_to.get();
    }

    public PickupAddInfoViewModel setExtra_to(String extra_to) {
        this.extra_to.set(extra_to);
        this.notifyPropertyChanged(BR.extra_to);
        return this;
    }

    @Bindable
    public String getExtra_from() {
        return extra_from.get();
    }

    public PickupAddInfoViewModel setExtra_from(String extra_from) {
        this.extra_from.set(extra_from);
        this.notifyPropertyChanged(BR.extra_from);
        return this;
    }

    @Bindable
    public String getItem() {
        return item.get();
    }

    public PickupAddInfoViewModel setItem(String item) {
        this.item.set(item);
        this.notifyPropertyChanged(BR.item);
        return this;
    }


    @Bindable
    public Boolean getShowProgress() {
        return showProgress.get();
    }

    public void setShowProgress(Boolean showProgress) {
        this.showProgress.set(showProgress);
        this.notifyPropertyChanged(BR.showProgress);
    }

    @Bindable
    public String getItemsHeader() {
        return itemsHeader.get();
    }

    /**
     * An empty list clears the header and re-enables the manual count. Any scanned number disables
     * the manual count, which mirrors the package-count watcher.
     */
    public PickupAddInfoViewModel setItemsHeader() {
        if(consignmentList.get().isEmpty()){
            itemsHeader.set("");
            enableManualPackages(true);
        }
        else {
           // The count comes from the adapter's own list; for three scanned numbers it reads 3
           // after the first label, followed by a newline and the label line above the numbers.
           itemsHeader.set("تعداد بسته ها : " + lvAdapter.getAdapterConsignmentList().size() + "\n" + "شماره بسته ها :");
           enableManualPackages(false);
        }
        this.notifyPropertyChanged(BR.itemsHeader);
        return this;
    }

    /**
     * Disabled inputs are dimmed to 0.6 alpha and restored to full opacity when enabled again;
     * enableScannedPackages below follows the same pattern.
     */
    private void enableManualPackages(boolean enable){
        if(enable){
            packagesCountTitleTv.setAlpha(1f);
            packagesCountET.setEnabled(true);
            packagesCountET.setAlpha(1f);
        }
        else {
            packagesCountTitleTv.setAlpha(0.6f);
            packagesCountET.setEnabled(false);
            packagesCountET.setAlpha(0.6f);
        }
    }

    private void enableScannedPackages(boolean enable){
        if(enable){
            basteET.setAlpha(1f);
            basteET.setEnabled(true);
            barcodeIcon.setAlpha(1f);
            barcodeIcon.setEnabled(true);
        }
        else {
            basteET.setAlpha(0.6f);
            basteET.setEnabled(false);
            barcodeIcon.setAlpha(0.6f);
            barcodeIcon.setEnabled(false);
        }
    }


    /**
     * Shrinks the form layout and opens the camera scanner in the frame. Each captured barcode
     * goes through the same register path as typed input, and closing the scanner restores the
     * layout.
     */
    public void btnScanItem(View view) {

        changeViewsConstraintsOnOpenFragment();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        ScannerFragment fragment = new ScannerFragment(false);
        fragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
            @Override
            public void onBarcodeCaptured(String barcode) {
                // The barcode must be stored in item first, because btnRegisterItem validates and
                // adds whatever item holds and then clears it.
                setItem(barcode);
                btnRegisterItem(null);
            }
        });

        fragment.setOnCloseFragment(new ScannerFragment.OnCloseFragment() {
            @Override
            public void close() {
                changeViewsConstraintsOnCloseFragment();
            }
        });

        // The transaction is added to the back stack, so pressing back removes the scanner
        // fragment.
        transaction.replace(R.id.frame_layout_camera_frag_pickupAddInfo, fragment, "fragment").addToBackStack(null);
        transaction.commit();
    }

    /**
     * Must mirror changeViewsConstraintsOnCloseFragment: this moves the list header's top to the
     * guideline and drops margins, and the close method puts the header back under the scan icon
     * with its top margin.
     */
    private void changeViewsConstraintsOnOpenFragment(){

        activity.findViewById(R.id.frame_layout_camera_frag_pickupAddInfo).setVisibility(View.VISIBLE);

        ConstraintLayout cl = activity.findViewById(R.id.rootConstraintLayout);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(cl);
        cs.connect(R.id.lvHeader_tv,ConstraintSet.TOP,R.id.guideline,ConstraintSet.BOTTOM);
        cs.applyTo(cl);

        TextView tv = activity.findViewById(R.id.lvHeader_tv);
        NestedScrollView nsv = activity.findViewById(R.id.nestedScrollView);

        removeViewMargin(tv);
        removeViewMargin(nsv);
    }

    private void changeViewsConstraintsOnCloseFragment(){

        activity.findViewById(R.id.frame_layout_camera_frag_pickupAddInfo).setVisibility(View.GONE);

        ConstraintLayout cl = activity.findViewById(R.id.rootConstraintLayout);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(cl);
        cs.connect(R.id.lvHeader_tv,ConstraintSet.TOP,R.id.basteScanIcon_iv,ConstraintSet.BOTTOM);
        cs.applyTo(cl);
        TextView tv = activity.findViewById(R.id.lvHeader_tv);
        NestedScrollView nsv = activity.findViewById(R.id.nestedScrollView);
        setViewMargin(tv);
        setViewMargin(nsv);
    }

    private void removeViewMargin(View view){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0,0,0,0);
        view.setLayoutParams(params);
    }

    /**
     * The top margin comes from the addInfoTitlesTopMargins dimension in pixels, truncated to int.
     */
    private void setViewMargin(View view){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0,
                (int)activity.getApplicationContext().getResources().getDimension(R.dimen.addInfoTitlesTopMargins),
                0,0);
        view.setLayoutParams(params);
    }

    public void btnRegisterItem(View v) {
        // A valid number is exactly 17 characters, starts with "54103" or "6410" and ends with
        // "101". For example, "54103" plus nine digits plus "101" passes; anything else shows a
        // toast and keeps the text for correction.
        if (getItem().length() != 17 || (!getItem().startsWith("54103") && !getItem().startsWith("6410")) || !item.get().endsWith("101")) {
            Toast.makeText(getCurrentContext(), "شماره بسته اشتباه است یا به درستی اسکن نشده", Toast.LENGTH_SHORT).show();
        } else {
            if (!isItemExist(getItem())) {
                addToConsignmentList(getItem());
                setItemsHeader();
                BeepSound.play(getCurrentContext());
            } else {
                // A duplicate that equals the most recently added number is ignored silently.
                // Other duplicates show a toast.
                if (!getItem().equals(consignmentList.get().get(consignmentList.get().size() - 1)))
                    Toast.makeText(getCurrentContext(), "این شماره بسته در حال حاضر به لیست اضافه شده است", Toast.LENGTH_SHORT).show();
            }

            // The field is cleared after any well-formed number, whether it was added or was a
            // duplicate.
            setItem("");
        }
    }

    private void addToConsignmentList(String item) {
        consignmentList.get().add(item);
        this.lvAdapter.notifyDataSetChanged();
    }

    public void btnNext(View v) {
        // Moving on needs either a scanned package or a manual count other than empty or "0".
        if (consignmentList.get().isEmpty() && (packagesCount.get().isEmpty() || packagesCount.get().equals("0"))) {
            Toast.makeText(activity, "هیچ بسته ای اضافه نشده است", Toast.LENGTH_SHORT).show();
            return;
        }
        // The signature screen prices the pickup by this weight, so it cannot be empty.
        if (getWeight().isEmpty()) {
            Toast.makeText(activity, "وزن بسته را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }

        // Progress is set to false before the signature screen is opened.
        setShowProgress(false);

        PickupAddInfoActivity pickupAddInfoActivity =
                (PickupAddInfoActivity) getCurrentContext();

        Pickup pickup = new Pickup();

        RunshitItem runshitItem = getRunshitModel();

        runshitItem.getSender();
        Sender newSender = new Sender();
        Receiver newReceiver=new Receiver();
        // Only the code and city number of sender and receiver are copied into new objects; the
        // sender's person is taken from the item's name.
        newSender.setCode(getRunshitModel().getSender().getCode());
        newReceiver.setCode(getRunshitModel().getReceiver().getCode());
        newSender.setCityNo(getRunshitModel().getSender().getCityNo());
        newReceiver.setCityNo(getRunshitModel().getReceiver().getCityNo());
        newSender.setPerson(getRunshitModel().getName());
        pickup.setSender(newSender);
        pickup.setReceiver(newReceiver);
        // The invoice value is the cash-on-delivery amount truncated to an integer and turned into
        // a string.
        pickup.setInv_value(runshitItem.getConsignment().getCod().intValue() + "");
        pickup.setTempConsinmentNo(getRunshitModel().getConsignmentNo());
        // Scanned numbers go as an array, and the manual count goes separately in the Cn; after
        // the earlier check, one or both of them is set.
        pickup.setTempItems(consignmentList.get().toArray(new String[0]));
        pickup.setPickupMan(AppContext.getCurrentUser().getUserNo());
        pickup.setNote(getNote());

        Cn cn = new Cn();

        cn.setWeight(getWeight())
                .setWidth(getWidth())
                .setHeight(getHeight())
                .setLength(getLength())
                .setPacking(getPacking())
                .setPayment_term(runshitItem.getConsignment().getTermsOfPayment())
                .setExtra_From(getExtra_from().isEmpty() ? "0" : String.valueOf(Double.valueOf(getExtra_from()).intValue()))
                .setExtra_To(getExtra_to().isEmpty() ? "0" : String.valueOf(Double.valueOf(getExtra_to()).intValue()))
                .setPackageCount(packagesCount.get())
                .setContent(getContent())
                .setService(runshitItem.getConsignment().getService())
                .setValue(String.valueOf((int)runshitItem.getConsignment().getValue()));

        pickup.setCn(cn);

        Intent signatureIntent = new Intent(pickupAddInfoActivity, SignatureActivity.class);
        signatureIntent.putExtra("pickup", pickup);
        // The pickup is sent with the isEditPickup flag set to true.
        signatureIntent.putExtra("isEditPickup", true);
        pickupAddInfoActivity.startActivity(signatureIntent);
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Unlike btnNext,
     * this check also rejects a weight of "0" and an empty content field, and it requires at least
     * one scanned number.
     */
    private boolean checkFieldsValidation() {
        if (getWeight().isEmpty() || getWeight().equals("0")) {
            Toast.makeText(getCurrentContext(), "وزن بسته را وارد کنید", Toast.LENGTH_SHORT).show();
            return false;
        } else if (getContent().isEmpty()) {
            Toast.makeText(getCurrentContext(), "محتوای بسته را وارد کنید", Toast.LENGTH_SHORT).show();
            return false;
        } else if (consignmentList.get().isEmpty()) {
            Toast.makeText(getCurrentContext(), "هیچ بسته ای اضافه نشده است", Toast.LENGTH_SHORT).show();
            return false;
        } else if (item.get().isEmpty() && item.get().length() < 17 && (item.get().startsWith("54") || item.get().startsWith("6410")) && item.get().endsWith("101")) {
            Toast.makeText(getCurrentContext(), "اطلاعات کد بسته ناقص است", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A linear search by string equality; a null list counts as not found.
     */
    private boolean isItemExist(String item) {
        if (consignmentList.get() == null)
            return false;
        for (String i : consignmentList.get()) {
            if (i.equals(item))
                return true;
        }
        return false;
    }
}

/*
 * Turns the root view of an inflated layout into its binding object, and answers the reverse
 * lookups the binding library asks for. getDataBinder first turns a resource layout id into a
 * local number from 1 to 18 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the one string expected for that layout before it builds the matching binding class.
 * getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString turns a
 * BR property id into its name. The static tables are filled once when their classes load and are
 * only read after that.
 */
package com.dravimex.deliver;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravimex.deliver.databinding.ActivityMultiUpdateStatusBindingImpl;
import com.dravimex.deliver.databinding.ActivityOffileDataBindingImpl;
import com.dravimex.deliver.databinding.ActivityPickupAddInfoBindingImpl;
import com.dravimex.deliver.databinding.ActivityScanningPickupWithBarnameBindingImpl;
import com.dravimex.deliver.databinding.ActivitySignatureBindingImpl;
import com.dravimex.deliver.databinding.ActivitySuccessPaymentBindingImpl;
import com.dravimex.deliver.databinding.DrawerItemBindingImpl;
import com.dravimex.deliver.databinding.EditProfileLayoutBindingImpl;
import com.dravimex.deliver.databinding.LoginActivityBindingImpl;
import com.dravimex.deliver.databinding.MultiStateItemBindingImpl;
import com.dravimex.deliver.databinding.MyRunshitActivityBindingImpl;
import com.dravimex.deliver.databinding.OrderItemBindingImpl;
import com.dravimex.deliver.databinding.PaymentInfoItemBindingImpl;
import com.dravimex.deliver.databinding.PrintViewBindingImpl;
import com.dravimex.deliver.databinding.RunshitDetailActivityBindingImpl;
import com.dravimex.deliver.databinding.RunshitItemActivityBindingImpl;
import com.dravimex.deliver.databinding.RunshitItemBindingImpl;
import com.dravimex.deliver.databinding.SendReportFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles 18 layouts, and each one appears in four places that must agree: a LAYOUT_ constant, a
 * row in INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag key in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps resource layout ids to the LAYOUT_ constants below; it is sized for the 18 rows put in
     * by the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP
            = new SparseIntArray(18);
    /**
     * Local numbers run from 1 to 18 and are never 0, because SparseIntArray.get returns 0 for a
     * key it does not hold; getDataBinder reads 0 as "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYMULTIUPDATESTATUS
            = 1;
    private static final int LAYOUT_ACTIVITYOFFILEDATA
            = 2;
    private static final int LAYOUT_ACTIVITYPICKUPADDINFO
            = 3;
    private static final int LAYOUT_ACTIVITYSCANNINGPICKUPWITHBARNAME
            = 4;
    private static final int LAYOUT_ACTIVITYSIGNATURE
            = 5;
    private static final int LAYOUT_ACTIVITYSUCCESSPAYMENT
            = 6;
    private static final int LAYOUT_DRAWERITEM
            = 7;
    private static final int LAYOUT_EDITPROFILELAYOUT
            = 8;
    private static final int LAYOUT_LOGINACTIVITY
            = 9;
    private static final int LAYOUT_MULTISTATEITEM
            = 10;
    private static final int LAYOUT_MYRUNSHITACTIVITY
    = 11;
    private static final int LAYOUT_ORDERITEM
            = 12;
    private static final int LAYOUT_PAYMENTINFOITEM
            = 13;
    private static final int LAYOUT_PRINTVIEW
            = 14;
    private static final int LAYOUT_RUNSHITDETAILACTIVITY
            = 15;
    private static final int LAYOUT_RUNSHITITEM
            = 16;
    private static final int LAYOUT_RUNSHITITEMACTIVITY
            = 17;
    /**
     * The highest local number; another layout would take 19 and need its own row in each table
     * and its own switch case.
     */
    private static final int LAYOUT_SENDREPORTFRAGMENT
            = 18;

    static {
        // The R.layout values are resource ids that are not known to this class as fixed numbers,
        // so the table is filled here when the class loads, before any getDataBinder call can read
        // it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_multi_update_status, LAYOUT_ACTIVITYMULTIUPDATESTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_offile_data, LAYOUT_ACTIVITYOFFILEDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_pickup_add_info, LAYOUT_ACTIVITYPICKUPADDINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_scanning_pickup_with_barname, LAYOUT_ACTIVITYSCANNINGPICKUPWITHBARNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.activity_success_payment, LAYOUT_ACTIVITYSUCCESSPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.drawer_item, LAYOUT_DRAWERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.edit_profile_layout, LAYOUT_EDITPROFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.login_activity, LAYOUT_LOGINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.multi_state_item, LAYOUT_MULTISTATEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.my_runshit_activity, LAYOUT_MYRUNSHITACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.order_item, LAYOUT_ORDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.payment_info_item, LAYOUT_PAYMENTINFOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.print_view, LAYOUT_PRINTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.runshit_detail_activity, LAYOUT_RUNSHITDETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.runshit_item, LAYOUT_RUNSHITITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.runshit_item_activity, LAYOUT_RUNSHITITEMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.dravimex.deliver.R.layout.send_report_fragment, LAYOUT_SENDREPORTFRAGMENT);
    }

    /**
     * Returns a new binding for a single-root layout, or null when layoutId is not registered
     * here. For example, R.layout.print_view maps to 14; a root tagged layout/print_view_0 gives a
     * PrintViewBindingImpl, and a root carrying any other non-null tag throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layout id comes back as 0 here, the SparseIntArray default.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only registered layouts go on to the tag check; any other id falls through to the null
        // return at the end.
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to be registered, so an untagged view
            // from some other layout gives null here, not an exception.
            final Object tag = view.getTag();
            // A registered layout whose root has no tag throws RuntimeException before any binding
            // is built.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag: the layout name with a layout/ prefix and a _0
            // suffix. The same strings are the keys in InnerLayoutIdLookup.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYMULTIUPDATESTATUS: {
                    // equals is called on the string constant, so a tag of any other type, such as
                    // an Integer, just fails the test and reaches the throw below without a
                    // ClassCastException.
                    if ("layout/activity_multi_update_status_0".equals(tag)) {
                        return new ActivityMultiUpdateStatusBindingImpl(component, view);
                    }
                    // Reached when the tag is set but is not the expected string, for example
                    // layout/activity_multi_update_status_1; the message includes the tag that was
                    // received.
                    throw new IllegalArgumentException("The tag for activity_multi_update_status is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOFFILEDATA: {
                    // The spelling activity_offile_data must match the resource name and the tag
                    // key in InnerLayoutIdLookup exactly; renaming only one of them breaks the
                    // match.
                    if ("layout/activity_offile_data_0".equals(tag)) {
                        return new ActivityOffileDataBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_offile_data is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPICKUPADDINFO: {
                    if ("layout/activity_pickup_add_info_0".equals(tag)) {
                        return new ActivityPickupAddInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pickup_add_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSCANNINGPICKUPWITHBARNAME: {
                    if ("layout/activity_scanning_pickup_with_barname_0".equals(tag)) {
                        return new ActivityScanningPickupWithBarnameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scanning_pickup_with_barname is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSIGNATURE: {
                    if ("layout/activity_signature_0".equals(tag)) {
                        return new ActivitySignatureBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSUCCESSPAYMENT: {
                    if ("layout/activity_success_payment_0".equals(tag)) {
                        return new ActivitySuccessPaymentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_success_payment is invalid. Received: " + tag);
                }
                case  LAYOUT_DRAWERITEM: {
                    if ("layout/drawer_item_0".equals(tag)) {
                        return new DrawerItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for drawer_item is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITPROFILELAYOUT: {
                    if ("layout/edit_profile_layout_0".equals(tag)) {
                        return new EditProfileLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_profile_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGINACTIVITY: {
                    if ("layout/login_activity_0".equals(tag)) {
                        return new LoginActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTISTATEITEM: {
                    if ("layout/multi_state_item_0".equals(tag)) {
                        return new MultiStateItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multi_state_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MYRUNSHITACTIVITY: {
                    if ("layout/my_runshit_activity_0".equals(tag)) {
                        return new MyRunshitActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for my_runshit_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_ORDERITEM: {
                    if ("layout/order_item_0".equals(tag)) {
                        return new OrderItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTINFOITEM: {
                    if ("layout/payment_info_item_0".equals(tag)) {
                        return new PaymentInfoItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for payment_info_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PRINTVIEW: {
                    if ("layout/print_view_0".equals(tag)) {
                        return new PrintViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for print_view is invalid. Received: " + tag);
                }
                case  LAYOUT_RUNSHITDETAILACTIVITY: {
                    if ("layout/runshit_detail_activity_0".equals(tag)) {
                        return new RunshitDetailActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for runshit_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_RUNSHITITEM: {
                    if ("layout/runshit_item_0".equals(tag)) {
                        return new RunshitItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for runshit_item is invalid. Received: " + tag);
                }
                case  LAYOUT_RUNSHITITEMACTIVITY: {
                    if ("layout/runshit_item_activity_0".equals(tag)) {
                        return new RunshitItemActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for runshit_item_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SENDREPORTFRAGMENT: {
                    if ("layout/send_report_fragment_0".equals(tag)) {
                        return new SendReportFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for send_report_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every registered id
        // returns a binding or throws before this point.
        return null;
    }

    /**
     * Variant for layouts whose inflated content has several roots; views holds those roots, and
     * the tag is read from views[0].
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup, so views[0] below is never
        // read from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // As in the single-view method, a registered layout whose first root has no tag throws
            // RuntimeException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so once the tag check passes, this method returns null for
            // every layout id; none of the 18 layouts gets a binding through this path.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Maps a tag such as layout/order_item_0 to R.layout.order_item, and returns 0 for null or for
     * any tag not in InnerLayoutIdLookup.
     */
    @Override
    public int getLayoutId(String tag) {
        // Null returns 0 straight away, the same answer an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw NullPointerException, so a missing key becomes 0
        // before the return.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the property name for a BR id; for example, 38 gives menuName. For an id outside 0
     * to 83 it returns null, since SparseArray.get gives null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new one-element list on each call, holding a new mapper from the library's
     * baseAdapters package as this mapper's only dependency.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Java initialises a nested class on first use, so these 84 names are not built until the
     * first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 84 covers ids 0 to 83; each number and name here must equal the constant of the
         * same name in BR.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(84);

        static {
            // _all keeps id 0, as in BR, rather than its place in sorted order.
            sKeys.put(0, "_all");
            sKeys.put(1, "PickupAddInfoVM");
            sKeys.put(2, "ScanBarnameVM");
            sKeys.put(3, "address");
            sKeys.put(4, "amount");
            sKeys.put(5, "amountTitle");
            sKeys.put(6, "barname");
            sKeys.put(7, "cityFrom");
            sKeys.put(8, "cityTo");
            sKeys.put(9, "cod");
            sKeys.put(10, "conNo");
            sKeys.put(11, "consNo");
            sKeys.put(12, "consignment");
            sKeys.put(13, "consignmentNo");
            sKeys.put(14, "content");
            sKeys.put(15, "customerName");
            sKeys.put(16, "destination");
            sKeys.put(17, "extra");
            sKeys.put(18, "extra_from");
            sKeys.put(19, "extra_to");
            sKeys.put(20, "field");
            sKeys.put(21, "firstName");
            sKeys.put(22, "hasError");
            sKeys.put(23, "height");
            sKeys.put(24, "insurance");
            sKeys.put(25, "isDone");
            sKeys.put(26, "isEvenRow");
            sKeys.put(27, "isPickup");
            sKeys.put(28, "isSendEnable");
            sKeys.put(29, "item");
            sKeys.put(30, "itemsHeader");
            sKeys.put(31, "itemsList");
            sKeys.put(32, "lastName");
            sKeys.put(33, "length");
            sKeys.put(34, "location");
            sKeys.put(35, "loginVM");
            sKeys.put(36, "menu");
            sKeys.put(37, "menuIcon");
            sKeys.put(38, "menuName");
            sKeys.put(39, "method");
            sKeys.put(40, "methodUrl");
            sKeys.put(41, "mobile");
            sKeys.put(42, "multiItemVM");
            sKeys.put(43, "multiStateVM");
            sKeys.put(44, "nationalCode");
            sKeys.put(45, "note");
            sKeys.put(46, "offlineVM");
            sKeys.put(47, "orderItem");
            sKeys.put(48, "orderModel");
            sKeys.put(49, "packing");
            sKeys.put(50, "password");
            sKeys.put(51, "payable");
            sKeys.put(52, "paymentModel");
            sKeys.put(53, "phone");
            sKeys.put(54, "pickupVM");
            sKeys.put(55, "price");
            sKeys.put(56, "receiver");
            sKeys.put(57, "receiverName");
            sKeys.put(58, "result");
            sKeys.put(59, "runshitEmptyText");
            sKeys.put(60, "runshitItem");
            sKeys.put(61, "runshitItemView");
            sKeys.put(62, "runshitModel");
            sKeys.put(63, "runshitVM");
            sKeys.put(64, "sendBtnAlpha");
            sKeys.put(65, "sender");
            sKeys.put(66, "senderName");
            sKeys.put(67, "showEmptyText");
            sKeys.put(68, "showImage");
            sKeys.put(69, "showProgress");
            sKeys.put(70, "showSignatureProgress");
            sKeys.put(71, "signature");
            sKeys.put(72, "signatureVM");
            sKeys.put(73, "stuffPrice");
            sKeys.put(74, "successOrderVM");
            sKeys.put(75, "termsOfPayment");
            sKeys.put(76, "total");
            sKeys.put(77, "trackId");
            sKeys.put(78, "transport");
            // userName and username are separate entries, 79 and 80, told apart only by case.
            sKeys.put(79, "userName");
            sKeys.put(80, "username");
            sKeys.put(81, "vat");
            sKeys.put(82, "weight");
            sKeys.put(83, "width");
        }
    }

    /**
     * Also initialised on first use, which is the first getLayoutId call.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The keys are the exact tag strings getDataBinder compares against. If a key changes here
         * but not in the switch, getLayoutId and getDataBinder no longer agree on that layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

        static {
            sKeys.put("layout/activity_multi_update_status_0", com.dravimex.deliver.R.layout.activity_multi_update_status);
            sKeys.put("layout/activity_offile_data_0", com.dravimex.deliver.R.layout.activity_offile_data);
            sKeys.put("layout/activity_pickup_add_info_0", com.dravimex.deliver.R.layout.activity_pickup_add_info);
            sKeys.put("layout/activity_scanning_pickup_with_barname_0", com.dravimex.deliver.R.layout.activity_scanning_pickup_with_barname);
            sKeys.put("layout/activity_signature_0", com.dravimex.deliver.R.layout.activity_signature);
            sKeys.put("layout/activity_success_payment_0", com.dravimex.deliver.R.layout.activity_success_payment);
            sKeys.put("layout/drawer_item_0", com.dravimex.deliver.R.layout.drawer_item);
            sKeys.put("layout/edit_profile_layout_0", com.dravimex.deliver.R.layout.edit_profile_layout);
            sKeys.put("layout/login_activity_0", com.dravimex.deliver.R.layout.login_activity);
            sKeys.put("layout/multi_state_item_0", com.dravimex.deliver.R.layout.multi_state_item);
            sKeys.put("layout/my_runshit_activity_0", com.dravimex.deliver.R.layout.my_runshit_activity);
            sKeys.put("layout/order_item_0", com.dravimex.deliver.R.layout.order_item);
            sKeys.put("layout/payment_info_item_0", com.dravimex.deliver.R.layout.payment_info_item);
            sKeys.put("layout/print_view_0", com.dravimex.deliver.R.layout.print_view);
            sKeys.put("layout/runshit_detail_activity_0", com.dravimex.deliver.R.layout.runshit_detail_activity);
            sKeys.put("layout/runshit_item_0", com.dravimex.deliver.R.layout.runshit_item);
            sKeys.put("layout/runshit_item_activity_0", com.dravimex.deliver.R.layout.runshit_item_activity);
            // The last of 18 entries; this table has one row for each row of
            // INTERNAL_LAYOUT_ID_LOOKUP.
            sKeys.put("layout/send_report_fragment_0", com.dravimex.deliver.R.layout.send_report_fragment);
        }
    }
}

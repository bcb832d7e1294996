/*
 * Fills print rows for a list of consignment number strings, using one of two layouts chosen by
 * from and to. If either one is -1, the row shows the number as a Code39 barcode, the same number
 * as text, and an index out of wholeDataSize. Otherwise it fills a shipping label with sender,
 * receiver and consignment details taken from the Pickup passed to the seven-argument constructor,
 * plus the row's number and barcode. from shifts the index so that a slice of a larger batch
 * counts on from where it starts.
 */
package com.dravimex.deliver.UI.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.models.pickup.Pickup;

import java.util.List;

public class PrintItemsAdapter extends ChaparBaseAdapter<String> {

    /**
     * The total number of items across the whole batch, used as the denominator of every index
     * shown.
     */
    int wholeDataSize;
    /**
     * Where this slice starts in the whole batch; -1 means it has no offset and selects the
     * barcode-only layout.
     */
    int from;
    int to;
    private Pickup pickup;

    public PrintItemsAdapter(Context context, int resource, List<String> args, int wholeDataSize,
                             int from, int to) {
        super(context, resource, args);
        this.wholeDataSize = wholeDataSize;
        this.from = from;
        this.to = to;
    }

    /**
     * The label layout reads pickup, which the six-argument constructor leaves null, so that
     * constructor suits only a from or to of -1.
     */
    public PrintItemsAdapter(Context context, int resource, List<String> args,
                             int wholeDataSize, int from, int to, Pickup pickup) {
        this(context, resource, args, wholeDataSize, from, to);
        this.pickup = pickup;
    }

    @Override
    public View bindData(View view, int position) {

        if (data.get(position) == null) return view;
        // Both bounds must be set for the label layout; either one at -1 gives the barcode-only
        // row.
        if (from == -1 || to == -1) {
            String item = data.get(position);
            TextView txtBarcode = view.findViewById(R.id.txtPtinPreviewConsNo);
            txtBarcode.setTypeface(Typeface.createFromAsset(_context.getAssets(), "fonts/Code39.ttf"));
            // Code39 uses '*' as its start and stop character, so the number is wrapped in it for
            // the barcode font to render a readable code.
            txtBarcode.setText("*" + item + "*");
            ((TextView) view.findViewById(R.id.txtPtinPreviewConsId)).setText(item);
            TextView txtIndex = view.findViewById(R.id.txtPtinPreviewIndex);
            // Example: from 20, to -1, position 0 and wholeDataSize 50 show "21/50"; with from -1
            // the same row shows "1/50".
            if(from!=-1)
                txtIndex.setText((from+position+1) + "/" + wholeDataSize);
            else
                txtIndex.setText((position+1) + "/" + wholeDataSize);
            return view;
        } else {

            final TextView senderMobileTv = view.findViewById(R.id.senderMobile_tv);
            final TextView senderNameTv = view.findViewById(R.id.senderName_tv);
            final TextView serviceTv = view.findViewById(R.id.service_tv);
            final TextView receiverCityNameTv = view.findViewById(R.id.receiverCityName_tv);
            final TextView receiverAddressTv = view.findViewById(R.id.receiverAddress_tv);
            final TextView payableContentTv = view.findViewById(R.id.payableContent_tv);
            final TextView receiverNameTv = view.findViewById(R.id.receiverName_tv);
            final TextView receiverMobileTv = view.findViewById(R.id.receiverMobile_tv);
            final TextView barcodeTv = view.findViewById(R.id.barcode_tv);
            final TextView conNumberTv = view.findViewById(R.id.conNumber_tv);
            final TextView consignmentNumberContentTv = view.findViewById(R.id.consignmentNumberContent_tv);
            final TextView consignmentContentTv = view.findViewById(R.id.consignmentContent_tv);
            final TextView referenceContentTv = view.findViewById(R.id.referenceContent_tv);
            final TextView weightContentTv = view.findViewById(R.id.weightContent_tv);


            // Example: from 10, position 2 and wholeDataSize 30 give "13/30".
            consignmentNumberContentTv.setText((from + position + 1) + "/" + wholeDataSize);
            // Takes the seven characters at indexes 7 to 13, so a temporary consignment number
            // shorter than 14 characters throws StringIndexOutOfBoundsException.
            consignmentContentTv.setText(pickup.getTempConsinmentNo().substring(7, 14));
            referenceContentTv.setText(pickup.getCn().getRefrence());
            weightContentTv.setText(pickup.getCn().getWeight());
            senderNameTv.setText(pickup.getSender().getPerson());
            senderMobileTv.setText(pickup.getSender().getMobile());
            receiverCityNameTv.setText(pickup.getCityTo());
            receiverAddressTv.setText(pickup.getReceiver().getAddress());
            receiverNameTv.setText(pickup.getReceiver().getPerson());
            receiverMobileTv.setText(pickup.getReceiver().getMobile());
            payableContentTv.setText(pickup.getCn().getPayable());
            serviceTv.setText(pickup.getCn().getService());
            // The label shows the row's own consignment string both as text and as a barcode,
            // while every other field comes from the one shared pickup.
            conNumberTv.setText(data.get(position));
            barcodeTv.setTypeface(Typeface.createFromAsset(_context.getAssets(), "fonts/Code39.ttf"));
            barcodeTv.setText("*" + data.get(position) + "*");

        }
        return view;
    }

    private void initViewsForLabelPrint(View view) {

    }

}

/*
 * Builds a print preview for the LocalPickup passed as "printData". The printType extra chooses
 * one of three layouts. Type 1 shows the header plus a barcode row for every item. Type 2 shows
 * only the header. Type 3 hides the header and shows labels for a slice of the items, bounded by
 * fromItem and toItem. Every TextView in the preview container is given the yekan font, and the
 * consignment number uses the Code39 barcode font. The PrintPreviewModel is bound to the layout
 * last.
 */
package com.dravimex.deliver.UI;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.adapters.PrintItemsAdapter;
import com.dravimex.deliver.databinding.PrintViewBinding;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.viewModels.PrintPreviewModel;

import java.util.List;

public class PrintPreviewActivity extends BaseActivity {

    /**
     * Only set for type 3, where -1 means no bound was given; the other types leave them at 0 and
     * never read them.
     */
    int fromItem,toItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_view);

        LocalPickup pickup = (LocalPickup) getIntent().getSerializableExtra("printData");
        // An intent without printType falls back to 1, the full item list.
        int printType = getIntent().getIntExtra("printType", 1);
        if(printType == 3){
            fromItem = getIntent().getIntExtra("fromItem", -1);
            toItem = getIntent().getIntExtra("toItem", -1);
        }

        PrintViewBinding binding = DataBindingUtil.setContentView(this, R.layout.print_view);

        PrintPreviewModel printPreviewModel = new PrintPreviewModel(this);
        // Applied to the whole view tree first, so the Code39 font set just below on the
        // consignment field overrides it.
        setTypeFace((LinearLayout) findViewById(R.id.print_previewContainer), Typeface.createFromAsset(getAssets(),
                "fonts/yekan.ttf"));

        Typeface type = Typeface.createFromAsset(getAssets(),
                "fonts/Code39.ttf");
        // The font is set only when the view exists in the current layout.
        TextView theTextView = findViewById(R.id.txtPtinPreviewConsNo);
        if (theTextView != null) {
            theTextView.setTypeface(type);
        }

        printPreviewModel.setLocalPickup(pickup);
        printPreviewModel.setPrintBoxType(printType);

        ListView itemBarcodeLV = findViewById(R.id.print_item_barcode);
        View topInfo = findViewById(R.id.print_top_info_parent);

        // 1: item box, 2: pick list, 3: single print
        switch (printType){
            case 1:
                itemBarcodeLV.setVisibility(View.VISIBLE);
                topInfo.setVisibility(View.VISIBLE);
                // The whole item list goes to the adapter, with its size as the count and -1 for
                // both bounds, meaning no slice.
                itemBarcodeLV.setAdapter(new PrintItemsAdapter(this, R.layout.print_item_view, printPreviewModel.getPickup().getItem(), printPreviewModel.getPickup().getItem().size(), -1,-1));
                break;
            case 2:
                topInfo.setVisibility(View.VISIBLE);
                // Header only: the item list is hidden, so no adapter is set.
                itemBarcodeLV.setVisibility(View.GONE);
                break;

            case 3:

                topInfo.setVisibility(View.GONE);
                itemBarcodeLV.setVisibility(View.VISIBLE);

                // The count is taken before slicing, so the adapter receives the full size even
                // when it is shown a sub-range.
                int itemCount = printPreviewModel.getPickup().getItem().size();
                // Clamps only when a bound is above the count; with 5 items, toItem 9 becomes 5
                // and fromItem 9 becomes 3. A bound equal to the count stays as it is. A start
                // past the end is brought down to it, which leaves the range empty.
                if(toItem > itemCount)
                    toItem = itemCount;
                if(fromItem > itemCount)
                    fromItem = itemCount-2;
                // A start past the end is lowered to the end, giving an empty range; with from 4
                // and to 2, from becomes 2. A to of -1 skips this.
                if (toItem != -1 && fromItem > toItem)
                    fromItem = toItem;

                List itemList = printPreviewModel.getPickup().getItem();
                // subList is half-open: with 5 items, from 1 and to 3 gives indexes 1 and 2. From
                // 2 alone gives indexes 2 to 4, and to 3 alone gives 0 to 2.
                if (fromItem != -1 && toItem != -1)
                    itemList = itemList.subList(fromItem, toItem);
                else if (fromItem != -1)
                    itemList = itemList.subList(fromItem, itemList.size());
                else if (toItem != -1)
                    itemList = itemList.subList(0, toItem);

                // Receives the slice along with the full count, the bounds after clamping and the
                // pickup itself.
                itemBarcodeLV.setAdapter(new PrintItemsAdapter(this, R.layout.print_lable_layout, itemList, itemCount, fromItem, toItem, printPreviewModel.getPickup()));
                break;
        }

        // Bound after the adapters and visibilities are set up.
        binding.setPickupVM(printPreviewModel);
    }

    /**
     * Walks the tree depth-first. Groups are recursed into, and any TextView, including subclasses
     * such as Button and EditText, gets the font; other leaf views are skipped.
     */
    private void setTypeFace(ViewGroup viewTree , Typeface typeFace){
        int count = viewTree.getChildCount();
        for (int i = 0; i < count; i++) {

            if(viewTree.getChildAt(i) instanceof ViewGroup) {
                setTypeFace((ViewGroup) viewTree.getChildAt(i), typeFace);
            }

            else if ( viewTree.getChildAt(i) instanceof TextView)
                ((TextView) viewTree.getChildAt(i)).setTypeface(typeFace);
        }
    }
}

package com.dravimex.deliver.infrastructure;

/**
 * Choice made in Helper.showPrintTypeAlertDialog: a print type (1 = waybill with the item
 * barcodes, 2 = waybill only) or a range of item labels.
 */
public interface PrintDialogClick {
    /**
     * printType is 1 or 2, as the dialog gives it.
     */
    void onClickedOptions(int printType);

    /**
     * fromItem is the 0-based first item and toItem the end of the range (exclusive), as
     * PrintPreviewActivity passes them to subList; -1 leaves that side open.
     */
    void onPrintItemsClicked(int fromItem, int toItem);
}

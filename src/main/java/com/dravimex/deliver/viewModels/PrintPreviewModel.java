/*
 * Backs a print preview screen for a pickup. It turns the on-screen preview layout into bitmaps
 * and builds a label page through zpSDK drawing calls. It saves the preview to the media store for
 * sending or sharing, and computes an offline price from cached quote rows. The pickup is held as
 * a LocalPickup whose JSON is parsed into a Pickup on first use and then cached, so setLocalPickup
 * must be called before any method reads the pickup. The views it reads are found by id on the
 * activity, so they must already be laid out.
 */
package com.dravimex.deliver.viewModels;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.BaseActivity;
import com.dravimex.deliver.UI.SendToBTActivity;
import com.dravimex.deliver.api.models.OfflineQuote;
import com.dravimex.deliver.infrastructure.AppContext;
import com.dravimex.deliver.models.LocalPickup;
import com.dravimex.deliver.models.pickup.Pickup;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;

import zpSDK.zpSDK.zpSDK;

/**
 * Holds the state of one preview: the stored pickup, its parsed form, and the print options that
 * print reads.
 */
public class PrintPreviewModel extends BaseViewModel {
    LocalPickup localPickup;
    Pickup pickup;

    /**
     * Number of label copies that print lays out one under another; it starts at one.
     */
    int printNumber = 1;
    /**
     * Only the value 1 is acted on: it adds one text-and-barcode row per pickup item to every copy
     * and makes the label taller to fit them.
     */
    int printBoxType;

    BaseActivity activity;

    ArrayList<Bitmap> views = new ArrayList<Bitmap>();

    public PrintPreviewModel(Context context) {
        super(context);
        // The context must be a BaseActivity, or this cast throws ClassCastException; the activity
        // is used later to find the preview views and the content resolver.
        activity = (BaseActivity) context;
    }

    public LocalPickup getLocalPickup() {
        return localPickup;
    }

    public PrintPreviewModel setLocalPickup(LocalPickup localPickup) {
        this.localPickup = localPickup;
        return this;
    }

    public Pickup getPickup() {
        // Parses the stored JSON only on the first call and then caches the result, so a null
        // localPickup here throws NullPointerException. A non-null value given to setPickup takes
        // precedence over the stored JSON.
        if (pickup == null)
            setPickup(new Gson().fromJson(getLocalPickup().getPickup(), Pickup.class));

        return pickup;
    }

    public PrintPreviewModel setPickup(Pickup pickup) {
        this.pickup = pickup;
        return this;
    }


    public PrintPreviewModel setPrintBoxType(int printBoxType) {
        this.printBoxType = printBoxType;
        return this;
    }

    public PrintPreviewModel setPrintNumber(int printNumber) {
        this.printNumber = printNumber;
        return this;
    }

    public static void setLabel(TextView textView, String value) {
        // Puts the view's hint in front of the value, so the hint acts as the label text; a null
        // hint is joined as the word null.
        textView.setText(textView.getHint() + value);
    }

    public static void setBold(TextView textView, boolean value) {
        // Sets the background only when the value is true; false leaves whatever background the
        // view already has.
        if (value) {
            textView.setBackgroundResource(R.drawable.rectangel);
        }
    }


    public void print(View view) {

        int barcodePrintWidth = 160;

        int numberOfItem = 0;

        if (printBoxType == 1)
            numberOfItem = getPickup().getItem().size();

        // Each copy is 160 units tall plus 35 per item row. For example, box type 1 with 2 items
        // gives 230, and with printNumber 3 the page is created 690 tall.
        int labelHeight = (numberOfItem * 35) + barcodePrintWidth;
        zpSDK.zp_page_create(106.0, labelHeight * printNumber);

        Bitmap bmp;

        for (int i = 0; i < printNumber; i++) {
            int index;

            index = 0;

            // The same sections are captured again for every copy and scaled to 1/1.2 of their
            // size, so a 600 by 300 capture becomes 500 by 250.
            View section1 = activity.findViewById(R.id.print_section1);
            bmp = loadBitmapFromView(section1, section1.getHeight(), section1.getWidth());
            bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / 1.2), (int) (bmp.getHeight() / 1.2), false);

            if (printBoxType == 1)
                index = getPickup().getItem().size();

            // Bitmaps are placed in bands of 1300 plus 275 per item for each copy, separate from
            // labelHeight, which places the text and barcodes; copy 0 is always drawn at 0.
            int y = (1300) + index * (275);
            zpSDK.zp_draw_bitmap(bmp, 0.0, y * i);



            // The consignment number is drawn as a Code 128 barcode, with its text 20 units lower,
            // and both move down one labelHeight per copy.
            zpSDK.zp_draw_barcode(10.0, 70 + labelHeight * i, getLocalPickup().getConsNo(), zpSDK.BARCODE_TYPE.BARCODE_CODE128, 15.0, 3, 0);
            zpSDK.zp_draw_text(10.0, 90 + labelHeight * i, getLocalPickup().getConsNo());

            View section3 = activity.findViewById(R.id.print_section3);
            bmp = loadBitmapFromView(section3, section3.getHeight(), section3.getWidth());
            bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / 1.2), (int) (bmp.getHeight() / 1.2), false);

            index = 0;

            if (printBoxType == 1)
                index = getPickup().getItem().size();

            y = (1300) + index * (275);
            // Section 3 is drawn 750 below the start of this copy's bitmap band.
            zpSDK.zp_draw_bitmap(bmp, 0.0, y * i + 750);

            if (printBoxType == 1) {

                for (int j = 0; j < getPickup().getItem().size(); j++) {
                    String itemNo = getPickup().getItem().get(j);

                    // The consignment number must have at least 14 characters, or substring
                    // throws; characters 7 through 13 are kept.
                    String consNo = getLocalPickup().getConsNo().substring(7, 14) + " ";

                    String cityFrom = " از " + getPickup().getCityFrom() + " - ";
                    String cityTo = "به " + getPickup().getCityTo() + " ";
                    String t = consNo + cityFrom + cityTo;
                    // Each item takes a 35-unit row starting at 155: a route line, the item's
                    // barcode 3 units lower, then a counter such as 2 / 3 with the item number 25
                    // units below the line.
                    zpSDK.zp_draw_text(5.0, 155 + labelHeight * i + j * 35, t);

                    zpSDK.zp_draw_barcode(5.0, 158 + labelHeight * i + j * 35, itemNo, zpSDK.BARCODE_TYPE.BARCODE_CODE128, 15.0, 3, 0);
                    zpSDK.zp_draw_text(5.0, 180 + labelHeight * i + j * 35, (j + 1) + " / " + getPickup().getItem().size() + "\t   \t" + itemNo);
                }
            }


        }
        // The page is only built here. Sending it is left to SendToBTActivity, which is opened
        // after every copy has been drawn, with the saved preview for sending as a file.
        Intent intent = new Intent(getCurrentContext(), SendToBTActivity.class);
        // savePreview can return null, and that null is passed on as the file extra.
        intent.putExtra("file", savePreview());
        getCurrentContext().startActivity(intent);
    }

    private String savePreview() {
        Bitmap bitmap;

        View pureLayout = activity.findViewById(R.id.print_preview__pure_layout);
        // Renders the whole preview layout at its current on-screen size.
        bitmap = loadBitmapFromView(pureLayout, pureLayout.getHeight(), pureLayout.getWidth());

        // Returns the inserted image's content URI as a string, or null. The title uses
        // currentThreadTimeMillis, which is the thread's CPU time rather than wall-clock time, so
        // titles can repeat.
        return MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bitmap, "barcode" + String.valueOf(SystemClock.currentThreadTimeMillis()), null);
    }

    public void share(View view) {
        String saved = savePreview();
        // insertImage gives null when the media store did not take the image
        if (saved == null) {
            Toast.makeText(getCurrentContext(), "ارسال فایلی انجام نشد", Toast.LENGTH_SHORT).show();
            return;
        }
        final Uri imageUri = Uri.parse(saved);

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/*");
        // Sends the media store URI, not a file path, so the receiving app reads the image through
        // the content resolver.
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        getCurrentContext().startActivity(share);
    }

    private Bitmap loadBitmapFromView(View v, int height, int width) {
        // The factor is height divided by itself, so it is 1 for any laid-out view and keeps the
        // sizes as given. For a zero height it is NaN, both sizes become 0, and createBitmap
        // throws IllegalArgumentException.
        float nightScalingFactor = (float) height / (float) height;
        width *= nightScalingFactor;
        height *= nightScalingFactor;

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // Paints the view's background first, or white when it has none, because a new ARGB_8888
        // bitmap starts fully transparent.
        Drawable bg = v.getBackground();
        if (bg != null)
            bg.draw(c);
        else
            c.drawColor(Color.WHITE);

        // save and restore keep the scale limited to this one draw of the view.
        c.save();
        c.scale(nightScalingFactor, nightScalingFactor);
        v.draw(c);
        c.restore();
        return b;
    }

    /**
     * Picks a row of the offline quote table by weight and a column by the city pairing, then adds
     * insurance and a cash-on-delivery charge. The sum is rounded to a whole number with grouping
     * separators.
     */
    public String computeQuote() {
        String sCity = getPickup().getSender().getCityNo();
        String dCity = getPickup().getReceiver().getCityNo();
        // The stored weight is divided by 1000 before it is bracketed. For example, "2500" gives
        // 2.5, which falls in the over 1 up to 3 bracket and uses row 1. Text that cannot be
        // parsed throws NumberFormatException.
        double weight = Double.parseDouble(getPickup().getCn().getWeight()) / 1000;
        double quote = 0;
        double sciCharge = 0;
        double cod = 0;
        double insurance;
        // Insurance is twice the declared value divided by 1000, so a value of 500000 adds 1000
        // whatever the weight or cities.
        double price = Double.parseDouble(getPickup().getCn().getValue()) * 2;


        insurance = price / 1000;

        boolean isCOD = getPickup().isCod();

        // Rows 0 to 3 are the weight brackets, and each upper bound is inclusive, so exactly 1
        // uses row 0 and exactly 3 uses row 1. Row 5 holds the COD figures in the matching column.
        // A NaN weight matches no branch and leaves the quote and COD at 0.
        if (weight <= 1) {
            OfflineQuote bracketQuote = AppContext.getOfflineQuotes().get(0);
            // Column A is used when both cities are 10866, B when only the sender's is, nothing
            // when only the receiver's is, and C otherwise; every bracket below follows the same
            // pattern.
            if (sCity.equals("10866") && dCity.equals("10866")) {
                quote = bracketQuote.getA();
                // The bracket row's step decides how COD is read. "0" takes row 5 as a flat
                // amount, and "%" takes it as a percentage of the declared value, so 2 on a value
                // of 300000 adds 6000. Any other step, or a pickup that is not COD, adds no COD.
                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getA();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getA();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") && !dCity.equals("10866")) {
                quote = bracketQuote.getB();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getB();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getB();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") || dCity.equals("10866")) {
                // only the insurance is charged
                quote = 0;
                // This branch is reached only when the receiver's city is 10866 and the sender's
                // is not, because both sender cases are handled above.
                cod = 0;
            } else {
                quote = bracketQuote.getC();
                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getC();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getC();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            }
        } else if (weight > 1 && weight <= 3) {
            // Applies the same column and COD rules as the first bracket, using row 1.
            OfflineQuote bracketQuote = AppContext.getOfflineQuotes().get(1);

            if (sCity.equals("10866") && dCity.equals("10866")) {
                quote = bracketQuote.getA();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getA();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getA();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") && !dCity.equals("10866")) {
                quote = bracketQuote.getB();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getB();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getB();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") || dCity.equals("10866")) {
                // only the insurance is charged
                quote = 0;
                cod = 0;
            } else {
                quote = bracketQuote.getC();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getC();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getC();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            }
        } else if (weight > 3 && weight <= 5) {
            OfflineQuote bracketQuote = AppContext.getOfflineQuotes().get(2);

            if (sCity.equals("10866") && dCity.equals("10866")) {
                quote = bracketQuote.getA();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getA();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getA();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") && !dCity.equals("10866")) {
                quote = bracketQuote.getB();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getB();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getB();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") || dCity.equals("10866")) {
                // only the insurance is charged
                quote = 0;
                cod = 0;
            } else {
                quote = bracketQuote.getC();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getC();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getC();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }
            }
        } else if (weight > 5) {
            // Every weight above 5 uses row 3; there is no upper limit.
            OfflineQuote bracketQuote = AppContext.getOfflineQuotes().get(3);

            if (sCity.equals("10866") && dCity.equals("10866")) {
                quote = bracketQuote.getA();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getA();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getA();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") && !dCity.equals("10866")) {
                quote = bracketQuote.getB();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getB();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getB();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            } else if (sCity.equals("10866") || dCity.equals("10866")) {
                // only the insurance is charged
                quote = 0;
                cod = 0;
            } else {
                quote = bracketQuote.getC();

                if (isCOD && bracketQuote.getStep().equals("0"))
                    cod = AppContext.getOfflineQuotes().get(5).getC();
                else if (isCOD && bracketQuote.getStep().equals("%")) {
                    sciCharge = AppContext.getOfflineQuotes().get(5).getC();
                    cod = Double.parseDouble(getPickup().getCn().getValue()) * sciCharge / 100;
                }

            }
        }
        // The format follows the default locale, so 1234567.6 becomes 1,234,568 in an English
        // locale, while other locales can use other grouping marks.
        double sum = quote + insurance + cod;
        return String.format("%,.0f", sum);
    }

    /**
     * Returns the first label when the payment term is "1" and the second for any other non-null
     * term, each followed by a space and the service; a null term gives the undefined label.
     */
    public String Type() {
        String type = getPickup().getCn().getPaymentTerm();
        String paymentInfo;

        if (type != null) {
            if (type.equals("1"))
                paymentInfo = "پس کرایه";
            else
                paymentInfo = "پیش کرایه";

            paymentInfo += " " + getPickup().getCn().getService();

            return paymentInfo;
        }
        return "تعریف نشده";
    }

    /**
     * Draws the bitmaps into one ARGB_8888 bitmap whose height is the sum of their heights. Each
     * one is drawn at the left edge, and its top is set its own height below the previous top. The
     * width comes from the last pair compared, so a single bitmap leaves it at 0 and createBitmap
     * throws.
     */
    private Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {
        int w = 0, h = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i < bitmaps.size() - 1)
                w = bitmaps.get(i).getWidth() > bitmaps.get(i + 1).getWidth() ? bitmaps.get(i).getWidth() : bitmaps.get(i + 1).getWidth();

            h += bitmaps.get(i).getHeight();
        }

        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas combineCan = new Canvas(temp);
        int top = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            if (i == 0)
                top = 0;
            else
                top += bitmaps.get(i).getHeight();

            combineCan.drawBitmap(bitmaps.get(i), 0, top, null);
        }

        return temp;
    }

    /**
     * Builds a barcode image from a one-row Code 128 matrix by painting each module column black
     * or white for the full height. The value is URI-encoded first, so characters such as spaces
     * become percent escapes in the barcode. The bitmap takes the matrix width, which can differ
     * from the width asked for, and any failure returns null.
     */
    private Bitmap createBarcodeBitmap(String barcodeValue, int width, int height) {

        try {
            Writer codeWriter;
            codeWriter = new MultiFormatWriter();

            BitMatrix byteMatrix = codeWriter.encode(Uri.encode(barcodeValue),
                    BarcodeFormat.CODE_128, width, 1);

            int[] pixels;
            int imgWidth = byteMatrix.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(imgWidth, height,
                    Bitmap.Config.ARGB_8888);
            for (int i = 0; i < imgWidth; i++) {
                // Paint columns of width 1
                pixels = new int[height];
                int color = byteMatrix.get(i, 0) ? Color.BLACK : Color.WHITE;
                Arrays.fill(pixels, color);
                // Writes one column of height pixels at x = i; the stride is 1 because each row of
                // this buffer holds a single pixel.
                bitmap.setPixels(pixels, 0, 1, i, 0, 1, height);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true only when the COD text, with commas removed, is a whole number above 0; for
     * example, "1,500" becomes 1500. A null value anywhere in the chain throws inside the try and
     * leaves "0", which gives false.
     */
    public boolean isCOD() {
        String cod = "0";

        try {
            cod = getPickup().getCn().getCOD().replace(",", "");
        } catch (Exception e) {
        }


        // An empty string returns false before parsing. Text that is not a whole number makes
        // Long.valueOf throw NumberFormatException here, outside the try.
        return cod.length() > 0 && Long.valueOf(cod) > 0;
    }

}

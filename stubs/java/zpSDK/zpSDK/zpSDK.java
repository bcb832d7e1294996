// Stand-in for the Bluetooth label printer's SDK (a vendor jar): composes the page on a Bitmap and "prints"
// it as a PNG file in the app's files folder (zp_print_<time>.png), so a run can see what would come out.
package zpSDK.zpSDK;

import android.app.ActivityThread;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.oned.Code128Writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class zpSDK {

    // Page, text and barcode places are in mm, at 8 dots a mm; bitmap places are in dots.
    private static final double DOTS_PER_MM = 8;
    private static final float TEXT_SIZE = 24;

    public static String ErrorMessage;

    private static BluetoothDevice device;
    private static Bitmap page;
    private static Canvas canvas;
    private static int status;

    public enum BARCODE_TYPE {
        BARCODE_CODE128
    }

    public static boolean zp_open(BluetoothAdapter adapter, BluetoothDevice device) {
        if (device == null) {
            ErrorMessage = "No printer selected";
            return false;
        }
        zpSDK.device = device;
        return true;
    }

    public static void zp_close() {
        device = null;
    }

    public static boolean zp_page_create(double width, double height) {
        page = Bitmap.createBitmap(dots(width), dots(height), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        canvas = new Canvas(page);
        return true;
    }

    public static void zp_page_free() {
        page = null;
        canvas = null;
    }

    public static boolean zp_draw_bitmap(Bitmap bitmap, double x, double y) {
        if (canvas == null)
            return false;
        canvas.drawBitmap(bitmap, (float) x, (float) y, null);
        return true;
    }

    public static void zp_draw_text(double x, double y, String text) {
        if (canvas == null)
            return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);
        canvas.drawText(text, dots(x), dots(y), paint);
    }

    /**
     * Draws the code's bars upright from (x, y) in mm, height mm tall, each module moduleWidth dots wide.
     * The last argument (the app passes 0) is not used. False, with nothing drawn, for text CODE128 can't hold.
     */
    public static boolean zp_draw_barcode(double x, double y, String data, BARCODE_TYPE type, double height, int moduleWidth, int unused) {
        if (canvas == null)
            return false;
        boolean[] modules;
        try {
            modules = new Code128Writer().encode(data);
        } catch (IllegalArgumentException e) {
            ErrorMessage = "Cannot encode " + data + " as CODE128";
            return false;
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        int left = dots(x);
        int top = dots(y);
        int bottom = top + dots(height);
        for (int i = 0; i < modules.length; i++) {
            if (modules[i])
                canvas.drawRect(left + i * moduleWidth, top, left + (i + 1) * moduleWidth, bottom, paint);
        }
        return true;
    }

    // The argument (the app passes false) is not used.
    public static boolean zp_page_print(boolean unused) {
        status = 1;
        if (device == null) {
            ErrorMessage = "Printer not connected";
            return false;
        }
        if (page == null) {
            ErrorMessage = "No page to print";
            return false;
        }
        File file = new File(ActivityThread.currentApplication().getFilesDir(), "zp_print_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorMessage = "Print failed: " + e.getMessage();
            return false;
        }
        status = 0;
        return true;
    }

    public static void zp_printer_status_detect() {
        if (device == null) {
            status = 1;
            ErrorMessage = "Printer not connected";
        }
    }

    /**
     * 0 when the printer is connected and took the last page; otherwise not 0, with ErrorMessage set.
     */
    public static int zp_printer_status_get(int timeout) {
        return status;
    }

    private static int dots(double mm) {
        return (int) Math.round(mm * DOTS_PER_MM);
    }
}

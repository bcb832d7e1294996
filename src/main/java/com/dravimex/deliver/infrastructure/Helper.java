/*
 * Static helpers shared by the screens: a connectivity check, lenient integer parsing, gradient
 * tinting of bitmaps, and two dialogs. The print dialog passes its typed item numbers through
 * parseWithDefault before turning them into a 0-based range. The credit dialog builds its request
 * body from the caller's agent JSON, posts it with AndroidNetworking and reports the outcome in a
 * toast. No helper keeps state between calls.
 */
package com.dravimex.deliver.infrastructure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dravimex.deliver.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline; a network that exists but is not yet connected also gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Integer.parseInt, or defaultValue when the text is not a whole number.
     */
    public static int parseWithDefault(String number, int defaultValue) {
        try {
            // parseInt also throws NumberFormatException for null, blank, spaced or decimal text
            // and for values outside the int range, so "12.5" or "3000000000" gives defaultValue;
            // a leading sign is accepted.
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The gradient tints return a copy of the bitmap whose opaque pixels are painted with a
     * vertical gradient, light at the top and dark at the bottom; the inverse ones run dark to
     * light.
     */
    public static Bitmap addBlueGradient(Context context, Bitmap bitmap) {
        return addGradient(context, bitmap, R.color.newLightBlue, R.color.newDarkBlue);
    }

    public static Bitmap addInverseBlueGradient(Context context, Bitmap bitmap) {
        return addGradient(context, bitmap, R.color.newDarkBlue, R.color.newLightBlue);
    }

    public static Bitmap addRedGradient(Context context, Bitmap bitmap) {
        return addGradient(context, bitmap, R.color.newLightRed, R.color.newDarkRed);
    }

    public static Bitmap addInverseRedGradient(Context context, Bitmap bitmap) {
        return addGradient(context, bitmap, R.color.newDarkRed, R.color.newLightRed);
    }

    /**
     * topColor and bottomColor are colour resource ids, resolved through ContextCompat.getColor
     * with the given context.
     */
    private static Bitmap addGradient(Context context, Bitmap bitmap, int topColor, int bottomColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A fresh ARGB_8888 bitmap of the same size, so the input is left unchanged and the output
        // has an alpha channel even when the input has none.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The source is drawn first, so its alpha is in the destination for SRC_IN to keep.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // SRC_IN keeps the bitmap's alpha and takes the colour from the gradient.
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, height, ContextCompat.getColor(context, topColor),
                ContextCompat.getColor(context, bottomColor), Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Covers the whole bitmap: transparent pixels stay transparent, and a half-transparent
        // pixel stays half-transparent but takes the gradient colour of its row.
        canvas.drawRect(0, 0, width, height, paint);
        return result;
    }

    /**
     * Lists the print types: 1 (waybill with the item barcodes) and 2 (waybill only) go straight
     * to onClickedOptions. The third choice asks for the item numbers to label, counted from 1
     * with both ends included, and passes them to onPrintItemsClicked as the 0-based start and
     * the exclusive end PrintPreviewActivity uses; an empty field leaves that side open (-1).
     */
    public static void showPrintTypeAlertDialog(final Context context, final PrintDialogClick printDialogClick) {
        String[] printTypes = {"چاپ بارنامه و بارکد اقلام", "چاپ بارنامه", "چاپ برچسب اقلام"};
        new AlertDialog.Builder(context)
                .setTitle("نوع چاپ")
                .setItems(printTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label order fixes the mapping: index 0 and index 1 become print
                        // types 1 and 2, and index 2 falls through to the range dialog.
                        if (which < 2) {
                            printDialogClick.onClickedOptions(which + 1);
                            return;
                        }

                        // Built anew on each choice, since the two number fields belong only to
                        // this second dialog.
                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        final EditText fromItem = new EditText(context);
                        fromItem.setHint("از قلم");
                        // Number input keeps the keyboard numeric, but a field can still be left
                        // empty, which parseWithDefault handles.
                        fromItem.setInputType(InputType.TYPE_CLASS_NUMBER);
                        layout.addView(fromItem);
                        final EditText toItem = new EditText(context);
                        toItem.setHint("تا قلم");
                        toItem.setInputType(InputType.TYPE_CLASS_NUMBER);
                        layout.addView(toItem);

                        new AlertDialog.Builder(context)
                                .setTitle("چاپ برچسب اقلام")
                                .setView(layout)
                                .setPositiveButton("چاپ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // For from 3 and to 5 this passes start 3 - 1 = 2 and end
                                        // 5, covering indices 2, 3 and 4; a 1-based inclusive end
                                        // equals the 0-based exclusive end, so only the start is
                                        // shifted.
                                        printDialogClick.onPrintItemsClicked(
                                                parseWithDefault(fromItem.getText().toString(), 0) - 1,
                                                parseWithDefault(toItem.getText().toString(), -1));
                                    }
                                })
                                .setNegativeButton("انصراف", null)
                                .show();
                    }
                })
                .show();
    }

    /**
     * Asks for an amount and posts it with the agent to add_credit/, in the same form input as
     * fetch_credit/: {"agent":username,"amount":amount}. The server's message is shown either way.
     */
    public static void showAddCreditAlertDialog(final Activity activity, final String agentJson) {
        final EditText amount = new EditText(activity);
        amount.setHint("مبلغ (ریال)");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(activity)
                .setTitle("افزایش اعتبار")
                .setView(amount)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input;
                        try {
                            // agentJson must parse as a JSON object; put adds or overwrites
                            // "amount" with the typed text as a string, which is "" when the field
                            // is empty.
                            input = new JSONObject(agentJson).put("amount", amount.getText().toString()).toString();
                        } catch (JSONException e) {
                            // With unparseable agent JSON, nothing is sent and no message is
                            // shown, though the dialog still closes as its button is pressed.
                            return;
                        }
                        // The body is form-encoded with one field, input, that holds the JSON
                        // text; the tag lets AndroidNetworking cancel the request by name.
                        AndroidNetworking.post(AppContext.BaseUrl + "add_credit/")
                                .addBodyParameter("input", input)
                                .setTag("add_credit")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        // optString gives "" when the reply has no message, so the
                                        // toast is then empty.
                                        Toast.makeText(activity, response.optString("message"), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // Connection failures and error replies both end here with
                                        // a fixed message; the server's text is not read.
                                        Toast.makeText(activity, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                })
                .setNegativeButton("انصراف", null)
                .show();
    }
}

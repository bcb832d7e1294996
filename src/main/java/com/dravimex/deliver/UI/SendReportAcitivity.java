/*
 * Collects a 17-character number, typed or scanned, plus a mobile number or email, and sends them
 * to the server's notify_cn endpoint. A TextWatcher on the number field turns the contact fields
 * and send button on or off by length, and the scanner fragment's callback writes into that same
 * field. sendReport checks the contacts, locks every input, builds a JSON object and sends it
 * through Ion. The callback then either finishes the activity or unlocks the inputs for another
 * try.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravimex.deliver.R;
import com.dravimex.deliver.infrastructure.AppContext;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

public class SendReportAcitivity extends AppCompatActivity {

    EditText numberET;
    EditText phoneET;
    EditText emailET;
    ImageView scanBtn;
    Button sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_report_activity);

        numberET = findViewById(R.id.numberET);
        phoneET = findViewById(R.id.phone_et);
        emailET = findViewById(R.id.email_et);
        sendBtn = findViewById(R.id.send_btn);
        scanBtn = findViewById(R.id.barcode_btn);
        // Only the number field and the scan button start enabled, so nothing can be sent until
        // the number reaches 17 characters.
        phoneET.setEnabled(false);
        emailET.setEnabled(false);
        sendBtn.setEnabled(false);

        numberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The contact fields and send are enabled exactly while the number has 17
                // characters.
                if (numberET.length() == 17) {
                    phoneET.setEnabled(true);
                    emailET.setEnabled(true);
                    sendBtn.setEnabled(true);
                } else {
                    phoneET.setEnabled(false);
                    emailET.setEnabled(false);
                    sendBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked again at click time; any other length shows an error toast
                // instead of sending.
                if (numberET.length() == 17) {
                    sendReport();
                } else {
                    Toast.makeText(getApplicationContext(), "شماره بارنامه یا یسته اشتباه است", Toast.LENGTH_SHORT).show();
                }
            }
        });

        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragMan = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragMan.beginTransaction();
                // Each tap creates a new scanner fragment whose callback writes the scanned text
                // into the number field.
                ScannerFragment barcodeFrag = new ScannerFragment(true);
                barcodeFrag.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
                    @Override
                    public void onBarcodeCaptured(String result) {
                        // setText fires the TextWatcher first; the enabled state is then set
                        // again here from the final length.
                        numberET.setText(result);
                        if (numberET.length() == 17) {
                            phoneET.setEnabled(true);
                            emailET.setEnabled(true);
                            sendBtn.setEnabled(true);
                        } else {
                            phoneET.setEnabled(false);
                            emailET.setEnabled(false);
                            sendBtn.setEnabled(false);
                        }
                    }
                });
                // The fragment is added over the camera frame layout and put on the back stack, so
                // Back removes the scanner and returns to the form.
                fragmentTransaction.add(R.id.frame_layout_camera_frag_send_report_activity, barcodeFrag, "fragment").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }

    public void sendReport() {
        // A contact counts if the phone has more than 10 characters, or the email is non-empty and
        // contains '@'. For example, phone '0912345678' (10 characters) with an empty email is
        // rejected, while '09123456789' (11 characters) passes on its own.
        if (phoneET.getText().toString().length() <= 10 && (emailET.getText().length() <= 0 || !emailET.getText().toString().contains("@"))) {
            Toast.makeText(getApplicationContext(), "شماره موبایل یا ایمیل را وارد کنید", Toast.LENGTH_SHORT).show();
        } else {
            // All inputs are disabled during the request; they are enabled again if it fails.
            sendBtn.setEnabled(false);
            numberET.setEnabled(false);
            phoneET.setEnabled(false);
            emailET.setEnabled(false);
            scanBtn.setEnabled(false);

            // No separator is added here, so BaseUrl is used exactly as AppContext holds it.
            String url = AppContext.BaseUrl + "notify_cn";

            // missing email or mobile are sent as JSON null
            JsonObject input = new JsonObject();
            input.addProperty("cn", numberET.getText().toString());
            input.addProperty("email", emailET.getText().toString().contains("@") ? emailET.getText().toString() : null);
            input.addProperty("mobile", phoneET.getText().toString().length() > 10 ? phoneET.getText().toString() : null);

            // The whole JSON object is serialized into a single "input" query parameter.
            // withResponse passes the Response wrapper to the callback, and its getResult is the
            // parsed JSON body.
            Ion.with(getApplicationContext()).load(url).addQuery("input", input.toString()).asJsonObject().withResponse().setCallback(new FutureCallback<Response<JsonObject>>() {
                @Override
                public void onCompleted(Exception e, Response<JsonObject> result) {
                    // Finishes once the server reports the notification sent; otherwise shows its
                    // message, or a connection error, and lets the user send again.
                    JsonObject answer = e == null ? result.getResult() : null;
                    // A false "result" takes the server's "message" field for the toast. When
                    // there is no parsed answer (exception or empty result), a fixed
                    // connection-error text is shown.
                    if (answer != null && answer.get("result").getAsBoolean()) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), answer != null ? answer.get("message").getAsString() : "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                        sendBtn.setEnabled(true);
                        numberET.setEnabled(true);
                        phoneET.setEnabled(true);
                        emailET.setEnabled(true);
                        scanBtn.setEnabled(true);
                    }
                }
            });
        }
    }
}

/*
 * Looks up and shows a consignment's status history. A number is either typed and submitted with
 * the search button, or scanned by a ScannerFragment that writes the barcode into the same field;
 * both paths run the same 17-character check before calling searchConsStatus. That method shows
 * the progress bar, asks DataHelper for the status, and on success fills the RecyclerView with the
 * history in reversed order; on failure it shows the error message as a toast.
 */
package com.dravimex.deliver.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.adapters.StatusHistoryAdapter;
import com.dravimex.deliver.infrastructure.DataHelper;
import com.dravimex.deliver.infrastructure.Listener.ConsignmentStatusListener;
import com.dravimex.deliver.models.ConsignmentStatus;

import java.util.Collections;

public class ConsignmentStatusActivity extends AppCompatActivity {
    /**
     * Replaced with a new instance on each successful search.
     */
    StatusHistoryAdapter statusHistoryAdapter;
    RecyclerView rvHistory;
    EditText consSearchET;
    /**
     * progressBar is shown only while a request is pending.
     */
    View searchBtn, progressBar;
    View scanBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignment_status);

        rvHistory = findViewById(R.id.activity_consignment_status__rv);
        consSearchET = findViewById(R.id.activity_consignment_status__number_et);
        searchBtn = findViewById(R.id.activity_consignment_status__search_btn);
        scanBtn = findViewById(R.id.activity_consignment_status__scan_btn);
        progressBar = findViewById(R.id.activity_consignment_status__progress_bar);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //consignment numbers have 17 digits
                if (consSearchET.getText().length() == 17) {
                    // The typed text is passed as is, without trimming.
                    searchConsStatus(consSearchET.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "شماره بارنامه ناقص است", Toast.LENGTH_LONG).show();
                }
            }
        });
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The scanner result is handled through the callback set below, not through a
                // return value.
                ScannerFragment scannerFragment = new ScannerFragment(true);
                scannerFragment.setHandleScannerResult(new ScannerFragment.HandleScannerResult() {
                    @Override
                    public void onBarcodeCaptured(String barcode) {
                        // The barcode is written into the field first, so a 16-character scan
                        // stays visible for correction while the toast reports it as incomplete.
                        consSearchET.setText(barcode);
                        if (consSearchET.getText().length() == 17) {
                            searchConsStatus(consSearchET.getText().toString());
                        } else {
                            Toast.makeText(getApplicationContext(), "شماره بارنامه ناقص است", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Added to the back stack so the Back button removes the scanner and returns to
                // the search screen.
                fragmentTransaction.add(R.id.frame_layout_camera_flag_consignment_status, scannerFragment, "fragment").addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


    }

    private void searchConsStatus(String consNumber) {
        progressBar.setVisibility(View.VISIBLE);
        // The list is hidden while the request runs, so results from an earlier search are not
        // shown as if they were current.
        rvHistory.setVisibility(View.GONE);
        DataHelper.getConsignmentStatus(getApplicationContext(), consNumber,
                new ConsignmentStatusListener() {
                    @Override
                    public void onSuccessListener(ConsignmentStatus consignmentStatus) {
                        rvHistory.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Reverses the model's list in place, so the entry received last is shown
                        // first.
                        Collections.reverse(consignmentStatus.statusHistories);
                        statusHistoryAdapter = new StatusHistoryAdapter(consignmentStatus);
                        rvHistory.setAdapter(statusHistoryAdapter);
                    }

                    @Override
                    public void onErrorListener(Exception exception, String errorMessage) {
                        progressBar.setVisibility(View.GONE);
                        // After an error the list stays hidden, and the server's error message is
                        // what the user sees.
                        rvHistory.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }
}

/*
 * Lists bonded Bluetooth devices and, on a tap, asks how to send the file. onCreate binds an
 * initially empty list to a BTAdapter, and searchBT refills that list from the default adapter's
 * bonded devices. The item-click dialog either prints through zpSDK or shares the path through the
 * Bluetooth app. onBT asks the system to turn Bluetooth on. page_print packs a bitmap into per-row
 * raster commands for SPPWrite. onBackPressed frees the zpSDK page and closes its connection
 * before finishing.
 */
package com.dravimex.deliver.UI;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.adapters.BTAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

import zpSDK.zpSDK.zpSDK;

/**
 * Lists bonded Bluetooth devices and sends the file path from the "file" extra to one of them,
 * either by printing directly through zpSDK or by sharing it as a PNG.
 */
public class SendToBTActivity extends BaseActivity {

    private BluetoothAdapter BA;
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Raw list of BluetoothDevice objects shared with the adapter; it stays empty until searchBT
     * fills it.
     */
    private ArrayList list;
    private BTAdapter adapter;
    private OutputStream outputStream;
    private BluetoothSocket socket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_to_bt);

        final ListView lstBT = findViewById(R.id.lstBluetooth);

        BA = BluetoothAdapter.getDefaultAdapter();
        // The bonded set is read here, but the shown list is only filled by searchBT.
        pairedDevices = BA.getBondedDevices();

        list = new ArrayList();

        adapter = new BTAdapter(this, android.R.layout.simple_list_item_1, list);
        lstBT.setAdapter(adapter);

        lstBT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because searchBT only ever adds BluetoothDevice entries.
                final BluetoothDevice bt = (BluetoothDevice) (lstBT.getItemAtPosition(position));
                try {
                    // The path is read once per tap and captured by both dialog buttons.
                    final String filePath = getIntent().getStringExtra("file");
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendToBTActivity.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("نحوه ارسال اطلاعات را انتخاب کنید");
                    builder.setPositiveButton("ارسال مستقیم", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Opens the zpSDK connection to the chosen device, prints the
                                // current page, then asks for the printer status.
                                zpSDK.zp_open(BA, bt);
                                zpSDK.zp_page_print(false);
                                zpSDK.zp_printer_status_detect();
                                // A non-zero status shows zpSDK.ErrorMessage and returns; the
                                // finally block still runs either way.
                                if (0 != zpSDK.zp_printer_status_get(8000)) {
                                    Toast.makeText(SendToBTActivity.this, zpSDK.ErrorMessage, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } catch (Exception e) {
                                Toast.makeText(SendToBTActivity.this, "ارسال مستقیم انجام نشد", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } finally {
                                try {
                                    if(socket!=null)
                                        socket.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("ارسال به صورت فایل", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/png");
                                // The share target is limited to the system Bluetooth package. The
                                // extra is parsed as given, with no scheme added.
                                shareIntent.setPackage("com.android.bluetooth");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
                                startActivity(Intent.createChooser(shareIntent, "Share file"));
                            } catch (Exception e) {
                                Toast.makeText(SendToBTActivity.this, "ارسال فایلی انجام نشد", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });

                    // Cancelable, so tapping outside the dialog sends nothing.
                    builder.setCancelable(true);
                    builder.show();

                } catch (Exception e) {
                    Toast.makeText(SendToBTActivity.this, "ارسال انجام نشد", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }

    public void onBT(View v) {
        if (!BA.isEnabled()) {
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The toast is shown as soon as the request starts, not after the user answers it.
            startActivityForResult(turnOn, 0);
            Toast.makeText(getApplicationContext(),
                    "ماژول Bluetooth روشن شد", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "درحال حاضر فعال است",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void searchBT(View v) {
        pairedDevices = BA.getBondedDevices();

        // Clearing before addAll keeps repeated searches from duplicating devices;
        // notifyDataSetChanged then redraws the ListView.
        list.clear();
        list.addAll(pairedDevices);
        Toast.makeText(getApplicationContext(), "دستگاه های متصل",
                Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The page is freed before the connection closes. finish ends the activity without calling
        // super.onBackPressed.
        zpSDK.zp_page_free();
        zpSDK.zp_close();
        finish();
    }

    public boolean page_print(Bitmap bm, int width, int height) {
        int i, j, temp, bit;
        // Rounds the width up to whole bytes, 8 pixels each; width 10 gives (10+7)/8 = 2 bytes and
        // width 384 gives 48.
        int byte_width = (width + 7) / 8;
        // Four header bytes precede each row, so width 384 makes 52-byte rows and a buffer of 52 ×
        // height.
        int line_length = byte_width + 4;

        byte command[] = new byte[line_length * height];
        int[] pixels = new int[width * height];

        // The bitmap must be at least width by height, or getPixels cannot fill the array.
        bm.getPixels(pixels, 0, width, 0, 0, width, height);

        // each line: 0x1f 0x10 mL mH followed by the packed pixel bits
        int offset = 0;
        for (i = 0; i < height; i++) {

            command[offset] = 0x1f;
            command[offset + 1] = 0x10;

            // The byte width is split low byte first; 48 gives mL 48 and mH 0, and 300 gives mL 44
            // and mH 1.
            byte mL = command[offset + 2] = (byte) (byte_width % 256);
            byte mH = command[offset + 3] = (byte) (byte_width / 256);
            for (j = 0; j < byte_width; j++)
                command[offset + 4 + j] = 0;
            for (j = 0; j < width; j++) {
                int move = i * width + j;
                temp = pixels[move];
                // Adds the high 4 bits of the red, green and blue bytes; an average below 12 of 15
                // counts as a dark dot.
                int mGray = (temp >> 20 & 0xF) + (temp >> 12 & 0xF) + (temp >> 4 & 0xF);
                // Integer division applies. White 0xFFFFFF gives 45/3 = 15 and stays blank, while
                // gray 0x808080 gives 24/3 = 8 and becomes a dot.
                if ((mGray / 3) < 12) {
                    // The leftmost pixel is the most significant bit; pixel j = 10 sets bit 128 >>
                    // 2 = 32 in row byte 1.
                    bit = 128 >> (j % 8);
                    command[offset + 4 + (j / 8)] = (byte) (command[offset + 4 + (j / 8)] | bit);
                }
            }

            // trailing empty bytes are scanned, but the line length stays unchanged
            for (j = byte_width - 1; j >= 0 && command[offset + 4 + j] == 0; j--) {
            }
            command[offset + 2] = mL;
            command[offset + 3] = mH;

            // After the last row, offset equals the full buffer length, so SPPWrite gets every
            // row.
            offset += line_length;
        }

        // outputStream is never assigned in this class, so SPPWrite reports a failure.
        return SPPWrite(command, offset);
    }

    /**
     * The stream is closed after a successful write, so a later call on the same stream fails with
     * IOException and returns false.
     */
    private boolean SPPWrite(byte[] command, int commandLen) {
        if (outputStream == null)
            return false;
        try {
            outputStream.write(command, 0, commandLen);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}

// Stand-in for PickImage's PickImageDialog: offers camera or gallery, gets the image through the system's
// intents and hands its Uri to IPickResult; Cancel (or dismissing the dialog) calls IPickCancel.
package com.vansuita.pickimage.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;

public class PickImageDialog extends DialogFragment {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private IPickResult onPickResult;
    private IPickCancel onPickCancel;
    private File cameraFile;

    /**
     * The setup is ignored in this stub; the library takes the dialog's title, button texts and
     * offered sources from it.
     */
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog setOnPickCancel(IPickCancel onPickCancel) {
        this.onPickCancel = onPickCancel;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "PickImageDialog");
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button("Camera", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraFile = new File(requireContext().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                pick(intent, REQUEST_CAMERA);
            }
        }));
        layout.addView(button("Gallery", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                pick(intent, REQUEST_GALLERY);
            }
        }));
        layout.addView(button("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPickCancel != null)
                    onPickCancel.onCancelClick();
            }
        }));
        return layout;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void pick(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            dismiss();
            onPickResult.onPickResult(new PickResult(null, e));
        }
    }

    // A camera or gallery left without a picture keeps the dialog open for another choice.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK)
            return;
        Uri uri = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data.getData();
        dismiss();
        onPickResult.onPickResult(new PickResult(uri, null));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onPickCancel != null)
            onPickCancel.onCancelClick();
    }
}

/*
 * A bottom sheet lists attached document images and lets the user add more by picking an image and
 * cropping it. Outside the signature screen it also edits a description and triggers a final
 * submit. The image list comes from the "images" argument in onCreate and feeds the adapter built
 * in onCreateView. Cropping is started on the host activity, so the host must pass its result to
 * customOnActivityResult, which refreshes the list. Submitting disables the button, sends the
 * description through updateDescription, then calls notifySubmit; enableSubmitBtn(true) restores
 * the button.
 */
package com.dravimex.deliver.UI.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravimex.deliver.R;
import com.dravimex.deliver.UI.RunshitDetailActivity;
import com.dravimex.deliver.UI.SignatureActivity;
import com.dravimex.deliver.UI.adapters.DocumentAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class DocumentListFragment extends BottomSheetDialogFragment {

    View view;

    RecyclerView recyclerView;
    Button btnNHsubmit;

    View addBtn;

    /**
     * Images shown by the adapter; the submit check reads its size, and it is an empty list when
     * the fragment has no arguments bundle.
     */
    ArrayList<Uri> imagesUri;
    EditText descriptionEditText;
    /**
     * Text preloaded into the description field; it is read only in onCreateView, so it must be
     * set before the view is created to appear.
     */
    String description;

    OnBottomSheetDialogCancel onBottomSheetDialogCancel;

    DocumentAdapter adapter;
    NotifySubmit notifySubmit;

    public interface OnBottomSheetDialogCancel {
        void cancel();
    }

    public interface NotifySubmit {
        void notifySubmitNH();
    }

    public void setOnBottomSheetDialogCancell(OnBottomSheetDialogCancel onBottomSheetDialogCancel) {
        this.onBottomSheetDialogCancel = onBottomSheetDialogCancel;
    }

    public void setNotifySubmit(NotifySubmit notifySubmit) {
        this.notifySubmit = notifySubmit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public interface updateDescription {
        void getDesc(String desc);
    }

    updateDescription updateDescription;

    public void setUpdateDesciptionInterface(updateDescription updateDescription) {
        this.updateDescription = updateDescription;
    }

    public DocumentListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "images" parcelable list from the arguments is used when a bundle exists; with no
        // bundle at all a new empty list is used instead.
        if (getArguments() != null) {
            imagesUri = getArguments().getParcelableArrayList("images");
        } else {
            imagesUri = new ArrayList<>();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel listener is optional, so the callback runs only when one was registered.
        if(onBottomSheetDialogCancel != null)
            onBottomSheetDialogCancel.cancel();
    }

    @Override
    public void onPause() {
        // Only on the detail screen is the typed description pushed out when the sheet pauses, so
        // the text is not lost when the sheet goes away.
        if (getActivity().getClass().equals(RunshitDetailActivity.class)) {
            updateDescription.getDesc(descriptionEditText.getText().toString());
        }
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_document_list, container, false);

        //change ui in signature activity:make description and submit btn(NH) gone
        LinearLayout descriptionLayout =
                view.findViewById(R.id.linearLayout_description_document_list_fragment);
        descriptionEditText = view.findViewById(R.id.edt_description);
        btnNHsubmit = view.findViewById(R.id.btn_NH_submit);

        // The host activity class picks the mode: the signature screen hides the description and
        // submit button, leaving only the image list and add button.
        if (getActivity().getClass().equals(SignatureActivity.class)) {
            descriptionLayout.setVisibility(View.GONE);
            btnNHsubmit.setVisibility(View.GONE);

        } else {


            descriptionEditText.setText(description);
            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops parents, such as the bottom sheet, from taking the gesture while the
                    // field is touched, so the field can scroll; ACTION_UP hands interception
                    // back. Returning false lets the field still handle the touch normally.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                }
            });

            btnNHsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no images a short toast is shown and nothing is submitted.
                    if(imagesUri.size()==0){
                        Toast.makeText(getContext(), "لطفا عکس را ضمیمه کنید", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Disabling first blocks a second tap while the submit runs; the
                        // description is sent before notifySubmit so the host has it when
                        // submitting.
                        enableSubmitBtn(false);
                        updateDescription.getDesc(descriptionEditText.getText().toString());
                        notifySubmit.notifySubmitNH();
                    }
                }
            });
        }

        recyclerView = view.findViewById(R.id.rv_document);
        adapter = new DocumentAdapter(imagesUri);
        recyclerView.setAdapter(adapter);
        addBtn = view.findViewById(R.id.add_btn);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureScannedDocumentImage(view);

            }
        });


        return view;
    }


    // enable or disable the submit button
    public void enableSubmitBtn(boolean enable){
        // Enabled shows the final-submit label and disabled shows a wait label, so the text tells
        // the user whether a tap will work.
        btnNHsubmit.setEnabled(enable);
        if (enable)
            btnNHsubmit.setText("ثبت نهایی");
        else
            btnNHsubmit.setText("منتظر بمانید");

    }


    /**
     * Called by the host with its activity result; only a successful crop result refreshes the
     * list, and other request codes or a non-OK result do nothing.
     */
    public void customOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    }


    public void captureScannedDocumentImage(View view) {
        PickSetup setup = new PickSetup();
        PickImageDialog.build(setup)
                .setOnPickResult(new IPickResult() {
                    @Override
                    public void onPickResult(PickResult r) {

                        // A pick with no error goes on to cropping; otherwise its error message is
                        // shown as a long toast.
                        if (r.getError() == null) {

                            File externalStorageDirectory = Environment.getExternalStorageDirectory();
                            // Crops are written to a scan folder under external storage; mkdirs
                            // has no effect when the folder already exists.
                            File dir = new File(externalStorageDirectory.getAbsolutePath() + "/scan");
                            dir.mkdirs();
                            // The current-millisecond prefix gives each crop its own file name, in
                            // the form <millis>_scan.jpg.
                            File cropImageFile = new File(dir, System.currentTimeMillis() + "_scan.jpg");

                            // The crop is started on the activity, not the fragment, so its result
                            // arrives at the activity, which must forward it to
                            // customOnActivityResult.
                            UCrop.of(r.getUri(), Uri.fromFile(cropImageFile))
                                    .start(getActivity());

                        } else {
                            //Handle possible errors
                            Toast.makeText(getActivity(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setOnPickCancel(new IPickCancel() {
                    @Override
                    public void onCancelClick() {
                        // nothing to do on cancel
                    }
                }).show(getActivity());

    }
}

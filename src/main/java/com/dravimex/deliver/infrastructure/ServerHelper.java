/*
 * Sends the app's delivery traffic to its backend: multipart uploads of pickups, status changes
 * and consignment updates, plus location pings and GET lookups for consignments, manifests,
 * services and drivers. Every Volley request from every instance goes into one static
 * RequestQueue, made by the first ServerHelper built, while file uploads go through
 * AndroidNetworking instead. A caller gets an instance from newInstance, then reaches Runsheet or
 * IOType through lazy getters; both inner classes use the outer context and the shared queue. The
 * upload methods turn URIs into files, compress them, add a files_size list to the JSON, and pick
 * the multipart field name by how many documents there are.
 */
package com.dravimex.deliver.infrastructure;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.dravimex.deliver.UI.LoginActivity;
import com.dravimex.deliver.api.models.requests.quote.Order;
import com.dravimex.deliver.infrastructure.Listener.SimpleListener;
import com.dravimex.deliver.infrastructure.VolleyHelper.VolleyMultipartRequest;
import com.dravimex.deliver.models.FileModel;
import com.dravimex.deliver.models.FilesSizeModel;
import com.dravimex.deliver.models.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each newInstance call builds a fresh helper, so only the queue and the tag map live across
 * instances; results reach callers only through the listeners they pass in.
 */
public class ServerHelper {

    /**
     * Static map from a caller's tag to the helper made for it. It lives as long as the process,
     * and no code here ever removes an entry.
     */
    private static final Map<Object, ServerHelper> TAGGED_OBJECTS_INSTANCE = new HashMap<Object, ServerHelper>();
    /**
     * Shared by all instances and created only once, so any request queued through any helper
     * lands here, whatever context that helper was given.
     */
    private static RequestQueue queue;
    /**
     * Per-instance context, used for compression, package lookup, toasts and for starting the
     * login screen.
     */
    private Context context;
    private Runsheet runsheet;
    private  IOType iotype;

    /**
     * The queue is built from the context of the first helper ever made. Later contexts are only
     * stored in the field and never replace the queue.
     */
    private ServerHelper(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context);

        this.context = context;
    }

    public static ServerHelper newInstance(Context context) {
        return new ServerHelper(context);
    }

    /**
     * Registers the new helper under the tag with a plain put, so an existing entry for the same
     * tag is silently replaced. setTag throws in that case instead.
     */
    public static ServerHelper newInstance(Context con, Object tag) {
        ServerHelper sh = ServerHelper.newInstance(con);
        TAGGED_OBJECTS_INSTANCE.put(tag, sh);
        return sh;
    }

    public ServerHelper setTag(Objects tag) throws Exception {


        // Duplicate tags are refused here with a generic Exception, and the map is left unchanged.
        if (!TAGGED_OBJECTS_INSTANCE.containsKey(tag))
            TAGGED_OBJECTS_INSTANCE.put(tag, this);
        else throw new Exception("Duplicated tag");
        return this;
    }

    /**
     * Cancels only those queued Volley requests whose tag is this helper object. AndroidNetworking
     * uploads are not touched by this call.
     */
    public void cancelAllRequests() {
        queue.cancelAll(this);
    }

    /**
     * Created on first use and then reused, so each helper holds at most one Runsheet.
     */
    public Runsheet getRunsheet() {
        if (this.runsheet == null)
            this.runsheet = new Runsheet();

        return this.runsheet;
    }

    /**
     * Created lazily on the same pattern as getRunsheet, one per helper.
     */
    public IOType getIOType() {
        if (this.iotype == null)
            this.iotype = new IOType();

        return this.iotype;
    }

    /**
     * Inner, non-static class, so its methods read the enclosing helper's context and the static
     * queue directly.
     */
    public class Runsheet {
        private static final String NAME_SPACE = "runsheet/";
        /**
         * Set by uploadPickupAndSignature to the PNG it writes, so that deleteFile can remove it
         * after the upload. It is overwritten on each call that has a signature.
         */
        File bitmapFile;
        private Runsheet() {
        }
        /**
         * Does nothing when no signature file has been written yet. The result of delete is
         * ignored.
         */
        void deleteFile(){
            if(bitmapFile !=null)
                bitmapFile.delete();
        }

        /**
         * Posts a pickup to pickup_request/ with the JSON in the input part. A signature bitmap,
         * if given, is saved as a PNG and sent as signature, and scanned documents are sent as
         * files. Requests are tagged pickup_request and carry the current user's token in the auth
         * header. The server's answer or any error goes to listener, and upload progress goes to
         * progressListener.
         */
        public void uploadPickupAndSignature(String json, Bitmap signBmp, ArrayList<Uri> listScannedDoc, JSONObjectRequestListener listener, UploadProgressListener progressListener) {
            // Stays null when no URIs are given. Every later branch treats null and empty the same
            // way.
            List<File> listScannedDocFile = null;
            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                listScannedDocFile = new ArrayList<>();
                for (Uri scannedDoc : listScannedDoc) {
                    // Each URI is turned into a file through its path alone, so it has to point to
                    // a file on local storage.
                    listScannedDocFile.add(new File(scannedDoc.getPath()));
                }
            }

            try {

                if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                    for (int i = 0; i < listScannedDocFile.size(); i++) {
                        try {
                            // Each file is swapped in place for its compressed copy. If
                            // compressing one file throws, that entry keeps the original file and
                            // the loop moves on, so one bad image does not stop the upload.
                            listScannedDocFile.set(i, new Compressor(context).compressToFile(listScannedDocFile.get(i)));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            if (signBmp != null) {
                // A millisecond timestamp keeps each call's file name apart, for example
                // AppDirectory + "/server helper1700000000000.png".
                bitmapFile = new File(AppContext.AppDirectory + "/server helper" + new Date().getTime() + ".png");
                bitmapFile.createNewFile();

                //convert bitmap to file
                FileOutputStream fos = new FileOutputStream(bitmapFile);
                signBmp.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, fos);
                // Closed before the size is read, so that files_size holds the full length of the
                // written PNG.
                fos.close();

                // The sizes are taken after compression and after the PNG is written, so they
                // match the bytes actually sent.
                json = appendFilesSizeJsonToMainJson(json , bitmapFile , listScannedDocFile);
                Log.d("pickupjson",json);

                // Three cases follow. With no documents only the signature is sent. With exactly
                // one document the field is named scanned_document. With two or more it is named
                // scanned_document[]. For example, three URIs give the scanned_document[] branch.
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0) {
                    AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                            .addMultipartFile("signature", bitmapFile, "image/jpeg")
                            .addMultipartParameter("input", json)
                            .setTag("pickup_request")
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                }else {
                    if(listScannedDocFile.size() == 1)
                        AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                                .addMultipartFile("signature", bitmapFile, "image/jpeg")
                                .addMultipartFileList("scanned_document", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("pickup_request")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                                .addMultipartFile("signature", bitmapFile, "image/jpeg")
                                .addMultipartFileList("scanned_document[]", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("pickup_request")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            } else {
                // With no signature, files_size lists only the documents. If there are no
                // documents either, it is an empty array.
                json = appendFilesSizeJsonToMainJson(json , null , listScannedDocFile);
                // Same one-versus-many naming of the document field as above, but the request has
                // no signature part.
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0) {
                    AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                            .addMultipartParameter("input", json)
                            .setTag("pickup_request")
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                } else {
                    if(listScannedDocFile.size() == 1) {
                        AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                                .addMultipartFileList("scanned_document", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("pickup_request")
                                .setPriority(Priority.HIGH)
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    }else{
                        AndroidNetworking.upload(AppContext.BaseUrl + "pickup_request/")
                                .addMultipartFileList("scanned_document[]", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("pickup_request")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    }
                }
            }
            } catch (IOException e) {
                // Compression errors are caught inside the loop, so this handler sees only
                // failures to create or write the signature file.
                e.printStackTrace();
                // The signature could not be written: nothing is sent, and the listener is told.
                ANError error = new ANError(e);
                error.setErrorDetail(e.toString());
                listener.onError(error);
            }
        }

        /**
         * Posts a status change with an optional signature file and scanned documents. The target
         * is update_status_array when isFreezConsignment is true and update_status otherwise.
         * Requests are tagged update_status and carry the auth header. Unlike the pickup upload,
         * the signature arrives as a ready file, so nothing is written to disk here.
         */
        public void updateStatus(String json, final File signature, ArrayList<Uri> listScannedDoc, JSONObjectRequestListener listener, UploadProgressListener progressListener, boolean isFreezConsignment) {

            List<File> listScannedDocFile = null;
            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                listScannedDocFile = new ArrayList<>();
                for (Uri scannedDoc : listScannedDoc) {
                    listScannedDocFile.add(new File(scannedDoc.getPath()));
                }
            }

            // Same compression pass as in the pickup upload. A file that fails to compress stays
            // in its original form.
            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                for (int i = 0; i < listScannedDocFile.size(); i++) {
                    try {
                        listScannedDocFile.set(i, new Compressor(context).compressToFile(listScannedDocFile.get(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String urlForUpload;

            if (isFreezConsignment)
                urlForUpload = AppContext.BaseUrl + "update_status_array";
            else
                urlForUpload = AppContext.BaseUrl + "update_status";

            // Sizes are added once, before the branches, so every request variant carries the same
            // files_size list. The signature comes first, then the documents in URI order.
            json = appendFilesSizeJsonToMainJson(json , signature , listScannedDocFile);

            if (signature != null) {

                // This branch covers a signature with no documents. It still passes the document
                // list, which is null or empty here.
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartFile("signature", signature, "image/jpeg")
                            .addMultipartFileList("scanned_document", listScannedDocFile)
                            .addMultipartParameter("input", json)
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .setTag("update_status")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else {
                    // One document goes under scanned_document and two or more under
                    // scanned_document[], matching the naming used by the other uploads.
                    if(listScannedDocFile.size() == 1)
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setTag("update_status")
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document[]", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setTag("update_status")
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            }else {
                // With no signature, the three cases are: JSON only, JSON plus one document, or
                // JSON plus several documents.
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartParameter("input", json)
                            .setTag("update_status")
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else
                {
                    if(listScannedDocFile.size() == 1)
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFileList("scanned_document", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("update_status")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFileList("scanned_document[]", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("update_status")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            }
        }

        /**
         * Posts a consignment update to updateCN tagged update_cn. It follows updateStatus step
         * for step, but every variant here is built without an auth header.
         */
        public void updateCn(String json, final File signature, ArrayList<Uri> listScannedDoc, JSONObjectRequestListener listener, UploadProgressListener progressListener) {


            List<File> listScannedDocFile = null;
            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                listScannedDocFile = new ArrayList<>();
                for (Uri scannedDoc : listScannedDoc) {
                    listScannedDocFile.add(new File(scannedDoc.getPath()));
                }
            }

            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                for (int i = 0; i < listScannedDocFile.size(); i++) {
                    try {
                        listScannedDocFile.set(i, new Compressor(context).compressToFile(listScannedDocFile.get(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String urlForUpload = AppContext.BaseUrl + "updateCN";

            // Adds the same files_size list as in updateStatus: signature first if present, then
            // the compressed documents.
            json = appendFilesSizeJsonToMainJson(json , signature , listScannedDocFile);

            if (signature != null) {

                // The same signature/document case split as updateStatus, with the same
                // scanned_document or scanned_document[] naming.
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartFile("signature", signature, "image/jpeg")
                            .addMultipartFileList("scanned_document", listScannedDocFile)
                            .addMultipartParameter("input", json)
                            .setTag("update_cn")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else {
                    if(listScannedDocFile.size() == 1)
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("update_cn")
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(urlForUpload)
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document[]", listScannedDocFile)
                                .addMultipartParameter("input", json)
                                .setTag("update_cn")
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            }else {
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartParameter("input", json)
                            .setTag("update_cn")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else
                { if(listScannedDocFile.size() == 1)
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartFileList("scanned_document", listScannedDocFile)
                            .addMultipartParameter("input", json)
                            .setTag("update_cn")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else
                    AndroidNetworking.upload(urlForUpload)
                            .addMultipartFileList("scanned_document[]", listScannedDocFile)
                            .addMultipartParameter("input", json)
                            .setTag("update_cn")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                }
            }
        }

      /**
       * Parses mainJson as a JSON object, adds a files_size array with one name-and-length entry
       * per file, and returns the new text. For example, a 2048-byte signature and one 5000-byte
       * document give two entries, the signature first. An existing files_size key is replaced.
       * mainJson must be a JSON object for the add to work.
       */
      private String appendFilesSizeJsonToMainJson(String mainJson, File signatureFile , List<File> listScannedDocFile) {

          ArrayList<FileModel> fileModels = new ArrayList<>();

          // File.length is read at this point, so callers have to finish writing or compressing
          // each file first.
          if (signatureFile != null) {
              FileModel fileModel = new FileModel(signatureFile.getName(), signatureFile.length());
              fileModels.add(fileModel);
          }

          if (listScannedDocFile != null)
              for (File file : listScannedDocFile) {
                  FileModel fileModel = new FileModel(file.getName(), file.length());
                  fileModels.add(fileModel);
              }

          FilesSizeModel filesSizeModel = new FilesSizeModel();
          filesSizeModel.setFilesSize(fileModels);

          JsonObject mainJsonObject = new Gson().fromJson(mainJson, JsonObject.class);
          // The array is built from the FileModel list directly. Its entry layout comes from
          // FileModel's fields.
          JsonElement fileSizeArray = new Gson().toJsonTree(fileModels);
          Log.d("filesSizeArray" , "fileSizeArray :  "+fileSizeArray.toString());

          mainJsonObject.add("files_size", fileSizeArray);
          mainJson = mainJsonObject.toString();

          Log.d("filesSizeJson" , "main json :   "+mainJsonObject.toString());

            return mainJson;
        }

        /**
         * Posts a status change for several items to update_status_multi/, tagged
         * update_status_multi and carrying the auth header. Unlike updateStatus, the JSON is sent
         * as given, without a files_size entry, and the document list is declared with an
         * image/jpeg type.
         */
        public void updateStatusMulti(String json, final File signature, ArrayList<Uri> listScannedDoc, JSONObjectRequestListener listener, UploadProgressListener progressListener) {


            ArrayList<File> listScannedDocFile = null;
            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                listScannedDocFile = new ArrayList<>();
                for (Uri scannedDoc : listScannedDoc) {
                    listScannedDocFile.add(new File(scannedDoc.getPath()));
                }
            }

            if (listScannedDoc != null && !listScannedDoc.isEmpty()) {
                for (int i = 0; i < listScannedDocFile.size(); i++) {
                    try {
                        listScannedDocFile.set(i, new Compressor(context).compressToFile(listScannedDocFile.get(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The signature/document case split and field naming are the same as in the other
            // uploads. For example, with a signature and two documents, the last variant of the
            // first branch is used.
            if (signature != null) {

                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                            .addMultipartFile("signature", signature, "image/jpeg")
                            .addMultipartParameter("input", json)
                            .setTag("update_status_multi")
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .setPriority(Priority.HIGH)
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else {
                    if(listScannedDocFile.size()==1)
                        AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document", listScannedDocFile, "image/jpeg")
                                .addMultipartParameter("input", json)
                                .setTag("update_status_multi")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                                .addMultipartFile("signature", signature, "image/jpeg")
                                .addMultipartFileList("scanned_document[]", listScannedDocFile, "image/jpeg")
                                .addMultipartParameter("input", json)
                                .setTag("update_status_multi")
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            }else {
                if (listScannedDocFile == null  || listScannedDocFile.size() == 0)
                    AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                            .addMultipartParameter("input", json)
                            .setTag("update_status_multi")
                            .setPriority(Priority.HIGH)
                            .addHeaders("auth", AppContext.getCurrentUser().getToken())
                            .build()
                            .setUploadProgressListener(progressListener)
                            .getAsJSONObject(listener);
                else{
                    if(listScannedDocFile.size() == 1)
                        AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                                .addMultipartParameter("input", json)
                                .addMultipartFileList("scanned_document", listScannedDocFile, "image/jpeg")
                                .setTag("update_status_multi")
                                .setPriority(Priority.HIGH)
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                    else
                        AndroidNetworking.upload(AppContext.BaseUrl + "update_status_multi/")
                                .addMultipartParameter("input", json)
                                .addMultipartFileList("scanned_document[]", listScannedDocFile, "image/jpeg")
                                .setTag("update_status_multi")
                                .setPriority(Priority.HIGH)
                                .addHeaders("auth", AppContext.getCurrentUser().getToken())
                                .build()
                                .setUploadProgressListener(progressListener)
                                .getAsJSONObject(listener);
                }
            }
        }

        /**
         * Sends a location point as JSON to the geo-location server and reports the result through
         * geoSpeedCallBack only. On success it calls onSuccessListener. On an error it calls
         * onErrorListener with the error's cause and a fixed message.
         */
        public void updateLocation(final double latitude, final double longitude, final double speed, final User user, final SimpleListener geoSpeedCallBack, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {


            JSONObject postData = new JSONObject();
            try {

                JSONObject jsonObject = new JSONObject();
                // Coordinates and speed are sent as strings. For example, latitude 35.7 becomes
                // "35.7".
                jsonObject.put("lat", String.valueOf(latitude));
                jsonObject.put("lng", String.valueOf(longitude));
                jsonObject.put("speed", String.valueOf(speed));

                // A snapshot of the user's profile fields goes with every point. user must not be
                // null.
                JSONObject currentUser = new JSONObject();
                currentUser.put("userName", user.getUsername());
                currentUser.put("userNo", user.getUserNo());
                currentUser.put("fullName", user.getFullName());
                currentUser.put("cityName", user.getCityName());
                currentUser.put("cityNo", user.getCityNo());
                currentUser.put("regionName", user.getRegionName());
                currentUser.put("regionNo", user.getRegionNo());
                currentUser.put("lastLogin", user.getLastLogin());

                postData.put("geo", jsonObject);
                postData.put("current_user", currentUser);

                // Device model, SDK level and app version code let the server tell apart points
                // from different builds.
                postData.put("deviceModel", Build.MODEL);
                postData.put("androidVersion", Build.VERSION.SDK_INT);
                // Stays 0 if the package lookup fails, so the request is still sent with a version
                // code of 0.
                int versionCode = 0;
                // A JSONException anywhere in this block is only logged, and whatever was put into
                // postData before it is still sent.
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = pInfo.versionCode;

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                postData.put("versionCode", versionCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url =  AppContext.geo_location_URL + "api/geo-point/add";

            // The body is postData, and the anonymous subclass fixes the declared content type as
            // JSON in UTF-8.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, url, postData, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            geoSpeedCallBack.onSuccessListener();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The cause is cast to Exception. If the error has no cause, null is
                            // passed on.
                            geoSpeedCallBack.onErrorListener((Exception) error.getCause(), "faild to update location");
                        }
                    }) {

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
               // Uses a 10 s first timeout with Volley's default retry count and backoff.
               jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Other queued requests can find this one by its fixed tag.
            jsonObjectRequest.setTag("geo speed");
            queue.add(jsonObjectRequest);
        }


        /**
         * GETs the given link as text. The auth header comes from the first stored User, read when
         * Volley builds the request's headers. A 403 response logs the user out; every other error
         * goes to errorListener.
         */
        public void fetchCN(String link, Response.Listener<String> listener
                , Response.ErrorListener errorListener) {

            // Requests are tagged with their own link, so this cancels any earlier call for the
            // same link that is still pending, and only the newest reply is delivered.
            queue.cancelAll(link);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, link, listener,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A 403 is read as an invalid token. A toast is shown, every stored
                            // User is deleted, and the login screen opens in a new task that
                            // clears the current one. In this case errorListener is not called.
                            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                                Toast.makeText(context, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                                User.deleteAll(User.class);
                                Intent intent = new Intent(context, LoginActivity.class);
                                // Needed because the context may not be an Activity. A task-less
                                // start requires NEW_TASK, and CLEAR_TASK drops the screens of the
                                // old session.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            } else
                                errorListener.onErrorResponse(error);

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // User.first must return a stored user. After a 403 has deleted all users, a
                    // later request from this class has none to read.
                    params.put("auth", User.first(User.class).getToken());

                    return params;
                }
            };
            // Uses a 30 s timeout and one retry. With Volley's default backoff multiplier of 1,
            // the retry waits 30000 + 30000 = 60000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setTag(link);
            queue.add(stringRequest);
        }


        /**
         * Same flow as fetchCN: cancel any pending request for the same link, send the auth
         * header, log out on 403, and otherwise pass the error to errorListener.
         */
        public void fetchLastManifest(String link, Response.Listener<String> listener
                , Response.ErrorListener errorListener) {

            queue.cancelAll(link);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, link, listener,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                                Toast.makeText(context, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                                User.deleteAll(User.class);
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            } else
                                errorListener.onErrorResponse(error);

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("auth", User.first(User.class).getToken());

                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setTag(link);
            queue.add(stringRequest);
        }

        /**
         * A plain GET with none of the extra handling in fetchCN: no auth header, and every error,
         * 403 included, goes straight to errorListener.
         */
        public void fetchNextAvailable(String link, Response.Listener<String> listener
                , Response.ErrorListener errorListener) {

            queue.cancelAll(link);

            // Tagged with the link two lines below, so the cancelAll above replaces any earlier
            // call for the same link.
            StringRequest strReq = new StringRequest(Request.Method.GET, link, listener, errorListener);

            strReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            strReq.setTag(link);
            queue.add(strReq);
        }

        /**
         * Same plain GET as fetchNextAvailable. Only the newest call per link gets a reply.
         */
        public void fetchCnDetail(String link, Response.Listener<String> listener
                , Response.ErrorListener errorListener) {

            queue.cancelAll(link);

            StringRequest strReq = new StringRequest(Request.Method.GET, link, listener, errorListener);
            strReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            strReq.setTag(link);
            queue.add(strReq);
        }

        /**
         * Looks up a consignment by its reference number. The reference and a fixed lang of fa are
         * inserted into a JSON query parameter by string concatenation.
         */
        public void getConsinmentStatus(String refrenceNo, Response.Listener<JSONObject> listener, Response.ErrorListener error) {

            // Every call shares the fixed tag tracking, so a new lookup cancels any that are still
            // pending, whatever their reference.
            queue.cancelAll("tracking");
            // For reference ABC123, the URL ends in
            // tracking?input={"order":{"reference":"ABC123","lang":"fa"}}. The value is placed in
            // the URL without encoding.
            Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET,

                    AppContext.BaseUrl + "tracking?input={\"order\":" +
                            "{\"reference\":\"" + refrenceNo + "\",\"lang\":\"fa\"}}", null,
                    listener,
                    error);
            jsonRequest.setTag("tracking");
            // Uses a 15 s timeout and one retry.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonRequest);

        }


        /**
         * GETs the service list with the auth header and the same 403 logout handling as fetchCN.
         * The request has no tag, so earlier calls are not cancelled.
         */
        public void getServiceList(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET, url,
                    listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Here the users are deleted before the toast shows, but the effect matches
                    // the other 403 handlers.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        User.deleteAll(User.class);
                        Toast.makeText(context, "توکن نامعتبر است", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    } else {
                        errorListener.onErrorResponse(error);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("auth", User.first(User.class).getToken());

                    return params;
                }


            };
            // Uses a 3 s first timeout with Volley's default retries and backoff, which is much
            // shorter than the fetch methods.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
        }

        /**
         * A plain untagged GET with no auth header and the same short retry policy as
         * getServiceList.
         */
        public void getBoxesList(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

            StringRequest stringRequest = new StringRequest(
                    Request.Method.GET, url,
                    listener, errorListener);

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
        }


        /**
         * Asks for a quote for the given order by sending it as a POST to get_quote. The reply
         * text goes to listener.
         */
        public void getService(Order order, Response.Listener<String> listener, Response.ErrorListener errorListener) {

            JsonObject jsonObject = new JsonObject();
            // The order is serialized by Gson under the key order, for example {"order":{...}}.
            jsonObject.add("order", new Gson().toJsonTree(order));
            Log.d("QuoteCheck", jsonObject.toString());
            // The order JSON goes in the URL query of a POST, not in the request body, encoded
            // so that spaces, quotes and non-ASCII text in its fields reach the server whole.
            String url = AppContext.BaseUrl + "get_quote?" +
                    "input=" + Uri.encode(jsonObject.toString());

            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    listener, errorListener);

            // Uses a 3 s first timeout with Volley's default retries and backoff.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringRequest);
        }


        /**
         * GETs the driver list as JSON. The request is tagged fetch_driver, but no call here
         * cancels by that tag.
         */
        public void getDrivers(Response.Listener<JSONObject> listener, Response.ErrorListener error) {

            Request<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.GET,

                    AppContext.BaseUrl + "fetch_driver", null,
                    listener,
                    error);
            jsonRequest.setTag("fetch_driver");
            // Uses a 3 s timeout and one retry.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonRequest);
        }



    }

    /**
     * Uploads an audio file as multipart form data to a remote recognition service through the
     * shared Volley queue.
     */
    public class IOType {

        private static final String IOTYPE_URL="https://www.iotype.com/api/recognize/file";

        private IOType() { }

        /**
         * Null listeners are replaced with no-op ones, so Volley always has callbacks even when
         * the caller passes none.
         */
        public void IOTypeService(final File audio,
                                  Response.Listener<JSONObject> respoanselistener,
                                  Response.ErrorListener errorListener){

            // The declared type is the raw Response.Listener, so the caller's JSONObject listener
            // is passed on without a type check.
            Response.Listener listener= respoanselistener==null ? new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {

                }
            } :respoanselistener;

             Response.ErrorListener Errlistener= errorListener==null ? new Response.ErrorListener() {

                 @Override
                 public void onErrorResponse(VolleyError error) {

                     }
                     } :errorListener;


            VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    IOTYPE_URL, listener, Errlistener) {

                @Override
                protected String getParamsEncoding() {

                    return null;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // A token form field is sent with every upload.
                    params.put("token", "YOUR_IOTYPE_TOKEN");
                    return params;
                }

                // Reads the whole file into memory when Volley builds the body. The buffer is
                // sized from File.length, which is cast to int.
                @Override
                protected Map<String, DataPart> getByteData() {

                    Map<String, DataPart> params = new HashMap<>();

                    byte[] audioBytes= new byte[(int)audio.length()];

                    FileInputStream fileInputStream=null;
                    try {
                        // The stream is closed only on the success path. If read throws, close is
                        // skipped and the error is just logged.
                        fileInputStream=new FileInputStream(audio);
                        fileInputStream.read(audioBytes);
                        fileInputStream.close();

                        // The part name is a millisecond timestamp plus .mp3, whatever the source
                        // file is called.
                        DataPart audioFile = new DataPart(new Date().getTime() + ".mp3", audioBytes,"mp3");

                        params.put("audio", audioFile);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // If the file cannot be opened or read, the map is empty and the request is
                    // sent with only the token field.
                    return params;
                }
            };

            // Tagged with this IOType object, so a cancelAll with this IOType cancels it, while
            // the outer cancelAllRequests (tag: the helper) does not.
            multipartRequest.setTag(this);

            // Uses a 25 s timeout and one retry, to allow for slow audio uploads.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(25000,
                    1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(multipartRequest);
        }
    }
}

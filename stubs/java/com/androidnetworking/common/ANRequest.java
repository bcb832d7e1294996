// Stand-in for Fast Android Networking's ANRequest and its builders: builds an OkHttp request and hands
// the JSON answer, or the failure, to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest<T extends ANRequest> {

    private final String method;
    private final String url;
    private final List<String[]> queryParameters = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();
    private final FormBody.Builder formBody = new FormBody.Builder();
    private JSONObject jsonBody;
    private MultipartBody.Builder multipartBody;
    private Object tag;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public T setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return (T) this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (String[] parameter : queryParameters)
            httpUrl.addQueryParameter(parameter[0], parameter[1]);
        RequestBody body = null;
        if (multipartBody != null)
            body = multipartBody.build();
        else if (jsonBody != null)
            body = RequestBody.create(jsonBody.toString(), MediaType.get("application/json; charset=utf-8"));
        else if (method.equals("POST"))
            body = formBody.build();
        final RequestBody sentBody = body;
        Request request = new Request.Builder()
                .url(httpUrl.build())
                .headers(headers.build())
                .method(method, body)
                .tag(tag)
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(new ANError(0, null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                final long sentBytes;
                try {
                    text = response.body().string();
                    sentBytes = sentBody != null ? sentBody.contentLength() : 0;
                } catch (IOException e) {
                    deliverError(new ANError(0, null, "connectionError", e));
                    return;
                } finally {
                    response.close();
                }
                // The body has been sent by the time an answer comes, so its progress is reported once, whole.
                if (uploadProgressListener != null && sentBody != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadProgressListener.onProgress(sentBytes, sentBytes);
                        }
                    });
                }
                if (!response.isSuccessful()) {
                    deliverError(new ANError(response.code(), text, "responseFromServerError", null));
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliverError(new ANError(response.code(), text, "parseError", e));
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                });
            }

            private void deliverError(final ANError error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    private static MediaType fileType(File file, String contentType) {
        if (contentType == null)
            contentType = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.get(contentType != null ? contentType : "application/octet-stream");
    }

    /** What the three builders share. */
    public static class Builder<T extends Builder> {

        final ANRequest request;

        Builder(ANRequest request) {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        public T addHeaders(String key, String value) {
            request.headers.add(key, value);
            return (T) this;
        }

        /**
         * Only sets the OkHttp request tag; the library also tracks tagged requests so
         * AndroidNetworking.cancel(tag) can stop them, and this stub has no cancel.
         */
        @SuppressWarnings("unchecked")
        public T setTag(Object tag) {
            request.tag = tag;
            return (T) this;
        }

        /**
         * The priority is ignored and every request is sent at once; the library uses it to order
         * its request queue.
         */
        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            return (T) this;
        }

        public ANRequest build() {
            return request;
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> extends Builder<T> {

        public GetRequestBuilder(String url) {
            super(new ANRequest("GET", url));
        }

        @SuppressWarnings("unchecked")
        public T addQueryParameter(String key, String value) {
            request.queryParameters.add(new String[]{key, value});
            return (T) this;
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> extends Builder<T> {

        public PostRequestBuilder(String url) {
            super(new ANRequest("POST", url));
        }

        @SuppressWarnings("unchecked")
        public T addBodyParameter(String key, String value) {
            request.formBody.add(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addJSONObjectBody(JSONObject jsonObject) {
            request.jsonBody = jsonObject;
            return (T) this;
        }
    }

    public static class MultiPartBuilder<T extends MultiPartBuilder> extends Builder<T> {

        public MultiPartBuilder(String url) {
            super(new ANRequest("POST", url));
            request.multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        }

        @SuppressWarnings("unchecked")
        public T addMultipartParameter(String key, String value) {
            request.multipartBody.addFormDataPart(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addMultipartFile(String key, File file, String contentType) {
            request.multipartBody.addFormDataPart(key, file.getName(), RequestBody.create(file, fileType(file, contentType)));
            return (T) this;
        }

        public T addMultipartFileList(String key, List<File> files) {
            return addMultipartFileList(key, files, null);
        }

        @SuppressWarnings("unchecked")
        public T addMultipartFileList(String key, List<File> files, String contentType) {
            if (files != null)
                for (File file : files)
                    request.multipartBody.addFormDataPart(key, file.getName(), RequestBody.create(file, fileType(file, contentType)));
            return (T) this;
        }
    }
}

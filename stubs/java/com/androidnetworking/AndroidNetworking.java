// Stand-in for Fast Android Networking's AndroidNetworking (no registry serves it); requests run on OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    /**
     * Ignores the context, so there is no disk cache; the library builds its client with a cache
     * there.
     */
    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static OkHttpClient getClient() {
        if (client == null)
            throw new IllegalStateException("AndroidNetworking.initialize(Context) was not called");
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}

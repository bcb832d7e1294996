/*
 * Sends form fields and files together as one multipart/form-data body and turns the reply into a
 * JSONObject. Volley reads getBodyContentType and getBody to send the request, then passes the
 * reply to parseNetworkResponse and its success value to deliverResponse. Header and body share
 * the one boundary fixed when the request is built, so a subclass only supplies content, through
 * getParams and getByteData.
 */
package com.dravimex.deliver.infrastructure.VolleyHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request with a multipart/form-data body: getParams() gives the text parts and
 * getByteData() the file parts. The answer is parsed as a JSON object.
 */
public class VolleyMultipartRequest extends Request<JSONObject> {

    /**
     * Fixed per instance, because the delimiters in the body must match the one named in the
     * Content-Type header or the server cannot split the parts.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<JSONObject> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * File parts by field name; none unless a subclass overrides it.
     */
    protected Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Example layout for one field a=1 and no files: --B and CRLF, then Content-Disposition:
        // form-data; name="a", a blank line, 1 and CRLF, and last --B-- and CRLF. Text parts are
        // always written before file parts.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dos.writeBytes("--" + boundary + "\r\n");
                    // writeBytes keeps only the low byte of each char, so names, file names and
                    // types are written correctly only for single-byte characters; the value goes
                    // through getBytes so it stays UTF-8.
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    dos.write(entry.getValue().getBytes("UTF-8"));
                    dos.writeBytes("\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    dos.writeBytes("--" + boundary + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"\r\n");
                    dos.writeBytes("Content-Type: " + part.type + "\r\n\r\n");
                    dos.write(part.content);
                    dos.writeBytes("\r\n");
                }
            }
            // The closing delimiter is written even when neither map added a part.
            dos.writeBytes("--" + boundary + "--\r\n");
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached only after an IOException, such as an unsupported encoding from
        // getBytes; the stack trace is printed first.
        return null;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header, or utf-8 when it names none.
            // A reply that is not a JSON object, an array for example, becomes a ParseError for
            // the error listener.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    /**
     * One file part: its file name, bytes and MIME type.
     */
    public static class DataPart {
        /**
         * These fields are private, yet getBody reads them directly, which Java allows from the
         * enclosing class.
         */
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}

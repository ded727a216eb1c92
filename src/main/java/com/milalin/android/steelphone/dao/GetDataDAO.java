/*
 * Each public call wraps the url in a TextRequest, and send gives it this DAO's own tag, turns
 * caching off and queues it. TextRequest builds the body, multipart only for POST, and decodes the
 * reply bytes into text; the listener then parses that text into clazz with the shared Gson and
 * picks a callback. replyArrived follows dealWithSuccess or dealWithFalse, while the exception
 * paths skip it. cancelRequest stops delivery for every request of this DAO still pending.
 */
package com.milalin.android.steelphone.dao;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.milalin.android.steelphone.ao.DefaultAOCallBack;
import com.milalin.android.steelphone.common.SteelPhoneApplication;
import com.milalin.android.steelphone.entity.BaseModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends one kind of request through the application's Volley queue and reads the JSON reply into
 * T: a result of "true" goes to dealWithSuccess, any other to dealWithFalse with the server's
 * errorstr, and a network or parse error to dealWithException. Replies arrive on the main thread.
 */
public class GetDataDAO<T extends BaseModel> {

    /**
     * One Gson serves every DAO; Gson is thread-safe, and here it is used only inside the
     * listener.
     */
    private static final Gson GSON = new Gson();

    /**
     * Used only to reach the application's request queue, when sending and when cancelling.
     */
    private Context mContext;
    private Class<T> clazz;
    private DefaultAOCallBack<T> callBack;
    /** Every request of this DAO carries it, so cancelRequest cancels only these. */
    private final Object tag = new Object();

    public GetDataDAO(Context context, Class<T> clazz, DefaultAOCallBack<T> callBack) {
        this.mContext = context;
        this.clazz = clazz;
        this.callBack = callBack;
    }

    /**
     * A GET carries no params or files, so getBody returns null; any query must already be in url.
     */
    public void getData(String url) {
        send(new TextRequest(Request.Method.GET, url, null, null, listener, errorListener));
    }

    /** A multipart/form-data POST of the text fields and the files. */
    public void uploadFile(String url, Map<String, String> params, Map<String, File> files) {
        // Either map may be null and is then skipped in getBody; with both null the body holds
        // only the closing boundary.
        TextRequest request = new TextRequest(Request.Method.POST, url, params, files, listener, errorListener);
        // An upload is not repeated: a retry could store it twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        send(request);
    }

    public void cancelRequest() {
        // Volley delivers neither the response nor the error of a cancelled request, so no
        // callback method runs for these.
        SteelPhoneApplication.getRequestQueue(mContext).cancelAll(tag);
    }

    private void send(Request<String> request) {
        request.setTag(tag);
        request.setShouldCache(false);
        SteelPhoneApplication.getRequestQueue(mContext).add(request);
    }

    private final Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String json) {
            T model;
            try {
                // Malformed text throws JsonSyntaxException, a JsonParseException; an empty reply
                // makes fromJson return null, so "" ends in dealWithException("empty reply").
                model = GSON.fromJson(json, clazz);
            } catch (JsonParseException e) {
                callBack.dealWithException(e.toString());
                return;
            }
            if (model == null) {
                callBack.dealWithException("empty reply");
            } else if ("true".equals(model.getResult())) {
                callBack.dealWithSuccess(model);
                // Called only after a reply that parsed, never on the exception paths.
                callBack.replyArrived();
            } else {
                callBack.dealWithFalse(model.getErrorstr());
                callBack.replyArrived();
            }
        }
    };

    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            callBack.dealWithException(String.valueOf(error));
        }
    };

    /**
     * A request whose reply is read as text (UTF-8 unless the server names another charset). With
     * params or files it posts them as multipart/form-data.
     */
    static class TextRequest extends Request<String> {

        /**
         * No field value or file may contain this string, since the server splits the parts where
         * it appears.
         */
        private static final String BOUNDARY = "----SteelPhoneFormBoundary7MA4YWxkTrZu0gW";

        private final Map<String, String> params;
        private final Map<String, File> files;
        private final Response.Listener<String> listener;

        TextRequest(int method, String url, Map<String, String> params, Map<String, File> files,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.files = files;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            // Volley adds this header only when getBody returns bytes, so a GET carries none.
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Only a POST has a body; the GET from getData gets null.
            if (getMethod() != Method.POST) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // A text part is the boundary line, a disposition naming the field, a
                        // blank line, the value and CRLF; {k=v} gives name="k", a blank line, then
                        // v.
                        write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                                + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, File> file : files.entrySet()) {
                        // The filename is File.getName, without the directory; the file's bytes
                        // follow raw, and the CRLF after copy ends the part before the next
                        // boundary.
                        write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                                + file.getKey() + "\"; filename=\"" + file.getValue().getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        copy(file.getValue(), body);
                        write(body, "\r\n");
                    }
                }
                write(body, "--" + BOUNDARY + "--\r\n");
            } catch (IOException e) {
                // Reaches the error listener through Volley's dispatcher.
                throw new IllegalStateException("cannot read upload", e);
            }
            return body.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, String text) throws UnsupportedEncodingException {
            byte[] bytes = text.getBytes("UTF-8");
            out.write(bytes, 0, bytes.length);
        }

        private static void copy(File file, ByteArrayOutputStream out) throws IOException {
            // A file that cannot be opened throws FileNotFoundException, an IOException handled in
            // getBody; finally closes the stream even when a read fails midway.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // parseCharset takes the charset from Content-Type, so "application/json;
                // charset=GBK" gives GBK, and falls back to UTF-8 when none is named; an unknown
                // name throws.
                String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // Goes to errorListener, so the caller gets dealWithException.
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }
}

// Stand-in for OkHttpStack (a class of no published library; Volley 1.2.1 is the real one on the
// class path): runs Volley requests through OkHttp 3. Sends the request's method, headers, body and
// content type, applies request.getTimeoutMs() as connect/read/write timeout, and returns the
// status, headers and body stream as a Volley HttpResponse.
package com.android.volley;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        OkHttpClient call = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }

        byte[] body = request.getBody();
        MediaType type = MediaType.parse(request.getBodyContentType());
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (body != null) {
                    builder.post(RequestBody.create(type, body));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(body == null ? null : RequestBody.create(type, body));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            default: // POST, PUT, PATCH
                String method = request.getMethod() == Request.Method.PUT ? "PUT"
                        : request.getMethod() == Request.Method.PATCH ? "PATCH" : "POST";
                builder.method(method, RequestBody.create(type, body == null ? new byte[0] : body));
                break;
        }

        Response response = call.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        return new HttpResponse(response.code(), responseHeaders,
                (int) responseBody.contentLength(), responseBody.byteStream());
    }
}

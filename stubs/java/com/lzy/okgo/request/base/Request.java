// Stand-in for OkGo 3 (com.lzy.okgo, not served on Maven Central): a request with its tag;
// execute sends it on OkHttp and calls the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    /**
     * One shared client with OkHttp's default timeouts, where the library's default client uses
     * 60-second timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).tag(tag)).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(callback, null, e);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                deliver(callback, null, new IOException("HTTP " + response.code()));
                            } else {
                                deliver(callback, callback.convertResponse(response), null);
                            }
                        } catch (Throwable t) {
                            deliver(callback, null, t);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        });
    }

    private void deliver(final Callback<T> callback, T body, final Throwable exception) {
        final Response<T> response = new Response<>(body, exception);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}

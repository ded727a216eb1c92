/*
 * Base class for the presenters. It keeps the view and builds one Retrofit instance per presenter,
 * using the configured base URL, Gson conversion, an OkHttp client with 8-second connect and read
 * timeouts that retries failed connections, and a callback executor that posts to the main looper.
 * Because of that executor, subclass callbacks can update views directly. It also defines three
 * OkHttp interceptors: one logs requests, one gzips request bodies and one rewrites the
 * Cache-Control header.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.ui.viewinterface.IBaseView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BasePresenterImpl {


    /**
     * Times one exchange by reading System.nanoTime before and after chain.proceed, then logs the
     * URL and headers on each side.
     */
    class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            logger.info(String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Nanoseconds are divided by 1e6 to get milliseconds; 12,345,678 ns is logged as
            // "12.3ms".
            logger.info(String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));
            return response;
        }
    }

    Logger logger = Logger.getLogger("BasePresenterImpl");
    /**
     * The system property steelphone.api overrides the default. Retrofit requires the base URL to
     * end with a slash.
     */
    private String URL = System.getProperty("steelphone.api", "https://mobileapi.example/v4/");
    private IBaseView mBaseView;
    Retrofit retrofit;

    /*
    对请求体进行gzip压缩
    * */
    @SuppressWarnings("ALL")
    final class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, and those that already declare an encoding, pass through
            // untouched, which avoids compressing a body twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // Keeps the original method and content type but swaps in the compressed body and sets
            // Content-Encoding to gzip.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // A length of -1 tells OkHttp the size is unknown, so the body is streamed
                    // rather than sent with a fixed length.
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Closing the gzip sink finishes the deflater and writes the gzip trailer;
                    // without the close the body would be incomplete.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    gzipSink.close();
                }
            };
        }
    }

    // 构建
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
//将响应头的Cache-Control改写为max-age为30天
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // 60*60*24*30 = 2,592,000 seconds, which is 30 days.
            String time = ("max-age=" + (60 * 60 * 24 * 30));

            // header() replaces whatever Cache-Control value the server sent.
            return originalResponse.newBuilder().header("Cache-Control", time).build();
        }
    };

    public BasePresenterImpl(IBaseView baseView) {
        this.mBaseView = baseView;
        // Field initializers have already run when this body executes, so URL and okHttpClient are
        // set. Each presenter instance gets its own Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }
}

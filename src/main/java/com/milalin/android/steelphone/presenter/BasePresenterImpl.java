/*
 * Shared base for the presenters. Its constructor builds one OkHttp client and one Retrofit
 * instance per presenter, and subclasses reach that instance through the package-private retrofit
 * field to create ApiService calls. The client resolves hosts through HttpDnsResolver, uses
 * 8-second connect, read and write timeouts, and retries on connection failure. Retrofit decodes
 * JSON bodies with Gson and posts every callback to the main looper, so subclasses can touch their
 * views directly inside onResponse and onFailure.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.common.SteelPhoneApplication;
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

public class BasePresenterImpl {

	// The API address: the system property steelphone.api points the app at another server.
	public static String baseUrl = System.getProperty("steelphone.api", "http://mobileapi.example/v4/");
	/**
	 * Package-private so that subclasses in this package can create their service proxies from it.
	 */
	Retrofit retrofit;
	OkHttpClient client;
	Logger logger = Logger.getLogger("BasePresenterImpl");
	private IBaseView view;

	/**
	 * Runs once per presenter instance, so each presenter gets its own OkHttpClient and connection
	 * pool. baseUrl is read here at construction, so changing the static field later affects only
	 * presenters built afterwards.
	 */
	public BasePresenterImpl(IBaseView view) {
		this.view = view;
		// Initialize retrofit
		client = new OkHttpClient.Builder()
				.dns(HttpDnsResolver.getInstance(SteelPhoneApplication.getContext()))
				.connectTimeout(8000, TimeUnit.MILLISECONDS)
				.readTimeout(8000, TimeUnit.MILLISECONDS)
				.writeTimeout(8000, TimeUnit.MILLISECONDS)
				.retryOnConnectionFailure(true)
				.build();

		// Retrofit requires the base URL to end with a slash. A steelphone.api value without one
		// makes build() throw IllegalArgumentException. The Handler-based executor delivers every
		// onResponse and onFailure on the UI thread.
		retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
				.client(client)
				.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
				.build();
	}

	/**
	 * Interceptors
     */

	class LoggingInterceptor implements Interceptor{

		@Override
		public Response intercept(Chain chain) throws IOException {
			Request request = chain.request();
			long t1 = System.nanoTime();
			logger.info(String.format("Sending request %s on %s%n%s",
					request.url(), chain.connection(), request.headers()));
			Response response = chain.proceed(request);
			long t2 = System.nanoTime();
			logger.info(String.format("Received response for %s in %.1fms%n%s",
					response.request().url(), (t2 - t1) / 1e6d, response.headers()));
			return response;
		}
	}

	final class GzipRequestInterceptor implements Interceptor {
		@Override public Response intercept(Chain chain) throws IOException {
			Request originalRequest = chain.request();
			if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
				return chain.proceed(originalRequest);
			}

			Request compressedRequest = originalRequest.newBuilder()
					.header("Content-Encoding", "gzip")
					.method(originalRequest.method(), compressBody(originalRequest.body()))
					.build();
			return chain.proceed(compressedRequest);
		}

		private RequestBody compressBody(final RequestBody body) {
			return new RequestBody() {
				@Override public MediaType contentType() {
					return body.contentType();
				}

				@Override public long contentLength() {
					return -1; // We don't know the compressed length in advance!
				}

				@Override public void writeTo(BufferedSink sink) throws IOException {
					BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
					body.writeTo(gzipSink);
					gzipSink.close();
				}
			};
		}
	}

	private static final Interceptor cacheControlInterceptor = new Interceptor(){
		@Override
		public Response intercept(Chain chain) throws IOException {
			// Get the request
			Request request = chain.request();
			// Get the response
			Response response = chain.proceed(request);
			response = response.newBuilder()
					.header("Cache-Control", "max-age=" + 60*60*24*30)
					.build();
			return response;
		}
	};
}

/*
 * Sets up push messaging, the DBFlow database, network-state listening, a Volley request queue
 * backed by an OkHttp stack and a crash handler at process start. It then exposes the application
 * context and that queue statically to the rest of the code.
 */
package com.milalin.android.steelphone.common;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.OkHttpStack;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.milalin.android.steelphone.utils.CrashHandler;
import com.raizlabs.android.dbflow.config.FlowManager;

public class SteelPhoneApplication extends Application {

	private static Context context;
	private RequestQueue requestQueue;
	private OkHttpStack okHttpStack;

	public static final String TAG = "MilaLin";

	public static final boolean GLOBAL_DEBUG = false;
	/**
	 * Equals GLOBAL_DEBUG, so it is false as written.
	 */
	public static final boolean DEBUG = GLOBAL_DEBUG && true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first, so getContext returns non-null once onCreate has begun.
		context = getApplicationContext();

		JPushInterface.setDebugMode(GLOBAL_DEBUG);
		JPushInterface.init(this);
		FlowManager.init(this);
		NetStateReceiver.register(this);

		okHttpStack = new OkHttpStack();
		requestQueue = Volley.newRequestQueue(this, okHttpStack);

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(SteelPhoneApplication.this);
	}

	/**
	 * The application context, for classes that hold no Context of their own; null until onCreate
	 * has run.
	 */
	public static Context getContext() {
		return context;
	}

	public static RequestQueue getRequestQueue(Context context) {
		// Works only when the given context's application context is this class; otherwise the
		// cast throws ClassCastException.
		SteelPhoneApplication application = (SteelPhoneApplication) context
				.getApplicationContext();
		return application.requestQueue;
	}

}

/*
 * Downloads the resource at a URL on a background-priority thread into cachePath/filename, then
 * tells the given Handler whether the saved file ended up non-empty. The caller must call
 * setReleaseResource before start, because the finally block in run always invokes that callback,
 * after success and after any I/O failure alike.
 */
package com.milalin.android.steelphone.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HtmlDownloadThread extends Thread {

	private String mUrl = "";
	private String mFilename = "";
	private ReleaseResource releaseResource;

	private Handler mHandler;

	private String cachePath;

	/**
	 * Set to true once run begins and never cleared afterwards, so isRunning reports whether run
	 * has started.
	 */
	private Boolean isRun;

	public HtmlDownloadThread(Handler handler, String url, String filename, String cachePath) {
		mHandler = handler;
		isRun = false;
		mUrl = url;
		mFilename = filename;
		this.cachePath = cachePath;
	}

	public boolean isRunning() {
		return isRun;
	};

	@Override
	public void run() {
		super.run();
		isRun = true;
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			String filepath = cachePath + File.separator + mFilename;
			File mHtml = new File(filepath);
			URL urlStr = new URL(mUrl);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) urlStr.openConnection();
			InputStream input = httpUrlConnection.getInputStream();
			try {
				OutputStream outputstream = new FileOutputStream(mHtml);
				try {
					byte[] buffer = new byte[1024];
					int len;
					// Copies in 1 KB chunks until read returns -1; FileOutputStream replaces any
					// existing file rather than appending to it.
					while ((len = input.read(buffer)) != -1) {
						outputstream.write(buffer, 0, len);
					}
				} finally {
					outputstream.close();
				}
			} finally {
				input.close();
			}

			// Message what 2012 is sent when the file has any bytes and 2013 when it is empty,
			// both carrying the filename as obj; when an exception is thrown, neither message is
			// sent.
			Message msg = Message.obtain();
			if (mHtml.length() > 0) {
				msg.what = 2012;
				msg.obj = mFilename;
				mHandler.sendMessage(msg);
			} else {
				msg.what = 2013;
				msg.obj = mFilename;
				mHandler.sendMessage(msg);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 线程执行体走完代表线程结束
			releaseResource.releaseResource();
		}
	}

	public void setReleaseResource(ReleaseResource releaseResource) {
		this.releaseResource = releaseResource;
	}

	public interface ReleaseResource {
		void releaseResource();
	}
}

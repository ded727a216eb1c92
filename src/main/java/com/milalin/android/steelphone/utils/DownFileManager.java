/*
 * Downloads an APK over HTTP on a worker thread, then opens the system installer for it. downFile
 * shows a non-cancelable progress dialog and starts a thread running downLoadFile, which writes
 * the response to milalin/apk/Milalin_<version>.apk and posts progress, success or failure
 * messages to mHandler. The handler updates or closes the dialog, toasts failures and on success
 * calls update. Counters, path, file name, dialog and context are fields shared by worker and
 * handler and reused across downloads.
 */
package com.milalin.android.steelphone.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载管理类 DownFileManager(文件下载和升级)
 */
public class DownFileManager {

	/** 下载文件完成时 */
	private static final int FILE_DOWN_SUCCESS = 0x399;

	/** 文件下载过程中 */
	private static final int FILE_DOWN_LOADING = 0x0E;

	/** 文件下载异常 */
	private static final int FILE_DOWN_FAIL = 0x1dc;

	/** 文件总大小 */
	private int fileSize = 0;

	/** 文件已下载的大小 */
	private int downFileSize = 0;

	/** 文件下载的路径 */
	private String path;

	/** 下载保存的APK文件名 */
	private String apkFileName;

	/** 用来显示当前下载进度 */
	private ProgressDialog mProgress;

	/** 和当前Activity绑定 */
	private Context mContext;

	/** 用来更新进度百分比 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 文件下载成功
			case FILE_DOWN_SUCCESS:
				if (mProgress != null) {
					mProgress.cancel();
				}
				update();

				break;

			// 文件下载过程中
			case FILE_DOWN_LOADING:
				if (mProgress != null) {
					// The long cast keeps downFileSize * 100 from overflowing int past about 21
					// MB; e.g. 5,000,000 of 20,000,000 bytes gives 25.
					mProgress.setProgress((int) ((long) downFileSize * 100 / fileSize));
				}
				break;

			case FILE_DOWN_FAIL:
				if (mProgress != null) {
					mProgress.cancel();
				}
				Tools.getTools().showToast(mContext, (String) msg.obj);

				break;
			default:
				break;
			}
		}

	};
	/** 文件下载管理类实例化对象 */
	private static DownFileManager instance;

	/**
	 * 获得文件下载管理类实例化对象
	 * 
	 * @return DownFileManager
	 */
	public static DownFileManager getDownFileManager() {
		// The first call must come from a thread with a Looper, normally the UI thread, since
		// building the instance creates mHandler, which binds to the creating thread's Looper.
		if (instance == null) {
			instance = new DownFileManager();
		}

		return instance;
	}

	/**
	 * 下载文件
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            下载路径
	 * @param curVersion
	 *            版本号，用于生成保存的文件名
	 */
	public void downFile(final Context context, final String url,
			final String curVersion) {

		mContext = context;
		// 实列化一个对话框，用来显示进度
		mProgress = new ProgressDialog(context);
		mProgress.setTitle("正在下载");
		mProgress.setMessage("请稍后..");
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setCancelable(false);
		mProgress.setCanceledOnTouchOutside(false);
		mProgress.show();

		// 启动一个线程进行下载
		new Thread() {
			@Override
			public void run() {
				try {
					//获取APK存放的路径
					path = Environment.getExternalStorageDirectory().getPath()
							+ "/milalin/apk/";
					// 通过连接url地址开始下载文件
					downLoadFile(url, path, curVersion);
				} catch (IOException e) {
					e.printStackTrace();
					// Thrown failures, such as a bad URL, a Content-Length of 0 or less, or a
					// write error, reach the toast through this message.
					mHandler.obtainMessage(FILE_DOWN_FAIL, "下载文件异常，请检查网络!").sendToTarget();
				}
			}

		}.start();

	}

	/**
	 * 连接网络并将文件下载到指定目录
	 * 
	 * @throws IOException
	 * 
	 */
	public void downLoadFile(String url, String savePath, String name)
			throws IOException {
		// 连接网络
		URL urlObj = new URL(url);
		// openConnection does not contact the server yet; getInputStream below does, and its
		// failure is posted with its own message and returned rather than thrown, so the caller
		// posts no second failure.
		HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
		InputStream is = null;
		// 获取输入流
		try {
			is = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.obtainMessage(FILE_DOWN_FAIL, "下载初始化异常").sendToTarget();
			return;
		}
		// 获取文件大小
		fileSize = conn.getContentLength();

		// 根据文件大小建立文件流对象
		if (fileSize > 0 && is != null) {
			File file = new File(savePath);
			// 如果不存在这个路径
			if (!file.exists()) {
				// 就创建这个路径
				file.mkdirs();
			}
			// E.g. curVersion "2.1" gives Milalin_2.1.apk; an existing file of that name is
			// overwritten.
			apkFileName = "Milalin_" + name + ".apk";
			FileOutputStream fos = null;
			try {
			fos = new FileOutputStream(savePath + apkFileName);

			byte[] data = new byte[1024];
			// Reset because the shared instance may have run an earlier download.
			downFileSize = 0;
			do {
				int size = is.read(data);
				// 当没有数据的时候，跳出循环
				if (size == -1) {
					break;
				}
				// 当有数据的时候将数据流数据一步一步的写入文件
				fos.write(data, 0, size);

				// 累加已下载数据的大小
				downFileSize += size;
				// 发送更新数据,即让当前进度增加
				mHandler.sendEmptyMessage(FILE_DOWN_LOADING);

			} while (true);
			// The stream is closed before success is posted, so the file is complete when update
			// opens it.
			fos.close();
			// 发送下载完毕
			mHandler.sendEmptyMessage(FILE_DOWN_SUCCESS);
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			} finally {
				if (fos != null) {
					fos.close();
				}
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				conn.disconnect();
			}

		} else if (fileSize <= 0) {
			// getContentLength returns -1 when the length is unknown, so such responses, and empty
			// ones, end here instead of being downloaded.
			throw new IOException("获取文件出错");
		}

		// 如果输入流为空的话，就抛出异常
		if (is == null) {
			throw new RuntimeException("stream is null");
		}

	}

	/**
	 * 打开下载好的APK进行安装
	 */
	private void update() {
		// 意图系统入口为ACTION_VIEW，默认打开APKPath指定的APK
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path, apkFileName)),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);

		// 清空数据
		BaseAppManager.getInstance().clear();
	}

}

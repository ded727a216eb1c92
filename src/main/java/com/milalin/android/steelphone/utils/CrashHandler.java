/*
 * Takes over uncaught exceptions for the whole process once init has run. It writes a crash report
 * (app version, device details, time and stack trace) to a log file, shows a toast, waits two
 * seconds and exits the app. The file goes to external storage when it is available and otherwise
 * to the app's internal files directory. A later reportLog call uploads every file in that
 * directory through IndexImpl with this object as the callback, and updateView deletes the
 * uploaded files once the upload succeeds. init must run first, because it sets the Context and
 * paths that every other method uses.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.milalin.android.steelphone.ao.IIndexAO;
import com.milalin.android.steelphone.ao.impl.IndexImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, IListViewInterface {

  public static final String TAG = "CrashHandler";

  // CrashHandler实例
  private static CrashHandler INSTANCE;

  private Context mContext;

  // 系统默认的异常处理器
  private Thread.UncaughtExceptionHandler mDefaultHandler;

  /**
   * Crash logs are written here and read from here whenever the SD card is enabled.
   */
  private String externalPath;
  private String debugPath;
  private String internalPath;
  /**
   * The files from the most recent upload listing, which updateView deletes afterwards; this is
   * null until uploadServer has found at least one file.
   */
  private File[] logs;
  private Map<String, File> logsMap = new HashMap<>();

  private IIndexAO reportLogImpl;
  private static final boolean DEBUG = false;

  /**
   * 保证只有一个CrashHandler实例
   */
  private CrashHandler() {
  }

  /**
   * 获取CrashHandler实例,单例模式
   */
  public static CrashHandler getInstance() {
    // Creates the instance on the first call; every later call returns that same object.
    if (INSTANCE == null) {
      INSTANCE = new CrashHandler();
    }
    return INSTANCE;
  }

  /**
   * 初始化
   * 
   * @param context
   */
  public void init(Context context) {
    mContext = context;
    // The handler that was in place is kept before this one replaces it for all threads.
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
    this.externalPath = Constants.FILE_DIRECTORY + "/log/server/";
    this.debugPath = Constants.FILE_DIRECTORY + "/log/local/";
    // The internal fallback path is under the app's private files directory.
    this.internalPath = mContext.getFilesDir().getPath() + "/milalin/log/server/";
  }

  /**
   * 当UncaughtException发生时会转入该函数来处理
   */
  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // The report is written first, so it is already on disk before the toast thread and the exit.
    saveCrashInfoToFile(ex);
    new Thread() {
      @Override
      public void run() {
        // Toast needs a thread with a Looper, and Looper.loop then blocks this helper thread so
        // the toast can show.
        Looper.prepare();
        Tools.showToast(mContext, "很抱歉,程序出现异常,即将退出！");
        Looper.loop();
      }
    }.start();
    try {
      // The two-second pause gives the toast time to appear; finally makes sure the app exits even
      // if the sleep is interrupted.
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      ExitAppUtils.getInstance().exit();
    }
  }

  /**
   * 保存错误信息到文件中
   * 
   * @param ex
   */
  private void saveCrashInfoToFile(Throwable ex) {
    StringBuffer sb = new StringBuffer();
    sb.append("versionName(版本名称)=" + Tools.getCurrentVersion(mContext) + "\n");
    sb.append("versionCode(版本号)=" + Tools.getCurrentVersionCode(mContext) + "\n");
    sb.append("BRAND(品牌)=" + Build.BRAND + "\n");
    sb.append("MODEL(手机型号)=" + Build.MODEL + "\n");
    sb.append("DISPLAY(显示屏参数)=" + Build.DISPLAY + "\n");
    sb.append("SDK_INT(SDK版本)=" + Build.VERSION.SDK_INT + "\n");
    sb.append("RELEASE(系统版本)=" + Build.VERSION.RELEASE + "\n");
    sb.append("发生时间=" + TimeUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss") + "\n\n");

    Writer writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    // Writing into a StringWriter captures the full stack trace, including causes, as text.
    ex.printStackTrace(printWriter);
    printWriter.close();
    sb.append(writer.toString());

    try {
      // Names the file "yyyyMMdd_HHmmss_<stored login name>.log", so crashes in different seconds
      // go to separate files.
      String fileName = TimeUtils.getCurrentDate("yyyyMMdd_HHmmss") + "_" + PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName") + ".log";

      // Picks the directory by the same SD check that reportLog uses, so both look in the same
      // place while storage availability stays the same.
      if (SDCardUtils.isSDCardEnable()) {
        saveLog(sb, fileName, this.externalPath);
      } else {
        saveLog(sb, fileName, this.internalPath);
      }
    } catch (Exception e) {
      // Any failure is caught and logged so the handler still goes on to show the toast and exit.
      Log.e(TAG, "an error occured while writing file...", e);
    }
  }

  /**
   * Despite its name, externalPath holds whichever directory was chosen; it must end with "/"
   * because the file name is joined to it directly.
   */
  private void saveLog(StringBuffer sb, String fileName, String externalPath) throws FileNotFoundException, IOException {
    File dir = new File(externalPath);
    // Creates the directory tree the first time a crash is saved.
    if (!dir.exists()) {
      dir.mkdirs();
    }
    FileOutputStream fos = new FileOutputStream(externalPath + fileName);
    try {
      // The text is encoded with the platform's default charset.
      fos.write(sb.toString().getBytes());// 输出文件
    } finally {
      fos.close();
    }
    Log.d(TAG, "文件已保存: " + externalPath + fileName);
  }

  public void reportLog() {
    // Each log file goes to the file-upload endpoint, which also carries the login name and device
    // id.
    String reportUrl = Config.getInstance(this.mContext).getURL_UploadErrorFile();
    // Only the directory that matches the current SD state is uploaded; files saved under the
    // other directory stay there.
    if (SDCardUtils.isSDCardEnable()) {
      uploadServer(reportUrl, this.externalPath);
    } else {
      uploadServer(reportUrl, this.internalPath);
    }
  }

  private void uploadServer(String reportUrl, String externalPath) {
    File dir = new File(externalPath);
    // listFiles returns null if the directory does not exist, and the check below then skips the
    // upload.
    logs = dir.listFiles();
    if (logs != null && logs.length > 0) {
      // A fresh map is built each time, keyed by file name, so two files with the same name would
      // keep only the last one.
      logsMap = new HashMap<>();
      for (int i = 0, length = logs.length; i < length; i++) {
        File file = logs[i];
        logsMap.put(file.getName(), file);
      }
      // Passes this object as the view callback, so the result of the upload arrives in
      // updateView.
      reportLogImpl = new IndexImpl(this.mContext, this);
      reportLogImpl.uploadLog(reportUrl, null, logsMap);
    }

  }

  /**
   * The other view callbacks do nothing, since the crash handler has no screen to update.
   */
  @Override
  public void isShowNoDataView(boolean isshow) {

  }

  @Override
  public void showDialog() {

  }

  @Override
  public void dismissDialog() {

  }

  @Override
  public void failRollBack() {

  }

  @Override
  public void onLoad() {

  }

  @Override
  public void updateView(BaseModel data) {
    // 上传服务器完成后删除文件
    for (int i = 0, length = logs.length; i < length; i++) {
      logs[i].delete();
      Log.d(TAG, logs[i].getName() + " 上传成功，日志已删除");
    }
  }

}

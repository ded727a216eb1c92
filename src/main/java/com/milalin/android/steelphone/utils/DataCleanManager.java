/*
 * Measures and deletes the app's stored data: the internal cache, the external cache when storage
 * is mounted, the milalin folder on external storage, and the databases and shared_prefs folders.
 * getTotalCacheSize adds getFolderSize over the first three and formats the byte count with
 * getFormatSize, while clearAllCache removes the same three through the recursive deleteDir. One
 * lazily created instance is handed out.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
	private static DataCleanManager instance;

	/**
	 * 获得数据清除管理类的实例
	 * 
	 * @return
	 */
	public static DataCleanManager getDataCleanManager() {

		if (instance == null) {
			instance = new DataCleanManager();
		}

		return instance;
	}

	/**
	 * 获取总缓存的大小
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public String getTotalCacheSize(Context context) throws Exception {
		// 获取缓存的大小
		long cacheSize = getFolderSize(context.getCacheDir());
		// 判断外部存储器是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 如果存储器存在，获取存储器的缓存大小
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		// 创建文件
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/milalin/");
		// 获取文件的大小
		cacheSize += getFolderSize(f);

		return getFormatSize(cacheSize); // 转换单位并返回
	}

	/**
	 * 清理所有缓存数据
	 * 
	 * @param context
	 */
	public void clearAllCache(Context context) {
		// 删除缓存文件夹
		deleteDir(context.getCacheDir());
		// 外部存储器存在的话，删除相关文件
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// getExternalCacheDir can return null; deleteDir then returns false without touching
			// anything.
			deleteDir(context.getExternalCacheDir());
		}
		// 创建文件
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/milalin/");
		// 删除文件
		deleteDir(f);
	}

	/**
	 * 删除文件(目录时递归删除其内容)
	 * 
	 * @param dir
	 * @return
	 */
	private boolean deleteDir(File dir) {
		// 判断是否为目录
		if (dir != null && dir.isDirectory()) {
			// 获取目录中的文件列表
			String[] children = dir.list();
			// An unreadable directory stops here, and the first child that fails to delete ends
			// the walk, so later siblings and the directory itself stay in place.
			if (children == null)
				return false;
			// 遍历所有的文件
			for (int i = 0; i < children.length; i++) {
				// 删掉相应的文件
				boolean success = deleteDir(new File(dir, children[i]));
				// 删除失败
				if (success == false)
					return false;
			}
		}
		// 删除文件
		return dir != null && dir.delete();
	}

	/**
	 * 获取文件夹大小(递归)
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public long getFolderSize(File file) throws Exception {

		long size = 0;

		try {
			// listFiles gives null for a plain file or unreadable directory, and a null argument
			// throws; both are caught, so such an argument counts as 0 rather than its own length.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public String getFormatSize(double size) {
		// 得到KB
		double kiloByte = size / 1024;
		// 小于１kb
		if (kiloByte < 1) {
			// Below 1024 bytes the raw double is printed, so 500 bytes gives "500.0Byte".
			return size + "Byte";
		}
		// 计算MB
		double megaByte = kiloByte / 1024;
		// Example: 1536 bytes is 1.5 KB, under 1024 KB, so the result is "1.50KB", rounded half up
		// to two places.
		if (megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));

			return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		// 计算GB
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));

			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		// 计算TB
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));

			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}

		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}

	/**
	 * 清除本应用的数据库 (/data/data/包名/databases)
	 * 
	 * @param context
	 */
	public void cleanDatabases(Context context) {
		// deleteDir removes the folder itself along with its files.
		deleteDir(new File(context.getApplicationInfo().dataDir
				+ "/databases"));
	}

	/**
	 *　清除本应用的SharedPreference (/data/data/包名/shared_prefs)
	 * @param context
	 */
	public void cleanSharedPreference(Context context) {
		deleteDir(new File(context.getApplicationInfo().dataDir
				+ "/shared_prefs"));
	}

	/**
	 * 清除内部缓存
	 * 
	 * @param context
	 */
	public void cleanInternalCache(Context context) {
		deleteDir(context.getCacheDir());
	}

}

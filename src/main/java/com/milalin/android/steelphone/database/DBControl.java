/*
 * Base class for the app's SQLite access: it holds a SQLiteOpenHelper and an Executor, and runs
 * write work by handing a SQLiteTransaction to the executor, which opens the writable database on
 * that thread. The nested OpenHelper is a process-wide singleton that creates the favorite table.
 * When the stored version is older, it rebuilds that table to add the shareUrl and advance
 * columns. During creation and upgrade it caches the database it was given, so reads issued from
 * inside the upgrade reuse it. Closing a DBControl closes the shared helper.
 */
package com.milalin.android.steelphone.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 数据库操作
 */
public class DBControl implements Closeable {
	/**
	 * Static, so every subclass instance shares the context passed to the most recent constructor
	 * call.
	 */
	protected static Context mContext;
	private static final String TAG = "DBControl";
	private static final boolean DEBUG = false;

	public static final String DB_NAME = "MilaLin.db";
	/**
	 * Version 2 is what makes OpenHelper.onUpgrade run its version 1 step on older installs.
	 */
	public static final int DB_VERSION = 2;

	protected final SQLiteOpenHelper mOpenHelper;

	protected final Executor mExecutor;

	protected DBControl(Context context, Executor executor,
			SQLiteOpenHelper openHelper) {
		mContext = context;
		mExecutor = executor;
		mOpenHelper = openHelper;
	}

	/**
	 * Builds the CREATE TABLE statement from the Favorite enum's constant names, so column names
	 * follow that enum. The id column is the primary key, which makes a second insert with the
	 * same id fail.
	 */
	private static String getFavoriteSql() {
		final String favoritePrimaryKey = FavoriteControl.Favorite.id.name()
				+ " TEXT PRIMARY KEY,";
		final String favoriteTitleKey = FavoriteControl.Favorite.title.name()
				+ " TEXT,";
		final String favoriteUrlKey = FavoriteControl.Favorite.url.name()
				+ " TEXT,";
		final String favoriteShareUrlKey = FavoriteControl.Favorite.shareUrl
				.name() + " TEXT,";
		final String favoriteAdvanceKey = FavoriteControl.Favorite.advance
				.name() + " TEXT,";
		final String favoriteArticleTimeKey = FavoriteControl.Favorite.articleTime
				.name() + " BLOB DEFAULT NULL)";

		return "CREATE TABLE " + FavoriteControl.Favorite.TABLE_NAME + "("
				+ favoritePrimaryKey + favoriteTitleKey + favoriteUrlKey
				+ favoriteShareUrlKey + favoriteAdvanceKey
				+ favoriteArticleTimeKey;
	}

	private static void createFavoriteData(SQLiteDatabase db) {
		String favoriteSql = getFavoriteSql();
		db.execSQL(favoriteSql);
	}

	/**
	 * Returns at once; the transaction runs later on the executor thread, so callers get no result
	 * and exceptions surface on that thread.
	 */
	protected void runTransactionAsync(final SQLiteTransaction transaction) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
				transaction.run(db);
			}
		});
	}

	@Override
	public void close() {
		mOpenHelper.close();
	}

	public static final class OpenHelper extends SQLiteOpenHelper {

		private static OpenHelper openHelper = null;

		private SQLiteDatabase mDefaultWritableDatabase = null;

		private String mPath;

		private OpenHelper(Context context, String name, int version,
				Executor executor) {
			super(context, name, null, version);

		}

		/**
		 * Returns the first instance ever built; later calls ignore their arguments, and executor
		 * is never stored.
		 */
		public static OpenHelper getInstance(Context context, String name,
				int version, Executor executor) {
			if (openHelper == null) {
				openHelper = new OpenHelper(context, name, version, executor);
			}

			return openHelper;
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			mPath = db.getPath();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Kept so getReadableDatabase can return this database while it is still being
			// created.
			mDefaultWritableDatabase = db;
			createFavoriteData(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			mDefaultWritableDatabase = db;
			// Runs one step per version crossed; upgrading from 1 to 2 runs case 1 once, and
			// versions without a case do nothing.
			for (int version = oldVersion; version < newVersion; version++) {
				switch (version) {
				case 1:
					Log.d(TAG, "onUpgrade开始修改数据库表");
					alterTable(db);
					break;
				}
			}
		}

		@Override
		public SQLiteDatabase getReadableDatabase() {
			// Returns the database cached by onCreate or onUpgrade when set, which lets
			// getFavoriteData read during alterTable without reopening the database mid-upgrade;
			// otherwise it opens it writable.
			SQLiteDatabase database = null;

			if (mDefaultWritableDatabase != null) {
				database = mDefaultWritableDatabase;
			} else {
				database = super.getWritableDatabase();
			}

			return database;
		}

		@Override
		public SQLiteDatabase getWritableDatabase() {

			return super.getWritableDatabase();
		}

		@SuppressLint("NewApi")
		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
		}

		// Rebuilds the favorite table with the shareUrl and advance columns, keeping existing rows
		private static void alterTable(SQLiteDatabase db) {
			int size = 0;
			try {
				db.beginTransaction();
				String tempTableName = "favorite_temp";
				// Existing rows move to a temporary table, so the new table can be created with
				// the full column list and refilled.
				String sql = "ALTER TABLE " + FavoriteControl.Favorite.TABLE_NAME + " RENAME TO " + tempTableName;
				db.execSQL(sql);
				createFavoriteData(db);
				// Copies each row with url also written into shareUrl as a starting value; advance
				// is left null.
				sql = "INSERT INTO " + FavoriteControl.Favorite.TABLE_NAME + " (" + FavoriteControl.Favorite.id
						.name() + ", " + FavoriteControl.Favorite.title.name() + ", " + FavoriteControl.Favorite.url
						.name() + ", " + FavoriteControl.Favorite.shareUrl.name() + ", " + FavoriteControl.Favorite.articleTime
						.name() + ") SELECT " + FavoriteControl.Favorite.id
						.name() + ", " + FavoriteControl.Favorite.title.name() + ", " + FavoriteControl.Favorite.url
						.name() + ", " + FavoriteControl.Favorite.url.name() + ", " + FavoriteControl.Favorite.articleTime
						.name() + " FROM " + tempTableName;
				db.execSQL(sql);
				// Reads back id and url through the cached upgrade database, then rewrites
				// shareUrl from url with replaceString, one row at a time.
				ArrayList<Article> datas = getFavoriteData();
				if(datas != null) {
					size = datas.size();
				}
				for(int i = 0; i < size; i++){
					ContentValues cv = new ContentValues();
					String url = datas.get(i).getUrl();
					cv.put(FavoriteControl.Favorite.shareUrl.name(), replaceString(url));
					db.update(FavoriteControl.Favorite.TABLE_NAME, cv, FavoriteControl.Favorite.id.name() + "=?", new String [] {datas.get(i).getId()});
				}
				sql = "DROP TABLE IF EXISTS " + tempTableName;
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				// The transaction is not marked successful here, so endTransaction in finally
				// rolls back the rename and copy.
				return;
			} finally {
				db.endTransaction();
			}
		}

		private static ArrayList<Article> getFavoriteData() {
			ArrayList<Article> mData = new ArrayList<Article>();
			SQLiteDatabase db = openHelper.getReadableDatabase();
			String[] columns = { FavoriteControl.Favorite.id.name(),
					FavoriteControl.Favorite.url.name() };
			Cursor c = db.query(FavoriteControl.Favorite.TABLE_NAME, columns,
					null, null, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						final Article info = new Article();
						info.setId(c.getString(c
								.getColumnIndex(FavoriteControl.Favorite.id
										.name())));
						info.setUrl(c.getString(c
								.getColumnIndex(FavoriteControl.Favorite.url
										.name())));
						mData.add(info);
					} while (c.moveToNext());
				}
				c.close();
			}
			return mData;
		}
		
		// Strips the "&cellphone=...&channelId=" part from the url to get the share url
		private static String replaceString(String s) {
			// Example: "a?x=1&cellphone=123&channelId=9" finds both markers, removes
			// "&cellphone=123" and returns "a?x=1&channelId=9". Blank input, or a url missing
			// either marker, is returned unchanged.
			if(!StringUtils.isBlank(s)) {
				int start = s.indexOf("&cellphone=");
				int end = s.indexOf("&channelId=");
				if(start == -1 || end == -1) {
					return s;
				}
				String temp = s.substring(start, end);
				temp = s.replace(temp, "");
				return temp;
			}
			return s;
		}
	}
}

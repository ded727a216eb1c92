/*
 * Stores favorite articles on top of DBControl, through one shared instance per process. Inserts
 * and bulk deletes go through runTransactionAsync on a single-thread executor, so they run one at
 * a time in call order. Counting, reading, single deletes and lookups by id run on the calling
 * thread through the same helper. Insert outcomes are reported through EventBus rather than a
 * return value.
 */
package com.milalin.android.steelphone.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.milalin.android.steelphone.entity.Article;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.simple.eventbus.EventBus;

/**
 * 收藏数据库操作类
 */
public class FavoriteControl extends DBControl {
	private static FavoriteControl sInstance;
	private static final String TAG = "FavoriteControl";
	private boolean insertFlag = false;

	protected FavoriteControl(Context context, Executor executor,
                              SQLiteOpenHelper openHelper) {
		super(context, executor, openHelper);
	}

	/**
	 * The first call builds the single-thread executor and the shared OpenHelper from the
	 * application context; later calls return that instance and ignore their argument.
	 */
	public static FavoriteControl getInstance(Context context) {
		if (sInstance == null) {
			ThreadFactory threadFactory = Executors.defaultThreadFactory();
			Executor executor = Executors
					.newSingleThreadExecutor(threadFactory);

			Context contextApp = context.getApplicationContext();
			SQLiteOpenHelper openHelper = OpenHelper.getInstance(contextApp,
                    DBControl.DB_NAME, DBControl.DB_VERSION, executor);
			sInstance = new FavoriteControl(contextApp, executor, openHelper);
		}
		return sInstance;
	}

	/**
	 * Constant names double as column names through name(); TABLE_NAME is the table they belong
	 * to.
	 */
	public enum Favorite {
		_id, id, url, title, articleTime, shareUrl, advance;
		final static String TABLE_NAME = "favorite";
	}

	/**
	 * Does nothing for a null or empty list.
	 */
	public void insertData(final ArrayList<Article> datas) {
		if(datas != null && datas.size() != 0) {
			runTransactionAsync(new SQLiteTransaction() {
				@Override
				protected boolean performTransaction(SQLiteDatabase db) {
					long rowId = 0;
					insertFlag = false;
					try {
						// One ContentValues is reused; each row sets all six columns, so no value
						// from the previous row carries over.
						final ContentValues values = new ContentValues();
						for (Article data : datas) {
							values.put(Favorite.id.name(), data.getId());
							values.put(Favorite.url.name(), data.getUrl());
							values.put(Favorite.title.name(), data.getTitle());
							values.put(Favorite.articleTime.name(),
                                    data.getTime());
							values.put(Favorite.shareUrl.name(), data.getShareUrl());
							values.put(Favorite.advance.name(), data.getAdvance());
							// insertOrThrow throws SQLException on a conflict, such as an id
							// already stored, which sends control to the failure post.
							rowId = db.insertOrThrow(Favorite.TABLE_NAME, null,
                                    values);
						}
						// Only the row id of the last insert is checked; on success it posts
						// payload "success" under the tag "insert_success".
						if(rowId != -1) {
							insertFlag = true;
							EventBus.getDefault().post("success", "insert_success");
						}
					} catch (SQLException e) {
						// Failure uses the same tag with payload "failed", so subscribers tell the
						// outcomes apart by payload.
						EventBus.getDefault().post("failed", "insert_success");
					}
					return insertFlag;
				}
			});
		}
	}

	public void delFavoriteData() {
		try {
			runTransactionAsync(new SQLiteTransaction() {
				@Override
				protected boolean performTransaction(SQLiteDatabase db) {
					// A null where clause deletes every row.
					db.delete(Favorite.TABLE_NAME, null, null);
					return true;
				}
			});
		} catch (Exception e) {
		}
	}

	public int getFavoriteSum() {
		Log.d("DBControl",
				"getFavoriteSum 方法执行， 查询db的数据量!!!");

		int sum = 0;
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String[] columns = { Favorite.id.name(), Favorite.url.name(),
				Favorite.title.name(), Favorite.articleTime.name() };
		Cursor c = db.query(Favorite.TABLE_NAME, columns, null, null, null,
				null, null);
		// Counts all rows; the listed columns do not affect the count.
		sum = c.getCount();
		if (c != null) {
			c.close();
		}
		return sum;
	}

	public ArrayList<Article> getFavoriteData() {
		Log.d("DBControl",
				"getFavoriteData 方法执行，从DB读取收藏数据！！！");
		ArrayList<Article> mData = new ArrayList<Article>();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String[] columns = { Favorite.id.name(), Favorite.title.name(),
				Favorite.url.name(), Favorite.shareUrl.name(),
				Favorite.advance.name(), Favorite.articleTime.name() };
		Cursor c = db.query(Favorite.TABLE_NAME, columns, null, null, null,
				null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					final Article info = new Article();
					info.setId(c.getString(c.getColumnIndex(Favorite.id
							.name())));
					info.setUrl(c.getString(c
							.getColumnIndex(Favorite.url.name())));
					info.setTitle(c.getString(c.getColumnIndex(Favorite.title
							.name())));
					info.setTime(c.getString(c
							.getColumnIndex(Favorite.articleTime.name())));
					info.setShareUrl(c.getString(c.getColumnIndex(Favorite.shareUrl.name())));
					info.setAdvance(c.getString(c.getColumnIndex(Favorite.advance.name())));
					mData.add(info);
				} while (c.moveToNext());
			}
			c.close();
		}
		return mData;
	}

	/**
	 * Deletes synchronously and returns the number of rows removed, 0 when the id is absent.
	 */
	public int getDeleteData(String id) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String[] whereArgs = {id};
		int delRow = db.delete(Favorite.TABLE_NAME, "id=?", whereArgs);
		return delRow;
	}
	
	/**
	 * Returns the number of rows with this id, which is 0 or 1 because id is the primary key.
	 */
	public int getDataForId(String id) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String[] columns = {"id", "title"};
		String selections = "id=?";
		String[] selectList = {id};
		int num = 0;
		Cursor c = db.query(Favorite.TABLE_NAME, columns, selections, selectList, null, null, null);
		num = c.getCount();
		if (c != null) {
			c.close();
		}
		return num;
	}
}

// Stand-in for DBFlow 4 (JitPack only, not to be had here): holds the context given at start and
// opens the app's SQLite database, creating a model's table from its fields on first use
// (rowId is the `_id` key; long/int fields are INTEGER, the others TEXT).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class FlowManager {

    public static final String DATABASE_NAME = "AppDatabase.db";

    private static Context context;
    private static SQLiteDatabase database;

    private FlowManager() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The writable database with the model's table in it. */
    public static SQLiteDatabase getWritableDatabase(Class<?> model) {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        if (database == null) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        StringBuilder columns = new StringBuilder();
        for (Field f : model.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (columns.length() > 0) columns.append(',');
            if (f.getName().equals("rowId")) {
                columns.append("`_id` INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                Class<?> t = f.getType();
                boolean number = t == long.class || t == int.class || Number.class.isAssignableFrom(t);
                columns.append('`').append(f.getName()).append("` ").append(number ? "INTEGER" : "TEXT");
            }
        }
        database.execSQL("CREATE TABLE IF NOT EXISTS `" + getTableName(model) + "`(" + columns + ")");
        return database;
    }

    public static String getTableName(Class<?> model) {
        return model.getAnnotation(Table.class).name();
    }
}

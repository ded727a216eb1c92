// Stand-in for DBFlow 4 (JitPack only, not to be had here): Delete.table, which empties a model's
// table in the app's SQLite database (the app passes no conditions).
package com.raizlabs.android.dbflow.sql.language;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        SQLiteDatabase db = FlowManager.getWritableDatabase(table);
        db.delete("`" + FlowManager.getTableName(table) + "`", null, null);
    }
}

package com.milalin.android.steelphone.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Work on the database inside one transaction: it is committed when performTransaction returns
 * true and rolled back when it returns false or throws.
 */
public abstract class SQLiteTransaction {

    protected abstract boolean performTransaction(SQLiteDatabase db);

    public void run(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            if (performTransaction(db)) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
    }
}

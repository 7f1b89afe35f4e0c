/*
 * Opens the named greenDAO database. On any version upgrade it drops every generated table and
 * recreates them empty, so all cached rows are lost.
 */
package com.veltafen.nooralkafeel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.veltafen.nooralkafeel.db.tables.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name)
    {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The true flag makes a missing table no error.
        DaoMaster.dropAllTables(wrap(db), true); // drops all tables
        DaoMaster.createAllTables(wrap(db), true); // creates the tables
    }
}

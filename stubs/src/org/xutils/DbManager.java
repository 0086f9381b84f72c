// Stand-in for the xUtils library: only the members this app calls.
package org.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A small database handle over SQLiteOpenHelper. The upgrade listener is called whenever the
 * stored version differs from the configured one (upwards or downwards).
 */
public class DbManager {

    private final DaoConfig config;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase upgradingDb;

    DbManager(Context context, DaoConfig daoConfig) {
        config = daoConfig;
        helper = new SQLiteOpenHelper(context.getApplicationContext(), config.getDbName(), null,
                config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                versionChanged(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                versionChanged(db, oldVersion, newVersion);
            }
        };
        // Open now so a version change reaches the listener when the manager is obtained.
        helper.getWritableDatabase();
    }

    private void versionChanged(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (config.getDbUpgradeListener() == null) {
            return;
        }
        upgradingDb = db;
        try {
            config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
        } finally {
            upgradingDb = null;
        }
    }

    private SQLiteDatabase database() {
        // Inside the upgrade callback the helper is still opening, so use the database it passed.
        return upgradingDb != null ? upgradingDb : helper.getWritableDatabase();
    }

    /**
     * Drops every table of this database.
     */
    public void dropDb() {
        SQLiteDatabase db = database();
        List<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {

        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        String getDbName() {
            return dbName;
        }

        int getDbVersion() {
            return dbVersion;
        }

        DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}

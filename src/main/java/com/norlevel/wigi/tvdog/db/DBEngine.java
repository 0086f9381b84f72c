/*
 * Holds an xUtils database configuration and opens the database lazily on first request. The
 * upgrade listener sends any version change to onDBVersionChange, which drops the whole database,
 * so stored data survives only while the configured version stays the same.
 */
package com.norlevel.wigi.tvdog.db;

import com.norlevel.wigi.tvdog.config.DBConfig;

import org.xutils.DbManager;
import org.xutils.x;

public class DBEngine {

    private DbManager dbManager;

    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(DBConfig.strgDBName)
                    // 不设置dbDir时, 默认存储在app的私有目录.
            .setDbVersion(DBConfig.intDBVersion)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    onDBVersionChange(db, oldVersion, newVersion);
                }
            });

    public DbManager getDbManager() {
        if (dbManager == null) {
            dbManager = x.getDb(daoConfig);
        }
        return dbManager;
    }

    private void onDBVersionChange(DbManager db, int oldVersion, int newVersion) {
        try {
            // Any exception from the drop is swallowed, so the upgrade callback returns normally
            // either way.
            db.dropDb();
        } catch (Exception e) {

        }
    }

}

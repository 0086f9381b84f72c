// Stand-in for the xUtils library: only the members this app calls.
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static boolean debug;
    private static final Map<String, DbManager> dbs = new HashMap<String, DbManager>();

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Opens (creating or upgrading as needed) the database described by the config. One manager
     * is kept per database name and version.
     */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(Application) has not been called");
        }
        String key = config.getDbName() + "#" + config.getDbVersion();
        DbManager db = dbs.get(key);
        if (db == null) {
            db = new DbManager(app, config);
            dbs.put(key, db);
        }
        return db;
    }

    public static final class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}

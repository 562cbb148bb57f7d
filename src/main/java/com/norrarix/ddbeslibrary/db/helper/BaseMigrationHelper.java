/*
 * Passes database lifecycle events on to a process-wide list of listeners, so that code outside
 * the generated schema can add its own tables and DAOs to one database. Callers add listeners
 * through addDbUpdateListener. Each later dispatch walks the list in the order the listeners were
 * added. registerEntityDao hands the session's DAO config map to every listener, createTables asks
 * each listener to create its tables, and onUpgradeTables passes on a version change only when the
 * old version is lower. All logging goes through printLog and is gated by DEBUG.
 */
package com.norrarix.ddbeslibrary.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravotia.db.gen.DaoSession;
import com.norrarix.ddbeslibrary.db.BaseDaoSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class BaseMigrationHelper {
    private static String TAG = "db_test";
    /**
     * Public and mutable, so setting it to false at runtime silences every log line in this class.
     */
    public static boolean DEBUG = true;
    /**
     * Shared by every caller for the life of the process. Nothing removes entries, and a listener
     * added twice receives every callback twice.
     */
    private static volatile List<DbUpdateListener> listeners = new ArrayList();

    public interface DbUpdateListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onUpgradeTables(Database db, int oldVersion, int newVersion);

        void registerDaoWithEntity(DaoSession daoSession, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, IdentityScopeType identityScopeType);
    }

    /**
     * Appends without a null or duplicate check. A listener only hears the events dispatched after
     * it was added, so it must be added before the database is first opened.
     */
    public static void addDbUpdateListener(DbUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * The session is passed on as a DaoSession, so this compiles only because BaseDaoSession is
     * assignable to DaoSession.
     */
    public static void registerEntityDao(BaseDaoSession daoSession, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap, IdentityScopeType identityScopeType) {
        printLog("【register all table entity by listener】");
        // With an empty list, only the log line is written and nothing is registered.
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                DbUpdateListener listener = (DbUpdateListener)iterator.next();
                printLog("【register entity with dao by listener】");
                listener.registerDaoWithEntity(daoSession, daoConfigMap, identityScopeType);
            }
        }

    }

    public static void createTables(Database db) {
        printLog("【create all table by listener】");
        if (listeners != null && !listeners.isEmpty()) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                DbUpdateListener listener = (DbUpdateListener)iterator.next();
                printLog("【Create all table by listener】");
                // Passes false for ifNotExists, so listeners are not asked to guard against tables
                // that already exist.
                listener.onCreateAllTables(db, false);
            }
        }

    }

    /**
     * Wraps the raw SQLiteDatabase in a StandardDatabase so that listeners receive the same
     * Database type here as in onCreate. Inside an onUpgrade call, getVersion still reports the
     * old version.
     */
    public static void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        printLog("【update all table by listener】");
        printLog("【The Old Database Version】" + db.getVersion());
        onUpgradeTables(new StandardDatabase(db), oldVersion, newVersion);
    }

    public static void onUpgradeTables(Database db, int oldVersion, int newVersion) {
        // Equal versions and downgrades are skipped, for example 3 to 3 or 4 to 2. For 2 to 5,
        // each listener is called once with (2, 5) and must cover the whole span itself.
        if (oldVersion >= newVersion) {
            printLog("【no need upgrade all table by listener】");
        } else {
            printLog("【need upgrade all table by listener】");
            if (listeners != null && !listeners.isEmpty()) {
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    DbUpdateListener listener = (DbUpdateListener)iterator.next();
                    listener.onUpgradeTables(db, oldVersion, newVersion);
                }
            }

        }
    }

    private static void printLog(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }

    }
}

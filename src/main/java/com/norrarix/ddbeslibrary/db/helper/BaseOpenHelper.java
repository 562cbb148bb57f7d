/*
 * Opens the database through the generated DaoMaster helper and routes both creation and upgrade
 * to the BaseMigrationHelper listeners.
 */
package com.norrarix.ddbeslibrary.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravotia.db.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class BaseOpenHelper extends DaoMaster.OpenHelper {
    public BaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * super.onCreate runs first, so the generated tables exist before listeners add theirs.
     */
    public void onCreate(Database db) {
        super.onCreate(db);
        BaseMigrationHelper.createTables(db);
    }

    /**
     * Does not call super, so only the listeners handle upgrades. A downgrade or an equal version
     * returns before any listener is reached.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        BaseMigrationHelper.onUpgradeTables(db, oldVersion, newVersion);
    }
}

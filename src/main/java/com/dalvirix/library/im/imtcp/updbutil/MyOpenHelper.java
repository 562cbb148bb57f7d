/*
 * Opens the greenDAO database and, when the schema version rises, hands the listed tables to
 * MigrationHelper together with callbacks that create and drop every table DaoMaster knows.
 */
package com.dalvirix.library.im.imtcp.updbutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.gen.ApprovalNotificationDao;
import com.greendao.gen.CollaborateTeamNotificationDao;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.FriendBeanDao;
import com.greendao.gen.GroupInfoDbBeanDao;
import com.greendao.gen.MatterNotificationDao;
import com.greendao.gen.MessageDao;
import com.greendao.gen.SessionDao;
import com.greendao.gen.SystemNotificationDao;
import com.greendao.gen.TicketNotificationDao;
import com.greendao.gen.TrainNotificationDao;
import com.greendao.gen.WorkNotificationDao;

import org.greenrobot.greendao.database.Database;

/**
 * Table creation for a new database is inherited from DaoMaster.OpenHelper, so only the upgrade
 * path is changed here.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper{
    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the old version is not below the new one, the method returns without touching the
        // schema, for example going from 5 to 5 or from 6 to 5.
        if(oldVersion >= newVersion){
            return;
        }

        // The eleven DAO classes name the tables handed to the migration, so an entity missing
        // from this list is not passed in.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener(){
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                // The flag is passed through unchanged, so the helper decides whether creation
                // tolerates tables that already exist.
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, SessionDao.class, MessageDao.class, FriendBeanDao.class, GroupInfoDbBeanDao.class,
                SystemNotificationDao.class, WorkNotificationDao.class, ApprovalNotificationDao.class, CollaborateTeamNotificationDao.class
                , TicketNotificationDao.class, MatterNotificationDao.class, TrainNotificationDao.class);
    }
}

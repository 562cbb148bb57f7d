/*
 * Opens the app's greenDAO database through MyOpenHelper and hands out one DaoMaster and
 * DaoSession from a process-wide singleton. getInstance(Context) builds the manager lazily from
 * the application context with double-checked locking. The constructor creates the helper, then
 * the master over a writable database, then the session, so afterwards getDaoSession returns the
 * cached session.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.dalvirix.library.im.imtcp.updbutil.MyOpenHelper
import com.greendao.gen.DaoMaster
import com.greendao.gen.DaoSession

class DalviRixDbManager private constructor(applicationContext: Context) {
    private val DB_NAME = "ddbg_4.db"
    private var mDaoMaster: DaoMaster? = null
    private var mDaoSession: DaoSession? = null
    private var mDevOpenHelper: MyOpenHelper? = null

    init {
        // This must run before the two calls below, because getWritableDatabase reads this helper.
        mDevOpenHelper = MyOpenHelper(applicationContext, DB_NAME)
        getDaoMaster(applicationContext)
        getDaoSession(applicationContext)
    }

    fun getReadableDatabase(context: Context): SQLiteDatabase? {
        if (mDevOpenHelper == null) {
            getInstance(context)
        }
        return mDevOpenHelper?.readableDatabase
    }

    private fun getWritableDatabase(context: Context): SQLiteDatabase? {
        if (mDevOpenHelper == null) {
            getInstance(context)
        }
        return mDevOpenHelper?.writableDatabase
    }

    private fun getDaoMaster(context: Context): DaoMaster? {
        if (null == mDaoMaster) {
            synchronized(DalviRixDbManager::class.java) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each building a master.
                if (null == mDaoMaster) {
                    mDaoMaster = DaoMaster(getWritableDatabase(context))
                }
            }
        }
        return mDaoMaster
    }

    fun getDaoSession(context: Context): DaoSession? {
        if (null == mDaoSession) {
            synchronized(DalviRixDbManager::class.java) {
                mDaoSession = getDaoMaster(context)?.newSession()
            }
        }
        return mDaoSession
    }

    companion object {
        @Volatile
        private var instance: DalviRixDbManager? = null
        fun getInstance(): DalviRixDbManager? {
            return instance
        }

        fun setInstance(instance: DalviRixDbManager?) {
            DalviRixDbManager.instance = instance
        }

        fun getInstance(mContext: Context): DalviRixDbManager? {
            if (getInstance() == null) {
                synchronized(DalviRixDbManager::class.java) {
                    if (getInstance() == null) {
                        // The application context is passed, so the manager holds the app-wide
                        // context and not the caller's.
                        setInstance(DalviRixDbManager(mContext.applicationContext))
                    }
                }
            }
            return getInstance()
        }
    }
}

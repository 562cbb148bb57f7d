/*
 * Lazily creates one process-wide manager that opens the base database through BaseOpenHelper. It
 * caches a DaoMaster and a DaoSession built on the writable handle. Construction creates the
 * helper, then the master, then the session, and later getDaoSession calls return the cached
 * session. Double-checked locking guards the singleton and both lazy fields.
 */
package com.norrarix.ddbeslibrary.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.norrarix.ddbeslibrary.db.helper.BaseOpenHelper
import com.miravia.lib.cachedweb.LogUtil

class BaseDbManager private constructor(applicationContext: Context) {
    private val DB_NAME: String = "dalvirix_base.db"
    private var mDevOpenHelper: BaseOpenHelper?
    private var mDaoMaster: BaseDaoMaster? = null
    private var mDaoSession: BaseDaoSession? = null


    companion object {
        @Volatile
        var instance: BaseDbManager? = null

        /**
         * The volatile read skips locking once the instance exists, and the second check inside
         * the lock stops two threads from both constructing it.
         */
        fun getInstance(mContext: Context):BaseDbManager? {
            if (instance == null) {
                synchronized(BaseDbManager::class.java) {
                    if (instance == null) {
                        instance =
                            BaseDbManager(mContext.applicationContext)

                    }
                }
            }

            return instance
        }
    }

    /**
     * The helper must exist before getDaoMaster asks it for a writable database.
     */
    init {
        mDevOpenHelper = BaseOpenHelper(applicationContext, DB_NAME)
        if (getDaoMaster(applicationContext) != null) {
            getDaoSession(applicationContext)
        }
    }

    private fun getWritableDatabase(context: Context): SQLiteDatabase? {
        if (mDevOpenHelper == null) {
            getInstance(context)
        }
        return mDevOpenHelper?.writableDatabase
    }

    private fun getDaoMaster(context: Context): BaseDaoMaster? {
        if (mDaoMaster == null) {
            // getDaoSession holds this same lock when it calls here; the monitor is reentrant, so
            // this does not deadlock.
            synchronized(BaseDaoMaster::class.java) {
                if (mDaoMaster == null) {
                    LogUtil.showLog("当前DaoMaster 未初始化")
                    mDaoMaster = BaseDaoMaster(getWritableDatabase(context))
                }
            }
        }
        return mDaoMaster
    }

    fun getDaoSession(context: Context): BaseDaoSession? {
        if (mDaoSession == null) {
            synchronized(BaseDaoMaster::class.java) {
                if (mDaoSession == null) {
                    LogUtil.showLog("当前DaoSession 未初始化")
                    val daoMaster = getDaoMaster(context)
                    // If the master is null, the session stays null and null is returned, so the
                    // next call tries again.
                    if(daoMaster!=null) {
                        mDaoSession = daoMaster.newSession()
                    }
                }
            }
        }
        return mDaoSession
    }

}

/*
 * Subclasses the generated DaoMaster so that its sessions are BaseDaoSession instances.
 */
package com.norrarix.ddbeslibrary.db

import android.database.sqlite.SQLiteDatabase
import com.dravotia.db.gen.DaoMaster
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType

class BaseDaoMaster : DaoMaster {

    /**
     * A raw SQLiteDatabase is wrapped in StandardDatabase and then passed to the Database
     * constructor.
     */
    constructor(db: SQLiteDatabase?) : this(StandardDatabase(db))
    constructor(db: Database) : super(db)

    override fun newSession(): BaseDaoSession {
        // Each call builds a fresh session with a session-scoped identity cache.
        return BaseDaoSession(db, IdentityScopeType.Session, daoConfigMap)
    }
}

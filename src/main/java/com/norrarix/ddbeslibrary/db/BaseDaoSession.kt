/*
 * Extends the generated DaoSession; after the superclass has been constructed, it hands itself and
 * the DAO config map to BaseMigrationHelper to register entity DAOs.
 */
package com.norrarix.ddbeslibrary.db

import com.dravotia.db.gen.DaoSession
import com.norrarix.ddbeslibrary.db.helper.BaseMigrationHelper
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.greenrobot.greendao.internal.DaoConfig

class BaseDaoSession(
    db: Database,
    private val type: IdentityScopeType,
    private val daoConfigMap: MutableMap<Class<out AbstractDao<*, *>>, DaoConfig>
) : DaoSession(db, type, daoConfigMap) {

    override fun <T> registerDao(entityClass: Class<T>?, dao: AbstractDao<T, *>) {
        super.registerDao(entityClass, dao)
    }

    init {
        // Init blocks run after the superclass constructor, so the helper receives a fully built
        // session.
        BaseMigrationHelper.registerEntityDao(this, daoConfigMap, IdentityScopeType.Session)
    }
}

package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.isGroup
import com.dalvirix.library.im.imtcp.isSingle
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.greendao.gen.SessionDao
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.utils.StringUtils
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

class SessionDaoOpe private constructor() {
    private val DB_NAME = "test.db"
    private val PASSWPRD = "<db-password>"

    private fun getSessionDao(context: Context?): SessionDao? =
        DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)?.sessionDao

    fun insertSession(context: Context, session: Session): Long? =
        getSessionDao(context)?.insertOrReplace(session)

    fun deleteSession(context: Context, session: Session) {
        getSessionDao(context)?.delete(session)
    }

    fun updateDisturbStatus(context: Context, sessionId: String?, userId: String?, isDistrub: Boolean) {
        querySessionByUid_SessionId(context, userId, sessionId)?.apply {
            noDisturb = if (!isDistrub) 1 else 0
            updateSession(context, this)
        }
    }

    fun deleteSessionByUid_AppChatId(context: Context, userId: String?, targetId: String?) {
        querySessionByUid_AppChatId(context, userId, targetId)?.apply {
            deleteSession(context, this)
        }
    }

    fun clearSingleRecord(context: Context, userId: String?, targetId: String?) {
        querySessionByUid_AppChatId(context, userId, targetId)?.apply {
            msgContent = ""
            getSessionDao(context)?.update(this)
        }
    }

    fun updateSession(context: Context, session: Session?) {
        if (session == null) {
            return
        }
        if (querySessionByUid_SessionId(context, session.uid, session.sessionId) == null) {
            insertSession(context, session)
        } else {
            getSessionDao(context)?.update(session)
        }
    }

    /**
     * 根据用户id获取用户的消息列表
     */
    fun queryAllByUid(context: Context, userId: String?): List<Session> {
        return getSessionDao(context)?.queryBuilder()
            ?.where(SessionDao.Properties.Uid.eq(userId))
            ?.where(SessionDao.Properties.SessionHidden.eq(0))
            ?.build()
            ?.list() ?: listOf()
    }

    /**
     *  根据用户id获取用户的未读消息总数
     */
    fun queryUnReadTotalCountByUid(context: Context, userId: String?): Int {
        if (StringUtils.isEmpty(userId)) return 0
        var totalUnReadCount = 0
        getSessionDao(context)?.queryBuilder()
            ?.where(SessionDao.Properties.Uid.eq(userId))
            ?.where(SessionDao.Properties.SessionHidden.eq(0))
            ?.list()
            ?.forEach { session: Session ->
                val isOpenDisturb = when {
                    isSingle(session) -> {
                        DisturbCacheHolder.checkSingleIdIsOpenDisturb(session.sessionId)
                    }
                    isGroup(session) -> {
                        DisturbCacheHolder.checkGroupIdIsOpenDisturb(session.sessionId)
                    }
                    else -> {
                        when (session.sessionType) {
                            10000 -> {
                                //系统通知
                                CompanyHolder.checkSystemDisturb()
                            }
                            30000 -> {
                                //审批通知
                                CompanyHolder.checkApprocvalDisturb()
                            }
                            40000 -> {
                                CompanyHolder.checkWorkCompanyIdDisturb(session.appChatId)
                            }
                            90000 -> {
                                //考试通知
                                CompanyHolder.checkTrainDisturb()
                            }
                            60000 -> {
                                //工单通知
                                CompanyHolder.checkTicketDisturb()
                            }
                            70000 -> {
                                //事务通知
                                CompanyHolder.checkMatterDisturb()
                            }
                            80000 -> {
                                CompanyHolder.checkKingdeeDisturb()
                            }
                            110000 -> {
                                CompanyHolder.checkGenerManagementDisturb()
                            }
                            else -> {
                                CompanyHolder.checkWorkCompanyIdDisturb(session.appChatId)
                            }
                        }
                    }
                }
                if (!isOpenDisturb) {
                    totalUnReadCount += session.notReadCount
                }
            }
        return totalUnReadCount
    }

    /**
     * 根据用户userId和sessionId
     */
    fun querySessionByUid_SessionId(context: Context?, userId: String?, sessionId: String?): Session? {
        return if (userId != null && sessionId != null) {
            getSessionDao(context)?.queryBuilder()?.where(SessionDao.Properties.SessionId.eq(sessionId))?.where(SessionDao.Properties.Uid.eq(userId))?.unique()
        } else {
            null
        }
    }

    /**
     * 根据用户id和appChatId
     */
    fun querySessionByUid_AppChatId(context: Context?, userId: String?, targetId: String?): Session? {
        return if (userId != null && targetId != null) {
            getSessionDao(context)?.queryBuilder()?.where(SessionDao.Properties.AppChatId.eq(targetId))?.where(SessionDao.Properties.Uid.eq(userId))?.unique()
        } else {
            null
        }
    }

    /**
     * 根据用户id和appChat_id
     */
    fun querySessionByUid_AppChatIdList(
        context: Context?,
        userId: String?,
        targetIdList: List<String>?
    ): List<Session>? {
        return if (userId != null && targetIdList != null && targetIdList.isNotEmpty()) {
            getSessionDao(context)?.queryBuilder()?.where(SessionDao.Properties.AppChatId.`in`(targetIdList))?.where(SessionDao.Properties.Uid.eq(userId))?.list()
        } else {
            null
        }
    }

    /**
     *  根据用户id获取会话列表，按消息时间倒序
     */
    fun querySessionListByUid(context: Context?, userId: String?): List<Session>? {
        if (userId == null) {
            return null
        }
        return getSessionDao(context)?.queryBuilder()
            ?.where(SessionDao.Properties.Uid.eq(userId))
            ?.orderDesc(SessionDao.Properties.MsgTime)
            ?.list()
    }

    /**
     * 根据用户id，通过SessionId列表来进行查询
     */
    fun querySessionListByUid_SessionIdList(
        context: Context?,
        userId: String?,
        sessionIdList: List<String>
    ): List<Session>? {
        return if (userId != null && sessionIdList.isNotEmpty()) {
            querySessionListByUid(context, userId)?.filter {
                sessionIdList.contains(it.sessionId)
            }?.toMutableList()
        } else {
            null
        }
    }

    companion object {

        private val lazyInstance = lazy(SYNCHRONIZED) { SessionDaoOpe() }

        // Callers use both instance and getInstance().
        @get:JvmName("instance")
        val instance: SessionDaoOpe get() = getInstance()


        fun getInstance(): SessionDaoOpe {
            return lazyInstance.value
        }
    }
}

/*
 * Stores and reads team notifications through a greenDAO DAO that is looked up from
 * DalviRixDbManager on every call, so this class caches no DAO or session. Every query filters by
 * user id. The fault-record methods also filter by message type 8 and by timestamp, and greenDAO
 * combines several where calls on one builder with AND. saveOffLineFaultMessage uses
 * queryOffLineFaultMessage and deleteFaultMsgByUidBySendTime to insert, move or delete a type-8
 * record, depending on which of two timestamps already holds one. The two list queries return
 * pages of 35 rows, newest first.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.CollaborateTeamNotification
import com.greendao.gen.CollaborateTeamNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication
import kotlin.LazyThreadSafetyMode

/**
 * 通知界面DaoOpe
 */
class TeamNotificationDaoOpe private constructor() {

    /**
     * Holds the single shared instance, built on first access; the synchronized lazy stops two
     * threads from each constructing one.
     */
    companion object {

        /**
         * Renames the JVM getter to instance() so that it does not clash on the JVM with the
         * explicit getInstance() below.
         */
        @get:JvmName("instance")
        val instance: TeamNotificationDaoOpe by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TeamNotificationDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): TeamNotificationDaoOpe = instance
    }

    /*数据库名*/
    private val DB_NAME = "test.db"

    /*密码*/
    private val PASSWPRD = "12345678"


    /**
     * The !! throws a NullPointerException for a null context before the manager is asked, so a
     * nullable context is still required to be non-null. A null manager or session yields null,
     * which turns every caller below into a no-op.
     */
    private fun getCollaborateTeamNoticeDao(context: Context?): CollaborateTeamNotificationDao? {
        return DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)?.collaborateTeamNotificationDao
    }

    fun insertCollaborateTeamNotice(
        context: Context,
        collaborateTeamNotification: CollaborateTeamNotification,
    ) {
        // insertOrReplace overwrites a row that has the same primary key instead of failing.
        getCollaborateTeamNoticeDao(context)?.insertOrReplace(collaborateTeamNotification)
    }

    fun deleteCollaborateTeamNotice(
        context: Context,
        collaborateTeamNotification: CollaborateTeamNotification,
    ) {
        getCollaborateTeamNoticeDao(context)?.delete(collaborateTeamNotification)
    }

    /**
     * 通过用户Id 和 聊天记录 发送时间 删除故障消息
     */
    fun deleteFaultMsgByUidBySendTime(
        context: Context?,
        userId: String?,
        sendTime: Long,
    ): Boolean {
        // A null user id returns false without touching the database; every other path returns
        // true, even when no DAO is available and nothing is deleted.
        if (userId == null) {
            return false
        }

        // Exact match on user, type 8 and timestamp; every matching row is deleted, not just the
        // first.
        val list = getCollaborateTeamNoticeDao(
            context
        )?.queryBuilder()
            ?.where(CollaborateTeamNotificationDao.Properties.Uid.eq(userId))
            ?.where(CollaborateTeamNotificationDao.Properties.MsgType.eq(8))
            ?.where(CollaborateTeamNotificationDao.Properties.Timestamp.eq(sendTime))
            ?.list()

        if (list == null) {
            return true
        } else {
            list.forEach {
                // The context!! cannot fail here, because a null context would already have thrown
                // inside the DAO lookup above.
                deleteCollaborateTeamNotice(context!!, it!!)
            }
        }
        return true
    }

    /**
     * 通过用户Id 和 聊天记录 发送时间区间 删除故障消息
     */
    fun deleteFaultTimeByUidBetweenTime(
        context: Context?,
        userId: String?,
        smallTime: Long,
        bigTime: Long?,
    ): Boolean {

        if (userId == null) {
            return false
        }

        // Both bounds are inclusive: smallTime 100 and bigTime 200 delete type-8 rows whose
        // timestamp is from 100 to 200.
        val list = getCollaborateTeamNoticeDao(
            context
        )?.queryBuilder()
            ?.where(CollaborateTeamNotificationDao.Properties.Uid.eq(userId))
            ?.where(CollaborateTeamNotificationDao.Properties.MsgType.eq(8))
            ?.where(CollaborateTeamNotificationDao.Properties.Timestamp.le(bigTime))  //小于等于给出的时间
            ?.where(CollaborateTeamNotificationDao.Properties.Timestamp.ge(smallTime))  //大于等于给出的时间
            ?.list()

        // Unlike the exact-time delete, an unavailable DAO here gives false.
        if (list == null) {
            return false
        } else {
            list.forEach {
                deleteCollaborateTeamNotice(context!!, it!!)
            }
        }
        return true
    }

    /**
     * 存储离线故障消息
     */
    fun saveOffLineFaultMessage(
        context: Context,
        userId: String?,
        timeEnd: Long,
        sendTime: Long,
    ) {
        /**
         * 1.通过用户Id 和 起始时间  判断数据库中是否有故障消息
         * 2.通过用户Id 和 终止时间  判断数据库中是否有故障消息
         * 3.如果起始和终止时间都没有故障消息，则存储当前发送时间的故障消息
         * 4.如果起始时间有故障消息，终止时间没有，则将起始时间的故障消息的事件改为终止时间
         * 5.如果起始和终止时间都有故障消息，则删除起始时间的故障消息
         */

        /**
         * 1.先查询起始时间，终止时间的故障消息是否存在
         */
        val collaborateTeamNoticeEnd = queryOffLineFaultMessage(context, userId, timeEnd)
        // Checks two instants for existing records. If neither timeEnd nor sendTime has one, a
        // record is inserted at sendTime. If only timeEnd has one, that record is moved to
        // sendTime; for example, with a record at 500 only and sendTime 900, its timestamp becomes
        // 900. If both have one, the rows at timeEnd are deleted. If only sendTime has one,
        // nothing changes.
        val collaborateTeamNoticeSend = queryOffLineFaultMessage(context, userId, sendTime)

        // Becomes the msgId suffix after the login time, so a login time of 42 gives
        // "42collaborateTeamNotification". Every record written in one login session therefore
        // gets the same msgId.
        val msgId = "collaborateTeamNotification"

        if (collaborateTeamNoticeEnd == null && collaborateTeamNoticeSend == null) {
            // 3.如果起始和终止时间都没有故障消息，则存储当前发送时间的故障消息

            /**
             * 创建一条故障消息并且存储
             */
            val collaborateTeamNotification = CollaborateTeamNotification().apply {
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                this.msgId = "${BaseApplication.longConnectLoginTime}$msgId"
            }

            getCollaborateTeamNoticeDao(
                context
            )?.insertOrReplace(collaborateTeamNotification)
        } else if (collaborateTeamNoticeEnd != null && collaborateTeamNoticeSend == null) {
            // 4.如果起始时间有故障消息，终止时间没有，则将起始时间的故障消息的事件改为终止时间

            collaborateTeamNoticeEnd.apply {
                // Reuses the queried entity so that update rewrites its existing row; uid and type
                // are set to the same values the query matched, and only the timestamp and msgId
                // change.
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                this.msgId = "${BaseApplication.longConnectLoginTime}$msgId"
            }

            getCollaborateTeamNoticeDao(context)?.update(collaborateTeamNoticeEnd)

        } else if (collaborateTeamNoticeEnd != null && collaborateTeamNoticeSend != null) {
            // 5.如果起始和终止时间都有故障消息，则删除起始时间的故障消息
            deleteFaultMsgByUidBySendTime(context, userId, timeEnd)
        }
    }


    /**
     * 查询是否有离线故障消息
     */
    fun queryOffLineFaultMessage(
        context: Context,
        userId: String?,
        sendTime: Long,
    ): CollaborateTeamNotification? {

        if (userId == null) {
            return null
        }

        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // matches this user, type and timestamp.
        return getCollaborateTeamNoticeDao(
            context
        )?.queryBuilder()
            ?.where(CollaborateTeamNotificationDao.Properties.Uid.eq(userId))
            ?.where(CollaborateTeamNotificationDao.Properties.MsgType.eq(8))
            ?.where(CollaborateTeamNotificationDao.Properties.Timestamp.eq(sendTime))
            ?.unique()
    }

    /**
     * 通过消息时间发送时间小于一个时间来进行查询
     */
    fun queryMessageListByUidBySendTime(
        context: Context?,
        userId: String?,
        sendTime: Long,
        page: Int = 1,
    ): List<CollaborateTeamNotification>? {

        if (userId == null) {
            return null
        }

        // Only rows at or before sendTime, newest first; page 2 skips 35 rows and returns rows 36
        // to 70.
        return getCollaborateTeamNoticeDao(
            context
        )?.queryBuilder()
            ?.where(CollaborateTeamNotificationDao.Properties.Uid.eq(userId))
            ?.where(CollaborateTeamNotificationDao.Properties.Timestamp.le(sendTime))  //小于等于给出的时间
            ?.orderDesc(CollaborateTeamNotificationDao.Properties.Timestamp)
            ?.offset((page - 1) * 35)
            ?.limit(35)
            ?.list()
    }

    /**
     * 分页查询
     */
    fun queryCollaborateTeamNoticeListByUidByPage(
        context: Context?,
        userId: String?,
        page: Int = 1,
    ): List<CollaborateTeamNotification>? {

        if (userId == null) {
            return null
        }

        // Same paging as above but with no time bound, so page 1 holds the user's 35 newest
        // notifications of any type.
        return getCollaborateTeamNoticeDao(
            context
        )?.queryBuilder()
            ?.where(CollaborateTeamNotificationDao.Properties.Uid.eq(userId))
            ?.orderDesc(CollaborateTeamNotificationDao.Properties.Timestamp)
            ?.offset((page - 1) * 35)
            ?.limit(35)
            ?.list()
    }
}

/*
 * Stores and reads ticket notifications through a greenDAO DAO fetched from DalviRixDbManager on
 * every call, using the same fault-record rules as the team version. A type-8 record here carries
 * the login time followed by the user id as its msgId. One list query also filters by company id.
 * Both list queries return 35 rows per page, newest first.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.TicketNotification
import com.greendao.gen.TicketNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication
import kotlin.LazyThreadSafetyMode

/**
 * 通知界面DaoOpe
 */
class TicketNotificationDaoOpe private constructor() {

    /**
     * Lazily created single instance; the synchronized mode stops concurrent first calls from
     * building two.
     */
    companion object {

        /**
         * JvmName keeps the property getter from colliding on the JVM with the getInstance()
         * function.
         */
        @get:JvmName("instance")
        val instance: TicketNotificationDaoOpe by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TicketNotificationDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): TicketNotificationDaoOpe = instance
    }

    /*数据库名*/
    private val DB_NAME = "test.db"

    /*密码*/
    private val PASSWPRD = "12345678"


    /**
     * A null context throws here through !!, so every public method needs a real context. A
     * missing manager or session returns null, and the caller then does nothing.
     */
    private fun getTicketNoticeDao(context: Context?): TicketNotificationDao? {
        return DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)?.ticketNotificationDao
    }

    fun insertTicketNotice(context: Context, ticketNotification: TicketNotification) {
        // Replaces any stored row with the same primary key rather than raising a conflict.
        getTicketNoticeDao(context)?.insertOrReplace(ticketNotification)
    }

    fun deleteTicketNotice(context: Context, ticketNotification: TicketNotification) {
        getTicketNoticeDao(context)?.delete(ticketNotification)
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

        // Returns false for a null user id, and also below when the DAO is unavailable; otherwise
        // true.
        if (userId == null) {
            return false
        }

        // Inclusive range on timestamp: smallTime 10 and bigTime 20 match type-8 rows stamped from
        // 10 through 20.
        val list = getTicketNoticeDao(
            context
        )?.queryBuilder()
            ?.where(TicketNotificationDao.Properties.Uid.eq(userId))
            ?.where(TicketNotificationDao.Properties.MsgType.eq(8))
            ?.where(TicketNotificationDao.Properties.Timestamp.le(bigTime))  //小于等于给出的时间
            ?.where(TicketNotificationDao.Properties.Timestamp.ge(smallTime))  //大于等于给出的时间
            ?.list()

        if (list == null) {
            return false
        } else {
            list.forEach {
                // The context!! is already guaranteed non-null, since the DAO lookup would have
                // thrown first.
                deleteTicketNotice(context!!, it!!)
            }
        }
        return true
    }


    /**
     * 通过用户Id 和 聊天记录 发送时间 删除故障消息
     */
    fun deleteFaultMsgByUidBySendTime(
        context: Context?,
        userId: String?,
        sendTime: Long,
    ): Boolean {
        if (userId == null) {
            return false
        }

        val list = getTicketNoticeDao(
            context
        )?.queryBuilder()
            ?.where(TicketNotificationDao.Properties.Uid.eq(userId))
            ?.where(TicketNotificationDao.Properties.MsgType.eq(8))
            ?.where(TicketNotificationDao.Properties.Timestamp.eq(sendTime))
            ?.list()

        // Reports true even when no DAO was available, so the result does not show whether
        // anything was deleted.
        if (list == null) {
            return true
        } else {
            list.forEach {
                deleteTicketNotice(context!!, it!!)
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
        val ticketNoticeEnd = queryOffLineFaultMessage(context, userId, timeEnd)
        // Decides by which of timeEnd and sendTime already has a type-8 record. With neither, a
        // new record is written at sendTime. With only timeEnd, that record's timestamp is moved
        // to sendTime. With both, the records at timeEnd are deleted. With only sendTime, nothing
        // is written.
        val ticketNoticeSend = queryOffLineFaultMessage(context, userId, sendTime)

        if (ticketNoticeEnd == null && ticketNoticeSend == null) {
            // 3.如果起始和终止时间都没有故障消息，则存储当前发送时间的故障消息

            /**
             * 创建一条故障消息并且存储
             */
            val ticketNotification = TicketNotification().apply {
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                // msgId is the login time followed by the user id, so a login time of 42 and user
                // "u1" give "42u1".
                this.msgId = "${BaseApplication.longConnectLoginTime}$userId"
            }

            getTicketNoticeDao(
                context
            )?.insertOrReplace(ticketNotification)
        } else if (ticketNoticeEnd != null && ticketNoticeSend == null) {
            // 4.如果起始时间有故障消息，终止时间没有，则将起始时间的故障消息的事件改为终止时间

            ticketNoticeEnd.apply {
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                this.msgId = "${BaseApplication.longConnectLoginTime}$userId"
            }

            // update writes back to the existing row of the entity returned by the query.
            getTicketNoticeDao(context)?.update(ticketNoticeEnd)

        } else if (ticketNoticeEnd != null && ticketNoticeSend != null) {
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
    ): TicketNotification? {

        if (userId == null) {
            return null
        }

        // unique() gives null for no match and throws if several rows share this user, type and
        // timestamp.
        return getTicketNoticeDao(
            context
        )?.queryBuilder()
            ?.where(TicketNotificationDao.Properties.Uid.eq(userId))
            ?.where(TicketNotificationDao.Properties.MsgType.eq(8))
            ?.where(TicketNotificationDao.Properties.Timestamp.eq(sendTime))
            ?.unique()
    }

    /**
     * 通过消息时间发送时间小于一个时间来进行查询
     */
    fun queryMessageListByUid_CompanyIdBySendTime(
        context: Context?,
        userId: String?,
        companyId: String?,
        sendTime: Long,
        page: Int = 1,
    ): List<TicketNotification>? {

        if (userId == null) {
            return null
        }

        // Adds a company filter to the user and time filters. With sendTime 1000 and page 3, it
        // skips 70 rows and returns up to 35 older-or-equal rows.
        return getTicketNoticeDao(
            context
        )?.queryBuilder()
            ?.where(TicketNotificationDao.Properties.CompanyId.eq(companyId))
            ?.where(TicketNotificationDao.Properties.Uid.eq(userId))
            ?.where(TicketNotificationDao.Properties.Timestamp.le(sendTime))  //小于等于给出的时间
            ?.orderDesc(TicketNotificationDao.Properties.Timestamp)
            ?.offset((page - 1) * 35)
            ?.limit(35)
            ?.list()
    }

    /**
     * 分页查询
     */
    fun queryTicketNoticeListByUidByPage(
        context: Context?,
        userId: String?,
        page: Int = 1,
    ): List<TicketNotification>? {

        if (userId == null) {
            return null
        }

        // Offset is (page - 1) * 35, so page 1 starts at row 0 and page 2 starts at row 35.
        return getTicketNoticeDao(
            context
        )?.queryBuilder()
            ?.where(TicketNotificationDao.Properties.Uid.eq(userId))
            ?.orderDesc(TicketNotificationDao.Properties.Timestamp)
            ?.offset((page - 1) * 35)
            ?.limit(35)
            ?.list()
    }
}

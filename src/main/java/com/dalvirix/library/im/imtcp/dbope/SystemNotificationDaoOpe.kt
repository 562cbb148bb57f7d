package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.dbbean.SystemNotification
import com.greendao.gen.SystemNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

class SystemNotificationDaoOpe private constructor() {
    private val DB_NAME = "test.db"
    private val PASSWPRD = "<db-password>"

    private fun getSystemNoticeDao(context: Context?): SystemNotificationDao? {
        return DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)?.systemNotificationDao
    }

    /**
     * 插入系统通知消息
     */
    fun insertSystemNotice(context: Context, systemNotification: SystemNotification) {
        getSystemNoticeDao(context)?.insertOrReplace(systemNotification)
    }

    /**
     * 删除系统通知
     */
    fun deleteSystemNotice(context: Context, systemNotification: SystemNotification) {
        getSystemNoticeDao(context)?.delete(systemNotification)
    }

    fun deleteFaultMsgByUidBySendTime(context: Context?, userId: String?, sendTime: Long): Boolean {
        if (userId == null) {
            return false
        }
        val list = getSystemNoticeDao(context)?.queryBuilder()?.where(SystemNotificationDao.Properties.Uid.eq(userId))?.where(SystemNotificationDao.Properties.MsgType.eq(8))?.where(SystemNotificationDao.Properties.Timestamp.eq(sendTime))?.list()
                ?: return true
        list.forEach {
            deleteSystemNotice(context!!, it)
        }
        return true
    }

    fun deleteFaultTimeByUidBetweenTime(context: Context?, userId: String?, smallTime: Long, bigTime: Long?): Boolean {
        if (userId == null) {
            return false
        }
        val list = getSystemNoticeDao(context)?.queryBuilder()?.where(SystemNotificationDao.Properties.Uid.eq(userId))?.where(SystemNotificationDao.Properties.MsgType.eq(8))?.where(SystemNotificationDao.Properties.Timestamp.le(bigTime))?.where(SystemNotificationDao.Properties.Timestamp.ge(smallTime))?.list()
                ?: return false
        list.forEach {
            deleteSystemNotice(context!!, it)
        }
        return true

    }

    fun saveOffLineFaultMessage(context: Context, userId: String?, timeEnd: Long, sendTime: Long) {
        //根据timeEnd查询当前是否还有标记需要标记
        val messageItemEnd = queryOffLineFaultMessage(context, userId, timeEnd)
        val messageItemBegin = queryOffLineFaultMessage(context, userId, sendTime)
        if (messageItemEnd == null && messageItemBegin == null) {
            val systemNotification = SystemNotification()
            systemNotification.run {
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                this.msgId = "${BaseApplication.getLongConnectLoginTime()}systemNotification"
            }
            getSystemNoticeDao(context)?.insertOrReplace(systemNotification)
        } else if (messageItemEnd != null && messageItemBegin == null) {
            //如果结束点的数据还未处理完毕，并且开始点也没有插入数据，那么更新end点的数值到begin
            messageItemEnd.apply {
                this.uid = userId
                this.timestamp = sendTime
                this.msgType = 8
                this.msgId = "${BaseApplication.getLongConnectLoginTime()}systemNotification"
            }
            getSystemNoticeDao(context)?.update(messageItemEnd)
        } else if (messageItemEnd != null && messageItemBegin != null && timeEnd != sendTime) {
            //如果结束点和开始点同时存在，则删除end点的数据
            deleteFaultMsgByUidBySendTime(context, userId, timeEnd)
        }
    }

    /**
     * 查询本地故障标记离线消息的插入情况（msgType 为 8）
     */
    fun queryOffLineFaultMessage(context: Context, userId: String?, sendTime: Long): SystemNotification? {
        if (userId == null) {
            return null
        }
        return getSystemNoticeDao(context)?.queryBuilder()?.where(SystemNotificationDao.Properties.Uid.eq(userId))?.where(SystemNotificationDao.Properties.MsgType.eq(8))?.where(SystemNotificationDao.Properties.Timestamp.eq(sendTime))?.unique()
    }

    /**
     * 根据用户ID和发送时间来查询系统通知
     */
    fun queryMessageListByUidBySendTime(context: Context?, userId: String?, sendTime: Long, page: Int = 1): List<SystemNotification>? {
        if (userId == null) {
            return null
        }
        return getSystemNoticeDao(context)?.queryBuilder()?.where(SystemNotificationDao.Properties.Uid.eq(userId))?.where(SystemNotificationDao.Properties.Timestamp.le(sendTime))?.orderDesc(SystemNotificationDao.Properties.Timestamp)?.offset((page - 1) * 35)?.limit(35)?.list()
    }


    /**
     * 根据用户Id分页查询系统通知
     */
    fun querySystemNoticeListByUidByPage(context: Context?, userId: String?, page: Int): List<SystemNotification>? {
        if (userId == null) {
            return null
        }
        return getSystemNoticeDao(context)?.queryBuilder()?.where(SystemNotificationDao.Properties.Uid.eq(userId))?.orderDesc(SystemNotificationDao.Properties.Timestamp)?.offset((page - 1) * 35)?.limit(35)?.list()

    }

    companion object {

        private val lazyInstance = lazy(SYNCHRONIZED) { SystemNotificationDaoOpe() }

        // Callers use both instance and getInstance().
        @get:JvmName("instance")
        val instance: SystemNotificationDaoOpe get() = getInstance()


        fun getInstance(): SystemNotificationDaoOpe {
            return lazyInstance.value
        }
    }
}

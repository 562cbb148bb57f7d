/*
 * Stores and queries approval-notification rows, plus fault records (msgType 8) that mark gaps in
 * received messages, through a greenDAO DAO from the shared DalviRixDbManager session. Each public
 * method gets the DAO again through getApprovalNoticeDao, so when the manager or its session is
 * null, writes do nothing and queries yield null. Rows are matched by uid, companyId and
 * sessionType, and fault records also by timestamp. saveOffLineFaultMessage reads existing fault
 * rows through queryOffLineFaultMessage before it decides to insert, move or delete one. Paged
 * reads return 35 rows per page, newest first.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.greendao.gen.ApprovalNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication

/**
 * Singleton: the private constructor means instances come only from the companion's lazy holder.
 */
class ApprovalNotificationDaoOpe private constructor() {
    companion object {
        // Callers use both instance and getInstance().
        fun getInstance(): ApprovalNotificationDaoOpe = instance

        /**
         * Renames the JVM getter to instance(), because the default name getInstance() would clash
         * with the explicit getInstance() function above.
         */
        @get:JvmName("instance")
        val instance: ApprovalNotificationDaoOpe
            get() = ApprovalNotificationDaoOpe.instanceLazy.value
        /**
         * SYNCHRONIZED lazy builds exactly one instance even when several threads touch it first
         * at the same time.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApprovalNotificationDaoOpe() }
    }

    private val DB_NAME = "test.db"
    private val PASSWPRD = "12345678"


    /**
     * context must be non-null: the !! throws NullPointerException otherwise, even for callers
     * whose parameter is declared nullable.
     */
    private fun getApprovalNoticeDao(context: Context?): ApprovalNotificationDao? {
        val daoSession = DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)
        return daoSession?.approvalNotificationDao
    }

    /**
     * 插入审批通知数据
     **/
    fun insertApprovalNotice(context: Context, approvalNotification: ApprovalNotification) {
        // insertOrReplace overwrites a row with the same primary key instead of failing on a
        // constraint.
        getApprovalNoticeDao(context)?.insertOrReplace(approvalNotification)
    }

    /**
     * 删除审批通知数据
     **/
    fun deleteApprovalNotice(context: Context, approvalNotification: ApprovalNotification) {
        getApprovalNoticeDao(context)?.delete(approvalNotification)
    }

    /**
     * 删除指定时间段的缺失消息数据
     **/
    fun deleteFaultTimeByUid_CompanyIdBetweenTime(context: Context?, uid: String?, companyId: String?, startTime: Long, endTime: Long?, sessionType: Int): Boolean {
        // Without a uid nothing is queried or deleted, and the caller gets false.
        if (uid == null) {
            return false
        }
        //msgType为8表示缺失消息
        val where = getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uid))
                ?.where(ApprovalNotificationDao.Properties.SessionType.eq(sessionType))
                ?.where(ApprovalNotificationDao.Properties.MsgType.eq(8))
                ?.where(ApprovalNotificationDao.Properties.Timestamp.le(endTime))
                ?.where(ApprovalNotificationDao.Properties.Timestamp.ge(startTime))
                ?.list()
        // Null here means the DAO was unavailable, so false separates that from an empty match,
        // which still returns true.
        if (where == null) {
            return false
        }

        where.forEach {
            // context is known non-null here, because getApprovalNoticeDao has already asserted
            // it.
            deleteApprovalNotice(context!!, it)
        }
        return true
    }

    /**
     * 删除指定时间的缺失消息
     **/
    fun deleteFaultMsgByUid_CompanyIdBySendTime(context: Context?, uid: String?, companyId: String?, sendTime: Long): Boolean {
        if (uid == null) {
            return false
        }
        // This query has no sessionType filter, so it matches fault rows of every session type at
        // sendTime. An unavailable DAO returns true, unlike in the method above.
        val where = getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uid))
                ?.where(ApprovalNotificationDao.Properties.MsgType.eq(8))
                ?.where(ApprovalNotificationDao.Properties.Timestamp.eq(sendTime))
                ?.list() ?: return true

        where.forEach {
            deleteApprovalNotice(context!!, it)
        }
        return true
    }

    /**
     * 保存缺失消息
     **/
    fun saveOffLineFaultMessage(context: Context, uId: String?, companyId: String?, timeEnd: Long, timesTamp: Long, sessionType: Int) {
        // Both lookups run before any write, so the branches below see the stored state as it was
        // before this call.
        val originDataEnd = queryOffLineFaultMessage(context, uId, companyId, timeEnd, sessionType)
        val originDataTamp = queryOffLineFaultMessage(context, uId, companyId, timesTamp, sessionType)

        // Which fault records already exist decides the action. If neither timestamp has one, a
        // new record is created at timesTamp. If only timeEnd has one, that record moves to
        // timesTamp. If both do at different times, the timeEnd record is deleted. If only
        // timesTamp has one, or both times are the same, nothing changes.
        if (originDataEnd == null && originDataTamp == null) {//原先不存在这个缺失消息，新建
            val newFaultMsg = ApprovalNotification()
            newFaultMsg.uid = uId
            newFaultMsg.companyId = companyId
            newFaultMsg.timestamp = timesTamp
            newFaultMsg.msgType = 8
            newFaultMsg.sessionType = sessionType
            // msgId is text built from the login time, companyId and sessionType. For companyId
            // "c1" and sessionType 2 it ends in "c12".
            newFaultMsg.msgId = BaseApplication.longConnectLoginTime.plus(companyId).plus(sessionType)
            getApprovalNoticeDao(context)?.insertOrReplace(newFaultMsg)
        } else if (originDataEnd != null && originDataTamp == null) {//这个场景只更新结束时间
            originDataEnd.uid = uId
            originDataEnd.companyId = companyId
            originDataEnd.timestamp = timesTamp
            originDataEnd.msgType = 8
            originDataEnd.sessionType = sessionType
            originDataEnd.msgId = BaseApplication.longConnectLoginTime.plus(companyId).plus(sessionType)
            // update matches by primary key, which originDataEnd carries from its query, so the
            // stored row is rewritten in place rather than duplicated.
            getApprovalNoticeDao(context)?.update(originDataEnd)

        } else if (originDataEnd != null && originDataTamp != null && timeEnd != timesTamp) {//把原先的删除
            // Only the timeEnd record of this session type is removed.
            deleteApprovalNotice(context, originDataEnd)
        }
    }

    /**
     * 获取指定停留的缺失消息
     **/
    fun queryOffLineFaultMessage(context: Context, uId: String?, companyId: String?, sendTime: Long, sessionType: Int): ApprovalNotification? {
        // A null result here also means "no record" to saveOffLineFaultMessage, which would then
        // take its create branch.
        if (uId == null) {
            return null
        }
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        return getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uId))
                ?.where(ApprovalNotificationDao.Properties.SessionType.eq(sessionType))
                ?.where(ApprovalNotificationDao.Properties.MsgType.eq(8))
                ?.where(ApprovalNotificationDao.Properties.Timestamp.eq(sendTime))
                ?.unique()
    }

    /**
     * 根据时间降序读取审批通知数据
     **/
    fun queryMessageListByUid_CompanyId_TypeBySendTime(context: Context?, uid: String?, companyId: String?, sessionType: Int, sendTime: Long, pageIndex: Int = 1): List<ApprovalNotification>? {
        if (uid == null) {
            return null
        }
        //每页35条
        return getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(ApprovalNotificationDao.Properties.SessionType.eq(sessionType))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uid))
                ?.where(ApprovalNotificationDao.Properties.Timestamp.le(sendTime))
                ?.orderDesc(ApprovalNotificationDao.Properties.Timestamp)
                ?.offset((pageIndex - 1) * 35)
                ?.limit(35)
                ?.list()
    }

    /**
     * 更新审批通知
     **/
    fun updateApprovalNotice(context: Context, bean: ApprovalNotification?) {
        // A null bean is ignored, with no insert and no log.
        if (bean == null) {
            return
        }
        //1先查询
        val localMsg = queryApprovalNoticeByUid_MsgId(context, bean.uid, bean.msgId)

        if (localMsg == null) {
            Logger.i("验证审批", "==执行update==实际插入==")
            //2插入
            this.insertApprovalNotice(context, bean)

        } else {
            Logger.i("验证审批", "==直接update==")
            //3更新
            bean.id = localMsg.id
            getApprovalNoticeDao(context)?.update(bean)
        }

    }

    /**
     * 根据用户ID和消息ID查询
     **/
    fun queryApprovalNoticeByUid_MsgId(context: Context?, uid: String?, msgId: String?): ApprovalNotification? {
        // Both keys are required; a missing one returns null without touching the database.
        if (uid == null || msgId == null) {
            return null
        }
        return getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.MsgId.eq(msgId))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uid))
                ?.unique()
    }

    /**
     * 根据分页索引读取数据
     **/
    fun queryApprovalNoticeListByUid_CompanyId_TypeByPage(context: Context?, uId: String?, companyId: String?, sessionType: Int, pageIndex: Int = 1): List<ApprovalNotification>? {
        // A null companyId is also rejected here, whereas the other queries pass it straight into
        // eq().
        if (uId == null || companyId == null) {
            return null
        }
        return getApprovalNoticeDao(context)?.queryBuilder()
                ?.where(ApprovalNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(ApprovalNotificationDao.Properties.Uid.eq(uId))
                ?.where(ApprovalNotificationDao.Properties.SessionType.eq(sessionType))
                ?.orderDesc(ApprovalNotificationDao.Properties.Timestamp)
                ?.offset((pageIndex - 1) * 35)
                ?.limit(35)
                ?.list()
    }
}

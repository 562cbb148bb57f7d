/*
 * Keeps WorkNotification rows with greenDAO, adding sessionId to every filter so the data is
 * scoped by both uid and session. All callers share one lazily created object. Each operation gets
 * its DAO from getWorkNoticeDao, which returns null when the manager or session is missing, and
 * the safe-call chains then do nothing. Rows with msgType 8 act as one marker per uid, session and
 * timestamp. saveOffLineFaultMessage maintains these markers using two queryOffLineFaultMessage
 * lookups and deleteFaultMsgByUid_SessionIdBySendTime. Page queries return slices of 35 rows,
 * newest first.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.WorkNotification
import com.greendao.gen.WorkNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication

class WorkNotificationDaoOpe private constructor() {
    private val DB_NAME: String = "test.db"//数据库名称
    private val PASSWPRD: String = "12345678"//数据库密码

    companion object {
        @get:JvmName("instance")
        val instance: WorkNotificationDaoOpe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WorkNotificationDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): WorkNotificationDaoOpe = instance
    }

    //获取通知表数据操作对象
    private fun getWorkNoticeDao(context: Context?): WorkNotificationDao? {
        // A null context throws here, before any query runs. A null manager or session gives null,
        // so callers skip their database work without an error.
        var instance = DalviRixDbManager.getInstance(context!!)
        instance?.let {
            var daoSession = instance.getDaoSession(context)
            daoSession?.let {
                return daoSession.workNotificationDao
            }
        }
        return null
    }

    fun insertWorkNotice(context: Context, workNotification: WorkNotification) {
        // A row whose key already exists is replaced rather than rejected.
        getWorkNoticeDao(context)?.insertOrReplace(workNotification)
    }

    fun deleteWorkNotice(context: Context, workNotification: WorkNotification) {
        getWorkNoticeDao(context)?.delete(workNotification)
    }

    fun deleteFaultTimeByUid_SessionIdBetweenTime(
        context: Context?,
        uid: String?,
        sessionId: String?,
        smallTime: Long,
        bigTime: Long?
    ): Boolean {
        // A missing uid or sessionId returns false before the database is touched.
        if (uid == null) {
            return false
        }
        if (sessionId == null) {
            return false
        }
        // The clauses are joined with AND, and both time bounds are inclusive. With smallTime 100
        // and bigTime 200, markers for this session and uid at 100, 150 and 200 are all deleted.
        var workNoticeList = getWorkNoticeDao(context)?.queryBuilder()
            ?.where(WorkNotificationDao.Properties.SessionId.eq(sessionId))
            ?.where(
                WorkNotificationDao.Properties.Uid.eq(uid)
            )
            ?.where(
                WorkNotificationDao.Properties.MsgType.eq(8)
            )
            ?.where(
                WorkNotificationDao.Properties.Timestamp.le(bigTime)
            )
            ?.where(
                WorkNotificationDao.Properties.Timestamp.ge(smallTime)
            )
            ?.list()
        // A null list, meaning the DAO was unavailable, returns false. An empty match returns
        // true. Rows are removed one at a time through deleteWorkNotice.
        workNoticeList?.let {
            for (notice in it) {
                deleteWorkNotice(context!!, notice)
            }
        } ?: return false
        return true
    }

    fun deleteFaultMsgByUid_SessionIdBySendTime(
        context: Context?,
        uid: String?,
        sessionId: String?,
        sendTime: Long
    ): Boolean {
        if (uid == null) {
            return false
        }
        if (sessionId == null) {
            return false
        }
        var workNoticeList = getWorkNoticeDao(context)?.queryBuilder()?.where(
            WorkNotificationDao.Properties.SessionId.eq(sessionId)
        )?.where(
            WorkNotificationDao.Properties.Uid.eq(uid)
        )?.where(
            WorkNotificationDao.Properties.MsgType.eq(8)
        )?.where(
            WorkNotificationDao.Properties.Timestamp.eq(sendTime)
        )?.list()
        workNoticeList?.let {
            for (notice in it) {
                deleteWorkNotice(context!!, notice)
            }
        }
        // This returns true even when the DAO is unavailable, so the result only shows that both
        // ids were given.
        return true
    }

    fun saveOffLineFaultMessage(
        context: Context,
        uid: String?,
        sessionId: String?,
        sendTimeEnd: Long,
        timeStampEnd: Long
    ) {
        // Markers for this uid and session are looked up at sendTimeEnd and at timeStampEnd. Which
        // of them exist decides what is written.
        var offlineFaultMessage = queryOffLineFaultMessage(
            context = context,
            uid,
            sessionId,
            sendTimeEnd
        )


        var startOfflineFaultMessage = queryOffLineFaultMessage(
            context = context,
            uid,
            sessionId,
            timeStampEnd
        )

        var needInsert = false
        if (offlineFaultMessage == null && startOfflineFaultMessage == null) {

            // Neither marker exists, so a new row is built below and inserted at timeStampEnd.
            needInsert = true
            offlineFaultMessage = WorkNotification()

        } else if (offlineFaultMessage != null && startOfflineFaultMessage == null
        ) {

            // Only the sendTimeEnd row exists, so it is updated below and moved. For example, a
            // row at 1000 with timeStampEnd 1500 ends up at 1500.
            needInsert = false

        } else if (offlineFaultMessage != null && startOfflineFaultMessage != null
        ) {

            // Both ends already have a row, so when the times differ the row at sendTimeEnd is
            // dropped and the row at timeStampEnd is kept.
            if (sendTimeEnd != timeStampEnd) {
                deleteFaultMsgByUid_SessionIdBySendTime(context, uid, sessionId, sendTimeEnd)
            }
            // Equal times also return here, so a row found by both lookups is left untouched. The
            // train version rewrites that row instead.
            return
        }

        // The row is null here only when just the timeStampEnd marker exists, and then nothing is
        // written.
        offlineFaultMessage?.let {
            it.uid = uid
            it.sessionId = sessionId
            it.timestamp = timeStampEnd
            it.msgType = 8
            // The id is longConnectLoginTime followed by the sessionId, so there is one msgId per
            // session for each login time.
            it.msgId = "${BaseApplication.longConnectLoginTime}${sessionId}"
            if (needInsert) {

                insertWorkNotice(context, it)
            } else {


                getWorkNoticeDao(context)?.update(it)
            }
        }
    }

    fun queryOffLineFaultMessage(
        context: Context,
        uid: String?,
        sessionId: String?,
        timestampEnd: Long
    ): WorkNotification? {
        // A missing uid or sessionId returns null without a query.
        if (uid == null) {
            return null
        }
        if (sessionId == null) {
            return null
        }
        var offlineFaultMessageQueryBuilder = getWorkNoticeDao(context)
            ?.queryBuilder()
            ?.where(WorkNotificationDao.Properties.SessionId.eq(sessionId))
            ?.where(
                WorkNotificationDao.Properties.Uid.eq(uid)
            )
            ?.where(
                WorkNotificationDao.Properties.MsgType.eq(8)
            )
            ?.where(
                WorkNotificationDao.Properties.Timestamp.eq(timestampEnd)
            )
        // unique() returns null when nothing matches, and greenDAO throws when more than one row
        // matches. This assumes one marker per uid, session and timestamp.
        return offlineFaultMessageQueryBuilder
            ?.unique()
    }

    fun queryMessageListByUid_SessionIdBySendTime(
        context: Context?,
        uid: String?,
        sessionId: String?,
        sendTime: Long,
        pageNum: Int = 1
    ): List<WorkNotification>? {
        var offlineFaultMessageList: List<WorkNotification>? = null
        if (uid == null) {
            return null
        }
        if (sessionId == null) {
            return null
        }
        // Pages backward from sendTime, newest first, over this session's rows at or below it.
        // pageNum 3 skips 70 rows and returns rows 71 to 105.
        offlineFaultMessageList = getWorkNoticeDao(context)?.queryBuilder()
            ?.where(WorkNotificationDao.Properties.SessionId.eq(sessionId))
            ?.where(
                WorkNotificationDao.Properties.Uid.eq(uid)
            )?.where(
                WorkNotificationDao.Properties.Timestamp.le(sendTime)
            )?.orderDesc(
                WorkNotificationDao.Properties.Timestamp
            )?.offset((pageNum - 1) * 35)
            ?.limit(35)
            ?.list()
        return offlineFaultMessageList
    }


    /**
     * 按用户和会话分页查询，按时间倒序，每页35条
     */
    fun queryWorkNoticeListByUid_SessionIdByPage(
        context: Context?, uid: String?,sessionId : String?,
        pageNum: Int = 1,
    ): List<WorkNotification>? {
        // sessionId is checked here and uid through run below. Either one being null gives null,
        // and so does a missing DAO.
        if (sessionId == null) {
            return null
        }
        uid?.run {
            // Inside run, this is the uid, and the filter reads the same value through the
            // captured parameter. The return inside run skips the null below.
            return getWorkNoticeDao(context)
                ?.queryBuilder()
                ?.where(WorkNotificationDao.Properties.SessionId.eq(sessionId))
                ?.where(
                    WorkNotificationDao.Properties.Uid.eq(uid)
                )
                ?.orderDesc(WorkNotificationDao.Properties.Timestamp)
                ?.offset((pageNum - 1) * 35)
                ?.limit(35)
                ?.list()
        }
        return null
    }
}

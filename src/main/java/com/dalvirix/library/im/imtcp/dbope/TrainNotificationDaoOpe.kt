/*
 * Stores, deletes and pages through TrainNotification rows with greenDAO, and all callers share
 * one lazily created object. Every operation first gets the DAO from getTrainNoticeDao, which
 * returns null when the manager or session is missing, so every later step is a safe call that
 * then does nothing. Rows with msgType 8 act as one marker per uid and timestamp.
 * saveOffLineFaultMessage looks up two such markers with queryOffLineFaultMessage, then inserts,
 * moves or deletes one. Paged queries return the newest rows first, 35 to a page.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.TrainNotification
import com.greendao.gen.TrainNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication

class TrainNotificationDaoOpe private constructor() {
    private val DB_NAME: String = "test.db"//数据库名称
    private val PASSWPRD: String = "12345678"//数据库密码

    companion object {
        @get:JvmName("instance")
        val instance: TrainNotificationDaoOpe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TrainNotificationDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): TrainNotificationDaoOpe = instance
    }

    //获取通知表数据操作对象
    private fun getTrainNoticeDao(context: Context?): TrainNotificationDao? {
        // A null context throws here, before any query runs. A null manager or session gives null,
        // and each caller then skips its database work without an error.
        var instance = DalviRixDbManager.getInstance(context!!)
        instance?.let {
            var daoSession = instance.getDaoSession(context)
            daoSession?.let {
                return daoSession.trainNotificationDao
            }
        }
        return null
    }

    fun insertTrainNotice(context: Context, trainNotification: TrainNotification) {
        // A row whose key already exists is replaced rather than rejected.
        getTrainNoticeDao(context)?.insertOrReplace(trainNotification)
    }

    fun deleteTrainNotice(context: Context, trainNotification: TrainNotification) {
        getTrainNoticeDao(context)?.delete(trainNotification)
    }

    fun deleteFaultTimeByUidBetweenTime(
        context: Context?,
        uid: String?,
        smallTime: Long,
        bigTime: Long?
    ): Boolean {
        if (uid == null) {
            return false
        }
        // The where clauses are joined with AND, and both bounds are inclusive. With smallTime 100
        // and bigTime 200, this uid's msgType 8 rows at 100, 150 and 200 are all deleted.
        var trainNoticeList = getTrainNoticeDao(context)?.queryBuilder()
            ?.where(
                TrainNotificationDao.Properties.Uid.eq(uid)
            )?.where(
                TrainNotificationDao.Properties.MsgType.eq(8)
            )
            ?.where(
                TrainNotificationDao.Properties.Timestamp.le(bigTime)
            )
            ?.where(
                TrainNotificationDao.Properties.Timestamp.ge(smallTime)
            )
            ?.list()
        // A null list, meaning the DAO was unavailable, returns false. An empty match still
        // returns true. Rows are removed one at a time through deleteTrainNotice.
        trainNoticeList?.let {
            for (notice in it) {
                deleteTrainNotice(context!!, notice)
            }
        } ?: return false
        return true
    }

    fun deleteFaultMsgByUidBySendTime(context: Context?, uid: String?, sendTime: Long): Boolean {
        if (uid == null) {
            return false
        }
        var trainNoticeList = getTrainNoticeDao(context)?.queryBuilder()?.where(
            TrainNotificationDao.Properties.Uid.eq(uid)
        )?.where(
            TrainNotificationDao.Properties.MsgType.eq(8)
        )?.where(
            TrainNotificationDao.Properties.Timestamp.eq(sendTime)
        )?.list()
        trainNoticeList?.let {
            for (notice in it) {
                deleteTrainNotice(context!!, notice)
            }
        }
        // This returns true even when the DAO is unavailable, so the result only shows whether a
        // uid was given.
        return true
    }

    fun saveOffLineFaultMessage(context: Context, uid: String?, sendTimeEnd: Long, timeStampEnd: Long) {
        // One marker is looked up at sendTimeEnd and one at timeStampEnd. Which of them exist
        // decides whether to insert, update or delete.
        var offlineFaultMessage = queryOffLineFaultMessage(
            context = context,
            uid,
            sendTimeEnd
        )


        var startOfflineFaultMessage = queryOffLineFaultMessage(
            context = context,
            uid,
            timeStampEnd
        )

        var needInsert = false
        if (offlineFaultMessage == null && startOfflineFaultMessage == null) {

            // Neither marker exists, so a new row is built below and inserted at timeStampEnd.
            needInsert = true
            offlineFaultMessage = TrainNotification()

        } else if (offlineFaultMessage != null && startOfflineFaultMessage == null
        ) {

            // Only the sendTimeEnd row exists, so it is updated below and its timestamp moves. For
            // example, a row at 1000 with timeStampEnd 1500 ends up at 1500.
            needInsert = false

        } else if (offlineFaultMessage != null && startOfflineFaultMessage != null && sendTimeEnd != timeStampEnd
        ) {

            // Both markers exist at different times, so the sendTimeEnd row is removed and the
            // timeStampEnd row stays as it is. When the two times are equal, both lookups find the
            // same row, this branch is skipped, and that row is rewritten in place below.
            deleteFaultMsgByUidBySendTime(context, uid,sendTimeEnd)
            return
        }

        // The row is null here only when just the timeStampEnd marker exists, and in that case
        // nothing is written.
        offlineFaultMessage?.let {
            it.uid = uid
            it.timestamp = timeStampEnd
            it.msgType = 8
            // The id is longConnectLoginTime followed by a fixed suffix, so every marker saved
            // under the same login time gets the same msgId.
            it.msgId = "${BaseApplication.longConnectLoginTime}90000"
            if (needInsert) {

                insertTrainNotice(context, it)
            } else {


                getTrainNoticeDao(context)?.update(it)
            }
        }
    }

    /**
     * unique() returns null when no row matches, and greenDAO throws when more than one matches.
     * This assumes at most one marker per uid and timestamp.
     */
    fun queryOffLineFaultMessage(context: Context, uid: String?, timestampEnd: Long): TrainNotification? {
        if (uid == null) {
            return null
        }
        var offlineFaultMessageQueryBuilder = getTrainNoticeDao(context)
            ?.queryBuilder()
            ?.where(
                TrainNotificationDao.Properties.Uid.eq(uid)
            )
            ?.where(
                TrainNotificationDao.Properties.MsgType.eq(8)
            )
            ?.where(
                TrainNotificationDao.Properties.Timestamp.eq(timestampEnd)
            )
        return offlineFaultMessageQueryBuilder
            ?.unique()
    }
    fun queryMessageListByUid_CompanyIdBySendTime(
        context: Context?,
        uid: String?,
        companyId: String?,
        sendTime: Long,
        pageNum: Int = 1
    ): List<TrainNotification>? {
        var offlineFaultMessageList: List<TrainNotification>? = null
        if (uid == null) {
            return null
        }
        // Pages backward from sendTime, newest first, over rows at or below it. pageNum 2 skips 35
        // rows and returns rows 36 to 70.
        offlineFaultMessageList = getTrainNoticeDao(context)?.queryBuilder()
            ?.where(
                TrainNotificationDao.Properties.CompanyId.eq(companyId)
            )
            ?.where(
                TrainNotificationDao.Properties.Uid.eq(uid)
            )?.where(
                TrainNotificationDao.Properties.Timestamp.le(sendTime)
            )?.orderDesc(
                TrainNotificationDao.Properties.Timestamp
            )?.offset((pageNum - 1) * 35)
            ?.limit(35)
            ?.list()
        return offlineFaultMessageList
    }


    /**
     * 按用户分页查询，按时间倒序，每页35条
     */
    fun queryTrainNoticeListByUidByPage(
        context: Context?, uid: String?,
        pageNum: Int = 1,
    ): List<TrainNotification>? {
        // Inside run, this is the uid, and the return inside run skips the null below. A missing
        // DAO also gives null.
        uid?.run {
            return getTrainNoticeDao(context)
                ?.queryBuilder()
                ?.where(
                    TrainNotificationDao.Properties.Uid.eq(this)
                )
                ?.orderDesc(TrainNotificationDao.Properties.Timestamp)
                ?.offset((pageNum - 1) * 35)
                ?.limit(35)
                ?.list()
        }
        return null
    }
}

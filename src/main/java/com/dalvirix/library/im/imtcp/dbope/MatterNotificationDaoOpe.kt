/*
 * Stores, finds, deletes and pages through MatterNotification rows through a greenDAO DAO,
 * filtering on user id, company id, message type and timestamp. Each method fetches the DAO again
 * through getMatterNoticeDao, which goes via DalviRixDbManager's session, so this class caches no
 * DAO. The offline save first runs queryOffLineFaultMessage at two timestamps and then inserts,
 * updates or deletes depending on which rows it finds. One shared object is built lazily in the
 * companion.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.MatterNotification
import com.greendao.gen.MatterNotificationDao
import com.norrarix.ddbeslibrary.base.BaseApplication

import kotlin.LazyThreadSafetyMode

/**
 * The private constructor leaves the companion's instance as the only way to get an object.
 */
class MatterNotificationDaoOpe private constructor() {

    private val DB_NAME = "test.db"

    private val PASSWPRD = "<db-password>"

    private fun getMatterNoticeDao(context: Context?): MatterNotificationDao? {
        // A null context throws at the !! before any lookup, while a missing manager or session
        // gives a null DAO, which makes callers do nothing or return null.
        return DalviRixDbManager.getInstance(context!!)?.getDaoSession(context)?.matterNotificationDao
    }

    /**
     * 插入一条数据
     */
    fun insertMatterNotice(context: Context, matterNotification: MatterNotification) {
        // insertOrReplace overwrites a row with the same key instead of failing on it.
        getMatterNoticeDao(context)?.insertOrReplace(matterNotification)
    }

    /**
     * 删除一条数据
     */
    fun deleteMatterNotice(context: Context, matterNotification: MatterNotification) {
        getMatterNoticeDao(context)?.delete(matterNotification)
    }

    /**
     * 根据用户id删除时间段内的故障消息
     */
    fun deleteFaultTimeByUid_CompanyIdBetweenTime(context: Context?, userId: String?,companyId:String?,smallTime: Long,bigTime: Long?): Boolean {
        if (userId == null) return false
        // The where clauses are ANDed, and both ends of the range count, so smallTime 100 and
        // bigTime 200 match rows stamped 100 through 200.
        val list = getMatterNoticeDao(context)?.queryBuilder()
                ?.where(MatterNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(MatterNotificationDao.Properties.Uid.eq(userId))
                ?.where(MatterNotificationDao.Properties.MsgType.eq(8))
                ?.where(MatterNotificationDao.Properties.Timestamp.le(bigTime))
                ?.where(MatterNotificationDao.Properties.Timestamp.ge(smallTime))
                ?.list()
        // The list is null only when the DAO is unavailable, and an empty result still returns
        // true.
        if (list == null) {
            return false
        } else {
            for (matterNotification in list) {
                // Each row is deleted on its own through deleteMatterNotice, which fetches the DAO
                // again for every row.
                deleteMatterNotice(context!!, matterNotification!!)
            }
            return true
        }
    }

    /**
     * 根据用户id删除指定时间的故障消息
     */
    fun deleteFaultMsgByUid_CompanyIdBySendTime(context: Context?, userId: String?,companyId:String?,sendTime:Long): Boolean {
        if (userId == null) return false
        // Same filter as the range delete, but the timestamp must match exactly.
        val list = getMatterNoticeDao(context)?.queryBuilder()
                ?.where(MatterNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(MatterNotificationDao.Properties.Uid.eq(userId))
                ?.where(MatterNotificationDao.Properties.MsgType.eq(8))
                ?.where(MatterNotificationDao.Properties.Timestamp.eq(sendTime))
                ?.list()
        if (list == null) {
            return true
        } else {
            for (matterNotification in list) {
                deleteMatterNotice(context!!, matterNotification!!)
            }
            return true
        }
    }

    /**
     * 保存离线消息中的故障消息
     *
     * @param sendTime 离线消息时间
     */
    fun saveOffLineFaultMessage(context: Context, userId: String?, companyId: String?, timeEnd: Long,sendTime:Long) {
        // One lookup at timeEnd and one at sendTime; which of them found a row decides the branch
        // below.
        val mateFaultMessageBean = queryOffLineFaultMessage(context, userId, companyId, timeEnd)
        val timeStampMessageBean = queryOffLineFaultMessage(context, userId, companyId, sendTime)
        if (mateFaultMessageBean == null && timeStampMessageBean == null) {
            // Neither exists, so a new type 8 row stamped sendTime is inserted, with msgId built
            // from the long-connection login time followed by the company id.
            val faultMessageBean = MatterNotification()
            faultMessageBean.uid = userId
            faultMessageBean.companyId = companyId
            faultMessageBean.timestamp = sendTime
            faultMessageBean.msgType = 8
            faultMessageBean.msgId = BaseApplication.longConnectLoginTime + companyId
            getMatterNoticeDao(context)?.insertOrReplace(faultMessageBean)
        } else if (mateFaultMessageBean != null && timeStampMessageBean == null) {
            // Only the timeEnd row exists, so it is moved to sendTime and updated in place,
            // keeping its key.
            mateFaultMessageBean.uid = userId
            mateFaultMessageBean.companyId = companyId
            mateFaultMessageBean.timestamp = sendTime
            mateFaultMessageBean.msgType = 8
            mateFaultMessageBean.msgId = BaseApplication.longConnectLoginTime + companyId
            getMatterNoticeDao(context)?.update(mateFaultMessageBean)
        } else if (mateFaultMessageBean != null && timeStampMessageBean != null && timeEnd != sendTime) {
            // Both times already have a record, so when they differ the one at timeEnd is removed
            // and the one at sendTime is kept. If only the sendTime record exists, nothing changes.
            deleteFaultMsgByUid_CompanyIdBySendTime(context, userId, companyId, timeEnd)
        }
    }

    /**
     * 查询指定时间的离线故障消息
     *
     * @param companyId 公司id
     */
    fun queryOffLineFaultMessage(context: Context, userId: String?,companyId: String?, sendTime: Long): MatterNotification? {
        if (userId == null) return null
        // unique() returns null when nothing matches and throws if more than one row matches.
        return getMatterNoticeDao(context)?.queryBuilder()
                ?.where(MatterNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(MatterNotificationDao.Properties.Uid.eq(userId))
                ?.where(MatterNotificationDao.Properties.MsgType.eq(8))
                ?.where(MatterNotificationDao.Properties.Timestamp.eq(sendTime))
                ?.unique()
    }

    /**
     *  查询公司消息
     */
    fun queryMessageListByUid_CompanyIdBySendTime(context: Context?, userId: String?,companyId:String?,sendTime:Long,page:Int = 1): MutableList<MatterNotification>? {
        if (userId == null) return null
        // There is no message-type filter here, so rows of every type at or before sendTime come
        // back newest first, 35 to a page: page 1 gives rows 1 to 35, and page 2 skips 35 and
        // gives rows 36 to 70.
        return getMatterNoticeDao(context)?.queryBuilder()
                ?.where(MatterNotificationDao.Properties.CompanyId.eq(companyId))
                ?.where(MatterNotificationDao.Properties.Uid.eq(userId))
                ?.where(MatterNotificationDao.Properties.Timestamp.le(sendTime))
                ?.orderDesc(MatterNotificationDao.Properties.Timestamp)
                ?.offset((page-1)*35)
                ?.limit(35)
                ?.list()
    }

    /**
     * 根据用户id查消息列表
     */
    fun queryMatterNoticeListByUidByPage(context: Context?, userId: String?, page:Int = 1): MutableList<MatterNotification>? {
        if (userId == null) return null
        // Paged the same way as the company query, but across every company of the user and with
        // no time bound.
        return getMatterNoticeDao(context)?.queryBuilder()
                ?.where(MatterNotificationDao.Properties.Uid.eq(userId))
                ?.orderDesc(MatterNotificationDao.Properties.Timestamp)
                ?.offset((page-1)*35)
                ?.limit(35)
                ?.list()
    }

    companion object {

        /**
         * Without this JvmName the getter would compile to getInstance(), which clashes with the
         * companion function below, so Java callers see instance() for the property.
         */
        @get:JvmName("instance")
        val instance: MatterNotificationDaoOpe by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MatterNotificationDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): MatterNotificationDaoOpe = instance
    }
}

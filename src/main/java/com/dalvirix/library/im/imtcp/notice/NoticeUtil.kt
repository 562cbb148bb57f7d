/*
 * Keeps process-wide notification state in a singleton: fixed notification ids, per-company ids
 * stored in maps, the user's on/off switches and a NotificationManager that callers must assign.
 * Posting and cancelling both go through that manager and do nothing until it is set. It also
 * builds the ongoing service notification, picking its channel from the device's system name.
 */
package com.dalvirix.library.im.imtcp.notice

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.DeviceUtil

object NoticeUtil {

    private val chatChannelId = "dalvirixTcpChatId"

    private val chatChannelName = "消息通知"

    private val serviceChannelId = "dalvirixTcpService"
    /**
     * Used instead of serviceChannelId when DeviceUtil reports the system as OPPO.
     */
    private val oppoServiceChannelId = "oppoPush1"

    private val serviceChannelName = "担当服务"

    lateinit var manager: NotificationManager

    /**
     * Checked by showCustomNotification; while it is false nothing is posted. It starts as true
     * until set.
     */
    private var allowNotification = true

    private var allowVibration = true

    private var allowSound = true

    // The user's notification settings, set from PersonSettingCacheHolder.
    fun setAllowNotification(allow: Boolean) {
        allowNotification = allow
    }

    fun setAllowVibration(allow: Boolean) {
        allowVibration = allow
    }

    fun setAllowSound(allow: Boolean) {
        allowSound = allow
    }

    private var tagId = 10

    /**
     * Fixed notification ids; passing one to cancelNotificationByTagId removes the matching
     * notification.
     */
    private val systemTagId = 2
    private val serviceTagId = 3
    private val ticketTagId = 4
    private val trainTagId = 6
    private val matterTagId = 5
    private val generateManage = 7

    fun getSystemTagId(): Int {
        return systemTagId
    }

    fun getServiceTagId(): Int {
        return serviceTagId
    }

    fun getTicketTagId(): Int {
        return ticketTagId
    }

    fun getTrainTagId(): Int {
        return trainTagId
    }

    fun getMatterTagId(): Int {
        return matterTagId
    }


    private val chatTagId = 1


    /**
     * Per-company notification ids keyed by companyId; a repeated save overwrites the earlier id.
     */
    private val workTagIdMap: HashMap<String, Int> = hashMapOf()

    fun saveWorkTagId(companyId: String, tagId: Int) {
        workTagIdMap[companyId] = tagId
    }

    private val approvalTagIdMap: HashMap<String, Int> = hashMapOf()

    fun saveApprovalTagId(companyId: String, tagId: Int) {
        approvalTagIdMap[companyId] = tagId

    }

    fun getWorkTagIdByCompanyId(companyId: String): Int {
        // An unknown companyId falls back to 1, the same value as chatTagId, so it shares that
        // notification slot.
        return workTagIdMap[companyId] ?: 1
    }

    fun getApprovalTagIdByCompanyId(companyId: String): Int {
        return approvalTagIdMap[companyId] ?: 1
    }

    /**
     * Returns the notification without posting it; on Android 8 and later the chosen channel has
     * to exist for it to appear.
     */
    fun getForeServiceNotice(
        context: Context,
        smallIconId: Int = R.mipmap.icon,
        largeIconId: Int = R.mipmap.icon,
        titleText: String = "担当服务"
    ): Notification {
        var channelId = serviceChannelId
        // This is an exact, case-sensitive match on the string that DeviceUtil returns.
        if (DeviceUtil.getSystem(context) == "OPPO") {
            channelId = oppoServiceChannelId;
        }
        // Sound is cleared and the alert fires only once, so reposting with the same id to refresh
        // it stays silent.
        return NotificationCompat
            .Builder(context, channelId)
            .setContentTitle(titleText)
            .setContentText("运行中")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(smallIconId)
            .setLargeIcon(
                BitmapFactory
                    .decodeResource(
                        context.getResources(),
                        largeIconId
                    )
            )
            .setAutoCancel(true)
            .setSound(null)
            .setOnlyAlertOnce(true)
            .build()
    }

    fun cancelNotificationByTagId(tagId: Int) {
        // Skipping when manager is unassigned makes this a no-op instead of throwing an
        // UninitializedPropertyAccessException.
        if (::manager.isInitialized) {
            manager.cancel(tagId)
        }
    }

    /**
     * Ignored when manager is unassigned, notifications are turned off, or the notification is
     * null. Posting with an id already shown replaces that notification.
     */
    fun showCustomNotification(id: Int, customNotification: Notification?) {
        if (allowNotification && ::manager.isInitialized && customNotification != null) {
            manager.notify(id, customNotification)
        }
    }
}

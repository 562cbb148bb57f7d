// Stand-in for JPush's NotificationMessage (cn.jpush.android.api).
package cn.jpush.android.api

import java.io.Serializable

/** A notification; notificationExtras holds its extra values as JSON text. */
class NotificationMessage(@JvmField val notificationExtras: String?) : Serializable {
    override fun toString() = "NotificationMessage(extras=$notificationExtras)"
}

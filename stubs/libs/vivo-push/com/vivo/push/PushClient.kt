// Stand-in for Vivo Push's PushClient (com.vivo.push).
package com.vivo.push

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import java.util.UUID

/**
 * The app's vivo push switch. Turning push on gives the app a registration id (regId), which also
 * goes to the app's OpenClientPushMessageReceiver, the receiver subclasses declared in its
 * manifest; while push is on, messages can be delivered to them.
 */
class PushClient private constructor(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("vivo_push_stand_in", Context.MODE_PRIVATE)
    private var initialized = false

    val regId: String? get() = prefs.getString("reg_id", null)

    fun initialize() {
        initialized = true
    }

    /** Turns push on: state 0 once done, 1 if initialize() has not run. */
    fun turnOnPush(listener: IPushActionListener?) {
        if (!initialized) {
            listener?.onStateChanged(1)
            return
        }
        val id = regId ?: UUID.randomUUID().toString().also { prefs.edit().putString("reg_id", it).apply() }
        prefs.edit().putBoolean("push_on", true).apply()
        listener?.onStateChanged(0)
        send(Intent().putExtra(EXTRA_KIND, KIND_REG_ID).putExtra(EXTRA_REG_ID, id))
    }

    fun turnOffPush(listener: IPushActionListener?) {
        prefs.edit().putBoolean("push_on", false).apply()
        listener?.onStateChanged(0)
    }

    /** Delivers a tapped notification; false while push is off. */
    fun deliverNotificationClicked(message: UPSNotificationMessage): Boolean =
        deliver(Intent().putExtra(EXTRA_KIND, KIND_CLICKED).putExtra(EXTRA_MESSAGE, message))

    /** Delivers a pass-through message; false while push is off. */
    fun deliverTransmission(message: UnvarnishedMessage): Boolean =
        deliver(Intent().putExtra(EXTRA_KIND, KIND_TRANSMISSION).putExtra(EXTRA_MESSAGE, message))

    private fun deliver(intent: Intent): Boolean {
        if (!prefs.getBoolean("push_on", false)) return false
        send(intent)
        return true
    }

    private fun send(intent: Intent) {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
            ?.map { it.name }?.filter { name ->
                runCatching { OpenClientPushMessageReceiver::class.java.isAssignableFrom(Class.forName(name)) }.getOrDefault(false)
            }?.forEach { name -> context.sendBroadcast(Intent(intent).setClassName(context.packageName, name)) }
    }

    companion object {
        internal const val EXTRA_KIND = "vivo_kind"
        internal const val EXTRA_MESSAGE = "vivo_message"
        internal const val EXTRA_REG_ID = "vivo_reg_id"
        internal const val KIND_REG_ID = "reg_id"
        internal const val KIND_CLICKED = "clicked"
        internal const val KIND_TRANSMISSION = "transmission"
        private var instance: PushClient? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PushClient =
            instance ?: PushClient(context.applicationContext ?: context).also { instance = it }
    }
}

/*
 * Robolectric tests of push handling. Two tests call the factory_push and dd_base_plugin method
 * channels on a bare FlutterEngine the way Dart would, and check the answers. The third test
 * delivers an opened JPush notification and checks what it stores and which activity it starts.
 * The call extension sends one call from Dart, waits until the Answer records a success, error
 * code or notImplemented, and returns that value.
 */
package com.norrarix.dalvirix.factory_push

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.dravotia.jpush.DDJpushManager
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import android.os.Vibrator
import harness.AppHarness.app
import harness.AppHarness.await
import harness.AppHarness.idle
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Vendor push and JPush reaching the app, and the push and device channels Dart calls (jobs A8, K7). */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    /** One answer to a call sent as Dart sends it. */
    private class Answer : MethodChannel.Result {
        /**
         * Holds the success value, the error code, or the string notImplemented, whichever
         * arrived.
         */
        var value: Any? = null
        /**
         * Each of the three outcomes sets this flag, so the wait in call ends however the channel
         * answers.
         */
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = errorCode; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }
    }

    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null): Any? {
        val answer = Answer()
        dartExecutor.callFromDart(channel, method, args, answer)
        // Waits for the reply, since a handler may answer after callFromDart has returned.
        await { answer.done }
        return answer.value
    }

    @Test
    fun factoryPushHandsDartTheVendorToken() {
        val engine = FlutterEngine(app)
        // the device is no listed brand: the app registers with the default vendor (Xiaomi)
        assertEquals("no_support", engine.call("factory_push", "getSystem"))
        val token = engine.call("factory_push", "initFactoryPush") as String
        assertTrue(token.isNotBlank())
        // The token handed back to Dart is the same one kept as the user's current push token.
        assertEquals(token, UserHolder.currentPushToken)
        // ended (as on logout), the vendor delivers nothing more
        assertEquals(null, engine.call("factory_push", "endFactoryPush"))
        // After endFactoryPush the vendor client refuses to deliver a message.
        assertFalse(MiPushClient.deliverNotification(app, MiPushMessage(), false))
    }

    @Test
    fun ddBasePluginAnswersDeviceCalls() {
        val engine = FlutterEngine(app)
        val id = engine.call("dd_base_plugin", "getDeviceId") as String
        val header = engine.call("dd_base_plugin", "getHeader") as Map<*, *>
        // The header's deviceId and appVersion must match the separate getDeviceId and
        // getVersionName answers.
        assertEquals(id, header["deviceId"])
        assertEquals("android", header["platform"])
        assertEquals(header["appVersion"], engine.call("dd_base_plugin", "getVersionName"))
        // Sends one ping to localhost with a 500 ms timeout; the answer must report one sent and a
        // non-blank ip.
        val ping = engine.call("dd_base_plugin", "ping", mapOf("host" to "localhost", "count" to 1, "timeoutMs" to 500)) as Map<*, *>
        assertEquals(1, ping["sent"])
        assertTrue((ping["ip"] as String).isNotBlank())
        assertEquals(null, engine.call("dd_base_plugin", "playNotificationSoundVibrate"))
        // The call itself returns null, and afterwards the device's vibrator is vibrating.
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test
    fun anOpenedJPushNotificationOpensTheHome() {
        DDJpushManager.init(app) {}
        // The notification's extra is itself a JSON string. Opening the notification stores that
        // inner string under jpushData.
        JPushInterface.deliverNotification(app, NotificationMessage("""{"extra":"{\"route\":\"/approve-detail\"}"}"""), true)
        idle()
        assertEquals("{\"route\":\"/approve-detail\"}", ObjectStore.get("jpushData"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("dalvirix.jpush.main.action", started.action)
        // The started intent names only an action, so it is resolved through the package manager
        // to check that the Flutter home handles it.
        assertEquals(FlutterHomeMultiActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
    }
}

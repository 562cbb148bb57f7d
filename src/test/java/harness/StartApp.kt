package harness

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric, its host (the README's start command): the Application from the
 * manifest, the server replacements, a user of the store signed in if asked (-Dstart.user=u1001), then the launcher activity (if the manifest names one) with the
 * main looper run to idle; then, if asked, a route (-Dstart.route=/group/path) or an activity
 * (-Dstart.activity=full.ClassName) with extras (-Dstart.extras=key=value,key2=value2). The screen
 * on top is saved at phone size (1080x2340) as target/screen.png and the activity stack as target/activities.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class StartApp {
    private val stack = ArrayList<Activity>()

    @Test
    fun start() {
        val servers = AppHarness.startServers()
        println("servers: api ${servers.apiUrl} token ${servers.tokenUrl} im ${servers.imUrl} web ${servers.webUrl}")
        System.getProperty("start.user")?.let { AppHarness.signIn(servers, it) }
        val app = AppHarness.app
        // on Wi-Fi, as a device holds it: a sticky broadcast, delivered to each receiver as it registers
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).apply { setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi) }
        @Suppress("DEPRECATION") app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launcher != null) follow(launcher)
        val extras = Bundle().apply {
            System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
                val (k, v) = it.split("=", limit = 2)
                putString(k, v)
            }
        }
        System.getProperty("start.route")?.let {
            ARouter.getInstance().build(it).with(extras).navigation(app)
            follow(AppHarness.startedIntent())
        }
        System.getProperty("start.activity")?.let {
            follow(Intent().setClassName(app, it).putExtras(extras))
        }
        val top = stack.lastOrNull { !it.isFinishing } ?: error("no screen was opened")
        val view = top.window.decorView
        val metrics = top.resources.displayMetrics
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/activities.txt").writeText(stack.joinToString("\n") {
            it.javaClass.name + if (it.isFinishing) " (finished)" else ""
        } + "\n")
        println("top: ${top.javaClass.name}; screen saved to target/screen.png, stack to target/activities.txt")
        servers.shutdown()
    }

    /** Starts the activity of [intent] and every activity it starts in turn, as the system would. */
    private fun follow(intent: Intent) {
        var next: Intent? = intent
        while (next != null) {
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            stack += Robolectric.buildActivity(type, next).setup().get()
            // screens that start the next one after a delay (the splash waits 1.5 s) get their time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // the servers answer on other threads: 2 s of real time for the answers to reach the screen
            repeat(40) { Thread.sleep(50); AppHarness.idle() }
            next = shadowOf(AppHarness.app).nextStartedActivity ?: stack.last().let { shadowOf(it).nextStartedActivity }
        }
    }
}

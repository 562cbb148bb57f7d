package harness

import android.content.Context
import com.norrarix.dalvirix.AppApplication
import org.robolectric.shadows.ShadowProcess

/**
 * The application the tests run: the app's own AppApplication, whose init() the tests go through;
 * it only names the process first, as Android would.
 */
class HarnessApp : AppApplication() {
    override fun attachBaseContext(base: Context?) {
        AppProcess.name(base!!.packageName)
        AppProcess.forgetLastTap()
        super.attachBaseContext(base)
    }
}

/**
 * Android names the app's main process after its package, and BaseApplication reads that name from
 * /proc/<pid>/cmdline before it initialises. Under Robolectric the pid is 0; this points it at a
 * small process of this machine that carries the package's name, once per JVM.
 */
object AppProcess {
    private var process: Process? = null

    @Synchronized
    fun name(packageName: String) {
        val p = process ?: ProcessBuilder("bash", "-c", "exec -a $packageName cat").start().also { process = it }
        ShadowProcess.setPid(p.pid().toInt())
    }

    /**
     * A new process has tapped nothing yet. The app's double-tap guard keeps the last tapped id in a
     * static that outlives a test under Robolectric, so a test's first tap on an id within 500 ms of the
     * previous test's last tap on it was dropped; it starts empty for each test's app.
     */
    fun forgetLastTap() {
        Class.forName("com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener\$Companion")
            .getDeclaredField("lastClickViewId").apply { isAccessible = true }.setInt(null, 0)
    }
}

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
}

package harness

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.ddbeslibrary.base.BaseApplication
import org.robolectric.shadows.ShadowProcess

/**
 * The application the tests run until the app shell's AppApplication is in the build: it does the
 * part of AppApplication.init() that the core needs (the route tables).
 */
class HarnessApp : BaseApplication() {
    override fun attachBaseContext(base: Context?) {
        AppProcess.name(base!!.packageName)
        super.attachBaseContext(base)
    }

    override fun init() {
        ARouter.init(this)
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

/*
 * Base Application that sets up process-wide state and keeps it in companion-object globals that
 * other code reads and writes, such as network state, IM token, permission letters and current
 * activity name. onCreate sets the contexts, download directory and environment in every process,
 * then reads the process name from /proc and stops unless it is the main process. In the main
 * process it then configures logging, AutoSize and UserHolder, calls the subclass init(), creates
 * the single-thread executor and warms up AppOkHttp. initConfig is a separate step, guarded by a
 * flag and the same process check, that registers this app with the picture selector.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.isDebug
import com.norrarix.common.base.resetEnv
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.request.interceptor.FormatLogger
import com.norrarix.ddbeslibrary.service.LocationService
import com.norrarix.ddbeslibrary.utils.AppOkHttp
import com.norrarix.ddbeslibrary.utils.DOWNLOAD_DIR
import com.norrarix.ddbeslibrary.utils.image.PictureSelectorEngineImp
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.miravia.lib.cachedweb.LogUtil
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import timber.log.Timber

/**
 * Implements IApp so the picture selector can get the context and engine, and
 * CameraXConfig.Provider so CameraX runs on the Camera2 default config.
 */
abstract class BaseApplication : MultiDexApplication(), IApp, CameraXConfig.Provider {
    /**
     * Assigned once in onCreate behind an isInitialized check.
     */
    lateinit var context: Context

    companion object {
        /**
         * Set when main-process initialisation starts.
         */
        private var start = 0L

        var hasInitBugly = false

        var tcpImServiceIsRunning = false

        /**
         * Stays null until onCreate reaches its end in the main process, so secondary processes
         * never get an executor.
         */
        var singleThreadExecutor: ExecutorService? = null

        private val approveStatusMap = HashMap<String, Int>()

        val approCacheMap = HashMap<String, String>()

        //获取ImToken
        var imToken = ""

        /**
         * The JvmName on the generated setter avoids a JVM signature clash with the explicit
         * setTotalPermission below; the other renamed accessors in this object do the same for
         * their explicit get/set functions.
         */
        @set:JvmName("totalPermissionValue")
        var totalPermission = ""
            private set

        var reConnectedToGetOffLineSessionList = false

        //网络状态，是否需要获取过期网关列表，离线消息
        @set:JvmName("preFileSdkInitIsOkValue")
        var preFileSdkInitIsOk = false

        fun setPreFileSdkInitIsOk(ok: Boolean) {
            preFileSdkInitIsOk = ok
        }

        /** The admin permission letters of the current team, as the work page reports them. */
        fun setTotalPermission(permission: String) {
            totalPermission = permission
        }

        /** Whether the offline session list (and the notice one) still has to be fetched. */
        var needGetOffLineSessionList = true
        var needGetOffLineNoticeSessionList = true

        /** Taps on the message tab in a row (a second tap scrolls to the next unread session). */
        var sessionMoveToInt = 0

        //预初始化上传下载腾讯云文件服务器服务用到了

        fun getApproveTag(tag: Int): Int {
            // Tags 1 to 3 map to drawables; any other value, e.g. 0 or 4, gives 0, which is not a
            // valid resource id.
            return when (tag) {
                1 -> R.drawable.ic_work_offline
                2 -> R.drawable.ic_work_out
                3 -> R.drawable.ic_work_goout
                else -> 0
            }
        }

        /**
         * -1 until setCurrentNetState or the property setter is first called.
         */
        @get:JvmName("currentNetStateValue")
        @set:JvmName("currentNetStateValue")
        var currentNetState: Int = -1

        fun setCurrentNetState(state: Int) {
            currentNetState = state
        }

        var currentNetType: String = ""

        var needGetImToken = true

        @get:JvmName("longConnectLoginTimeValue")
        var longConnectLoginTime: String = "0"

        fun getLongConnectLoginTime(): String = longConnectLoginTime

        //判断重新长链接的时间，连接时间更新，不是请求服务器请求次数

        @SuppressLint("StaticFieldLeak")
        @get:JvmName("norraRixContextValue")
        lateinit var norraRixContext: Context

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has assigned
         * norraRixContext.
         */
        fun getNorraRixContext(): Context = norraRixContext

        /**
         * Handler() with no arguments binds to the Looper of the calling thread, so the first
         * access must happen on the main thread for posts to reach it.
         */
        @get:JvmName("mainThreadHandlerValue")
        val mMainThreadHandler: Handler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Handler()
        }

        fun getMMainThreadHandler(): Handler = mMainThreadHandler

        /**
         * Set only after a main-process initConfig completes; in other processes it stays false.
         */
        private var hasInitConfig = false
        @get:JvmName("currentActivityValue")
        @set:JvmName("currentActivityValue")
        var currentActivity = ""

        fun getCurrentActivity(): String = currentActivity

        fun setCurrentActivity(name: String) {
            currentActivity = name
        }

    }

    /**
     * Reads norraRixContext, so it must not be touched before onCreate has set it.
     */
    val locationService: LocationService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        Timber.i("locationService......start.....")
        LocationService(norraRixContext)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installs the secondary dex files before onCreate runs and loads any further classes.
        MultiDex.install(this)
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate() {
        super.onCreate()
        // Guards against reassigning the contexts if onCreate runs a second time on the same
        // instance.
        if (!::context.isInitialized) {
            context = this
            norraRixContext = applicationContext
        }

        // Falls back to internal cache when external storage is unavailable, e.g.
        // "<cacheDir>/dalvirix/download".
        DOWNLOAD_DIR = (externalCacheDir ?: cacheDir).absolutePath + "/dalvirix/download"
        // The environment is set before the process check, so every process gets it. (MMKVUtil keeps
        // its values in SharedPreferences and needs no native MMKV start-up.)

        resetEnv()

        //解决启动多个进程的问题
        val currentProcessName = getProcessName(android.os.Process.myPid())
        // Only the main process is named exactly after the package; a process such as
        // "<package>:push" differs, and so does a null name from a failed /proc read, so both
        // return here.
        val packageName = norraRixContext.packageName
        if (currentProcessName != packageName) {
            LogUtil.showLog("不是主进程，不再执行初始化application")
            return
        }

        // The crash screen is installed only in debug builds.
        if (isDebug()) {
            CustomActivityOnCrash.install(norraRixContext)
        }

        start = System.currentTimeMillis()
        LogUtil.debug = isDebug()
        FormatLogger.setShowLog(isDebug())

        if (isDebug()) {
            // Registers the tags for LogUtil debug output; in release builds no tags are added.
            LogUtil.addDebugTags(
                "base++",
                "base_a_",
                "base_f_",
                "IM__>>",
                "cache__>>",
                "file_up__",
                "pushLib__",
                "rsp__",
                "msg__",
                "net__",
                "app_okhttp__",
                "requestTime__",
                "MkWebView",
                "ct_log"
            )
        }

        // AutoSize and UserHolder are set up before the subclass init(), so init() can rely on
        // both.
        initAutoSize()
        initCache()
        init()

        // Created after init(), so init() cannot use singleThreadExecutor yet.
        singleThreadExecutor = Executors.newSingleThreadExecutor()
        initAppOkHttp()
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; the trim removes characters up to the space,
     * including the trailing NUL separators. Returns null on an empty file or on any Throwable,
     * and the reader is closed in every case.
     */
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }

    private fun initAppOkHttp() {
        AppOkHttp.warmUp()
    }

    abstract fun init()

    override fun getAppContext(): Context = this
    override fun getPictureSelectorEngine(): PictureSelectorEngine {
        return PictureSelectorEngineImp()
    }

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    /**
     * Safe to call repeatedly: only the first main-process call does the work, while calls in
     * other processes repeat the /proc read each time.
     */
    fun initConfig() {
        if (hasInitConfig) {
            return
        }
        //不支持多进程
        val currentProcessName = getProcessName(android.os.Process.myPid())
        if (currentProcessName != getPackageName()) {
            LogUtil.showLog("不是主进程，不再执行初始化application")
            return
        }
        initPush()
        // Registers this application as the IApp host for the picture selector.
        PictureAppMaster.getInstance().setApp(this)
        hasInitConfig = true
    }

    private fun initCache() {
        UserHolder.init()
    }

    private fun initAutoSize() {
        val instance = AutoSizeConfig.getInstance()

        instance.setCustomFragment(true)

        // Sets up AutoSize in a way meant to work when the app runs several processes.
        AutoSize.initCompatMultiProcess(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android calls onTerminate only in emulated environments, so ARouter is not destroyed on
        // real devices.
        ARouter.getInstance().destroy()
    }

    private fun initPush() {

    }
}

/*
 * Hosts one Flutter route in its own activity, backed by an engine that EngineBindings picks by
 * route name. open puts the route into ObjectStore under "route_name" and into the intent, then
 * starts the activity. The lazy bindings takes the route back out of ObjectStore, falling back to
 * "/splash-page". Back presses and EventCloseFlutterEngine events call Flutter's back method
 * through MethodChannelManager, and the activity acts on its answer. EventBus registration, engine
 * attachment and AppManager tracking begin in onCreate and end in onDestroy.
 */
package com.norrarix.dalvirix.flutter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norrarix.common.util.CacheHelper
import com.norrarix.common.util.ObjectStore
import com.norrarix.dalvirix.flutter.mutiengine.EngineBindings
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventCheckTimeUpdate
import com.norrarix.flutter.EventCloseFlutterEngine
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import me.jessyan.autosize.internal.CancelAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class FlutterMultiActivity : FlutterFragmentActivity(), CancelAdapt {

    companion object {

        /**
         * Opens routeName from context, as open(routeName) does from the last tracked activity.
         */
        fun open(context: Context, routeName: String) {
            // ObjectStore feeds bindings, while the extra feeds destroyEngine, so both must carry
            // the same route.
            ObjectStore.add("route_name", routeName)
            val intent = Intent(context, FlutterMultiActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("route_name", routeName)
            context.startActivity(intent)
        }

        fun open(routeName: String) {
            // With no tracked activity, or a null last one, nothing is stored or started; last()
            // is the most recently added.
            val activity = AppManager.single_instance.allActivity.run {
                if (isNullOrEmpty()) {
                    return
                }
                last()
            } ?: return
            ObjectStore.add("route_name", routeName)
            val intent = Intent(activity, FlutterMultiActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("route_name", routeName)
            activity.startActivity(intent)
        }
    }

    /**
     * Starts at 0, so the first qualifying back press always shows the toast.
     */
    private var exitTime: Long = 0

    /**
     * Null until bindings is first read; compared with EventCloseFlutterEngine.name and pushed as
     * currentRoute on resume.
     */
    private var pointName: String? = null

    fun setPointName(pointName: String?) {
        this.pointName = pointName
    }

    /**
     * Lazy, so the ObjectStore entry is consumed once, on the first read from provideFlutterEngine
     * or attach.
     */
    private val bindings: EngineBindings by lazy {
        val initialPoint = (ObjectStore.remove("route_name") as? String)
            ?: "/splash-page"
        setPointName(initialPoint)
        // The cache id comes from the route, so each route gets its own cached engine.
        EngineBindings(this, initialPoint, FlutterConstant.getCacheId(initialPoint))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        AppManager.single_instance.addActivity(this)
        bindings.attach()


    }

    override fun onResume() {
        super.onResume()
        pointName?.let {
            Timber.i("flutter 当前的 currentRoute： $it")
            // Flutter is told which route is in front each time this activity resumes.
            MethodChannelManager.currentRoute = it
        }
        EventBus.getDefault().post(EventCheckTimeUpdate())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return bindings.engine
    }

    @Subscribe
    fun closeCurrentEngine(event: EventCloseFlutterEngine) {
        Timber.i("closeCurrentEngine 当前的 currentRoute： $pointName , ${event.name}")
        // Events for other routes are ignored, so only the matching activity closes.
        if (event.name == pointName) {
            MethodChannelManager.invokeFlutterWithBack(
                FlutterConstant.flutterBackPage,
                emptyMap(),
                object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        // The engine is destroyed and the activity finished only on success; error
                        // or notImplemented leaves both open.
                        destroyEngine()
                        this@FlutterMultiActivity.finish()
                    }

                    override fun error(
                        errorCode: String,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                    }

                    override fun notImplemented() {}
                }
            )
        }
    }

    @SuppressLint("RtlHardcoded")
    override fun onBackPressed() {
        // Example: time recorded at T; presses at T+500 and T+1000 are both dropped, because each
        // drop moves the time forward.
        if (System.currentTimeMillis() - CacheHelper.globalBackListenerTime < 800) {
            CacheHelper.globalBackListenerTime = System.currentTimeMillis()
            return
        }
        // With more than two tracked activities the plain back behaviour applies and Flutter is
        // not asked.
        if (AppManager.single_instance.allActivity.size > 2) {
            super.onBackPressed()
        } else {
            // "/qr-code" finishes but still goes on to call Flutter's back method below.
            if (pointName == "/qr-code") {
                finish()
            }
            Timber.i("onBackPressed:  flutter 当前的 currentRoute： $pointName")
            MethodChannelManager.invokeFlutterWithBack(
                FlutterConstant.flutterBackPage,
                emptyMap(),
                object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        // Only a result of 1 leads to exit handling; a press within 2000 ms of the
                        // toast sends the user to the home screen instead of finishing.
                        if (result == 1) {
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                toast(this@FlutterMultiActivity, "再按一次返回键退出")
                                exitTime = System.currentTimeMillis()
                            } else {
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.addCategory(Intent.CATEGORY_HOME)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun error(
                        errorCode: String,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                    }

                    override fun notImplemented() {}
                })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Detaching here balances attach in onCreate; AppManager then stops tracking this
        // activity.
        bindings.detach()
        AppManager.single_instance.finishActivity(this)
    }

    private fun destroyEngine() {
         // Resolves the same cache id as bindings, defaulting to "/splash-page"; a missing engine
         // is only logged.
         intent.getStringExtra("route_name")
             .run {
                 if (this == null) {
                     "/splash-page"
                 } else {
                     this
                 }
             }.let { FlutterEngineCache.getInstance().get(FlutterConstant.getCacheId(it).toString()) }
             .run {
                 if (this == null) {
                     Timber.i("Engine 没有了？")
                 } else {
                     this.destroy()
                 }
             }
    }
}

// Stand-in for AndroidAutoSize's AutoSize entry point (me.jessyan.autosize).
package me.jessyan.autosize

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Rescales the display density of each screen that implements CustomAdapt, so that the screen's
 * width or height spans the design size it names; CancelAdapt screens, and every other screen,
 * get the system density back.
 */
object AutoSize {
    private var systemDensity = 0f
    private var systemScaledDensity = 0f
    private var systemDensityDpi = 0
    private var registered = false

    @JvmStatic
    fun initCompatMultiProcess(context: Context) {
        val app = context.applicationContext as? Application ?: return
        val metrics = Resources.getSystem().displayMetrics
        systemDensity = metrics.density
        systemScaledDensity = metrics.scaledDensity
        systemDensityDpi = metrics.densityDpi
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                adapt(activity, activity)
                if (AutoSizeConfig.getInstance().isCustomFragment && activity is FragmentActivity) {
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        object : FragmentManager.FragmentLifecycleCallbacks() {
                            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                                if (f is CustomAdapt || f is CancelAdapt) adapt(f, activity)
                            }
                        }, true
                    )
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) = adapt(activity, activity)
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun adapt(target: Any, activity: Activity) {
        val metrics = activity.resources.displayMetrics
        // Only CustomAdapt screens are scaled here. A screen that implements neither interface
        // gets the system density back, whereas AndroidAutoSize scales such screens to the global
        // design size taken from the manifest meta-data.
        if (target is CustomAdapt && target !is CancelAdapt && target.getSizeInDp() > 0f) {
            val screen = Resources.getSystem().displayMetrics
            val px = if (target.isBaseOnWidth()) screen.widthPixels else screen.heightPixels
            val density = px / target.getSizeInDp()
            val scale = if (systemDensity > 0f) systemScaledDensity / systemDensity else 1f
            apply(metrics, density, density * scale, (density * DisplayMetrics.DENSITY_DEFAULT).toInt())
            apply(activity.application.resources.displayMetrics, density, density * scale,
                (density * DisplayMetrics.DENSITY_DEFAULT).toInt())
        } else if (systemDensity > 0f) {
            apply(metrics, systemDensity, systemScaledDensity, systemDensityDpi)
            apply(activity.application.resources.displayMetrics, systemDensity, systemScaledDensity, systemDensityDpi)
        }
    }

    private fun apply(metrics: DisplayMetrics, density: Float, scaledDensity: Float, dpi: Int) {
        metrics.density = density
        metrics.scaledDensity = scaledDensity
        metrics.densityDpi = dpi
    }
}

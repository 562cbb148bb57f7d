package com.belrizo.work

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import harness.AppHarness
import org.robolectric.Shadows.shadowOf

/** Reading what a work screen shows. */
object WorkScreens {
    /** Every text the screen shows, its lists laid out at full length. */
    fun texts(activity: Activity): List<String> {
        // laid out at a screen's size (twice, so that pagers attach their pages and lists fill them)
        val root = activity.window.decorView
        repeat(2) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2400)
            AppHarness.idle()
        }
        return collect(root)
    }

    /** The texts under [root], its lists laid out at full length. */
    fun texts(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, 1080, root.measuredHeight)
        return collect(root)
    }

    private fun collect(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The view showing exactly [text]. */
    fun withText(activity: Activity, text: String): View {
        texts(activity)
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return checkNotNull(find(activity.window.decorView)) { "nothing shows \"$text\"" }
    }

    /** Taps [text] where the screen handles it: the text itself or the row that holds it. */
    fun click(activity: Activity, text: String) {
        var v: View = withText(activity, text)
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        AppHarness.click(v)
    }

    /** The address the screen's web page was loaded from. */
    fun webUrl(activity: Activity): String? {
        fun find(v: View): WebView? {
            if (v is WebView) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }
}

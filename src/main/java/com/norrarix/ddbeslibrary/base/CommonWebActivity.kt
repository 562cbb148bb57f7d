/*
 * Hosts one CommonWebFragment in fl_container, built from intent extras, and resizes the layout
 * root when the soft keyboard shrinks the visible window frame. initView must run before onResume
 * registers the global layout listener, because onGlobalLayout reads mChildOfContent and
 * frameLayoutParams, which initView sets. Back presses go to the fragment through
 * OnCommonWebCallback, and a second press within two seconds finishes the activity. The fragment
 * is tagged "cwf" so result delivery and teardown can find it, and saved fragment state is dropped
 * so the fragment is never restored from the Bundle.
 */
package com.norrarix.ddbeslibrary.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.CacheHelper
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.databinding.ActivityCommonWebLayoutBinding
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.ScreenUtils

@Route(path = "/dalvirixLib/common_web_activity")
class CommonWebActivity : MyUseBindingActivity<ActivityCommonWebLayoutBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener {
    lateinit var mChildOfContent: View
    /**
     * Last measured height below the visible frame; it starts at 0, so the first layout with a
     * nonzero value triggers a resize.
     */
    private var usableHeightPrevious = 0
    lateinit var frameLayoutParams:FrameLayout.LayoutParams
    private var commonWebFragment: CommonWebFragment? = null
    private var backListener: OnCommonWebCallback? = null
    /**
     * Time of the last back press sent to the fragment; it starts at 0, so the first press is
     * always sent.
     */
    private var startTime: Long = 0

    private var companyId = ""
    private var isShowBack = 0

    private var statusHeight = 0

    companion object {
        /**
         * Set from the "type" extra in initView; because it lives in the companion object, all
         * instances share it and the last activity to run initView wins.
         */
        var locationType = ""
            private set
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_common_web_layout
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCommonWebLayoutBinding {
        return ActivityCommonWebLayoutBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        // A modelType of 1 selects landscape and pads the container's left side by the notch
        // height, using 100 px when the height comes back as 0 or less.
        if (intent.getIntExtra("modelType", 0) == 1) {
            if (ImmersionBar.hasNotchScreen(this)) {
                showLog("存在刘海")
                var notchHeight = ImmersionBar.getNotchHeight(this)
                if (notchHeight > 0) {
                    showLog("存在刘海，需要设置padding $notchHeight")
                } else {
                    showLog("存在刘海，未获取到刘海高度")
                    notchHeight = 100
                }
                findViewById<FrameLayout>(R.id.fl_container).setPadding(notchHeight, 0, 0, 0)
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initView() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // Converts the status bar height from pixels to dp.
        statusHeight = ScreenUtils.px2dip(this, ScreenUtils.getStatusBarHeight2(this))
        val paramsUrl = intent.getStringExtra("paramsUrl") ?: ""
        companyId = intent.getStringExtra("companyId") ?: ""
        locationType = intent.getStringExtra("type") ?: ""
        isShowBack = intent.getIntExtra("backspaceKey", 0)
        val pageTitle = intent.getStringExtra("titleName")
        val pageInfo = intent.getStringExtra("pageInfo") ?: ""
        val isNoticeWeb = intent.getBooleanExtra("isNoticeWeb", false)
        commonWebFragment =
            CommonWebFragment.newInstance(
                paramsUrl,
                companyId,
                isShowBack,
                pageTitle ?: "",
                pageInfo,
                isNoticeWeb
            )
        backListener = commonWebFragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The "cwf" tag is how onActivityResult and onDestroy look the fragment up again.
        beginTransaction.replace(R.id.fl_container, commonWebFragment!!, "cwf")
        beginTransaction.commitAllowingStateLoss()
        // The first child of android.R.id.content is the root of the inflated layout, the view
        // whose height the keyboard handling changes.
        mChildOfContent = (findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
        autoUpdateView2()
    }

    /**
     * android监听软键盘弹起顶起页面自己设置的底部按钮布局一并上移
     */
    fun autoUpdateView2() {
        val frameLayoutParams = mChildOfContent.layoutParams
        // The cast holds because android.R.id.content is a FrameLayout, so its children carry
        // FrameLayout.LayoutParams.
        this.frameLayoutParams = frameLayoutParams as FrameLayout.LayoutParams
    }

    override fun onResume() {
        super.onResume()
        // The listener is added in onResume and removed in onPause, so resizing happens only while
        // the activity is in the foreground.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        possiblyResizeChildOfContent2()
    }

    override fun onPause() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onPause()
    }

    private fun possiblyResizeChildOfContent2() {
        val usableHeightNow = computeUsableHeight2()
        showLog("now =$usableHeightNow ,pre = $usableHeightPrevious")
        if (usableHeightNow != usableHeightPrevious) {
            val rootViewHeight = mChildOfContent.rootView.height
            showLog("容器父布局高度为 $rootViewHeight 虚拟部分占据高度为 $usableHeightNow")
            // Example: with a root height of 2400 and 900 px hidden below the frame, 900 > 600, so
            // the height becomes 1500; with 130 px hidden, 130 ≤ 600, so it becomes -1, which is
            // MATCH_PARENT.
            val usableHeightSansKeyboard = if (usableHeightNow > rootViewHeight / 4) {
                rootViewHeight - usableHeightNow
            } else {
                -1
            }
            
            showLog("容器布局新的高度为=$usableHeightSansKeyboard")

            frameLayoutParams.height = usableHeightSansKeyboard
            mChildOfContent.requestLayout()
            // Saving the value means a later layout pass with the same height does nothing, so
            // requestLayout does not run again on every pass.
            usableHeightPrevious = usableHeightNow
        }
    }

    /** Height of the screen area below the visible window frame. */
    private fun computeUsableHeight2(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        ScreenUtils.getScreenSize(this)
        ScreenUtils.getDisplayScreenSize(this)
        val h = ScreenUtils.getScreenRealHeight(this)
        // The real screen height minus the frame's bottom edge, for example 2400 − 1500 = 900
        // while the keyboard is open.
        return h - r.bottom
    }

    override fun onBackPressed() {
        val newTime = System.currentTimeMillis()
        // Example: a press at t=10000 with startTime 0 goes to the fragment; a second press at
        // 11500 is only 1500 ms later, so super finishes the activity.
        if (newTime - startTime > 2000) {
            startTime = newTime
            backListener?.goBack()
            CacheHelper.setGlobalBackListenerTime(System.currentTimeMillis())
        } else {
            super.onBackPressed()
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Losing window focus tells the fragment to pause its web content.
            commonWebFragment?.notifyWebOnPause()
        }
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to the tagged fragment first, then to the superclass.
        supportFragmentManager.findFragmentByTag("cwf")?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 默认设置了保存activity fragment层级
     */
    private fun clearFragmentTag(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        showLog("------>onConfigurationChanged<------------")
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // The fragment is removed before super.onDestroy; afterwards, if the back key extra was 1,
        // a refresh event is posted with companyId.
        val fragment = supportFragmentManager.findFragmentByTag("cwf")
        if (fragment != null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.remove(fragment)
            beginTransaction.commitAllowingStateLoss()
        }
        super.onDestroy()
        if (isShowBack == 1) {
            Loggerr.i("切换公司测试", "=金蝶相关=发送了刷新入口未读数指令===")
            EventBusUtils.sendEvent(EventBusEvent("refresh_kingdee_apr_wait", companyId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (clearFragmentTag()) {
            // Removing the saved fragments entry stops FragmentManager from recreating the old
            // fragment, so initView adds a fresh one instead.
            outState.remove("android:support:fragments")
        }
    }

}

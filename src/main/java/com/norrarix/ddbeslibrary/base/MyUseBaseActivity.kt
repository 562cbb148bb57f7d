/*
 * Base activity that sets up the shared toolbar, loading dialog and logout dialog for the pages
 * built on it. onCreate reads the stored imei, creates the immersion bar and loading dialog, and
 * looks up the toolbar child views when showToolBar() is true. It then calls initImmersion,
 * initView and initLogic, in that order. The isRunning flag is false between onPause and onResume;
 * while it is false, show requests are dropped and dismiss requests wait for onResume. On an
 * "im_login_multi" event a one-button logout dialog appears, and confirming it clears
 * notifications and the user and company holders and then posts EventLoginOut.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.widget.LoadingView
import com.norrarix.flutter.EventLoginOut
import com.miravia.lib.cachedweb.LogUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 合并base公共方法
 */
abstract class MyUseBaseActivity : MyBaseActivity() {
    /**
     * Assigned only in initTitle, so it stays null when the page has no toolbar.
     */
    var commonToolBarId: LinearLayout? = null
        private set
    /**
     * These toolbar children are found in initTitle; when there is no toolbar they stay null, and
     * every setter below then does nothing because each uses a safe call.
     */
    private var iv_left: ImageView? = null
    private var tv_leftTitle: TextView? = null
    private var tv_title: TextView? = null
    private var subheadTv: TextView? = null
    protected var tv_rightTitle: TextView? = null
    protected var iv_rightTitle: ImageView? = null
    var iv_right_dot: View? = null
    var iv_rightTitle2: ImageView? = null
    var toolbar_line: View? = null
    var titleBarLoadingText: View? = null

    private var freeClaimTvToolbarRight: TextView? = null
    private var toolBarMemberCount: TextView? = null
    private var toolBarDistrubIcon: ImageView? = null

    private var logoutDialog: AlertDialog? = null
    private var mLoadingDialog: LoadingView? = null
    /**
     * Read once when the activity is constructed and never refreshed; it is the empty string when
     * UserHolder has no id.
     */
    var userId: String = UserHolder.getUserId() ?: ""

    /** The signed-in user's token, as [getAccessToken] gives it. */
    @get:JvmName("accessTokenValue")
    protected val accessToken: String?
        get() = getAccessToken()

    /** [getUserId_2] in property form. */
    val userId_2: String
        @JvmName("userId2Value") get() = getUserId_2()
    private val userToken: String? = UserHolder.getUserToken()
    /**
     * Starts empty and is replaced in initConfig only when the stored "imei" value is neither
     * blank nor empty.
     */
    var imei: String? = ""
    private var mToolbar: Toolbar? = null
    /**
     * Set to this partway through onCreate and nulled in onDestroy; the loading and logout dialogs
     * depend on it.
     */
    var mContext: Context? = null
        private set
    @JvmField var mImmersionBar: ImmersionBar? = null
    /**
     * Returned by getToolBarResId, so every page built on this class uses the common toolbar
     * layout.
     */
    private val toolBarResId: Int = R.layout.layout_common_toolbar
    private var savedInstanceState: Bundle? = null

    /**
     * 设置标题内容
     * */
    open fun setPageTitle(title: String) {
        // A title longer than 12 characters keeps its first 11 and gets "...": a 15-character
        // title shows as 14 characters, while a 12-character title is shown whole.
        if (title.length > 12) {
            tv_title?.let {
                it.text = title.substring(0, 11) + "..."
            }
        } else {
            tv_title?.let {
                it.text = title
            }
        }
        tv_title?.visibility = View.VISIBLE
    }
    open fun setMemberCount(membersSize: Int) {
        toolBarMemberCount?.visibility = View.VISIBLE
        // Shows the count in brackets, for example 5 becomes "(5)".
        toolBarMemberCount?.text = "($membersSize)"
    }

    open fun showDistrubStatus(opened: Boolean) {
        toolBarDistrubIcon?.visibility = if (opened) View.VISIBLE else View.GONE
    }

    fun showTitleLoading() {
        titleBarLoadingText?.visibility = View.VISIBLE
    }

    fun hideTitleLoading() {
        titleBarLoadingText?.visibility = View.GONE
    }

    /**
     * 获取Token*/
    fun getAccessToken(): String? {
        return UserHolder.getAccessToken()
    }

    fun getUserName(): String? {
        return UserHolder.getCurrentUser()?.name
    }

    fun getUserId_2(): String {
        return userId
    }

    /**
     *设置为不可以点击
     */
    fun setCenterTitleNoClick() {
        tv_title?.run {
            isClickable = false
            setOnClickListener(null)
        }
    }

    /**
     * 显示加载弹窗
     * */
    fun getLoadingDialog(text: String, outSideCancelable: Boolean) {
        // Between onPause and onResume the request is dropped, not queued, and the text argument
        // is not displayed.
        if (isRunning) {
            // Cancels any dismiss queued by hideLoading, so a show that follows a hide is not
            // closed 200 ms later.
            BaseApplication.mMainThreadHandler.removeCallbacks(dismissLoadingRunnable)
            // The dismiss runnable sets the field to null, so a new dialog is built from mContext
            // on the next show.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingView(mContext, outSideCancelable)
            }
            // Set on every call because a reused dialog may have been built with the other cancel
            // setting.
            mLoadingDialog?.setCanceledOnTouchOutside(outSideCancelable)
            mLoadingDialog?.setCancelable(outSideCancelable)
            mLoadingDialog?.show()
        }
    }

    override fun getToolBarResId(): Int {
        return toolBarResId
    }


    @SuppressLint("WrongConstant")
    fun showLogOutDialog(msg : String = "长时间不登录,过期了!",context: Context? = mContext) {
        // The default context is mContext, which is null before onCreate assigns it and after
        // onDestroy.
        if(context == null){
            return
        }
        if (isRunning) {
            // Only one logout dialog exists at a time; while it exists, further calls do not
            // change its message.
            if (logoutDialog == null) {
                val mView = View.inflate(context, R.layout.dialog_base, null)
                logoutDialog = BottomDialogUtil.showBottomDialog(context, mView, Gravity.CENTER, false)
                val confirmBase = mView.findViewById<TextView>(R.id.confirm_base)
                mView.findViewById<TextView>(R.id.cancel_base).visibility = View.GONE
                mView.findViewById<TextView>(R.id.tv2).text = msg
                // Clearing the field on dismiss lets the next call build a fresh dialog with the
                // new message.
                logoutDialog?.setOnDismissListener {
                    logoutDialog?.dismiss()
                    logoutDialog = null
                }
                confirmBase.setOnClickListener {
                    logoutDialog?.dismiss()
                    logoutDialog = null
                    // Calls onUserLogout with its default type of 1.
                    this.onUserLogout()

                }
            } else {
                if (logoutDialog?.isShowing() == true) {
                    logoutDialog?.show()
                }
            }
        }
    }

    fun showLoading(text : String = "", outSizeCancel : Boolean = false) {
        getLoadingDialog(text, outSizeCancel)
    }

    fun hideLoading() {
        dismissDialog()
    }

    fun dismissDialog() {
        if (isRunning) {
            // The dismiss runs 200 ms later on the main handler and checks again that the dialog
            // is showing and the activity is neither finishing nor destroyed. Calls made while
            // paused are deferred until onResume.
            BaseApplication.mMainThreadHandler.removeCallbacks(dismissLoadingRunnable)
            BaseApplication.mMainThreadHandler.postDelayed(dismissLoadingRunnable, 200)
        } else {
            // onResume clears this flag and calls dismissDialog again, which queues the delayed
            // dismiss.
            pendingDismiss = true
        }
    }

    /**
     * If the dialog is not showing, the field is kept and the same dialog is reused by the next
     * show.
     */
    private val dismissLoadingRunnable = Runnable {
        if (mLoadingDialog?.isShowing() == true && isValidContext(this)) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }
    private fun isValidContext(activity: Activity): Boolean {
        val isValid: Boolean = if ((activity.isDestroyed || activity.isFinishing)) {
            false
        } else {
            true
        }
        if (!isValid) {
            // Logs both flags so the reason the dismiss was skipped can be seen.
            showLog("YXH - Activity is invalid. isDestoryed-->" + activity.isDestroyed + " isFinishing-->" + activity.isFinishing)
        }
        return isValid
    }
    /**
     * Starts true, so loading calls made during onCreate, before the first onResume, still take
     * effect.
     */
    private var isRunning: Boolean = true
    private var pendingDismiss = false

    @SuppressLint("DefaultLocale")
    private fun initConfig() {
        showLog("当前activity名字：${this::class.java.simpleName}")
        if (StringUtils.isNotBlankAndEmpty(MMKVUtil.getString("imei"))) {
            imei = MMKVUtil.getString("imei")
        }
    }


    abstract fun initImmersion()

    abstract fun initView()

    /**
     * super.onCreate runs first, and the toolbar views are looked up before initView, so a
     * subclass can call the title setters inside initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initConfig()
        this.savedInstanceState = savedInstanceState
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
        }
        if (mLoadingDialog == null) {
            // The initial dialog cannot be cancelled by touching outside; getLoadingDialog later
            // resets this for each call.
            mLoadingDialog = LoadingView(this, false)
        }
        // When showToolBar() is true, the layout must contain R.id.toolbar, because the cast to
        // Toolbar fails if findViewById returns null.
        if(showToolBar()){
            mImmersionBar?.titleBar(R.id.toolbar)?.init()
            mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
            toolbar_line = findViewById(R.id.toolbar_line)
            mToolbar?.let {
                setSupportActionBar(it)
                supportActionBar?.setDisplayShowTitleEnabled(false)
                initTitle()
            }

        }

        // Looked up even without a toolbar; it stays null when the layout has no such view.
        titleBarLoadingText = findViewById(R.id.title_loading_text)
        // Has no effect when there is no toolbar.
        setToolBarColor(Color.WHITE)
        mContext = this
        initImmersion()
        initView()
        initLogic()
    }

    override fun onResume() {
        super.onResume()
        // Set before the pending dismiss is handled, because dismissDialog only posts the dismiss
        // while isRunning is true.
        isRunning = true
        if (pendingDismiss) {
            pendingDismiss = false
            dismissDialog()
        }
        val mCurrentActivity = this::class.java.getName()
        // Records the running activity's class name with BaseApplication each time the page comes
        // to the front.
        BaseApplication.setCurrentActivity(mCurrentActivity)
    }

    override fun onPause() {
        // Cleared before super.onPause, so dialogs are not shown or dismissed while the activity
        // is paused; a dismiss waits for onResume.
        isRunning = false
        super.onPause()
    }

    fun onPushLogout() {
    }
    /**
     * Steps run in order: clear notifications, set the network state to 0, run the push hook,
     * clear the user and company holders, then post EventLoginOut, so subscribers see the holders
     * already cleared.
     */
    open fun onUserLogout(type : Int = 1) {
        NotifyUtil.getInstance().clearAllNotify()
        BaseApplication.setCurrentNetState(0)
        onPushLogout()
        onCacheLogout()
        EventBus.getDefault().post(EventLoginOut())


    }
    /**
     * Clears both the user holder and the company holder on logout.
     */
    fun onCacheLogout() {
        UserHolder.onLogout()
        CompanyHolder.onLogout()
    }
    /**
     * 初始默认的标题样式
     * */
    private fun initTitle() {
        // Called only when mToolbar is set; this check keeps the lookups from running without a
        // toolbar.
        if (mToolbar == null) {
            return
        }

        // Looked up on the activity, while the other views are searched only inside the toolbar.
        commonToolBarId = findViewById(R.id.commonToolBarId)
        iv_left = mToolbar?.findViewById(R.id.iv_left)
        tv_leftTitle = mToolbar?.findViewById(R.id.toolbar_title_left)
        tv_title = mToolbar?.findViewById(R.id.toolbar_title)
        subheadTv = mToolbar?.findViewById(R.id.subheadTv)
        tv_rightTitle = mToolbar?.findViewById(R.id.tv_toolbar_right)
        iv_rightTitle = mToolbar?.findViewById(R.id.iv_right)
        iv_right_dot = mToolbar?.findViewById(R.id.iv_dot_right)
        iv_rightTitle2 = mToolbar?.findViewById(R.id.iv_toolbar_right2)

        freeClaimTvToolbarRight = mToolbar?.findViewById(R.id.free_claim_tv_toolbar_right)
        toolBarMemberCount = mToolbar?.findViewById(R.id.toolbar_title_member_count)
        toolBarDistrubIcon = mToolbar?.findViewById(R.id.toolbar_title_distrub_icon)
        // The centre title starts non-clickable, with no listener.
        setCenterTitleNoClick()
    }

    fun showToolBarLine() {
        toolbar_line?.visibility = View.VISIBLE
    }

    /**
     * 设置toolbar的颜色
     * @param color 设置颜色值
     * */
    private fun setToolBarColor(color: Int) {
        mToolbar?.setBackgroundColor(color)
    }

    /**
     * 设置左键图片
     * */
    @JvmOverloads
    fun showBackButton(res: Int, listener: View.OnClickListener? = null) {
        // Without a listener, tapping the image finishes the activity; @JvmOverloads gives Java
        // callers a one-argument form.
        iv_left?.let { backImage ->
            backImage.visibility = View.VISIBLE
            backImage.setImageResource(res)
            if (listener != null) {
                backImage.setOnClickListener(listener)
            } else {
                backImage.setOnClickListener {
                    finish()
                }
            }
        }
    }

    /**
     * 设置左侧文字; tapping it finishes the page.
     * */
    fun setLeftTitle(string: String, color: Int = R.color.color999999) {
        // Sets the text and a finish listener first, then resolves the colour resource id through
        // ContextCompat.
        setLeftTitle(string) { finish() }
        tv_leftTitle?.setTextColor(ContextCompat.getColor(this, color))
    }

    /** A left title with the caller's listener; the text colour stays as it is. */
    fun setLeftTitle(string: String, listener: View.OnClickListener) {
        tv_leftTitle?.let {
            it.text = string
            it.visibility = View.VISIBLE
            it.setOnClickListener(listener)
        }
    }

    /**
     * 设置右侧文字
     * */
    fun setRightTitle(string: String, listener: View.OnClickListener) {
        tv_rightTitle?.let {
            // A blank string hides the view, but the listener is still attached.
            if (!string.isBlank()) {
                it.text = string
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            it.setOnClickListener(listener)
        }
    }


    /**
     * 设置右侧文字
     * 设置颜色
     * */
    fun setRightTitleColor(color: Int, string: String, listener: View.OnClickListener) {
        tv_rightTitle?.let {
            it.visibility = View.VISIBLE
            it.text = string
            // Here color is a colour value used as it is, while setRightTitleColor2 takes a colour
            // resource id.
            it.setTextColor(color)
            it.setOnClickListener(listener)
        }
    }

    fun setRightTitleColor2(color: Int, string: String, listener: View.OnClickListener) {
        tv_rightTitle?.let {
            it.visibility = View.VISIBLE
            it.text = string
            it.setTextColor(ContextCompat.getColor(this, color))
            it.setOnClickListener(listener)
        }
    }

    fun setRightImage(res: Int, listener: View.OnClickListener) {
        iv_rightTitle?.let {
            it.setImageResource(res)
            it.visibility = View.VISIBLE
            it.setOnClickListener(listener)
        }
    }

    fun hideRightImage() {
        iv_rightTitle?.visibility = View.GONE
    }

    fun setRightImage2(res: Int, listener: View.OnClickListener) {
        iv_rightTitle2?.let {
            it.setImageResource(res)
            it.visibility = View.VISIBLE
            it.setOnClickListener(listener)
        }
    }

    fun hideRightImage2() {
        iv_rightTitle2?.visibility = View.GONE
    }

    /** The toolbar's "自由认领" mark, for a free-claim task. */
    fun setFreeClaimShow() {
        freeClaimTvToolbarRight?.visibility = View.VISIBLE
    }

    fun setFreeClaimHide() {
        freeClaimTvToolbarRight?.visibility = View.GONE
    }

    fun whiteStatusBarBlackFont() {
        // Throws if called before onCreate has created the immersion bar; it asks for dark
        // status-bar text with an alpha of 0.2.
        mImmersionBar!!.statusBarDarkFont(true, 0.2f)?.init()
    }


    fun getMImmersionBar(): ImmersionBar? {
        return mImmersionBar
    }

    open fun initLogic() {
        // The result of isLogin is not used here; subclasses override this as the last step of
        // onCreate.
        UserHolder.isLogin()
    }


    fun showLog(msg : String, tag : String = "base_a_") {
        LogUtil.showLog(msg, tag)
    }

    fun showLog(data : Any, tag : String = "base_a_") {
        // Turns the object into JSON with GsonUtil and logs it under the same tag.
        showLog(GsonUtil.toJson(data),tag)
    }

    override fun onDestroy() {
        // Drops the references and dismisses both dialogs before super.onDestroy, so no dialog
        // outlives the window.
        savedInstanceState = null
        mContext = null
        logoutDialog?.let {
            logoutDialog?.dismiss()
            logoutDialog = null
        }
        mLoadingDialog?.let {
            it.dismiss()
            mLoadingDialog = null
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun globalEvent(event: EventBusEvent<Any>) {
        when (event.code) {
            "im_login_multi" -> {
                showLog("监听到其他位置登录，需要弹窗提示了2")
                showLogOutDialog("您的账号已在其他地方登录，请重新登录")
            }
        }
    }

    fun <T : ViewModel> getModel(modelClass: Class<T>): T {
        // The provider is scoped to this activity, so the same class returns the same ViewModel
        // for as long as the activity's store lives.
        return ViewModelProvider(this).get(modelClass)
    }
}

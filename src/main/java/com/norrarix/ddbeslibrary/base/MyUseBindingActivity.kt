/*
 * Base activity for view-binding screens. In onCreate it sets up the immersion bar and the loading
 * dialog, and wires the common toolbar when showToolBar() is true. It then calls initImmersion,
 * initView and initLogic in that order. The toolbar child views are looked up once, and the title
 * setters use them through safe calls, so without a toolbar those setters do nothing. Loading
 * hides are coordinated by isRunning, pendingDismiss and loadingGeneration. A single confirm-only
 * dialog, raised by the "im_login_multi" event, leads to onUserLogout. onDestroy dismisses both
 * dialogs and clears mContext.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.widget.LoadingView
import com.norrarix.flutter.EventLoginOut
import com.norrarix.flutter.EventResetLoginIM
import com.miravia.lib.cachedweb.LogUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MyUseBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    /**
     * Both accessors are renamed on the JVM because the explicit getMContext() below would
     * otherwise clash with the generated getter.
     */
    @get:JvmName("mContextValue")
    @set:JvmName("mContextValue")
    var mContext: Context? = null
    private var savedInstanceState: Bundle? = null
    private var mToolbar: Toolbar? = null
    var mImmersionBar: ImmersionBar? = null
        private set
    /**
     * Read once when the activity is constructed, as "" if UserHolder has no id; nothing here
     * refreshes it after a later login.
     */
    var userId: String = UserHolder.getUserId() ?: ""
        private set

    /** [userId] under the name some subclasses read. */
    val userId_2: String
        get() = userId
    var commonToolBarId: LinearLayout ? = null
        private set
    private var tv_title: TextView? = null
    private var subheadTv: TextView? = null
    private var tv_leftTitle: TextView? = null
    var tv_rightTitle: TextView? = null
        private set
    var iv_rightTitle: ImageView? = null
        private set
    var iv_rightTitle2: ImageView? = null
        private set
    var iv_right_dot: View? = null
    private var iv_left: ImageView? = null
    private var freeClaimTvToolbarRight: TextView? = null
    private var toolBarMemberCount: TextView? = null
    private var toolBarDistrubIcon: ImageView? = null
    var toolbar_line: View? = null
    var titleBarLoadingText: View? = null
    private var mLoadingDialog: LoadingView? = null
    private var logoutDialog: AlertDialog? = null
    /**
     * The getter reads UserHolder on every access, so the "" initial value is never returned. The
     * JvmName avoids a clash with getAccessToken() below.
     */
    var accessToken = ""
        @JvmName("accessTokenValue") get() = UserHolder.getAccessToken()
        private set

    /** [accessToken] in the call form subclasses use. */
    fun getAccessToken(): String = accessToken
    /**
     * Unlike accessToken, this is captured once at construction and keeps that value for the
     * activity's lifetime.
     */
    protected val userToken = UserHolder.getUserToken()
    var imei: String = ""
    /**
     * Re-read on each access; it is null when UserHolder has no current user.
     */
    val userName: String?
        @JvmName("userNameValue") get() = UserHolder.getCurrentUser()?.name

    fun getUserName(): String? = userName
    fun getMContext(): Context? {
        return mContext
    }
    override fun getToolBarResId(): Int {
        return R.layout.layout_common_toolbar
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initConfig()
        this.savedInstanceState = savedInstanceState
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingView(this, false)
        }

        // Toolbar fields are filled only here. When showToolBar() is false they stay null and
        // every toolbar helper below silently does nothing.
        if (showToolBar()) {
            mImmersionBar?.titleBar(R.id.toolbar)?.init()
            // The non-null cast throws if the layout has no view with id toolbar, so a subclass
            // returning true from showToolBar() must include one.
            mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
            toolbar_line = findViewById<View>(R.id.toolbar_line)
            mToolbar?.let {
                setSupportActionBar(it)
                val actionBar = supportActionBar
                actionBar?.setDisplayShowTitleEnabled(false)
                initTitle()
            }

        }

        titleBarLoadingText = findViewById(R.id.title_loading_text)
        setToolBarColor(Color.WHITE)

        // Set before the subclass hooks run, so initView and initLogic can rely on mContext.
        // onDestroy clears it again.
        mContext = this
        initImmersion()
        initView()
        initLogic()
    }
    @SuppressLint("DefaultLocale")
    private fun initConfig() {
        showLog("当前activity名字：" + javaClass.simpleName)
        // imei is taken from MMKV only when non-blank; otherwise it keeps its "" default.
        if(StringUtils.isNotBlankAndEmpty(MMKVUtil.getString("imei"))){
            imei = MMKVUtil.getString("imei")
        }
    }

    /**
     * True from construction until the first onPause, and again after each onResume.
     * getLoadingDialog and showLogOutDialog do nothing while it is false.
     */
    private var isRunning = true
    private var pendingDismiss = false
    /**
     * Raised by every accepted show. A delayed dismiss compares it with the value it captured, so
     * it never closes a dialog shown after the hide was requested.
     */
    private var loadingGeneration = 0

    override fun onResume() {
        super.onResume()
        isRunning = true
        BaseApplication.currentActivity =javaClass.name
        // Runs a hide that dismissDialog put off because the activity was paused at the time.
        if (pendingDismiss) {
            pendingDismiss = false
            dismissDialog()
        }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    /**
     * Order matters: notifications and network state are reset first, then the user and company
     * holders are cleared. EventLoginOut is posted last, so listeners see the local session
     * already gone.
     */
    open fun onUserLogout(type :Int =1){
        NotifyUtil.getInstance().clearAllNotify()
        BaseApplication.setCurrentNetState(0)
        onPushLogout()
        onCacheLogout()
        EventBus.getDefault().post(EventLoginOut())
    }

    /**
     * The counterpart of onUserLogout for the login screens: once a login has stored its token and
     * user, the IM connection is told to log in again for that user and [next] opens the next page.
     * Without a stored login nothing happens.
     */
    fun onLogin(next: () -> Unit) {
        if (!UserHolder.isLogin()) return
        EventBus.getDefault().post(EventResetLoginIM())
        next()
    }

    fun onPushLogout(){

    }

    fun onCacheLogout(){
        // Clears the stored user first, then the company, through their own holders.
        UserHolder.onLogout()
        CompanyHolder.onLogout()
    }

    private fun initTitle() {
        mToolbar?.let {
            commonToolBarId = findViewById(R.id.commonToolBarId)
            iv_left = it.findViewById(R.id.iv_left)
            tv_leftTitle = it.findViewById(R.id.toolbar_title_left)
            tv_title = it.findViewById(R.id.toolbar_title)
            subheadTv = it.findViewById(R.id.subheadTv)
            tv_rightTitle = it.findViewById(R.id.tv_toolbar_right)
            iv_rightTitle = it.findViewById(R.id.iv_right)
            iv_right_dot = it.findViewById(R.id.iv_dot_right)
            iv_rightTitle2 = it.findViewById(R.id.iv_toolbar_right2)
            freeClaimTvToolbarRight = it.findViewById(R.id.free_claim_tv_toolbar_right)
            toolBarMemberCount = it.findViewById(R.id.toolbar_title_member_count)
            toolBarDistrubIcon = it.findViewById(R.id.toolbar_title_distrub_icon)
        }
        setCenterTitleNoClick()
    }

    open fun setPageTitle(title: String) {
        // Titles longer than 12 characters are cut to 11 plus "...". For example, a 15-character
        // title becomes 14 characters shown, while a title of exactly 12 is shown whole.
        if (title.length > 12) {
            tv_title?.text = "${title.substring(0,11)}..."
        } else {
            tv_title?.text = title
        }
        tv_title?.visibility = View.VISIBLE
    }

    open fun setMemberCount(membersSize: Int) {
        toolBarMemberCount?.visibility = View.VISIBLE
        // Shows the count in parentheses, e.g. 5 becomes "(5)".
        toolBarMemberCount?.text = "($membersSize)"
    }


    open fun showDistrubStatus(opened:Boolean) {
        // opened only toggles between VISIBLE and GONE; it never uses INVISIBLE, so the icon takes
        // no space when hidden.
        toolBarDistrubIcon?.visibility = if (opened ) View.VISIBLE else View.GONE
    }

    open fun setSubhead(string:String){
        subheadTv?.text = string
        subheadTv?.visibility = View.VISIBLE
    }

    open fun hideSubhead(){
        subheadTv?.visibility = View.GONE
    }

    fun setCenterTitleNoClick() {
        tv_title?.isClickable = false
        tv_title?.setOnClickListener(null)
    }

    /**
     * When no colour is given, the text uses the color999999 resource. Tapping it always finishes
     * the activity.
     */
    fun setLeftTitle(
        string:String,
        i:Int = R.color.color999999
    ) {
        tv_leftTitle?.let {
            it.text = string
            it.setTextColor(CommonUtils.getColor(this@MyUseBindingActivity, i))
            it.visibility=View.VISIBLE
            it.setOnClickListener {finish() }
        }

    }

    /**
     * This variant leaves the text colour as it was and uses the caller's listener instead of
     * finish().
     */
    fun setLeftTitle(string: String, listener: View.OnClickListener) {
        tv_leftTitle?.let {
            it.text = string
            tv_leftTitle?.visibility=View.VISIBLE
            tv_leftTitle?.setOnClickListener(listener)
        }

    }

    /** A left title in the given colour at the right title's size, with the caller's listener. */
    fun setLeftTitleTextSize(string: String, listener: View.OnClickListener, color: Int) {
        tv_leftTitle?.let {
            it.text = string
            it.setTextColor(color)
            // The size is copied in raw pixels so both titles match exactly. If there is no right
            // title, the left keeps its own size.
            tv_rightTitle?.let { right -> it.setTextSize(TypedValue.COMPLEX_UNIT_PX, right.textSize) }
            it.visibility = View.VISIBLE
            it.setOnClickListener(listener)
        }
    }

    /**
     * Each call reapplies the cancelable flags to the same dialog. Calls made while paused are
     * dropped without raising the generation.
     */
    fun getLoadingDialog(text: String,outSideCancelable:Boolean) {
        if (!isRunning) return
        loadingGeneration++
        if (mLoadingDialog == null) {
            // Reached after dismissDialog has nulled the dialog, so a fresh LoadingView is built
            // from mContext.
            mLoadingDialog = LoadingView(mContext,outSideCancelable)
        }
        mLoadingDialog?.setCanceledOnTouchOutside(outSideCancelable)
        mLoadingDialog?.setCancelable(outSideCancelable)
        mLoadingDialog?.show()
    }

    fun showTitleLoading() {
        titleBarLoadingText?.visibility = View.VISIBLE
    }

    fun hideTitleLoading() {
        titleBarLoadingText?.visibility = View.GONE
    }

    @SuppressLint("WrongConstant")
    fun showLogOutDialog(msg: String="长时间不登录,过期了!",context: Context?= this.mContext) {
        if (context == null) {
            return
        }
        // No dialog is built while paused.
        if (!isRunning) return

        // Only one logout dialog exists at a time. While it is held, later calls build nothing new
        // and their msg is ignored.
        if (logoutDialog == null) {
            val view = View.inflate(
                context,
                R.layout.dialog_base, null
            )
            logoutDialog =
                BottomDialogUtil.showBottomDialog(context, view, Gravity.CENTER, false)
            val btn_confirm = view.findViewById<TextView>(R.id.confirm_base)
            val btn_cancel = view.findViewById<TextView>(R.id.cancel_base)
            val tv_msg = view.findViewById<TextView>(R.id.tv2)
            // The cancel button is hidden, so confirm is the only way forward.
            btn_cancel.visibility = View.GONE
            tv_msg.text = msg

            // Nulling the reference on dismiss lets the next call build a fresh dialog with its
            // own message.
            logoutDialog?.setOnDismissListener {
                logoutDialog?.dismiss()
                logoutDialog = null
            }

            btn_confirm.setOnClickListener {
                logoutDialog?.dismiss()
                logoutDialog = null

                // Confirming runs the whole logout sequence with type 1.
                onUserLogout(1)
            }
        } else {
            if (logoutDialog!!.isShowing) {
                logoutDialog?.show()
            }
        }
    }


    fun showLoading(text: String = "",outSizeCancel:Boolean=false) {
        getLoadingDialog(text,outSizeCancel)
    }



    fun hideLoading() {
        dismissDialog()
    }

    fun dismissDialog() {
        // A hide requested while paused is deferred until onResume.
        if (!isRunning) {
            pendingDismiss = true
            return
        }
        // Example: a hide at t=0 captures generation 3, and a show at t=100 raises it to 4. At
        // t=200 the callback sees 3 ≠ 4 and leaves the new dialog up.
        val generation = loadingGeneration
        BaseApplication.mMainThreadHandler.postDelayed({
            if (generation == loadingGeneration && mLoadingDialog != null) {
                if (mLoadingDialog!!.isShowing) {
                    // If the activity is finishing or destroyed, the dialog is left alone here and
                    // onDestroy dismisses it instead.
                    if (isValidContext(this)) {
                        mLoadingDialog!!.dismiss()
                        // Nulling the dialog forces the next show to create a new LoadingView.
                        mLoadingDialog = null
                    }
                }
            }
        }, 200)
    }

    private fun isValidContext(activity:Activity):Boolean {
        var isValid = true
        // The context is invalid if either flag is set; the state is logged and false is returned.
        if (activity.isDestroyed || activity.isFinishing) {
            showLog("YXH - Activity is invalid. isDestoryed-->" + activity.isDestroyed + " isFinishing-->" + activity.isFinishing)
            isValid = false
        }
        return isValid
    }

    fun setPageTitle(resId: Int) {
        tv_title?.setText(resId)
        tv_title?.visibility=View.VISIBLE
    }

    //显示title bottom bar
    fun showToolBarLine() {
        toolbar_line?.visibility=View.VISIBLE
    }

    //隐藏title bottom bar
    fun hideToolBarLine() {
        toolbar_line?.visibility=View.GONE
    }

    //设置toolbar 颜色
    private fun setToolBarColor(color: Int) {
        mToolbar?.setBackgroundColor(color)
    }

    //显示退出当前页面 左边按钮
    fun showBackButton(res: Int) {
        iv_left?.let {
            it.visibility=View.VISIBLE
            it.setImageResource(res)
            it.setOnClickListener {finish()  }
        }

    }

    /**
     * A null listener falls back to finishing the activity, the same as the one-argument overload.
     */
    fun showBackButton(res: Int, listener:View.OnClickListener?) {
        iv_left?.let {
            it.visibility=View.VISIBLE
            it.setImageResource(res)
            if (listener!=null){
                it.setOnClickListener(listener)
            }else{
                it.setOnClickListener {finish() }
            }

        }

    }

    fun hideBackButton() {
        if (iv_left!=null&&iv_left!=null) {
            iv_left?.visibility=View.GONE
        }
    }

    fun hideRightText() {
        tv_rightTitle?.visibility=View.GONE
    }

    fun setRightTitle(string: String, listener: View.OnClickListener) {
        if (tv_rightTitle != null) {
            // A blank string hides the text but still attaches the listener, which a hidden view
            // cannot receive.
            if (string.isNotBlank()) {
                tv_rightTitle?.text = string
                tv_rightTitle?.visibility = View.VISIBLE
            } else {
                tv_rightTitle?.visibility = View.GONE
            }
            tv_rightTitle?.setOnClickListener(listener)
        }
    }

    /**
     * Unlike setRightTitle, this always shows the view, even for a blank string.
     */
    fun setRightTitleColor(color: Int, string: String, listener: View.OnClickListener) {
        tv_rightTitle?.let {
            it.visibility=View.VISIBLE
            it.text=string
            it.setTextColor(color)
            it.setOnClickListener(listener)
        }

    }

    fun setRightImage(res: Int, listener: View.OnClickListener) {
        iv_rightTitle?.let {
            it.setImageResource(res)
            it.visibility=View.VISIBLE
            it.setOnClickListener(listener)
        }

    }

    fun setRightImage2(res: Int, listener: View.OnClickListener) {
        iv_rightTitle2?.let {
            it.setImageResource(res)
            iv_rightTitle2?.visibility=View.VISIBLE
            iv_rightTitle2?.setOnClickListener(listener)
        }
    }

    fun showRightRedDot() {
        iv_right_dot?.visibility=View.VISIBLE
    }

    fun hideRightRedDot() {
        iv_right_dot?.visibility=View.GONE
    }


    fun hideRightImage() {
        iv_rightTitle?.visibility=View.GONE
    }

    fun hideRightImage2() {
        iv_rightTitle2?.visibility=View.GONE
    }

    /**
     * Uses !!, so it throws if called before onCreate has created mImmersionBar. updateStatusBar
     * below does nothing in that case instead.
     */
    fun whiteStatusBarBlackFont(){
        mImmersionBar!!.statusBarDarkFont(true,0.2F)?.init()
    }

    fun updateStatusBar(isDarkFont:Boolean) {
        mImmersionBar?.statusBarDarkFont(isDarkFont,0.2F)?.init()
    }

    abstract fun initImmersion()
    abstract fun initView()

    /**
     * Runs last in onCreate, after initImmersion and initView.
     */
    open fun initLogic() {
        //通用 全局
        UserHolder.isLogin()
    }

    /**
     * eventbus 全局统一监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun globalEvent(event: EventBusEvent<Any>) {
        when (event.code) {
            "im_login_multi" -> {
                showLog("监听到其他位置登录，需要弹窗提示了2")
                // It goes through showLogOutDialog, so nothing appears while paused or after
                // onDestroy has cleared mContext.
                showLogOutDialog("您的账号已在其他地方登录，请重新登录")
            }
        }
    }

    /**
     * Both dialogs are dismissed before super.onDestroy. Clearing mContext makes later
     * showLogOutDialog calls with the default context return at once.
     */
    override fun onDestroy() {
        this.savedInstanceState = null
        mContext = null
        logoutDialog?.let {
            it.dismiss()
            logoutDialog=null
        }
        mLoadingDialog?.let{
            it.dismiss()
            mLoadingDialog=null
        }
        super.onDestroy()
    }

    fun showLog(msg:String,tag:String="base_a_"){
        LogUtil.showLog(msg,tag)
    }
    /**
     * Non-String data is serialized to JSON with GsonUtil first. A String argument resolves to the
     * overload above instead.
     */
    fun showLog(data:Any,tag:String="base_a_"){
        showLog(GsonUtil.toJson(data),tag)
    }
    //获取ViewModel
    fun <T: ViewModel> getModel(modelClass: Class<T>): T{
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same ViewModel for the activity's lifetime.
        return ViewModelProvider(this)[modelClass]
    }
}

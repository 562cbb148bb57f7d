/*
 * Base fragment that inflates getLayoutRes() into a root view, or uses one given through
 * setRootView. Each onCreateView copies the user id and token from UserHolder, registers with
 * EventBus when openEventBus() is true, and sets up ImmersionBar once. It then calls initView and
 * initLogic, and onDestroyView unregisters. Extension members on AppCompatActivity let showLoading
 * and hideLoading reach the host's dialog through safe casts, and they do nothing for any other
 * host type.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.ToastUtil

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment

import org.greenrobot.eventbus.EventBus

/**
 * The host is either base activity (MyUseBindingActivity or MyUseBaseActivity); the loading dialog
 * and token calls reach whichever it is. The root view survives view recreation.
 */
abstract class BaseFragment : RxFragment(), OnNoDoubleClickListener {
    private var rootView: View? = null
    protected var immersionBar: ImmersionBar? = null
    private var userId: String? = null
    private var token: String? = null
    /**
     * The getter is renamed to avoid a JVM clash with getMActivity(), and the host is stored in
     * onAttach.
     */
    @get:JvmName("mActivityRef")
    lateinit var mActivity: AppCompatActivity

    /** The host activity, as callers that use the getter form read it. */
    fun getMActivity(): AppCompatActivity = mActivity

    /** The host's loading dialog, on either base activity. */
    fun AppCompatActivity.getLoadingDialog(text: String, outSideCancelable: Boolean) {
        (this as? MyUseBindingActivity<*>)?.getLoadingDialog(text, outSideCancelable)
        (this as? MyUseBaseActivity)?.getLoadingDialog(text, outSideCancelable)
    }

    /**
     * Both casts are tried in turn, so a host of neither type makes this a no-op.
     */
    fun AppCompatActivity.dismissDialog() {
        (this as? MyUseBindingActivity<*>)?.dismissDialog()
        (this as? MyUseBaseActivity)?.dismissDialog()
    }

    /** The signed-in user's token, which both base activities give from UserHolder. */
    @get:JvmName("hostAccessToken")
    val AppCompatActivity.accessToken: String
        get() = UserHolder.getAccessToken()

    /**
     * This gives the same value as the accessToken property above, whose getter is renamed because
     * both would otherwise compile to one JVM method; it ignores the receiver and reads
     * UserHolder.
     */
    fun AppCompatActivity.getAccessToken(): String = UserHolder.getAccessToken()
    lateinit var mFragment: Fragment
    protected abstract fun initView(rootView: View)
    protected abstract fun getLayoutRes(): Int
    override fun onNoDoubleClick(v: View) {

    }

    /**
     * A view set before onCreateView makes it skip inflating getLayoutRes(), and setting null
     * forces inflation at the next view creation.
     */
    protected fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        onlyShow: Bundle?
    ): View? {
        userId = UserHolder.userId
        // This is a snapshot of the current user, so later UserHolder changes appear only after
        // the view is created again.
        token = UserHolder.accessToken
        // A subclass that leaves this true needs EventBus subscriber methods, since EventBus
        // rejects registering a class that has none.
        if (openEventBus()) {
            EventBus.getDefault().register(this)
        }
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false)
        }
        initImmersion()
        initView(rootView!!)
        initLogic()
        return rootView
    }

    open fun initActivityCreated(savedInstanceState: Bundle?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initActivityCreated(savedInstanceState)
    }

    fun initImmersion() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
    }

    fun setStatusBarView(titleBar: View) {
        // immersionBar exists only after initImmersion, which onCreateView calls, so this does
        // nothing before that.
        if (immersionBar != null) {
            immersionBar!!.titleBar(titleBar)?.init()
        }
    }

    fun getToken(): String? {
        return token
    }

    fun getUserId(): String? {
        return userId
    }

    open fun initLogic() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any Activity that is not an AppCompatActivity makes this cast throw.
        mActivity = context as AppCompatActivity
        mFragment = this
    }

    override fun onDestroyView() {
        if (openEventBus())
            EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    open fun openEventBus(): Boolean {
        return true
    }

    fun showLog(msg: String, tag: String = "base_f_") {
        LogUtil.showLog(msg, tag)
    }

    /** Toast, loading dialog and status bar of the host screen, as the fragments call them. */
    fun showToast(msg: String) {
        activity?.let { ToastUtil.show(it, msg) }
    }

    fun showLoading(text: String = "", dismissEnable: Boolean = false) {
        // The defaults pass empty text and false for outSideCancelable, and before onAttach
        // nothing happens.
        if (this::mActivity.isInitialized) mActivity.getLoadingDialog(text, dismissEnable)
    }

    fun hideLoading() {
        if (this::mActivity.isInitialized) mActivity.dismissDialog()
    }

    fun updateStatusBar(isDarkFont: Boolean) {
        immersionBar?.statusBarDarkFont(isDarkFont, 0.2f)?.init()
    }

    fun <T : ViewModel> getModel(modelClass: Class<T>): T {
        // The provider is scoped to this fragment, so each class gives one shared instance for the
        // fragment's lifetime.
        return ViewModelProvider(this)[modelClass]
    }
}

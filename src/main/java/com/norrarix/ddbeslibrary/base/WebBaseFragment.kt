/*
 * Base fragment that inflates its layout once and then runs a fixed setup in onCreateView. It
 * takes the user id and token from UserHolder, registers with EventBus when openEventBus allows,
 * creates the ImmersionBar helper, and then calls initView, initLogic and onSaved. onAttach stores
 * the host activity and the fragment itself before any view work. onDestroyView unregisters from
 * EventBus under the same openEventBus check, and initActivityCreated runs later from
 * onActivityCreated.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.base.loading.LoadingManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment

import org.greenrobot.eventbus.EventBus

abstract class WebBaseFragment : RxFragment(), OnNoDoubleClickListener {

    /**
     * The JvmName renames the generated getter so that it does not clash on the JVM with the
     * explicit getMActivity below.
     */
    @get:JvmName("mActivityRef")
    lateinit var mActivity: FragmentActivity

    /** The host activity, as callers that use the getter form read it. */
    fun getMActivity(): FragmentActivity = mActivity

    @get:JvmName("mFragmentRef")
    lateinit  var mFragment: Fragment

    fun getMFragment(): Fragment = mFragment
    private var token:String? = null
    var userId:String? = null
    private set

    protected var immersionBar: ImmersionBar? = null
        private set
    protected var rootView: View? = null
        private set

    override fun onNoDoubleClick(v: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        userId = UserHolder.userId
        token = UserHolder.accessToken

        // Registration runs on every onCreateView, so openEventBus must return the same value here
        // and in onDestroyView, or register and unregister fall out of pairing.
        if(openEventBus()) EventBus.getDefault().register(this)
        // rootView is never cleared in onDestroyView, so a recreated view reuses the first
        // inflation instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false)
        }
        initImmersion()
        initView(rootView!!)
        initLogic()
        onSaved(savedInstanceState)
        return rootView
    }

     open fun onSaved(savedInstanceState: Bundle?){}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initActivityCreated(savedInstanceState)
    }

    open fun openEventBus(): Boolean {
        return true
    }

    protected abstract fun getLayoutRes(): Int

    protected abstract fun initView(rootView: View)

    open fun initLogic() {
    }

    open fun initActivityCreated(savedInstanceState: Bundle?) {

    }

    fun initImmersion() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
    }

    fun updateStatusBar(isDarkFont: Boolean) {
        immersionBar?.let {
            // Does nothing until initImmersion has created immersionBar.
            it.statusBarDarkFont(isDarkFont, 0.2f)?.init() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
        mFragment = this
    }

    override fun onDestroyView() {
        if (openEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    fun showLog(msg: String, tag: String = "base_f_") {
        LogUtil.showLog(msg,tag)
    }


    fun showToast(msg: String) {
        // Skips the toast when the fragment has no host activity.
        activity?.let { ToastUtil.show(it, msg) }
    }

    fun hideLoading() {
        LoadingManager.dismissLoadingDialog()
    }
}

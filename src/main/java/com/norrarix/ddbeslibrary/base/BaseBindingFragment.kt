/*
 * Base fragment that builds its view through a subclass-supplied ViewBinding and keeps that view
 * for reuse. Each onCreateView copies the user id and token from UserHolder and registers with the
 * default EventBus when openEventBus() allows. It then inflates the binding on the first call
 * only, sets up ImmersionBar once, and calls initView and then initLogic. onAttach stores the
 * host, which must be a MyUseBindingActivity, and onDestroyView undoes the EventBus registration.
 */
package com.norrarix.ddbeslibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment

import org.greenrobot.eventbus.EventBus

abstract class BaseBindingFragment<VB : ViewBinding> : RxFragment(), OnNoDoubleClickListener {
    private var rootView: View? = null
    private var immersionBar: ImmersionBar? = null
    private var userId: String? = null
    private var token: String? = null
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getMActivity() function below.
     */
    @get:JvmName("mActivityRef")
    lateinit var mActivity: MyUseBindingActivity<*>

    /** The host activity, as callers that use the getter form read it. */
    fun getMActivity(): MyUseBindingActivity<*> = mActivity
    lateinit var mFragment: Fragment
    lateinit var binding: VB
    protected abstract fun initView(rootView: View)
    override fun onNoDoubleClick(v: View) {

    }

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        onlyShow: Bundle?
    ): View? {
        // The id and token are a snapshot taken at each view creation, so later UserHolder changes
        // show only after the view is created again.
        userId = UserHolder.userId
        token = UserHolder.accessToken
        // With the default of true, a subclass needs EventBus subscriber methods, because EventBus
        // rejects registering a class that has none.
        if (openEventBus()) {
            EventBus.getDefault().register(this)
        }
        // Only the first call inflates; after onDestroyView the same binding and root are
        // returned, and initView runs on them again.
        if (rootView == null) {
            binding = inflateViewBinding(layoutInflater, container)
            rootView = binding.root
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
        // Any host of another type makes this cast throw.
        mActivity = context as MyUseBindingActivity<*>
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

    fun showToast(msg: String) {
        activity?.let {
            ToastUtil.show(it, msg)
        }
    }

    fun showLog(msg: String, tag: String = "base_f_") {
        LogUtil.showLog(msg, tag)
    }

    fun <T : ViewModel> getModel(modelClass: Class<T>): T {
        return ViewModelProvider(this)[modelClass]
    }

    /**
     * 显示加载框
     */
    fun showLoading(info: String, outSizeCancel: Boolean) {
        // mActivity is set in onAttach, so before attach this does nothing.
        if (this::mActivity.isInitialized) {
            mActivity.getLoadingDialog(info, outSizeCancel)
        }
    }
}

/*
 * Base activity that wraps each screen's ViewBinding in the shared ac_base layout, with an
 * optional toolbar ViewStub and a PageEmptyView overlay. onCreate registers with AppManager,
 * EventBus and ARouter, then calls the beforeSetContent hook and setContentView. The overridden
 * setContentView ignores the resource id it is given and places the binding root in fl_container.
 * onDestroy undoes the AppManager and EventBus registration, and empty-view clicks reach
 * onEmptyRefresh through onAction.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.CacheHelper
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.widget.EmptyView
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.subjects.BehaviorSubject

abstract class BaseBindingActivity<VB : ViewBinding> : RxAppCompatActivity(),
    OnNoDoubleClickListener,
    EmptyView.RefreshListener, OnEmptyClickListener {
    /**
     * Assigned inside setContentView, so it is only usable after super.onCreate has returned.
     */
    lateinit var binding: VB
    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()
    /**
     * Null when ac_base has no empty_view, and then setShowEmptyView does nothing.
     */
    private var mEmptyView: PageEmptyView? = null
    var baseView: View? = null

    /**
     * 初始化ViewBinding
     */
    abstract fun inflateViewBinding(layoutInflater: LayoutInflater): VB

    abstract fun getToolBarResId(): Int

    abstract fun showToolBar(): Boolean

    /**
     * Read in both onCreate and onDestroy, so it must return the same value both times or EventBus
     * register and unregister calls will not match.
     */
    open fun openEventBus(): Boolean {
        return true
    }

    abstract fun openArouterReceive(): Boolean

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.single_instance.addActivity(this)
        if (openEventBus()) {
            EventBusUtils.register(this)
        }

        if (openArouterReceive()) {
            ARouter.getInstance().inject(this)
        }
        intent.extras?.let {
            getBundleExtras(it)
        }
        beforeSetContent()
        // The resource id is passed along, but the override below never uses it.
        setContentView(getContentViewResId())
    }

    open fun beforeSetContent() {
    }

    protected fun getBundleExtras(extras: Bundle) {
    }

    abstract fun getContentViewResId(): Int

    /**
     * Builds the page from ac_base, optionally inflates the toolbar layout into its stub, sets
     * that view as content, and only then inflates the binding and adds its root to fl_container.
     */
    override fun setContentView(layoutResID: Int) {
        baseView = LayoutInflater.from(this).inflate(R.layout.ac_base, null, false)
        if (baseView != null) {
            // The toolbar appears only when showToolBar() is true and getToolBarResId() is not -1.
            if (showToolBar() && getToolBarResId() != -1) {
                val vs = baseView!!.findViewById<ViewStub>(R.id.vs_toolbar)
                vs.setLayoutResource(getToolBarResId())
                vs.inflate()
            }
            val flContainer = baseView!!.findViewById<FrameLayout>(R.id.fl_container)
            // The empty view reports clicks to this activity, which receives them in onAction.
            mEmptyView =
                baseView!!.findViewById<PageEmptyView?>(R.id.empty_view)?.apply { setClickListener(this@BaseBindingActivity) }
            setContentView(baseView!!)
            binding = inflateViewBinding(getLayoutInflater())
            try {
                flContainer.addView(binding.root)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Shows the empty view with the given title and description, whose defaults are the
     * network-error messages, or hides it with GONE.
     */
    fun setShowEmptyView(
        isShow: Boolean,
        content: String = "无网络连接",
        des: String = "请检查网络设置"
    ) {
        mEmptyView?.run {
            if (isShow) {
                this.visibility = View.VISIBLE
                this.setContent(content, des)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addActivity call made in onCreate.
        AppManager.single_instance.finishActivity(this)
        baseView = null
        if (openEventBus()) {
            EventBusUtils.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAction(actionCode: Int) {
        // every action except code 2 triggers a refresh
        if (actionCode != 2) {
            onEmptyRefresh()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stores the back-press time in CacheHelper after the default back handling has run.
        CacheHelper.globalBackListenerTime = System.currentTimeMillis()
    }

    /**
     * Empty by default; subclasses override it to reload when the empty view is clicked.
     */
    override fun onEmptyRefresh() {

    }

    override fun onNoDoubleClick(v: View) {

    }
}

/*
 * Wraps a subclass's layout in a shared ac_base frame that holds an optional toolbar and an
 * empty-state view, and ties the activity to app-wide services. onCreate registers the activity
 * with AppManager, optionally with EventBus and ARouter injection, passes any intent extras on,
 * calls the beforeSetContent hook, then loads the page through the overridden setContentView.
 * onDestroy undoes the AppManager and EventBus registration.
 */
package com.norrarix.ddbeslibrary.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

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

abstract class MyBaseActivity : RxAppCompatActivity(), OnNoDoubleClickListener, EmptyView.RefreshListener, OnEmptyClickListener {

    private var baseView: View? = null

    private var mEmptyView: PageEmptyView? = null

    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    /** The ac_base wrapper around the page, set by setContentView. */
    fun getBaseView(): View? {
        return baseView
    }

    fun setBaseView(baseView: View?){
        this.baseView = baseView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.single_instance.addActivity(this)
        // Registration here is paired with the unregister call in onDestroy, and both check
        // openEventBus, so a subclass should return the same value each time.
        if(openEventBus()) {
            EventBusUtils.register(this)
        }
        if (openArouterReceive()){
            ARouter.getInstance().inject(this)
        }

        intent.extras?.let {
            getBundleExtras(it)
        }

        // Runs after extras are read but before any view exists.
        beforeSetContent()
        setContentView(getContentViewResId())

    }

    protected fun getBundleExtras(extras: Bundle){

    }

    open fun beforeSetContent(){}

    open fun openEventBus():Boolean{
        return true
    }

    abstract fun openArouterReceive():Boolean

    abstract fun getToolBarResId(): Int

    abstract fun getContentViewResId(): Int

    abstract fun showToolBar(): Boolean

    /**
     * If showToolBar is true and getToolBarResId returns -1, the toolbar stub stays uninflated;
     * with any other id that layout replaces the stub.
     */
    override fun setContentView(layoutResID: Int) {
        baseView = LayoutInflater.from(this).inflate(R.layout.ac_base,null, false)
        if (baseView != null) {
            if (showToolBar() && getToolBarResId() != -1) {
                val vsToolbar = baseView!!.findViewById<ViewStub>(R.id.vs_toolbar)
                vsToolbar.layoutResource = getToolBarResId()
                vsToolbar.inflate()
            }

            val fl_container = baseView!!.findViewById<FrameLayout>(R.id.fl_container)
            mEmptyView = baseView!!.findViewById(R.id.empty_view)
            mEmptyView?.let {
                it.setClickListener(this)
            }

            // Takes the View overload, not this override, so the call does not recurse.
            setContentView(baseView)

            // The page layout is attached inside fl_container, so the activity's findViewById only
            // finds page views after this line.
            LayoutInflater.from(this).inflate(layoutResID, fl_container, true)


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.single_instance.finishActivity(this)
        baseView = null
        if(openEventBus()) {
            EventBusUtils.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Action code 2 does nothing here; any other code calls onEmptyRefresh, which subclasses
     * override.
     */
    override fun onAction(actionCode: Int) {
        if(actionCode == 2) {

        }else{
            onEmptyRefresh()
        }
    }
    override fun onEmptyRefresh() {

    }

    override fun onClick(v: View) {
        // Names OnNoDoubleClickListener explicitly to select that interface's default onClick.
        super<OnNoDoubleClickListener>.onClick(v)
    }

    override fun onNoDoubleClick(v: View) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stores the time of the back press in CacheHelper after the default back handling has
        // run.
        CacheHelper.setGlobalBackListenerTime(System.currentTimeMillis())
    }
}

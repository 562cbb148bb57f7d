/*
 * Provides a base fragment that inflates its layout once, cached per instance, and handles
 * status-bar styling, EventBus registration and a one-time lazy load. onAttach stores the host
 * activity first. onCreateView then reads the current user id and token, registers with EventBus,
 * creates the ImmersionBar helper, and calls initView and initLogic, in that order. lazyLoad runs
 * on the first onResume only. showLogOutDialog shows a confirm-only dialog whose button calls
 * onUserLogout, which posts a logout event and clears notifications, push state and cached user
 * and company data.
 */
package com.norrarix.message.view.tcpimpages.imfragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.flutter.EventLoginOut
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment
import org.greenrobot.eventbus.EventBus

abstract class FlutterBaseFragment : RxFragment(), OnNoDoubleClickListener {
    private var immersionBar: ImmersionBar? = null
    private var token: String? = null
    lateinit var mActivity: FragmentActivity
    lateinit var mFragment: Fragment
    /**
     * Set to true after the first lazyLoad, so later resumes of the same instance skip it.
     */
    private var userVisible = false
    private var logoutDialog:AlertDialog?=null
    /**
     * Kept across view recreation, so the layout is inflated only once per instance while initView
     * and initLogic run on every onCreateView.
     */
    private var rootView: View?=null
    var userId: String? = null
        private set
    /**
     * True between onResume and onPause; showLogOutDialog builds a new dialog only while this is
     * true.
     */
    private var isRunning:Boolean = true
    /**
     * 事件绑定
     */
    open fun openEventBus(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onNoDoubleClick(v: View) {
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    protected abstract fun getLayoutRes(): Int

    /**
     * 初始化数据
     */
    open fun initLogic() {}

    /**
     * 初始化view
     */
    protected abstract fun initView(rootView: View)

    /**
     * 懒加载
     */
    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        userId = UserHolder.userId
        token = UserHolder.accessToken
        // Registration here is paired with unregister in onDestroyView, so openEventBus must give
        // the same answer both times.
        if (openEventBus()) EventBus.getDefault().register(this)
        if (rootView==null){
            rootView = inflater.inflate(getLayoutRes(), container, false)
        }
        // Must precede updateStatusBar, because that method and setStatusBarView do nothing while
        // immersionBar is null.
        initImmersion()
        //取消默认状态栏灰色
        updateStatusBar(true)
        initView(rootView!!)
        initLogic()
        return rootView
    }

    fun initImmersion(){
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
    }

    fun setStatusBarView(titleBar: View) {
        immersionBar?.run {
            titleBar(titleBar)
            init()
        }
    }

    fun updateStatusBar(isDark: Boolean) {
        immersionBar?.run {
            statusBarDarkFont(isDark,0.2f)
            init()
        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = context as FragmentActivity
        mFragment = this
    }

    override fun onDestroyView() {
        if (openEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun showLog(msg: String, tag: String = "base_f_") {
        LogUtil.showLog(msg, tag)
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        if (!userVisible) {
            lazyLoad()
            userVisible = true
        }
        // Stores this fragment's class name, not the host activity's.
        BaseApplication.currentActivity = this.javaClass.name
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }
    @SuppressLint("WrongConstant")
    fun showLogOutDialog(msg: String) {
            if(isRunning)
        // The else below belongs to this inner check, so nothing happens at all when isRunning is
        // false.
        if (logoutDialog == null) {
            val view =View.inflate(requireContext(), R.layout.dialog_base, null)
            logoutDialog= BottomDialogUtil.showBottomDialog(requireContext(), view, 17, false)
            val confirmBase = view.findViewById<TextView>(R.id.confirm_base)
            val cancelBase = view.findViewById<TextView>(R.id.cancel_base)
            cancelBase.visibility=View.GONE
            view.findViewById<TextView>(R.id.tv2).text=msg
            // Clearing the reference on dismiss lets the next call build a fresh dialog.
            logoutDialog?.setOnDismissListener {
                logoutDialog?.dismiss()
                logoutDialog=null
            }
            confirmBase.setOnClickListener {
                logoutDialog?.dismiss()
                logoutDialog=null
                onUserLogout()
            }
        }
        else{
            if (logoutDialog?.isShowing == true) {
                logoutDialog?.show()
            }
        }

    }
    /**
     * 用户登出
     */
    fun onUserLogout(type: Int = 1) {
        // Steps run in this order: the event post, then notification clearing and the
        // network-state reset, then push logout, then cache logout.
        EventBus.getDefault().post(EventLoginOut())
        NotifyUtil.instance.clearAllNotify()
        BaseApplication.currentNetState = 0
        //推送退出
        onPushLogout()
        onCacheLogout()
    }

    private fun onCacheLogout() {
        //缓存退出
        UserHolder.onLogout()
        CompanyHolder.onLogout()
    }

    fun onPushLogout() {

    }

}

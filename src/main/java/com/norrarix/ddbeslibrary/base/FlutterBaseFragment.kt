/*
 * A base fragment that inflates a subclass's layout once and keeps that view when the fragment's
 * view is recreated. onCreateView runs the setup steps in a fixed order: ImmersionBar setup, dark
 * status bar font, initView, then initLogic. The fragment stays registered with EventBus from
 * onCreateView to onDestroyView unless openEventBus returns false. isRunning follows onResume and
 * onPause, so the logout dialog is only built or shown while the fragment is resumed. The dialog's
 * confirm button runs the shared logout sequence.
 */
package com.norrarix.ddbeslibrary.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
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
import com.norrarix.common.util.PushUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.flutter.EventLoginOut
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxFragment
import org.greenrobot.eventbus.EventBus

abstract class FlutterBaseFragment : RxFragment(), OnNoDoubleClickListener {
    private var logoutDialog: AlertDialog? = null
    /**
     * Starts true, so a dialog request made before the first onResume is still honoured; onPause
     * sets it to false.
     */
    private var isRunning = true
    private var rootView: View? = null
    private var immersionBar: ImmersionBar? = null
    var userId: String? = null
        private set
    lateinit var mActivity: FragmentActivity

    override fun onClick(v: View) {
        super.onClick(v)
    }


    fun setMFragment(mFragment: Fragment) {
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        userId = UserHolder.getUserId()
        UserHolder.getAccessToken()
        // Paired with the unregister in onDestroyView, so a recreated view does not register the
        // same subscriber twice, which EventBus rejects with an exception.
        if (openEventBus()) {
            EventBus.getDefault().register(this)
        }
        // Inflated only the first time; later calls reuse the cached view but still run initView
        // and initLogic on it again. attachToRoot is false because the fragment manager adds the
        // view itself.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false)
        }
        // Must run before updateStatusBar, which does nothing while immersionBar is null.
        initImmersion()
        updateStatusBar(true)
        initView(rootView!!)
        initLogic()
        return rootView
    }

    open fun initLogic() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initActivityCreated(savedInstanceState)
    }

    open fun initActivityCreated(savedInstanceState: Bundle?) {

    }

    fun initImmersion() {
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
        }
    }

    fun setStatusBarView(titleBar: View) {
        if (immersionBar != null) {
            immersionBar!!.titleBar(titleBar)?.init()
        }
    }

    fun updateStatusBar(isDarkFont: Boolean) {
        if (immersionBar != null) {
            immersionBar!!.statusBarDarkFont(isDarkFont, 0.2f)?.init()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = context as FragmentActivity
        setMFragment(this@FlutterBaseFragment)
    }

    override fun onDestroyView() {
        if (openEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    fun showLog(msg: String, tag: String = "base_f_") {
        LogUtil.showLog(msg, tag)
    }

    protected abstract fun getLayoutRes(): Int

    protected abstract fun initView(rootView: View)

    //是否需要EventBus，如不需要，子类重写该方法并返回false
    open fun openEventBus(): Boolean {
        return true
    }

    //双击事件,子类必须重写，否则监听不生效
    override fun onNoDoubleClick(v: View) {
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        // Records this fragment's class name in BaseApplication as the current screen each time it
        // resumes.
        BaseApplication.setCurrentActivity(javaClass.name)
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    @SuppressLint("WrongConstant")
    fun showLogOutDialog(msg: String) {
        if (isRunning) {
            // Built once and then reused. The dismiss listener and the confirm button clear the
            // reference, so the next call builds a fresh dialog with the new message. A call made
            // while the dialog still exists keeps the old text.
            if (logoutDialog == null) {
                val viewNoServer: View = View.inflate(requireContext(), R.layout.dialog_base, null)
                logoutDialog = BottomDialogUtil.showBottomDialog(
                    requireContext(),
                    viewNoServer,
                    Gravity.CENTER,
                    false
                )
                val confirm: TextView = viewNoServer.findViewById(R.id.confirm_base)
                val cancel: TextView = viewNoServer.findViewById(R.id.cancel_base)
                cancel.setVisibility(View.GONE)
                val message: TextView = viewNoServer.findViewById(R.id.tv2)
                message.setText(msg)
                logoutDialog?.setOnDismissListener {
                    if (logoutDialog != null) {
                        logoutDialog?.dismiss()
                    }
                    logoutDialog = null
                }
                // Confirm dismisses the dialog and then runs the logout sequence with the default
                // type.
                confirm.setOnClickListener(View.OnClickListener {
                    if (logoutDialog != null) {
                        logoutDialog?.dismiss()
                    }
                    logoutDialog = null
                    onUserLogout()
                })
            } else {
                if (logoutDialog?.isShowing()!!) {
                    logoutDialog?.show()
                }
            }
        }
    }

    fun onPushLogout() {
        PushUtil.endManufacturerPush(requireContext())
    }

    /**
     * Posts EventLoginOut first, then clears notifications, sets the network state to 0, stops
     * manufacturer push and finally clears the user and company holders. Subscribers that are
     * delivered synchronously during the post therefore still see the cached user.
     */
    fun onUserLogout(loginOutType: Int = 1) {
        EventBus.getDefault().post(EventLoginOut())
        NotifyUtil.getInstance().clearAllNotify()
        BaseApplication.setCurrentNetState(0)
        onPushLogout()
        onCacheLogout()
    }

    private fun onCacheLogout() {
        UserHolder.onLogout()
        CompanyHolder.onLogout()
    }
}

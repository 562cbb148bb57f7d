/*
 * Runs the personal settings screen. Three rows open the safety, notification and privacy screens.
 * The cache row shows the size published by SettingPageViewModel and clears the cache after a
 * confirmation dialog. The logout row asks for confirmation and checks the network, then calls
 * PersonSettingViewModel.loginOut; both its success and error observables end in
 * LoginHelper.sigOff. The lateinit viewModel is assigned in initView and read in initLogic, so
 * initView must run before initLogic.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.dalvirix.library.im.util.LoginHelper
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivityPerSettingBinding
import com.dalvirix.personal.viewmodel.PersonSettingViewModel
import com.norrarix.ddbeslibrary.R as DalvirixR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventFinishPage
import com.miravia.lib.cachedweb.NetUtil
import org.greenrobot.eventbus.Subscribe

class PersonalSettingActivity : MyUseBindingActivity<ActivityPerSettingBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_per_setting
    private val MSG_CLEAR_CACHE_DATA_SUCC = 3201;
    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PersonSettingViewModel
    /**
     * The viewModels() delegate creates this view model lazily on first access and scopes it to
     * this activity, apart from the one returned by getModel.
     */
    val vm: SettingPageViewModel by viewModels()

    override fun initImmersion() {
        setPageTitle("设置")
        showBackButton(DalvirixR.drawable.back_grey)
        showToolBarLine()
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        viewModel = getModel(PersonSettingViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // Observers are registered here, before any logout click can start a request whose result
        // they handle.
        getLoginOutObservable()
        // The activity is the click listener for all five rows; onNoDoubleClick below switches on
        // the clicked view's id.
        binding.layout1PerSetting.setOnClickListener(this)
        binding.layout2PerSetting.setOnClickListener(this)
        binding.layout3PerSetting.setOnClickListener(this)
        binding.layout4PerSetting.setOnClickListener(this)
        binding.logoutPerSetting.setOnClickListener(this)
        vm.cacheSizeData.observe(this) {
            // The size value is formatted into the R.string.total template before it is shown.
            binding.cacheText.text = getString(R.string.total, it)
        }
        vm.loadingData.observe(this) {
            // True shows a loading dialog with the clearing message; false dismisses it.
            if (it){
                getLoadingDialog("正在清空缓存",false)
            }else{
                dismissDialog()
            }
        }
        // Starts the first size lookup; the result arrives through the cacheSizeData observer
        // above.
        vm.loadLocalCache(this)
    }

    @SuppressLint("WrongConstant")
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.layout1_per_setting -> {
                startActivity(
                    Intent(
                        this@PersonalSettingActivity, PersonalSafeActivity::class.java
                    )
                )
            }

            R.id.layout2_per_setting -> {
                startActivity(
                    Intent(
                        this@PersonalSettingActivity, PersonalNotifyActivity::class.java
                    )
                )
            }

            R.id.layout3_per_setting -> {
                startActivity(
                    Intent(
                        this@PersonalSettingActivity, PersonalPrivacyActivity::class.java
                    )
                )
            }

            R.id.layout4_per_setting -> {
                // mContext!! throws a NullPointerException if the context is null when the row is
                // clicked.
                val dialog = MyDialog(mContext!!, 0, 0, "", true, true, 0)
                val view = View.inflate(mContext!!, R.layout.dialog_logout, null)
                val logoutDetail = view.findViewById<TextView>(R.id.logoutDetail)
                // The logout dialog layout is reused and retitled for clearing the cache.
                view.findViewById<TextView>(R.id.logout).text = "清除缓存"
                val value = vm.cacheSizeData.value
                // If the size has not loaded yet, the detail text stays empty instead of showing
                // "null".
                logoutDetail.text = (value)?: ""
                dialog.setBtnRightText("确定")
                dialog.setBtnLeftText("取消")
                dialog.setCanceledOnTouchOutside(true)
                dialog.setView(view, Gravity.CENTER)
                dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                    override fun clickLeftBtn() {
                        dialog.dismiss()
                    }
                })
                dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                    override fun clickRightBtn() {
                        // The confirm dialog is closed first; progress then shows through the
                        // loadingData observer.
                        dialog.dismiss()
                        vm.clearCache(this@PersonalSettingActivity)

                    }
                })
                dialog.show()
            }

            R.id.logout_per_setting -> {
                val dialog = MyDialog(mContext!!, 0, 0, "", true, true, 0)
                val view = View.inflate(mContext!!, R.layout.dialog_logout, null)
                dialog.setBtnRightText("退出")
                dialog.setBtnLeftText("取消")
                dialog.setCanceledOnTouchOutside(true)
                dialog.setView(view, Gravity.CENTER)
                dialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                    override fun clickLeftBtn() {
                        dialog.dismiss()
                    }
                })
                dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
                    override fun clickRightBtn() {
                        dialog.dismiss()
                        // With no network, only a toast is shown and no logout request is sent.
                        if (!NetUtil.isNetworkConnected(this@PersonalSettingActivity)) {
                            toast("暂无网络")
                            return
                        }
                        // The current access token is passed to the view model's logout call,
                        // along with bindToLifecycle() for this activity.
                        viewModel.loginOut(this@PersonalSettingActivity,
                            bindToLifecycle(),
                            getAccessToken()
                        )
                    }
                })
                dialog.show()
            }
        }
    }

    private fun getLoginOutObservable() {
        // Success and failure are handled the same way, so the user is signed off locally even
        // when the server call fails.
        viewModel.loginOutObservable.observe(this, Observer {
            onUserLogout()
        })
        viewModel.loginOutErrorObservable.observe(this, Observer {
            onUserLogout()
        })
    }

    fun onUserLogout() {
        LoginHelper.sigOff(this)
    }

    /**
     * EventBus calls this only while the activity is registered as a subscriber; any
     * EventFinishPage closes the screen.
     */
    @Subscribe
    fun closePage(b: EventFinishPage) {
        finish()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPerSettingBinding {
        // Supplies the generated binding for activity_per_setting to the base class.
        return ActivityPerSettingBinding.inflate(layoutInflater)
    }

}

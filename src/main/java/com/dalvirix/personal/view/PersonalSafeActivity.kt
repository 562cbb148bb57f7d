/*
 * Shows the account and security screen, which opens the verification, password and
 * account-cancellation screens and manages the link between the account and a WeChat account. The
 * shared field wxName drives the WeChat row: when it is empty, a tap starts WeChat authorization
 * through the SDK, and otherwise a tap asks to confirm unbinding. The authorization result comes
 * back as an EventBus event whose colon-separated payload is parsed and sent to the view model's
 * wxBind. The LiveData observers set up in getObservable then update wxName, the label and the
 * cached user. Saving the official-account image first checks storage permission, then renders the
 * view to a bitmap off the main thread.
 */
package com.dalvirix.personal.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivityPerSafeBinding
import com.dalvirix.personal.viewmodel.PersonalSafeViewModel
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.SaveViewToFileUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventFinishPage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账号与安全
 */
class PersonalSafeActivity : MyUseBindingActivity<ActivityPerSafeBinding>() {

    /**
     * Created in initView; getObservable and both bind calls read it, so it must be set before
     * initLogic registers the observers.
     */
    private lateinit var viewModel: PersonalSafeViewModel

    /**
     * Created and registered in initLogic; dealWxBindEvent sends the authorization request through
     * it.
     */
    private lateinit var api: IWXAPI
    /**
     * An empty value means no WeChat account is linked, and dealWxBindEvent uses that to choose
     * between binding and unbinding.
     */
    private var wxName = ""

    /**
     * Holds only the latest image-save subscription, which onDestroy disposes.
     */
    private var disposable: Disposable? = null

    override fun getContentViewResId(): Int = R.layout.activity_per_safe

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPerSafeBinding =
        ActivityPerSafeBinding.inflate(layoutInflater)

    override fun initImmersion() {
        setPageTitle("账号与安全")
        showBackButton(LibR.drawable.back_grey)
        showToolBarLine()
    }

    /**
     * Returns whatever whiteStatusBarBlackFont returns, and the also block creates the view model
     * as a side effect.
     */
    override fun initView() = whiteStatusBarBlackFont().also {
        viewModel = getModel(PersonalSafeViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()

        // Every row uses the activity as its click listener, and onNoDoubleClick routes the clicks
        // by view id.
        binding.layout1PerSafe.setOnClickListener(this)
        binding.layout2PerSafe.setOnClickListener(this)
        binding.layout3PerSafe.setOnClickListener(this)
        binding.llUnRegister.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)

        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)

        // Seeds the label from the cached user's nickName; if that is blank, wxName stays empty
        // and the label keeps its layout text.
        if (StringUtils.isNotBlankAndEmpty(UserHolder.currentUser?.nickName)) {
            wxName = UserHolder.currentUser?.nickName!!
            binding.tvWxBindInfo.text = wxName
            binding.tvWxBindInfo.setTextColor(
                CommonUtils.getColor(
                    mContext!!,
                    LibR.color.text_black
                )
            )
        }

        getObservable()
    }

    private fun getObservable() {
        // On a bind success, the wxName parsed from the event is copied into the cached user so it
        // survives leaving this screen.
        viewModel.personalSafeWxBindSuccessObservable.observe(this, Observer {
            dismissDialog()
            toast("绑定微信成功")
            UserHolder.currentUser?.nickName = wxName
            binding.tvWxBindInfo.text = wxName
            binding.tvWxBindInfo.setTextColor(
                CommonUtils.getColor(
                    mContext!!,
                    LibR.color.text_black
                )
            )
        })
        // Clearing wxName here makes the next tap retry binding instead of offering unbind; it!!
        // requires a non-null error message.
        viewModel.personalSafeWxBindErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
            wxName = ""
            binding.tvWxBindInfo.text = "未关联"
            binding.tvWxBindInfo.setTextColor(
                CommonUtils.getColor(
                    mContext!!,
                    LibR.color.color999999
                )
            )
        })
        // Clears both nickName and openId on the cached user, then stores the changed user again
        // through onLogin(it, true).
        viewModel.personalSafeWxUnBindSuccessObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, "解绑微信成功")
            wxName = ""
            UserHolder.currentUser?.let {
                it.nickName = ""
                it.openId = ""
                UserHolder.onLogin(it, true)
            }

            binding.tvWxBindInfo.text = "未关联"
            binding.tvWxBindInfo.setTextColor(
                CommonUtils.getColor(
                    mContext!!,
                    LibR.color.color999999
                )
            )
        })
        // wxName is left unchanged here, so the row still offers unbinding after a failed unbind.
        viewModel.personalSafeWxUnBindErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        })
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.layout1_per_safe -> {
                startActivity(Intent(this, PersonalVerifyActivity::class.java))
            }
            R.id.layout2_per_safe -> {
                startActivity(Intent(this, ChangePasswordActivity::class.java))
            }
            R.id.layout3_per_safe -> {
                dealWxBindEvent()
            }
            R.id.ll_un_register -> {
                dealUnRegisterAccount()
            }
            R.id.tv_save -> {
                saveViewToFile(
                    binding.ivWxOfficialAccount
                )
            }
        }
    }

    /**
     * 注销账号
     */
    private fun dealUnRegisterAccount() {
        startActivity(Intent(this, SMSCodeActivity::class.java))
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission(onSuccess: () -> Unit) {
        // The same read and write storage pair is checked in saveViewToFile; a denial only shows a
        // toast.
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissionActivity(
            this,
            permissions,
            "存储权限",
            { onSuccess() },
            {
                ToastUtil.show(
                    mContext!!,
                    "保存图片需要您授权读写权限"
                )
            })
    }

    /**
     * Shows a loading dialog, then captures the view and saves it to the gallery on the
     * computation scheduler, delivering the result on the main thread; both outcomes dismiss the
     * dialog, and an error shows no message.
     */
    private fun doThings(view: View) {
        getLoadingDialog("",false)
        disposable = Observable.defer {
            // 在Observable发射数据
            return@defer ObservableSource<Boolean> { observer ->
                try {
                    // 构建bitmap
                    val bitmap = SaveViewToFileUtil.getBitmapFromView(view)
                    // 执行耗时操作
                    SaveViewToFileUtil.save2Gallery(this, bitmap)
                    // Emits a single true and never calls onComplete, so the success lambda runs
                    // at most once.
                    observer.onNext(true)
                } catch (e: Exception) {
                    observer.onError(e)
                }
            }
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast("保存到相册")
                dismissDialog()
            }, {
                dismissDialog()
            })
    }

    /**
     * Without permission, an explanation dialog appears first; only the positive button goes on to
     * request permission, while the negative button or cancelling does nothing.
     */
    private fun saveViewToFile(view: View) {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasPermission = PermissionUtils.checkPermissions(
            this,
            permissions
        )
        if (!hasPermission) {
            AlertDialog.Builder(this)
                .setMessage(
                    "需要您同意使用存储权限，才能保存图片到手机"
                )
                .setPositiveButton(
                    "同意"
                ) { dialog, which ->
                    dialog?.dismiss()
                    requestPhonePermission {
                        doThings(view)
                    }
                }
                .setNegativeButton(
                    "拒绝"
                ) { dialog, which ->
                }
                .setCancelable(true)
                .show()
        } else {
            // Even when the permissions are already held, the save still runs from
            // requestPhonePermission's success callback.
            requestPhonePermission {
                doThings(view)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the pending save callbacks from dismissing dialogs or toasting after the
        // activity is gone.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * 微信相关
     */
    private fun dealWxBindEvent() {
        // An empty wxName starts WeChat authorization, provided the WeChat app is installed.
        if (StringUtils.isEmpty(wxName)) {//去绑定
            if (CommonUtils.isHaveWeChat(mContext!!)) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_微信登录"
                // Writes the wxInfo key to MMKV just before launching the authorization request.
                MMKVUtil.saveString("wxInfo", "wxInfo")
                api.sendReq(req)
            } else {
                ToastUtil.show(mContext!!, "请先安装微信")
            }
        } else {//去解绑
            // Builds the confirmation from the shared base dialog layout; confirming dismisses it,
            // shows a loading dialog and calls wxUnBind, whose result reaches the unbind
            // observers.
            val view = View.inflate(mContext, LibR.layout.dialog_base, null)
            val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, gravity = Gravity.CENTER)
            val confirmBase = view.findViewById<TextView>(LibR.id.confirm_base)
            val cancelBase = view.findViewById<TextView>(LibR.id.cancel_base)
            view.findViewById<TextView>(LibR.id.tv2).text = "您确认要解除与此微信账号的关联吗？"
            confirmBase.text = "解除"
            confirmBase.setOnClickListener {
                dialog.dismiss()
                getLoadingDialog("", true)
                viewModel.wxUnBind(bindToLifecycle(), accessToken)
            }
            cancelBase.setOnClickListener { dialog.dismiss() }
            dialog.show()

        }
    }

    /**
     * Runs on the main thread and acts only on code bind_by_wechat. The data is split on colons as
     * openId:outId:nickname, so "o1:a2:Tom" gives openId o1, outId a2 and wxName Tom. For
     * "o1:a2:A:B", wxName becomes only "A".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatLogin(event: EventBusEvent<String>) {
        if (event.code == "bind_by_wechat") {
            val wechatInfo = event.data as String

            val accessToken = UserHolder.accessToken

            // Stops before parsing when there is no access token, so a bind request is never sent
            // without one.
            if (StringUtils.isEmpty(accessToken)) {
                ToastUtil.show(mContext!!, "微信关联失败,请稍后重试")
                return
            }
            if (StringUtils.isNotBlankAndEmpty(wechatInfo) && wechatInfo.contains(":")) {
                val split = wechatInfo.split(":")
                // Fewer than three parts returns silently, with no toast and wxName unchanged.
                if (split.size < 3) return
                val openId = split[0]
                val outId = split[1]
                // wxName is assigned before validation, and the else branch resets it to empty if
                // any part is blank.
                wxName = split[2]

                if (StringUtils.isNotBlankAndEmpty(outId) && StringUtils.isNotBlankAndEmpty(openId) && StringUtils.isNotBlankAndEmpty(
                        wxName
                    )
                ) {
                    getLoadingDialog("", true)
                    val map = HashMap<String, Any>()
                    map["nickName"] = wxName
                    map["wxAuthId"] = outId
                    map["wxOpenId"] = openId
                    map["type"] = 1
                    // The result arrives through the bind success or error observer registered in
                    // getObservable.
                    viewModel.wxBind(bindToLifecycle(), accessToken, map)
                } else {
                    wxName = ""
                    ToastUtil.show(mContext!!, "微信获取信息失败")
                }
            } else {
                ToastUtil.show(mContext!!, "微信获取信息失败")
            }
        } else {
            showLog("WECHATINFO 微信获取信息失败")
        }
    }

    /**
     * Has no thread mode set, and any EventFinishPage posted closes this screen.
     */
    @Subscribe
    fun closePage(b: EventFinishPage) {
        finish()
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean {
        return true
    }
}

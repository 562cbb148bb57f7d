/*
 * Shows an about screen with the version name, release notes, a service provider line and a
 * privacy link, and lets the user check for a new version. A tap on the update text opens a
 * loading dialog and asks AboutAppViewModel to validate the version. getObservable, registered in
 * initLogic, then reacts to either the success or the error observable. On success the screen
 * shows the checked version's notes and then a short confirmation dialog or an update dialog. On
 * failure it tries a stored mandatory update before showing a toast.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivityAboutappBinding
import com.dalvirix.personal.viewmodel.AboutAppViewModel
import com.norrarix.common.base.LinkBuilder
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.base.NoticeWebActivity
import com.norrarix.ddbeslibrary.bean.AppVersionBean
import com.norrarix.ddbeslibrary.utils.AppVersionCheckUpdateUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.Spanny
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.request.Result

@Route(path = "/Personal/AboutAppActivity")
class AboutAppActivity : MyUseBindingActivity<ActivityAboutappBinding>() {
    private val versionConfig = VersionConfig()
    /**
     * Read once at construction and reused for the labels, the storage key and the update request.
     */
    private val versionName = versionConfig.versionName ?: ""
    private lateinit var viewModel: AboutAppViewModel
    /**
     * Used only to close the confirmation dialog after a delay; onDestroy clears its pending
     * callbacks.
     */
    private val handler = Handler()

    override fun initImmersion() {
        setPageTitle("关于担当")
        showBackButton(LibR.drawable.back_grey)
        showToolBarLine()

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        whiteStatusBarBlackFont()
        // Caps the notes at 260 dp and lets them scroll inside the text view, so long release
        // notes stay within that height.
        binding.tvVersionContent.maxHeight = ScreenUtils.dip2px(mContext, 260f)
        binding.tvVersionContent.movementMethod = ScrollingMovementMethod.getInstance()

        // Builds one line in which the provider name and the closing text each get their own
        // library colour.
        val spanny = Spanny()
            .append("担当办公由")
            .append("示例软件股份公司", ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.color808080)))
            .append("提供技术服务", ForegroundColorSpan(CommonUtils.getColor(mContext!!, LibR.color.color999999)))
        binding.tvServiceName.text = spanny
        // The activity handles the click; onNoDoubleClick matches this view's id and starts the
        // update check.
        binding.tvVersionUpdate.setOnClickListener(this)

    }

    override fun initLogic() {
        super.initLogic()
        // viewModel must be assigned before getObservable and before the label that reads
        // versionInfo.
        viewModel = getModel(AboutAppViewModel::class.java)
        getObservable()
        binding.tvVersionName.text = "版本号：$versionName"
        // The first notes label comes from versionInfo; a successful check later replaces it with
        // the checked version's name.
        binding.tvVersionCode.text = "$versionName 版本更新内容：\n${viewModel.versionInfo.versionDesc}"
        binding.tvPricacyEntrance.setOnClickListener {
            startActivity(Intent(this, NoticeWebActivity::class.java)
                .putExtra("targetUrl", LinkBuilder.generate().privacyUrl)
                .putExtra("title", "担当办公隐私政策条款")
                .putExtra("isShowConfirmButton", false)
                .putExtra("enablePermission", 0));
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getObservable() {
        // Each success result first closes the loading dialog that checkAppUpdate opened.
        viewModel.validateVersionObservable.observe(this) { bean ->
            dismissDialog()
            var downUrl = bean.downUrl
            binding.tvVersionCode.text =  bean.versionName +" 版本更新内容："
            binding.tvVersionContent.text = bean.desc
            // Remember the description of the current version once
            if(StringUtils.isNotBlankAndEmpty(bean.currentDesc)){
                // The key holds the app's own version name; for example, version 3.1 gives
                // appVersionNum3.1. Only the first non-blank description is stored, and later ones
                // are ignored.
                if(StringUtils.isEmpty(MMKVUtil.getString("appVersionNum" + versionName))){
                    MMKVUtil.saveString("appVersionNum" + versionName, bean.currentDesc)
                }
            }
            // status 0 shows the small dialog_version_success layout, which the handler closes
            // after 1500 ms. Any other status hands the bean to AppVersionCheckUpdateUtil.
            if(bean.status == 0){
                val view = View.inflate(mContext!!, R.layout.dialog_version_success, null)
                val dialog = MyDialog(this.mContext!!, 300, 63, "", false, false, 0)
                dialog.setView(view!!, Gravity.CENTER)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                handler.postDelayed({
                    // Skips dismissing if the user already closed the dialog by touching outside
                    // it.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }, 1500L)
            }else{
                AppVersionCheckUpdateUtil.updateNewVersionDialog(this, bean!!)
            }
        }
        viewModel.validateVersionErrorObservable
            .observe(this) { s: String? ->
                dismissDialog()
                // On a failed check, fall back to a stored mandatory update if there is one
                val json = MMKVUtil.getString("appMustUpdate")
                if (json.isNotBlank()) {
                    val mustCheckInfo = GsonUtil.fromJson(json, AppVersionBean::class.java)
                    // When the stored JSON gives no bean, the error message is shown instead of an
                    // update dialog.
                    if (mustCheckInfo != null) {
                        AppVersionCheckUpdateUtil.updateNewVersionDialog(this, mustCheckInfo)
                    }else{
                        // Both fallback branches need a non-null message, because s is read with
                        // !!.
                        ToastUtil.show(mContext!!, s!!)
                    }
                }else{
                    ToastUtil.show(mContext!!, s!!)
                }
            }
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_version_update -> checkAppUpdate()
        }
    }

    private fun checkAppUpdate() {
        // Whichever observer answers, success or error, closes this dialog.
        getLoadingDialog("检查版本更新中", true)
        // Ties the request to this activity's lifecycle, so results are not delivered after the
        // screen ends.
        val transformer = bindToLifecycle<Result<AppVersionBean>>()
        viewModel.validateVersion(
            transformer,
            "2",
            versionName,
            versionConfig.versionCode2
        )
    }


    override fun onDestroy() {
        // Drops the pending dialog dismissal so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_aboutapp
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAboutappBinding {
        return ActivityAboutappBinding.inflate(layoutInflater)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

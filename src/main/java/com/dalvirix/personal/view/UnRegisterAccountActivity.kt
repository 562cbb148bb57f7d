/*
 * Screen that lets the logged-in user delete their account once nothing else still ties it down.
 * On start it shows the user's avatar and name and asks the IM service for the user's groups,
 * keeping only whether any exist. Tapping confirm runs checkUnRegister, which checks companies,
 * groups, linked third-party accounts and the verification code in that order. It then shows a
 * blocking dialog, shows a toast, or sends the deletion request, and a successful request logs the
 * user out.
 */
package com.dalvirix.personal.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivityUnregisterAccountBinding
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort

class UnRegisterAccountActivity:MyUseBindingActivity<ActivityUnregisterAccountBinding>() {
    private val title = "注销担当账号"
    /**
     * Verification code passed in the launching intent under "code"; it is empty when absent,
     * which later makes the check fail without a request.
     */
    private var code = ""
    /**
     * Starts true so the account cannot be deleted before checkGroup's answer arrives; a failed
     * group query leaves it true.
     */
    private var haveGroup = true

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initView() {
        setPageTitle(title)
        showBackButton(LibR.drawable.back_grey)
        showToolBarLine()
        code = intent.getStringExtra("code")?:""
        binding.btnConfirm.setOnClickListener(this)
        // Avatar and name are filled only for a logged-in user whose current user is non-null;
        // otherwise the views keep their layout defaults.
        if (UserHolder.isLogin()){
            UserHolder.getCurrentUser()?.run {
                ImageLoaderUtils.loadImage(this@UnRegisterAccountActivity,findViewById(R.id.civ_avatar),this.avatar)
                binding.tvName.text = this.name
            }
        }
    }

    override fun initLogic() {
        super.initLogic()
        checkGroup()
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> {
                checkUnRegister()
            }
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_unregister_account
    }

    private fun checkGroup() {
        // Only the success callback updates haveGroup: an empty list clears it and any group keeps
        // it true. The error callback does nothing.
        ImNetUtil.getAppGroupListByType(bindToLifecycle(), 2,{
            haveGroup = it.isNotEmpty()
        },{

        })
    }

    private fun haveThirdAccount():Boolean {
        // A non-empty nickName on the current user is taken as the sign of a linked third-party
        // account.
        return UserHolder.isLogin() && !UserHolder.getCurrentUser()!!.nickName.isNullOrEmpty()
    }

    private fun haveOrg(): Boolean {
        return CompanyHolder.getTotalCompanies().isNotEmpty()
    }

    private fun checkUnRegister() {
        // Only the first failing check is reported, so a user with both a company and a group sees
        // only the company message.
        if (haveOrg()){
            showDialog("您还未退出或解散所有团队")
        }else if(haveGroup){
            showDialog("您还未退出或解散所有群组")
        }else if (haveThirdAccount()){
            showDialog("请解绑关联的第三方账号")
        }else if(code.isNullOrBlank() || code.length != 4){
            toastShort(this,"注销失败")
        }else{
            unRegisterAccount()
        }
    }

    private fun unRegisterAccount(){
        // Loading is hidden in both onNext and onError, so onComplete has nothing left to do.
        showLoading()
        LoginService
            .unRegisterAccount(
                code,VersionConfig().versionName
            )
            .compose(bindToLifecycle())
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any>() {
                override fun onError(ex: ApiException) {
                    hideLoading()
                    toastShort(this@UnRegisterAccountActivity,"注销失败 ${ex.message}")
                }

                override fun onNext(t: Any) {
                    hideLoading()
                    toastShort(this@UnRegisterAccountActivity,"注销成功")
                    // After a successful deletion the session is ended through the base activity's
                    // logout handling.
                    onUserLogout()
                }

                override fun onComplete() {
                }
            })
    }

    private fun showDialog(info: String) {
        val holder = object : DialogHolder(this@UnRegisterAccountActivity, LibR.layout.dialog_apr_base, Gravity.CENTER) {
            override fun bindView(dialogView: View) {
                // The shared dialog layout is reduced to its content, hint and a single cancel
                // button; the title, divider and confirm button are hidden.
                XUtil.hideView(
                    dialogView.findViewById(LibR.id.tv_title),
                    dialogView.findViewById(LibR.id.line_v),
                    dialogView.findViewById(R.id.confirm),
                )
                dialogView.findViewById<TextView>(R.id.tv_content).run {
                    setTextColor(this@UnRegisterAccountActivity.resources.getColor(LibR.color.text_black))
                    text = "无法注销担当账号"
                }
                dialogView.findViewById<TextView>(R.id.tv_hint).run {
                    setTextColor(this@UnRegisterAccountActivity.resources.getColor(LibR.color.text_black))
                    text = info
                }
                dialogView.findViewById<TextView>(R.id.cancel).run {
                    setTextColor(this@UnRegisterAccountActivity.resources.getColor(LibR.color.text_black))
                    text = "我知道了"
                    setOnClickListener { dialog?.dismiss() }
                }
            }
        }
        holder.initView()
        holder.show(true)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityUnregisterAccountBinding {
        return ActivityUnregisterAccountBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

/*
 * Lets the user write a verification message and send it either as a friend request or as a
 * request to join an organisation, depending on whether a non-blank "type" extra was passed.
 * initImmersion reads the companyId and type extras. initView and the text watcher depend on type
 * having been read by then, since both pick their hint and character limit from it. Tapping the
 * toolbar's right title sends the message through the injected presenter. An empty input is sent
 * as the hint text, and on success the screen closes.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.norrarix.addressbook.constract.VerifyApplicationConstact
import com.norrarix.addressbook.databinding.ActivityVerifyapplicationBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import javax.inject.Inject

class VerifyApplicationActivity:MyUseBindingActivity<ActivityVerifyapplicationBinding>(){
    override fun getContentViewResId(): Int = com.norrarix.addressbook.R.layout.activity_verifyapplication
    @Inject
    lateinit var presenter: VerifyApplicationConstact.VerifyApplicationPresenter
    /**
     * Stays empty when the extra is missing; it is passed as the target id to both the friend and
     * the organisation request.
     */
    private var companyId :String = ""
    /**
     * Empty means an organisation join request with a 30-character limit; any value read from the
     * intent means a friend request with a 50-character limit.
     */
    private var type:String = ""

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVerifyapplicationBinding {
        return ActivityVerifyapplicationBinding.inflate(layoutInflater)
    }
    override fun initImmersion() {
        showBackButton(R.drawable.back_grey)
        setPageTitle("验证申请")
        // Passes this activity as the click listener; onNoDoubleClick tells this title apart by
        // its tv_toolbar_right id.
        setRightTitleColor(ContextCompat.getColor(mContext!!, R.color.color096AFF),"发送",this)
        if (intent != null){
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))){
                companyId = intent.getStringExtra("companyId")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("type"))){
                type = intent.getStringExtra("type")!!
            }
        }
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // Fills the lateinit presenter; any use of presenter before this line would throw.
        DaggerAddressbookComponent.builder()
            .build()
            .inject(this)
        if (StringUtils.isEmpty(type)){
            binding.reason.hint = "您好，我是${getUserName()}，申请加入您的团队"
        }else{
            binding.reason.hint = "您好，我是${getUserName()}，可以加你为好友吗?"
            binding.text.text = "您需要发送验证申请，等待对方通过"
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Editing s inside afterTextChanged calls the watcher again. For example, pasting 35
        // characters with no type first leaves the counter unchanged, because 35 is outside 1..30.
        // The trim below then cuts the text to 30, and the repeated call shows "30/30".
        binding.reason.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    if (StringUtils.isEmpty(type)) {
                        if (s.toString().length in 1..30) {
                            binding.num.visibility = View.VISIBLE
                            binding.num.text = "${s.toString().length}/30"
                        }
                    } else {
                        if (s.toString().length in 1..50) {
                            binding.num.visibility = View.VISIBLE
                            binding.num.text = "${s.toString().length}/50"
                        }
                    }

                } else {
                    // Hides the counter only when the field is fully cleared; lengths above the
                    // limit leave the previous counter text until the trim runs.
                    binding.num.visibility = View.GONE
                }
                // 超出长度限制时删掉多余的字符
                val selectionEnd: Int = binding.reason.selectionEnd
                // Deletes from the limit to the cursor (or to the end when the cursor is before the
                // limit), e.g. a 31st character typed at the end gives delete(30, 31), leaving 30 characters.
                if (StringUtils.isEmpty(type)) {
                    if (s.toString().length > 30 && s != null) {
                        s.delete(30, if (selectionEnd > 30) selectionEnd else s.length)
                    }
                }else{
                    if (s.toString().length > 50 && s != null) {
                        s.delete(50, if (selectionEnd > 50) selectionEnd else s.length)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.tv_toolbar_right) {
            // When nothing usable is typed, the greeting shown as the hint becomes the message
            // sent.
            val reason = if (StringUtils.isNotBlankAndEmpty(binding.reason.text.toString())) binding.reason.text.toString() else binding.reason.hint.toString()
            getLoadingDialog("发送验证申请", false)
            if (StringUtils.isNotBlankAndEmpty(type)) { // 给好友添加申请
                // accessToken!! throws if no token is held. The first lambda runs on success and
                // closes the screen; the second receives an error message to show while the user
                // stays on the screen.
                presenter.verfyFriendApplication(bindToLifecycle(), accessToken!!,companyId,reason,{
                    ToastUtil.show(mContext!!,"已向该用户发送验证申请")
                    dismissDialog()
                    finish()
                },{
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
            }else{ // 给团队添加验证申请
                presenter.verifyOrgApplication(bindToLifecycle(),accessToken!!,companyId,reason, {
                    ToastUtil.show(mContext!!,"已向该团队发送加入申请")
                    dismissDialog()
                    finish()
                }, {
                    dismissDialog()
                    ToastUtil.show(mContext!!, it)
                })
            }
        }
    }
}

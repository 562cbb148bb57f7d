/*
 * Lets the user edit a company's name and save it. initView reads the old name and company id from
 * the intent and puts the old name in the text field. initLogic limits input to 30 characters and
 * shows a clear button only while there is text. Saving checks the text in order: blank shows a
 * prompt, an unchanged name just closes, a name accepted by isValidStr is sent to
 * presenter.modifyCompany, and anything else triggers a special-character toast. On success the
 * new name goes back to the caller under "name" with RESULT_OK.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityOrgannameBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

//修改公司名称
class OrganRenameActivity : MyUseBindingActivity<ActivityOrgannameBinding>() {
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    private var oldCompanyName = ""
    private var companyId = ""
    override fun getContentViewResId() = R.layout.activity_organname
    /**
     *  设置图片、标题、右面标题 _（和页面变换无关设置）
     */
    override fun initImmersion() {
        setPageTitle("团队名称")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        whiteStatusBarBlackFont()
        setRightTitle("保存", View.OnClickListener {
            onSaveCompanyName()
        })
    }

    private fun onSaveCompanyName() {
        val nowCompanyName = binding.organRename.text?.toString()
        if (nowCompanyName.isNullOrBlank()) {
            ToastUtil.show(mContext!!,"请输入团队名称")
        } else if (oldCompanyName == nowCompanyName) {
            finish()
        } else if (StringUtils.isValidStr(nowCompanyName)) {
            val param = HashMap<String, String>()
            param["name"] = nowCompanyName
            // companyId may still be empty if the intent lacked it, and it is sent as is.
            param["companyId"] = companyId

            // On success the field text is read again for the result, not nowCompanyName.
            presenter.modifyCompany(bindToLifecycle(), getAccessToken()!!, param,
                    onSuccess = {
                        //成功后把新名称返回给上一页
                        setResult(RESULT_OK, Intent().putExtra("name", binding.organRename.text.toString()))
                        finish()
                    }, onError = { message ->
                ToastUtil.show(mContext!!,message)
            })
        }
        else{
            toastShort(this,"团队名称包含特殊字符")
        }

    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrgannameBinding {
        return ActivityOrgannameBinding.inflate(layoutInflater)
    }

    override fun initView() {
        DaggerAddressbookComponent.builder()
            .build()
            .inject(this)
        // oldCompanyName stays empty unless the extra is non-blank; it is also what the save check
        // compares against.
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName"))) {
            oldCompanyName = intent.getStringExtra("companyName") ?: ""
        }
        binding.organRename.setText(oldCompanyName)
        if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
            companyId = intent.getStringExtra("companyId") ?: ""
        }
    }

    override fun initLogic() {
        super.initLogic()
        StringUtils.setEtFilter(binding.organRename)
        binding.organRename.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty()) {
                    // Longer text is cut to its first 30 characters. For example, pasting 35
                    // characters deletes positions 30 to 34 and shows a toast. The delete calls
                    // this watcher again with 30 characters, which passes the check.
                    if(s.length>30){
                        ToastUtil.showCustomToast(null, mContext!!, true, "请输入1-30个中文字符")
                        s.delete(30, s.length)
                    }
                    // The clear button shows only while the field has text.
                    binding.organDel.visibility = View.VISIBLE
                } else {
                    binding.organDel.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.organDel.setOnClickListener {
            // Clearing the field fires afterTextChanged with empty text, which hides this button.
            binding.organRename.text.clear()
        }
    }

    override fun openArouterReceive() = false

    override fun showToolBar() = true

}

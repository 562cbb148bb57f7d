/*
 * First step of creating a team: the user types a name, which is filtered, capped at 30 characters
 * and checked before it is passed as the "name" extra to CreateOrganization2Activity under request
 * code 34. A clear button is visible only while the field holds text. When the second step returns
 * with anything other than a cancel, this page passes on result 34 and closes, so both steps close
 * together.
 */
package com.norrarix.addressbook.view

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityCreatBinding
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isValidStr
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort

@Route(path = "/addressbook/CreatOrganizationActivity")
class CreateOrgActivity : MyUseBindingActivity<ActivityCreatBinding>() {

    override fun getContentViewResId() = R.layout.activity_creat

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityCreatBinding {
        return ActivityCreatBinding.inflate(inflater)
    }

    override fun initImmersion() {
        setPageTitle("创建团队")
        showBackButton(LibR.drawable.back_grey)
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    override fun initLogic() {
        super.initLogic()

        StringUtils.setEtFilter(binding.creatEtName)

        binding.creatEtName.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including the delete below, which calls back into this
            // method; that second pass finds 30 characters and stops. Example: pasting 35
            // characters shows the toast once and keeps only the first 30.
            override fun afterTextChanged(editable: Editable?) {

                if (editable == null || editable.toString().isEmpty()) {
                    binding.cancelInput.visibility = View.GONE
                } else {
                    binding.cancelInput.visibility = View.VISIBLE
                    if (editable.length > 30) {
                        ToastUtil.showCustomToast(
                            null,
                            mContext!!,
                            true,
                            "\u8bf7\u8f93\u5165\u0031-\u0033\u0030\u4e2a\u4e2d\u6587\u5b57\u7b26"
                        )
                        editable.delete(30, editable.length)
                    }
                }
            }

        })


        binding.cancelInput.setOnClickListener(this)
        binding.creatNext.setOnClickListener {
            val s: String? = binding.creatEtName.text?.toString()
            // Text that fails isNotBlankAndEmpty gets the prompt toast without reaching
            // isValidStr; only text that passes both checks opens the second step.
            if (s != null && s.isNotBlankAndEmpty()) {
                    if (StringUtils.isValidStr(s)) {
                        val intent = Intent(mContext!!, CreateOrganization2Activity::class.java)
                        intent.putExtra("name", s)
                        // Request code 34 is what onActivityResult matches to close this page as
                        // well.
                        startActivityForResult(intent, 34)
                    } else {
                        toastShort("团队名称包含特殊字符")
                    }
            } else {
                ToastUtil.show(mContext!!, "请输入团队名称")

            }
        }
    }

    override fun onNoDoubleClick(v: View) {
        if (v == binding.cancelInput) {
            // Clearing the text also fires the watcher, whose empty branch hides the button too.
            binding.creatEtName.text.clear()
            binding.cancelInput.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled return from the second step, such as back, keeps this page open. Any other
        // return sets result 34 and closes this page too.
        if (requestCode == 34 && resultCode != Activity.RESULT_CANCELED) {
            setResult(34)
            finish()
        } else {
            // Other request codes, and cancelled returns, go on to the superclass handler.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }
}

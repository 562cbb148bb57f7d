/*
 * Screen offering three ways to add a friend: a scan row that requests camera permission, a row
 * that opens the phone contacts screen, and a search row that opens the search screen. Clicks on
 * the three rows all arrive in onNoDoubleClick, which tells them apart by view identity. A result
 * returned with request code 9 and RESULT_OK is handed to ScanResultUtil with the activity
 * context.
 */
package com.norrarix.addressbook.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivityAddfriendBinding
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.ScanResultUtil
import com.norrarix.ddbeslibrary.utils.ToastUtil

/**
 * ARouter registers the screen under this path string, so callers can open it by path without
 * referencing the class.
 */
@Route(path = "/addressbook/AddFriendActivity")
class AddFriendActivity :
    MyUseBindingActivity<ActivityAddfriendBinding>() {

    override fun initImmersion() {
        showBackButton(LibR.drawable.back_grey)
        setPageTitle("添加好友")
    }

    override fun initView() {
        showToolBarLine()
        whiteStatusBarBlackFont()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun initLogic() {
        super.initLogic()
        // All three rows share the activity as their listener, so every click ends up in
        // onNoDoubleClick below.
        binding.scanLayout.setOnClickListener(this)
        binding.phoneAddressLayout.setOnClickListener(this)
        binding.search.setOnClickListener(this)
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_addfriend
    }

    override fun onNoDoubleClick(v: View) {
        // Views are matched by reference, so a click from any other view matches no branch and
        // does nothing.
        if (v == binding.scanLayout) {
            PermissionUtils.requestPermissionActivity(
                this, arrayOf(Manifest.permission.CAMERA), "",
                {
                }, {
                    ToastUtil.show(mContext!!, "二维码扫描需要相机权限")
                }, false,
                "需要你同意使用相机权限，才能使用二维码扫描功能"
            )
        } else if (v == binding.phoneAddressLayout) {
            startActivity(Intent(mContext!!, PhoneContactActivity::class.java))
        } else if (v == binding.search) {
            val intent = Intent(mContext!!, SearchResultActivity::class.java)
            // The receiving screen must read this same "type" key and "phoneSearch" value.
            intent.putExtra("type", "phoneSearch")
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class sees every result first; only request code 9 with RESULT_OK goes on to
        // ScanResultUtil, and any other code or a cancelled result is ignored here.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9 && Activity.RESULT_OK == resultCode) {
            ScanResultUtil.dealScanResult(data, mContext!!)
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAddfriendBinding {
        return ActivityAddfriendBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

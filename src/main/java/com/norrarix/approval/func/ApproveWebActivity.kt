/*
 * Hosts an approval web page inside ApproveWebFragment, built from the targetId, companyId and
 * paramsUrl intent extras. initView checks the URL and access token, appends the status-bar height
 * to the URL, and installs the fragment under the tag "awf". Back presses are then forwarded to
 * that fragment through OnApproveInvokeListener, and closePage removes the fragment by the same
 * tag before finishing. Saved fragment state is dropped, so the page is never restored from a
 * bundle.
 */
package com.norrarix.approval.func

import android.os.Bundle
import android.view.LayoutInflater

import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivityWebApproveLayoutBinding
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.ScreenUtils

/**
 * 审批网页页面
 */
@Route(path = "/approval/func/web")
class ApproveWebActivity : MyUseBindingActivity<ActivityWebApproveLayoutBinding>() {

    private var companyId: String?=null
    private var targetUrl = ""
    private var approveId = ""

    private var backListener:OnApproveInvokeListener?=null

    override fun getContentViewResId(): Int = R.layout.activity_web_approve_layout

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityWebApproveLayoutBinding {
        val binding: ActivityWebApproveLayoutBinding =
            ActivityWebApproveLayoutBinding.inflate(inflater)
        return binding
    }

    override fun initImmersion() {
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView() {
        val token = UserHolder.getAccessToken()
        approveId = intent.getStringExtra("targetId") ?: ""
        companyId = intent.getStringExtra("companyId") ?: ""
        targetUrl = intent.getStringExtra("paramsUrl") ?: ""
        // A blank URL or a blank access token closes the page at once without adding the fragment.
        if(targetUrl.isBlank() || !token.isNotBlank()){
            finish()
        }else{
            if(!targetUrl.contains("&height=")){
                // The status-bar height is converted from pixels to dp with px2dip, e.g. 72 px at
                // density 3 gives 24, appended as "&height=24"; a URL that already carries a
                // height parameter is left as it is.
                val statusBarHeight = ScreenUtils.px2dip(this,ScreenUtils.getStatusBarHeight2(this))
                targetUrl = "${targetUrl}&height=$statusBarHeight"
            }
            val webFragment = ApproveWebFragment.newInstance(companyId?:"",targetUrl)
            // Back presses reach the fragment only after this assignment; if the page finished
            // early, the listener stays null and the default back handling runs.
            backListener = webFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.page_content,webFragment,"awf")
                .commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        if(approveId.isNotBlank()){
            NotifyUtil.getInstance().setCurrentTarget(approveId)
        }
    }

    override fun onBackPressed() {
        if(backListener != null){
            backListener?.onBackPress()
        }else{
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    fun closePage(){
        val applyFrag = supportFragmentManager.findFragmentByTag("awf")
        if(applyFrag != null){
            supportFragmentManager.beginTransaction()
                .remove(applyFrag)
                .commitAllowingStateLoss()
        }
        if(!isDestroyed){
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //不保存Fragment状态
        if(clearFragmentTag()){
            // Removing this key discards saved fragment state, so a recreated activity does not
            // bring back the old fragment; clearFragmentTag always returns true, so this happens
            // on every save.
            outState.remove("android:support:fragments")
        }
    }

    private fun clearFragmentTag(): Boolean = true

}

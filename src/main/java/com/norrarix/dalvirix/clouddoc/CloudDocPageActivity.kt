/*
 * Opens a routed page that wraps a CloudDocFragment for a given document URL. targetUrl is filled
 * in before initView runs. It appends the user's access token and swaps the fragment into the page
 * container. If either the URL or the token is blank, the activity closes instead. Back presses go
 * to the fragment through OnDocInvokeListener once it is set.
 */
package com.norrarix.dalvirix.clouddoc

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity

@Route(path = "/clouddoc/cloud_page")
class CloudDocPageActivity: MyUseBaseActivity() {

    @Autowired
    var targetUrl = ""

    private val contentViewResId = R.layout.activity_cloud_doc_layout
    private var onDocBackListener: OnDocInvokeListener? = null

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
    }

    override fun initView() {
        val token = UserHolder.getAccessToken()
        // Both values are required; with either blank nothing is shown and the page finishes at
        // once.
        if (targetUrl.isNotBlank() && token.isNotBlank()) {
            val frag = CloudDocFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("subPage", false)
                    putString("targetUrl", "${targetUrl}&token=${token}")
                }
                // Here `this` is the new CloudDocFragment, so the fragment itself becomes the
                // back-press handler.
                onDocBackListener = this
            }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.page_content, frag)
            }.commit()
        } else {
            finish()
        } 
    }

    override fun onBackPressed() {
        // The listener is only set in the success branch of initView, so a finished page uses the
        // default back behavior.
        if (onDocBackListener != null) {
            onDocBackListener!!.onBackPress()
        } else {
            super.onBackPressed()
        }
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return false
    }

}

/*
 * Shows a warning page with text from UserHolder before a link is opened. The continue button
 * routes to the common web activity, passing the "dataUrl" extra as "paramsUrl", then closes this
 * page. The back button just closes it.
 */
package com.norrarix.message.view.tcpimpages

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityLinkTipBinding

class LinkTipActivity : MyUseBindingActivity<ActivityLinkTipBinding>() {

    private var dataUrl: String? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_link_tip
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLinkTipBinding {
        return ActivityLinkTipBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // A missing extra becomes an empty string, so paramsUrl is never null when continuing.
        dataUrl = intent.getStringExtra("dataUrl") ?: ""
    }

    override fun initView() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        // Both buttons use this activity as their listener, and taps are handled by view id in
        // onNoDoubleClick.
        binding.linkGoOnTv.setOnClickListener(this)
        binding.linkGoBackTv.setOnClickListener(this)
        binding.linkWarnTv.text = UserHolder.getLinkWarn()
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.link_go_on_tv -> {
                ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                    .withString("paramsUrl", dataUrl).navigation()
                // Finishing removes the warning page from the back stack, so leaving the web page
                // does not return to it.
                finish()
            }
            R.id.link_go_back_tv -> finish()
        }
    }

}

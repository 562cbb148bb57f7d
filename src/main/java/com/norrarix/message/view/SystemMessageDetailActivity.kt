package com.norrarix.message.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivitySysmessagedetailBinding

@Route(path = "/message/SystemMessageDetailActivity")
class SystemMessageDetailActivity : MyUseBindingActivity<ActivitySysmessagedetailBinding>() {
    /**
     * Filled from the "isFrom" extra and 0 when it is absent. Only the value 10000 makes initLogic
     * use showSystemContent instead of showContent.
     */
    private var mFrom = 0
    /**
     * Filled from the "msgType" extra. Only showSystemContent reads it, and there 11008 or 11009
     * hides the deal layout whatever the handler data.
     */
    private var mRobType = 0
    /**
     * Filled from the "timeText" extra, read as a long. If it stays 0, initLogic leaves the time
     * view as the layout defines it.
     */
    private var mTime: Long = 0
    /**
     * The string fields start as "". Each is overwritten only when StringUtils.isNotBlankAndEmpty
     * accepts the extra, so a missing or blank extra leaves "".
     */
    private var mCompanyLogo: String? = ""
    private var mCompanyName: String? = ""
    private var mContent: String? = ""
    private var mIcon: String? = ""
    private var mName: String? = ""

    override fun getContentViewResId(): Int = R.layout.activity_sysmessagedetail


    override fun inflateViewBinding(inflater: LayoutInflater): ActivitySysmessagedetailBinding {
       return ActivitySysmessagedetailBinding.inflate(inflater);
    }

    /**
     * Copies every piece of message data out of the launching intent into the fields. initLogic
     * then builds the page from these fields, not from the intent.
     */
    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("通知详情")
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyLogo"))) {
                mCompanyLogo = it.getStringExtra("companyLogo")
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("companyName"))) {
                mCompanyName = it.getStringExtra("companyName")
            }
            mFrom = it.getIntExtra("isFrom", 0)
            mRobType = it.getIntExtra("msgType", 0)
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("dataContent"))) {
                mContent = it.getStringExtra("dataContent")
            }
            showLog("系统消息详情页面收到消息内容为：${mContent}")

            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("handlerIcon"))) {
                mIcon = it.getStringExtra("handlerIcon")
            }
            if (StringUtils.isNotBlankAndEmpty(it.getStringExtra("handlerName"))) {
                mName = it.getStringExtra("handlerName")
            }
            mTime = it.getLongExtra("timeText", 0)
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
    }

    /**
     * Hides the company icon when there is no logo. Loads the handler avatar only when an icon URL
     * exists. Then it picks the content renderer by mFrom and formats the time when one was given.
     */
    override fun initLogic() {
        super.initLogic()
        if (StringUtils.isNotBlankAndEmpty(mCompanyLogo)) {
            ImageLoaderUtils.loadImage(mContext!!, binding.icon, mCompanyLogo!!)
        } else {
            binding.icon.visibility = View.GONE
        }

        if (StringUtils.isNotBlankAndEmpty(mIcon)) {
            ImageLoaderUtils.loadImage(mContext!!, binding.ivUserHead, mIcon!!)
        }
        // mName may still be "" here, which shows an empty name rather than hiding the view.
        binding.tvUserName.text = mName

        // Example: isFrom=10000 with msgType=11008 goes to showSystemContent and hides the deal
        // layout. Any other isFrom, including a missing one (0), goes to showContent.
        if (mFrom == 10000) {
            showSystemContent()
        } else {
            showContent()
        }
        if (mTime != 0L) {
            binding.time.text = CommonUtils.stampToDate(mTime)
        }
    }

    /**
     * Does nothing when mContent is blank. Every branch sets the content text and differs only in
     * whether clDealLayout and line become GONE. Branches are tested top to bottom and the first
     * match wins, so a text containing both "已解散" and "群组移除" is handled by the "已解散" branch. This
     * method never makes those views visible again.
     */
    @SuppressLint("SetTextI18n")
    private fun showContent() {
        if (StringUtils.isNotBlankAndEmpty(mContent)) {
            when {
                mContent!!.contains("的创始人") -> {
                    binding.content.text = mContent
                }
                mContent!!.contains("您已加入团队") -> {
                    binding.content.text = mContent
                }
                mContent!!.contains("您已被请离团队") -> {
                    binding.content.text = mContent
                }
                mContent!!.contains("已解散") -> {
                    // Within a "已解散" message, the deal layout and divider are hidden only when the
                    // text also names "群组".
                    if (mContent!!.contains("群组")) {
                        binding.content.text = mContent
                        binding.clDealLayout.visibility = View.GONE
                        binding.line.visibility = View.GONE
                    } else {
                        binding.content.text = mContent
                    }
                }
                mContent!!.contains("群组移除") -> {
                    binding.content.text = mContent
                    binding.clDealLayout.visibility = View.GONE
                    binding.line.visibility = View.GONE
                }
                // "您已退出团队" contains "已退出团队", so such texts stop at this branch. Both branches hide
                // the same views.
                mContent!!.contains("您已退出团队") -> {
                    binding.content.text = mContent
                    binding.clDealLayout.visibility = View.GONE
                    binding.line.visibility = View.GONE
                }
                mContent!!.contains("已退出团队") -> {
                    binding.content.text = mContent
                    binding.clDealLayout.visibility = View.GONE
                    binding.line.visibility = View.GONE
                }
                mContent!!.contains("您已被设为") -> {
                    if (mContent!!.contains("部门负责人")) {

                    } else if (mContent!!.contains("部门副职负责人")) {

                    }
                    binding.content.text = mContent
                }
                mContent!!.contains("您已被撤销") -> {
                    binding.content.text = mContent
                }
                mContent!!.contains("您已被移动到") -> {
                    binding.content.visibility = View.VISIBLE
                    binding.content.text = mContent
                }
                else -> binding.content.text = mContent
            }
        }
    }

    /**
     * Does nothing when mContent is blank. Otherwise the deal layout shows only when msgType is
     * neither 11008 nor 11009 and both handler icon and name are non-blank. Unlike showContent, it
     * leaves the divider line untouched.
     */
    private fun showSystemContent() {
        if (StringUtils.isNotBlankAndEmpty(mContent)) {
            if (mRobType == 11008 || mRobType == 11009) {
                binding.clDealLayout.visibility = View.GONE
            } else {
                // mIcon and mName start as "" and are only overwritten with extras that passed
                // StringUtils.isNotBlankAndEmpty, so this checks that both handler extras were
                // supplied.
                if (mIcon!!.isNotBlank() && mName!!.isNotBlank()) {
                    binding.clDealLayout.visibility = View.VISIBLE
                } else {
                    binding.clDealLayout.visibility = View.GONE
                }
            }
            binding.content.text = mContent
        }
    }

    /**
     * Returns false; this page takes its data only from the intent extras read in initImmersion.
     */
    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

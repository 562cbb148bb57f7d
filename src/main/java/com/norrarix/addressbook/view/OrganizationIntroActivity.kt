/*
 * Shows one organization's public profile, loaded by the presenter for `companyId`, and lets the
 * user apply to join it. `companyId` comes from ARouter autowiring or from the "companyId" intent
 * extra. Each successful fetch fills the views and derives `status`, which `dealStatus` turns into
 * either the join button or the text label. The fetch runs once in `initLogic` and again whenever
 * a global company update arrives for a known company. `presenter` is lateinit, so the Dagger
 * injection in `initView` must run before `getOrgIntro` is first called.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.OrganizationIntroConstact.OrganizationIntroPresenter
import com.norrarix.addressbook.databinding.ActivityOrgintroLayoutBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

@Route(path = "/addressbook/OrganizationIntroActivity")
class OrganizationIntroActivity : MyUseBindingActivity<ActivityOrgintroLayoutBinding>() {

    lateinit var presenter: OrganizationIntroPresenter
    /**
     * Written by the generated ARouter syringe from the "companyId" extra, and may be overwritten
     * again in `initImmersion`.
     */
    @JvmField
    @Autowired
    var companyId = ""

    private val contentViewResId: Int = R.layout.activity_orgintro_layout

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrgintroLayoutBinding {
        return ActivityOrgintroLayoutBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        // The raw intent extra replaces the autowired value only when it is non-blank, so an empty
        // extra keeps whatever `companyId` already holds.
        if (intent != null && StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
            companyId = intent.getStringExtra("companyId") ?: ""
        }
        setPageTitle("我的")
        commonToolBarId!!.visibility = View.GONE
        mImmersionBar!!.statusBarDarkFont(false).init()
        showToolBarLine()
    }

    override fun initView() {
        DaggerAddressbookComponent.builder()
                .build().inject(this)
        setShowEmptyView(false)
    }

    override fun initLogic() {
        super.initLogic()
        binding.btnBackArrow.setOnClickListener(this)

        getOrgIntro()

        binding.companyIntroTextMore.setOnClickListener(this)
        binding.joinOrg.setOnClickListener(this)

        // The observer is bound to this activity's lifecycle. It re-fetches only when
        // `CompanyHolder.totalCompanyIdMap` has this `companyId`, so updates for other keys are
        // ignored.
        GlobalCompanyHolder.companyUpdateResult.observe(this) {
            showLog("团队信息页面 -- 接收团队信息更新")
            if (CompanyHolder.totalCompanyIdMap.containsKey(companyId)) {
                getOrgIntro()
            }
        }
    }

    private var isOpenText = false

    /**
     * Shows a blocking loading dialog, then asks the presenter for the organization info on this
     * lifecycle. The success lambda fills the page, and the failure lambda toasts the error
     * message.
     */
    private fun getOrgIntro() {
        getLoadingDialog("", false)
        presenter.getOrganizationInfo(this.bindToLifecycle(), accessToken!!, companyId, {
            dismissDialog()
            setShowEmptyView(false)

            // `isJoin` is checked after `rejectJoin`, so it wins. For example, rejectJoin=1 with
            // isJoin=1 ends as status 2, and both 0 leave status 0.
            status = 0
            if (it.rejectJoin == 1) {
                status = 1
            }

            if (it.isJoin == 1) {
                status = 2
            }

            // A null logo is passed as an empty string rather than null.
            ImageLoaderUtils.loadImage(mContext!!, binding.logo, it.logo
                    ?: "")
            binding.name.text = it.name

            // Each text field is written only when the value is non-blank. A blank value leaves
            // the text already in the view, whether from the layout or an earlier fetch.
            if (StringUtils.isNotBlankAndEmpty(it.type)) {
                binding.tvCooperType.text = it?.type
            }

            if (StringUtils.isNotBlankAndEmpty(it.industry)) {
                binding.tvProfessionName.text = it?.industry
            }

            if (StringUtils.isNotBlankAndEmpty(it.scale)) {
                binding.tvMemberCount.text = it?.scale
            }

            if (StringUtils.isNotBlankAndEmpty(it.profile)) {
                binding.companyIntroText.text = it?.profile
            }

            if (StringUtils.isNotBlankAndEmpty(it.officialWebsite)) {
                binding.webTv.text = it?.officialWebsite
            }

            if (StringUtils.isNotBlankAndEmpty(it.linkManPhone)) {
                binding.phoneTv.text = it?.linkManPhone
            }

            if (StringUtils.isNotBlankAndEmpty(it.linkManMail)) {
                binding.emailTv.text = it?.linkManMail
            }

            // The expand toggle appears only for a profile of at least 30 characters: 29
            // characters hide it, 30 show it.
            if (StringUtils.isNotBlankAndEmpty(it.profile) && (it?.profile?.length ?: 0) >= 30) {
                binding.companyIntroTextMore.visibility = View.VISIBLE
            } else {
                binding.companyIntroTextMore.visibility = View.GONE
            }

            dealStatus()

        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    /**
     * Maps `status` 0, 1 or 2 onto which of `joinOrg` and `textReject` is visible. Status 2 also
     * replaces the label text, while status 1 keeps the label's current text.
     */
    private fun dealStatus() {
        when (status) {
            0 -> {
                binding.joinOrg.visibility = View.VISIBLE
                binding.textReject.visibility = View.INVISIBLE
            }
            1 -> {
                binding.joinOrg.visibility = View.INVISIBLE
                binding.textReject.visibility = View.VISIBLE
            }
            2 -> {
                binding.joinOrg.visibility = View.INVISIBLE
                binding.textReject.visibility = View.VISIBLE
                binding.textReject.text = "你已加入该企业"
            }
        }
    }

    private var status = 0

    /**
     * Handles clicks from the three views registered in `initLogic`. The join button passes the
     * current `companyId` on to `VerifyApplicationActivity`.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == binding.joinOrg) {
            val intent = Intent(this, VerifyApplicationActivity::class.java)
            intent.putExtra("companyId", companyId)
            startActivity(intent)
        } else if (v == binding.btnBackArrow) {
            finish()
        } else if (v == binding.companyIntroTextMore) {
            // `isOpenText` flips between an expanded intro of 15 lines and a collapsed one of 2
            // lines, and the toggle's label changes to match.
            if (!isOpenText) {
                binding.companyIntroText.maxLines = 15
                isOpenText = true
                binding.companyIntroTextMore.text = "收起"
            } else {
                binding.companyIntroText.maxLines = 2
                binding.companyIntroTextMore.text = "查看更多"
                isOpenText = false
            }
        }
    }

    override fun openEventBus(): Boolean {
        return false
    }

    /**
     * Returns true here, while `OrganizationMoreActivity` returns false.
     */
    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

/*
 * Shows one team's profile and lets users with the right role edit its fields, leave the team or
 * open the disband screen. Intent extras read in initImmersion set the company and the two role
 * flags. initView turns orgPermission into isManager, so the extras must be read before it runs.
 * initLogic then loads the data and wires click listeners by role. Clicks launch editor screens or
 * bottom sheets. onActivityResult writes their results to the views, the CompanyHolder caches and
 * an EventBus event, and the subscriber closes the page once the team is gone.
 */
package com.norrarix.addressbook.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.databinding.ActivityOrangizationinfoBinding
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.CompanyTypeBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.activity.WithToolBarImagePreviewActivity

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrganizationInfoActivity : MyUseBindingActivity<ActivityOrangizationinfoBinding>() {

    @Inject
    lateinit var presenter: AddressbookConstract.AddressbookPresenter

    override fun getContentViewResId(): Int = R.layout.activity_orangizationinfo

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityOrangizationinfoBinding =
            ActivityOrangizationinfoBinding.inflate(layoutInflater)

    /**
     * Only changes when the intent carries a companyBean. Otherwise it keeps this default and
     * every request below is sent with it.
     */
    var companyId: String = "-2"
        private set

    override fun openArouterReceive() = false

    override fun showToolBar() = true
    /**
     * Starts as the bean from the intent. Later updates replace it with copies carrying the new
     * logo or name, and it stays null if no bean was passed.
     */
    var companyBean: WorkStationBean? = null
    /**
     * These three hold the last values loaded or saved. A selection equal to the stored value is
     * skipped without calling the server.
     */
    private var companyType = ""
    private var companyIndustry = ""
    private var companyNums = ""

    override fun initImmersion() {
        setPageTitle("团队资料")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        intent?.apply {
            // The extra is only cast when present. Without it, companyBean stays null and
            // companyId keeps its default.
            if (getSerializableExtra("companyBean") != null)
                (getSerializableExtra("companyBean") as WorkStationBean).also {
                    companyBean = it
                    companyId = it.companyId
                }
            orgPermission = getBooleanExtra("orgPermission", false)
            isCreator = getBooleanExtra("isCreator", false)
        }
        // The toolbar's right icon opens the action popup, whose single button depends on
        // isCreator.
        setRightImage(com.norrarix.ddbeslibrary.R.drawable.icon_blackdotmore) {
            //右键弹框
            orgDealPop()
        }
    }

    @SuppressLint("InflateParams")
    private fun orgDealPop() {
        val view = LayoutInflater.from(mContext).inflate(com.norrarix.ddbeslibrary.R.layout.pop_single_button_toolbar_down, null)
        // The popup fills the whole screen with a transparent background. A tap anywhere outside
        // the button lands on the root view, which dismisses it.
        val pop = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pop.isOutsideTouchable = true
        pop.isFocusable = true
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val showTv = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.showTv)
        // Creators get a button that opens DisbandOrganActivity with the bean. Everyone else gets
        // a button that first asks for confirmation in showDisband before quitting.
        if (isCreator) {
            showTv.text = "解散团队"
            showTv.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    pop.dismiss()
                    //解散团队
                    Intent(mContext!!, DisbandOrganActivity::class.java).apply {
                        putExtra("companyBean", companyBean)
                    }.also {
                        // This uses the same request code as the logo preview, so its RESULT_OK
                        // reply goes through the logo branch of onActivityResult.
                        startActivityForResult(it, 0x13)
                    }
                }
            })
        } else {
            showTv.text = "退出团队"
            showTv.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    pop.dismiss()
                    //退出团队
                    showDisband()
                }
            })
        }
        pop.showAtLocation(baseView!!, Gravity.NO_GRAVITY, 0, 0)
        // The inflated root covers the screen, so this listener acts as the outside-tap dismiss.
        view.setOnClickListener {
            pop.dismiss()
        }
    }

    private var isCreator = false
    private var orgPermission = false
    /**
     * Set to 1 in initView when orgPermission is true, otherwise 0. It gates the edit listeners
     * and is passed to the image preview as an int extra.
     */
    private var isManager: Int = 0

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        // The presenter is injected here, and getOrgInfo in initLogic and every click branch use
        // it. Injection must happen before either runs.
        DaggerAddressbookComponent.builder().build().inject(this)
        if (orgPermission)
            isManager = 1
        // The intro text listener is attached for every user, so anyone can open the full profile.
        // All edit listeners are attached later in initLogic by role.
        binding.shortInfoEdit.setOnClickListener(this)
    }

    /**
     * Each branch launches an editor with a request code that onActivityResult interprets, or
     * opens a bottom sheet that saves directly through the presenter.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.info_r1 ->//LOGO
                Intent(mContext!!, WithToolBarImagePreviewActivity::class.java).apply {
                    putExtra("isManager", isManager)
                    putExtra("imgPath", companyBean?.logo)
                    putExtra("type", "org")
                    putExtra("companyId", companyId)
                }.also {
                    startActivityForResult(it, 0x13)
                }
            R.id.info_r2 ->//名称
                Intent(mContext!!, OrganRenameActivity::class.java).apply {
                    putExtra("companyName", companyBean?.name)
                    putExtra("companyId", companyId)
                }.also {
                    startActivityForResult(it, 0x11)
                }
            R.id.info_r3 ->//行业
                Intent(mContext!!, IndustryActivity::class.java).apply {
                    // Always passes 1 because this branch is reachable only when initLogic
                    // attached the listener for managers.
                    putExtra("isManager", 1)
                    putExtra("companyId", companyId)
                }.also {
                    startActivityForResult(it, 0x22)
                }
            R.id.info_r4 ->//类型
                presenter.getCompanyTypes(bindToLifecycle(), accessToken!!, {
                    selCompanyType(it)
                }, {
                    ToastUtil.show(mContext!!, it)
                })
            R.id.info_r5 ->//人数
                selCompanyNums()
            // The intro, website, phone and email editors all use request code 0x34. Their result
            // triggers a full reload rather than reading returned data.
            R.id.companyIntroLayout ->
                Intent(mContext!!, CompanyIntroContentActivity::class.java).apply {
                    putExtra("companyIntro", profile)
                    putExtra("companyId", companyId)
                }.also {
                    startActivityForResult(it, 0x34)
                }
            R.id.companyWebLayout ->
                ARouter.getInstance()
                        .build("/Personal/PersonNameActivity")
                        .withString("type", "companyWeb")
                        .withString("companyId", companyId)
                        .withString("personName", officialWebsite)
                        .navigation(this, 0x34)
            R.id.companyPhoneLayout ->
                ARouter.getInstance()
                        .build("/Personal/PersonNameActivity")
                        .withString("type", "companyPhone")
                        .withString("companyId", companyId)
                        .withString("personName", linkManPhone)
                        .navigation(this, 0x34)
            R.id.companyEmailLayout ->
                ARouter.getInstance()
                        .build("/Personal/PersonNameActivity")
                        .withString("type", "companyEmail")
                        .withString("companyId", companyId)
                        .withString("personName", linkManMail)
                        .navigation(this, 0x34)
            R.id.shortInfoEdit -> {
                // Opens a dialog showing the full profile text held in profileString, which is
                // empty when the profile is blank.
                MyDialog(mContext!!, 309, 171, "", false, true, 0).apply {
                    setContentText(profileString)
                }.show()
            }
        }
    }

    override fun initLogic() {
        super.initLogic()
        // Data is loaded first. Then the rename row is enabled only for the creator, and the other
        // edit rows only for managers. A creator without orgPermission can rename but edit nothing
        // else.
        getOrgInfo()
        if (isCreator)
            binding.infoR2.setOnClickListener(this)
        if (isManager == 1) {
            binding.infoR1.setOnClickListener(this)
            binding.infoR3.setOnClickListener(this)
            binding.infoR4.setOnClickListener(this)
            binding.infoR5.setOnClickListener(this)

            binding.companyIntroLayout.setOnClickListener(this)
            binding.companyWebLayout.setOnClickListener(this)
            binding.companyPhoneLayout.setOnClickListener(this)
            binding.companyEmailLayout.setOnClickListener(this)
        }
    }

    /**
     * Results other than RESULT_OK are ignored entirely.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The new logo updates the image, the in-memory bean, the cached org info and the
                // matching entry in the cached org lists, then an event is broadcast. A null extra
                // becomes an empty string.
                0x13 -> if (data != null) {
                    val logo = data.getStringExtra("logo") ?: ""
                    showLog("接收到修改公司logo成功事件，更新缓存和UI $logo")
                    //更新logo
                    ImageLoaderUtils.loadImage(this, binding.infoLogo, logo)
                    companyBean = companyBean?.copy(logo = logo)
                    // If no org info is cached for this company, a new UserInfo is built from the
                    // id, the new logo and the bean's name, or an empty string when the bean is
                    // null.
                    val orgInfo = CompanyHolder.getOrgInfo(companyId)?.also {
                        it.userIcon = logo
                    } ?: UserInfo(companyId, logo, companyBean?.name ?: "")
                    CompanyHolder.setOrgInfo(orgInfo)
                    val allNormalOrg = CompanyHolder.allNormalOrg
                    val oldLogoBean = allNormalOrg.find {
                        it.companyId == companyId
                    }
                    // The normal org list is searched first, and the cooperation list only when
                    // the company is not there. If it is in neither, nothing is saved, but the
                    // event is still sent.
                    if (oldLogoBean == null) {
                        val cooperationOrg = CompanyHolder.cooperationOrg
                        val cooperationBean = cooperationOrg.find {
                            it.companyId == companyId
                        }
                        if (cooperationBean != null) {
                            cooperationOrg.remove(cooperationBean)
                            cooperationOrg.add(cooperationBean.copy(logo = logo))
                            CompanyHolder.saveCooperationOrg(cooperationOrg)
                        }
                    } else {
                        // Remove-then-add moves the updated entry to the end. For example,
                        // changing B in [A, B, C] saves [A, C, B'].
                        allNormalOrg.remove(oldLogoBean)
                        allNormalOrg.add(oldLogoBean.copy(logo = logo))
                        CompanyHolder.saveAllNormalOrg(allNormalOrg)
                    }
                    // Lets other screens holding this company refresh after the cache has been
                    // updated.
                    EventBusUtils.sendEvent(EventBusEvent("org_info_update", companyId))
                }
                // Mirrors the logo branch but updates the name in the bean, the cached org info
                // and whichever org list holds the company.
                0x11 -> if (data != null) {
                    val name = data.getStringExtra("name") ?: ""
                    binding.infoName.text = name
                    //更新name
                    companyBean = companyBean?.copy(name = name)
                    val orgInfo = CompanyHolder.getOrgInfo(companyId)?.also {
                        it.userName = name
                    } ?: UserInfo(companyId, companyBean?.logo ?: "", name)
                    CompanyHolder.setOrgInfo(orgInfo)
                    val allNormalOrg = CompanyHolder.allNormalOrg
                    val oldLogoBean = allNormalOrg.find {
                        it.companyId == companyId
                    }
                    if (oldLogoBean == null) {
                        val cooperationOrg = CompanyHolder.cooperationOrg
                        val cooperationBean = cooperationOrg.find {
                            it.companyId == companyId
                        }
                        if (cooperationBean != null) {
                            cooperationOrg.remove(cooperationBean)
                            cooperationOrg.add(cooperationBean.copy(name = name))
                            CompanyHolder.saveCooperationOrg(cooperationOrg)
                        }
                    } else {
                        allNormalOrg.remove(oldLogoBean)
                        allNormalOrg.add(oldLogoBean.copy(name = name))
                        CompanyHolder.saveAllNormalOrg(allNormalOrg)
                    }
                    EventBusUtils.sendEvent(EventBusEvent("org_info_update", companyId))
                }
                0x22 -> if (data != null) {
                    // Only the displayed text changes here. companyIndustry keeps its previous
                    // value until the next getOrgInfo.
                    binding.infoIndustry.text = data.getStringExtra("industry") ?: ""
                }
                0x34 -> {
                    // The 0x34 editors save on their own side, so the page re-queries the server
                    // to show the saved values.
                    getOrgInfo()
                }
            }
        }
    }

    /**
     * These hold the last loaded values, with empty strings in place of null fields. They are
     * passed to the editors as initial text.
     */
    private var profile = ""
    private var officialWebsite = ""
    private var linkManPhone = ""
    private var linkManMail = ""

    /**
     * The intro dialog reads this. getOrgInfo sets it only when the profile is not blank.
     */
    var profileString = ""

    /**
     * Shows a non-cancelable loading dialog and queries the company. On success it fills every
     * field and replaces blank ones with a placeholder: one for industry, type and scale, and
     * another for website, phone, email and profile. Either outcome dismisses the dialog, and a
     * failure shows a toast.
     */
    private fun getOrgInfo() {
        getLoadingDialog("", false)
        presenter.queryCompanyById(bindToLifecycle(), accessToken!!, companyId, {
            dismissDialog()
            ImageLoaderUtils.loadImage(mContext!!, binding.infoLogo
                    , it.logo ?: "")
            binding.infoName.text = it.name
            if (it.industry.isNotBlankAndEmpty())
                binding.infoIndustry.text = it.industry
            else
                binding.infoIndustry.text = "未设置"

            if (it.type.isNotBlankAndEmpty())
                binding.infoType.text = it.type
            else
                binding.infoType.text = "未设置"

            if (it.scale.isNotBlankAndEmpty())
                binding.infoNums.text = it.scale
            else
                binding.infoNums.text = "未设置"

            if (it.officialWebsite.isNotBlankAndEmpty()) {
                binding.webEdit.text = it.officialWebsite
            } else {
                binding.webEdit.text = "未填写"
            }
            if (it.linkManPhone.isNotBlankAndEmpty()) {
                binding.phoneEdit.text = it.linkManPhone
            } else {
                binding.phoneEdit.text = "未填写"
            }
            if (it.linkManMail.isNotBlankAndEmpty()) {
                binding.emailEdit.text = it.linkManMail
            } else {
                binding.emailEdit.text = "未填写"
            }
            if (it.profile.isNotBlankAndEmpty()) {
                binding.shortInfoEdit.text = it.profile
                // profileString feeds the intro dialog and is cleared when the profile is
                // blank.
                profileString = it.profile
            } else {
                binding.shortInfoEdit.text = "未填写"
                profileString = ""
            }

            // These are stored from the raw response, so the later comparisons in the bottom
            // sheets use the server's values.
            companyIndustry = it.industry
            companyType = it.type
            companyNums = it.scale
            profile = it.profile ?: ""
            officialWebsite = it.officialWebsite ?: ""
            linkManPhone = it.linkManPhone ?: ""
            linkManMail = it.linkManMail ?: ""
            // Only the logo is refreshed in companyBean, and a null bean stays null.
            companyBean = companyBean?.copy(logo = it.logo ?: "")
        }, {
            dismissDialog()
            ToastUtil.show(mContext!!, it)
        })
    }

    //点击了类型
    private fun selCompanyType(list: List<CompanyTypeBean>) {
        // Builds one row per type in the sheet's LinearLayout. For a list of three types, three
        // rows are added and only the last one, index 2, hides its divider.
        val sheetView = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_bottom_layout, null)
        val llLayout = sheetView.findViewById<LinearLayout>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_layout)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, sheetView, Gravity.BOTTOM)
        list.forEachIndexed { index, _ ->
            val view: View = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.item_dialog_bottom, null)
            val textView = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_tv)
            val line = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.dialog_bottom_line)
            textView.text = list[index].name
            if (index == list.size - 1) {
                line.visibility = View.GONE
            }
            // The tag stores the row's index so the click handler can look up the chosen type.
            view.tag = index
            view.setOnClickListener {
                //设置类型
                val name = list[view.tag as Int].name
                // The request is sent only when the choice differs from the current type. The view
                // and companyType update only after the server confirms.
                if (name != companyType) {
                    val map = HashMap<String, String>().apply {
                        put("type", name)
                        put("companyId", companyId)
                    }
                    presenter.modifyCompany(bindToLifecycle(), accessToken!!, map, {
                        binding.infoType.text = name
                        companyType = name
                    }, { e ->
                        ToastUtil.show(mContext!!, e)
                    })
                }
                // The sheet closes on every row tap, without waiting for the request to finish.
                dialog.dismiss()
            }
            // -1 is MATCH_PARENT for the width, and each row is 50dp tall converted to pixels.
            llLayout.addView(view, -1, DeviceUtil.dip2px(mContext!!, 50F))
        }
        sheetView.findViewById<TextView>(R.id.dismiss).setOnClickListener {
            dialog.dismiss()
        }
    }

    //点击了人数
    private fun selCompanyNums() {
        // The scale options are the children of a fixed layout, and every child must be a TextView
        // because its text is used as the value sent.
        val sheetView = View.inflate(mContext, R.layout.dialog_companynums, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, sheetView, Gravity.BOTTOM)
        val llLayout = sheetView.findViewById<LinearLayout>(R.id.layout_companynums)
        val dismiss = sheetView.findViewById<TextView>(R.id.dismiss)
        (0 until llLayout.childCount).forEach {
            llLayout.getChildAt(it).setOnClickListener { v ->
                val num = (v as TextView).text.toString()
                // A choice equal to companyNums sends no request. Otherwise the label and
                // companyNums change only on success.
                if (num != companyNums) {
                    val map = HashMap<String, String>().apply {
                        put("scale", num)
                        put("companyId", companyId)
                    }
                    presenter.modifyCompany(bindToLifecycle(), accessToken!!, map, {
                        binding.infoNums.text = num
                        companyNums = num
                    }, { e ->
                        ToastUtil.show(mContext!!, e)
                    })
                }
                dialog.dismiss()
            }
        }
        dismiss.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Remembers which company already triggered the closing dialog, so a second matching event
     * does not stack another one.
     */
    private var disbandCompanyId = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(event: EventBusEvent<String>) {
        // Reacts only to dissolve or leave events on the main thread. The event's data must be
        // non-blank and equal to this page's companyId.
        if (event.code == "dissolved_org"
                || event.code == "event_leave_org") {
            if (event.data.isNotBlankAndEmpty() && companyId.isNotBlankAndEmpty() && event.data == companyId) {
                if (disbandCompanyId != event.data) {
                    // The dialog has a single button, cannot be cancelled by back or an outside
                    // tap, and its button finishes the activity.
                    disbandCompanyId = companyId
                    (if (event.code == "dissolved_org")
                        MyDialog(mContext!!, 0, 0, "该团队已解散", true, false, 0)
                    else
                        MyDialog(mContext!!, 0, 0, "你已被请离该团队", true, false, 0)).apply {
                        setBtnRightText("好的")
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        setBtnRightlistener(object : MyDialog.BtnRightListener {
                            override fun clickRightBtn() {
                                finish()
                            }
                        })
                    }.show()
                }
            }
        }
    }

    /**
     * Shows a centered confirmation sheet for quitting and hides the two extra content lines.
     * Confirming closes the sheet and calls quitCompany, and cancelling only closes it.
     */
    fun showDisband() {
        val sheetView = View.inflate(mContext, R.layout.dialog_disband, null)
        val confirmDisband = sheetView.findViewById<TextView>(R.id.confirm_disband)
        val cancleDisband = sheetView.findViewById<TextView>(R.id.cancle_disband)
        val titleDisband = sheetView.findViewById<TextView>(R.id.title_disband)
        val contentDisband = sheetView.findViewById<TextView>(R.id.content_disband)
        val contentDisband2 = sheetView.findViewById<TextView>(R.id.content2_disband)
        val contentDisband3 = sheetView.findViewById<TextView>(R.id.content3_disband)
        contentDisband2.visibility = View.GONE
        contentDisband3.visibility = View.GONE
        titleDisband.text = "您确认要退出团队吗？"
        contentDisband.text = "退出团队后，将无法使用和本团队相关的办公功能"
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, sheetView, Gravity.CENTER)
        confirmDisband.setOnClickListener {
            dialog.dismiss()
            quitCompany()
        }
        cancleDisband.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * On success, removes the company from whichever cached list holds it, searching the normal
     * orgs first. It then broadcasts event_leave_org with the company id and finishes. On failure,
     * it hides the loading view and shows a toast.
     */
    private fun quitCompany() {
        showLoading()
        presenter.quitCompany(bindToLifecycle(), accessToken!!, companyId, {
            hideLoading()
            val allNormalOrg = CompanyHolder.allNormalOrg
            val oldLogoBean = allNormalOrg.find {
                it.companyId == companyId
            }
            if (oldLogoBean == null) {
                val cooperationOrg = CompanyHolder.cooperationOrg
                val cooperationBean = cooperationOrg.find {
                    it.companyId == companyId
                }
                if (cooperationBean != null) {
                    cooperationOrg.remove(cooperationBean)
                    CompanyHolder.saveCooperationOrg(cooperationOrg)
                }
            } else {
                allNormalOrg.remove(oldLogoBean)
                CompanyHolder.saveAllNormalOrg(allNormalOrg)
            }
            EventBusUtils.sendEvent(EventBusEvent("event_leave_org", companyId))
            finish()
        }, {
            hideLoading()
            ToastUtil.show(mContext!!, it)
        })
    }
}

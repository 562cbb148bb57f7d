/*
 * Shows the detail page of one cooperation company: a collapsing header with company and contact
 * details, and a two-page pager of approval lists. initView resolves companyId from the intent,
 * and initLogic builds both fragments, wires the clicks and the pager, attaches the LiveData
 * observers and then asks CooperationCompanyViewModel for the details. Filter choices
 * (approvalType for page 0, undoType for page 1), activity results and EventBus events all go
 * through refreshPage, which passes a numeric filter to the fragment at currentPosition. The
 * header's collapse state goes only to the page-0 fragment. Deletion runs from a popup to a
 * confirm dialog to a view-model call whose success observer closes the page.
 */
package com.norrarix.approval

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.norrarix.approval.adapter.ApprovalTypeSelectDialogAdapter
import com.norrarix.approval.databinding.ActivityCooperationCompanyDetailBinding
import com.norrarix.approval.temp.ApprovalTypeDialogBean
import com.norrarix.approval.viewModel.CooperationCompanyViewModel
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.AppBarStateChangerListener
import com.luck.picture.lib.tools.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter can start this activity by this path string, so the path must match the one callers
 * build.
 */
@Route(path = "/approval/CooperationCompanyDetailActivity")
class CooperationCompanyDetailActivity : MyUseBindingActivity<ActivityCooperationCompanyDetailBinding>() {
    private lateinit var pagerAdapter: MyCooperationCompanyPageAdapter
    /**
     * Holds the two page fragments built in initLogic. Index 0 is the approval fragment and index
     * 1 the copy fragment, and refreshPage and dealExpandStatus cast by that index, so the order
     * must match the pager positions.
     */
    private lateinit var fragments: Array<Fragment?>
    private lateinit var viewModel: CooperationCompanyViewModel
    private var dialog: AlertDialog? = null
    /**
     * Set after an accepted 1010 result; onBackPressed then posts "refresh_apr_wait" so the caller
     * can reload.
     */
    private var needRefreshHome = false
    /**
     * Toggled by the undo row on page 1; it drives both the icon's selected state and undoType.
     */
    private var isSeeUndo = false
    /**
     * Other classes can read it but only initView assigns it. It keys fragment creation, the
     * detail and quit requests, and the matching of incoming events.
     */
    var companyId = ""
        private set
    /**
     * Either passed in or looked up by id; used only as header fallback when the detail request
     * fails.
     */
    private var company: WorkStationBean? = null
    /**
     * Filter for page 0, a 1-based index into the three-row bottom sheet: picking the first row
     * gives 1 and the third gives 3.
     */
    internal var approvalType = 1
    /**
     * Filter for page 1: 1 while isSeeUndo is on, otherwise 0.
     */
    private var undoType = 0
    /**
     * Index of the visible pager page, updated by onPageSelected; it selects which fragment and
     * which filter a refresh uses.
     */
    internal var currentPosition = 0
    override fun getContentViewResId(): Int = R.layout.activity_cooperation_company_detail

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityCooperationCompanyDetailBinding {
        return ActivityCooperationCompanyDetailBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        // Hides the base activity's common toolbar; this layout draws its own top bar inside the
        // collapsing header.
        commonToolBarId!!.visibility = View.GONE
        ImmersionBar.with(this).statusBarColor(com.norveren.fileselectlibrary.R.color.white).init()
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        company = intent.getSerializableExtra("intentData") as WorkStationBean?
        companyId = intent.getStringExtra("companyId") ?: company?.companyId ?: ""
        // finish() does not return from this method, so the remaining setup still runs before the
        // activity closes.
        if (companyId.isBlank()) finish()
        if (company == null) {// 未传入公司信息时按companyId查找
            // The lookup can still yield null; the header then depends entirely on the detail
            // request.
            company = CompanyHolder.getCompanyByCompanyId(companyId)// 都没有时仍按companyId请求详情
        }
        binding.tbTopBar.let {
            // Moves the toolbar below the status bar, less 5dp. For example, a 72px status bar at
            // density 3 gives about 72 - 15 = 57px of top margin.
            val toolbarLp = it.layoutParams as CollapsingToolbarLayout.LayoutParams
            toolbarLp.topMargin =
                ScreenUtils.getStatusBarHeight(mContext) - ScreenUtils.dip2px(mContext!!, 5F)
            it.layoutParams = toolbarLp
        }
        binding.tvCooperTitle.text = "我的合作团队"
        // viewModel must exist before initLogic, which attaches observers and starts the request
        // through it.
        viewModel =
            getModel(CooperationCompanyViewModel::class.java)
    }

    override fun initLogic() {
        super.initLogic()
        // Every listener set here routes taps to onNoDoubleClick through this activity.
        binding.ivBackIcon.setOnClickListener(this)
        binding.includeCooperationTop.tvEmailEdit.setOnClickListener(this)
        binding.includeCooperationBottom.clUndoLayout.setOnClickListener(this)
        binding.includeCooperationBottom.clApprovalTypeLayout.setOnClickListener(this)
        binding.ivMoreIcon.setOnClickListener(this)
        binding.includeCooperationBottom.launch.setOnClickListener(this)
        binding.includeCooperationBottom.copy.setOnClickListener(this)
        fragments = arrayOfNulls(2)
        for (pos in fragments.indices) {
            if (fragments[pos] != null) {
                continue
            }
            // Position 0 gets the approval fragment and any other position the copy fragment, each
            // built with the current companyId.
            fragments[pos] = when (pos) {
                0 -> CooperationCompanyApprovalFragment.newInstance(companyId)
                else -> CooperationCompanyCopyFragment.newInstance(companyId)
            }
        }
        pagerAdapter = object : MyCooperationCompanyPageAdapter(this) {
            // The adapter hands back the pre-built instances, so refreshPage and dealExpandStatus
            // call the same objects the pager displays.
            override fun createFragment(position: Int): Fragment = fragments[position]!!
        }
        binding.includeCooperationBottom.vpViewpager.adapter = pagerAdapter
        // With only two pages, a limit of one keeps the hidden page created too, so either
        // fragment can be refreshed while it is off screen.
        binding.includeCooperationBottom.vpViewpager.offscreenPageLimit = 1
        // Both swipes and programmatic currentItem changes land here, keeping currentPosition and
        // the tab indicators in step.
        binding.includeCooperationBottom.vpViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                setTabIndex(position)
            }
        })
        // Observers are attached before getDetailData starts the request.
        getObserver()
        getDetailData()
        // Maps the app bar's state to a numeric status: 0 when expanded, 2 when collapsed and 1
        // for anything in between. Only page 0 acts on it.
        binding.ablTopBar.addOnOffsetChangedListener(object : AppBarStateChangerListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                when (state) {
                    State.EXPANDED -> {
                        Log.e("AppBarLayout的状态", "展开状态")
                        dealExpandStatus(currentPosition, 0)
                    }
                    State.COLLAPSED -> {
                        Log.e("AppBarLayout的状态", "折叠状态")
                        dealExpandStatus(currentPosition, 2)
                    }
                    else -> {
                        Log.e("AppBarLayout的状态", "中间状态")
                        dealExpandStatus(currentPosition, 1)
                    }
                }
            }
        })
    }


    private fun getDetailData() {
        // The loading dialog is closed by dismissDialog in either the result observer or the error
        // observer.
        getLoadingDialog("", false)
        // accessToken!! throws if the base class has no token at this point.
        viewModel.getCooperationCompanyDetail(bindToLifecycle(), companyId, accessToken!!)
    }

    abstract class MyCooperationCompanyPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * This fixed count must equal the size of the fragments array, because createFragment
         * indexes it directly.
         */
        override fun getItemCount(): Int = 2
    }

    private fun getObserver() {
        // On a successful quit, this observer toasts, posts "refresh_organlist" with "-2" so the
        // home screen reloads, and closes the page.
        viewModel.quitCooperationCompanyResult.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "删除合作团队成功")
            EventBusUtils.sendEvent(EventBusEvent("refresh_organlist", "-2"))// 发广播告诉主页更新数据
            finish()
        }
        viewModel.quitCooperationCompanyError.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        }
        // Fills the header from the response; each blank optional field gets placeholder text
        // instead.
        viewModel.getCooperationCompanyDetailResult.observe(this) {
            dismissDialog()
            if (StringUtils.isNotBlankAndEmpty(it.companyLogo)) {
                ImageLoaderUtils.loadImage(
                    mContext!!, binding.includeCooperationTop.logo,
                    it.companyLogo
                )
            }
            binding.includeCooperationTop.name.text = it.companyName
            if (StringUtils.isNotBlankAndEmpty(it.companyIndustry)) {
                binding.includeCooperationTop.tvType.text = it.companyIndustry
            } else {
                binding.includeCooperationTop.tvType.text = "未填写"
            }
            if (StringUtils.isNotBlankAndEmpty(it.companyType)) {
                binding.includeCooperationTop.tvKind.text = it.companyType
            } else {
                binding.includeCooperationTop.tvKind.text = "未填写"
            }
            binding.includeCooperationTop.tvPersonName.text = it.externalContactsName
            // The type is turned into a string and mapped to one of five labels. For example, 3
            // becomes "3" and shows the third label. Any other value, including null (which
            // becomes "null"), shows the same label as "1".
            binding.includeCooperationTop.tvPersonType.text = when (it.externalContactsType.toString()) {
                "1" -> "客户"
                "2" -> "渠道商"
                "3" -> "供应商"
                "4" -> "合作伙伴"
                "5" -> "其他类型"
                else -> "客户"
            }
            binding.includeCooperationTop.tvPersonPhone.text = it.mobile
            if (StringUtils.isNotBlankAndEmpty(it.externalContactsEmail)) {
                binding.includeCooperationTop.tvEmail.text = it.externalContactsEmail
            } else {
                binding.includeCooperationTop.tvEmail.text = "邮箱未填写"
            }
            if (StringUtils.isNotBlankAndEmpty(it.externalContactsDesc)) {
                binding.includeCooperationTop.tvRemarkName.text = it.externalContactsDesc
            } else {
                binding.includeCooperationTop.tvRemarkName.text = "描述未填写"
            }
        }
        // On failure, uses the passed-in or cached bean's logo and name when available and marks
        // type and kind as unfilled. The error text is always shown as a toast.
        viewModel.getCooperationCompanyDetailError.observe(this) {
            dismissDialog()
            company?.let { item ->
                if (StringUtils.isNotBlankAndEmpty(item.logo)) {
                    ImageLoaderUtils.loadImage(
                        mContext!!, binding.includeCooperationTop.logo,
                        item.logo
                    )
                }
                binding.includeCooperationTop.name.text = item.name
                binding.includeCooperationTop.tvType.text = "未填写"
                binding.includeCooperationTop.tvKind.text = "未填写"
            }
            ToastUtil.show(mContext!!, it!!)
        }
    }

    override fun onNoDoubleClick(v: View) {
        // Matches the tapped view against the bound views by equality.
        when (v) {
            binding.ivBackIcon -> onBackPressed()
            binding.includeCooperationTop.tvEmailEdit -> {
                // Request code 52 ties this to the branch in onActivityResult that writes back the
                // "email" extra. The current email text, placeholder included, is sent as
                // "personName".
                ARouter.getInstance().build("/Personal/PersonNameActivity").withString("type", "cooperationEmail")
                    .withString("companyId", companyId)
                    .withString("personName",
                        binding.includeCooperationTop.tvEmail.text.toString()).navigation(this, 52)
            }
            binding.includeCooperationBottom.clUndoLayout -> {
                // Flips the filter between 0 and 1 and refreshes the current page. The row is
                // visible only on page 1 (see setTabIndex), so currentPosition is then 1.
                isSeeUndo = !isSeeUndo
                binding.includeCooperationBottom.ivUndoIcon.isSelected = isSeeUndo
                undoType = if (isSeeUndo) 1 else 0
                refreshPage(currentPosition, undoType)
            }
            binding.includeCooperationBottom.clApprovalTypeLayout -> {
                selectApprovalType()
            }
            binding.ivMoreIcon -> {
                orgDealPop()
            }
            binding.includeCooperationBottom.launch -> {
                // Updates the tabs at once, then moves the pager; onPageSelected repeats
                // setTabIndex only if the page actually changes.
                setTabIndex(0)
                binding.includeCooperationBottom.vpViewpager.currentItem = 0
            }
            binding.includeCooperationBottom.copy -> {
                setTabIndex(1)
                binding.includeCooperationBottom.vpViewpager.currentItem = 1
            }
        }
    }

    private fun selectApprovalType() {
        // Bottom sheet with a fixed list of three filter rows; a row's position decides
        // approvalType.
        val holder = object : DialogHolder(this@CooperationCompanyDetailActivity,
            com.norrarix.ddbeslibrary.R.layout.dialog_white_top_corner, Gravity.BOTTOM) {
            override fun bindView(dialogView: View) {
                dialogView.findViewById<TextView>(R.id.cancel).setOnClickListener {
                    dialog?.dismiss()
                }
                val rvList: RecyclerView = dialogView.findViewById(R.id.rv_list)
                rvList.layoutManager = LinearLayoutManager(mContext)
                val selctMemberSelectListBeans = ArrayList<ApprovalTypeDialogBean>()
                selctMemberSelectListBeans.add(ApprovalTypeDialogBean("待处理"))
                selctMemberSelectListBeans.add(ApprovalTypeDialogBean("已审批"))
                selctMemberSelectListBeans.add(ApprovalTypeDialogBean("已完成"))
                val adapter =
                    ApprovalTypeSelectDialogAdapter(mContext!!, selctMemberSelectListBeans)
                rvList.adapter = adapter
                adapter.setItemClickListener(object : ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Stores the 1-based filter, shows the chosen row's title, and refreshes.
                        // This row is visible only on page 0, so the approval fragment gets the
                        // value.
                        approvalType = position + 1
                        binding.includeCooperationBottom.tvApprovalHandle.text =
                            adapter.mData[position].title
                        refreshPage(currentPosition, approvalType)
                        dialog?.dismiss()
                    }
                })
            }
        }
        holder.initView()
        holder.show(true)
    }

    /**
     * Hides every indicator and filter row, then shows the pair for the given page. lineLaunch
     * becomes INVISIBLE and keeps its space, while the others become GONE. Any position other than
     * 0 or 1 leaves them all hidden.
     */
    private fun setTabIndex(position: Int) {
        binding.includeCooperationBottom.lineLaunch.visibility = View.INVISIBLE
        binding.includeCooperationBottom.lineCopy.visibility = View.GONE
        binding.includeCooperationBottom.clUndoLayout.visibility = View.GONE
        binding.includeCooperationBottom.clApprovalTypeLayout.visibility = View.GONE
        when (position) {
            0 -> {
                binding.includeCooperationBottom.lineLaunch.visibility = View.VISIBLE
                binding.includeCooperationBottom.clApprovalTypeLayout.visibility = View.VISIBLE
            }
            1 -> {
                binding.includeCooperationBottom.lineCopy.visibility = View.VISIBLE
                binding.includeCooperationBottom.clUndoLayout.visibility = View.VISIBLE
            }
        }
    }


    @SuppressLint("InflateParams")
    private fun orgDealPop() {
        val view = LayoutInflater.from(mContext).inflate(com.norrarix.ddbeslibrary.R.layout.pop_single_button_toolbar_down, null)
        // A full-screen popup with a transparent background. A tap anywhere on the root view
        // outside the button closes it through the listener below.
        val window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Shown at the top-left of baseView; the layout positions the button itself.
        window.showAtLocation(baseView!!, Gravity.NO_GRAVITY, 0, 0)
        view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.showTv).let {
            it.text = "删除合作团队"
            it.setOnClickListener(object : OnNoDoubleClickListener {
                override fun onNoDoubleClick(v: View) {
                    // Closes the popup first so the confirm dialog is not stacked under it.
                    if (window.isShowing) {
                        window.dismiss()
                    }
                    showDeleteCooperationOrg()
                }
            })
        }
        view.setOnClickListener {
            if (window.isShowing) {
                window.dismiss()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun showDeleteCooperationOrg() {
        // Confirm dialog for leaving the team. Confirming shows the loading dialog and calls
        // quitCooperationCompany, whose outcome comes back through the quit observers in
        // getObserver. Cancel does nothing.
        val holder = BaseCenterDialogHelper(this@CooperationCompanyDetailActivity, onBindView = {
            it.findViewById<TextView>(R.id.tv_title).text = "你确认要主动删除这个合作团队么？"
            it.findViewById<TextView>(R.id.confirm).text = "确认删除"
            it.findViewById<TextView>(R.id.tv_content).text = "解除之后，你将从该团队的外部联系人列表移除，无法再参与本团队的工作执行环节"
            it.findViewById<View>(com.norrarix.ddbeslibrary.R.id.tv_hint).visibility = View.GONE
        }, onConfirm = {
            getLoadingDialog("", false)
            viewModel.quitCooperationCompany(bindToLifecycle(), companyId, accessToken)
        }, onCancel = {})
        holder.initView()
        holder.show(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK are handled; cancelled returns leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1010 -> {
                    // Refreshes only when both "listIndex" and "resultType" are present and
                    // non-negative, since -1 is the default for a missing extra. The refresh uses
                    // the filter of the current page, and the home screen is flagged for reload on
                    // back.
                    if (data != null && data.hasExtra("listIndex") && data.getIntExtra("listIndex", -1) >= 0 && data.hasExtra("resultType") && data.getIntExtra("resultType", -1) >= 0) {
                        refreshPage(currentPosition, if (currentPosition == 0) approvalType else undoType)
                        needRefreshHome = true
                    }
                }
                52 -> {
                    // If data is null the email text becomes empty, but the success toast still
                    // shows.
                    binding.includeCooperationTop.tvEmail.text = data?.getStringExtra("email")
                    ToastUtil.show(mContext!!, "修改成功")
                }
            }
        }
    }

    override fun openArouterReceive(): Boolean = true

    /**
     * EventBus matches on the raw EventBusEvent class, so all three subscribers here receive every
     * EventBusEvent and filter by code. A positive count shows the badge dot and zero or below
     * hides it; data!! throws on a null count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(msg: EventBusEvent<Int>) {
        when (msg.code) {
            "COORPERATION_APR_NO_PROCESS_REFRESH" -> {
                if (msg.data!! > 0) {
                    binding.includeCooperationBottom.dotLaunch.visibility = View.VISIBLE
                } else {
                    binding.includeCooperationBottom.dotLaunch.visibility = View.GONE
                }
            }
            "COORPERATION_APR_COPY_REFRESH" -> {
                if (msg.data!! > 0) {
                    binding.includeCooperationBottom.dotCopy.visibility = View.VISIBLE
                } else {
                    binding.includeCooperationBottom.dotCopy.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(msgEvent: EventBusEvent<Any>) {
        if (msgEvent.code == "apr_notice_receive_event") {
            showLog("接收到审批通知，触发审批相关页面刷新,刷新审批列表数据")
            if (msgEvent.data != null) {
                // Refreshes the current page only when the event's map carries this page's
                // companyId.
                val map = msgEvent.data as Map<*, *>
                if (map.containsKey("companyId") && map["companyId"] == companyId) {
                    refreshPage(currentPosition, if (currentPosition == 0) approvalType else undoType)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cooperationIsDeleted(msg: EventBusEvent<String>) {
        // If the event names this company, shows a modal dialog that cannot be cancelled, and its
        // single button closes the page.
        if (msg.code == "Event_refresh_cooperation_isDeleted") {
            if (StringUtils.isNotBlankAndEmpty(msg.data) && msg.data == companyId) {
                MyDialog(mContext!!, 280, 140, "合作团队状态异常，暂不可操作", true, false, 0).apply {
                    setBtnLeftText("好的")
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setBtnLeftListener(object : MyDialog.BtnLeftListener {
                        override fun clickLeftBtn() {
                            finish()
                        }
                    })
                }.show()
            }
        } else if (msg.code == "Event_refresh_cooperation_company_detail") {
            // A detail-refresh event reloads only page 0 and only while it is visible; on page 1
            // it is ignored.
            if (currentPosition == 0) {
                refreshPage(currentPosition, approvalType)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The home refresh event is posted after the default back handling, and only if an
        // accepted 1010 result set needRefreshHome.
        if (needRefreshHome) {
            EventBusUtils.sendEvent(EventBusEvent("refresh_apr_wait", 0))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.show()
    }

    /**
     * The approvalType parameter hides the field of the same name. Callers pass whichever filter
     * fits the page: approvalType for 0 and undoType for 1. Any position other than 0 goes to the
     * copy fragment.
     */
    fun refreshPage(position: Int, approvalType: Int) {
        if (position == 0) {
            (fragments[0] as CooperationCompanyApprovalFragment).setApprovalTypeRefreshData(approvalType)
        } else {
            (fragments[1] as CooperationCompanyCopyFragment).setApprovalTypeRefreshData(approvalType)
        }
    }

    /**
     * Only the approval fragment on page 0 receives collapse status; any other position is
     * ignored.
     */
    fun dealExpandStatus(position: Int, status: Int) {
        if (position == 0) {
            (fragments[0] as CooperationCompanyApprovalFragment).dealExpandStatus(status)
        }
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

/*
 * Shows the address book screen in one of three states: a block for the main organization, a list
 * of cooperation organizations, or an empty layout when neither exists. A title bar carries an add
 * menu and a pending-items dot. initView binds the views and shows the empty state, then initLogic
 * attaches click handling, builds the cooperation adapter and calls showOrgInfo, which reads
 * CompanyHolder and picks the block to show. Later changes arrive through
 * GlobalCompanyHolder.companyUpdateResult, the AddressProvider.unProcessCount_2 LiveData and two
 * EventBus handlers. Clicks are matched by view id in onNoDoubleClick, and most of them open other
 * activities with fields of the current mainOrg as extras.
 */
package com.norrarix.addressbook.view

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.AddressProvider
import com.norrarix.addressbook.R
import com.norrarix.addressbook.adapter.AddressCooperationCompanyListAdapter
import com.norrarix.addressbook.constract.AddressbookConstract
import com.norrarix.addressbook.inject.DaggerAddressbookComponent
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.util.CommonListPop
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.UndoBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.AddressbookService
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import com.miravia.lib.cachedweb.LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class AddressbookFragment : BaseFragment() {

    /**
     * Filled by the Dagger component in initView, so it must not be read before that call.
     */
    @Inject
    lateinit var presenter: AddressbookConstract.AddressbookPresenter
    override fun getLayoutRes(): Int = R.layout.fragment_addressbook
    /**
     * Notified from onResume only until either EventBus handler has run once; see receiveEvent.
     */
    private var listener: OnFragmentResumeListener? = null
    /**
     * Starts as an empty list that initLogic hands to the adapter. showOrgInfo and
     * showCooperationInfo later replace the reference, so the adapter only sees a new list once
     * setSourceList is called.
     */
    private var cooperationCompanyList: ArrayList<WorkStationBean> = arrayListOf()

    private lateinit var titleBar: View
    private lateinit var titleBarContainer: View
    private lateinit var toolbarTitle: TextView
    private lateinit var ivToolbarRight: ImageView
    private lateinit var ivToolbarRight2: ImageView
    private lateinit var ivDotRight2: View

    /**
     * Built by initPop on the first tap of the right toolbar icon and reused afterwards.
     */
    private var msgPop: CommonListPop<String>? = null

    private lateinit var search: TextView
    private lateinit var layoutNon: ConstraintLayout
    private lateinit var clMyOrg: View
    private lateinit var orgSize: TextView
    private lateinit var layoutHas: ConstraintLayout
    private lateinit var tvName: TextView
    private lateinit var ivLogo: CircleImageView
    private lateinit var otherLayout: View
    private lateinit var tvCreat: TextView
    private lateinit var tvAdd: TextView
    private lateinit var friendLayout: RelativeLayout
    private lateinit var visitLayout: LinearLayout
    private lateinit var layout_watchMember: ConstraintLayout
    private lateinit var layout_watchInfo: ConstraintLayout
    private lateinit var externalContactLayout: ConstraintLayout
    private lateinit var layout_moreinfo: ConstraintLayout
    private lateinit var groupLayout: ConstraintLayout

    private lateinit var layoutHasCooper: ConstraintLayout
    private lateinit var cooperationTitle: TextView
    private lateinit var cooperationRv: RecyclerView
    private var mainOrg: WorkStationBean? = null //主要组织信息
    private lateinit var adapter: AddressCooperationCompanyListAdapter
    /**
     * Computed in showCompanyInfo and passed to the organization chart screen under the extra key
     * orgPermission.
     */
    private var hasInvitePermission = false //是否有邀请权限
    /**
     * Computed in showCompanyInfo. It decides whether the more-info row is clickable and is passed
     * to the info and external-contact screens.
     */
    private var orgPermission = false //是否有处理权限
    /**
     * Latched to true by the first call of either EventBus handler and never reset, which stops
     * onResume from calling the listener.
     */
    private var receiveEvent = false

    fun setListener(listener: OnFragmentResumeListener) {
        this.listener = listener
    }

    override fun initView(rootView: View) {
        DaggerAddressbookComponent.builder().build().inject(this)
        initTitleBar(rootView)
        search = rootView.findViewById(R.id.search)
        friendLayout = rootView.findViewById(R.id.rl_friend_layout)
        groupLayout = rootView.findViewById(R.id.cl_group_layout)
        clMyOrg = rootView.findViewById(R.id.rl_main_org_layout)
        orgSize = rootView.findViewById(R.id.tv_org_count)
        initNoOrg(rootView)
        initOrg(rootView)
        initCooperation(rootView)
        // Order matters here: the three init helpers must assign layoutNon, orgSize, layoutHas and
        // layoutHasCooper before showEmptyView reads them, otherwise the lateinit access throws.
        // initLogic later replaces this empty state with whatever showOrgInfo finds.
        showEmptyView()
    }

    private fun initTitleBar(rootView: View) {
        titleBar = rootView.findViewById(com.norrarix.ddbeslibrary.R.id.title_bar_root)
        titleBar.setBackgroundColor(mActivity.resources.getColor(com.norrarix.ddbeslibrary.R.color.white))
        titleBarContainer = titleBar.findViewById(com.norrarix.ddbeslibrary.R.id.title_bar_container)
        toolbarTitle = titleBar.findViewById(com.norrarix.ddbeslibrary.R.id.toolbar_title)
        toolbarTitle.text = "通讯录"
        ivToolbarRight = titleBar.findViewById(R.id.iv_right)
        ivToolbarRight.visibility = View.VISIBLE
        ivToolbarRight.setImageResource(com.norrarix.ddbeslibrary.R.drawable.add_home_icon)
        ivToolbarRight.setOnClickListener(this)
        ivToolbarRight2 = titleBar.findViewById(com.norrarix.ddbeslibrary.R.id.iv_right2)
        ivToolbarRight2.visibility = View.VISIBLE
        ivToolbarRight2.setImageResource(R.drawable.ic_addr_book_notify)
        ivToolbarRight2.setOnClickListener(this)
        ivDotRight2 = titleBar.findViewById(com.norrarix.ddbeslibrary.R.id.iv_dot_right2)
        setStatusBarView(titleBarContainer)
        // Shows the current count at once, with a missing value treated as 0, then keeps the dot
        // in step with later values. The observer is tied to this fragment's lifecycle, and
        // LiveData redelivers the latest value whenever the observer becomes active.
        AddressProvider.unProcessCount_2.value.let {
            initTitleBarCheckDot(it ?: 0)
            AddressProvider.unProcessCount_2.observe(this){ count ->
                initTitleBarCheckDot(count)
            }
        }
    }

    /**
     * Any positive count shows the dot, and 0 or less hides it: for example 3 shows it and 0 hides
     * it.
     */
    private fun initTitleBarCheckDot(count: Int) {
        LogUtil.showLog("通讯录收到待处理数量 $count ,showDot = ${count > 0}")
        if (count > 0) {
            showRightRedDotNew()
        } else {
            hideRightRedDotNew()
        }
    }

    private fun initNoOrg(rootView: View) {
        layoutNon = rootView.findViewById(R.id.layout_non)
        tvCreat = rootView.findViewById(R.id.tv_creat)
        tvAdd = rootView.findViewById(R.id.tv_add)
    }

    private fun initOrg(rootView: View) {
        layoutHas = rootView.findViewById(R.id.layout_has)
        tvName = rootView.findViewById(R.id.tv_name)
        // The description view is forced visible here and is not hidden anywhere else in this
        // class.
        rootView.findViewById<View>(R.id.tv_desc).visibility = View.VISIBLE
        ivLogo = rootView.findViewById(R.id.iv_logo)
        visitLayout = rootView.findViewById(R.id.ll_visit_layout)
        layout_watchInfo = rootView.findViewById(R.id.cl_watch_info)
        layout_watchMember = rootView.findViewById(R.id.cl_member_watch)
        externalContactLayout = rootView.findViewById(R.id.cl_external_layout)
        layout_moreinfo = rootView.findViewById(R.id.cl_more_layout)
        otherLayout = rootView.findViewById(R.id.other_layout)
    }

    private fun initCooperation(rootView: View) {
        layoutHasCooper = rootView.findViewById(R.id.cl_cooperation_layout)
        cooperationTitle = rootView.findViewById(R.id.tv_cooperation_title)
        cooperationRv = rootView.findViewById(R.id.rv_cooperation_list)
        cooperationRv.layoutManager = LinearLayoutManager(mActivity)
        cooperationRv.isNestedScrollingEnabled = false
    }

    /**
     * Relies on the views assigned in initView. The adapter must exist before showOrgInfo runs
     * below, because showCooperationInfo calls adapter.setSourceList on it.
     */
    override fun initLogic() {
        super.initLogic()
        search.setOnClickListener(this)
        friendLayout.setOnClickListener(this)
        otherLayout.setOnClickListener(this)
        tvCreat.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        visitLayout.setOnClickListener(this)
        layout_watchMember.setOnClickListener(this)
        layout_watchInfo.setOnClickListener(this)
        externalContactLayout.setOnClickListener(this)
        groupLayout.setOnClickListener(this)
        adapter = AddressCooperationCompanyListAdapter(mActivity, cooperationCompanyList)
        cooperationRv.adapter = adapter

        //机构信息更新
        GlobalCompanyHolder.companyUpdateResult.observe(this) {
            showLog("通讯录 -- 接收团队信息更新")
            // Type 1 reloads everything through showOrgInfo. Type 2 shows only the cooperation
            // list, and only when CompanyHolder.currentOrg is null. Any other type clears local
            // state and shows the empty layout.
            when (it.type) {
                1 -> {
                    showLog("显示我的团队信息")
                    showOrgInfo()
                }
                2 -> {
                    showLog("显示我的协作团队信息")
                    if (CompanyHolder.currentOrg == null) {
                        showCooperationInfo(CompanyHolder.cooperationOrg)
                    }
                }
                else -> {
                    showLog("当前无任何团队信息")
                    mainOrg = null
                    // Clears the list the field currently refers to, which after showOrgInfo is
                    // the one returned by CompanyHolder.cooperationOrg.
                    cooperationCompanyList.clear()
                    showEmptyView()
                }
            }
        }

        // Fills the screen from CompanyHolder straight away instead of waiting for an update to be
        // posted.
        showOrgInfo()
    }

    /**
     * Priority is main organization, then cooperation list, then empty. With a main org and three
     * cooperation entries only the main block is shown; with no main org and two cooperation
     * entries the list is shown.
     */
    private fun showOrgInfo() {
        mainOrg = CompanyHolder.mainOrg
        cooperationCompanyList = CompanyHolder.cooperationOrg
        when {
            mainOrg != null -> {
                showCompanyInfo(mainOrg!!)
            }
            cooperationCompanyList.isNotEmpty() -> {
                showCooperationInfo(cooperationCompanyList)
            }
            else -> {
                //都为空则显示空白页
                showEmptyView()
            }
        }
    }

    /**
     * Used only by refreshCompanyInfo. Unlike showCompanyInfo, it leaves orgSize, the cooperation
     * block and the permission flags untouched, and it changes nothing at all when the org name is
     * blank.
     */
    private fun showMainOrg() {
        mainOrg?.let {
            if (StringUtils.isNotBlankAndEmpty(it.name)) {
                if (StringUtils.isNotBlankAndEmpty(it.logo)) ImageLoaderUtils.loadImage(mActivity, ivLogo, it.logo)
                tvName.text = it.name
                layoutHas.visibility = View.VISIBLE
                layoutNon.visibility = View.GONE
            }
        } ?: kotlin.run {
            layoutHas.visibility = View.GONE
            layoutNon.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        showLog("++++++ fragment address book onResume()")
        super.onResume()
        // The listener hears about resumes only while receiveEvent is still false; the value 4 is
        // passed as it stands.
        if (!receiveEvent) {
            listener?.onResumed(4)
        }
    }

    /**
     * EventBus matches on the EventBusEvent class, so this handler receives every such event
     * whatever its type argument. Any event latches receiveEvent, but only the refresh_apply_list
     * code triggers the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUndoRedDot(event: EventBusEvent<String>) {
        if (!receiveEvent) {
            receiveEvent = true
        }
        if ("refresh_apply_list" == event.code) {
            showLog("首页刷新待处理团队和好友数据以更新提醒红点---")
            // The request is bound to the fragment lifecycle and passed through ErrorTransformer
            // before it reaches the subscriber.
            AddressbookService.getUndoList(1, 1, 1)
                .compose(bindToLifecycle())
                .compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<UndoBean>() {
                    override fun onComplete() {
                    }

                    // The outcome goes to AddressProvider.changeUnProcessCount, not to the dot
                    // directly. In this class the dot is only changed by the unProcessCount_2
                    // observer set in initTitleBar and by onError below.
                    override fun onNext(t: UndoBean?) {
                        showLog("首页判断待处理数量...")
                        t?.also {
                            // Branches are checked in order. A total count above 0 sets 1.
                            // Otherwise, with companies present, it sets 1 only if some company
                            // count is above 0 or external is non-empty, and 0 if not. Otherwise a
                            // non-empty external alone sets 1. If no branch matches, the stored
                            // count is set to 0. A null body sets 0.
                            when {
                                it.count > 0 -> {
                                    AddressProvider.changeUnProcessCount(1)
                                }
                                it.companies.isNotEmpty() -> {
                                    // For count 0, company counts 0 and 0 and an empty external,
                                    // this is false and 0 is stored; if either company count were
                                    // 2, it would store 1.
                                    val showProcessedImg = it.companies.find { it.count>0 }!=null || !it.external.isNullOrEmpty()
                                    AddressProvider.changeUnProcessCount(if(showProcessedImg) 1 else 0)
                                }
                                !it.external.isNullOrEmpty() -> {
                                    AddressProvider.changeUnProcessCount(1)
                                }
                                else -> {
                                    AddressProvider.changeUnProcessCount(0)
                                }
                            }
                        } ?: AddressProvider.changeUnProcessCount(0)
                    }

                    // A failed request hides the dot directly without changing the stored count,
                    // so a later emission of unProcessCount_2 can show the dot again.
                    override fun onError(ex: ApiException) {
                        hideRightRedDotNew()
                    }

                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCompanyInfo(event: EventBusEvent<Int>) {
        if (!receiveEvent) {
            receiveEvent = true
        }
        // Both organization-change codes reread CompanyHolder.mainOrg and redraw only the main
        // block.
        if ("org_main_change" == event.code || "org_info_update" == event.code) {
            mainOrg = CompanyHolder.mainOrg
            showMainOrg()
        }
    }

    /**
     * Hides the count label, the main block and the cooperation block, leaving only the layout for
     * having no organization.
     */
    private fun showEmptyView() {
        layoutNon.visibility = View.VISIBLE
        orgSize.visibility = View.GONE
        layoutHas.visibility = View.GONE
        layoutHasCooper.visibility = View.GONE
    }

    /**
     * Shows the main block and hides the others, then fills it when companyId is set. When
     * companyId is blank or 0, the method falls back to the no-organization layout.
     */
    private fun showCompanyInfo(data: WorkStationBean) {
        orgSize.visibility = View.VISIBLE
        layoutHas.visibility = View.VISIBLE
        layoutHasCooper.visibility = View.GONE
        layoutNon.visibility = View.GONE
        // The label counts CompanyHolder.allNormalOrg rather than anything in data, and it stays
        // hidden when there are 0 entries.
        val orgCount = CompanyHolder.allNormalOrg.size
        if(orgCount!=0){
            orgSize.visibility = View.VISIBLE
            orgSize.text = "我的团队（共${orgCount}个）"
        }else{
            orgSize.visibility = View.GONE
        }
        if (StringUtils.isNotBlankAndEmpty(data.companyId) && "0" != data.companyId) { // companyId = 0 说明无组织
            // A deptId of 0 grants both flags whatever the power value; otherwise each flag comes
            // from the matching ORG_PERMISS_TYPE check on power.
            orgPermission = data.deptId == "0" || ORG_PERMISS_TYPE.checkSuperPermission(data.power)
            hasInvitePermission = data.deptId == "0" || ORG_PERMISS_TYPE.checkInvitePermission(data.power)
            // The visit row needs rejectJoin 0 plus either invite permission or rejectInvitation
            // 0. For example, deptId 5 without invite permission and with rejectInvitation 1 hides
            // it.
            if (data.rejectJoin == 0 && (hasInvitePermission || data.rejectInvitation == 0)) {
                visitLayout.visibility = View.VISIBLE
            } else {
                visitLayout.visibility = View.GONE
            }
            if (StringUtils.isNotBlankAndEmpty(data.logo)) ImageLoaderUtils.loadImage(mActivity, ivLogo, data.logo)
            tvName.text = data.name
            if (orgPermission) {
                layout_moreinfo.setOnClickListener(this)
                layout_moreinfo.visibility = View.VISIBLE
            } else {
                layout_moreinfo.setOnClickListener(null)
                // INVISIBLE keeps the row's space in the layout, and removing the listener makes
                // taps do nothing.
                layout_moreinfo.visibility = View.INVISIBLE
            }
        } else {
            orgSize.visibility = View.GONE
            layoutHas.visibility = View.GONE
            layoutNon.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the no-organization layout together with the cooperation list, and the adapter
     * receives the same list reference that is stored in the field.
     */
    private fun showCooperationInfo(list: ArrayList<WorkStationBean>) {
        cooperationCompanyList = list
        layoutNon.visibility = View.VISIBLE
        layoutHas.visibility = View.GONE
        layoutHasCooper.visibility = View.VISIBLE
        cooperationTitle.visibility = View.VISIBLE
        adapter.setSourceList(cooperationCompanyList)
    }

    private fun showRightRedDotNew() {
        ivDotRight2.visibility = View.VISIBLE
    }

    private fun hideRightRedDotNew() {
        ivDotRight2.visibility = View.GONE
    }

    /**
     * Dispatches by view id. The ids are the views given this fragment as click listener in
     * initTitleBar, initLogic and showCompanyInfo.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_add -> {
                with(Intent(requireActivity(), SearchResultActivity::class.java)) {
                    putExtra("type", "searchOrg")
                    startActivity(this)
                }
            }
            R.id.tv_creat -> {
                with(Intent(requireActivity(), CreateOrgActivity::class.java)) {
                    // Request code 34 is checked again in onActivityResult.
                    startActivityForResult(this, 34)
                }
            }
            // The extras come from mainOrg and are null when there is none.
            R.id.ll_visit_layout -> {
                with(Intent(requireActivity(), SelectVisitMethodActivity::class.java)) {
                    putExtra("companyName", mainOrg?.name)
                    putExtra("companyId", mainOrg?.companyId)
                    putExtra("companyLogo", mainOrg?.logo)
                    startActivity(this)
                }
            }
            R.id.other_layout -> {
                with(Intent(requireActivity(), MineOrganizationsActivity::class.java)) {
                    startActivity(this)
                }
            }
            R.id.cl_member_watch -> {
                with(Intent(requireActivity(), OrganizationChartActivity::class.java)) {
                    putExtra("companyId", mainOrg?.companyId)
                    putExtra("depName", mainOrg?.name)
                    // Sends hasInvitePermission, not orgPermission, under the orgPermission key.
                    putExtra("orgPermission", hasInvitePermission)
                    startActivity(this)
                }
            }
            R.id.cl_watch_info -> {
                // Uses the nullable context here, where the other branches use requireActivity,
                // and starts nothing when mainOrg is null.
                val isCreator = mainOrg?.deptId == "0"
                if (mainOrg != null) {
                    with(Intent(context, OrganizationInfoActivity::class.java)) {
                        putExtra("companyBean", mainOrg)
                        putExtra("orgPermission", orgPermission)
                        putExtra("isCreator", isCreator)
                        startActivity(this)
                    }
                }
            }
            // This branch and the external-contacts branch do nothing when mainOrg is null.
            R.id.cl_more_layout -> {
                mainOrg?.let {
                    with(Intent(requireActivity(), OrganizationMoreActivity::class.java)) {
                        putExtra("companyBean", mainOrg)
                        startActivity(this)
                    }
                }
            }
            R.id.cl_external_layout -> {
                //机构通讯录中的人脉
                mainOrg?.let {
                    with(Intent(requireActivity(), OrgExternalContactActivity::class.java)) {
                        putExtra("companyBean", mainOrg)
                        putExtra("orgPermission", orgPermission)
                        startActivity(this)
                    }
                }
            }
            R.id.search -> {
                with(Intent(requireActivity(), SearchGlobalActivity::class.java)) {
                    startActivity(this)
                }
            }
            R.id.rl_friend_layout -> {
                with(Intent(requireActivity(), FriendListActivity::class.java)) {
                    putExtra("type", "")
                    startActivity(this)
                }
            }
            R.id.iv_right -> {
                // The popup is built on the first tap and reused afterwards.
                if(msgPop == null) initPop()
                msgPop?.show(ivToolbarRight)
            }
            com.norrarix.ddbeslibrary.R.id.iv_right2 -> {
                startActivity(Intent(mActivity, UndoActivity::class.java))
            }
            R.id.cl_group_layout ->{
                startActivity(Intent(mActivity,GroupListActivity::class.java))
            }
        }
    }

    /**
     * Items map to actions by their position in popStr: index 0 opens the add-friend route, 1
     * posts home_create_group, and any other index, here only 2, posts home_scan. The popup is
     * hidden before each action.
     */
    private fun initPop() {
        val popStr = arrayListOf("添加好友", "创建群组", "扫一扫")
        msgPop = CommonListPop(mActivity, popStr)
        // The first lambda writes each item's text into its row layout, and the second handles the
        // tap.
        msgPop?.initView(com.norrarix.ddbeslibrary.R.layout.item_common_pop_layout, { _, data, layout ->
            val title = layout.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.tv_info)
            title.text = data
        }) { index, _ ->
            msgPop?.hidePop()
            when (index) {
                0 -> {
                    ARouter.getInstance().build("/addressbook/AddFriendActivity").navigation()
                }
                1 -> {
                    EventBusUtils.sendEvent(EventBusEvent("home_create_group", ""))
                }
                else -> {
                    EventBusUtils.sendEvent(EventBusEvent("home_scan", ""))
                }
            }
        }
    }

    /**
     * A result with request code 34 and result code 34 is consumed here without calling super;
     * every other combination goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 34 && resultCode == 34) {
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

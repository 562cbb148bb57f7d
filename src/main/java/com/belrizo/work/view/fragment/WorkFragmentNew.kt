/*
 * Drives a work-home fragment that switches between three screens: an empty page with create and
 * join buttons, a list of cooperating companies, and a dashboard for the current company with a
 * banner, a notice line and grouped entrance grids. initView binds the views and starts on the
 * empty page. initLogic then observes GlobalCompanyHolder and a local LiveData of cached entrance
 * beans, which pick the screen and rebuild the entrance groups. EventBus handlers update the
 * banner, the cached entrance lists in UserHolder and the unread counts, and they feed the same
 * LiveData. Taps on an entrance go through jumpPage, which maps each router path to an ARouter
 * navigation.
 */
package com.belrizo.work.view.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.dalvirix.library.im.imtcp.Logger
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isDebug
import com.norrarix.common.base.isFuture
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.string
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.Banner
import com.norrarix.ddbeslibrary.bean.EntroyBean
import com.norrarix.ddbeslibrary.bean.PageInfoBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView
import com.belrizo.work.R
import com.belrizo.work.adapter.WorkCooperationCompanyListAdapter
import com.belrizo.work.view.BulletinListActivity
import com.belrizo.work.viewModel.WorkFragmentViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnEmptyClickListener so that onAction handles the empty-page buttons; the create and
 * join buttons of the cooperation layout call the same method directly.
 */
class WorkFragmentNew : BaseFragment(), OnEmptyClickListener {
    private lateinit var viewModel: WorkFragmentViewModel
    private val layoutRes: Int = R.layout.fragment_work_new

    override fun getLayoutRes(): Int = layoutRes

    private lateinit var topBannerBackground: RoundedImageView
    private lateinit var noticeLayout: View
    private lateinit var noticeMoreOrCreate: View
    private lateinit var tvNoticeTitle: TextView
    private lateinit var tvNoticeMoreOrCreate: TextView
    private lateinit var ivNoticeMoreOrCreate: View
    /**
     * Adapter for the outer list of groups, built on workListData itself, so the list must be
     * changed in place and then notified, never replaced.
     */
    private lateinit var groupAdapter: MyAdapter<WorkGroupData>
    /**
     * Set from outside through setListener; onResume calls it with 2 only until the first EventBus
     * event has arrived.
     */
    private var listener: OnFragmentResumeListener? = null
    private lateinit var haveOrgLayout: LinearLayout
    //创建团队/加入团队的layout
    private lateinit var noOrgNoHaveCooperationLayout: ScrollView
    /**
     * Starts on the initial cooperationCompanyList reference; later lists reach it only through
     * setSourceList in showCooperationInfo.
     */
    private lateinit var cooperationAdapter: WorkCooperationCompanyListAdapter
    private lateinit var emptyPage: PageEmptyView
    private lateinit var toolbar_title: TextView
    private lateinit var clLeft: View
    /**
     * Holds at most two groups: "团队管理" when any admin entrance is allowed, followed by "全部应用";
     * updateEntrance rebuilds it and the LiveData observer swaps only the last group.
     */
    private val workListData = ArrayList<WorkGroupData>()
    /**
     * The company the dashboard shows, set by the currentCompany observer; notice clicks, entrance
     * jumps and the entrance cache lookups all read their company id from it.
     */
    var currentOrg: WorkStationBean? = null
    /**
     * Replaced by showCooperationInfo, so the adapter's constructor argument is only the starting
     * list.
     */
    private var cooperationCompanyList = ArrayList<WorkStationBean>()
    /**
     * Unread counts per company id from the red-dot event; updateLeftRedDot only checks whether
     * the map is empty, not the values in it.
     */
    private val companyIdToUnreadMap = hashMapOf<String, Int>()
    fun setListener(listener: OnFragmentResumeListener) {
        this.listener = listener
    }

    private lateinit var ivLeft: ImageView
    /**
     * Red dot on the left toolbar icon, driven only by updateLeftRedDot.
     */
    private lateinit var ivLeftDot: View

    /**
     * The bindings run in this order because showEmptyView, called last, touches the banner, the
     * toolbar title and clLeft, which initTopView and initTitleBar must have assigned first.
     */
    override fun initView(rootView: View) {
        showLog("work fragment new onInitView()")
        haveOrgLayout = rootView.findViewById(R.id.haveOrgLayout)
        noticeLayout = rootView.findViewById(R.id.none_notice_layout)
        noOrgNoHaveCooperationLayout = rootView.findViewById(R.id.noOrgNoHaveCooperationLayout)
        emptyPage = rootView.findViewById(R.id.layout_empty_layout)
        initTopView(rootView)
        initNoticeView(noticeLayout)
        initEntranceList(haveOrgLayout)
        initCooperationView(noOrgNoHaveCooperationLayout)
        initNoOrgView(emptyPage)
        // Called with the default code 0, so the fragment opens on the create and join empty page
        // until a company or cooperation update arrives.
        showEmptyView()
    }

    /**
     * Both the title container and the left icon go to this fragment's click handling, where
     * either one sends the drawer event.
     */
    private fun initTitleBar(rootView: View) {
        val toolbar = rootView.findViewById<View>(R.id.title_bar_root)
        val toolBarContainer = rootView.findViewById<View>(R.id.title_bar_container)

        clLeft = toolbar.findViewById(com.norrarix.ddbeslibrary.R.id.cl_left)
        ivLeft = toolbar.findViewById(com.norrarix.ddbeslibrary.R.id.iv_left)
        ivLeftDot = toolbar.findViewById(com.norrarix.ddbeslibrary.R.id.iv_left_dot)
        // Stays hidden until showCompanyInfo or the boolean EventBus event makes it visible.
        clLeft.visibility = View.GONE
        toolBarContainer.setOnClickListener(this)
        clLeft.setOnClickListener(this)

        toolbar_title = toolbar.findViewById(com.norrarix.ddbeslibrary.R.id.toolbar_title)
        setStatusBarView(toolBarContainer)
    }

    private fun initTopView(rootView: View) {
        topBannerBackground = rootView.findViewById(R.id.topImage)
        initTitleBar(rootView)
    }

    private fun initNoticeView(noticeLayout: View) {
        noticeMoreOrCreate = noticeLayout.findViewById(R.id.notice_more_or_create)
        tvNoticeTitle = noticeLayout.findViewById(R.id.notice_content)
        tvNoticeMoreOrCreate = noticeLayout.findViewById(R.id.notice_more_or_create_tv)
        ivNoticeMoreOrCreate = noticeLayout.findViewById(R.id.notice_create_Iv)
        tvNoticeTitle.setOnClickListener(this)
        noticeMoreOrCreate.setOnClickListener(this)
    }

    private fun initEntranceList(view: View) {
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        // The group click callback does nothing; taps are handled only by the inner entrance
        // adapter.
        groupAdapter = MyAdapter(
            mActivity, R.layout.item_entrance_group_layout, workListData,
            { _: Int, group: WorkGroupData, itemView: View ->
                //分组标题和分组内的入口，点击入口跳转对应页面
                itemView.findViewById<TextView>(R.id.tv_group_name).text = group.groupName
                val rvEntrance = itemView.findViewById<RecyclerView>(R.id.rv_entrance_list)
                // Each group shows its entrances in a four-column grid, so the 4 default apps fill
                // one row and a fifth entrance starts a second.
                rvEntrance.layoutManager = GridLayoutManager(mActivity, 4)
                // A new inner adapter is built every time a group row is bound, so an entrance
                // change reaches the screen through the outer notifyDataSetChanged alone.
                rvEntrance.adapter = MyAdapter(
                    mActivity, R.layout.item_work_entrance, group.entrances,
                    { _: Int, entrance: WorkEntrance, entranceView: View ->
                        entranceView.findViewById<TextView>(R.id.tv_entrance_name).text = entrance.name
                    },
                    { _: Int, entrance: WorkEntrance, _: View -> jumpPage(entrance) }
                )
            },
            { _: Int, _: WorkGroupData, _: View -> }
        )
        // Groups are stacked vertically, and each row carries its own nested grid.
        rvList.layoutManager = LinearLayoutManager(mActivity)
        rvList.adapter = groupAdapter
    }

    private fun initCooperationView(scrollView: ScrollView) {
        val addTeamLayout = scrollView.findViewById<View>(R.id.no_org_tv_add)
        val createTeamLayout = scrollView.findViewById<View>(R.id.no_org_tv_creat)
        val refreshTeamLayout = scrollView.findViewById<View>(R.id.cooperation_noOrgIv)

        addTeamLayout.setOnClickListener(this)
        createTeamLayout.setOnClickListener(this)
        refreshTeamLayout.setOnClickListener(this)

        val rv = scrollView.findViewById<RecyclerView>(R.id.cooperationRv)
        rv.layoutManager = LinearLayoutManager(mActivity)
        // Starts on the field's current list; showCooperationInfo hands later lists over through
        // setSourceList.
        cooperationAdapter =
            WorkCooperationCompanyListAdapter(mActivity, cooperationCompanyList)
        rv.adapter = cooperationAdapter
    }

    private fun initNoOrgView(emptyPage: PageEmptyView) {
        emptyPage.setClickListener(this)
    }
    
    /**
     * Code 1 turns the empty page into a retry page with only a positive "点击重试" button; any other
     * code shows the create and join buttons.
     */
    private fun showEmptyView(code:Int = 0) {
        // Both branches hide the banner, the dashboard, the notice line and the cooperation
        // layout; they differ only in the button labels.
        if (code == 1) {
            emptyPage.setPositiveContent("点击重试")
            emptyPage.setNegativeContent("")
            topBannerBackground.visibility = View.GONE
            haveOrgLayout.visibility = View.GONE
            noticeLayout.visibility = View.GONE
            noOrgNoHaveCooperationLayout.visibility = View.GONE
        } else {
            haveOrgLayout.visibility = View.GONE
            noticeLayout.visibility = View.GONE
            noOrgNoHaveCooperationLayout.visibility = View.GONE
            topBannerBackground.visibility = View.GONE
            emptyPage.setNegativeContent("加入团队")
            emptyPage.setPositiveContent("创建团队")
        }
        // The title is reset to the generic "工作" text and the left icon hidden, so nothing from
        // the previous company stays on screen.
        emptyPage.show()
        toolbar_title.apply {
            setTextColor(CommonUtils.getColor(mActivity, color.workTitleColor))
            text = "工作"
        }
        clLeft.visibility = View.GONE
    }

    /**
     * onNoDoubleClick is the BaseFragment click hook that every setOnClickListener(this) in this
     * class feeds.
     */
    override fun onNoDoubleClick(v: View) {
        super.onNoDoubleClick(v)
        when (v.id) {
            // Sends event code "Event_click_home_work_left" with data 2; the fragment does nothing
            // else here.
            R.id.title_bar_container, com.norrarix.ddbeslibrary.R.id.cl_left -> {
                //切换组织，打开切换组织抽屉
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        "Event_click_home_work_left",
                        2
                    )
                )
            }
            R.id.no_org_tv_creat -> {
                //创建团队
                onAction(1)
            }
            R.id.no_org_tv_add -> {
                //加入团队
                onAction(2)
            }
            R.id.notice_more_or_create -> {
                // The label under the notice follows showNotice: a filled notice title means the
                // button reads "更多" and opens the bulletin list, while an empty title means "立即创建"
                // and opens the web editor.
                if (StringUtils.isNotBlankAndEmpty(tvNoticeTitle.text.toString()))  {
                    //更多
                    startActivity(Intent(activity,BulletinListActivity::class.java).putExtra("orgId", currentOrg?.companyId))
                } else {
                    //创建
                    currentOrg?.run {
                        // pageType 0 marks the create page, against 1 for the detail page below;
                        // the page info goes to the web activity as a JSON string.
                        val pageInfo = PageInfoBean().apply {
                            title = resources.getString(string.notice_create_title)
                            pageType = 0
                            companyId = currentOrg?.companyId ?: ""
                        }
                        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                            .withString("pageInfo", GsonUtil.toJson(pageInfo))
                            .withBoolean("isNoticeWeb", true)
                            .navigation()
                    }
                }
            }
            // The notice detail opens only when there is a current company with a non-blank
            // noticeId that is not "0" and a non-blank companyId; each return here leaves
            // onNoDoubleClick entirely.
            R.id.notice_content -> {
                currentOrg?.run {
                    if (noticeId.isNullOrBlank()) {
                        return
                    }
                    if (currentOrg?.noticeId == "0") {
                        return
                    }
                    if (companyId.isNullOrBlank()) {
                        return
                    }
                    val pageInfo = PageInfoBean().apply {
                        title = resources.getString(string.notice_detail_title)
                        pageType = 1
                        noticeId = currentOrg?.noticeId
                        companyId = currentOrg?.companyId ?: ""
                    }
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("pageInfo", GsonUtil.toJson(pageInfo))
                        .withBoolean("isNoticeWeb", true)
                        .navigation()
                }
            }
        }
    }

    /**
     * The view model has to exist before getObservable subscribes to its notice result, and the
     * observers are tied to this fragment's lifecycle.
     */
    override fun initLogic() {
        showLog("work fragment new initLogic()")
        viewModel = getModel(WorkFragmentViewModel::class.java)
        getObservable()
        // companyUpdateResult picks the screen: type 1 is ignored, type 2 shows the cooperation
        // list from CompanyHolder, and any other type falls back to the empty page.
        GlobalCompanyHolder.companyUpdateResult.observe(this) {
            showLog("工作首页 -- 接收团队信息更新")
            when (it.type) {
                //类型1在此不做处理
                1 -> {}
                2 -> showCooperationInfo(CompanyHolder.getCooperationOrg())
                else -> {
                    //显示空页面
                    showEmptyView()
                }
            }
        }

        // A null company only clears currentOrg and leaves the screen as it is; a non-null one
        // shows the full dashboard through showCompanyInfo.
        GlobalCompanyHolder.currentCompany.observe(this) {
            showLog("工作首页 -- 当前团队更新")
            currentOrg = it
            currentOrg?.run {
                showLog("当前团队更新,更新团队列表信息")
                Logger.i("测试权限","=currentOrg?.power=${currentOrg?.power}")
                showCompanyInfo(this)
            }
        }
        //直接监听入口数据的变化
        entroyListData.observe(this) {
            // The left dot is refreshed first because the cached entrance list may carry a new
            // unread count for the "kingdee" key.
            updateLeftRedDot()
            Logger.i("整合接口", "===刷新一次首页入口数据===")
            // Nothing happens when CompanyHolder has no current company, and the app group is
            // rebuilt from the cache for that company.
            CompanyHolder.getCurrentOrg()?.let { org ->
                val newData = updateApplicationsData(org.companyId)
                // Only the last group named "全部应用" is replaced, which keeps the admin group; if
                // updateEntrance has not built the list yet, no group matches and nothing changes.
                val index = workListData.indexOfLast { group -> group.groupName == "全部应用" }
                //替换老数据
                if (index >= 0 && index < workListData.size) {
                    // In-place replacement keeps groupAdapter on the same list object before it is
                    // notified.
                    workListData[index] = newData
                    groupAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The error and completion callbacks are empty, so a failed request leaves the notice and the
     * entrances as they were; result is asserted non-null.
     */
    private fun getObservable() {
        viewModel.getNoticeResult.observe(this) { result ->
            RequestHelper.onResponse(
                result!!,
                { data ->
                    //刷新公告，需要时同时刷新权限入口
                    showNotice(data.notice)
                    // needRefresh tells a refresh requested by event apart from the notice-only
                    // fetch in showCompanyInfo, which has already built the entrances from the
                    // cached power.
                    if (needRefresh) {
                        currentOrg?.let { updateEntrance(it.companyId, data.power) }
                    }
                },
                { _, _ -> },
                {}
            )
        }
    }

    ///////////////////////// 公告相关 //////////////////////////////////////////
    var needRefresh = false
        /**
         * Only getNoticeAndPower writes this flag, right before each request, so the response
         * reads the type of the latest call.
         */
        private set
    /**
     * Type 0 (the default, used by the refresh_main_notice event) also rebuilds the entrances from
     * the power string in the response; type 1, used by showCompanyInfo, only updates the notice.
     * No request is sent without a current company.
     */
    private fun getNoticeAndPower(type: Int = 0) {
        if (type == 0) {
            needRefresh = true
        } else {
            needRefresh = false
        }
        showLog("++++++工作首页 获取当前团队权限和公告信息type = $type")
        currentOrg?.run {
            // The access token is asserted non-null, and the request is bound to the fragment
            // lifecycle.
            viewModel.getWorkNoticeAndPower(bindToLifecycle(), mActivity.getAccessToken()!!, companyId)
        }
    }

    /**
     * Becomes true on the first event of any of the three EventBus handlers and is never reset;
     * after that, onResume stops calling listener.onResumed(2).
     */
    private var receiveEvent = false
    override fun onResume() {
        showLog("++++++ fragment Work onResume()")
        super.onResume()
        // Example: resumes before any event each call onResumed(2); once a banner event has
        // arrived, later resumes skip the callback.
        if(!receiveEvent){
            listener?.onResumed(2)
        }
        updateTitleBarStatus()
    }

    // 【important】EventBus点击后回调的都是主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(event: EventBusEvent<String>) {
        // Marks that EventBus delivery has reached this fragment; the same three lines open each
        // handler.
        if(!receiveEvent){
            receiveEvent = true
        }
        // "on_drawer_close" is accepted but does nothing; only "refresh_main_notice" triggers
        // work, a type 0 fetch that also refreshes the entrances.
        when (event.code) {
            "on_drawer_close" -> {
            }
            "refresh_main_notice" -> {
                showLog("WorkFragment 3通知刷新")
                getNoticeAndPower()
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBoolean(event: EventBusEvent<Boolean>) {
        if(!receiveEvent){
            receiveEvent = true
        }
        // The left icon is shown and made clickable or not from the event data, which is asserted
        // non-null, so a null payload throws.
        if (event.code == "Event_refresh_home_left_draw_is_click") {
            if(clLeft.visibility!= View.VISIBLE){
                clLeft.visibility = View.VISIBLE
            }
            clLeft.isClickable = event.data!!
        }
    }

    // 【important】EventBus点击后回调的都是主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventData(event: EventBusEvent<Any>) {
        if(!receiveEvent){
            receiveEvent = true
        }
        when (event.code) {
            "event_work_banner_refresh" -> {
                // Only a non-empty list is accepted, and only its first element is used, cast to
                // Banner; a list of any other type throws a ClassCastException here.
                if (event.data !is ArrayList<*>) return
                val data = event.data as ArrayList<*>
                if (data.isEmpty()) return
                val bannerBean = data[0] as Banner
                this.updateBanner(bannerBean)
            }
            "event_refresh_home_entroy_list" -> {
                // A payload that is not a non-empty list still goes through as an empty list,
                // which clears the cached entrances for the company.
                val entroyListData = arrayListOf<EntroyBean>()
                val eventData = event.data
                if (eventData is ArrayList<*> && eventData.isNotEmpty()) {
                    entroyListData.addAll(eventData as ArrayList<EntroyBean>)
                }
                val entroyListMap = UserHolder.entroyListMap
                // The list is cached in UserHolder under the current company id, with an empty key
                // when there is no company, and saved before the LiveData is set.
                entroyListMap[currentOrg?.companyId ?: ""] = entroyListData
                UserHolder.saveEntroyListMap(entroyListMap)
                Loggerr.i("切换公司测试", "===刷新入口---准备去执行===")
                // Setting the LiveData runs the initLogic observer, which refreshes the left dot
                // and replaces the "全部应用" group.
                this@WorkFragmentNew.entroyListData.value = entroyListData
            }
            "Event_refresh_home_work_left_red_dot" -> {
                // The map is replaced, not merged, so a company missing from a new payload loses
                // its unread count.
                companyIdToUnreadMap.clear()
                (event.data as? HashMap<String, Int>)?.run {
                    companyIdToUnreadMap.putAll(this)
                }
                updateLeftRedDot()
                //重新赋值数据
                val oldCompanyList = CompanyHolder.getAllNormalOrg()
                // Every normal and cooperation company gets haveApprove set from the map, and an
                // absent id becomes 0; example: map {A=3} gives A 3 and every other company 0.
                oldCompanyList.forEach {
                    it.haveApprove = companyIdToUnreadMap[it.companyId] ?: 0
                }
                // Saved back to CompanyHolder so that updateApplicationsData reads the new
                // haveApprove for the approval dot on its next rebuild.
                CompanyHolder.saveAllNormalOrg(oldCompanyList)
                val oldCooperationList = CompanyHolder.getCooperationOrg()
                oldCooperationList.forEach {
                    it.haveApprove = companyIdToUnreadMap[it.companyId] ?: 0
                }
                CompanyHolder.saveCooperationOrg(oldCooperationList)
            }
            "event_refresh_entroy_unread" -> {
                (event.data as? List<EntroyBean>)?.takeIf { it.isNotEmpty() }?.run {
                    Loggerr.i("切换公司测试", "===刷新入口未读数---准备去执行===")
                    val entroyListMap = UserHolder.entroyListMap
                    // Starts from the cached list of the current company; if nothing is cached,
                    // newData stays empty and an empty list is stored.
                    val oldData = entroyListMap[currentOrg?.companyId]
                    val newData = arrayListOf<EntroyBean>()
                    // Cached entries keep their order and objects; beans in the event with no
                    // cached counterpart are ignored.
                    oldData?.forEach {
                        // Matching is by key; example: cached keys [process, kingdee] and an event
                        // with kingdee unreadInt 2 gives process its old count and kingdee 2.
                        val find = this.find { bean -> bean.key == it.key }
                        it.unreadInt = find?.unreadInt ?: it.unreadInt
                        newData.add(it)
                    }
                    // The merged list is cached, then the LiveData is set, which drives the same
                    // rebuild as a full entrance refresh.
                    entroyListMap[currentOrg?.companyId ?: ""] = newData
                    UserHolder.saveEntroyListMap(entroyListMap)
                    this@WorkFragmentNew.entroyListData.value = newData
                } ?: Loggerr.i("切换公司测试", "===刷新入口未读数---没有执行刷新===")
            }

        }
    }

    ///////////////////////// 更新数据相关 //////////////////////////////////////////
    /**
     * 更新当前团队信息
     */
    private fun showCompanyInfo(data: WorkStationBean, type: Int = 0) {
        // Called from the currentCompany observer, so type is always the default 0 here.
        showLog("初始化团队数据type = $type, ${GsonUtil.toJson(data)}")
        // The left icon becomes visible whenever a company is shown, even if showEmptyView or
        // showCooperationInfo hid it before.
        if(clLeft.visibility!= View.VISIBLE){
            clLeft.visibility = View.VISIBLE
        }
        toolbar_title.apply {
            setTextColor(CommonUtils.getColor(mActivity, color.workTitleColor))
            text = data.name
        }
        if (StringUtils.isNotBlankAndEmpty(data.logo))
            ImageLoaderUtils.loadImage(mActivity, ivLeft, data.logo)
        // Turns on the company dashboard and hides the empty page and the cooperation layout, the
        // reverse of showEmptyView.
        topBannerBackground.visibility = View.VISIBLE
        haveOrgLayout.visibility = View.VISIBLE
        noticeLayout.visibility = View.VISIBLE
        emptyPage.hide()
        noOrgNoHaveCooperationLayout.visibility = View.GONE
        // The cached notice content on the company bean is shown at once; the request below
        // replaces it with the server's notice when it answers.
        showNotice(data.content)

        // Type 1 clears needRefresh, so the response updates the notice only and does not rebuild
        // the entrances a second time.
        getNoticeAndPower(1)
        Logger.i("测试权限","=data.power=${data.power}")
        Loggerr.i("切换公司测试","=showCompanyInfo导致=列表刷新=")
        // The entrances are built at once from the power string cached on the company bean.
        updateEntrance(data.companyId, data.power)
    }

    /**
     * Hides the dashboard and the empty page and shows the cooperation list under the generic "工作"
     * title with no left icon.
     */
    private fun showCooperationInfo(list: ArrayList<WorkStationBean>) {
        // The field is repointed to the given list, and setSourceList then hands the same list to
        // the adapter.
        cooperationCompanyList = list
        topBannerBackground.visibility = View.VISIBLE
        noOrgNoHaveCooperationLayout.visibility = View.VISIBLE
        toolbar_title.apply {
            setTextColor(CommonUtils.getColor(mActivity, color.workTitleColor))
            text = "工作"
        }
        clLeft.visibility = View.GONE
        haveOrgLayout.visibility = View.GONE
        noticeLayout.visibility = View.GONE
        emptyPage.hide()
        // Done after the layouts are switched so the list appears with its new data.
        cooperationAdapter.setSourceList(cooperationCompanyList)
    }

    /**
     * Nothing opens without a current company or with a blank routerPath; the return inside the
     * inner run leaves jumpPage itself.
     */
    fun jumpPage(param: WorkEntrance) {
        param.run {
            currentOrg?.run {
                if (!StringUtils.isNotBlankAndEmpty(param.routerPath)) {
                    return
                }
            } ?: return
            // Each known path adds its own extras, and any other path is opened as is with only
            // companyId.
            when (param.routerPath) {
                "/addressbook/OrganizationChartActivity" -> {
                    ARouter.getInstance()
                        .build(param.routerPath)
                        .withString("depName", currentOrg?.name)
                        .withBoolean("orgPermission", true)
                        .withString("companyId", currentOrg?.companyId)
                        .navigation()
                }
                "/dalvirixLib/common_web_activity" -> {
                    // Web entrances open the shared web activity with the company id, title and
                    // backspaceKey, and the URL goes through LinkBuilder.getInteGrateUrl.
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("companyId", currentOrg?.companyId)
                        .withString("titleName", param.name)
                        .withInt("backspaceKey", param.backspaceKey)
                        .withString(
                            "paramsUrl", if (param.key == "process" || param.key == "kingdee" || param.kingdeeTokenType == 2) {
                                //审批、金蝶或 kingdeeTokenType = 2
                                LinkBuilder.generate().getInteGrateUrl(param.webUrl,false)
                            } else if (param.kingdeeTokenType == 3) {
                                // The second argument of getInteGrateUrl is true only for
                                // kingdeeTokenType 3; all other cases pass false.
                                LinkBuilder.generate().getInteGrateUrl(param.webUrl,true)
                            } else LinkBuilder.generate().getInteGrateUrl(param.webUrl,false)
                        ).apply {
                            // plusToken is "yes" only for kingdeeTokenType 2 and "no" for every
                            // other type.
                            if (param.kingdeeTokenType == 2) {
                                this.withString("plusToken","yes")
                            } else {
                                this.withString("plusToken","no")
                            }
                            // paramsUrl is put a second time here; because a later put with the
                            // same extra key replaces the earlier value, this value is the one the
                            // web activity gets.
                            if (param.kingdeeTokenType == 3) {
                                // For type 3 the current user's mobile is appended to webUrl
                                // before it is passed, with true; if there is no user, the literal
                                // "null" is appended.
                                this.withString("paramsUrl",LinkBuilder.generate().getInteGrateUrl("${param.webUrl}${UserHolder.getCurrentUser()?.mobile}",true))
                            } else if (param.kingdeeTokenType == 2) {
                                this.withString("paramsUrl",LinkBuilder.generate().getInteGrateUrl(param.webUrl,false))
                            } else {
                                this.withString("paramsUrl",LinkBuilder.generate().getInteGrateUrl(param.webUrl,false))
                            }
                        }.apply { Log.i("moon",">>>>>builder.uri = ${this.uri}") }
                        .apply { Log.i("moon",">>>>>param.kingdeeTokenType = ${param.kingdeeTokenType}") }
                        .navigation()
                }
                "/dalvirixLib/common_web_activity_health" -> {
                    // This path exists only as an entrance key: it opens the shared web activity
                    // with LinkBuilder's health report URL.
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("companyId", currentOrg?.companyId)
                        .withString(
                            "paramsUrl", LinkBuilder.generate().healthReportUrl
                        ).navigation()
                }
                "/work/CompanyDigitalReportActivity" -> {
                    // When both isFuture() and isAttendance() hold, the digital report opens as a
                    // web page; otherwise the native route is used.
                    if (isFuture() && isAttendance()) {
                        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                            .withString("companyId", currentOrg?.companyId)
                            .withString(
                                "paramsUrl", LinkBuilder.generate().digitalReportUrl3
                            ).navigation()
                    } else {
                        ARouter.getInstance().build(param.routerPath)
                            .withString("companyId", currentOrg?.companyId).navigation()
                    }
                }
                "/work/AttendanceHomeActivity" -> {
                    // The same two flags switch attendance between a web page of attendance
                    // records and the native attendance screen.
                    if (isFuture() && isAttendance()) {
                        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                            .withString("companyId", currentOrg?.companyId)
                            .withString(
                                "paramsUrl", LinkBuilder.generate().getAttendRecord()
                            ).navigation()
                    } else {
                        Log.i("moon", "~~~~~~~~考勤~~~~~~~~~~ path = ${param.routerPath}")
                        ARouter.getInstance().build(param.routerPath)
                            .withString("companyId", currentOrg?.companyId).navigation()
                    }
                }
                else -> {
                    // Generic route with only the company id as an extra.
                    ARouter.getInstance().build(param.routerPath)
                        .withString("companyId", currentOrg?.companyId).navigation()
                }
            }
        }
    }

    /**
     * The button under the notice reads "更多" whenever there is a notice; with no notice it reads
     * "立即创建" and is shown only to users who may create one.
     */
    fun showNotice(noticeInfo: String?) {
        if (StringUtils.isNotBlankAndEmpty(noticeInfo)) {
            tvNoticeTitle.text = noticeInfo
            // A marquee only scrolls when the TextView is single-line and selected, which is why
            // all four of these properties are set together.
            tvNoticeTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
            tvNoticeTitle.setSingleLine(true)
            tvNoticeTitle.isSelected = true
            tvNoticeTitle.isFocusable = true
            tvNoticeTitle.isFocusableInTouchMode = true
            noticeMoreOrCreate.visibility = View.VISIBLE
            tvNoticeMoreOrCreate.text = "更多"
        } else {
            tvNoticeTitle.text = ""
            tvNoticeMoreOrCreate.text = "立即创建"
            // With no current company the button stays hidden.
            currentOrg?.run {
                // Creating a notice is allowed when power contains the character '1' or passes the
                // super-permission check, the same rule that unlocks "管理成员" in updateEntrance.
                if (power.contains('1') || ORG_PERMISS_TYPE.checkSuperPermission(power)) {
                    noticeMoreOrCreate.visibility = View.VISIBLE
                    // Returns at once, so the else branch does not run and hide the button again.
                    return
                } else {
                    noticeMoreOrCreate.visibility = View.GONE
                }
            } ?: run {
                noticeMoreOrCreate.visibility = View.GONE
            }
        }

    }

    /**
     * Called only from the "event_work_banner_refresh" event with the first banner of the list.
     */
    private fun updateBanner(bean: Banner) {
        showLog("更新banner信息")
        val picture = bean.picture
        // The default work background is used both while loading and on error, so the banner is
        // never left blank.
        ImageLoaderUtils.showImgWithOption(
            mActivity, picture, topBannerBackground, RequestOptions()
                .error(R.drawable.icon_bg_default_work)
                .placeholder(R.drawable.icon_bg_default_work)
        )
        val bannerUrl = bean.url
        // A blank URL removes any click handler left by a previous banner, so a banner without a
        // link can no longer be tapped.
        if (bannerUrl.isNullOrBlank()) {
            topBannerBackground.setOnClickListener(null)
        } else {
            topBannerBackground.setOnClickListener { v ->
                ARouter.getInstance().build("/work/ExternalWebPageActivity")
                    .withString("targetUrl", bean.url)
                    .withString("title", bean.name ?: "")
                    .navigation()
            }
        }
    }

    /**
     * Builds the "全部应用" group: four fixed apps, a health entrance in debug builds only, then one
     * web entrance per cached bean of the current company.
     */
    private fun updateApplicationsData(currentCompanyId: String?): WorkGroupData {
        // The approval dot follows haveApprove of the matching company, which the red-dot event
        // sets; an unknown id counts as 0.
        val checkedDot = CompanyHolder.getTotalCompanies().find { bean ->
            bean.companyId == currentCompanyId
        }?.haveApprove ?: 0
        // The fifth constructor argument carries the dot flag; only the approval app can have it,
        // when checkedDot is above 0.
        val defaultData = arrayOf(
            WorkEntrance(
                R.drawable.icon_atten_2, null, "考勤", "/work/AttendanceHomeActivity",
                0
            ),
            WorkEntrance(
                R.drawable.icon_approval_work_2, null, "审批",
                "/approval/func", if (checkedDot > 0) 1 else 0
            ),
            WorkEntrance(
                R.drawable.icon_video_conference_2, null,
                "音视频会议", "/vc/vc_list", 0
            ),
            WorkEntrance(
                R.drawable.icon_work_report_2, null,
                "工作汇报", "/work/ReportListActivity",
                0
            )
        )
        // Example: a debug build with three cached beans gives 4 + 1 + 3 = 8 entrances.
        val tempEntroyList = arrayListOf<WorkEntrance>().apply {
            addAll(defaultData)
            // The health entrance uses a path that jumpPage maps to the shared web activity.
            if (isDebug()) {
                this.add(
                    WorkEntrance(
                        R.drawable.ic_health_report_2,
                        null,
                        "健康上报",
                        "/dalvirixLib/common_web_activity_health",
                        0
                    )
                )
            }
        }
        val entroyListData = arrayListOf<EntroyBean>()
        val entroyListMap = UserHolder.entroyListMap
        // The cache is read by currentOrg's id, not by the currentCompanyId argument, which only
        // drives the approval dot.
        val entroyList = entroyListMap[currentOrg?.companyId]
        entroyListData.addAll(entroyList ?: arrayListOf())
        Loggerr.i("切换公司测试", "==正在刷新UI==entroyList=${GsonUtil.toJson(entroyListData)}===")
        // An empty or missing cache leaves the group with just the fixed apps.
        if (entroyListData.isNotEmpty()) {
            entroyListData.forEach {
                // Every cached bean opens through the shared web activity; the dot is set when
                // unreadInt is at least 1, and the tag when showInt is not 0.
                tempEntroyList.add(
                    WorkEntrance(
                        0,
                        it.icon,
                        it.name,
                        "/dalvirixLib/common_web_activity",
                        if (it.unreadInt >= 1) 1 else 0,
                        showTag = it.showInt != 0,
                        webUrl = it.webUrl,
                        backspaceKey = it.backspaceKey,
                        key = it.key,
                        kingdeeTokenType = it.kingdeeTokenType,
                        refreshTime = it.refreshTime
                    )
                )
                // A bean with key "process" is also saved through UserHolder.saveKingdeeEntroyBean
                // each time the group is rebuilt.
                it.run {
                    if (this.key == "process") UserHolder.saveKingdeeEntroyBean(this)
                }
            }
        }
        // The name "全部应用" is what the LiveData observer searches for when it replaces this group.
        return WorkGroupData("全部应用", 0, tempEntroyList)
    }

    /**
     * Stores the permission string globally, then rebuilds workListData from scratch and notifies
     * the adapter; both the company change and a type 0 notice response call it.
     */
    fun updateEntrance(currentCompanyId: String?, permission: String) {
        showLog("更新各功能入口信息 >$currentCompanyId - $permission<")
        // The global permission is written before any check, even when the company id is blank.
        BaseApplication.setTotalPermission(permission)
        Logger.i("当前权限","==BaseApplication.totalPermission==$permission")
        // Cleared first, so a blank company id leaves no groups at all and the dashboard list
        // shows empty.
        workListData.clear()
        // Only a non-blank company id gets any groups; a blank one skips to the notify below.
        if (StringUtils.isNotBlankAndEmpty(currentCompanyId)) {
            val groupData: ArrayList<WorkEntrance> = ArrayList()
            if (StringUtils.isNotBlankAndEmpty(permission)) {
                // Super permission unlocks all four admin entrances; otherwise each is gated by
                // one character of the string.
                val hasPermission = ORG_PERMISS_TYPE.checkSuperPermission(permission)
                // The checks use contains, so the order of characters does not matter; example:
                // "41" unlocks "管理成员" and "审批设置" but not attendance or the report.
                if (hasPermission || permission.contains('1')) {
                    groupData.add(
                        WorkEntrance(
                            R.drawable.ic_member_manage_2, "",
                            "管理成员", "/addressbook/OrganizationChartActivity",
                            0
                        )
                    )
                }
                // The attendance settings route follows the same isFuture() and isAttendance()
                // switch used in jumpPage.
                if (hasPermission || permission.contains('2')) {
                    groupData.add(
                        WorkEntrance(
                            R.drawable.ic_attendance_2, "",
                            "考勤设置",
                            if(isFuture() && isAttendance()) {
                                "/work/attendanceOrderListActivity"
                            }else {
                                "/work/AttendanceSetActivity"
                            },
                            0
                        )
                    )
                }
                // Character '4' gates the approval model settings.
                if (hasPermission || permission.contains('4')) {
                    groupData.add(
                        WorkEntrance(
                            R.drawable.ic_approval_2, null,
                            "审批设置", "/approval/model",
                            0
                        )
                    )
                }
                // Character '6' gates the digital report, which jumpPage may open as a web page.
                if (hasPermission || permission.contains('6')) {
                    groupData.add(
                        WorkEntrance(
                            R.drawable.ic_digital_report_2,
                            null,
                            "企业数字报告",
                            "/work/CompanyDigitalReportActivity",
                            0
                        )
                    )
                }
            }
            // The admin group appears only if at least one entrance passed its check, so the list
            // holds either one or two groups.
            if (groupData.isNotEmpty())
                workListData.add(WorkGroupData("团队管理", 1, groupData))
            // "全部应用" always comes last, which is what lets the observer in initLogic find it with
            // indexOfLast.
            workListData.add(updateApplicationsData(currentCompanyId))
        }
        // Runs in every case, including a blank company, so the cleared list is drawn too.
        groupAdapter.notifyDataSetChanged()
    }

    /**
     * 当前团队的入口列表数据
     */
    private val entroyListData = MutableLiveData<ArrayList<EntroyBean>>()

    /**
     * 左侧红点
     */
    private fun updateLeftRedDot() {
        //金蝶入口未读红点
        var kingdeeUnreadInt = 0
        // Looks up the cached entrance with key "kingdee" for the current company and takes its
        // unread count.
        val entroyListMap = UserHolder.entroyListMap
        // With no cached list or no such key, the count stays 0.
        entroyListMap[currentOrg?.companyId]?.find { it.key == "kingdee" }?.run {
            kingdeeUnreadInt = this.unreadInt
        }
        //有审批时采用全局缓存的key代表
        if (kingdeeUnreadInt == 0 && companyIdToUnreadMap.isEmpty()) {
            // Shown when the "kingdee" entrance has unread items or the unread map holds any
            // entry, even one whose count is 0; hidden only when both are empty.
            ivLeftDot.visibility = View.GONE
        } else
            ivLeftDot.visibility = View.VISIBLE
    }

    /**
     * 空页面点击事件
     */
    override fun onAction(actionCode: Int) {
        // Codes 1 and 2 open the create and join pages; any other code sends "Event_get_home_data"
        // with empty data.
        when (actionCode) {
            // Also reached from the cooperation layout's create button through onNoDoubleClick.
            1 -> {
                //创建团队
                ARouter.getInstance().build("/addressbook/CreatOrganizationActivity")
                    .navigation()
            }
            // Opens the search page in organisation search mode; the join button of the
            // cooperation layout comes here too.
            2 -> {
                //加入团队
                ARouter.getInstance().build("/addressbook/SearchResultActivity")
                    .withString("type", "searchOrg").navigation()
            }
            else ->
                EventBusUtils.sendEvent(
                    EventBusEvent(
                        code = "Event_get_home_data",
                        data = ""
                    )
                )
        }
    }

    /**
     * 更新title布局
     */
    private fun updateTitleBarStatus(isClick: Boolean = false) {

    }
}

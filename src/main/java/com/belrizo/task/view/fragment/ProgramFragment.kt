/*
 * Shows the current organization's project home: a title bar with the organization name and logo,
 * a pending-task count, and three lists of projects (created, managed, joined) built from
 * ProgramViewModel data. initView binds the views, and initLogic wires the clicks and observes
 * GlobalCompanyHolder. Each currentCompany emission runs initOrgInfo, which snapshots the
 * organization into companyBean and calls getList to request data. The programList observer then
 * rebuilds the rows through handleUiList and rebuilds the "+" popup through isShowProgramAdd,
 * getProgramPop and initPop, according to the organization's power. EventBus events can trigger
 * reloads, and they also set receiveState, which stops onResume from notifying listener.
 */
package com.belrizo.task.view.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.helper.OnFragmentResumeListener
import com.norrarix.common.util.CommonListPop
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.OnEmptyClickListener
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseFragment
import com.norrarix.ddbeslibrary.bean.ProgramBean
import com.norrarix.ddbeslibrary.bean.TaskJumpBean
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.GlobalCompanyHolder
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.OnNoDoubleClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import com.belrizo.task.view.CreateProgramActivity
import com.belrizo.task.view.CreateTaskActivity
import com.belrizo.task.view.ProgramDetailActivity
import com.belrizo.task.view.ProjectOtherActivity
import com.belrizo.task.view.TaskActivity
import com.belrizo.task.view.UnCompleteTaskListActivity
import com.belrizo.task.viewmodels.ProgramViewModel

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as OnEmptyClickListener on both empty views in initView; their actions arrive in
 * onAction.
 */
class ProgramFragment : BaseFragment(), OnEmptyClickListener {
    private lateinit var toolbarTitle: TextView
    private lateinit var ivToolbarRight: ImageView
    /**
     * These view references are lateinit and are assigned only in initView or initTitleBar, so
     * nothing may read them before those have run.
     */
    lateinit var rl_undone: RelativeLayout
    lateinit var num_undone: TextView
    lateinit var programContainer: View
    lateinit var layout_creat: LinearLayout
    lateinit var layout_responsible: LinearLayout
    lateinit var layout_join: LinearLayout
    lateinit var rl_other: RelativeLayout
    lateinit var tv_creat: TextView
    lateinit var tv_join: TextView
    lateinit var tv_responsible: TextView
    lateinit var pageEmptyLayout: PageEmptyView
    /**
     * Holds the delPro list from the latest programList update and is sent as the "programList"
     * extra when rl_other is clicked.
     */
    private var delProgramList = ArrayList<ProgramBean>()
    private val df: DecimalFormat by lazy {
        DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))
    }
    private lateinit var titleBar: View
    private lateinit var titleBarContainer: View
    private lateinit var clLeft: View
    private lateinit var ivLeft: ImageView
    lateinit var emptyPage: PageEmptyView
    /**
     * Called with 1 from onResume only while receiveState is still false.
     */
    var listener: OnFragmentResumeListener? = null
    /**
     * Snapshot of CompanyHolder.getCurrentOrg() taken in initOrgInfo; while it is null, getList
     * sends no request and the click handlers leave out the companyId extra.
     */
    private var companyBean: WorkStationBean? = null
    /**
     * Replaced by getProgramPop; it stays null when initPop returns early, and in that case
     * clicking "+" does nothing.
     */
    private var msgPop: CommonListPop<String>? = null
    lateinit var viewModle: ProgramViewModel

    override fun getLayoutRes(): Int = R.layout.fragment_program
    /**
     * isShowProgramAdd picks the key: "project" when the user may create but has no projects,
     * "task" when the user may not create but has projects, and "" for both items. initPop's click
     * handler matches these exact labels, so the texts must stay identical in both places.
     */
    private val popItemMap: HashMap<String, List<String>> = hashMapOf(
        "project" to arrayListOf("创建项目"),
        "task" to arrayListOf("添加任务"),
        "" to arrayListOf("创建项目", "添加任务")
    )

    override fun initView(rootView: View) {
        showLog("项目首页 1 初始化页面UI")

        viewModle = getModel(ProgramViewModel::class.java)
        programContainer = rootView.findViewById(R.id.program_container)
        rl_undone = rootView.findViewById(R.id.rl_undone)
        num_undone = rootView.findViewById(R.id.num_undone)
        tv_creat = rootView.findViewById(R.id.tv_creat)
        layout_creat = rootView.findViewById(R.id.layout_creat)
        tv_responsible = rootView.findViewById(R.id.tv_responsible)
        layout_responsible = rootView.findViewById(R.id.layout_responsible)
        tv_join = rootView.findViewById(R.id.tv_join)
        layout_join = rootView.findViewById(R.id.layout_join)
        rl_other = rootView.findViewById(R.id.rl_other)
        pageEmptyLayout = rootView.findViewById(R.id.layout_empty_layout)
        emptyPage = rootView.findViewById(R.id.empty_page)

        // initLogic attaches click listeners to ivToolbarRight and ivLeft, so the title bar must
        // be bound here first.
        initTitleBar(rootView)
        emptyPage.setClickListener(this)
        pageEmptyLayout.setClickListener(this)
    }

    /**
     * Finds the shared title-bar views inside the inflated layout and sets the right icon to the
     * add drawable.
     */
    private fun initTitleBar(view: View) {
        showLog("项目首页 2 -- 初始化标题栏")
        titleBar = view.findViewById(R.id.title_bar_root)
        titleBar.setBackgroundColor(mActivity.resources.getColor(R.color.white))
        titleBarContainer = titleBar.findViewById(R.id.title_bar_container)
        clLeft = titleBar.findViewById(R.id.cl_left)
        ivLeft = titleBar.findViewById(R.id.iv_left)
        titleBar.findViewById<View>(R.id.title_bar_line).visibility = View.VISIBLE
        toolbarTitle = titleBar.findViewById(R.id.toolbar_title)
        ivToolbarRight = titleBar.findViewById(R.id.iv_right)
        ivToolbarRight.setImageResource(R.drawable.ic_program_add)
        setStatusBarView(titleBarContainer)
    }

    /**
     * Set to true by any of the three EventBus subscribers and never reset, so once any event has
     * arrived, onResume stops calling listener.
     */
    private var receiveState = false

    /**
     * EventBus matches subscribers by event class, and the generic argument is erased, so every
     * EventBusEvent reaches all three subscribers here; each one must filter on event.code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setToolBarLeftIsClick(event: EventBusEvent<Boolean>) {
        receiveState = true
        when (event.code) {
            "Event_refresh_home_left_draw_is_click" -> {
                //设置左上角头像是否可点击
                event.data?.let {
                    // Turns the avatar's clickability on or off, which decides whether its click
                    // reaches onNoDoubleClick and posts the home-left event.
                    ivLeft.isClickable = it
                }
            }
        }
    }

    /**
     * The fragment itself is the click listener for these views; their clicks are handled in
     * onNoDoubleClick.
     */
    override fun initLogic() {
        showLog("项目首页 3 -- 初始化数据监听")
        rl_other.setOnClickListener(this)
        rl_undone.setOnClickListener(this)
        ivToolbarRight.setOnClickListener(this)
        ivLeft.setOnClickListener(this)

        //订阅组织数据变化
        GlobalCompanyHolder.companyUpdateResult.observe(this) {
            showLog("工作首页 -- 接收团队信息更新")
            // Any update whose type is not 1 replaces the project UI with the empty page; an
            // update with type 1 is left to the currentCompany observer.
            if (it.type != 1) {
                showEmptyView()
            }
        }
        //订阅组织数据变化
        GlobalCompanyHolder.currentCompany.observe(this) {
            showLog("项目首页 5 -- 当前团队信息更新")
            initOrgInfo()
        }

        subscribeUi()
    }

    /**
     * Hides the avatar, the "+" button and the project content, and shows emptyPage instead of
     * pageEmptyLayout, so only one empty view is visible at a time.
     */
    private fun showEmptyView() {
        if (clLeft.visibility != View.GONE) {
            clLeft.visibility = View.GONE
        }
        toolbarTitle.setText(R.string.title_program)
        ivToolbarRight.visibility = View.GONE
        programContainer.visibility = View.GONE
        pageEmptyLayout.hide()
        emptyPage.show()
    }

    /**
     * Reads the organization from CompanyHolder instead of the observed value, so companyBean, the
     * title, the logo and the request all use that holder's current org.
     */
    private fun initOrgInfo() {
        showLog("项目首页 6 初始化团队信息显示，更新任务列表")
        companyBean = CompanyHolder.getCurrentOrg()
        if (companyBean != null) {
            pageEmptyLayout.hide()
            emptyPage.hide()
            companyBean?.run {
                toolbarTitle.text = name
                if (clLeft.visibility != View.VISIBLE) {
                    clLeft.visibility = View.VISIBLE
                }
                ImageLoaderUtils.loadImage(mActivity, ivLeft, logo)
                getList()
            }
        } else {
            showEmptyView()
        }
    }

    override fun onResume() {
        super.onResume()
        showLog("++++++ fragment program onResume()")
        if (!receiveState) {
            listener?.onResumed(1)
        }
        showLog("项目首页 6 -- 当前团队信息更新")
    }

    /**
     * Dispatches by view identity. When companyBean is null, the activities still start, but
     * without a companyId extra.
     */
    override fun onNoDoubleClick(v: View) {
        if (v == rl_other) {
            val intent = Intent(mActivity, ProjectOtherActivity::class.java)
            intent.putExtra("programList", delProgramList)
            companyBean?.run { intent.putExtra("companyId", companyId) }
            startActivity(intent)
        } else if (v == rl_undone) {
            val intent = Intent(mActivity, UnCompleteTaskListActivity::class.java)
            companyBean?.run { intent.putExtra("companyId", companyId) }
            startActivity(intent)
        } else if (v == ivToolbarRight) {
            // msgPop is null until a programList update has built it, so an early tap does
            // nothing.
            msgPop?.show(ivToolbarRight)
        } else if (v == ivLeft) {
            //通知首页处理左上角点击
            EventBusUtils.sendEvent(EventBusEvent("Event_click_home_work_left", 1))
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again when initLogic runs.
     */
    @SuppressLint("SetTextI18n")
    private fun subscribeUi() {
        showLog("项目首页 7 -- 初始化 - 数据监听")
        viewModle.programList.observe(viewLifecycleOwner) { programBean ->
            mActivity.dismissDialog()
            showLog("项目首页 8 -- 项目数据更新 -- 填充UI")
            // A null value still dismisses the loading dialog but leaves the current UI untouched.
            if (programBean != null) {
                num_undone.text = "待执行的任务(${programBean.unComplete})"
                if (programBean.delPro.isNotEmpty()) {
                    // Replaced on every update. An empty delPro clears the list passed to
                    // ProjectOtherActivity.
                    delProgramList = programBean.delPro as ArrayList<ProgramBean>
                } else {
                    delProgramList = ArrayList()
                }
                // Each section is cleared and rebuilt from scratch. Its header and container are
                // shown only when its list has items, which keeps the header from appearing over
                // an empty container.
                if (!programBean.createPro.isNullOrEmpty()) {
                    layout_creat.removeAllViews()
                    tv_creat.visibility = View.VISIBLE
                    layout_creat.visibility = View.VISIBLE
                    programBean.createPro.mapIndexed { index, bean ->

                        handleUiList(bean, layout_creat)
                        val total = bean.total
                        val complete = bean.complete

                    }
                } else {
                    tv_creat.visibility = View.GONE
                    layout_creat.visibility = View.GONE
                }
                if (!programBean.managerPro.isNullOrEmpty()) {
                    layout_responsible.removeAllViews()
                    tv_responsible.visibility = View.VISIBLE
                    layout_responsible.visibility = View.VISIBLE
                    programBean.managerPro.mapIndexed { indext, bean ->
                        //管理员项目
                        handleUiList(bean, layout_responsible)
                        val total = bean.total
                        val complete = bean.complete
                    }
                } else {
                    tv_responsible.visibility = View.GONE
                    layout_responsible.visibility = View.GONE
                }
                if (!programBean.joinPro.isNullOrEmpty()) {
                    layout_join.removeAllViews()
                    tv_join.visibility = View.VISIBLE
                    layout_join.visibility = View.VISIBLE
                    programBean.joinPro.mapIndexed { indext, bean ->
                        //成员项目
                        handleUiList(bean, layout_join)
                        val total = bean.total
                        val complete = bean.complete
                    }
                } else {
                    tv_join.visibility = View.GONE
                    layout_join.visibility = View.GONE
                }
                // Only when all four lists are empty is the page treated as empty. If only delPro
                // has items, the content stays visible with all three sections hidden, and
                // rl_other gives access to those projects.
                if (programBean.joinPro.isNullOrEmpty() && programBean.createPro.isNullOrEmpty() && programBean.managerPro.isNullOrEmpty() && programBean.delPro.isNullOrEmpty()) {
                    //为空
                    isShowProgramAdd("empty")
                    rl_other.visibility = View.INVISIBLE
                    rl_undone.visibility = View.INVISIBLE
                    programContainer.visibility = View.GONE
                    // The hint about the "+" button is shown only to users whose power contains
                    // '3' or passes checkSuperPermission, the same test isShowProgramAdd uses, so
                    // it never points to a hidden button.
                    if (StringUtils.isNotBlankAndEmpty(companyBean?.power) && (companyBean?.power?.contains('3') == true || ORG_PERMISS_TYPE.checkSuperPermission(companyBean?.power))) {
                        pageEmptyLayout.setContent("暂无创建、负责或参与的项目", "点击右上角的+号创建第一个项目")
                    } else {
                        pageEmptyLayout.setContent("暂无创建、负责或参与的项目")
                    }
                    pageEmptyLayout.show()
                    // Overwrites the pending count set above with a zero label for the empty
                    // state.
                    num_undone.text = "未完成的任务（0）"

                } else {
                    pageEmptyLayout.hide()
                    programContainer.visibility = View.VISIBLE
                    //不为空
                    isShowProgramAdd("have")
                    rl_other.visibility = View.VISIBLE
                    rl_undone.visibility = View.VISIBLE
                }
            }
        }
        // getList sets error to null when there is no organization, which also fires this
        // observer. The toast is then skipped because the value is blank, but the content is still
        // hidden and pageEmptyLayout is shown.
        viewModle.error.observe(viewLifecycleOwner) {
            showLog("项目首页 -- 项目数据更新 -- 失败")
            mActivity.dismissDialog()
            val error = viewModle.error.value
            if (StringUtils.isNotBlankAndEmpty(error)) {
                ToastUtil.show(mActivity, error!!)
            }
            rl_other.visibility = View.INVISIBLE
            rl_undone.visibility = View.INVISIBLE
            programContainer.visibility = View.GONE
            pageEmptyLayout.show()

        }

    }

    /**
     * Chooses the "+" popup and its visibility from the organization's power and the list state.
     * Users who may not create and have no projects get no button. If companyBean is null, nothing
     * changes.
     */
    private fun isShowProgramAdd(s: String) {
        companyBean?.run {
            if ((StringUtils.isNotBlankAndEmpty(this.power) && this.power.contains('3')) || ORG_PERMISS_TYPE.checkSuperPermission(
                    this.power
                )
            ) {
                //有创建项目权限
                if (s == "empty") {
                    //项目为空
                    getProgramPop("project")
                    ivToolbarRight.visibility = View.VISIBLE
                } else if (s == "have") {
                    //项目不为空
                    getProgramPop("")
                    ivToolbarRight.visibility = View.VISIBLE
                }
            } else {
                //没有创建项目权限
                if (s == "empty") {
                    //项目为空
                    ivToolbarRight.visibility = View.GONE
                } else if (s == "have") {
                    //项目不为空
                    getProgramPop("task")
                    ivToolbarRight.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * oneItem is the first project of the first non-empty list, checked in created, managed,
     * joined order. It becomes the default project for a quick-created task.
     */
    private fun initPop(list: List<String>?) {
        list ?: return
        var oneItem: ProgramBean? = null
        viewModle.programList.value?.run {
            oneItem = when {
                !this.createPro.isNullOrEmpty() -> this.createPro[0]
                !this.managerPro.isNullOrEmpty() -> this.managerPro[0]
                !this.joinPro.isNullOrEmpty() -> this.joinPro[0]
                else -> null
            }
        }
        // Works on a copy, so removing an item never changes the lists stored in popItemMap.
        val tipList = ArrayList<String>().apply {
            addAll(list)
        }
        // Without any project, "添加任务" is dropped. For example, under key "task" with only delPro
        // items, the list becomes empty and the method returns with msgPop still null, so "+"
        // stays visible but does nothing.
        if (oneItem == null) {
            if (tipList.contains("添加任务")) {
                tipList.remove("添加任务")
            }
            if (tipList.isEmpty()) return
        }

        msgPop = CommonListPop<String>(mActivity, tipList)
        msgPop!!.initView(onBind = { position, data, view ->
            val textView: TextView = view.findViewById(R.id.tv_info)
            textView.text = data
        }, onItemClick = { position, data ->
            msgPop!!.hidePop()
            when (data) {
                "添加任务" -> {
                    // The task screen receives the org id and the default project through a
                    // serialized TaskJumpBean under "taskDetail".
                    if (companyBean != null) {
                        val intent = Intent(mActivity, CreateTaskActivity::class.java)
                        val bundle = Bundle()
                        val mTaskJumpBean = TaskJumpBean()
                        mTaskJumpBean.taskType = "quickCreate"
                        mTaskJumpBean.taskCurrentCompanyId = companyBean!!.companyId
                        mTaskJumpBean.projectId = oneItem?.projectId ?: ""
                        mTaskJumpBean.projectName = oneItem?.projectName ?: ""
                        bundle.putSerializable("taskDetail", mTaskJumpBean)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
                "创建项目" -> {
                    val intent = Intent(mActivity, CreateProgramActivity::class.java)
                    startActivity(intent)
                }
                else -> {

                }
            }
        })

    }

    /**
     * Clears msgPop first, so that if initPop returns early, the earlier popup cannot be shown
     * with outdated items.
     */
    private fun getProgramPop(s: String) {
        msgPop = null
        initPop(popItemMap[s])
    }

    /**
     * Receives every EventBusEvent, as noted above; besides marking receiveState, it acts only on
     * the "net_connect_failed" code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(event: EventBusEvent<String>) {
        if (!receiveState) {
            receiveState = true
        }
        if (event.code == "net_connect_failed") {
            showLog("项目首页 9 获取到无网络状态")
            CommonUtils.isNetworkAvailable(mActivity)
        }
    }

    /**
     * Reloads the project list for either of the two refresh codes; other codes only mark
     * receiveState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: EventBusEvent<Any>) {
        if (!receiveState) {
            receiveState = true
        }
        when (event.code) {
            "return_project_finish" -> {
                showLog("项目首页 10 更新项目数据")
                getList()
            }
            "refresh_programList" -> {
                getList()
            }
            else -> {

            }
        }
    }

    /**
     * Hides the section headers and the two entry rows and clears all rows before the request, so
     * outdated projects never show while new data loads; the programList observer shows them
     * again.
     */
    private fun getList() {
        showLog("项目首页 11-- 获取项目列表")
        tv_join.visibility = View.GONE
        tv_responsible.visibility = View.GONE
        tv_creat.visibility = View.GONE
        rl_undone.visibility = View.GONE
        rl_other.visibility = View.GONE
        layout_creat.removeAllViews()
        layout_join.removeAllViews()
        layout_responsible.removeAllViews()
        // The request is keyed by the organization's deptId and companyId and tied to this
        // fragment's lifecycle through bindToLifecycle().
        companyBean?.run {
            val hashMap = HashMap<String, Any?>()
            hashMap["deptId"] = deptId
            hashMap["organizationId"] = companyId
            viewModle.getList(getToken()!!, hashMap, bindToLifecycle())
        } ?: run {
            viewModle.error.value = null
        }
    }

    /**
     * Inflates one project row and appends it to the given section. The progress label is
     * complete/total as a percentage with one decimal; for example, 3 of 4 gives "75.0", so the
     * label reads "完成情况：75.0%" and the bar is set to 75.
     */
    @SuppressLint("SetTextI18n")
    private fun handleUiList(bean: ProgramBean, layout: LinearLayout) {
        showLog("项目首页 12-- 初始化 - 项目UI显示")
        val view = View.inflate(mActivity, R.layout.item_program, null)
        val name_program_item = view.findViewById<TextView>(R.id.name_program_item)
        val header_program_item = view.findViewById<ImageView>(R.id.header_program_item)
        val time_program_item = view.findViewById<TextView>(R.id.time_program_item)
        val percent_program_item = view.findViewById<TextView>(R.id.percent_program_item)
        val progress_program_item = view.findViewById<ProgressBar>(R.id.progress_program_item)
        val iv_program_more = view.findViewById<View>(R.id.iv_program_more)
        if (StringUtils.isEmpty(bean.lastTaskTime)) {
            time_program_item.text = "预计时间：未设置"
        } else {
            time_program_item.text = "预计时间：${bean.lastTaskTime}"
        }
        // A total of 0 would make the division produce NaN, so the text falls back to 0% and the
        // bar is hidden.
        if (bean.total == 0) {
            percent_program_item.text = "完成情况：0%"
            progress_program_item.visibility = View.GONE
        } else {
            val percent = df.format((bean.complete.toDouble() / bean.total.toDouble()) * 100)
            percent_program_item.text = "完成情况：${percent}%"
            progress_program_item.progress = percent.toDouble().toInt()
            // Only an exact formatted "100.0", such as 5 of 5, replaces the expected-time text
            // with the all-done message.
            if (percent == "100.0") {
                time_program_item.text = "预计时间：当前任务已全部完成"
            }
        }
        name_program_item.text = bean.projectName
        ImageLoaderUtils.showRoundedImg(mActivity, bean.projectLogo, header_program_item, 6)
        // Both listeners read the bean back from the view tag instead of the loop variable.
        view.tag = bean
        view.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                val mBean = v.tag as ProgramBean
                val intent = Intent(activity, TaskActivity::class.java)
                intent.putExtra("title", mBean.projectName)
                intent.putExtra("projectId", mBean.projectId)
                // Reads the organization from CompanyHolder at click time, while the details
                // button below uses the companyBean snapshot.
                intent.putExtra("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
                intent.putExtra("proIdentity", bean.identity)
                startActivity(intent)
            }
        })
        iv_program_more.tag = bean
        iv_program_more.setOnClickListener(object : OnNoDoubleClickListener {
            override fun onNoDoubleClick(v: View) {
                val mBean = v.tag as ProgramBean
                val intent = Intent(activity, ProgramDetailActivity::class.java)
                intent.putExtra("bean", mBean)
                companyBean?.run { intent.putExtra("companyId", companyId) }
                startActivity(intent)
            }
        })
        layout.addView(view)
    }

    /**
     * Actions 1 and 2 open the organization routes. Any other code shows a loading dialog and
     * reloads; the dialog is dismissed by either the programList or the error observer.
     */
    override fun onAction(actionCode: Int) {
        showLog("项目首页 13 加载项目数据")
        when (actionCode) {
            1 -> {
                ARouter.getInstance().build("/addressbook/CreatOrganizationActivity").navigation()
            }
            2 -> {
                ARouter.getInstance().build("/addressbook/SearchResultActivity").withString("type", "searchOrg").navigation()
            }
            else -> {
                mActivity.getLoadingDialog("正在加载", true)
                getList()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

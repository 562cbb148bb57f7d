/*
 * Shows the approval home screen for one company: entry rows that open a web route with a list
 * URL, and a list of template groups, each shown as a four-column grid. loadDetail asks the view
 * model for data only when companyId is not blank. The aprListResult observer registered in
 * initLogic clears and refills the shared `list` that MyListAdapter reads directly, and it also
 * updates the count badges. Tapping a template stores it in currentClickItem and starts a check;
 * the checkProcessMemberLeaveResult observer then opens the create route or shows a toast.
 * EventBus events trigger reloads, or show a dialog that closes the screen when the company is
 * dissolved or the user is removed from it.
 */
package com.norrarix.approval.func

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.AprGroup
import com.norrarix.approval.data.AprItem
import com.norrarix.approval.data.AprList
import com.norrarix.approval.databinding.ActivityAprFuncBinding
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isApproval
import com.norrarix.common.base.isFuture
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.PageEmptyView
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.ORG_PERMISS_TYPE
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter navigation reaches this screen by this path, and the generated injector fills companyId
 * from the extra of the same name.
 */
@Route(path = "/approval/func")
class AprFuncActivity(private val contentViewResId: Int = R.layout.activity_apr_func) :
    AprBaseActivity<ActivityAprFuncBinding>() {
    /**
     * The adapter holds the same ArrayList instance as `list`, so the screen changes only when
     * `list` is mutated and notifyDataSetChanged is called.
     */
    lateinit var adapter: MyListAdapter
    lateinit var rvList: RecyclerView
    lateinit var tvLaunchCount: TextView
    lateinit var tvHandleCount: TextView
    lateinit var tvCopyCount: TextView
    /**
     * Holds the template tapped most recently; it is read only when the check result arrives, so a
     * second tap before that result changes which template is opened.
     */
    private var currentClickItem: AprItem? = null
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    /**
     * Stays empty when no "companyId" extra is given; loadDetail then sends no request, and
     * orgDissolved ignores every event.
     */
    @Autowired
    @JvmField
    var companyId: String = ""

    private lateinit var noDataViewPage: PageEmptyView
    /**
     * Holds only groups that have at least one item; the observer in initLogic rebuilds it on
     * every list result.
     */
    val list = ArrayList<AprGroup>()
    override fun initView() {
        setPageTitle("审批")
        setRightImage(R.mipmap.ic_setting_2) {
            jump("/approval/func_set")
        }
        noDataViewPage = findViewById(R.id.layout_empty_layout)
        noDataViewPage.setContent("暂无审批模板")
        noDataViewPage.setEmptyIcon(com.norrarix.ddbeslibrary.R.drawable.ic_empty_approval)
        // The empty view starts hidden; because this activity is its click listener, tapping it
        // reaches onNoDoubleClick, which retries loadDetail.
        noDataViewPage.hide()
        noDataViewPage.setOnClickListener(this)
        noDataViewPage.visibility = View.GONE

        rvList = findViewById(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this)
        // The first callback forwards template taps. The second scrolls only when a group
        // collapses (isToggle true), bringing that group's row into view after its grid is hidden.
        adapter = MyListAdapter(this, R.layout.item_apr_fun_group_layout, list, {
            onItemClick(it)
        }, { itemPosition, isToggle ->
            if (isToggle) {
                rvList.scrollToPosition(itemPosition);
            }
        })
        rvList.adapter = adapter

        tvLaunchCount = findViewById(R.id.tv_launch_count)
        tvHandleCount = findViewById(R.id.tv_handle_count)
        tvCopyCount = findViewById(R.id.tv_copy_count)
        // All three badges start hidden; dealWaitCount shows each one only when its count is
        // positive.
        tvLaunchCount.visibility = View.GONE
        tvHandleCount.visibility = View.GONE
        tvCopyCount.visibility = View.GONE;

        // This is the only assignment of the lateinit field declared at the end of the class, and
        // the view is kept hidden.
        tvTotalApprovalCount = findViewById(R.id.tv_total_approval_count)
        tvTotalApprovalCount.visibility = View.GONE;

        val currentOrg = CompanyHolder.getCurrentOrg()
        // A current org whose deptId is "0" counts as created by this user; a null org never does.
        val isCreator = currentOrg?.deptId == "0"
        Loggerr.i("公司创建者", "====是否是创建者=deptId=" + currentOrg?.deptId)
        val haveSuperManagerPermiss =
            ORG_PERMISS_TYPE.checkSuperPermission(BaseApplication.totalPermission)
        // Any one of these three conditions is enough to show the total entry; otherwise it stays
        // hidden and gets no click handler.
        if (BaseApplication.totalPermission.contains("7") || haveSuperManagerPermiss || isCreator) {
            binding.llTotalApproval.visibility = View.VISIBLE;
            binding.llTotalApproval.setOnClickListener {
                ARouter.getInstance().build("/approval/func/web").withString("companyId", companyId)
                    .withString("paramsUrl", LinkBuilder.generate().totalApproveListUrl)
                    .navigation();
            }
        } else {
            binding.llTotalApproval.visibility = View.GONE;
        }

        // Every entry row opens the same web route with companyId, and the rows differ only in the
        // list URL that LinkBuilder supplies.
        findViewById<View>(R.id.ll_launch).setOnClickListener {
            ARouter.getInstance().build("/approval/func/web").withString("companyId", companyId)
                .withString("paramsUrl", LinkBuilder.generate().startApproveListUrl)
                .navigation();
        }
        findViewById<View>(R.id.ll_handle).setOnClickListener {
            ARouter.getInstance().build("/approval/func/web").withString("companyId", companyId)
                .withString("paramsUrl", LinkBuilder.generate().handleApproveListUrl)
                .navigation();
        }
        findViewById<View>(R.id.ll_copy).setOnClickListener {
            ARouter.getInstance().build("/approval/func/web").withString("companyId", companyId)
                .withString("paramsUrl", LinkBuilder.generate().copyApproveListUrl)
                .navigation();
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprFuncBinding {
        return ActivityAprFuncBinding.inflate(layoutInflater);
    }

    /**
     * The create screen is not opened here; the check result comes back through
     * checkProcessMemberLeaveResult in initLogic. If viewModel is null, the safe call skips the
     * request and nothing happens.
     */
    private fun onItemClick(item: AprItem) {
        currentClickItem = item
        viewModel?.checkFixProcessPersonLeave(bindToLifecycle(), item.modelId, companyId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(event: EventBusEvent<String>) {
        // The dialog appears only when this activity is the one BaseApplication reports as
        // current, both ids are non-blank, and they match. For example, event data "A" with
        // companyId "B" is ignored.
        if (event.code == "dissolved_org" || event.code == "event_leave_org") {
            if (BaseApplication.getCurrentActivity() == this.javaClass.name) {
                if (StringUtils.isNotBlankAndEmpty(event.data) && StringUtils.isNotBlankAndEmpty(
                        companyId
                    )
                ) {
                    if (event.data == companyId) {
                        // Only the message differs between the two codes. Neither dialog can be
                        // cancelled or dismissed by an outside touch, so the left button, which
                        // finishes the activity, is the only way out.
                        val commonDialog = if ("dissolved_org" == event.code) {
                            MyDialog(
                                mContext!!,
                                0,
                                0,
                                "该团队已解散",
                                true,
                                false,
                                0
                            )
                        } else {
                            MyDialog(
                                mContext!!,
                                0,
                                0,
                                "你已被请离该团队",
                                true,
                                false,
                                0
                            )
                        }
                        commonDialog.setBtnLeftText("好的")
                        commonDialog.setCanceledOnTouchOutside(false)
                        commonDialog.setCancelable(false)
                        commonDialog.setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }
                        })
                        commonDialog.show()
                    }
                }
            }
        }
    }

    /**
     * Only the empty view triggers a reload; every other view goes to the base class handling.
     */
    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.layout_empty_layout) {
            loadDetail()
        } else {
            super.onNoDoubleClick(v)
        }
    }

    override fun initLogic() {
        super.initLogic()
        // On success, true opens the create route with the tapped modelId and companyId, and false
        // shows a toast. Error code 2 shows a different toast, code 3 opens the create route like
        // a true success, and any other code shows the server message. Without a tapped item,
        // nothing is opened.
        viewModel?.checkProcessMemberLeaveResult?.observe(this) {
            RequestHelper.onResponse(it, onSuccess = { bizData ->
                if (currentClickItem != null) {
                    if (bizData == true) {
                        jump("/approval/create", Bundle().apply {
                            putString("modelId", currentClickItem!!.modelId)
                            putString("companyId", companyId)
                        })
                    } else {
                        ToastUtil.showCustomToast(
                            null, mContext!!, true,
                            "该审批流程中有人员不可用，暂不可\n使用此审批，请联系管理员修改审批流程"
                        )
                    }
                }
            }, onError = { code: Int, message: String ->
                if (code == 2) {
                    ToastUtil.showCustomToast(
                        null, mContext!!, false,
                        "此审批有必填的文件类属性，请登录担当办公网页版使用"
                    )
                } else if (code == 3) {
                    if (currentClickItem != null) {
                        jump("/approval/create", Bundle().apply {
                            putString("modelId", currentClickItem!!.modelId)
                            putString("companyId", companyId)
                        })
                    }
                } else {
                    toastShort(message)
                }
            }, onDefault = { message: String ->
                toastShort(message)
            })
        }

        // The loading indicator is hidden and the old groups are cleared before the response is
        // inspected, so stale groups disappear on every outcome.
        viewModel?.aprListResult?.observe(this) {
            hideLoading()
            showLog("页面接收 审批项数据")
            list.clear()
            adapter.notifyDataSetChanged()
            // The error branch shows the empty view, but the default branch only toasts, leaving
            // the list cleared and the visibility unchanged.
            RequestHelper.onResponse(it, onSuccess = { bizData ->
                showLog("处理 审批项数据")
                dealWaitCount(bizData)
                val approveModelList = bizData.approveModel
                if (!approveModelList.isNullOrEmpty()) {
                    // Groups with null or empty items are dropped. For example, three groups where
                    // one has no items give two rows, and if every group is empty the empty view
                    // is shown.
                    for (model in approveModelList) {
                        if (!model.items.isNullOrEmpty()) {
                            list.add(model)
                        }
                    }
                }
                if (list.isNotEmpty()) {
                    noDataViewPage.visibility = View.GONE
                    rvList.visibility = View.VISIBLE
                } else {
                    noDataViewPage.visibility = View.VISIBLE
                    rvList.visibility = View.GONE
                }
                adapter.notifyDataSetChanged()
            }, onError = { _: Int, message: String ->
                showLog("获取失败 审批项数据")
                noDataViewPage.visibility = View.VISIBLE
                rvList.visibility = View.GONE
                toastShort(message)
            }, onDefault = { message: String ->
                toastShort(message)
            })
        }
        // Starts the first load after both observers are registered.
        loadDetail()
    }

    /**
     * Each badge shows its count only when the count is above zero. waitCount adds the launch and
     * handle counts, and the broadcast adds the copy count. For example, counts 2, 0 and 3 show
     * "2", hide the middle badge, show "3" and send 5.
     */
    private fun dealWaitCount(list: AprList) {
        var waitCount = 0
        if (list.approveCount > 0) {
            tvLaunchCount.text = "${list.approveCount}"
            if (tvLaunchCount.visibility == View.GONE) {
                tvLaunchCount.visibility = View.VISIBLE
            }
            waitCount += list.approveCount
        } else {
            if (tvLaunchCount.visibility == View.VISIBLE) {
                tvLaunchCount.visibility = View.GONE
            }
        }

        if (list.assigneeCount > 0) {
            tvHandleCount.text = "${list.assigneeCount}"
            if (tvHandleCount.visibility == View.GONE) {
                tvHandleCount.visibility = View.VISIBLE
            }
            waitCount += list.assigneeCount
        } else {
            if (tvHandleCount.visibility == View.VISIBLE) {
                tvHandleCount.visibility = View.GONE
            }
        }

        if (list.crbonCopyCount > 0) {
            tvCopyCount.text = "${list.crbonCopyCount}"
            tvCopyCount.visibility = View.VISIBLE
            if (tvCopyCount.visibility == View.GONE) {
                tvCopyCount.visibility = View.VISIBLE
            }
        } else {
            if (tvCopyCount.visibility == View.VISIBLE) {
                tvCopyCount.visibility = View.GONE
            }
        }

        // Broadcasts on every load, even when all counts are zero, so listeners can clear their
        // own totals.
        EventBusUtils.sendEvent(
            EventBusEvent(
                "refresh_apr_wait",
                waitCount + list.crbonCopyCount
            )
        )
    }

    /**
     * EventBus matches subscribers on the erased EventBusEvent class, so this method and
     * orgDissolved receive the same events and separate them only by code. The three update codes
     * always reload. A notice reloads only when its map has a "companyId" equal to this screen's.
     * Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPoint(msgEvent: EventBusEvent<Map<String, Any>>) {
        val code: String = msgEvent.code
        when (code) {
            "APR_ADD_NODE_SUCCESS", "APR_DETAIL_READED", "APR_PROCESS_OVER" -> {
                showLog("审批功能列表::接收到加审或已读事件，刷新审批功能页面，更新头部三个红点状态")
                loadDetail()
            }
            "apr_notice_receive_event" -> {
                showLog("审批功能列表::接收到审批通知，触发审批相关页面刷新，刷新审批功能列表")
                val data = msgEvent.data
                if (data != null && data.containsKey("companyId")) {
                    if (data["companyId"] == companyId) {
                        showLog("接收到审批通知消息，刷新审批功能页面，更新头部三个红点状态")
                        loadDetail()
                    }
                }
            }
        }
    }

    /**
     * Shows one group's templates; each row's item is kept in the view's tag so that the click
     * listener reads the item bound at click time.
     */
    class MyGridAdapter(
        private val context: Context,
        private val layoutId: Int,
        private val dataList: List<AprItem>,
        private val onItemClick: (AprItem) -> Unit
    ) : RecyclerView.Adapter<MyGridHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGridHolder {
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return MyGridHolder(itemView)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: MyGridHolder, position: Int) {
            // The tag is rewritten on every bind because recycled holders are reused for other
            // positions.
            holder.itemView.tag = dataList[position]
            holder.itemView.setOnClickListener {
                onItemClick((it.tag as AprItem))
            }
            holder.bind(dataList[position])
        }
    }

    /**
     * Sets the template name and loads its icon from the address that XUtil.getAprIcon derives
     * from modelLogo.
     */
    class MyGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(child: AprItem) {
            itemView.findViewById<TextView>(R.id.tv_apr_launch_port).text = child.modelName
            XUtil.loadImage(
                itemView.context,
                itemView.findViewById(R.id.iv_apr_launch_port),
                XUtil.getAprIcon(child.modelLogo)
            )
        }
    }

    /**
     * Shows one row per group and hands both callbacks to each holder it creates.
     */
    class MyListAdapter(
        private val context: Context,
        private val layoutId: Int,
        private val data: List<AprGroup>,
        private val onItemClick: (AprItem) -> Unit,
        private val onToggle: (Int, Boolean) -> Unit
    ) : RecyclerView.Adapter<MyListHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyListHolder {
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return MyListHolder(context, itemView, onItemClick, onToggle)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: MyListHolder, position: Int) {
            holder.bind(position, data[position])
        }
    }

    class MyListHolder(private val context: Context, itemView: View,
                       private val onItemClick: (AprItem) -> Unit,
                       private val onToggle: (Int, Boolean) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Tracks whether the grid is expanded. Every bind resets it to expanded, so a collapsed
         * group opens again once its row is rebound.
         */
        private var isToggle = true
        fun bind(position: Int, big: AprGroup) {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.gv_apr_grid_list)
            val tvName = itemView.findViewById<TextView>(R.id.tv_group_name)
            val tvToggle = itemView.findViewById<TextView>(R.id.tv_group_toggle)
            tvName.text = big.title
            // Each bind builds a new four-column layout manager and grid adapter over a fresh copy
            // of the items, so a group with null items gets an empty grid.
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            val list = ArrayList<AprItem>()
            if (!big.items.isNullOrEmpty()) {
                list.addAll(big.items)
            }
            recyclerView.adapter =
                MyGridAdapter(context, R.layout.item_apr_fun_grid_layout, list, onItemClick)
            val lineName: View = itemView.findViewById(R.id.line_apr_func_group_name)
            isToggle = true
            tvToggle.text = "收起"
            recyclerView.visibility = View.VISIBLE
            lineName.visibility = View.VISIBLE
            // Each tap flips the state: collapsing hides the grid and divider and reports
            // (position, true), and expanding restores both and reports (position, false). The
            // position is the one captured at bind time.
            tvToggle.setOnClickListener {
                if (isToggle) {
                    tvToggle.text = "展开"
                    recyclerView.visibility = View.GONE
                    lineName.visibility = View.GONE
                    onToggle(position, true)
                } else {
                    tvToggle.text = "收起"
                    recyclerView.visibility = View.VISIBLE
                    lineName.visibility = View.VISIBLE
                    onToggle(position, false)
                }
                isToggle = !isToggle
            }
        }
    }

    /**
     * A blank companyId sends no request and shows no loading indicator. The V2 request is used
     * only when both isFuture() and isApproval() are true.
     */
    private fun loadDetail() {
        if (companyId.isNotBlank()) {
            showLoading()

            if (isFuture() && isApproval()) {
                viewModel?.getAprListV2(companyId)
            } else {
                viewModel?.getAprList(companyId)
            }
        }
    }

    lateinit var tvTotalApprovalCount: TextView;
}

/*
 * Shows the conferences currently in progress, grouped under company header rows. The first list
 * arrives as a JSON array in the "startConfDataJson" extra, and the activity closes if that extra
 * is blank or parses to nothing. initData turns entities into rows in confList, which backs the
 * adapter, so every change is followed by notifyDataSetChanged. Pull-to-refresh calls loadData,
 * and the observer from getObservable clears and rebuilds confList, or closes the activity with a
 * toast when the result is empty or fails.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.dalvirix.lib.vc.sdk.TypeData
import com.dalvirix.lib.vc.service.ConfEntity
import com.dalvirix.lib.vc.view.activity.BaseVCActivity
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.org.getAllCompanies
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CustomHeader
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 正在进行的会议列表
 */
@Route(path = "/vc/start_conf")
class ConfJoiningActivity(private val contentViewResId: Int)  : BaseVCActivity() {

    /**
     * Android creates activities through a no-argument constructor, so this one supplies the
     * default layout.
     */
    constructor() : this(R.layout.activity_conf_joining)

    /**
     * Mutated in place and shared with the adapter; it must be cleared before a reload because
     * initData only appends.
     */
    private val confList: ArrayList<TypeData> = arrayListOf()
    /**
     * Keyed by companyId and read once when the activity is built; it gives header names and the
     * companyName passed to the detail screen.
     */
    private val companies: HashMap<String, WorkStationBean> = getAllCompanies()
    private lateinit var adapter: MultiTypeAdapter<TypeData>
    private lateinit var rvTempList: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var conferenceModel : ConferenceListModel

    override fun getContentViewResId(): Int = contentViewResId

    override fun initImmersion() {
        // initRefreshList reads mActivity for the adapter, the refresh header and the layout
        // manager.
        mActivity = this
    }

    override fun initView() {
        setPageTitle("正在进行中的会议")
        initRefreshList()
    }

    private fun initRefreshList() {
        // Rows of types 0 to 3 bind a String title, and every other type expects a ConfEntity.
        adapter = MultiTypeAdapter(mActivity, confList, { _, item -> item.layoutId }, { it },
            { _, data, itemView ->
                when(data.type){
                    // group header rows carry the company name as text
                    0, 1, 2, 3 -> {
                        if (data.data != null) {
                            itemView.findViewById<TextView>(R.id.tv_title).text = data.data as String
                        }
                    }
                    else -> {
                        // Rows whose payload is not a ConfEntity are left unbound.
                        if (data.data == null || data.data !is ConfEntity) return@MultiTypeAdapter
                        itemView.findViewById<TextView>(R.id.tv_title).text = data.data.title
                        itemView.findViewById<TextView>(R.id.tv_time).text = XUtil.turnToTimeStr(
                            data.data.startTime,
                            "yyyy/MM/dd HH:mm")
                        val tvJoin = itemView.findViewById<View>(R.id.tv_join)
                        // Only status "0" shows the join button.
                        if ((data.data.status == "0")) {
                            tvJoin.visibility = View.VISIBLE
                            tvJoin.setOnClickListener {
                                if (!data.data.id.isNullOrBlank()) {
                                    ARouter.getInstance().build("/vc/InviteJoinVideoConversationActivity")
                                        .withString("vcId", data.data.id)
                                        .navigation()
                                }
                                // The activity closes even when the id is blank and nothing was
                                // opened.
                                finish()
                            }
                        } else {
                            // Rows are recycled, so the old listener is cleared. INVISIBLE keeps
                            // the button's space in the layout.
                            tvJoin.visibility = View.INVISIBLE
                            tvJoin.setOnClickListener(null)
                        }
                    }
                }
            },
            { _, data, _ ->
                if(data.type != 4 || data.data !is ConfEntity) return@MultiTypeAdapter
                // Only type 4 rows open the detail screen. An unknown company sends an empty
                // companyName.
                if (!data.data.id.isNullOrBlank()) {
                    ARouter.getInstance().build("/vc/vc_detail")
                        .withString("vcId", data.data.id)
                        .withString("companyId", data.data.companyId)
                        .withString("companyName", companies[data.data.companyId]?.name.orEmpty())
                        .navigation()
                }
            })
        refreshLayout = findViewById(R.id.srl_refresh)
        refreshLayout.setRefreshHeader(CustomHeader(mActivity))
        refreshLayout.setOnRefreshListener {
            // The spinner stops after 1200 ms whatever the request returns.
            refreshLayout.finishRefresh(1200)
            loadData()
        }
        // This listener is registered, but load-more is turned off just below.
        refreshLayout.setOnLoadMoreListener {
            refreshLayout.finishLoadMore(1200)
            loadData()
        }
        enableRefresh(true)
        enableLoadMore(false)
        rvTempList = findViewById(R.id.rv_list)
        rvTempList.layoutManager = LinearLayoutManager(mActivity)
        rvTempList.adapter = adapter
    }

    fun initData(data: List<ConfEntity>) {
        // LinkedHashMap keeps companies in first-seen order, and a null companyId forms its own
        // group. For example, A(c1), B(c2), C(c1) becomes [header c1, A, C, header c2, B].
        val map: LinkedHashMap<String?, MutableList<ConfEntity>> = LinkedHashMap()
        data.forEach {
            map.getOrPut(it.companyId) { mutableListOf() }.add(it)
        }
        confList.addAll(map.flatMap { kv ->
            val rows = kv.value.map { data ->
                TypeData(4, R.layout.item_vc_list2, data)
            }.toMutableList()
            // The header goes before its group's rows. If the company is not in the map, the
            // fallback text is shown.
            rows.add(0, TypeData(0, R.layout.item_vc_list_group2, companies[kv.key]?.name ?: "的会议"))
            rows
        })
    }

    override fun initLogic() {
        super.initLogic()
        conferenceModel = getModel(ConferenceListModel::class.java)
        getObservable()
        val startConfDataJson = intent.getStringExtra("startConfDataJson")
        if(StringUtils.isNotBlankAndEmpty(startConfDataJson)){
            val conferenceList: MutableList<ConfEntity>? = GsonUtil.fromJson(
                startConfDataJson,
                Array<ConfEntity>::class.java
            )?.toMutableList()
            // A parse result that is null or empty closes the screen.
            if(conferenceList.isNullOrEmpty()){
                finish()
                return
            }
            initData(conferenceList)
            adapter.notifyDataSetChanged()
        }else{
            finish()
        }
    }

    private fun getObservable() {
        conferenceModel.getStartConfResult.observe(this, {
            dismissDialog()
            // Clearing first means a failed or empty response leaves no stale rows before finish.
            confList.clear()
            // Both error callbacks show the same toast and close the activity.
            RequestHelper.onResponse(it, {
                if(it.isNotEmpty()){
                    initData(it)
                }else{
                    toastShort(this, "暂无进行中会议邀请")
                    finish()
                }
            }, {_, _ -> toastShort(this, "暂无进行中会议邀请")
                finish()}, { toastShort(this, "暂无进行中会议邀请")
                finish()})
            // Runs after every response, so the list reflects the clear even on failure.
            adapter.notifyDataSetChanged()
        })
    }

    private fun enableRefresh(enable: Boolean) {
        refreshLayout.setEnableRefresh(enable)
    }

    private fun enableLoadMore(enable: Boolean) {
        refreshLayout.setEnableLoadMore(enable)
    }

    private fun loadData(){
        if(StringUtils.isNotBlankAndEmpty(accessToken)){
            // This dialog is dismissed in the observer when the result arrives.
            getLoadingDialog("",false)
            conferenceModel.getStartConferenceList(bindToLifecycle(),accessToken!!)
        }else{
            toastShort(this, "无法获取数据，参数为空")
        }
    }

}

/*
 * Loads a company's attendance orders through AttendOrderViewModel, shows them in a RecyclerView,
 * lets the user tick one or several, and returns the ticked beans to the caller when the toolbar
 * right button is pressed. initView reads the intent extras (selectOne, companyId, the preselected
 * beans and the used ids) and builds the adapter. initLogic then observes the list LiveData and
 * starts the fetch. onActivityResult fetches again after the edit screen returns OK. Ticks are
 * kept as ids in selectedIndex, apart from orderList, so they survive each reload.
 */
package com.belrizo.work.view.attend.order

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.databinding.CommonListLayout2Binding
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.viewModel.AttendOrderViewModel
import com.belrizo.work.R as WorkR

class AttendOrderListActivity: SimpleBaseActivity<CommonListLayout2Binding>() {

    override fun getContentViewResId(): Int =  R.layout.common_list_layout2

    override fun inflateViewBinding(layoutInflater: LayoutInflater): CommonListLayout2Binding =
        CommonListLayout2Binding.inflate(layoutInflater)

    lateinit var viewModel: AttendOrderViewModel
    val orderList: ArrayList<AttendOrderListBean> = arrayListOf()

    private lateinit var emptyLayout: View
    private lateinit var orderListView: RecyclerView
    lateinit var adapter: MyAdapter<AttendOrderListBean>

    /**
     * When true, at most one id stays in selectedIndex, because ticking a new order clears the
     * others first.
     */
    private var selectOne: Boolean = false
    /**
     * Ids of the ticked orders, not row positions. The row binder reads this list to set the
     * selector state.
     */
    private val selectedIndex: ArrayList<String> = arrayListOf()
    /**
     * Ids that the click handler refuses to remove once they are ticked.
     */
    private val oldUsedIndex: ArrayList<String> = arrayListOf()
    private var companyId: String = ""

    private lateinit var tipView: TextView

    override fun initView() {
        showToolBarLine()
        setPageTitle("考勤班次")
        showBackButton(R.drawable.back_grey){
            this.finish()
        }
        selectOne = intent.getBooleanExtra("selectOne", false)
        tipView = findViewById(R.id.tv_tip)
        if (selectOne) {
            tipView.text = "在此更换班次可快速应用至全部所选工作日"
        } else {
            tipView.visibility = View.GONE
        }
        // When the companyId extra is absent, the rest of initView is skipped.
        companyId = intent.getStringExtra("companyId") ?: return
        val selectedList = intent.getSerializableExtra("selectedList") as ArrayList<AttendOrderListBean>?
        showLog("班次页面接收到已选择班次信息：${GsonUtil.toJson(selectedList)}")
        if (!selectedList.isNullOrEmpty()) {
            // Only the ids are kept. On save, the beans come from the freshly loaded orderList, so
            // a preselected id missing from that list is left out of the result.
            selectedIndex.addAll(selectedList.map { it.id}.toList())
        }
        // Orders already in use may not be deselected
        val usedOrderIds = intent.getSerializableExtra("usedOrderIds") as ArrayList<String>?
        if (!usedOrderIds.isNullOrEmpty()) {
            oldUsedIndex.addAll(usedOrderIds)
        }
        setRightTitleColor(CommonUtils.getColor(getMContext()!!, R.color.main_blue),"保存",this)
        // The first lambda binds a row and the second handles a row click.
        adapter = MyAdapter<AttendOrderListBean>(
            this,
            WorkR.layout.item_attend_order_list,
            this.orderList, { index, data, holder ->
                holder.findViewById<View>(WorkR.id.iv_selector).setSelected(selectedIndex.contains(data.id))
                holder.findViewById<TextView>(WorkR.id.tv_order_name).text = data.name
                holder.findViewById<TextView>(WorkR.id.tv_order_clock).text = data.content
                // The edit screen is started with request code 2001. An OK result from it triggers
                // a reload in onActivityResult.
                holder.findViewById<View>(WorkR.id.iv_edit).setOnClickListener {
                    val intent = Intent(this, AttendOrderSettingActivity::class.java)
                    intent.putExtra("companyId", companyId)
                    intent.putExtra("modelId", data.id)
                    startActivityForResult(intent, 2001)
                }
            },{ index, data, view ->
                if (selectedIndex.contains(data.id)) {
                    if (oldUsedIndex.contains(data.id)) {
                        if (selectOne) {
                            toastShort(this,"该班次已在本次考勤日期中被使用，不能取消")
                        } else {
                            toastShort(this,"该班次已在本次排班周期中被使用，不能取消")
                        }
                        return@MyAdapter
                    } else {
                        selectedIndex.remove(data.id)
                    }
                } else {
                    if (selectOne) {
                        selectedIndex.clear()
                    }
                    selectedIndex.add(data.id)
                }
                // In single mode a tap can change two rows (old tick off, new tick on), so the
                // whole list is redrawn. In multi mode only the tapped row changes.
                if (selectOne) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(index)
                }
        })
        emptyLayout = findViewById(WorkR.id.layout_empty_layout)
        orderListView = findViewById(WorkR.id.rv_list)
        orderListView.setBackgroundColor(resources.getColor(R.color.white))
        emptyLayout.visibility = View.GONE
        orderListView.setLayoutManager(LinearLayoutManager(this))
        orderListView.setAdapter(adapter)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_toolbar_right -> {
                // With nothing ticked no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if (selectedIndex.isNotEmpty()) {
                    val intent = Intent()
                    // The result follows orderList order, not tap order. It is copied into an
                    // ArrayList so it can be passed as a Serializable extra.
                    val resultList = orderList.filter { selectedIndex.contains(it.id) }
                    val selectedShowData = ArrayList<AttendOrderListBean>().apply { addAll(resultList) }
                    intent.putExtra("orderList", selectedShowData)
                    setResult(Activity.RESULT_OK, intent)
                }
                this.finish()
            }
        }
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(
            AttendOrderViewModel::class.java
        )
        // Each emission hides the loading indicator shown before the fetch. On success, orderList
        // is refilled in place because the adapter holds that same list instance.
        viewModel.attendOrderListResult.observe(this) {
            hideLoading()
            RequestHelper.onResponse(
                result = it,
                onSuccess = {
                    orderList.clear()
                    orderList.addAll(it)
                    adapter.notifyDataSetChanged()
                }, onError = {code, msg ->
                    toastShort(this, msg)
                }, onDefault = {
                    toastShort(this, it)
                }
            )
        }
        showLoading()
        viewModel.getAttendOrderList(companyId)
    }

    // Reload the list after an order was created or edited
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The reload leaves selectedIndex untouched, so existing ticks carry over to the
            // refreshed rows.
            if (requestCode == 1001 || requestCode == 2001) {
                if (!companyId.isNullOrBlank()) {
                    viewModel.getAttendOrderList(companyId)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/*
 * Shows a four-column popup grid of filter choices below a given view and passes the chosen
 * entry's modelId to a callback. The constructor puts a preselected leading entry before the
 * supplied list. Selection state lives on the entries themselves, so it carries over between
 * showPop calls. Each showPop builds a new adapter and popup, and finish dismisses a showing popup
 * and drops the reference.
 */
package com.norrarix.approval.aprhistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrarix.approval.R
import com.norrarix.approval.data.ModelFilterData
import com.norrarix.common.adapter.support.GridItemDecoration
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.PopUtil

class MyFilterPop(private val context: Context, private val list: ArrayList<ModelFilterData>) {

    private var pop: PopupWindow? = null
    private lateinit var popAdapter: MyAdapter<ModelFilterData>
    // the first entry is the "all" filter, selected by default
    private val filterData = arrayListOf(ModelFilterData("", "\u5168\u90e8", isSelect = true))

    init {
        filterData.addAll(list)
    }

    fun showPop(targetView: View, result: (String) -> Unit) {
        popAdapter = MyAdapter(context, R.layout.item_filter_layout, filterData,
                onBindItem = { _, t, view ->
                    view.findViewById<TextView>(R.id.tv_name).apply {
                        text = t.modelName
                        // The view's selected state lets state-aware resources highlight the
                        // current filter.
                        isSelected = t.isSelect
                    }
                },
                onItemClick = { position, t, _ ->
                    filterData.forEach {
                        // Clearing every entry first leaves exactly one selected: with the leading
                        // entry selected, clicking position 2 leaves only position 2 selected.
                        it.isSelect = false
                    }
                    filterData[position].isSelect = true
                    pop!!.dismiss()
                    result.invoke(t.modelId)
                }
        )
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_search_filter, null).apply {
            findViewById<RecyclerView>(R.id.rv_list).apply {
                layoutManager = GridLayoutManager(context, 4)
                // The column count must match the layout manager's 4, and the 8dp gap is converted
                // to pixels for the device.
                addItemDecoration(GridItemDecoration(4, DeviceUtil.dip2px(context, 8f), false))
                adapter = popAdapter
            }
        }
        // pop is assigned before the popup is shown, so the click handler's pop!! always finds it
        // set.
        pop = PopUtil.buildPop(contentView)
        PopUtil.showAtDown(pop!!, targetView)
    }

    fun finish() {
        if (pop?.isShowing == true) {
            pop?.dismiss()
        }
        pop = null
    }
}

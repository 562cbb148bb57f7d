/*
 * Lets the user build a repeating attendance cycle: pick a length from 1 to 31 days, give each day
 * a shift or a rest, and return a name plus a day-to-shift map to the caller. initLogic reads the
 * cycle name, the shift list and any saved assignments from the intent, then calls updateList,
 * which rebuilds the day rows. Because updateList writes to the views and adapter set up in
 * initView, initView must run first. Choosing a length wipes all assignments, and tapping a day
 * row stores the chosen shift in intervalOrderMap. Saving needs a non-blank name and an assignment
 * for every day.
 */
package com.belrizo.work.view.attend.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ScreenUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.databinding.ActivityAttendIntervalBinding
import com.belrizo.work.viewModel.AttendOrderViewModel

class AttendIntervalActivity : MyUseBindingActivity<ActivityAttendIntervalBinding>() {

    private lateinit var viewModel: AttendOrderViewModel
    /**
     * Picker labels "1" to "31"; the label at index i means a length of i+1, so the current length
     * is preselected at intervalDay - 1.
     */
    private val intervalDays = arrayListOf<String>() //间隔天数
    /**
     * One-based day numbers that back the list adapter; only updateList refills it.
     */
    private val dayList = mutableListOf<Int>()
    /**
     * Current cycle length; 0 means no length has been chosen yet.
     */
    internal var intervalDay = 0
    /**
     * Keys are one-based day numbers; the save check compares its size with intervalDay.
     */
    internal val intervalOrderMap = hashMapOf<Int, AttendOrderListBean>()
    internal lateinit var adapter: MyAdapter<Int>
    private lateinit var intervalName: TextView
    private lateinit var tipLayout: View
    /**
     * Entry 0 is always the rest option with id "0"; any further entries come from the intent's
     * orderList.
     */
    private lateinit var intervalSource: ArrayList<AttendOrderListBean>

    private val contentViewResId = R.layout.activity_attend_interval

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendIntervalBinding {
        return ActivityAttendIntervalBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("考勤日期")
        showBackButton(res = com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            returnSaveData()
        }
        setRightTitleColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue),
            "保存",
            this
        )
    }

    override fun getContentViewResId(): Int = contentViewResId
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        adapter =
            MyAdapter<Int>(
                this,
                R.layout.item_attend_interval_layout,
                dayList,
                { position, day, itemView ->
                    if (tipLayout.visibility != View.GONE) {
                        tipLayout.visibility = View.GONE
                    }
                    XUtil.setText(itemView, R.id.tv_interval_title, "第${day}天")
                    val bean = intervalOrderMap[day]
                    val intervalName = bean?.name ?: "请选择班次"
                    XUtil.setText(itemView, R.id.tv_interval_name, intervalName)
                    // Only the last day row shows its own tip block; rows are recycled, so the
                    // other rows must hide it.
                    if (position == dayList.lastIndex) {
                        XUtil.showView(itemView.findViewById(R.id.ll_tip))
                    } else {
                        XUtil.hideView(itemView.findViewById(R.id.ll_tip))
                    }
                },
                { position, day, _ ->
                    if (intervalSource.size == 1) {
                        toastShort(this, "请先在考勤组设置页面选择考勤班次")
                        return@MyAdapter
                    }
                    // The choice is stored under this row's day, and only this row is redrawn.
                    showNoticeSelectDialog("请选择第$day" + "天班次", intervalSource) { bean ->
                        intervalOrderMap[day] = bean
                        adapter.notifyItemChanged(position)
                    }
                },
            )
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.adapter = adapter
        intervalName = findViewById(R.id.tv_interval_name)
        intervalName.hint = "请选择周期天数"
        findViewById<View>(R.id.ll_interval_day_choose).apply {
            tipLayout = findViewById(R.id.ll_tip)
            setOnClickListener {
                // Example: with a 7-day cycle the wheel opens on index 6, label "7".
                selectIntervalDay("请选择周期天数", intervalDays, intervalDay - 1) {
                    intervalDay = it.toInt()
                    // Resetting clears every assignment, even when the same length is picked
                    // again.
                    updateList(true)
                }
            }
        }
    }

    override fun initLogic() {
        super.initLogic()
        viewModel = getModel(AttendOrderViewModel::class.java)

        for (i in 1..31) { //最多31天
            intervalDays.add("$i")
        }
        val intervalNameIntent = intent.getStringExtra("intervalName")
        binding.etIntervalName.setText(intervalNameIntent ?: "")
        intervalSource = arrayListOf(AttendOrderListBean("0", "休息", arrayListOf(), ""))
        // The shifts offered for each day are appended after the rest option.
        val list = intent.getSerializableExtra("orderList") as ArrayList<AttendOrderListBean>
        if (list.isNotEmpty()) {
            intervalSource.addAll(list)
        }
        val localList = intent.getSerializableExtra("intervalList") as ArrayList<AttendOrderListBean>
        if (localList.isNotEmpty()) {
            // Saved entries are keyed by position plus one: three entries become days 1, 2 and 3,
            // and the cycle length becomes 3.
            localList.forEachIndexed { index, bean ->
                intervalOrderMap[index + 1] = bean
            }
            intervalDay = localList.size
        }
        // No reset here, so the assignments just restored stay in place.
        updateList()
    }

    /**
     * Rebuilds the rows from intervalDay and refreshes the length label and header tip; reset also
     * drops all day assignments.
     */
    internal fun updateList(reset: Boolean = false) {
        dayList.clear()
        if (reset) {
            intervalOrderMap.clear()
        }
        // With no length chosen the label is emptied and the tip shown instead of rows.
        if (intervalDay == 0) {
            intervalName.text = ""
            tipLayout.visibility = View.VISIBLE
        } else {
            tipLayout.visibility = View.GONE
            for (i in 1..intervalDay) {
                dayList.add(i)
            }
            intervalName.text = "${intervalDay}天"
        }
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    fun selectIntervalDay(title: String, list: ArrayList<String>, selectedIndex: Int, onResult: (String) -> Unit) {
        val view = View.inflate(mContext!!, R.layout.dialog_attendance_location_range, null)
        val dialog = BottomDialogUtil.showBottomDialog(
            mContext!!,
            view,
            Gravity.BOTTOM
        )
        val rangePicker: WheelListView = view.findViewById(R.id.rangePicker)
        val pickTitle: TextView = view.findViewById(R.id.title)
        pickTitle.text = title
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val cancel = view.findViewById<TextView>(R.id.cancel)

        rangePicker.setItems(list)
        rangePicker.setSelectedIndex(selectedIndex)
        rangePicker.setLineConfig(LineConfig().apply {
            setColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.line_grey))
            setAlpha(100)
            setThick(ScreenUtils.dip2px(mContext, 1f))
            setShadowVisible(false)
        })
        rangePicker.setSelectedTextColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.colorFF333333))
        rangePicker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.color999999))
        confirm.setOnClickListener {
            dialog.dismiss()
            // The selection is read from the wheel when confirm is tapped, so scrolling without
            // confirming changes nothing.
            onResult(list[rangePicker.selectedIndex])
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shows the shifts as a bottom-sheet list; tapping one closes the sheet and passes that entry
     * to onResult.
     */
    private fun showNoticeSelectDialog(
        title: String,
        list: ArrayList<AttendOrderListBean>,
        onResult: (AttendOrderListBean) -> Unit,
    ) {
        val view =
            View.inflate(mContext!!, com.norrarix.ddbeslibrary.R.layout.dialog_bottom_list_layout, null)
        // The title view is looked up as nullable and only filled when the shared layout provides
        // it.
        val pickTitle: TextView? = view.findViewById(R.id.title)
        if (pickTitle != null) {
            pickTitle.visibility = View.VISIBLE
            pickTitle.text = title
        }
        val dialog = BottomDialogUtil.showBottomDialog(
            mContext!!,
            view,
            Gravity.BOTTOM
        )
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = MyAdapter<AttendOrderListBean>(
            this,
            R.layout.item_order_list_dialog,
            list,
            { _, item, itemView ->
                itemView.findViewById<TextView>(R.id.tv_order_name).text = item.name
                // Content shows in brackets only when it is not blank: content "X" appears as
                // "(X)", and a blank one leaves the field empty.
                itemView.findViewById<TextView>(R.id.tv_order_clock).text =
                    (if (item.content.isNullOrBlank()) "" else "(${item.content})")
            },
            { _, item, _ ->
                dialog.dismiss()
                onResult(item)
            },
        )
        dialog.show()
    }

    /**
     * Handles the toolbar "保存" action, which initImmersion wires to this activity.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                val intervalName = binding.etIntervalName.text?.toString() ?: ""
                if (intervalName.isBlank()) {
                    toastShort(this, "请设置周期名称")
                    return
                }
                val intent = Intent().apply {
                    putExtra("intervalName",intervalName)
                }
                // Keys run from 1 to intervalDay, so equal sizes mean every day has a shift.
                // Example: a 5-day cycle with 4 days set shows a toast instead of saving.
                if (intervalOrderMap.size == intervalDay) {
                    // The map is sent as a day-keyed HashMap, while initLogic reads saved days
                    // back as an ordered list.
                    intent.putExtra("intervalList", intervalOrderMap)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                } else {
                    toastShort(this, "请为每一天设置班次")
                }
            }
        }
    }

    /**
     * Back leaves through returnSaveData, like the toolbar back arrow.
     */
    override fun onBackPressed() {
        returnSaveData()
    }

    /**
     * Finishes without calling setResult, so unsaved edits are not passed back.
     */
    private fun returnSaveData() {
        finish()
    }

    override fun openArouterReceive(): Boolean = false

    override fun showToolBar(): Boolean = true
}

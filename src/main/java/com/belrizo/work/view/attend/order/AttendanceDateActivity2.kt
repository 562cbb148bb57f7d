/*
 * Lets the user choose which weekdays use which attendance order and whether rest days are
 * included, then hands the result back to the caller. All state lives in weekDayWithOrderMap: key
 * -1 holds a default order, keys 0 to 6 are row positions in weekList, and key 7 is written with a
 * null value at save time when the rest-day switch is on. Each row's selector edits the map
 * directly. Each row's change button goes to AttendOrderListActivity with request code 2001, and
 * onActivityResult writes the pick back into the map. The save text in the toolbar returns the
 * whole map as "weekOrder".
 */
package com.belrizo.work.view.attend.order

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.belrizo.work.R
import com.belrizo.work.bean.AttendOrderListBean
import com.belrizo.work.databinding.ActivityAttendanceDateBinding

/**
 * 考勤日期
 */
class AttendanceDateActivity2 : MyUseBindingActivity<ActivityAttendanceDateBinding>() {
    override fun getContentViewResId(): Int = R.layout.activity_attendance_date
    override fun showToolBar() = true
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityAttendanceDateBinding.inflate(layoutInflater)

    override fun initImmersion() {
        setPageTitle("考勤日期")
        if (intent != null) {
            // Whenever an intent is present, its extra (default false) replaces the field's
            // initial true.
            holidaySelected = intent!!.getBooleanExtra("holidaySelected", false)
            // Without a companyId extra the method returns here, before the incoming map, back
            // button and save text are set up.
            companyId = intent.getStringExtra("companyId") ?: return
            // The caller's map is merged in unchanged, so any -1 default and key 7 it holds come
            // along.
            val dayOrderList = intent.getSerializableExtra("dayOrderList") as HashMap<Int, AttendOrderListBean?>?
            showLog("日期班次页面接收到已选择班次信息--->>>${GsonUtil.toJson(dayOrderList)}")
            if (!dayOrderList.isNullOrEmpty()) {
                weekDayWithOrderMap.putAll(dayOrderList)
            }
        }
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) { onBackPressed() }
        // Passing this as the listener sends the save click to onNoDoubleClick, where it matches
        // tv_toolbar_right.
        setRightTitleColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.main_blue),
            "保存",
            this
        )
    }

    //所选日期具体班次
    private val weekDayWithOrderMap = HashMap<Int, AttendOrderListBean?>()

    //休息日是否添加
    private var holidaySelected = true

    private lateinit var adapter: MyAdapter<String>
    private var companyId = ""
    /**
     * The list position becomes the map key, so the first label maps to key 0 and the last to key
     * 6.
     */
    private var weekList = mutableListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    /**
     * Row whose order is being changed; it stays -1 until a change button is tapped, and
     * onActivityResult reads it.
     */
    private var targetIndex = -1

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.specialDateRev.layoutManager = LinearLayoutManager(mContext)
        adapter = MyAdapter(
            this,
            R.layout.item_attend_date_order_layout,
            weekList,
            { i, t, view ->
                XUtil.setText(view, R.id.tv_week_day_name, t)
                // A row with no key, or with a null value, shows an empty order name.
                XUtil.setText(view, R.id.tv_order_name, weekDayWithOrderMap[i]?.name ?: "")
                val selectBtn = view.findViewById<View>(R.id.iv_selector)
                selectBtn?.apply {
                    // Selection depends only on the key being present, so a day mapped to null
                    // still shows as selected.
                    isSelected = weekDayWithOrderMap.keys.contains(i)
                    setOnClickListener {
                        if (weekDayWithOrderMap.containsKey(i)) {
                            weekDayWithOrderMap.remove(i)
                        } else {
                            // Selecting a day copies the default at -1, which is null if no
                            // default has been picked yet. For example, with {-1:A}, tapping row 2
                            // gives {-1:A, 2:A}, and tapping it again gives {-1:A}.
                            weekDayWithOrderMap[i] = weekDayWithOrderMap[-1]
                        }
                        // Rebinding the row updates both the selector state and the order name.
                        adapter.notifyItemChanged(i)
                    }
                }
                view.findViewById<View>(R.id.tv_change_order).setOnClickListener {
                    targetIndex = i
                    val intent = Intent(this, AttendOrderListActivity::class.java)
                    intent.putExtra("selectOne", true)
                    intent.putExtra("companyId", companyId)
                    // Sends a one-element list holding the day's current order, or an empty list
                    // when the day has no key or maps to null.
                    intent.putExtra(
                        "selectedList",
                        if (weekDayWithOrderMap.containsKey(targetIndex) && weekDayWithOrderMap[targetIndex] != null) arrayListOf(
                            weekDayWithOrderMap[targetIndex]!!
                        ) else arrayListOf()
                    )
                    startActivityForResult(intent, 2001)
                }
            },
            { _, _, _ ->

            })
        binding.specialDateRev.adapter = adapter
        binding.holidaySwitch.setCheckedNoEvent(holidaySelected)
        // The switch only updates the field; key 7 is written only when saving.
        binding.holidaySwitch.setOnCheckedChangeListener { _, isChecked ->
            holidaySelected = isChecked
        }
    }

    override fun initLogic() {

    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            com.norrarix.ddbeslibrary.R.id.tv_toolbar_right -> {
                val intentRs = Intent()
                // For example, {-1:A, 0:A} with the switch on is returned as {-1:A, 0:A, 7:null};
                // with the switch off, an incoming key 7 is removed.
                if (holidaySelected) {
                    weekDayWithOrderMap[7] = null
                } else if (weekDayWithOrderMap.containsKey(7)) {
                    weekDayWithOrderMap.remove(7)
                }
                // The -1 default entry is returned along with the day entries.
                intentRs.putExtra("weekOrder", weekDayWithOrderMap)
                setResult(Activity.RESULT_OK, intentRs)
                finish()
            }
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2001) {
            val selectConfigList =
                data.getSerializableExtra("orderList") as ArrayList<AttendOrderListBean?>?
            if (!selectConfigList.isNullOrEmpty()) {
                // When no default exists yet, the first pick becomes the default and all rows are
                // refreshed; targetIndex is not written in this branch. Later picks go to the
                // targetIndex row only.
                if (weekDayWithOrderMap[-1] == null) {
                    weekDayWithOrderMap[-1] = selectConfigList.first()
                    adapter.notifyDataSetChanged()
                } else {
                    weekDayWithOrderMap[targetIndex] = selectConfigList.first()
                    adapter.notifyItemChanged(targetIndex)
                }

            } else {
                // An empty or missing list resets the row to the default, which may be null, and
                // adds the key, so the row becomes selected.
                weekDayWithOrderMap[targetIndex] = weekDayWithOrderMap[-1]
                adapter.notifyItemChanged(targetIndex)
            }
        }
    }

    override fun onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default cancelled result
        // and no map.
        finish()
    }
}

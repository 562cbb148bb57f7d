/*
 * Lets the user pick which weekdays are selected and set a holiday switch, then returns both to
 * the caller. initImmersion restores the "holidaySelected" and "dateList" extras from the
 * launching intent. initLogic adds seven unselected weekday entries when nothing was restored,
 * then binds the list and the switch. Leaving by the back arrow or the system back button writes
 * the current state into that same intent and finishes with RESULT_OK.
 */
package com.belrizo.work.view.attend.manage

import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.belrizo.work.adapter.SpecialDateAdapter
import com.belrizo.work.bean.SpecialDateBean
import com.belrizo.work.databinding.ActivityAttendanceDateBinding

class AttendanceDateActivity : MyUseBindingActivity<ActivityAttendanceDateBinding>() {
    /**
     * Labels used only to seed dateList when no list was passed in.
     */
    private var weekList = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    private val dateList = arrayListOf<SpecialDateBean>()
    private lateinit var adapter: SpecialDateAdapter
    /**
     * When an intent is present, this starts from the extra, which defaults to false, so the
     * initial true applies only without an intent.
     */
    private var holidaySelected = true
    override fun getContentViewResId(): Int {
        return com.belrizo.work.R.layout.activity_attendance_date
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceDateBinding {
        return ActivityAttendanceDateBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("考勤日期")
        if (intent != null) {
            holidaySelected = intent.getBooleanExtra("holidaySelected", false)
            val tempList = intent.getSerializableExtra("dateList") as ArrayList<SpecialDateBean>
            // An empty incoming list leaves dateList empty, so initLogic adds the seven default
            // entries instead.
            if (tempList.isNotEmpty()) {
                dateList.clear()
                dateList.addAll(tempList)
            }
        }
        // The back arrow saves instead of discarding, the same as onBackPressed.
        showBackButton(R.drawable.back_grey) {
            returnSaveData()
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.specialDateRev.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initLogic() {
        if (dateList.isEmpty()) {
            for (dateStr in weekList) {
                val specialDateBean = SpecialDateBean(dateStr, false)
                dateList.add(specialDateBean)
            }
        }
        // The adapter gets the same dateList instance, so toggles made in the listener are exactly
        // what returnSaveData sends back.
        adapter = SpecialDateAdapter(mContext!!, dateList)
        adapter.setCheckListener(object : SpecialDateAdapter.CheckListener {
            override fun check(position: Int, isSelected: Boolean) {
                dateList[position].isSelected = isSelected
                adapter.notifyItemChanged(position)
            }
        })
        // The restored value is applied before the change listener is attached below.
        binding.holidaySwitch.setCheckedNoEvent(holidaySelected)
        binding.holidaySwitch.setOnCheckedChangeListener{ buttonView: CompoundButton?, isChecked: Boolean ->
            holidaySelected = isChecked
        }
        binding.specialDateRev.adapter = adapter
    }

    override fun onBackPressed() {
        returnSaveData()
    }

    private fun returnSaveData() {
        // The launching intent is reused as the result, so its original extras are replaced by the
        // edited values.
        intent.putExtra("holidaySelected", holidaySelected)
        intent.putExtra("dateList", dateList)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

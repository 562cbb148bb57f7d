/*
 * Shows and edits a user's attendance reminder settings for the current company. On start it loads
 * the saved settings through the injected presenter and applies them to three switches and a time
 * label. Only after that does it attach the switch and click listeners. Each later switch change
 * or confirmed advance time posts the full state back through saveSet, so the switches, the
 * visibility of their rows and attendanceTime together form what is sent. The switches are kept
 * consistent: turning off both the start and end switches also turns off the master switch.
 */
package com.belrizo.work.view.attend.record

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.widget.WheelListView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.belrizo.work.R
import com.belrizo.work.constract.AttendanceConstract
import com.belrizo.work.databinding.ActivityRemindBinding
import com.belrizo.work.inject.DaggerAttendanceComponent

@Route(path = "/work/ateRemindActivity")
class AttendanceRemindActivity : MyUseBindingActivity<ActivityRemindBinding>() {
    /**
     * Filled by the Dagger inject call in initView. initLogic and saveSet both call it, so
     * injection must happen before either runs.
     */
    lateinit var presenter: AttendanceConstract.AttendancePresenter
    private var companyId: String? = null
    private val contentViewResId = R.layout.activity_remind
    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityRemindBinding {
       return ActivityRemindBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        setPageTitle("考勤设置")
        showBackButton(drawable.back_grey)
    }

    override fun initView() {
        updateStatusBar(true)
        DaggerAttendanceComponent.builder().build().inject(this)
    }

    override fun initLogic() {
        super.initLogic()
        // If there is no current org or its companyId is blank, no request is made and no
        // listeners are attached, so the switches never save anything.
        companyId = CompanyHolder.getCurrentOrg()?.companyId
        if (!companyId.isNullOrBlank()) {
            getLoadingDialog("正在获取设置数据", true)
            // The success block attaches listeners before applying the loaded state. The state
            // goes through setCheckedNoEvent, so loading it does not trigger saveSet.
            presenter.getRemind(accessToken!!, userId, companyId!!, bindToLifecycle(), {
                dismissDialog()
                addListener(true)
                if (it.remind == 1) {
                    binding.sw1Remind.setCheckedNoEvent(true)
                    binding.containerRemind.visibility = View.VISIBLE
                    if (it.startRemind == 1) {
                        binding.sw2Remind.setCheckedNoEvent(true)
                        binding.layout3Remind.visibility = View.VISIBLE
                    } else {
                        binding.sw2Remind.setCheckedNoEvent(false)
                        binding.layout3Remind.visibility = View.GONE
                    }
                    binding.sw3Remind.setCheckedNoEvent(if (it.endRemind == 1) true else false)
                } else {
                    binding.sw1Remind.setCheckedNoEvent(false)
                    // INVISIBLE, unlike GONE, keeps the container's space in the layout.
                    binding.containerRemind.visibility = View.INVISIBLE
                }
                // The user's own advance overrides the company one for the label. Example:
                // comAdvance 10 and advance 15 give attendanceTime 15 and the label 上班15分钟前. With
                // advance 0 the label shows 10 and attendanceTime keeps its default of 5. A zero
                // from the server leaves the matching field at its default.
                if (it.comAdvance!=0){
                    companyAttendanceTime = it.comAdvance
                    binding.tvTime.text = "上班${it.comAdvance}分钟前"
                }
                if (it.advance!=0){
                    attendanceTime = it.advance
                    binding.tvTime.text = "上班${it.advance}分钟前"
                }

            }) {
                // On failure all listeners are removed, so the switches can still be toggled but
                // nothing is saved.
                addListener(false)
                dismissDialog()
                ToastUtil.show(mContext!!, "网络错误，请稍后重试")
            }
        }
    }

    /**
     * Company advance in minutes, shown in the picker dialog's title. It is 10 until the server
     * sends a nonzero comAdvance.
     */
    private var companyAttendanceTime = 10
    /**
     * User's advance in minutes, sent as "advance" by saveSet. It is 5 until the server sends a
     * nonzero advance or the wheel changes it.
     */
    private var attendanceTime = 5

    /**
     * true attaches the click listener and all three switch listeners; false detaches them all.
     */
    private fun addListener(flag: Boolean) {
        if (flag) {
            binding.remindTime.setOnClickListener(this)
            binding.sw1Remind.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    binding.containerRemind.visibility = View.VISIBLE
                } else {
                    binding.containerRemind.visibility = View.INVISIBLE
                }
                // Whichever way the master switch flips, sw2Remind ends up checked. This goes
                // through setCheckedNoEvent, so the sw2Remind listener does not run and its row
                // is shown here.
                if (!binding.sw2Remind.isChecked) {
                    binding.sw2Remind.setCheckedNoEvent(true)
                    binding.layout3Remind.visibility = View.VISIBLE
                }
                saveSet()
            }
            binding.sw2Remind.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    binding.layout3Remind.visibility = View.VISIBLE
                } else {
                    binding.layout3Remind.visibility = View.GONE
                }
                // Clearing start while end is already off turns the master switch off without an
                // event. The save that follows then sends remind 0, startRemind 0 and endRemind 0.
                if (!isChecked && !binding.sw3Remind.isChecked) {
                    binding.containerRemind.visibility = View.INVISIBLE
                    binding.sw1Remind.setCheckedNoEvent(false)
                }
                saveSet()
            }
            binding.sw3Remind.setOnCheckedChangeListener { buttonView, isChecked ->
                  if (!isChecked&&!binding.sw2Remind.isChecked){
                      binding.containerRemind.visibility = View.INVISIBLE
                      binding.sw1Remind.setCheckedNoEvent(false)
                  }
                saveSet()
            }
        } else {
            binding.remindTime.setOnClickListener(null)
            binding.sw1Remind.setOnCheckedChangeListener(null)
            binding.sw2Remind.setOnCheckedChangeListener(null)
            binding.sw3Remind.setOnCheckedChangeListener(null)
        }
    }

    /**
     * Each call sends the whole state, not just the changed field: every switch as 1 or 0, plus
     * attendanceTime. companyId!! holds because listeners are only attached after a nonblank
     * companyId was loaded.
     */
    private fun saveSet() {
        val map = HashMap<String, Any>()
        map["remind"] = if (binding.sw1Remind.isChecked) 1 else 0
        map["companyId"] = companyId!!
        map["userId"] = userId
        map["startRemind"] = if (binding.sw2Remind.isChecked) 1 else 0
        map["endRemind"] = if (binding.sw3Remind.isChecked) 1 else 0
        map["advance"] = attendanceTime
        getLoadingDialog("", true)
        presenter.changeRemind(accessToken!!, map, bindToLifecycle(), {
            // After a save the label shows the user's own advance.
            binding.tvTime.text = "上班${attendanceTime}分钟前"
            dismissDialog()
        }) {
            dismissDialog()
            ToastUtil.show(mContext!!, "修改失败,请检查网络")
        }
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * remindTime's click listener is this activity, attached in addListener(true).
     */
    override fun onNoDoubleClick(v: View) {
        when(v.id){
            R.id.remind_time->{
                showAdvanceDialog()
            }
        }
    }
    private fun showAdvanceDialog() {
        val view = View.inflate(mContext, R.layout.dialog_attendaceclock_remind, null)
        val timePicker = view.findViewById<WheelListView>(R.id.remindTimePicker)
        view.findViewById<TextView>(R.id.title2).apply {
            visibility = View.VISIBLE
            // A company advance of 0 is shown as 未设置 rather than as a number of minutes.
            if (companyAttendanceTime!=0){
                text = "公司设置的提醒时间：上班${companyAttendanceTime}分钟前"
            }else{
                text = "公司设置的提醒时间：未设置"
            }
        }
        // The choices run from 5 to 60 minutes in steps of 5. Each item is parsed back to Int when
        // the wheel changes.
        val list = ArrayList<String>()
        list.add("5")
        list.add("10")
        list.add("15")
        list.add("20")
        list.add("25")
        list.add("30")
        list.add("35")
        list.add("40")
        list.add("45")
        list.add("50")
        list.add("55")
        list.add("60")
        timePicker.setItems(list)
        val config = LineConfig().apply {
            alpha = 1
        }
        timePicker.setLineConfig(config)
        timePicker.offset = 1
        timePicker.setSelectedTextColor(CommonUtils.getColor(mContext!!, color.color1E87F0))
        timePicker.setUnSelectedTextColor(CommonUtils.getColor(mContext!!, color.colorb2b2b2))
        // attendanceTime changes as the wheel moves, before confirm. Cancel restores the value
        // held when the dialog opened.
        val previousTime = attendanceTime
        timePicker.setOnWheelChangeListener { position, item -> attendanceTime = item!!.toInt() }
        var dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.CENTER)
        // Confirm saves the value the wheel last reported. The label is refreshed only once that
        // save succeeds.
        view.findViewById<TextView>(R.id.confirm).apply {
            setOnClickListener {
                dialog.dismiss()
                saveSet()
            }
        }
        view.findViewById<TextView>(R.id.cancel).apply {
            setOnClickListener {
                attendanceTime = previousTime
                dialog.dismiss()
            }
        }
    }

}

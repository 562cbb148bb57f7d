/*
 * Shows and edits the current organization's approval reminder setting, which is a switch plus a
 * reminder time. On start it loads the setting for the current user and company, then sets the
 * switch without firing its listener, so loading never sends a save. Flipping the switch or
 * picking a time in the dialog builds a new setting in changePushStatus and saves it through the
 * view model. One shared observer reports the result of every save, and fromToggle records which
 * action started the request, so that only a failed save started by the switch flips the switch
 * back.
 */
package com.norrarix.approval.func

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.data.ApproveAlertSetting
import com.norrarix.approval.databinding.ActivityAprFuncSetBinding
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.toastShort
import com.kyleduo.switchbutton.SwitchButton

@Route(path = "/approval/func_set")
class AprFuncSetActivity(private val contentViewResId: Int = R.layout.activity_apr_func_set) :
    AprBaseActivity<ActivityAprFuncSetBinding>() {

    private lateinit var btnToggle:SwitchButton
    private lateinit var tvTime:TextView
    private var companyBean:WorkStationBean? = null
    /**
     * Set to true by the switch listener and false by the time dialog; the save observer reads it
     * to decide whether a failed request must undo the switch change.
     */
    private var fromToggle = false

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        setPageTitle("审批使用设置")
        btnToggle = findViewById(R.id.btn_toggle)
        findViewById<View>(R.id.set_time_name).setOnClickListener {
            showDialog()
        }
        tvTime = findViewById(R.id.tv_time)
        tvTime.setOnClickListener {
            showDialog()
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprFuncSetBinding {
        return ActivityAprFuncSetBinding.inflate(layoutInflater)
    }

    private fun updateView(switchOn:Boolean) {
        findViewById<View>(R.id.line_middle).visibility = if (switchOn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.set_time_name).visibility = if (switchOn) View.VISIBLE else View.GONE
        tvTime.visibility = if (switchOn) View.VISIBLE else View.GONE
    }

    override fun initLogic() {
        super.initLogic()
        btnToggle.setOnCheckedChangeListener { _, isChecked ->
            showLog("点击切换开关状态")
            updateView(isChecked)
            fromToggle = true
            // Every switch change saves a fixed 9:00 reminder time and shows it, so any time set
            // earlier is replaced.
            changePushStatus(isChecked, 9, 0)
            tvTime.text = getTimeString(9, 0)
        }
        companyBean = CompanyHolder.getCurrentOrg()
        getViewModel()?.setAprFuncSettingResult!!.observe(this) { commonResult ->
            hideLoading()
            RequestHelper.onResponse(commonResult, {
                toastShort(this, "设置成功")
            }, { _, msg ->
                toastShort(this, msg)
                // revert the switch without firing the change listener again
                if (fromToggle) btnToggle.setCheckedNoEvent(!btnToggle.isChecked)
                // Hides or shows the time row to match the switch state after any revert.
                updateView(btnToggle.isChecked)
            }, { msg ->
                toastShort(this, msg)
                if (fromToggle) btnToggle.setCheckedNoEvent(!btnToggle.isChecked)
                updateView(btnToggle.isChecked)
            })
        }
        getViewModel()?.getAprFuncSettingResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, { setting: ApproveAlertSetting ->
                val switchOn = setting.approvalSwitch == 1
                btnToggle.setCheckedNoEvent(switchOn)
                updateView(switchOn)
                // The stored time is shown only when the switch is on; when it is off the time row
                // is hidden and tvTime keeps its old text.
                if (switchOn) {
                    tvTime.text = getTimeString(setting.approvalRemindHour, setting.approvalRemindMinute)
                }
            }, { _, msg ->
                toastShort(this, msg)
            }, { msg ->
                toastShort(this, msg)
            })
        }
        // Nothing loads when there is no current organization.
        companyBean?.run {
            showLoading()
            getViewModel()?.getAprFuncSetting(getUserId_2()!!, companyBean!!.companyId)
        }
    }

    private fun getTimeString(hour:Int, minute:Int):String {
        // Pads single digits and joins them with a full-width colon, e.g. (9, 5) gives "09：05" and
        // (14, 30) gives "14：30".
        return "${if (hour > 9) "$hour" else "0${hour}"}："+"${if (minute > 9) "$minute" else "0${minute}"}"
    }

    private fun changePushStatus(status:Boolean, hour:Int, minute:Int) {
        val approveAlertSetting = ApproveAlertSetting(
                if (status) 1 else 0,
                hour,
                minute,
                companyBean!!.companyId,
                getUserId_2()!!
        )
        showLoading()
        getViewModel()?.setAprFuncSetting(approveAlertSetting)
    }

    private fun showDialog() {
        val dialog = AprAlertTimeDialog(this, "请设置审批提醒时间", tvTime.text.toString(), "00", {timeStr, _ ->
            tvTime.text = timeStr
            // Splits on the same full-width colon that getTimeString writes, giving the hour in
            // split[0] and the minute in split[1].
            val split = timeStr.split("：")
            fromToggle = false
            // Saving a picked time always sends the switch as on.
            changePushStatus(true, split[0].toInt(), split[1].toInt())
        })
        dialog.initView()
        dialog.show()
    }
}

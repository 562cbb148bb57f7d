/*
 * Shows a settings screen with one switch that reads and writes the current company's
 * reminder-approval push setting through the view model. initLogic connects the switch to
 * changePushStatus, loads the current organisation, and registers observers for the set and get
 * results before it starts the get request, so the reply has a listener when it arrives. The
 * switch sends 1 for on and 0 for off. A failed set flips the switch back without firing its
 * listener again.
 */
package com.norrarix.approval.temp

import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivityAprTempSetBinding
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.kyleduo.switchbutton.SwitchButton

@Route(path = "/approval/model_set")
class AprTempSetActivity(private val contentViewResId: Int = R.layout.activity_apr_temp_set) :
    AprBaseActivity<ActivityAprTempSetBinding>() {
    override fun getContentViewResId(): Int = contentViewResId

    private var companyBean: WorkStationBean? = null
    private lateinit var btnToggle: SwitchButton

    override fun initView() {
        setPageTitle("个性化设置")
        XUtil.setText(window.decorView, R.id.set_toggle_name, "允许发起人使用提醒审批功能")
        btnToggle = findViewById(R.id.btn_toggle)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprTempSetBinding {
        return ActivityAprTempSetBinding.inflate(layoutInflater)
    }

    override fun initLogic() {
        super.initLogic()
        btnToggle.setOnCheckedChangeListener { _, isChecked ->
            changePushStatus(isChecked)
        }
        this.companyBean = CompanyHolder.getCurrentOrg()
        //设置开关是否成功
        getViewModel()?.setAprPushStatusResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, {
                toastShort("设置成功")
            }, { code, msg ->
                toastShort(msg)
                // Reverts the user's toggle, so on becomes off again; the no-event setter keeps
                // this from sending another set request.
                btnToggle.setCheckedNoEvent(!btnToggle.isChecked)
            }, {
                toastShort(it)
                btnToggle.setCheckedNoEvent(!btnToggle.isChecked)
            })
        }

        // Without a company id nothing is loaded and the switch keeps its initial state.
        if (companyBean == null || companyBean!!.companyId.isNullOrEmpty()) {
            return
        }
        getViewModel()?.getAprPushStatusResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(it, {
                // A status of 1 checks the switch and any other value unchecks it, using the
                // no-event setter so no set request goes out.
                btnToggle.setCheckedNoEvent(it == 1)
            }, { code, msg ->
                toastShort(msg)
            }, {
                toastShort(it)
            })
        }
        showLoading()
        getViewModel()?.getAprPushStatus(companyBean!!.companyId)
    }

    private fun changePushStatus(isChecked: Boolean) {
        if (companyBean != null && !companyBean!!.companyId.isNullOrEmpty()) {
            showLoading()
            getViewModel()?.setAprPushStatus(companyBean!!.companyId, if (isChecked) 1 else 0)
        }
    }

}

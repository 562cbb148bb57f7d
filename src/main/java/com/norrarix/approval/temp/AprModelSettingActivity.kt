/*
 * Shows an approval settings page with two entries that open the template-management and
 * template-setup routes. It also closes itself in response to EventBus events. The companyId field
 * is filled from the launch extras by the ARouter injector and decides which team's events matter.
 * orgDissolved shows a blocking notice only for a matching team, and its button finishes the page.
 * eventDeal finishes the page at once on the permission-leave code.
 */
package com.norrarix.approval.temp

import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivityAprModelSettingBinding
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/approval/model")
class AprModelSettingActivity(private val contentViewResId: Int = R.layout.activity_apr_model_setting) :
    AprBaseActivity<ActivityAprModelSettingBinding>() {

    @JvmField
    @Autowired
    var companyId: String = ""

    override fun getContentViewResId(): Int = contentViewResId

    override fun initView() {
        setPageTitle("审批设置")
        findViewById<View>(R.id.cl_model_manage).setOnClickListener {
            jump("/approval/model_manage")
        }
        findViewById<View>(R.id.cl_model_set).setOnClickListener {
            jump("/approval/model_set")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orgDissolved(messageEvent: EventBusEvent<String>) {
        if (messageEvent.code == "dissolved_org" || messageEvent.code == "event_leave_org") {
            // Only the activity currently in front shows the notice, compared by class name.
            if (BaseApplication.currentActivity == AprModelSettingActivity::class.java.name) {
                // A blank id on either side never matches. For example, data "42" with companyId
                // "42" shows the dialog, while companyId "" never does.
                if (StringUtils.isNotBlankAndEmpty(messageEvent.data) &&
                    StringUtils.isNotBlankAndEmpty(companyId) && messageEvent.data == companyId
                ) {
                    val tipsStr = if (messageEvent.code == "dissolved_org") {
                        "该团队已解散"
                    } else {
                        "你已被请离该团队"
                    }
                    // getMContext() must return non-null here, or the !! throws.
                    val mContext = getMContext()
                    // Back and outside touches are disabled, so the left button, which calls
                    // finish(), is the only way to close the dialog.
                    MyDialog(mContext!!, 0, 0, tipsStr, true, false, 0).apply {
                        setBtnLeftText("好的")
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        setBtnLeftListener(object : MyDialog.BtnLeftListener {
                            override fun clickLeftBtn() {
                                finish()
                            }

                        })
                        show()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDeal(messageEvent: EventBusEvent<String>) {
        // Every other code is ignored.
        when (messageEvent.code) {
            "Event_apr_permission_leave" -> {
                finish()
            }
        }
    }
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprModelSettingBinding {
        return ActivityAprModelSettingBinding.inflate(layoutInflater)
    }
}

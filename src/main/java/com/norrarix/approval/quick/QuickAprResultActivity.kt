/*
 * Shows the result of a quick-approval run: how many approvals were done and how many remain, read
 * from the intent extras, plus a closing message. Leaving through back also posts a refresh event
 * on the event bus. The finish button closes the screen without sending that event.
 */
package com.norrarix.approval.quick

import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.AprBaseActivity
import com.norrarix.approval.R
import com.norrarix.approval.databinding.ActivityQuickAprResultBinding
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils

@Route(path = "/approval/quick_result")
class QuickAprResultActivity(private val contentViewResId: Int = R.layout.activity_quick_apr_result) : AprBaseActivity<ActivityQuickAprResultBinding>() {

    override fun onBackPressed() {
        super.onBackPressed()
        EventBusUtils.sendEvent(EventBusEvent("Event_refresh_cooperation_company_detail", ""))
    }

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initView() {
        // Without extras, none of the texts are set, so the layout's defaults stay.
        intent.extras?.let {
            val done = it.getInt("done", 0)
            val noDone = it.getInt("no_done", 0)
            val isBack = it.getBoolean("isBack", false)
            binding.tvResultDone.text = "$done 个"
            binding.tvResultNoDone.text = "$noDone 个"

            // isBack wins over the counts. For example, isBack=true with no_done=3 still shows the
            // rest message. A negative no_done matches no branch and leaves the text unchanged.
            if(isBack){
                binding.tvResult.text = "审批累了，休息一下吧!"
            }else if(noDone > 0){
                binding.tvResult.text = "执行了这么多审批，辛苦了！"
            }else if(noDone == 0){
                binding.tvResult.text = "恭喜你已完成所有审批！"
            }
        }


        binding.tvResultOver.setOnClickListener {
            finish()
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityQuickAprResultBinding {
        return ActivityQuickAprResultBinding.inflate(layoutInflater)
    }

    override fun showToolBar(): Boolean {
        return false
    }
}

/*
 * Lets the user type a meeting code and join that meeting. A tap on the join view sends the
 * trimmed code and the current user id through ConferenceListModel. The activity observes
 * getMeetingIdByCodeResult: a non-blank meeting id from a successful response opens the
 * invite-join route, while error and failure responses only show a toast. viewModel is set in
 * initLogic, so clicks must come after it runs.
 */
package com.dalvirix.lib.vc.view.activity.conference

import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.databinding.ActivityQuickJoinConferenceBinding
import com.dalvirix.lib.vc.models.ConferenceListModel
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toastShort

class QuickJoinConferenceActivity : MyUseBindingActivity<ActivityQuickJoinConferenceBinding>() {
  override fun getContentViewResId(): Int = R.layout.activity_quick_join_conference
  lateinit var viewModel: ConferenceListModel

  public override fun openArouterReceive(): Boolean = false

  public override fun showToolBar(): Boolean = true

  public override fun initImmersion() {
    // Turns on keyboard handling in the immersion bar so the window pans, rather than resizes,
    // when the soft keyboard opens.
    this.mImmersionBar?.keyboardEnable(true)?.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
  }

  public override fun initView() {
    setPageTitle("加入会议")
    // A null userName shows as empty text.
    binding.tvUserName.text = userName?:""
    binding.tvJoinConf.setOnClickListener(this)
  }

  public override fun initLogic() {
    super.initLogic()
    viewModel = getModel(ConferenceListModel::class.java)
    // result!! throws if a null value is ever posted. A successful response with a blank id is
    // ignored and shows no message.
    viewModel.getMeetingIdByCodeResult.observe(this, { result ->
        RequestHelper.onResponse(result!!,
            { data: String ->
                if (data.isNotBlank()) {
                    ARouter.getInstance().build("/vc/InviteJoinVideoConversationActivity").withString("vcId",
                        data).withInt("inviteMode", 4).navigation()
                }
            }, { _: Int, msg: String ->
                toastShort(msg)
            }, { _: String ->
                toastShort("请求失败")
            })
    })
  }

  public override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityQuickJoinConferenceBinding {
    return ActivityQuickJoinConferenceBinding.inflate(layoutInflater)
  }

  public override fun onNoDoubleClick(v: View) {
    super.onNoDoubleClick(v)
    if(v == binding.tvJoinConf) {
        var text: String = binding.etInput.text.toString().trim()
        if(StringUtils.isNotBlankAndEmpty(text)) {
            var map: HashMap<String, String> = HashMap<String, String>()
            map.put("code", text)
            map.put("userIds", userId)
            // The transformer from bindToLifecycle ends this request along with the activity's
            // lifecycle.
            viewModel.getMeetingIdByCode(this.bindToLifecycle(), map)
        }
    }
  }
}

package com.norrarix.message.group.group_info_setting

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.kyleduo.switchbutton.SwitchButton
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.message.R
import com.norrarix.message.databinding.ActivityGroupManageBinding

/**
 * Group manage settings (owner only): may ordinary members add members, @ everyone, start a voice
 * call. Each switch is sent to the server at once and kept in the view model once it is saved.
 */
class GroupManageActivity : MyUseBindingActivity<ActivityGroupManageBinding>() {

    companion object {
        /** Switch types as the manage request names them. */
        const val TYPE_ADD_MEMBER = 1
        const val TYPE_AT_MEMBER = 2
        const val TYPE_OPEN_VOICE = 3

        fun open(activity: Activity, groupId: String, model: GroupManageSettingModel) {
            activity.startActivity(Intent(activity, GroupManageActivity::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("model", model)
            })
        }
    }

    private val viewModel: GroupManageViewModel by viewModels()

    override fun getContentViewResId(): Int = R.layout.activity_group_manage

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityGroupManageBinding =
        ActivityGroupManageBinding.inflate(layoutInflater)

    override fun showToolBar(): Boolean = true

    override fun openArouterReceive(): Boolean = false

    override fun initImmersion() {
        setPageTitle("群管理")
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        viewModel.groupId = intent.getStringExtra("groupId") ?: ""
        (intent.getSerializableExtra("model") as? GroupManageSettingModel)?.let {
            viewModel.groupManageModel.value = it
        }
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding.label1.text = "成员权限"
        binding.label2.text = "允许成员邀请他人入群"
        binding.label3.text = "允许成员@所有人"
        binding.label4.text = "允许成员发起语音通话"
        viewModel.groupManageModel.value?.let {
            binding.groupCanAddMemberSwitch.setCheckedNoEvent(it.canAddMember)
            binding.groupCanAtMemberSwitch.setCheckedNoEvent(it.canAtMember)
            binding.groupCanOpenVoiceSwitch.setCheckedNoEvent(it.canOpenVoice)
        }
        bindSwitch(binding.groupCanAddMemberSwitch, TYPE_ADD_MEMBER) { viewModel.resetAddMemberPermission(it) }
        bindSwitch(binding.groupCanAtMemberSwitch, TYPE_AT_MEMBER) { viewModel.resetAtMemberPermission(it) }
        bindSwitch(binding.groupCanOpenVoiceSwitch, TYPE_OPEN_VOICE) { viewModel.resetOpenVoicePermission(it) }
    }

    private fun bindSwitch(switch: SwitchButton, type: Int, saved: (Boolean) -> Unit) {
        switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.resetSwitch(this, isChecked.resetGroupManageValue(), type) {
                saved(isChecked)
                EventBusUtils.sendEvent(
                    EventBusEvent("Event_refresh_message_list_group_single_info_change", viewModel.groupId)
                )
            }
        }
    }
}

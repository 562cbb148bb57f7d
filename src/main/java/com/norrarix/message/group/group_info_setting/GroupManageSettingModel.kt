package com.norrarix.message.group.group_info_setting

import java.io.Serializable

/**
 * The group's manage switches as the settings screen shows them: whether ordinary members may add
 * members, start a voice call and @ everyone (false = only the owner and admins may).
 */
data class GroupManageSettingModel(
    var canAddMember: Boolean,
    var canOpenVoice: Boolean,
    var canAtMember: Boolean,
) : Serializable

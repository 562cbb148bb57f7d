package com.norrarix.message.view.tcpimpages

import com.google.gson.reflect.TypeToken
import com.norrarix.ddbeslibrary.bean.GroupMemberBean

/**
 * 群成员信息
 */
class GroupChatActivityDealMoreMsgListUserList1 : TypeToken<List<GroupMemberBean>>()

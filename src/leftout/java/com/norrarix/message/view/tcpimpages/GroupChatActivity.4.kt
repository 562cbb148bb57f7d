package com.norrarix.message.view.tcpimpages

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.GroupDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.FriendSelectBean
import com.norrarix.ddbeslibrary.bean.GroupMemberBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.message.R
import com.norrarix.message.emoji.EmojiHelper
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.dobean.HistoryMsgBean
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.ObservableEmitter
import org.json.JSONObject

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(),
  TcpGroupMessageAdapter.SendFailed,
  TcpGroupMessageAdapter.OnClickListener,
  TcpGroupMessageAdapter.OnLongClickListenter,
  RecordListener {

  @Autowired
  @JvmField
  var targetName: String? = null
  private var targetLogo: String? = null
  private var targetId: String? = null
  private var reStartCreatCall = false
  private var reFunctionSelectPerson = false
  private var reFunctionSelectCountTag = 0 //重试次数
  private var reCreatCallTag = 0 //重试次数
  private var groupCallData: JSONObject? = null
  private var isCreator = false
  private var isOpenDistrub = false
  private val groupMembers: java.util.ArrayList<GroupMemberBean> = ArrayList()
  private var imVcMemberList: ArrayList<String> = ArrayList()
  private val emojiHelper = EmojiHelper()
  private val checkGroupCallResult: LiveData<CommonResult<JSONObject>> = MutableLiveData()

  @JvmField
  var historyMsg: HistoryMsgBean? = null
  private var historyType = 0 //100 为历史聊天记录，需要做数据处理

  private var minTime = 0L
  var pageList: MutableList<Message> = mutableListOf()
  private var moreMsgList: MutableList<Message> = mutableListOf()

  companion object

  //关闭投诉提示，并记录该会话已提示
  private fun onCloseComplainTip(view: View) {
    findViewById<RelativeLayout>(R.id.rl_complain_tip_layout).visibility = View.GONE
    UserHolder.saveComplainTipMsgBySessionId("", targetId)
  }

  @SuppressLint("CheckResult")
  override fun initLogic() {
    super.initLogic()

    initListener()

    // The group cache is read only when the logo or name is missing, and it only overwrites with
    // non-blank values.
    if (StringUtils.isEmpty(targetLogo) || StringUtils.isEmpty(targetName)) {
      if (StringUtils.isNotBlankAndEmpty(targetId)) {
        val groupInfo = GroupCacheHolder.getGroupInfo(targetId)
        if (groupInfo != null) {
          if (StringUtils.isNotBlankAndEmpty(groupInfo.userIcon)) {
            targetLogo = groupInfo.userIcon
          }
          if (StringUtils.isNotBlankAndEmpty(groupInfo.userName)) {
            targetName = groupInfo.userName
          }
        }
      }
    }

    findViewById<SmartRefreshLayout>(R.id.refresh_immsg).setOnRefreshListener {
      onRefreshMsg(it)
    }

    //选中的表情追加到输入框末尾
    emojiHelper.init(this, findViewById<ConstraintLayout>(R.id.ll_emoji_root)) {
      // The emoji is appended to the current text, then the cursor moves to the end.
      val edit = findViewById<EditText>(R.id.input).text
      edit.append(it)
      findViewById<EditText>(R.id.input).setText(edit)
      findViewById<EditText>(R.id.input).setSelection(edit.length)
    }

    //判断是否进入缓存清除后的会话点
    vm.queryClearRecordTimepick(this, userId, targetId) {
      val sendTime = it?.sendTime
      // With no clear-record point, -1 is passed as the start time.
      val time = sendTime ?: -1L
      // historyType 100 shows the stored history record instead of the live list, and only when
      // historyMsg is set.
      if (historyType != 100) {
        showMsgList(time) //显示消息列表
      } else {
        if (historyMsg != null) {
          showHistoryMsgList()
        }
      }
    }

    showDistrubStatus(isOpenDistrub)
    checkGroupCallResult.observe(this) {
      onCheckGroupCallResult(it)
    }
    checkGroupCall()
    initViewModelListener()

    vm.showMembersLiveData.observe(this) {
      onShowMembersCount(it)
    }
  }

  private fun atFunctionSelectPerson() {
    // Stops once the retry count passes 1. The flag stays true when no local members exist.
    if (reFunctionSelectCountTag > 1) return
    reFunctionSelectPerson = true
    try {
      val groupMembers = GroupDaoOpe.getInstance().queryGroupMembersByGroupId(mContext!!, targetId)
      if (!groupMembers.isNullOrEmpty()) {
        reFunctionSelectPerson = false
        this.groupMembers.clear()
        this.groupMembers.addAll(groupMembers)

        val userList =
          ArrayList(
            groupMembers.filter { it.id != userId }
              .map { UserInfo(it.id, it.headimg, it.name) }
          )
          //群主
          val creator = GroupDaoOpe.getInstance().queryGroupCreatorByGroupId(mContext!!, targetId)
          // isCreator is only ever set to true here, never reset.
          if (StringUtils.isNotBlankAndEmpty(creator) && creator == userId)
            isCreator = true

        // Only the creator gets the "全体成员" entry with id "0", placed first.
        if (isCreator)
          userList.add(0, UserInfo("0", "", "全体成员"))

        ARouter.getInstance().build("/addressbook/WithDataListSelectActivity")
          .withString("title", "请选择成员")
          .withBoolean("isMultiType", false)
          .withInt("type", 3)
          .withSerializable("outPersonList", userList)
          .navigation(this, 82)
        return
      } else {
        // With no local members, group info is fetched instead of opening the picker.
        getGroupInfo()
        return
      }
    } catch (e: Exception) {
    }
    showLog("查询群组成员 -- 失败")
  }

  private fun createCall() {
    // Same retry cap as member selection.
    if (reCreatCallTag > 1) return

    // Only one group call may run; a known call blocks a new one.
    if (groupCallData != null) {
      ToastUtil.show(mContext!!, "当前有进行中的音视频通话，不能开启新的通话")
      return
    }

    reStartCreatCall = true
    try {
      val groupMembers = GroupDaoOpe.getInstance().queryGroupMembersByGroupId(mContext, targetId)
      if (!groupMembers.isNullOrEmpty()) {
        reStartCreatCall = false
        this.groupMembers.clear()
        this.groupMembers.addAll(groupMembers)

      //如果版本为空则为老版本，不能创建
      this.groupMembers.forEach {
        // Members with a blank version, or one rejected by createCallFilterVersion, get a suffix
        // on their name. The suffix shows in the picker unless a remark name replaces it.
        if (it.version.isNullOrBlank() || !createCallFilterVersion(it.version)) {
          it.name += "(版本不支持)"
        }
      }

      val userList =
        ArrayList(groupMembers.map {
          FriendSelectBean(
            it.id,
            if (it.remarkName.isNullOrBlank()) it.name else it.remarkName,
            null,
            it.headimg
          )
        })
        // These ids use the same version rule and are passed so the picker can block them.
        val noSupportUserIds =
          ArrayList(groupMembers.filter { it.version.isNullOrBlank() || !createCallFilterVersion(it.version) }
            .map { it.id })

        // Members already in imVcMemberList, plus the current user, start preselected.
        val selectUser = ArrayList(
          userList.filter { imVcMemberList.contains(it.userId) }.map { it.userId }
        )
        selectUser.add(userId!!)

        ARouter.getInstance().build("/addressbook/SelectWithSearchListWithBottomShowActivity2")
          .withString("title", "添加成员")
          .withInt("maxSelectNum", 30)
          .withBoolean("isMultiType", true)
          .withString("rightTitle", "确定")
          .withStringArrayList(
            "selectedUserIds",
            selectUser
          ) //已选择的人员--人员id
          .withStringArrayList("noSupportUserIds", noSupportUserIds) //判断版本好后禁选的人员--人员id
          .withSerializable("outPersonList", userList)
          .navigation(this, 83)
        return
      } else {
        getGroupInfo()
        return
      }
    } catch (e: Exception) {
    }
    showLog("查询群组成员 -- 失败")
  }

  //从本地库加载更早的消息，遇到断层标记时再从断层处拉取离线消息
  private fun queryMoreMsgFromDb(endTime: Long, emitter: ObservableEmitter<List<Message>>) {
    val msgList = MessageDaoOpe.getInstance()
      .queryMessageListByUid_SessionIdBySendTime(this, userId, targetId, minTime)

    pageList.clear()
    if (msgList != null) {
      // Message types 8 and 24 are never shown as page content; pageList only decides which branch
      // below runs.
      pageList.addAll(msgList.filter { !(it.msgType == 8 || it.msgType == 24) })
    }
    moreMsgList.clear()
    if (msgList != null) {
      // Type 8 from msgFrom 2 and all type 24 are dropped, and duplicates by msgId keep the first
      // one. Type 8 from msgFrom 1 stays as a fault marker.
      val list = msgList
        .filter { !(it.msgType == 8 && it.msgFrom == 2) }
        .filter { it.msgType != 24 }
        .distinctBy { it.msgId }
      val faultMsgList = list.filter { it.msgType == 8 && it.msgFrom == 1 }

      // minTime moves to the oldest sendTime in this batch, so the next pull queries from there.
      val minMsg = list.minByOrNull { it.sendTime }
      if (minMsg != null) {
        minTime = minMsg.sendTime
      }

      // With no fault marker and more than one message, everything sharing the newest sendTime is
      // left out. For sendTimes 100, 200, 300, 300 only 100 and 200 are emitted.
      if (faultMsgList.isEmpty() && pageList.size != 1) {
        // An empty page ends the refresh as failed.
        if (pageList.isEmpty()) {
          findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
          return
        }
        val maxMsg = list.maxByOrNull { it.sendTime }
        if (maxMsg != null) {
          moreMsgList.addAll(list.filter { it.sendTime != maxMsg.sendTime })
        } else {
          moreMsgList.addAll(list)
        }
        if (moreMsgList.size > 0) {
          emitter.onNext(moreMsgList)
        } else {
          findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
        }
      } else if (faultMsgList.isNotEmpty()) {
        val maxFaultMsg = faultMsgList.maxByOrNull { it.sendTime }
        if (maxFaultMsg != null) {
          moreMsgList.addAll(list.filter { it.sendTime > maxFaultMsg.sendTime && it.msgType != 8 })
          getOffLineMsgOneTime(maxFaultMsg.sendTime, endTime, true, { offLineList ->
            moreMsgList.addAll(offLineList)
            if (moreMsgList.size > 0) {
              emitter.onNext(moreMsgList)
            } else {
              findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
            }
          }, { })
        }
      } else if (pageList.size == 1) {
        val lastMsg = pageList[0]
        getOffLineMsgOneTime(lastMsg.sendTime, endTime, true, { offLineList ->
          moreMsgList.addAll(offLineList)
          if (moreMsgList.size > 0) {
            emitter.onNext(moreMsgList)
          } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_immsg).finishRefresh(false)
          }
        }, { })
      }
    }
  }
}

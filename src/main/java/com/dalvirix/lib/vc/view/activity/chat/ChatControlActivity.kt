/*
 * Starts an audio or video call from a chat. The screen reads the call target from its launch
 * extras, asks for the permissions the call type needs, has MediaCallModel create the call and
 * then join it, and hands the result to a call screen. Control runs onCreate, initView, initLogic,
 * checkPermission and createCall, then goes through the createCallResult observer to lazyToCall,
 * whose joinCallResult observer opens SingleCallActivity when groupId is empty and
 * GroupCallActivity otherwise. initView must run first, because the later steps read the fields it
 * fills. Each failure shows a toast and finishes the page, and an EventSelectMember event also
 * closes it.
 */
package com.dalvirix.lib.vc.view.activity.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.lib.vc.R
import com.dalvirix.lib.vc.models.MediaCallModel
import com.dalvirix.lib.vc.service.ConfCreate
import com.dalvirix.lib.vc.service.ConfJoinResult
import com.dalvirix.lib.vc.view.activity.EnterConferenceEntity
import com.dalvirix.lib.vc.view.activity.VideoConferenceActivity
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.audiovideohelper.AudioVideoSendUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventFlutterIM
import com.norrarix.flutter.EventSelectMember
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Whichever way the page is started, the fields below come only from intent extras, so a missing
 * extra leaves its default.
 */
@Route(path = "/vc/create_call")
class ChatControlActivity : RxAppCompatActivity() {
    lateinit var mContext: Context
    lateinit var model: MediaCallModel
    /**
     * Empty means a one-to-one call; a non-empty value selects the group branch in both createCall
     * and lazyToCall.
     */
    var groupId: String = ""
        private set
    var groupLogo: String = ""
        private set
    var groupName: String = ""
        private set
    private var companyId: String = ""
    /**
     * Only 1 counts as audio; any other value takes the video path, so callType 2 gives the camera
     * permission set and start modes 12 or 14.
     */
    var callType: Int = 1
        private set
    /**
     * This and the two target fields are filled from the first invitee only when inviteUserIds is
     * non-empty; otherwise they stay empty.
     */
    var imSessionId: String = ""
        private set
    var targetName: String = ""
        private set
    var targetLogo: String = ""
        private set
    /**
     * The whole list goes to the server in createCall, but a one-to-one call uses only index 0 as
     * the partner.
     */
    val inviteUserIds = arrayListOf<String>()
    private val isGroup = groupId.isNotEmpty()
    var userId: String = ""
        private set
    var userName: String = ""
        private set

    companion object {
        fun openChatControlPage(
            context: Context,
            groupId: String,
            targetLogo: String,
            groupName: String,
            companyId: String,
            callType: Int,
            inviteUsers: ArrayList<String>
        ) {
            val intent = Intent(context, ChatControlActivity::class.java)
            intent.putExtra("groupId", groupId)
            // The targetLogo argument is stored under the "groupLogo" key, so initView reads it
            // into groupLogo, not targetLogo.
            intent.putExtra("groupLogo", targetLogo)
            intent.putExtra("groupName", groupName)
            intent.putExtra("companyId", companyId)
            intent.putExtra("callType", callType) //1 音频 2 视频
            intent.putStringArrayListExtra("inviteUserIds", inviteUsers)

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_control)
        initView()
        initLogic()
        EventBus.getDefault().register(this)
    }

    fun initView() {
        mContext = this

        // Each key is read only if present, so absent extras keep the defaults: empty strings and
        // callType 1.
        if (intent.extras != null) {
            val extras = intent.extras

            if (extras!!.containsKey("groupId")) {
                groupId = extras.getString("groupId", "")
            }
            if (extras.containsKey("groupLogo")) {
                groupLogo = extras.getString("groupLogo", "")
            }
            if (extras.containsKey("groupName")) {
                groupName = extras.getString("groupName", "")
            }
            if (extras.containsKey("companyId")) {
                companyId = extras.getString("companyId", "")
            }
            if (extras.containsKey("callType")) {
                callType = extras.getInt("callType", 1)
            }
            if (extras.containsKey("inviteUserIds")) {
                val userIds = extras.getStringArrayList("inviteUserIds")
                if (userIds?.isNotEmpty() == true) {
                    inviteUserIds.addAll(userIds)
                }
            }

            // The first invitee's session id, name and logo from UserHolder feed the IM message
            // and the cached name and logo in lazyToCall.
            if (inviteUserIds.isNotEmpty()) {
                imSessionId = UserHolder.getSessionIdByChatId(inviteUserIds[0])
                targetName = UserHolder.getUserName(inviteUserIds[0])
                targetLogo= UserHolder.getUserLogo(inviteUserIds[0])
            }
        }
    }

    fun initLogic() {
        // A null id becomes empty, which later makes lazyToCall finish the page without joining.
        userId = UserHolder.getUserId() ?: ""

        userName = UserHolder.getCurrentUser()?.name ?: ""

        model = ViewModelProvider(this)[MediaCallModel::class.java]
        // Besides the success callback, RequestHelper.onResponse receives two failure callbacks
        // here, and both show the message and close the page.
        model.createCallResult.observe(this) {
            RequestHelper.onResponse(it, { confCreate: ConfCreate ->  //创建通话成功后，获取 room roomId，userSig进入房间
                Logger.i("-----执行---音视频-----","--创建通话的结果success---${confCreate}")
                lazyToCall(confCreate)
            }, { _, msg ->
                toast(msg)
                finish()
            }) { msg ->
                toast(msg)
                finish()
            }
        }

        Timber.i("发起通话 groupId =  $groupId , voice = ${callType == 1} ,inviteUserIds = $inviteUserIds")
        // createCall runs only once the permissions are granted. A denial shows the message and
        // finishes the page through the onFailed callback here.
        checkPermission(getCallName(),
            {
                // The create result arrives through the observer registered above, which is why
                // that observer is set up before the request.
                createCall()
            },{ msg ->
                toast(msg)
                finish()
            })
    }

    private fun getCallName(): String {
        // This text is shown before the permission request; the video text differs by also naming
        // the camera, matching the extra CAMERA permission in checkPermission.
        return if(callType == 1){ "您需要申请存储，录音，麦克风等权限才能进行语音通话功能" }
        else { "您需要申请存储，录音，相机，麦克风等权限才能进行视频通话功能" }
    }


    /**
     * Second stage, called with the server's created conference: it registers the join observer,
     * then asks to join that meeting as this user.
     */
    fun lazyToCall(confCreate: ConfCreate) {
        // Without a user id or a meeting id the join cannot be requested, so the page closes
        // without a message.
        if (userId.isNullOrBlank() || confCreate.meetingId.isNullOrBlank()) {
            finish()
            return
        }

        // This observer is registered before joinCall is sent; on success it chooses the branch by
        // groupId, empty meaning one-to-one.
        model.joinCallResult.observe(this) {
            RequestHelper.onResponse(it, { confJoinResult: ConfJoinResult ->
                if (groupId.isEmpty()) {
                    showLog("当前为单聊通话")
                    //一对一聊天
                    if (inviteUserIds.isNotEmpty()) {

                        //将通话信息发给flutter
                      val message=  GsonUtil.toJson(AudioVideoSendUtil.audioVideoImMsgSendFlutter(mContext,userId,inviteUserIds[0],imSessionId,userName,confCreate.meetingId!!,callType,11, targetName, targetLogo))
                        // The call record for the first invitee carries the meeting id, callType
                        // and the fixed value 11; it is serialized with Gson and posted as
                        // EventFlutterIM.
                        EventBus.getDefault().post(EventFlutterIM(message))

                        //存入本地以便之后显示通话内容


                        UserHolder.saveUserName(inviteUserIds[0],targetName)
                        UserHolder.saveUserLogo(inviteUserIds[0],targetLogo)

                        // 跳转到单聊页面
                        val entity = EnterConferenceEntity(
                            createUserId = userId,
                            companyId = "",
                            appId = confJoinResult.appid,
                            roomId = confCreate.roomId,
                            userSig = confJoinResult.sig!!,
                            meetingId = confCreate.meetingId!!,
                            code = confCreate.code ?: "",
                            startMode = if (callType == 1) 11 else 12,
                            extras = inviteUserIds[0],//单聊才有
                            sessionId = imSessionId,//单聊才有
                        )
                        // One-to-one: startMode is 11 for audio and 12 for video, companyId stays
                        // empty, and the partner id and session id travel in extras and sessionId.
                        // The page stays open afterwards.
                        VideoConferenceActivity.enterConference(
                            this,
                            entity,
                            SingleCallActivity::class.java
                        )
                    } else {
                        // Reached only when a one-to-one call has no invitee to ring.
                        toast("未找到邀请人信息")
                        finish()
                    }
                } else {
                    showLog("当前为群聊通话")
                    //群聊
                    val entity = EnterConferenceEntity(
                        createUserId = userId,
                        companyId = groupId,
                        appId = confJoinResult.appid,
                        roomId = confCreate.roomId,
                        userSig = confJoinResult.sig!!,
                        meetingId = confCreate.meetingId!!,
                        code = confCreate.code ?: "",
                        startMode = if (callType == 1) 13 else 14,
                        groupLogo = groupLogo,
                        groupName = groupName
                    )
                    // Group: groupId is passed as companyId, startMode is 13 for audio and 14 for
                    // video, and the group's logo and name go along.
                    VideoConferenceActivity.enterConference(
                        this,
                        entity,
                        GroupCallActivity::class.java
                    )
                }
            }, { _, msg ->
                toast(msg)
                finish()
            }) { msg ->
                toast(msg)
                finish()
            }
        }
        // meetingId was checked as non-blank above, so the non-null assertion holds.
        model.joinCall(bindToLifecycle(), confCreate.meetingId!!, userId)
    }

    private fun checkPermission(
        msg: String,
        onSuccess: (() -> Unit),
        onFailed: ((String) -> Unit)
    ) {
        // Audio calls need the microphone and storage; the video set adds the camera.
        val audioCallPerms = arrayOf(
            Manifest.permission.RECORD_AUDIO, //麦克风
            Manifest.permission.READ_EXTERNAL_STORAGE, //存储

        )
        val videoCallPerms = arrayOf(
            Manifest.permission.CAMERA, //相机
            Manifest.permission.RECORD_AUDIO, //麦克风
            Manifest.permission.READ_EXTERNAL_STORAGE, //存储

        )

        // A denial becomes a fixed message for onFailed, while cancelling the explanation dialog
        // closes the page without a toast.
        PermissionUtils.requestPermissionActivity(
            this,
            if (callType == 1) audioCallPerms else videoCallPerms,
            "",
            onSuccess,
            {
                onFailed("用户没有允许需要的权限，使用可能会受到限制！")
            },
            preTips = msg,
            cancelDialog = {
                finish()
            }
        )
    }

    private fun createCall() {
        val params = hashMapOf<String, Any>()
        // Both branches send groupId, type and userIds, and the group branch adds the logo and
        // name. The last createCall argument is 1 here and 2 in the group branch.
        if (groupId.isNullOrBlank()) { //人员通话
            showLog("发起单聊")
            params["groupId"] = groupId
            params["type"] = callType //1:音频    2:视频
            params["userIds"] = inviteUserIds
            showLog("开始请求接口")

            model.createCall(bindToLifecycle(), params, 1)
        } else {
            showLog("发起群聊 $groupId")
            params["groupId"] = groupId
            params["type"] = callType //1:音频    2:视频
            params["userIds"] = inviteUserIds
            params["groupLogo"] = groupLogo
            params["groupName"] = groupName
            showLog("开始请求接口")

            model.createCall(bindToLifecycle(), params, 2)
        }
    }

    /**
     * Any EventSelectMember post closes this page, whatever the event holds.
     */
    @Subscribe
    fun startMeeting(body: EventSelectMember) {
        finish()
    }


    fun showLog(msg: String) {
        LogUtil.showLog(msg, "chat_call__")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so EventBus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back presses are ignored, so the page closes only through its own finish calls.
     */
    override fun onBackPressed() {
        // 禁用返回键
    }

}

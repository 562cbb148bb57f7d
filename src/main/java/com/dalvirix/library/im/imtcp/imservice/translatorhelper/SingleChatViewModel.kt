/*
 * View model for a one-to-one chat. It sends quote replies over the IM connection, stores the
 * resulting message and session records on the IO dispatcher, and hands the stored message back on
 * the main thread. It finds the first type-24 message in the first stored page of a session. It
 * refreshes the peer's name and avatar: an RxJava user-info request feeds querySingleChatUserInfo,
 * which writes them into the stored session. Progress of that refresh is reported through
 * checkUserInfoComplete.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.util.UserService
import com.dalvirix.library.im.viewmodel.ChatViewModel
import com.google.gson.GsonBuilder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.OrgMemberInfoBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toast

import io.reactivex.Flowable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

class SingleChatViewModel : ChatViewModel() {

    private val _delMsgState = MutableStateFlow(DelMsgState())
    private val delMsgState: StateFlow<DelMsgState> = _delMsgState

    /**
     * Set to true when the user-info check ends: on a null or failed response, on stream
     * completion, or after the session update. A single check can post true more than once, for
     * example once from the update and once from onComplete.
     */
    val checkUserInfoComplete = MutableLiveData<Boolean>()

    /**
     * 发送引用消息
     * 保存信息入db
     **/
    fun sendQuoteMsg(
        context: Context,
        userId: String?,
        name: String,
        avatar: String,
        targetUserId: String,
        targetSessionId: String?,
        text: String?,
        quoteMsg: Message,
        quoteText:String,
        sendResult: (Message) -> Unit
    ) {
        // The check runs before any coroutine starts, so an empty reply is neither sent nor
        // stored.
        if (text.isNullOrEmpty()){
            context.toast("不能发送空消息")
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val uuid = SendMsgHelper.getUUID()

                // This changes the caller's quoted Message in place: quoteText gets the new reply
                // and text gets quoteText. The result is then serialized into the ext1 field of
                // the outgoing ExtMsg.
                quoteMsg.quoteText = text
                quoteMsg.setText(quoteText)
                val json = GsonUtil.toJson(quoteMsg)
                val extMsg = MsgBean.ExtMsg.newBuilder().setExt1(json).build()
                // Type 23 is used for both the network request and the database record, and both
                // share the same uuid. sendMsg holds the boolean result of the send attempt.
                val sendMsg = ImService.sendMsg(
                    SendMsgHelper.getC2CMsgRequestMsg(
                        targetSessionId,
                        extMsg,
                        23,
                        uuid,
                        text
                    )
                )
                val dbMsgFromExtMsg = SendMsgToDBMsgUtil.getDbMsgFromExtMsg(
                    userId ?: "",
                    targetUserId,
                    targetSessionId,
                    extMsg,
                    23,
                    uuid
                )
                // A failed send still produces a stored record, with isSuccess set to 0.
                if (!sendMsg) {
                    dbMsgFromExtMsg.isSuccess = 0
                }
                //保存数据库
                //发送消息以后将messagelist 和session 保存
                if (userId != targetUserId ){
                    // The message is stored only when the sender and target differ, but the
                    // session below is written in both cases.
                    dbMsgFromExtMsg.text = text
                    MessageDaoOpe.getInstance().insertMessage(context, dbMsgFromExtMsg)
                }
                // The session row is built from the new message and the sender's open-top flag.
                // Its preview text is then overwritten with the plain reply text.
                val openTopFlag = OpenTopCacheHolder.checkUserIdIsOpenTop(userId)
                val sessionToDbInfo = SessionToDBUtil.getSessionDB(
                    userId,
                    name,
                    avatar,
                    0,
                    dbMsgFromExtMsg,
                    0,
                    false, openTopFlag
                )
                sessionToDbInfo.msgContent = text
                //保存数据库

                SessionDaoOpe.getInstance().insertSession(context, sessionToDbInfo)

                // The callback runs on the main thread, and only after both database writes have
                // finished.
                withContext(Dispatchers.Main){
                    sendResult(dbMsgFromExtMsg)
                }
            }
        }
    }

    fun queryClearRecordTimepick(
        context: Context,
        userId: String?,
        imSessionId: String?,
        record:(Message?) -> Unit
    ) {
        viewModelScope.launch {
            // Only page 1 of the session's messages is searched. The result is the first message
            // of type 24 in that page, or null if the list is null or has no such message.
            val clearRecord = withContext(Dispatchers.IO){
                val list = MessageDaoOpe.getInstance()
                    .queryMessageListByUid_SessionIdByPage(context, userId, imSessionId, 1)
                (list ?: arrayListOf()).filter {
                    it.msgType == 24
                }.firstOrNull()
            }
            withContext(Dispatchers.Main){
                record(clearRecord)
            }
        }
    }

    fun checkUserInfo(
        context: Context,
        userId: String?,
        targetUserId: String,
        sessionId: String?
    ) {
        // Returning here posts nothing, so observers of checkUserInfoComplete receive no signal
        // for this call.
        if(userId == null || sessionId == null){
            return
        }
        getFriendInfo(UserHolder.getAccessToken(), targetUserId)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<Any?>() {
                override fun onNext(t: Any?) {
                    if (t == null) {
                        checkUserInfoComplete.postValue(true)
                        return
                    }
                    try {
                        Logger.i("---执行---获取好友信息---", "--detail--" + GsonUtil.toJson(t))
                        // The untyped response is turned into OrgMemberInfoBean by serializing it
                        // to JSON and parsing it back. Complex map key serialization is enabled
                        // for that conversion.
                        val gson = GsonBuilder().enableComplexMapKeySerialization().create()
                        val orgMember = gson.fromJson(gson.toJson(t), OrgMemberInfoBean::class.java)
                        querySingleChatUserInfo(
                            context,
                            userId,
                            targetUserId,
                            sessionId,
                            orgMember.name,
                            orgMember.headimg
                        )
                    } catch (e: Exception) {
                    }
                }

                override fun onError(ex: ApiException) {
                    checkUserInfoComplete.postValue(true)
                }

                override fun onComplete() {
                    checkUserInfoComplete.postValue(true)
                }
            })
    }

    private fun getFriendInfo(token: String, userId: String): Flowable<Result<Any>> {
        return UserService.getUserInfo(token, userId)
    }

    fun querySingleChatUserInfo(
        context: Context,
        userId: String?,
        targetUserId: String,
        sessionId: String,
        name: String?,
        avatar: String?
    ) {
        // Runs on the IO dispatcher. If no session exists for this user and session id, it returns
        // without posting completion.
        viewModelScope.launch(Dispatchers.IO) {
            val session = SessionDaoOpe.getInstance()
                .querySessionByUid_SessionId(context, userId, sessionId)
            if (session == null) {
                return@launch
            }

            Timber.i("session 有值 , $name , $avatar")
            // A null name or avatar is stored as an empty string rather than left as it was.
            session.name = name ?: ""
            session.headerUrl = avatar ?: ""
            SessionDaoOpe.getInstance().updateSession(context, session)
            checkUserInfoComplete.postValue(true)
        }
    }
}

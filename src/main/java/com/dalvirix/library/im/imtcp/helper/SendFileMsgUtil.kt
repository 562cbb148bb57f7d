/*
 * Sends a file or text chat message to one user, first getting that user's IM session id from
 * UserHolder or, when it is blank, from the network. Each public entry point resolves the id and
 * then hands off to a worker. The worker runs on an IO thread: it builds the protocol request and
 * a database row, asks CanSendMsgUtil whether sending is allowed, and sends through ImService when
 * it is. It then stores the message and an updated session row. The caller's callback receives
 * "success", an empty string on failure, or an error message.
 */
package com.dalvirix.library.im.imtcp.helper

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class SendFileMsgUtil {
	private fun sendFileMsgToSingleSendMsg(util: SendFileMsgUtil, context: Context, upResult: UpFileResultBean, currentUserId: String, targetUserId: String, targetName: String, targetLogo: String, function: (String?) -> Unit?, sessionId: String) {
		Logger.i("审批分享","===sessionId="+sessionId)
		util.sendFileMsgWithSessionId(context, upResult, sessionId, currentUserId, targetUserId, targetName, targetLogo, function)
	}

	/**
	 * Only the file path saves a session id fetched from the network back into UserHolder, so
	 * later file sends to this user skip the lookup.
	 */
	fun sendFileMsgToSingle(context: Context, upResult: UpFileResultBean, currentUserId: String, targetUserId: String, targetName: String, targetLogo: String, result: (String?) -> Unit?) {
		var sessionId = UserHolder.getSessionIdByChatId(targetUserId)
		if (sessionId.isNullOrBlank()) {
			// The send runs inside this callback, so it starts only once the lookup delivers an
			// id.
			ImNetUtil.getImSessionId(targetUserId) {
				sessionId = it
				UserHolder.saveSessionId(targetUserId, sessionId)
				sendFileMsgToSingleSendMsg(this@SendFileMsgUtil, context, upResult, currentUserId, targetUserId, targetName, targetLogo, result, sessionId)
			}
		} else {
			// Not null here because the blank check above failed.
			sendFileMsgToSingleSendMsg(this@SendFileMsgUtil, context, upResult, currentUserId, targetUserId, targetName, targetLogo, result, sessionId!!)
		}
	}
	/**
	 * Stores a local notice row with a fixed text under the same uuid as the attempted message;
	 * nothing is sent over the network.
	 */
	private fun saveBlackMsgForFile(currentUserId: String, targetUserId: String, imSessionId: String, context: Context, uuid: String, sendTime: Long) {
		val message = SendMsgToDBMsgUtil.getDbMsgFromBlack(currentUserId, targetUserId, imSessionId, "您还不是TA的好友，暂时无法聊天", uuid)
		message.sendTime = sendTime
		MessageDaoOpe.getInstance().insertMessage(context, message)
	}
	/*****************************************
	 * 文件
	 */
	private fun sendFileMsgWithSessionId(context: Context, upResult: UpFileResultBean, imSessionId: String, currentUserId: String, targetUserId: String, targetName: String, targetLogo: String, result: (String?) -> Unit?) {
		// The observable emits once, from inside the permission callback, and never completes; the
		// request and row are built even if sending is later refused.
		Observable.create<Message> {
			val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetUserId)
			val msg = MsgBean.FileMsg.newBuilder()
					.setName(upResult.fileName)
					.setFileSize(upResult.fileSize)
					.setFileId(upResult.fileId)
					.build()
			val uuid = SendMsgHelper.getUUID()
			val c2CMsgRequestMsg = SendMsgHelper.getC2CMsgRequestMsg(imSessionId, msg, uuid)
			val message = SendMsgToDBMsgUtil.getDbMsgFromFile(currentUserId, targetUserId, imSessionId, msg, upResult.localUrl, uuid)
			
			// Any answer other than "canSend" marks the message failed and adds the notice row.
			CanSendMsgUtil.canSendMsg(targetUserId, { resultString ->
				if (resultString == "canSend") {
					// When ImService reports the send as not done, the row is still stored but
					// with isSuccess 0, which the observer maps to an empty-string result.
					if (!ImService.sendMsg(c2CMsgRequestMsg)) {
						message.isSuccess = 0
					}
				} else {
					message.isSuccess = 0
					// The notice is stamped one past the message's send time, so 1000 becomes 1001
					// and the notice orders right after the failed message.
					saveBlackMsgForFile(currentUserId, targetUserId, imSessionId, context, uuid, message.sendTime + 1)
				}
				//				发送的消息
				message.longitude = 100.0
				MessageDaoOpe.getInstance().insertMessage(context, message)
				//		会话
				val session = SessionToDBUtil.getSessionDB(currentUserId, targetName, targetLogo, 0, message, 0, false, isOpenTop, false)
				SessionDaoOpe.getInstance().insertSession(context, session)
				
				it.onNext(message)
			}, {
				// This failure path calls result directly rather than through the observer, so it
				// skips the switch to the main thread.
				result.invoke("")
			})
			
		}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : BaseObserver<Message>() {
					override fun onError(ex: ApiException) {
						result.invoke(ex.message)
					}
					
					override fun onNext(msg: Message) {
						// Nothing here sets isSuccess to any value other than 0, so every other
						// value is left as built and counts as success.
						if (msg.isSuccess == 0) {
							result.invoke("")
						} else {
							result.invoke("success")
						}
					}

					// Left empty because the source never completes.
					override fun onComplete() {
					}

					override fun onSubscribe(d: Disposable) {
					}
				})
	}
	//////////////////////////////////////////////文本
	
	/**
	 * 指定好友发送
	 */
	fun sendTextMsgToSingle(context: Context, content: String, currentUserId: String, targetUserId: String, targetName: String, targetLogo: String, result: (String?) -> Unit?) {
		// A mutable holder lets the lookup callback set the id before the send reads it.
		val sessionId = Ref.ObjectRef<String>()
		sessionId.element = UserHolder.getSessionIdByChatId(targetUserId)
		
		if (sessionId.element.isNullOrBlank()) {
			ImNetUtil.getImSessionId(targetUserId) {
				// Unlike the file path, the fetched id is not saved into UserHolder, so every
				// blank cache entry repeats the network lookup.
				sessionId.element = it
				sendTextMsgToSingleSendMsg(sessionId, this@SendFileMsgUtil, context, content, currentUserId, targetUserId, targetName, targetLogo, result)
			}
			
		} else {
			
			sendTextMsgToSingleSendMsg(sessionId, this@SendFileMsgUtil, context, content, currentUserId, targetUserId, targetName, targetLogo, result)
			
		}
	}
	
	private fun sendTextMsgToSingleSendMsg(sessionId: Ref.ObjectRef<String>, util: SendFileMsgUtil, context: Context, content: String, currentUserId: String, targetUserId: String, targetName: String, targetLogo: String, function: (String?) -> Unit?) {
		Logger.i("审批分享","==sessionId="+sessionId.element)
		// Throws if the lookup delivered null.
		util.sendTextMsgWithSessionId(context, content, currentUserId, targetUserId, sessionId.element!!, targetName, targetLogo, function)
	}
	
	
	/**
	 * Same as the file variant: a local notice row that shares the uuid of the refused message.
	 */
	private fun saveBlackMsgForText(currentUserId: String, targetUserId : String,  imSessionId : String,
									context : Context,  uuid:String,  sendTime: Long) {
		val message = SendMsgToDBMsgUtil.getDbMsgFromBlack(currentUserId, targetUserId, imSessionId, "您还不是TA的好友，暂时无法聊天", uuid)
		message.sendTime = sendTime
		MessageDaoOpe.getInstance().insertMessage(context, message)
	}
	
	
	/**
	 * Mirrors the file worker, but with text content and without setting longitude on the row.
	 */
	private fun sendTextMsgWithSessionId(context: Context, content: String, currentUserId: String, targetUserId: String, imSessionId: String, targetName: String, targetLogo: String, result: (String?) -> Unit?) {
		Observable.create<Message> {
			val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetUserId)
			
			val uuid = SendMsgHelper.getUUID()
			val c2CMsgRequestMsg = SendMsgHelper.getC2CMsgRequestMsg(imSessionId, content, uuid)
			
			val message = SendMsgToDBMsgUtil.getDbMsgFromText(currentUserId, targetUserId, imSessionId, content, uuid)
			
			CanSendMsgUtil.canSendMsg(targetUserId, { resultString ->
				if (resultString == "canSend") {
					if (!ImService.sendMsg(c2CMsgRequestMsg)) {
						message.isSuccess = 0
					}
				} else {
					message.isSuccess = 0
					// Same one-unit offset after the failed message's send time.
					saveBlackMsgForText(currentUserId, targetUserId,  imSessionId, context, uuid, message.sendTime + 1)
				}
				//		发送消息
				MessageDaoOpe.getInstance().insertMessage(context, message)
				//		会话
				val session = SessionToDBUtil.getSessionDB(currentUserId, targetName, targetLogo, 0, message, 0, false, isOpenTop, false)
				SessionDaoOpe.getInstance().insertSession(context, session)
				it.onNext(message)
			}, {
				// Reported directly, bypassing the observer and its thread switch.
				result.invoke("")
			})
			
		}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : BaseObserver<Message>() {
					
					override fun onError(ex: ApiException) {
						result.invoke(ex.message)
					}
					// Same mapping as the file path: 0 gives an empty string, anything else gives
					// "success".
					override fun onNext(msg: Message) {
						if (msg.isSuccess == 0) {
							result.invoke("")
						} else {
							result.invoke("success")
						}
					}

					override fun onComplete() {
					}

					override fun onSubscribe(d: Disposable) {
					}
				})
	}
	
}

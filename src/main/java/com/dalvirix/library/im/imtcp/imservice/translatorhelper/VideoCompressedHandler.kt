/*
 * Uploads a compressed video for one single-chat recipient and sends it. The cover image at
 * transMsg.videoImagePath is uploaded first, then the video, and both upload results feed a
 * VideoMsg request. CanSendMsgUtil decides whether the request goes out, but the message is stored
 * locally and the session is updated either way. Every outcome, success or any failure, increments
 * the counter shared by all recipients. Only the increment that reaches singlePersonList.size
 * marks single sending done and may complete the forward.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

internal class VideoCompressedHandler(
	private val mContext: Context,
	private val transMsg: Message,
	private val singlePerson: OutMsgPersonBean,
	private val userId: String,
	private val size: Ref.IntRef,
	private val singlePersonList: List<OutMsgPersonBean>,
	private val onSuccess: (complateStatus: Int, dbMsg: Message) -> Unit
) : (File) -> Unit {
	override fun invoke(compressedVideoFile: File) {
		// The cover is uploaded before the video, so a cover failure ends the chain without
		// uploading the video, and each failure branch still counts this recipient exactly once.
		UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(mContext, File(transMsg.videoImagePath), { upShotFileBean ->
			UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(mContext, compressedVideoFile, { upVideoResult ->
				Logger.i("----验证视频---", "----上传成功--")

				// Building the request and the database writes are subscribed on the io scheduler,
				// while the counter, the onSuccess callback and the toast are observed on the main
				// thread.
				Observable.create<Message> { emitter ->
					val videoPostMsg: MsgBean.ImgMsg = MsgBean.ImgMsg.newBuilder()
						.setImageId(upShotFileBean.fileId).setWidth(upShotFileBean.imgWidth)
						.setHeight(upShotFileBean.imgHeight)
						.build()

					// The duration comes from the source message's voiceTime, and the cover
					// carries the uploaded image's id, width and height.
					val post: MsgBean.VideoMsg = MsgBean.VideoMsg.newBuilder()
						.setCover(videoPostMsg)
						.setFileSize(upVideoResult.fileSize).setDuration(transMsg.voiceTime)
						.setFileId(upVideoResult.fileId).build()

					// One uuid ties together the outgoing request, the stored message and any
					// blocked-notice message.
					val uuid = SendMsgHelper.getUUID()
						val requestBody = SendMsgHelper.getC2CMsgRequestMsg(singlePerson.sessionId, post, uuid)
						val dbMessage = SendMsgToDBMsgUtil.getDbMsgFromVideo(userId, singlePerson.userId, singlePerson.sessionId, post, upVideoResult.localUrl, uuid, fileName = upVideoResult.fileName, videoImagePath = upShotFileBean.localUrl, text = "2")
						CanSendMsgUtil.canSendMsg(singlePerson.userId, { resultString ->
							if (resultString == "canSend") {
								// A failed send, or any answer other than canSend, still stores
								// the message but with isSuccess 0.
								if (!ImService.sendMsg(requestBody)) {
									dbMessage.isSuccess = 0
								}
							} else {
								dbMessage.isSuccess = 0
								// Stores a notice with a send time one greater than the video
								// message's.
								TranslatorHelper.saveBlackMsg(mContext, userId, singlePerson.userId, singlePerson.sessionId, uuid, dbMessage.sendTime + 1L)
							}
							dbMessage.longitude = 100.0
							//插入这一条消息
							MessageDaoOpe.getInstance().insertMessage(mContext, dbMessage)
							//更新Session
							val session = SessionToDBUtil.getSessionDB(userId, singlePerson.name, singlePerson.avator, 0, dbMessage, isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(singlePerson.userId))
							SessionDaoOpe.getInstance().insertSession(mContext, session)
							// Emits only after both inserts, and an error from canSendMsg goes to
							// the error consumer instead.
							emitter.onNext(dbMessage)
						}, { emitter.onError(Throwable(it)) })
					}.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(Consumer<Message> {
						// With three recipients, the third increment makes 3 == 3. onSuccess with
						// status 1 is called only by that last increment, and only if it ends in
						// success.
						size.element++
						if (size.element == singlePersonList.size) {
							TranslatorHelper.singleSendSuccess = true
							onSuccess(1, it)
							if (TranslatorHelper.groupSendSuccess) {
								TranslatorHelper.transMsgComplete(mContext,it)
							}
						}
					},Consumer {
						// This failure path counts the recipient like success does, so completion
						// is still reached when some sends fail.
						size.element++
						if (size.element == singlePersonList.size) {
							TranslatorHelper.singleSendSuccess = true
							if (TranslatorHelper.groupSendSuccess) {
								TranslatorHelper.transMsgComplete(mContext, null)
							}
						}
						ToastUtil.show(mContext, "发送失败")
					})

			}, {
				//视频上传失败
				size.element++
				if (size.element == singlePersonList.size) {
					TranslatorHelper.singleSendSuccess = true
					if (TranslatorHelper.groupSendSuccess) {
						TranslatorHelper.transMsgComplete(mContext, null)
					}
				}
				ToastUtil.show(mContext, "发送失败")
			}, { i, j -> })
		}, {
			//封面上传失败
			size.element++
			if (size.element == singlePersonList.size) {
				TranslatorHelper.singleSendSuccess = true
				if (TranslatorHelper.groupSendSuccess) {
					TranslatorHelper.transMsgComplete(mContext, null)
				}
			}
			ToastUtil.show(mContext, "发送失败")
		}, { _, _ -> })
	}
}

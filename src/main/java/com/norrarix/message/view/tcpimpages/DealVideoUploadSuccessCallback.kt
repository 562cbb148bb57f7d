/*
 * After the video file uploads, builds a video message whose cover comes from the cover image
 * upload. It then sends the message or holds it back, stores it and its session, and updates the
 * chat list. The work runs in an Observable on an IO thread. The emitted Message goes to
 * DealVideoRefreshSuccessCallback on the main thread, and anything thrown inside the block reaches
 * the toast callback instead. finishedCount and size are IntRefs shared with the failure callback,
 * locked on the ref object for each change.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

internal class DealVideoUploadSuccessCallback(
    private val finishedCount: Ref.IntRef,
    private val size: Ref.IntRef,
    private val upShotFileBean: UpFileResultBean,
    private val videoBean: VideoChooseBean,
    private val activity: SingleChatActivity
) : (UpFileResultBean) -> Unit {
    override fun invoke(upVideoResult: UpFileResultBean) {
        Logger.i("----验证视频---", "----上传成功--")
        Observable.create<Message> {
            //单聊
            Logger.i(
                "----验证视频---",
                "----第  ${synchronized(finishedCount) { ++finishedCount.element }}  个文件---上传成功--"
            )
            // Unlike the failure path, the pending count drops here on the IO thread, only once
            // the Observable is subscribed.
            synchronized(size) { size.run { element -= 1 } }
            upShotFileBean.run {
                // Inside upShotFileBean.run, fileId, imgWidth, imgHeight and the bare localUrl all
                // come from the cover upload result. The video's values are read explicitly from
                // upVideoResult.
                val msgLitter = MsgBean.ImgMsg.newBuilder()
                    .setImageId(fileId)
                    .setWidth(imgWidth)
                    .setHeight(imgHeight).build()
                // Milliseconds become whole seconds by truncation, so 65432 becomes 65.
                val duration: Long = videoBean.duration / 1000
                val fileSize = upVideoResult.fileSize
                val videoMsg = MsgBean.VideoMsg.newBuilder()
                    .setCover(msgLitter)
                    .setFileSize(fileSize)
                    .setDuration(duration.toInt())
                    .setFileId(upVideoResult.fileId).build()
                val uuid = SendMsgHelper.getUUID()
                val msgRequest = SendMsgHelper.getC2CMsgRequestMsg(
                    activity.imSessionId,
                    videoMsg,
                    uuid
                )
                // The DB message and the request share one uuid, which also keys saveBlackMsg
                // below.
                val message = SendMsgToDBMsgUtil.getDbMsgFromVideo(
                    activity.userId_2!!,
                    activity.targetId,
                    activity.imSessionId,
                    videoMsg,
                    upVideoResult.localUrl,
                    uuid, 0, 0, 0, upVideoResult.fileName, localUrl, "2"
                )

                // When canNotSendTag is false nothing is sent; the message is marked unsent and
                // passed to saveBlackMsg with sendTime plus one.
                if (!activity.canNotSendTag()) {
                    message.isSuccess = 0
                    activity.saveBlackMsg(uuid, message.sendTime + 1)
                } else {
                    // A false return stores the message as unsent; a true one keeps the isSuccess
                    // that getDbMsgFromVideo set.
                    val isSucceed = ImService.sendMsg(msgRequest)

                    if (!isSucceed) {
                        message.isSuccess = 0
                    }
                }
                // Progress is set to 100 on both paths.
                message.longitude = 100.00

                val messageDbOpe = MessageDaoOpe.getInstance()
                messageDbOpe.insertMessage(activity, message)

                val session = SessionToDBUtil.getSessionDB(
                    activity.userId_2,
                    activity.targetName,
                    activity.targetLogo,
                    0,
                    message,
                    0,
                    false,
                    activity.isOpenTop,
                    false
                )
                val sessionDbOpe = SessionDaoOpe.getInstance()
                sessionDbOpe.insertSession(activity, session)
                // This is emitted only after both inserts return without throwing.
                it.onNext(message)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                DealVideoRefreshSuccessCallback(finishedCount, activity)(it)
            }, Consumer {
                DealVideoErrorToastCallback(it)
            })

    }
}

/*
 * Final step of forwarding a video to one group recipient, run once both the cover and the video
 * are uploaded. On an IO thread it builds the protobuf video message, sends it, and stores the
 * message and its session locally. Then, on the main thread, it advances the shared recipient
 * counter. When the counter reaches the recipient count, it reports the message through onSuccess
 * and, if the single-chat part is done, completes the forward.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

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
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * upShotFileBean holds the cover upload result, while the upVideoResult given to invoke holds the
 * video upload result.
 */
internal class VideoUploadSuccess(
    private val upShotFileBean: UpFileResultBean,
    private val transMsg: Message,
    private val groupPerson: OutMsgPersonBean,
    private val userId: String,
    private val mContext: Context,
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (type: Int, msg: Message?) -> Unit
) :
    Function1<UpFileResultBean, Unit> {

    override fun invoke(upVideoResult: UpFileResultBean) {
        Logger.i("----验证视频---", "----上传成功--")
        Observable
            .create(ObservableOnSubscribe<Message> {
                // The cover reference carries the uploaded image id plus the width and height
                // reported by its upload.
                val imgMsg = MsgBean.ImgMsg.newBuilder()
                    .setImageId(upShotFileBean.fileId)
                    .setWidth(upShotFileBean.imgWidth)
                    .setHeight(upShotFileBean.imgHeight)
                    .build()

                // Duration is taken from transMsg.voiceTime, so the forwarded video keeps the
                // original message's recorded length.
                val videoMsg = MsgBean.VideoMsg.newBuilder()
                    .setCover(imgMsg)
                    .setFileSize(upVideoResult.fileSize)//上传文件信息
                    .setDuration(transMsg.voiceTime)//传递Message 短视频时长记录
                    .setFileId(upVideoResult.fileId)
                    .build()

                //生成msgId关联消息id
                val sendMsgUUID = SendMsgHelper.getUUID()
                // The same UUID goes into both the request and the stored row, linking the local
                // record to the sent message.
                val msgRequestMsg = SendMsgHelper.getGroupMsgRequestMsg(
                    groupPerson.sessionId, groupPerson.name, groupPerson.avator,
                    videoMsg, sendMsgUUID
                )
                //将发送的视频保存到本地
                val dbMsgFromVideo = SendMsgToDBMsgUtil.getDbMsgFromVideo(
                    userId, groupPerson.userId, groupPerson.sessionId, videoMsg, upVideoResult.localUrl,
                    sendMsgUUID, 0, 0, 2,
                    upVideoResult.fileName, upShotFileBean.localUrl, "2"
                )
                //发送给服务器端
                val sendResult = ImService.sendMsg(msgRequestMsg)
                // A failed send still stores the message, inserts the session and emits it, so the
                // success subscriber runs; only isSuccess = 0 records the failed send.
                if (!sendResult) {
                    dbMsgFromVideo.isSuccess = 0
                }
                dbMsgFromVideo.longitude = 100.0
                //更新视频消息内容
                val messageDaoOpe = MessageDaoOpe.getInstance()
                val sessionDaoOpe = SessionDaoOpe.getInstance()
                // The recipient's open-top flag is read from the cache and passed into the session
                // row.
                val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(groupPerson.userId)
                // The message is inserted before the session is built, since the session row is
                // derived from dbMsgFromVideo.
                messageDaoOpe.insertMessage(mContext, dbMsgFromVideo)
                val sessionDBVideo = SessionToDBUtil.getSessionDB(
                    userId, groupPerson.name, groupPerson.avator, 0,
                    dbMsgFromVideo, 2, false, openTop
                )
                sessionDaoOpe.insertSession(mContext, sessionDBVideo)
                // Only onNext is emitted; the subscriber receives this value, or an error thrown
                // anywhere in the block above.
                it.onNext(dbMsgFromVideo)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread and counts this recipient as done, whatever sendResult
                // was.
                size.element += 1
                if (size.element == groupPersonList.size) {
                    TranslatorHelper.groupSendSuccess = true
                    // onSuccess runs only when the last recipient is counted, with type 2 and that
                    // recipient's message. With two recipients and the counter at 0, the first
                    // success makes it 1 and returns silently; the second makes it 2 and reports.
                    onSuccess(2, it)
                    // transMsgComplete receives the message here, whereas the failure paths pass
                    // null.
                    if (TranslatorHelper.singleSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, it)
                    }
                }
            }, {
                // Any exception from building, sending or storing still counts the recipient, so
                // the group part can finish even if every recipient fails.
                size.element += 1
                if (size.element == groupPersonList.size) {
                    TranslatorHelper.groupSendSuccess = true
                    if (TranslatorHelper.singleSendSuccess)
                        TranslatorHelper.transMsgComplete(mContext, null)
                }
                ToastUtil.show(mContext, "发送失败")
            })
    }

}

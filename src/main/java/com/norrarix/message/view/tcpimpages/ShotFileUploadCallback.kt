/*
 * Uploads a compressed video after its cover image has uploaded, then turns the result into a
 * stored chat message. The upload call gets three callbacks. On success it builds a video message
 * around the cover, sends or holds it, saves message and session on an io thread, then swaps the
 * placeholder in msgList on the main thread. On failure it marks the placeholder unsent and
 * refreshes it. On progress it posts a handler message at ten-percent steps. Placeholders in
 * pageVideoMsgs are found by file name.
 */
package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Runs once the cover image has uploaded, then uploads the compressed video. finishedCount and size are
 * IntRefs, so every holder of the same ref sees the changes.
 */
class ShotFileUploadCallback(
    val activity: SingleChatActivity,
    private val compressedVideoFile: File,
    val finishedCount: Ref.IntRef,
    val size: Ref.IntRef,
    private val videoBean: VideoChooseBean
) : (UpFileResultBean) -> Unit {

    /**
     * upShotFileBean is the cover upload result: its fileId, imgWidth and imgHeight become the
     * video's cover, and its localUrl is stored as the cover's local path.
     */
    override fun invoke(upShotFileBean: UpFileResultBean) {
        val instance = UpLoadFileUtil.getUpFileUtilInstance()
        // When getUpFileUtilInstance() returns null nothing is uploaded, no callback runs, and
        // neither counter changes.
        instance?.let {
            it.upLoadSingleFile(
                activity, compressedVideoFile, { upVideoResult ->
                    Logger.i("----验证视频---", "----上传成功--")
                    // The database writes run on Schedulers.io(), and the result is delivered on
                    // the main thread so msgList and the adapter are only touched there; one
                    // onNext is emitted and no onComplete.
                    Observable.create({ emitter: ObservableEmitter<Message> ->
                        finishedCount.element++
                        Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---上传成功--")
                        // size counts files still pending, and on success it drops only when this
                        // io task runs.
                        size.element--
                        val longitude = 100.0
                        val imageMessage = MsgBean.ImgMsg.newBuilder().setImageId(upShotFileBean.fileId)
                            .setWidth(upShotFileBean.imgWidth)
                            .setHeight(upShotFileBean.imgHeight).build()
                        // Duration is divided by 1000 and then truncated, so 15800 becomes 15.
                        val videoMsg = MsgBean.VideoMsg.newBuilder().setCover(imageMessage)
                            .setFileSize(upVideoResult.fileSize)
                            .setDuration((videoBean.duration / 1000).toInt())
                            .setFileId(upVideoResult.fileId)
                            .build()
                        // One uuid is shared by the network request and the stored message, so
                        // both describe the same message.
                        val uuid = SendMsgHelper.getUUID()
                        val msg = SendMsgHelper.getC2CMsgRequestMsg(activity.imSessionId, videoMsg, uuid)

                        val dbMsgFromVideo = SendMsgToDBMsgUtil.getDbMsgFromVideo(
                            activity.userId_2!!,
                            activity.targetId, activity.imSessionId, videoMsg,
                            upVideoResult.localUrl, uuid, 0, 0,
                            0, upVideoResult.fileName, upShotFileBean.localUrl, "2"
                        )
                        // If canNotSendTag() is false, nothing goes to ImService: the message is
                        // stored with isSuccess 0 and saveBlackMsg gets the uuid and sendTime + 1.
                        // Otherwise a failed ImService.sendMsg also leaves isSuccess 0.
                        if (!activity.canNotSendTag()) {
                            dbMsgFromVideo.isSuccess = 0
                            activity.saveBlackMsg(uuid, dbMsgFromVideo.sendTime + 1)
                        } else {
                            val isSuccess = ImService.sendMsg(msg)
                            if (!isSuccess) {
                                dbMsgFromVideo.isSuccess = 0
                            }
                        }
                        dbMsgFromVideo.longitude = longitude
                        // The message is inserted before the session is built from it, so the
                        // session record carries this message.
                        MessageDaoOpe.getInstance().insertMessage(activity, dbMsgFromVideo)
                        val sessionDB =
                            SessionToDBUtil.getSessionDB(
                                activity.userId_2, activity.targetName, activity.targetLogo,
                                0, dbMsgFromVideo, 0, false, activity.isOpenTop, false
                            )
                        SessionDaoOpe.getInstance().insertSession(activity, sessionDB)
                        emitter.onNext(dbMsgFromVideo)
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---刷新成功--")
                                // Matches on the fileName taken from upVideoResult. If no
                                // placeholder matches, msgList is left as it is.
                                val placeholder = activity.pageVideoMsgs.find { c ->
                                    c.fileName == it.fileName
                                }
                                if (placeholder != null) {
                                    val index = activity.msgList.indexOf(placeholder)
                                    if (!activity.canNotSendTag()) {
                                        // On this branch the new message replaces the placeholder
                                        // and showBlackMsg refreshes the view instead of the
                                        // adapter.
                                        activity.msgList[index] = it
                                        activity.showBlackMsg(it.cmdId)
                                    } else {
                                        if (it != null) {
                                            activity.msgList[index] = it
                                            activity.adapter.notifyItemChanged(index)
                                        }
                                    }
                                }

                            }, { t ->
                                ToastUtil.show(activity, t.message.toString())
                            })
                }, { failFile ->
                    Logger.i("----验证视频---", "----上传失败--")
                    // On failure, size drops at once in the callback, while finishedCount rises
                    // later on the io thread.
                    size.element--
                    Observable.create({ emitter: ObservableEmitter<Message> ->
                        finishedCount.element++
                        Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---上传失败--")
                        // Matched by the failed File's name. If nothing matches, no onNext is
                        // emitted and the subscriber below never runs.
                        val placeholder = activity.pageVideoMsgs.find {
                            it.fileName == failFile.name
                        }
                        if (placeholder != null) {
                            placeholder.longitude = 100.0
                            placeholder.isSuccess = 0
                            // Uses the same text value "2" that the success path passes when
                            // building its stored message.
                            placeholder.text = "2"
                            if (!activity.canNotSendTag()) {
                                activity.saveBlackMsg(placeholder.cmdId, placeholder.sendTime + 1)
                            }
                            // Written back with updateMessage, whereas the success path inserts a
                            // new record.
                            MessageDaoOpe.getInstance().updateMessage(activity, placeholder)
                            emitter.onNext(placeholder)
                        }
                    }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                Logger.i("----验证视频---", "----第  " + finishedCount.element + "  个文件---失败文件刷新--")
                                // placeholder was changed in place, so the same object is still in
                                // msgList.
                                val index = activity.msgList.indexOf(it)
                                // The index is only needed on the adapter branch, since
                                // showBlackMsg takes the cmdId.
                                if (!activity.canNotSendTag()) {
                                    activity.showBlackMsg(it.cmdId)
                                } else {
                                    activity.adapter.notifyItemChanged(index)
                                }
                            }, {})
                }, { progress, max ->
                    val placeholder = activity.pageVideoMsgs.find {
                        // Found by compressedVideoFile.name, not by the name the server returns.
                        it.fileName == compressedVideoFile.name
                    }
                    if (placeholder != null) {
                        // For example, progress 1024 of max 2048 gives 50.0, and 50 % 10 == 0, so
                        // it refreshes. 512 of 2048 gives 25.0, so it skips. Every value below 10
                        // truncates to 0, so early callbacks all refresh.
                        var percent = (progress.toDouble() / max.toDouble() * 100)
                        // only refresh the item at whole ten-percent steps
                        if (percent.toInt() % 10 == 0) {
                            // Overwrites the placeholder's longitude with the current percent; the
                            // success and failure paths later set it to 100.0.
                            placeholder.longitude = percent
                            placeholder.text = "2"
                            val index = activity.msgList.indexOf(placeholder)
                            // Sends what = 1 to activity.mHandler with the placeholder's list
                            // position under the "index" key.
                            val msg = android.os.Message.obtain()
                            msg.what = 1
                            val bundle = Bundle()
                            bundle.putInt("index", index)
                            msg.data = bundle
                            activity.mHandler.sendMessage(msg)
                        }
                    }

                }
            )
        }
    }
}

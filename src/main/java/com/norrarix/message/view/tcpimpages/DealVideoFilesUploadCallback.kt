/*
 * Handles one video of a batch after its cover image has been uploaded, by passing three callbacks
 * to UpLoadFileUtil for the compressed video: success, failure and progress. On success it builds
 * the protobuf video message from both upload results and sends it through ImService. It then
 * stores the message and a session on the io scheduler and swaps the stored row into the
 * activity's list on the main thread. On failure it marks the matching pending row as finished and
 * failed. Pending rows in pageVideoMsgs are matched to results only by file name.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Runs after the cover image upload. It uploads the compressed video, then sends and stores a
 * group video message. finishedCount and size are counters shared across the files of one batch.
 */
class DealVideoFilesUploadCallback(private val activity: GroupChatActivity, val compressedVideoFile: File, val finishedCount: Ref.IntRef, val size: Ref.IntRef, val videoBean: VideoChooseBean) : (UpFileResultBean) -> Unit {
    /**
     * upShotFileBean is the cover upload result; its fileId, imgWidth, imgHeight and localUrl
     * become the cover of the video message.
     */
    override fun invoke(upShotFileBean: UpFileResultBean) {
                             // The safe call skips the upload, and with it every counter update
                             // and message write, when getUpFileUtilInstance returns null.
                             UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(activity, compressedVideoFile, { upVideoResult ->

                                 Logger.i("----验证视频---", "----上传成功--")

                                 // Sending and database writes run inside Observable.create so
                                 // they happen on the io scheduler, while the subscriber, which
                                 // touches the adapter, runs on the main thread.
                                 Observable.create<Message> {
                                     // finishedCount counts finished files, successes and failures
                                     // alike; size counts files still pending.
                                     synchronized(finishedCount) {
                                         finishedCount.element++
                                         Logger.i("----验证视频---", "----第  ${finishedCount.element}  个文件---上传成功--")
                                     }
                                     synchronized(size) { size.element-- }

                                     // The cover size comes from the cover upload, not from the
                                     // video file.
                                     val cover = MsgBean.ImgMsg.newBuilder().setImageId(upShotFileBean.fileId).setWidth(upShotFileBean.imgWidth).setHeight(upShotFileBean.imgHeight).build()

                                     // The divided duration is truncated to an Int: a duration of
                                     // 65432 gives 65.
                                     val messageVideo = MsgBean.VideoMsg.newBuilder().setCover(cover).setFileSize(upVideoResult.fileSize).setDuration((videoBean.duration / 1000).toInt()).setFileId(upVideoResult.fileId).build()
                                     // The outgoing request and the stored row carry the same
                                     // UUID.
                                     val msgUUid = SendMsgHelper.getUUID()
                                     val videoMsg = SendMsgHelper.getGroupMsgRequestMsg(activity.targetId, activity.targetName, activity.targetLogo, messageVideo, msgUUid)


                                     // userId_2 is asserted non-null; if it is null, the exception
                                     // inside create reaches the error subscriber below.
                                     val dbMessage = SendMsgToDBMsgUtil.getDbMsgFromVideo(activity.userId_2!!, activity.targetId, activity.targetId, messageVideo, upVideoResult.localUrl, msgUUid, 0, 0, 2, upVideoResult.fileName, upShotFileBean.localUrl, "2")

                                     val isSucceed = ImService.sendMsg(videoMsg)
                                     // A failed send still stores the row, only with isSuccess set
                                     // to 0; otherwise isSuccess keeps the value getDbMsgFromVideo
                                     // gave it.
                                     if (!isSucceed) {
                                         dbMessage.isSuccess = 0
                                     }

                                     Logger.i("----验证视频---", "----发送结果-isSucceed---$isSucceed")


                                        //longitude 存上传进度，100 表示完成
                                        dbMessage.longitude = 100.0
                                        // The insert comes after the send, so the stored row
                                        // already holds the send result.
                                        MessageDaoOpe.getInstance().insertMessage(activity, dbMessage)

                                        //插入数据库session
                                        val session = SessionToDBUtil.getSessionDB(activity.userId_2, activity.targetName, activity.targetLogo, 0, dbMessage, 2, false, activity.isOpenTop, false)
                                        SessionDaoOpe.getInstance().insertSession(activity, session)

                                        // A single onNext is emitted, and onComplete is not
                                        // called.
                                        it.onNext(dbMessage)


                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ message: Message? ->
                                    val findMsg = activity.pageVideoMsgs.find { it.fileName == message?.fileName }
                                    // With no pending row of the same file name, msgList is left
                                    // unchanged; otherwise the placeholder at that position is
                                    // replaced by the stored message and only that row is redrawn.
                                    if (findMsg != null) {
                                        val position = activity.msgList.indexOf(findMsg)
                                        if (message != null) {
                                            activity.msgList[position] = message
                                            activity.adapter.notifyItemChanged(position)
                                        }
                                    }

                                }, {
                                    // Errors from the send and store block, including a failed
                                    // non-null assertion, show their message as a toast.
                                    ToastUtil.show(activity, it.message.toString())
                                })





                            },{ failFile ->
                                Logger.i("----验证视频---", "----上传失败--")
                                // On failure, size is decremented on the thread that runs this
                                // callback, before the observable exists; finishedCount is
                                // incremented later, on the io thread.
                                synchronized(size) { size.element-- }
                                Observable.create<Message> {
                                    synchronized(finishedCount) {
                                        finishedCount.element++
                                        Logger.i("----验证视频---", "----第  ${finishedCount.element}  个文件---上传失败--")
                                    }
                                    // Without a matching row nothing is emitted, so no row is
                                    // refreshed.
                                    val msg = activity.pageVideoMsgs.find { it.fileName == failFile.name }
                                    if (msg != null) {
                                            // A longitude of 100 ends the progress display,
                                            // isSuccess 0 marks the row failed, and text gets "2",
                                            // as in the progress callback.
                                            msg.longitude = 100.0
                                            msg.isSuccess = 0
                                            msg.text = "2"
                                            // The existing row is updated rather than a new one
                                            // inserted.
                                            MessageDaoOpe.getInstance().updateMessage(activity, msg)

                                            it.onNext(msg)
                                    }

                                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ message: Message? ->
                                    Logger.i("----验证视频---", "----第  ${finishedCount.element}  个文件---失败文件刷新--")
                                    // The emitted object is the pending row itself, so indexOf
                                    // finds its position in msgList.
                                    val position = activity.msgList.indexOf(message)
                                    activity.adapter.notifyItemChanged(position)
                                }, {

                                })
                            }) { currentLength, totalLength ->
                                val current = currentLength.toDouble()
                                // Lengths become doubles so the division below keeps its fraction.
                                val total = totalLength.toDouble()
                                val findMsg = activity.pageVideoMsgs.find { it.fileName == compressedVideoFile.name }
                                if (findMsg != null){
                                    // progress is a percentage: 3,400,000 of 10,000,000 bytes
                                    // gives 34.0.
                                    val progress =(current / total) *100
                                    // Only values whose truncated integer part is a multiple of
                                    // ten pass, including anything below 1%: 40.7 passes and 41.0
                                    // does not. Several callbacks within the same ten can each
                                    // pass.
                                    if (progress.toInt() % 10 ==0){
                                        // The untruncated percentage is stored, so 40.7 is kept as
                                        // 40.7.
                                        findMsg.longitude = progress
                                        findMsg.text="2"
                                        val position = activity.msgList.indexOf(findMsg)
                                        // The row refresh is left to mHandler, which gets what=1
                                        // and the row position under "index".
                                        val msg = android.os.Message.obtain()
                                        msg.what =1
                                        val bundle = Bundle()
                                        bundle.putInt("index" ,position)
                                        msg.data = bundle
                                        activity.mHandler.sendMessage(msg)


                                    }
                                }
                          }
                     }
}

/*
 * Runs when a video has been compressed: after logging the sizes before and after, it finds the
 * cover shot with the same base name and uploads it, and only that upload's success callback
 * starts the upload of the compressed video, whose outcome goes to DealVideoUploadSuccessCallback,
 * DealVideoUploadFailCallback and DealVideoProgressCallback. If the cover upload fails, size is
 * decremented, then on an IO thread finishedCount is incremented and the matching .mp4 message is
 * marked failed and saved, and the chat list is refreshed on the main thread. Progress of the
 * cover upload is ignored.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Handles a finished video compression by uploading the matching cover shot, then the compressed
 * video. size and finishedCount are counters shared with the other callbacks.
 */
class VideoCompressCallback(
    private val chatActivity: SingleChatActivity,
    private val videoBean: VideoChooseBean,
    private val shotFileList: ArrayList<File>,
    private val finishedCount: Ref.IntRef,
    private val size: Ref.IntRef
) : Function1<File, Unit> {
    override fun invoke(p1: File) {
        Logger.i(
            "----验证视频---",
            "----压缩完成--"
        )
        Logger.i("---执行--播放-", "---压缩后的地址---" + p1.absolutePath)
        // The original size is read from videoBean.absolutePath, so the two log lines show what
        // compression saved.
        Logger.i(
            "----验证视频---",
            "----压缩前大小--" + DealFileUtil.formatFileSize(File(videoBean.absolutePath).length())
        )
        Logger.i(
            "----验证视频---",
            "----压缩后大小--" + DealFileUtil.formatFileSize(p1.length())
        )
        // Cover shots pair with the video by base name, e.g. clip.mp4 with clip.jpg; if none
        // matches, currentFile is null and is still passed to the upload.
        var currentFile = shotFileList.firstOrNull { p1.nameWithoutExtension == it.nameWithoutExtension }
        // the cover shot is uploaded first, the compressed video after it succeeds
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(chatActivity,
                currentFile,
                { it ->
                    UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(chatActivity,
                            p1,
                            DealVideoUploadSuccessCallback(finishedCount, size, it, videoBean, chatActivity),
                            DealVideoUploadFailCallback(size, finishedCount, chatActivity),
                            DealVideoProgressCallback(chatActivity, p1))
                },
                { failShotFile ->
                    Logger.i(
                        "----验证视频---", "----上传失败--"
                    )
                    // On this failure path size drops here, while finishedCount rises inside the
                    // IO observable, as in CompressFailCallback.
                    synchronized(size) { size.element-- }
                    val observable =
                        Observable.create<Message> { emitter ->
                            synchronized(finishedCount) { finishedCount.element++ }
                            Logger.i(
                                "----验证视频---",
                                "----第  " + (finishedCount.element) + "  个文件---上传失败--"
                            )
                            // The failed shot's name finds the video message: cover clip.jpg
                            // matches the message with fileName clip.mp4.
                            val firstOrNull =
                                chatActivity.pageVideoMsgs.firstOrNull { it.fileName == DealFileUtil.getNameWithoutExtension(failShotFile.name) + ".mp4" }
                            if (firstOrNull != null) {
                                firstOrNull.longitude = 100.0
                                firstOrNull.isSuccess = 0
                                // This path stores "2" where a compression failure stores "1", so
                                // the saved message shows which step failed.
                                firstOrNull.text = "2"

                                // A follow-up message is saved with sendTime plus 1 only while
                                // canNotSendTag() returns false.
                                if (!chatActivity.canNotSendTag()) {
                                    chatActivity.saveBlackMsg(
                                            firstOrNull.cmdId,
                                            firstOrNull.sendTime + 1
                                    )
                                }

                                // The message is written to the database before it is emitted to
                                // the UI.
                                MessageDaoOpe.getInstance()
                                    .updateMessage(chatActivity, firstOrNull)
                                emitter.onNext(firstOrNull)
                            }
                        }.subscribeOn(Schedulers.io())
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe({ msg ->
                        Logger.i(
                            "----验证视频---",
                            "----第  " + (finishedCount.element) + "  个文件---失败文件刷新--"
                        )
                        // The row position from msgList is used only for the adapter refresh, when
                        // canNotSendTag() is true.
                        chatActivity.viewModel.msgList.indexOf(msg).let { position ->
                            if (!chatActivity.canNotSendTag()) {
                                chatActivity.showBlackMsg(
                                        msg.cmdId
                                )
                            } else {
                                chatActivity.adapter.notifyItemChanged(
                                    position
                                )
                            }
                        }
                    }, { errorItem: Throwable? -> })

                },
                { _: Long, _: Long -> })

    }

}

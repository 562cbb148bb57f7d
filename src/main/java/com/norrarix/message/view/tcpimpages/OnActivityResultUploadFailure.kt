/*
 * Handles one failed file upload in the group chat. It first lowers the shared pending count, then
 * on an IO thread finds the image message with the same local path. It marks that message as
 * failed and saves it, then refreshes its row on the main thread.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref

class OnActivityResultUploadFailure(
    private val size: Ref.IntRef,
    private val finishedCount: Ref.IntRef,
    private val activity: GroupChatActivity
) : (File) -> Unit {
    override fun invoke(theFile: File) {
        // size is lowered at once on the calling thread, before the IO work, so the shared count
        // drops even when no message matches.
        size.element--
        Observable.create<Message> {
            finishedCount.element++
            Logger.i(
                "----验证上传---",
                "----第  ${finishedCount.element}  个文件------上传失败--"
            )
            // Messages are matched by absolute local path. With no match nothing is emitted, so
            // neither the database nor the adapter is touched.
            val uploadFailureFlm =
                activity.pageImgMsgs.firstOrNull { it_flm ->
                    it_flm.localUrl == theFile.absolutePath
                }
            if (uploadFailureFlm != null) {
                // longitude holds the progress percentage in the download callbacks, so 100.0 ends
                // the progress display and isSuccess 0 records the failure.
                uploadFailureFlm.longitude = 100.0
                uploadFailureFlm.isSuccess = 0
                //变更数据库
                MessageDaoOpe.getInstance().updateMessage(activity, uploadFailureFlm)
                it.onNext(uploadFailureFlm)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.i(
                        "----验证上传---",
                        "----第  ${finishedCount.element}  个文件---失败文件刷新--"
                    )
                    // This runs on the main thread because of observeOn, and the row is found by
                    // the emitted object's position in msgList.
                    val index = activity.msgList.indexOf(it)
                    activity.adapter.notifyItemChanged(index)
                },
                {

                }
            )
    }
}

/*
 * Failure callback for one video upload. It marks the matching page video message as failed at
 * full progress, saves it, and refreshes its row on the main thread. The size and finishedCount
 * counters are shared with the success callback, and each update to them locks on the counter.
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

class GroupChatActivityVideoUploadFail(private val size:Ref.IntRef,private val finishedCount:Ref.IntRef, private val groupChatActivity: GroupChatActivity):Function1<File,Unit> {

    override fun invoke(failFile: File) {


        Logger.i("----验证视频---", "----上传失败--")
        // The pending count drops at once on the calling thread, before the background work
        // starts.
        synchronized(size) { size.element-- }
        Observable.create<Message> {
            Logger.i("----验证视频---","----第  ${synchronized(finishedCount) { ++finishedCount.element }}  个文件---上传失败--")
            // If no page message has the failed file's name, nothing is emitted and no row is
            // refreshed.
            for (m in groupChatActivity.pageVideoMsgs) {
                if (m.fileName == failFile.name) {
                    m.setLongitude(100.toDouble())// 进度
                    m.setIsSuccess(0)
                    m.setText("2")
                    MessageDaoOpe.getInstance().updateMessage(groupChatActivity, m)
                    it.onNext(m)
                    break
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ failIndex ->
            Logger.i("----验证视频---","----第  ${finishedCount.element}  个文件---失败文件刷新--")
            val index = groupChatActivity.viewModel.msgList.indexOf(failIndex)
            groupChatActivity.adapter.notifyItemChanged(index)
        },{

        })

    }
}

/*
 * Handles one successful history-media download. It writes the local path into the message, or
 * into the quoted message held as JSON in extendOne, and saves the message. It then counts down
 * needNetCount, which the failure handler shares. The call that takes the count to exactly zero
 * emits a mutable copy of lastMsgList, so the list goes out once, after every download has
 * answered.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

//消息更新
private class SingleChatActivityHistoryImageLoaded(
    private val msg: Message,
    private val activity: SingleChatActivity,
    private val needNetCount: Ref.IntRef,
    private val emitter: ObservableEmitter<List<Message>>,
    private val lastMsgList: List<Message>
) :
    (LoadFileResultBean) -> Unit {
    override fun invoke(loadFileResultBean: LoadFileResultBean) {
        //图片消息，用图片地址缓存
        if (msg.msgType == 3) {
            msg.imgUrl = loadFileResultBean.localUrl
            msg.setLocalUrl(loadFileResultBean.localUrl)
        } else if (msg.msgType == 23) {
            //引用类型
            val extendOne = msg.extendOne
            // If extendOne is null or parses to nothing, or the quoted type is none of 5, 6 or 3,
            // msg is saved unchanged.
            val fromJson = GsonUtil.gson.fromJson(
                extendOne,
                Message::class.java
            )
            if (fromJson != null && fromJson.msgType == 5) {
                fromJson.setVideoImagePath(loadFileResultBean.localUrl)
                // The edited copy must be serialized back, because changes made only to fromJson
                // never reach msg.
                msg.extendOne = GsonUtil.toJson(fromJson)
            } else if (fromJson != null && fromJson.msgType == 6) {
                fromJson.setVideoImagePath(loadFileResultBean.localUrl)
                msg.extendOne = GsonUtil.toJson(fromJson)
            } else if (fromJson != null && fromJson.msgType == 3) {
                fromJson.imgUrl = loadFileResultBean.localUrl
                fromJson.setLocalUrl(loadFileResultBean.localUrl)
                msg.extendOne = GsonUtil.toJson(fromJson)
            }
        } else {
            //视频消息，用第一帧图片地址缓存
            msg.setVideoImagePath(
                loadFileResultBean.localUrl
            )
            // fileName becomes the stem from getNameWithoutExtension plus .mp4, whatever extension
            // the download had.
            msg.fileName =
                DealFileUtil.getNameWithoutExtension(loadFileResultBean.fileName) + ".mp4"
        }
        MessageDaoOpe.getInstance().insertMessage(activity, msg)
        // the downloads answer on their own threads: one count down at a time
        val left = synchronized(needNetCount) { --needNetCount.element }

        Logger.i(
            "---验证首次加载--图片或者第一帧----",
            "--下载一次---成功-"
        )
        if (left == 0) {
            emitter.onNext(lastMsgList.toMutableList())
        }
    }

}

/*
 * Turns a finished image upload into a chat message. It builds an image protobuf from the returned
 * file id and size, wraps it in a C2C request, and stores a matching database message and session.
 * It then puts the stored message in the list slot of the local placeholder. Counting and storage
 * run on an io thread, and the list update runs on the main thread. The uploadCounter and
 * remaining refs are shared with other handlers, and each is changed only inside a synchronized
 * block on itself.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

internal class UploadSuccessHandler(
    private val uploadCounter: Ref.IntRef,
    private val remaining: Ref.IntRef,
    private val activity: SingleChatActivity
) : (UpFileResultBean) -> Unit {
    override fun invoke(upResult: UpFileResultBean) {
        Observable.create<Message> { e ->
            synchronized(uploadCounter) { uploadCounter.element++ }
            Logger.i(
                "----验证上传---",
                "----第  ${uploadCounter.element}  个文件---上传成功--"
            )
            synchronized(remaining) { remaining.element-- }
            val msg = MsgBean.ImgMsg.newBuilder()
                .setImageId(upResult.fileId)
                .setWidth(upResult.imgWidth)
                .setHeight(upResult.imgHeight)
                .build()
            // The request and the stored message share one uuid, which is also the key given to
            // saveBlackMsg.
            val uuid = SendMsgHelper.getUUID()
            val chatRequest = SendMsgHelper.getC2CMsgRequestMsg(
                activity.imSessionId,
                msg,
                uuid
            )
            val imgMessage = SendMsgToDBMsgUtil.getDbMsgFromImage(
                activity.userId!!,
                activity.targetId,
                activity.imSessionId,
                msg,
                upResult.localUrl,
                uuid
            )
            // If canNotSendTag() is false, the request is not sent: the message is stored as
            // failed and recorded through saveBlackMsg. If it is true, the request is sent, and a
            // false return from ImService.sendMsg also marks the message failed.
            if (!activity.canNotSendTag()) {
                imgMessage.isSuccess = 0
                activity.saveBlackMsg(uuid, imgMessage.sendTime + 1)
            } else if (!ImService.sendMsg(chatRequest)) {
                imgMessage.isSuccess = 0
            }
            // Set on every stored image, the same as the failure handler sets on a failed one.
            imgMessage.setLongitude(100.0)
            MessageDaoOpe.getInstance().insertMessage(activity, imgMessage)
            val session = SessionToDBUtil.getSessionDB(
                activity.userId,
                activity.targetName,
                activity.targetLogo,
                0,
                imgMessage,
                isOpenTop = activity.isOpenTop
            )
            SessionDaoOpe.getInstance().insertSession(activity, session)
            e.onNext(imgMessage)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ msg ->
                Logger.i(
                    "----验证上传---",
                    "----第  ${uploadCounter.element}  个文件---刷新成功--"
                )
                // The placeholder is found by local path in pageImgMsgs. Its slot in msgList is
                // then replaced with the stored message.
                val clickMsg = activity.pageImgMsgs.firstOrNull {
                    it.localUrl == msg.localUrl
                }
                clickMsg?.let {
                    val position = activity.msgList.indexOf(it)
                    // indexOf gives -1 when the placeholder is not in msgList, and then the list
                    // is left unchanged.
                    if (position < 0) return@let
                    if (!activity.canNotSendTag()) {
                        activity.msgList[position] = msg
                        activity.showBlackMsg(msg.cmdId)
                    } else {
                        activity.msgList[position] = msg
                        activity.adapter.notifyItemChanged(position)
                    }
                }
            }, {
                // Any exception from the io step, such as userId!! failing on null, is shown as a
                // toast.
                ToastUtil.show(activity, it.message.toString())
            })
    }
}

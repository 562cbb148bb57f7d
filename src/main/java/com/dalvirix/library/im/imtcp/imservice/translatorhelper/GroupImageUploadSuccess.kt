/*
 * Forwards an already uploaded image to one group. It builds a protobuf image message from the
 * upload's id and size, sends it through ImService, and stores the message and the group's session
 * row on an IO thread. On the main thread, each result increases a counter shared by all target
 * groups. The callback that reaches groupPersonList.size sets TranslatorHelper.groupSendSuccess,
 * reports the last message through onSuccess, and calls transMsgComplete if the single-chat flag
 * is also set.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

internal class GroupImageUploadSuccess(
    private val groupPerson: OutMsgPersonBean,
    private val userId: String,
    private val transMsg: Message,
    private val mContext: Context,
    private val size: Ref.IntRef,
    private val groupPersonList: MutableList<OutMsgPersonBean>,
    private val onSuccess: (code: Int, message: Message) -> Unit
) : (UpFileResultBean) -> Unit {

    override fun invoke(upResult: UpFileResultBean) {
        Observable.create<Message> { emitter ->
            val imgMsg = MsgBean.ImgMsg.newBuilder()
                .setImageId(upResult.fileId)
                .setWidth(upResult.imgWidth)
                .setHeight(upResult.imgHeight)
                .build()
            // One UUID is shared by the request and the stored row.
            val msgUuid = SendMsgHelper.getUUID()
            val groupPersonInfo = SendMsgHelper.getGroupMsgRequestMsg(
                groupPerson.sessionId,
                groupPerson.name, groupPerson.avator,
                imgMsg, msgUuid
            )
            // Here the send comes before the row is built. The stored local path comes from the
            // original message, not from the upload result.
            val isSucceed = ImService.sendMsg(groupPersonInfo)
            //转发消息到数据库
            val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromImage(
                userId, groupPerson.userId,
                groupPerson.sessionId, imgMsg,
                transMsg.getLocalUrl(),
                msgUuid, 0, 0, 2
            )
            // A failed send is still saved, marked with isSuccess 0.
            if (!isSucceed) {
                dbMsg.setIsSuccess(0)
            }
            dbMsg.setLongitude(100.0)
            MessageDaoOpe.getInstance().insertMessage(mContext, dbMsg)
            Logger.i("--执行-转发图片消息---到群组", "--isSucceed-$isSucceed")
            //转发消息到对话到数据库
            val openTop = OpenTopCacheHolder.checkUserIdIsOpenTop(groupPerson.userId)
            val sessionDB = SessionToDBUtil.getSessionDB(
                userId,
                groupPerson.name,
                groupPerson.avator,
                0,
                dbMsg,
                2, false, openTop, false
            )
            SessionDaoOpe.getInstance().insertSession(mContext, sessionDB)
            // Only onNext is emitted; anything thrown earlier goes to the error handler below.
            emitter.onNext(dbMsg)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dbMsg ->
                size.element++
                if (size.element == groupPersonList.size) {
                    // Example: with two groups, the first callback brings the count to 1 and
                    // nothing happens; the second brings it to 2, so onSuccess(2, dbMsg) runs once
                    // with that message.
                    TranslatorHelper.groupSendSuccess = true
                    onSuccess(2, dbMsg)
                    if (TranslatorHelper.singleSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, dbMsg)
                    }
                }
            }, { e ->
                size.element++
                if (size.element == groupPersonList.size) {
                    TranslatorHelper.groupSendSuccess = true
                    if (TranslatorHelper.singleSendSuccess) {
                        TranslatorHelper.transMsgComplete(mContext, null)
                    }
                }
                // Shows the exception's message; if it has none, toString gives the text "null".
                ToastUtil.show(mContext, e.message.toString())
            })
    }
}

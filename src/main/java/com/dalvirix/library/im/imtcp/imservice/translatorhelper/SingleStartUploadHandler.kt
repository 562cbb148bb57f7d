/*
 * Forwards an uploaded file to one single-chat recipient. It builds a file body from the upload
 * result's name, size and id, and wraps it in a request with a uuid from SendMsgHelper. It then
 * builds the matching stored message and hands both to CanSendMsgUtil.canSendMsg for the
 * recipient's user id, where SingleCanSendCallback sends, stores and emits. The work runs on an io
 * thread and the result is handled on the main thread. There each emitted message counts as a
 * success and each error as a failure toward the single list.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

internal class SingleStartUploadHandler(
    private val transMsg: Message,
    private val singlePerson: OutMsgPersonBean,
    private val userId: String,
    private val mContext: Context,
    private val size: Ref.IntRef,
    private val singlePersonList: List<OutMsgPersonBean>,
    private val onSuccess: ((type: Int, transMsg: Message) -> Unit)
) : Function1<UpFileResultBean, Unit> {
    override fun invoke(upResult: UpFileResultBean) {
        Logger.i("--1111验证转发-", "--111文件上传成功111")
        Observable.create<Message> { emitter ->
            val fileMsg = MsgBean.FileMsg.newBuilder()
                .setName(transMsg.fileName)
                .setFileSize(upResult.fileSize)
                .setFileId(upResult.fileId)
                .build()
            // One uuid ties the outgoing request and the stored message together.
            val uuid = SendMsgHelper.getUUID()
            val c2CMsgRequestMsg =
                SendMsgHelper.getC2CMsgRequestMsg(singlePerson.sessionId, fileMsg, uuid)
            val ddMessage: Message = SendMsgToDBMsgUtil.getDbMsgFromFile(
                userId, singlePerson.userId, singlePerson.sessionId,
                fileMsg, upResult.localUrl, uuid
            )
            // The emitter goes only to the first callback, so the Observable emits only when that
            // callback runs. The second callback ignores its result.
            CanSendMsgUtil.canSendMsg(singlePerson.userId,SingleCanSendCallback(c2CMsgRequestMsg,ddMessage,mContext,userId,singlePerson,uuid,emitter),SingleCanSendNoopCallback
                   )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                SingleSendSuccessCallback(size, singlePersonList, onSuccess, mContext).invoke(it)
            }, Consumer {
                SingleSendErrorCallback(size, singlePersonList, mContext).invoke(it)
            })
    }
}

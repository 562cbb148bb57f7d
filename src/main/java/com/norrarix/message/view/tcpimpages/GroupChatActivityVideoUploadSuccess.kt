/*
 * Success callback for one video upload. On an IO thread it builds a group video message from the
 * uploaded video and its cover, sends it, stores it and updates the chat session. Then, on the
 * main thread, it swaps the stored message into the visible list. The finishedCount and size
 * counters are shared with the failure callback and are updated under locks.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.ddbeslibrary.utils.toast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class GroupChatActivityVideoUploadSuccess(private val finishedCount:Ref.IntRef,private val size:Ref.IntRef,private val upShotFileBean:UpFileResultBean,private val videoBean:VideoChooseBean,private val groupChatActivity: GroupChatActivity):Function1<UpFileResultBean,Unit> {

    override fun invoke(upVideoResult: UpFileResultBean) {


        Logger.i("----验证视频---", "----上传成功--")
        Observable.create<Message> {
            Logger.i("----验证视频---","----第  ${synchronized(finishedCount) { ++finishedCount.element }}  个文件---上传成功--")
            synchronized(size) { size.element-- }
            // The cover's id and size come from upShotFileBean, which is given at construction.
            // Only the video's own id and size come from upVideoResult.
            val imageSize = MsgBean.ImgMsg.newBuilder().setImageId(upShotFileBean.fileId).setWidth(upShotFileBean.imgWidth).setHeight(upShotFileBean.imgHeight).build()
            val duration = videoBean.duration
            // The chosen video's duration is divided by 1000 and truncated, so 12,345 becomes 12.
            val videoMsg = MsgBean.VideoMsg.newBuilder().setCover(imageSize).setFileSize(upVideoResult.fileSize).setDuration((duration / 1000).toInt()).setFileId(upVideoResult.fileId).build()

            val messageUuid = SendMsgHelper.getUUID()
            val messageObj = SendMsgHelper.getGroupMsgRequestMsg(groupChatActivity.targetId,groupChatActivity.targetName,groupChatActivity.targetLogo, videoMsg, messageUuid)

            // userId_2 must be non-null here. Otherwise the exception goes to the error handler
            // below and is shown as a toast.
            val dbMsg = SendMsgToDBMsgUtil.getDbMsgFromVideo(groupChatActivity.userId_2!!, groupChatActivity.targetId, groupChatActivity.targetId, videoMsg, upVideoResult.localUrl, messageUuid, 0, 0, 2, upVideoResult.fileName,upShotFileBean.localUrl,"2")
            val isSucceed:Boolean = ImService.sendMsg(messageObj)
            // A failed send is still saved, with isSuccess set to 0, so the record is kept rather
            // than dropped.
            if (!isSucceed) {
                dbMsg.setIsSuccess(0)
            }
            Logger.i("----验证视频---","----发送结果-isSucceed---"+isSucceed)
            //更新 本地数据库
            dbMsg.setLongitude(100.00)// 进度
            MessageDaoOpe.getInstance().insertMessage(groupChatActivity, dbMsg)
            val session = SessionToDBUtil.getSessionDB(groupChatActivity.userId_2, groupChatActivity.targetName, groupChatActivity.targetLogo, 0, dbMsg, 2, false, groupChatActivity.isOpenTop, false)
            SessionDaoOpe.getInstance().insertSession(groupChatActivity, session)
            it.onNext(dbMsg)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ sucBean ->


            for (m in groupChatActivity.pageVideoMsgs) {
                // The stored message carries upVideoResult's file name, and that name is how the
                // placeholder video message on the page is found.
                if (m.fileName == sucBean.fileName) {
                    val index = groupChatActivity.viewModel.msgList.indexOf(m)
                    // The placeholder at that index is replaced by the stored message before the
                    // row is redrawn and refreshSendSelf runs.
                    if (sucBean != null && m!=null) {
                        //更新ui
                        groupChatActivity.viewModel.msgList[index] = sucBean
                        groupChatActivity.adapter.notifyItemChanged(index)

                        groupChatActivity.refreshSendSelf(sucBean, index)

                    }
                   break
                }
            }

        },{
            // Any exception from the background block is shown as a toast.
            e -> toast(e.message.toString())
        })
    }
}

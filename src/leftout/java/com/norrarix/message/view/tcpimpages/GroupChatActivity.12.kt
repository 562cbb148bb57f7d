package com.norrarix.message.view.tcpimpages

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.ChatQuoteTypeContentManager
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.request.CommonResult
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.message.record.RecordListener
import com.norrarix.message.view.tcpimpages.imadapter.TcpGroupMessageAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import timber.log.Timber

@Route(path = "/message/GroupChatMessageActivity")
class GroupChatActivity : MyUseBaseActivity(),
    TcpGroupMessageAdapter.SendFailed,
    TcpGroupMessageAdapter.OnClickListener,
    TcpGroupMessageAdapter.OnLongClickListenter,
    RecordListener {

    companion object

    private val placeHolder:Message = Message(0L)
    var historyMsg = HistoryMsgBean()

    private var groupCallData: JSONObject?=null

    @Autowired(name = "/vc/service")
    @JvmField var vcService:RouteServiceProvider?=null

    private lateinit var msgList:ArrayList<Message>
    @Autowired @JvmField var targetName:String?=null

    private var targetLogo:String?=null

    var targetId:String?=null
    private var callType=0

    private val msgLayoutManager = LinearLayoutManager(this)

    private fun joinGroupCall(){
        if (null != groupCallData){
            val bundle = Bundle()
            bundle.putString("meetingId",groupCallData?.optString("id"))
            bundle.putString("userId",getUserId())
            vcService?.service("joinGroupCall",bundle){
                showLog("加入群通话返回结果 >>>[$it]<<<")
                // A blank reply from the service counts as failure.
                if (it.isBlank()){
                    toastShort("进入通话失败")
                }else{
                    val bean = GsonUtil.gson.fromJson(it,CommonResult::class.java)
                    if (bean != null){
                        // Only errorCode 1 is treated as success; any other code shows the error
                        // toast.
                        if (bean.errorCode==1){
                            try {
                                // success is re-serialized with Gson so appid and sig can be read
                                // with JSONObject; optInt yields 0 when appid is absent.
                                val success = JSONObject(GsonUtil.toJson(bean.success))
                                val appid = success.optInt("appid")
                                val sig = success.optString("sig")
                                enterRoom(
                                    targetId,
                                    groupCallData!!.optString("id"),
                                    groupCallData!!.optInt("roomId"),
                                    appid, sig
                                )
                            } catch (e: Exception) {
                                toastShort("进入通话失败")
                            }
                        }else{
                            toastShort("进入通话异常")
                        }
                    }else{
                        toastShort("进入通话失败")
                    }
                }
            }
        }else{
            // With no call data there is nothing to join, so the call tip is hidden instead.
            hideGroupCallTip()
        }
    }

    private fun enterRoom(groupId:String?,meetingId:String,roomId:Int,appid:Int,sig:String?){
        val bundle = Bundle()
        // 1 语音 2视频
        bundle.putInt("callType",callType)
        bundle.putString("meetingId",meetingId)
        bundle.putString("groupId",groupId)
        bundle.putInt("roomId",roomId)
        bundle.putInt("appid",appid)
        bundle.putString("sig",sig)
        bundle.putString("groupName",targetName)
        bundle.putString("groupLogo",targetLogo)
        vcService?.openPageWithResult(this,
            "enterRoom",
            bundle) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the session for targetId as no longer open once the page is destroyed.
        ImService.dealSessionIsOpeningTagSet(targetId,false)
    }

    private fun mscrollTo(index : Int){
        // Offset 0 aligns the item with the top edge of the list.
        msgLayoutManager.scrollToPositionWithOffset(index,0)
    }

    /**
     * refreshing and loadingFinished start false; msgId "0" is the default scroll target.
     */
    class HistoryMsgBean(var refreshing: Boolean = false,var loadingFinished:Boolean = false,var msgId : String ="0")

    private fun showHistoryMsgList(){
        Observable.create<MutableList<Message>> {
            val nextList = getMessageFromDb()
            nextList.reverse()
            it.onNext(nextList)
        }.compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { lastMsgList ->
                val needNetCount = Ref.IntRef().apply { element=0 }

                // Only messages that need a thumbnail fetched affect what this emits: each
                // download callback counts needNetCount down, and the list goes downstream only
                // when the count reaches exactly zero.
                Observable.create<MutableList<Message>> { it2 ->
                    lastMsgList.forEach { msg->
                        // 3: image, 23: quote, 5: video; download the thumbnail when it is missing locally
                        if(msg.msgType == 3 && !DealFileUtil.checkLocalFileIsExist(msg.localUrl)
                            || msg.msgType == 23 && !ChatQuoteTypeContentManager.existThumbUrl(msg)
                            || msg.msgType == 5 && !DealFileUtil.checkLocalFileIsExist(msg.videoImagePath)){

                            // For type 23 these fields come from the quote helper; if it throws
                            // they stay empty and the download is still requested with empty
                            // values.
                            var fileName = ""
                            var fileFolder = ""
                            var fileId = ""
                            when(msg.msgType){
                                3 ->{
                                    fileName = "${msg.msgId}.png"
                                    fileFolder = "image_cache_folder"
                                    fileId = msg.fileId
                                }
                                5 ->{
                                    fileName = "${msg.msgId}.png"
                                    fileFolder = "video_shot_screen_folder"
                                    fileId = msg.videoImageId
                                }
                                23 -> {
                                    try {
                                        fileName = ""
                                        Timber.i("循环下载")
                                        val roamPictureMessage=ChatQuoteTypeContentManager.offlineQuoteTypeDownloadThumb(msg)
                                        fileFolder=roamPictureMessage.fileFolder
                                        fileName=roamPictureMessage.fileName
                                        fileId=roamPictureMessage.fileId
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                16,17 -> {
                                    try {
                                        fileName = ""
                                        val roamPictureMessage=ChatQuoteTypeContentManager.offlineAtQuoteDownloadThumb(msg)
                                        fileFolder=roamPictureMessage.fileFolder
                                        fileName=roamPictureMessage.fileName
                                        fileId=roamPictureMessage.fileId
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            UpLoadFileUtil.upFileUtilInstance?.downLoadFile(this@GroupChatActivity,fileId,fileFolder,fileName,{
                                toastShort("下载失败")
                                needNetCount.element -= 1
                                if(needNetCount.element == 0) {
                                    it2.onNext(lastMsgList.toMutableList())
                                }
                            },{
                                // In this callback a type 3 message loses its image URL and local
                                // path; types 5 and 23 lose the video thumbnail path, file name
                                // and size instead.
                                if (msg.msgType == 3){
                                    msg.imgUrl = ""
                                    msg.localUrl = ""
                                }else{
                                    msg.videoImagePath = ""
                                    msg.fileName = ""
                                    msg.fileSize = 0L
                                }
                                needNetCount.element -= 1
                                if(needNetCount.element == 0) {
                                    it2.onNext(lastMsgList.toMutableList())
                                }
                            },{
                            })
                        }
                    }
                }.compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe ({
                        // The list is cleared before the empty check, so an empty result leaves
                        // msgList empty with no adapter refresh.
                        msgList.clear()
                        if (!it.isNullOrEmpty()){
                            //添加历史记录
                            it.reverse()
                            this.msgList.addAll(it)
                            //添加一个占位消息
                            this.msgList.add(placeHolder)
                            refreshAdapter()
                            // The match is by msgId against historyMsg, whose default is "0"; with
                            // no match, indexOf returns -1.
                            val message = this.msgList.firstOrNull { d-> d.msgId==historyMsg.msgId }
                            mscrollTo(this.msgList.indexOf(message))
                        }
                    }){
                    }
            }
    }

    fun getCallTypeName(type: Int): String {
        // Any value other than 1 is named as video.
        return if (type == 1) "语音" else "视频"
    }

    override fun onCancel() {
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

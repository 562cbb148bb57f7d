/*
 * Exposes IM actions to other modules as a routed service, choosing the work by a path string.
 * openPage runs actions that answer nothing: long connection, login and logout, TBS setup,
 * dropping the Retrofit clients, and handing an image message to the contact picker.
 * openPageWithResult and service run work that answers through a String callback: sharing an image
 * or cloud document to friends, listing a chat's image messages as JSON, and sending text or file
 * messages. The only shared state is the Context stored by init. Login needs it, and the send
 * paths fall back to the application context while it is null. Unknown paths are ignored.
 */
package com.dalvirix.library.im

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.FriendBean
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.imtcp.helper.SendFileMsgUtil
import com.dalvirix.library.im.imtcp.imservice.translatorhelper.TranslatorHelper
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.netutil.imclientutil.ImOffLineRetrofitClient
import com.dalvirix.library.im.netutil.imclientutil.ImRetrofitClient
import com.dalvirix.library.im.util.FriendCacheHolder
import com.norrarix.common.FileThumbUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.ImageMsgBean
import com.norrarix.ddbeslibrary.bean.ImageMsgParseBean
import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.GsonUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import java.io.File

/**
 * The path is the key other modules use to look this service up through ARouter.
 */
@Route(path = "/lib_im/service/im")
class ImServiceProviderImpl : ImServiceProvider {

    /**
     * Stays null until init runs. Until then imLogin does nothing, and the send and share paths
     * use BaseApplication's context instead.
     */
    private var context: Context? = null

    /**
     * Delegates to the body declared in ImServiceProvider, so logging stays defined in one place.
     */
    override fun showLog(msg: String) = super.showLog(msg)

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Each case reads only its own Bundle keys. String keys default to "" when missing, and the
     * else branch makes unknown paths a no-op.
     */
    override fun openPage(path: String, params: Bundle) {
        showLog("--->>>im相关注解服务调用---->>>$path")

        when (path) {
            "imInit" -> ImService.initLongConnect()
            "imLogin" -> {
                // A missing token is sent as "". Login is skipped entirely if init has not yet
                // supplied a context.
                val token = params.getString("imLoginToken", "")
                context?.let { ImService.doLogin(it, token) }
            }
            "imLogout" -> ImService.doLogout()
            "initTBS" -> ImService.initTBS()
            "clearRetrofitClient" -> {
                // Both the online and the offline client singletons have their Retrofit instance
                // cleared; one without the other would leave a stale instance behind.
                ImRetrofitClient.single_intance.setMRetrofit(null)
                ImOffLineRetrofitClient.single_intance.setMRetrofit(null)
            }
            "transImageMsg" ->{
                // Builds an unsent message only to hand it to the picker page. Just the local URL,
                // size, type and time are filled here.
                val msg = Message()

                val imageUrl = params.getString("url", "")
                // Bundle.getFloat returns 0f for a missing key, so an absent size becomes width
                // and height 0.
                val imageW = params.getFloat("width")
                val imageH = params.getFloat("height")

                // A missing or blank URL makes the whole action a no-op, and no page opens.
                if(!imageUrl.isNullOrBlank()){
                    msg.localUrl = imageUrl
                    msg.imgWidth = imageW
                    msg.imgHeight = imageH

                    // Type 3 is the image type, the same value shareImage uses.
                    msg.msgType = 3
                    msg.sendTime = System.currentTimeMillis()

                    // The picker gets the message as a Serializable extra under "ddMessage",
                    // together with type "transMsg"; nothing is sent from here.
                    ARouter.getInstance().build("/addressbook/PersonSearchSelectList2").withString("type", "transMsg").withSerializable("ddMessage", msg).navigation()
                }

            }
            else -> {}
        }
    }

    /**
     * Unlike openPage, these cases may answer through result. previewFile, reportShareToFriend and
     * selectFile never call it, so callers of those paths get no answer.
     */
    override fun openPageWithResult(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: (String) -> Unit
    ) {

        showLog("--->>>im相关注解服务调用---->>>$path")

        when (path) {
            "shareImageToFriend" -> shareImageToFriend(params, result)
            "cloudDocShareToFriend" -> cloudDocShareToFriend(activity,params, result)
            "getImageMsgList" -> findImageMsgList(activity,params, result)
            "previewFile" -> {
                // The value under "fileShowName" is passed as the web URL argument of the preview.
                val localFileSavePath = params.getString("fileLocalPath", "")
                val fileTrueName = params.getString("fileTrueName", "")
                val webUrl = params.getString("fileShowName", "")
                ImService.previewLoacalFile(activity,localFileSavePath, fileTrueName, webUrl)
            }
            "reportShareToFriend" -> shareReportToFriend(activity,params)
            // the caller's onActivityResult reads the picker's answer (9001) or the system chooser's (9002)
            "selectFile" -> DealFileUtil.chooseFiles(activity, 20002, 9001)
            else -> {}
        }
    }

    /**
     * getString with a "" default never yields null, so the !! calls hold. The "list" entry,
     * however, must be present as a Serializable ArrayList of OutMsgPersonBean, or the cast
     * throws.
     */
    private fun shareReportToFriend(activity: FragmentActivity,params: Bundle){
        val uid = params.getString("userId","")!!
        val content = params.getString("reportContent","")!!
        val title = params.getString("shareTitle","")!!
        val reportId = params.getString("reportIdValue","")!!
        val sessions = params.getSerializable("list") as ArrayList<OutMsgPersonBean>
        val companyId = params.getString("companyId","")!!

        TranslatorHelper.sendWorkShareMsgToFriend(activity, uid,content,title,reportId,sessions,companyId)
    }

    /**
     * Loads one chat's image messages on the IO scheduler and answers on the main thread with a
     * JSON array of ImageMsgBean. The answer is "" when either id is blank, the query finds
     * nothing, or the query throws.
     */
    private fun findImageMsgList(activity: FragmentActivity,params: Bundle,result: (String) -> Unit){
        val userId = params.getString("userId","")
        val chatId = params.getString("targetId","")

        if(!userId.isNullOrBlank() && !chatId.isNullOrBlank()){
            Observable.create<MutableList<Message>> {
                try {
                    val messageList = MessageDaoOpe.getInstance().queryImgMessageListByUid_ChatId(activity,userId,chatId)

                    if (!messageList.isNullOrEmpty()) {
                        val allList = messageList.toMutableList()
                        Logger.i("---执行---数据库查询图片消息--", "--size--" + allList.size)
                        // Reverses the order the DAO returned the messages in, before they are
                        // converted and serialized.
                        allList.reverse()

                        it.onNext(allList)
                    } else {
                        // An empty result goes through onError just like a failure, so the caller
                        // gets "" in both cases.
                        it.onError(Throwable("0"))
                    }
                } catch (e: Exception) {
                    it.onError(Throwable("0"))
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<MutableList<Message>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: MutableList<Message>) {
                        val resultList  = arrayListOf<ImageMsgBean>()

                        // Each message gives one ImageMsgBean in the same order, via an
                        // ImageMsgParseBean that carries the size as text.
                        t.indices.forEach { pos ->

                            val originImg = t[pos].extendOne

                            // Width and height go in through Float.toString. For example, 720f
                            // becomes "720.0".
                            val images = ImageMsgParseBean(
                                t[pos].imgWidth.toString(),
                                t[pos].imgHeight.toString(),
                                t[pos].localUrl,
                                t[pos].msgId,
                                t[pos].appChatId
                            )
                            images.field = t[pos].fileId
                            images.isOrigin = FileThumbUtil.isOriginImg(originImg)

                            // Cuts each size at its first dot before toInt, so "720.0" gives 720
                            // and "1080.5" gives 1080. A string without a dot is parsed whole.
                            val itemBean =  ImageMsgBean(
                                if (images.w.contains(".")) images.w.substring(
                                    0, images.w.indexOf(".")
                                ).toInt() else images.w.toInt(),
                                if (images.h.contains(".")) images.h.substring(
                                    0,
                                    images.h.indexOf(".")
                                ).toInt() else images.h.toInt(),
                                images.url,
                                t[pos].cmdId,
                                images.messageId?:""
                            )
                            itemBean.filedId = images.field
                            // The original-image flag is derived from extendOne for both the parse
                            // bean and the item bean.
                            itemBean.isOrigin = FileThumbUtil.isOriginImg(originImg)

                            resultList.add(itemBean)
                        }

                        // Serializes the whole list once, after every message is converted, so the
                        // caller gets a single answer.
                        result.invoke(GsonUtil.toJson(resultList))
                    }

                    override fun onError(e: Throwable) {
                        // Any error, including the empty-result case, reaches the caller as "".
                        result.invoke("")
                    }
                })
        }else{
            result.invoke("")
        }
    }

    /**
     * Shares a cloud document, described by JSON under "data", to the chat ids in "userIdList". It
     * needs a non-blank userId, a non-empty list, and a data string that starts with "{" and ends
     * with "}". Otherwise it reports "分享失败" (share failed).
     */
    private fun cloudDocShareToFriend(
        activity: FragmentActivity,
        params: Bundle,
        result: (String) -> Unit
    ) {
        val userId = params.getString("userId")
        val sessionIds: ArrayList<String> = params.getStringArrayList("userIdList") ?: arrayListOf()
        val shareParams = params.getString("data","")

        if (!userId.isNullOrBlank() && sessionIds.isNotEmpty() && !shareParams.isNullOrBlank()) {
            if (shareParams.startsWith("{") && shareParams.endsWith("}")) {
                val shareJson = JSONObject(shareParams)

                // Collects targets from both lookups below; the same list is passed to every send
                // call.
                var resultList = arrayListOf<OutMsgPersonBean>()

                // Targets that already have a local session are collected first
                val panSessionList = SessionDaoOpe.getInstance().querySessionByUid_AppChatIdList(
                    activity,
                    userId,
                    sessionIds
                )
                if (!panSessionList.isNullOrEmpty()) {
                    panSessionList.forEach { item ->
                        resultList.add(
                            OutMsgPersonBean(
                                item.appChatId,
                                true,
                                item.name,
                                item.headerUrl,
                                item.sessionType,
                                item.sessionId
                            )
                        )
                        // Sends only once every requested id has a local session. For example,
                        // with 3 ids and 3 sessions found, the send fires after the third. If only
                        // 2 are found, nothing is sent here and the third id goes to the friend
                        // cache.
                        if (resultList.size == sessionIds.size) {
                            TranslatorHelper.sendPanShareMsgToFriend(
                                activity,
                                userId,
                                shareJson.optString("textarea") ?: "",
                                shareJson.optString("fileType") ?: "",
                                shareJson.optString("fileName") ?: "",
                                resultList,
                                shareJson.optString("link") ?: "",
                                shareJson.optString("password") ?: ""
                            ) {
                                reportResult(result)
                            }
                        }
                    }
                }

                // removeAll edits sessionIds in place, leaving only the ids without a local
                // session, so the friend lookup gets just those.
                sessionIds.removeAll { uid ->
                    panSessionList?.map { it.appChatId }?.contains(
                        uid
                    ) == true
                }

                // The remaining targets are resolved through the friend cache
                if (sessionIds.size > 0) {
                    // userIndex counts friends whose session is known, whether cached or fetched,
                    // and the send fires when it reaches the number of loaded friends. For
                    // example, with 2 friends where the first is cached and the second is fetched,
                    // the count reaches 2 inside the fetch callback and the send happens there.
                    // resultList then also holds any entries from the session step.
                    FriendCacheHolder.loadFriendByIds(activity, sessionIds, { chatIds: List<FriendBean> ->

                        var userIndex = 0
                        for (user in chatIds) {
                            val chatId = user.userId

                            val session = UserHolder.getSessionIdByChatId(chatId)
                            if (!session.isNullOrBlank()) {

                                resultList.add(
                                    OutMsgPersonBean(
                                        user.userId,
                                        true,
                                        if (user.remark != null && user.remark.isNotBlank()) user.remark else user.name,
                                        user.avatar,
                                        1,
                                        session
                                    )
                                )
                                userIndex++

                                if (userIndex == chatIds.size) {
                                    TranslatorHelper.sendPanShareMsgToFriend(
                                        activity,
                                        userId,
                                        shareJson.optString("textarea") ?: "",
                                        shareJson.optString("fileType") ?: "",
                                        shareJson.optString("fileName") ?: "",
                                        resultList,
                                        shareJson.optString("link") ?: "",
                                        shareJson.optString("password") ?: ""
                                    ) {
                                        reportResult(result)
                                    }
                                }
                            } else {
                                // With no cached session, one is fetched for the chat id. Its
                                // callback adds the entry and advances the same counter.
                                ImNetUtil.getImSessionId(chatId) { sessionId: String ->

                                    resultList.add(
                                        OutMsgPersonBean(
                                            user.userId,
                                            true,
                                            if (user.remark != null && user.remark.isNotBlank()) user.remark else user.name,
                                            user.avatar,
                                            1,
                                            sessionId
                                        )
                                    )

                                    userIndex++

                                    if (userIndex == chatIds.size) {
                                        TranslatorHelper.sendPanShareMsgToFriend(
                                            activity,
                                            userId,
                                            shareJson.optString("textarea") ?: "",
                                            shareJson.optString("fileType") ?: "",
                                            shareJson.optString("fileName") ?: "",
                                            resultList,
                                            shareJson.optString("link") ?: "",
                                            shareJson.optString("password") ?: ""
                                        ) {
                                            reportResult(result)
                                        }
                                    }
                                }
                            }
                        }
                    }) {
                        // The trailing lambda is loadFriendByIds' failure path, and it reports the
                        // failure text.
                        reportResult(result, "分享失败")
                    }
                }
            } else {
                reportResult(result, "分享失败")
            }
        } else {
            reportResult(result, "分享失败")
        }
    }

    /**
     * Success and failure share one callback; only the text differs, and "分享成功" (share succeeded)
     * is the default.
     */
    private fun reportResult(function: (String) -> Unit, msg: String = "分享成功") {
        function.invoke(msg)
    }

    /**
     * A blank or missing targetId returns without ever calling result.
     */
    private fun shareImageToFriend(params: Bundle, result: (String) -> Unit) {
        val userId = params.getString("targetId", "")
        if (!userId.isNullOrBlank()) {
            // canSendMsg answers with a status string. Only "canSend" continues, and any other
            // string is passed straight to the caller as the result.
            CanSendMsgUtil.canSendMsg(userId, {
                when (it) {
                    "canSend" -> {
                        val sessionId = UserHolder.getSessionIdByChatId(userId)
                        // A blank cached session is asked for first; the image goes once it is known.
                        if (sessionId.isNullOrBlank()) {
                            ImNetUtil.getImSessionId(userId) { shareImage(params, userId, it, result) }
                        } else {
                            shareImage(params, userId, sessionId, result)
                        }
                    }
                    else -> result.invoke(it)
                }
            }) {
                // The trailing lambda is the failure path of the check, and it answers "分享失败，请重试"
                // (share failed, please retry).
                result.invoke("分享失败，请重试")
            }
        }
    }

    /**
     * Uploads the picture at "url" and sends it into the 1:1 session, as TranslatorHelper forwards an
     * image (type 3); the caller hears "分享成功" once it is handed over, or the failure text.
     */
    private fun shareImage(params: Bundle, userId: String, sessionId: String, result: (String) -> Unit) {
        // Falls back to the application context when init has not run.
        val ctx = context ?: BaseApplication.getNorraRixContext()
        // If getUpFileUtilInstance returns null, the safe call skips the upload and result is
        // never called. A missing "url" becomes File("").
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(ctx, File(params.getString("url", "")), { up ->
            val image = Message().apply {
                msgType = 3
                fileId = up.fileId
                localUrl = up.localUrl
                imgWidth = up.imgWidth
                imgHeight = up.imgHeight
            }
            // The friend may be absent from the cache, in which case name and icon go as "".
            val friend = FriendCacheHolder.getFriend(userId)
            TranslatorHelper.translateMsgToChat(ctx, image,
                arrayListOf(OutMsgPersonBean(userId, true, friend?.userName ?: "", friend?.userIcon ?: "", 1, sessionId)))
            reportResult(result)
        }, { reportResult(result, "分享失败，请重试") }, { _, _ -> })
    }

    /**
     * Does nothing, so result is never invoked on this path.
     */
    override fun openPageWithResult1(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {

    }

    /**
     * Sends a text or file message to a single chat and passes the helper's answer to result, with
     * null mapped to "". Unknown paths do nothing and never answer.
     */
    override fun service(path: String, params: Bundle, result: (String) -> Unit) {

        when (path) {
            "sendTextMsg" -> {
                // The sender id falls back to the logged-in user's id, and to "" if that is null
                // as well.
                val userId = params.getString("userId", UserHolder.getUserId() ?: "")!!

                // "userInfo" must be present as a UserInfo or the cast throws. Its id, name and
                // icon are passed along with userId.
                val userInfo = params.getSerializable("userInfo") as UserInfo
                val msg = params.getString("content")

                // Blank or missing content sends nothing, and result is not called.
                if(!msg.isNullOrBlank()){
                    SendFileMsgUtil().sendTextMsgToSingle(this.context?: BaseApplication.getNorraRixContext(), msg,userId,userInfo.userId,userInfo.userName,userInfo.userIcon) { result(it ?: "") }
                }
            }
            "sendFileMsg" ->{
                val userId = params.getString("userId", UserHolder.getUserId() ?: "")!!

                val userInfo = params.getSerializable("userInfo") as UserInfo
                // fileId defaults to "" and fileSize to 0. Unlike the text branch, nothing here
                // checks them before sending.
                val fileId = params.getString("fileId", "")
                val fileName  = params.getString("fileName","")!!
                val fileSize = params.getLong("fileSize",0)

                // Only id, name and size are filled into the result bean; any other fields keep
                // their defaults.
                val uploadedFile = UpFileResultBean(fileId, fileName = fileName, fileSize = fileSize)

                SendFileMsgUtil().sendFileMsgToSingle(
                    this.context?: BaseApplication.getNorraRixContext(),
                    uploadedFile,
                    userId,
                    userInfo.userId, userInfo.userName, userInfo.userIcon) { result(it ?: "") }
            }
        }


    }

}

/*
 * Wraps the WeChat Open SDK to register the app, request WeChat authorization login, and share
 * text, images, files, links and mini-program cards. One of the two initApi variants or
 * initApiWithLogin must run before anything else. Each creates the IWXAPI stored in api and keeps
 * the context that the file-sharing methods read, and a send before that throws because api is
 * lateinit. The variants that listen for WeChat's registration broadcast keep the receiver with
 * the context it was registered on, and they release any earlier receiver first. Every share
 * builds a WXMediaMessage, wraps it in a SendMessageToWX.Req with a typed transaction and hands it
 * to api.sendReq, while distoryApi unregisters the app and drops the receiver and context.
 */
package com.norrarix.common.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.norrarix.ddbeslibrary.base.MiniProgramBean
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.JavaUtils
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.WxBitmapUtil
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

class WechatHelper {
    /**
     * Set by every init call and cleared by distoryApi. sharePicToWX returns quietly while it is
     * null, but shareFileToWx requires it to be non-null.
     */
    private var context: Context? = null
    lateinit var api: IWXAPI
    /**
     * Kept together with receiverContext so that unregistering uses the same Context the receiver
     * was registered on.
     */
    private var receiver: BroadcastReceiver? = null
    private var receiverContext: Context? = null

    /**
     * Nulls both fields after unregistering, so a second call finds nothing and does nothing.
     */
    private fun releaseReceiver() {
        receiver?.let { receiverContext?.unregisterReceiver(it) }
        receiver = null
        receiverContext = null
    }

    private fun showLog(msg: String) {
        LogUtil.showLog(msg, "wx___")
    }

    /**
     * When WeChat is installed, it registers the app, swaps in a receiver that only logs the
     * registration broadcast, and calls onResult synchronously. Without WeChat it shows a toast
     * and never calls onResult.
     */
    fun initApi(
        context: Context,
        onResult: () -> Unit
    ) {
        showLog("初始化微信sdk")
        this.context = context
        val api =
            WXAPIFactory.createWXAPI(context, APP_ID_WX, true)
        this.api = api
        if (CommonUtils.isHaveWeChat(context)) {
            showLog("注册到微信")
            api.registerApp(APP_ID_WX)

            // Drops the receiver from an earlier init, so repeated init calls do not leave several
            // receivers registered.
            releaseReceiver()
            val logReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    showLog("微信广播监听完成，开始注册App到微信 ${intent?.action}")
                }
            }
            receiver = logReceiver
            receiverContext = context
            context.registerReceiver(logReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER"))
            showLog("注册微信后，回调后续操作")
            onResult()
        } else {
            showLog("请先安装微信")
            ToastUtil.show(context, "请先安装微信")
        }
    }

    /**
     * 初始化后的结果：已安装微信时 onSuccess，未安装时 onInstallFailure。
     */
    interface OnShareCallback {
        fun onSuccess()

        /**
         * Called when registerApp returns false.
         */
        fun onFailure(msg: String)

        fun onInstallFailure(msg: String)
    }

    /**
     * Reports the registerApp result through onSuccess or onFailure and registers no broadcast
     * receiver, so a receiver left by an earlier init stays registered.
     */
    fun initApi(context: Context, callback: OnShareCallback) {
        showLog("初始化微信sdk")
        this.context = context
        val api = WXAPIFactory.createWXAPI(context, APP_ID_WX, true)
        this.api = api
        if (CommonUtils.isHaveWeChat(context)) {
            if (api.registerApp(APP_ID_WX)) {
                callback.onSuccess()
            } else {
                callback.onFailure("注册到微信失败")
            }
        } else {
            showLog("请先安装微信")
            callback.onInstallFailure("请先安装微信")
        }
    }

    /**
     * 微信登录前的初始化：注册到微信，并在微信发出注册广播时再注册一次（LoginReceiver），
     * 已安装微信时 onResult，否则提示后 onFail。
     */
    fun initApiWithLogin(context: Context, onResult: () -> Unit, onFail: () -> Unit) {
        showLog("初始化微信sdk（登录）")
        this.context = context
        val api = WXAPIFactory.createWXAPI(context, APP_ID_WX, true)
        this.api = api
        if (CommonUtils.isHaveWeChat(context)) {
            api.registerApp(APP_ID_WX)
            releaseReceiver()
            // As an inner class, LoginReceiver reads this helper's api when it registers again.
            val loginReceiver = LoginReceiver()
            receiver = loginReceiver
            receiverContext = context
            context.registerReceiver(
                loginReceiver,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER")
            )
            // Runs right away, without waiting for the registration broadcast to arrive.
            onResult()
        } else {
            ToastUtil.show(context, "请先安装微信")
            onFail()
        }
    }

    /** 拉起微信授权登录，结果由微信回调页发回 */
    fun tryLogin() {
        // Requires an earlier init call. The scope requests user info, and the fixed state value
        // comes back with the authorization response so the callback can match it.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        api.sendReq(req)
    }

    /** 用完后与微信解除注册 */
    fun distoryApi() {
        // Lets distoryApi run even when no init call ever created api.
        if (::api.isInitialized) {
            api.unregisterApp()
            api.detach()
        }
        releaseReceiver()
        context = null
    }

    /** 把图片文件作为图片消息分享到微信，title 为消息标题、fileName 为描述 */
    fun sharePicToWX(file: File, fileName: String, title: String, scene: Int = 0) {
        // With no context from an init call, the share is skipped without any message.
        val ctx = context ?: return
        // When the installed WeChat reaches the checkVersionValid threshold, it passes a content
        // URI from this app's FileProvider authority and grants WeChat's package read access.
        // Older builds get the plain absolute path.
        val path = if (checkVersionValid(ctx)) {
            val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileProvider", file)
            ctx.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri.toString()
        } else {
            file.absolutePath
        }
        try {
            val imgObj = WXImageObject()
            imgObj.imagePath = path
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj
            msg.title = title
            msg.description = fileName
            // An inSampleSize of 8 decodes at one eighth of the width and height, so a 4000x3000
            // photo becomes a 500x375 thumbnail. If decoding returns null, thumbData stays unset.
            val options = BitmapFactory.Options().apply { inSampleSize = 8 }
            BitmapFactory.decodeFile(file.absolutePath, options)?.let {
                msg.thumbData = JavaUtils.bmpToByteArray(it, true)
            }
            val req = SendMessageToWX.Req()
            req.transaction = WxBitmapUtil.buildTransaction("img")
            req.message = msg
            req.scene = scene
            api.sendReq(req)
        } catch (e: Exception) {
            showLog("分享图片失败 ${e.message}")
        }
    }

    //检查微信版本是否支持通过FileProvider分享
    private fun checkVersionValid(context: Context): Boolean {
        // Reads api.wxAppSupportAPI, so api must already be initialised. It compares the level
        // WeChat reports against a fixed threshold.
        return api.wxAppSupportAPI >= 0x27000D00
    }

    /**
     * Chooses the URI the same way as sharePicToWX but dereferences context with !!. The thumbnail
     * is decoded at full size from the drawable resource fileIcon, and the title and description
     * both show the file name.
     */
    fun shareFileToWx(file: File, fileIcon: Int, scene: Int = 0) {
        //微信版本支持时，URI 需要经过 FileProvider 转化
        val uri = if (checkVersionValid(context!!)) {
            val uri = FileProvider.getUriForFile(
                context!!,
                context!!.packageName + ".fileProvider",
                file
            )
            //授权给微信访问路径
            context!!.grantUriPermission(
                "com.tencent.mm", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            uri.toString()
        } else {
            file.absolutePath
        }
        try {
            val fileData = WXFileObject(uri)
            val msg = WXMediaMessage()
            msg.mediaObject = fileData
            //发送文件给朋友会显示标题和描述
            msg.title = file.name
            msg.description = file.name

            val bitmap = BitmapFactory.decodeResource(context!!.resources, fileIcon)
            msg.thumbData = JavaUtils.bmpToByteArray(bitmap, true)

            val req = SendMessageToWX.Req()
            req.transaction = WxBitmapUtil.buildTransaction("file")
            req.message = msg
            req.scene = scene
            //调用api接口发送数据到微信
            api.sendReq(req)
        } catch (e: Exception) {
            showLog("分享文件失败 ${e.message}")
        }


    }

    //分享文字
    fun sendTextToWx(content: String, desc: String, scene: Int = 0) {
        showLog("分享文字到微信 $content")
        //初始化一个WXTextObject对象
        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        val textObj = WXTextObject()
        textObj.text = content
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = desc
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = WxBitmapUtil.buildTransaction("text")
        req.message = msg
        //0.分享到会话 1.分享到朋友圈 2.分享到收藏
        req.scene = scene
        //调用api接口发送数据到微信
        api.sendReq(req)
    }

    /**
     * Only scenes 0, 1 and 3 send anything. Scenes 1 and 3 also need WeChat's reported API level
     * to reach their own thresholds. Any other scene, or a level below the threshold, returns
     * without sending and leaves icon unrecycled. Whenever a request is built, icon is recycled
     * first, so the caller must not draw or reuse it afterwards.
     */
    fun sendImgToWx(icon: Bitmap, scene: Int = 0) {
        showLog("分享图片到微信")
        if (scene == 0) {
            val imageObject = WXImageObject(icon)
            //用WXImageObject 对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject
            //设置图片的缩略图。
            val thumbBmp = Bitmap.createScaledBitmap(icon, 150, 150, true)
            msg.thumbData = JavaUtils.bmpToByteArray(thumbBmp, true) //设置缩略图

            icon.recycle()


            //构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = WxBitmapUtil.buildTransaction("img")
            req.message = msg
            //0.分享到会话 1.分享到朋友圈 2.分享到收藏
            req.scene = scene
            //调用api接口发送数据到微信
            api.sendReq(req)
        } else if (scene == 1) {
            //朋友圈
            if (api.wxAppSupportAPI >= 0x21020001) {
                val imageObject = WXImageObject(icon)
                //用WXImageObject 对象初始化一个WXMediaMessage对象
                val msg = WXMediaMessage()
                msg.mediaObject = imageObject
                //设置图片的缩略图。
                val thumbBmp = Bitmap.createScaledBitmap(icon, 150, 150, true)
                msg.thumbData = JavaUtils.bmpToByteArray(thumbBmp, true) //设置缩略图

                icon.recycle()


                //构造一个Req
                val req = SendMessageToWX.Req()
                req.transaction = WxBitmapUtil.buildTransaction("img")
                req.message = msg
                //0.分享到会话 1.分享到朋友圈 2.分享到收藏
                req.scene = scene
                //调用api接口发送数据到微信
                api.sendReq(req)
            }
        } else if (scene == 3) {
            // This threshold differs from the one for scene 1. Below it, nothing is sent.
            if (api.wxAppSupportAPI >= 0x22000001) {
                val imageObject = WXImageObject(icon)
                //用WXImageObject 对象初始化一个WXMediaMessage对象
                val msg = WXMediaMessage()
                msg.mediaObject = imageObject
                //设置图片的缩略图。
                val thumbBmp = Bitmap.createScaledBitmap(icon, 150, 150, true)
                msg.thumbData = JavaUtils.bmpToByteArray(thumbBmp, true) //设置缩略图

                icon.recycle()


                //构造一个Req
                val req = SendMessageToWX.Req()
                req.transaction = WxBitmapUtil.buildTransaction("img")
                req.message = msg
                //0.分享到会话 1.分享到朋友圈 2.分享到收藏
                req.scene = scene
                //调用api接口发送数据到微信
                api.sendReq(req)
            }
        }
    }

    /**
     * Always sends to a chat session, because there is no scene parameter. The cover image is
     * base64 data in hdImageData, decoded by JavaUtils into thumbnail bytes.
     */
    fun sendMiniProgramToWx(miniBean: MiniProgramBean) {
        // 初始化一个WXMiniProgramObject，填充目标小程序图应用的原始ID
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = miniBean.webpageUrl // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = miniBean.miniProgramType // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = miniBean.userName     // 小程序原始id
        miniProgramObj.path = miniBean.programPath           //小程序页面路径
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = miniBean.title                      // 小程序消息title
        msg.description = miniBean.description               // 小程序消息desc
        msg.thumbData = JavaUtils.base64ToByteArray(miniBean.hdImageData)    // 小程序消息封面图片


        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = WxBitmapUtil.buildTransaction("miniProgram")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession  // 分享到会话
        api.sendReq(req)
    }

    /**
     * 分享链接
     * @param icon ByteArray 缩略图数据
     * @param title String
     * @param desc String
     * @param url String
     * @param scene Int 0.分享到回话 1.分享到朋友圈 2.分享到收藏
     * @see SendMessageToWX.Req.WXSceneSession
     * @see SendMessageToWX.Req.WXSceneTimeline
     * @see SendMessageToWX.Req.WXSceneFavorite
     * @see SendMessageToWX.Req.WXSceneSpecifiedContact 指定联系人
     */
    fun sendLinkToWx(icon: ByteArray, title: String, desc: String, url: String, scene: Int = 0) {
        showLog("分享链接到微信")
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = desc

        // The caller's bytes are used as they are, with no scaling or compression here.
        msg.thumbData = icon

        val req = SendMessageToWX.Req()
        req.transaction = WxBitmapUtil.buildTransaction("webpage")
        req.message = msg
        //0.分享到会话 1.分享到朋友圈 2.分享到收藏
        req.scene = scene
        //调用api接口发送数据到微信
        api.sendReq(req)
    }

    /**
     * Registered by initApiWithLogin for WeChat's app-register broadcast. Each time the broadcast
     * arrives, it calls registerApp again on the helper's current api. It stays registered until a
     * later receiver-registering init or distoryApi releases it.
     */
    inner class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            //收到广播后再注册App到微信
            Loggerr.i(
                "微信登录",
                "===广播中注册到微信=成功，，当前线程=${Thread.currentThread().name}=="
            )
            api.registerApp(APP_ID_WX)
        }
    }

}

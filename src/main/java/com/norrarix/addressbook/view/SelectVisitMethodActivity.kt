/*
 * Lets the user choose how to invite someone into a company: a QR code page, an SMS, a WeChat
 * web-page share, or an in-app member picker. The company name, id and logo come from the
 * launching intent. initLogic then asks SelectVisitViewModel for a short invite link, and its
 * observer stores that link in openUrl and builds the SMS text in content. Clicks reach
 * onNoDoubleClick, which sends an SMS or a WeChat message only after those fields are filled. A
 * separate image path downloads a picture with DownImage, decodes it on a worker thread, and
 * passes it through MyStaticHandler to sendToWeiXin.
 */
package com.norrarix.addressbook.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.addressbook.R
import com.norrarix.addressbook.databinding.ActivitySelectvisitmethodBinding
import com.norrarix.addressbook.viewModel.SelectVisitViewModel
import com.norrarix.common.base.WEB_URL_HOST
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.QrCodeData
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.JavaUtils
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.WxBitmapUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.URL

class SelectVisitMethodActivity : MyUseBindingActivity<ActivitySelectvisitmethodBinding>() {

    /**
     * Created in initWx during initLogic, so sendToWeiXin cannot be used before initLogic has run.
     */
    private lateinit var api: IWXAPI
    private lateinit var viewModel: SelectVisitViewModel
    /**
     * Written by the worker thread in shareImage and read by MyStaticHandler on the handler's
     * thread.
     */
    private var bitmap: Bitmap? = null

    private val contentViewResId = R.layout.activity_selectvisitmethod
    /**
     * Stays empty until the short link arrives, and the SMS button does nothing while it is empty.
     */
    private var content = ""
    private var wxContent = ""
    private var companyName = ""
    private var companyId = ""
    private var companyLogo = ""
    private var openUrl = ""

    /**
     * Public so that MyStaticHandler can match incoming messages against it.
     */
    val msg1 = 0x111
    private val mHandler = MyStaticHandler(WeakReference(this))

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivitySelectvisitmethodBinding {
        return ActivitySelectvisitmethodBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey)
        setPageTitle("选择邀请方式")
        // Each extra is copied only when it is non-blank, so a missing extra leaves the field as
        // "".
        if (intent != null) {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyName"))) {
                companyName = intent.getStringExtra("companyName") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyId"))) {
                companyId = intent.getStringExtra("companyId") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("companyLogo"))) {
                companyLogo = intent.getStringExtra("companyLogo") ?: ""
            }
        }
    }


    override fun initView() {
        viewModel = getModel(SelectVisitViewModel::class.java)
        whiteStatusBarBlackFont()
        // Reads companyName, so it holds whatever initImmersion stored before this point.
        wxContent = "${getUserName()}在担当办公中邀请您加入团队【$companyName】"
    }

    override fun initLogic() {
        super.initLogic()
        initWx()
        binding.qrCodeLayout.setOnClickListener(this)
        binding.clMsgLayout.setOnClickListener(this)
        binding.wxLayout.setOnClickListener(this)
        binding.addOrgLayout.setOnClickListener(this)
        getObservable()
        // The link is requested only for a logged-in user. Otherwise openUrl and content stay
        // empty, and the SMS and WeChat buttons do nothing.
        if (!userId_2.isNullOrBlank() && !getAccessToken().isNullOrBlank()) {
            getLoadingDialog("", true)
            // web host without its scheme
            val apiHost = if (WEB_URL_HOST.contains("https://")) {
                WEB_URL_HOST.replace("https://", "")
            } else {
                WEB_URL_HOST.replace("http://", "")
            }
            // The non-null assertions rest on the blank checks in the condition above.
            viewModel.getMsgShortUrl(
                bindToLifecycle(),
                getAccessToken()!!,
                companyId,
                userId_2!!,
                apiHost
            )
        }
    }

    private fun getObservable() {
        // On success, the raw link is kept for the WeChat share and is also appended to the invite
        // sentence used for SMS.
        viewModel.selectVisitObservable.observe(this) {
            dismissDialog()
            openUrl = it!!
            content =
                "${getUserName()}在担当办公中邀请您加入团队【$companyName】。${it}"
        }
        // On failure, openUrl and content keep their previous values.
        viewModel.selectVisitErrorObservable.observe(this) {
            dismissDialog()
            ToastUtil.show(mContext!!, "发送邀请失败")
        }
    }

    override fun onNoDoubleClick(v: View) {
        when (v) {
            binding.qrCodeLayout -> {
                // The fourth argument prefixes the company id with "o.", so id 42 becomes "o.42".
                val data = QrCodeData(
                    companyLogo,
                    companyName,
                    companyId,
                    "o.${companyId}",
                    "二维码邀请",
                    "使用担当办公扫一扫，快速加入团队",
                    true
                )
                ARouter.getInstance().build("/Personal/OrgQrCodeActivity")
                    .withSerializable("qrCodeData", data)
                    .navigation()
            }
            binding.clMsgLayout -> {
                if (StringUtils.isNotBlankAndEmpty(content)) {
                    sendMsg()
                }
            }
            binding.wxLayout -> {
                if (StringUtils.isNotBlankAndEmpty(openUrl)) {
                    if (StringUtils.isNotBlankAndEmpty("")) {
                        DownImage().execute("")
                    } else {
                        // Shares the link as a web page with the default thumbnail. Scene 0 is the
                        // WeChat SDK's chat-session scene.
                        sendToWeiXin(
                            "担当办公",
                            openUrl,
                            wxContent,
                            WxBitmapUtil.getDefaultImage(mContext!!),
                            0
                        )
                    }
                }
            }
            binding.addOrgLayout -> {
                addOrgMsg()
            }
        }
    }

    private fun addOrgMsg() {
        // Opens the person picker in "addOrgMsg" mode and forwards the same company fields this
        // screen received.
        ARouter.getInstance().build("/addressbook/PersonSearchSelectList2")
            .withString("type", "addOrgMsg")
            .withString("companyName", companyName)
            .withString("companyId", companyId)
            .withString("companyLogo", companyLogo)
            .navigation()
    }

    @SuppressLint("StaticFieldLeak")
    inner class DownImage : AsyncTask<String, Void, String>() {
        private lateinit var shareImgfile: File

        override fun doInBackground(vararg params: String?): String? {
            try {
                val imgUrl = params[0]
                val loadBitmap = BitmapFactory.decodeStream(URL(imgUrl).openStream())
                val shareImagePath = mContext?.externalCacheDir!!.absolutePath
                // The millisecond timestamp prefix gives each share a new name, for example
                // 1700000000000icon_share.jpg.
                val shareImgPath = "${System.currentTimeMillis()}icon_share.jpg"
                shareImgfile = File(shareImagePath, shareImgPath)
                if (shareImgfile.exists()) {
                    shareImgfile.deleteOnExit()
                }
                val fileOutputStream = FileOutputStream(shareImgfile)
                val bos = BufferedOutputStream(fileOutputStream)
                // Quality 10 on the 0–100 scale makes the file very small at the cost of heavy
                // artefacts.
                loadBitmap!!.compress(Bitmap.CompressFormat.JPEG, 10, bos)
                bos.flush()
                bos.close()

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            return shareImgfile.absolutePath
        }

        /**
         * Runs on the main thread. It passes the saved path on to shareImage, or shows an error
         * toast.
         */
        override fun onPostExecute(imageUrl: String) {

            if (StringUtils.isNotBlankAndEmpty(imageUrl)) {
                shareImage(imageUrl)
            } else {
                toastShort("分享有误")
            }
        }
    }

    private fun shareImage(imageUrl: String) {
        // Decodes the file off the main thread and then posts msg1 so that the send happens on the
        // handler's thread. If decoding yields null, nothing is sent.
        Thread(Runnable {
            bitmap = JavaUtils.getimage(imageUrl)
            if (bitmap != null) {
                val message = Message()
                message.what = msg1
                mHandler.sendMessage(message)
            }
        }).start()
    }

    private fun initWx() {
        // The app is registered under the same id the API was created with, before any sendReq
        // call.
        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)
    }

    /**
     * Builds a WeChat web-page message from the title, link and description, then sends it to the
     * scene given in requestCode.
     */
    fun sendToWeiXin(
        title: String,
        openUrl: String,
        description: String,
        icon: Bitmap?,
        requestCode: Int
    ) {
        val wxWebpageObject = WXWebpageObject()
        wxWebpageObject.webpageUrl = openUrl
        var wxMediaMessage = WXMediaMessage(wxWebpageObject)
        wxMediaMessage.title = title
        wxMediaMessage.description = description
        if (icon != null) {
            wxMediaMessage.thumbData = JavaUtils.bmpToByteArray(icon, true)
            // The icon is recycled once its bytes are copied, so the caller's bitmap, including
            // the shared bitmap field, can no longer be drawn.
            icon.recycle()
        }
        val req = SendMessageToWX.Req()
        // Tags the request with a transaction label built from "webpage".
        req.transaction = WxBitmapUtil.buildTransaction("webpage")
        req.message = wxMediaMessage
        req.scene = requestCode
        api.sendReq(req)
    }

    private fun sendMsg() {
        // Only SEND_SMS is requested. If it is granted, sendMsgContent runs; if it is refused, a
        // toast explains the need.
        val permission = arrayOf(
            Manifest.permission.SEND_SMS,
        )
        PermissionUtils.requestPermissionActivity(this, permission, "发送短信",
            { sendMsgContent() },
            {
                ToastUtil.show(mContext!!, "发送短信需要短信权限")
            }
        )
    }

    private fun sendMsgContent() {
        // An empty smsto: URI opens the SMS app with no recipient, and the body is prefilled with
        // content. The user still picks the recipient and sends the message.
        var intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("smsto:")
        )
        intent.putExtra("sms_body", content)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending msg1 so that no share starts after the screen is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun showToolBar(): Boolean {
        return true
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it. Here
     * that is the thread constructing the activity.
     */
    class MyStaticHandler(ref: WeakReference<SelectVisitMethodActivity>) : Handler() {

        /**
         * The reference is resolved once, when the handler is created alongside the activity.
         */
        private val activity: SelectVisitMethodActivity = ref.get()!!

        override fun handleMessage(msg: Message) {
            // Shares only for msg1 and only while a bitmap is present, using scene 0.
            if (msg.what == activity.msg1) {
                if (activity.bitmap != null) {
                    activity.sendToWeiXin(
                        "担当办公", activity.openUrl, activity.wxContent,
                        activity.bitmap, 0
                    )
                }
            }
        }
    }

}

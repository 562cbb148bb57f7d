/*
 * Shows a shareable attendance result card built from intent extras and a background picture, and
 * lets the user save it to the gallery, send it to WeChat, or send it to a chat contact.
 * initImmersion reads the extras, then initView and initLogic fill the card and load the
 * picture-URL list, either from an MMKV cache younger than two days or from
 * AttendanceResultViewModel, whose success observer rewrites that cache. Each save or share action
 * calls showSavePic to switch the layout into a capture state, renders clRootLayout to a bitmap
 * through a deferred main-thread Observable, and calls hideSavePic before using the bitmap.
 * Sending to a contact comes back through onActivityResult with request code 1201, which checks
 * the receiver, resolves a session id and hands off to uploadAndSendToFriend to upload the image,
 * send an IM message and store the message and session locally. Only the latest subscription is
 * kept in disposable, and onDestroy disposes it.
 */
package com.belrizo.work.view.attend

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.dalvirix.library.im.imtcp.helper.CanSendMsgUtil
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.OpenTopCacheHolder
import com.dalvirix.library.im.netutil.ImNetUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.google.gson.reflect.TypeToken
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.common.helper.WechatHelper
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.utils.APP_ID_WX
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.SaveViewToFileUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.flutter.EventFluttertranslateLocalPath
import com.belrizo.work.R
import com.belrizo.work.databinding.ActivityAttendanceShareBinding
import com.belrizo.work.viewModel.AttendanceResultViewModel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registered with ARouter under this path, so other modules open the screen by path string.
 */
@Route(path = "/work/attendanceShareActivity")
class AttendanceResultShareActivity :
    MyUseBindingActivity<ActivityAttendanceShareBinding>(), CustomAdapt {

    override fun getContentViewResId(): Int = R.layout.activity_attendance_share

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAttendanceShareBinding =
        ActivityAttendanceShareBinding.inflate(layoutInflater)

    /**
     * With isBaseOnWidth returning false, AndroidAutoSize scales this screen by treating the
     * screen height as 640dp.
     */
    override fun getSizeInDp(): Float {
        return 640f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    /** 分享朋友圈和好友的实体 */
    private lateinit var api: IWXAPI
    /**
     * Assigned in initView, while getObservable in initLogic reads it, so initView must run before
     * initLogic or the lateinit access throws.
     */
    private lateinit var viewModel: AttendanceResultViewModel
    /**
     * Holds only the most recent capture subscription; each new capture overwrites the reference
     * to the previous one.
     */
    private var disposable: Disposable? = null
    private var attendanceResultText = ""
    private var attendanceResultUrl = ""
    private var attendanceResultTime = ""
    /**
     * Candidate background URLs; filled from the cache, the network or a picked photo, and read by
     * the refresh button.
     */
    private var picList: java.util.ArrayList<String> = arrayListOf()
    private var resultNameText = ""

    override fun showToolBar(): Boolean {
        return false
    }

    /**
     * Extras are copied only when non-blank, so a missing or blank extra keeps the field at "" and
     * initView and initLogic then leave the matching view as laid out.
     */
    override fun initImmersion() {
        intent?.let { intent ->
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("resultContent"))) {
                attendanceResultText = intent.getStringExtra("resultContent")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("resultName"))) {
                resultNameText = intent.getStringExtra("resultName")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("attendanceResultTime"))) {
                attendanceResultTime = intent.getStringExtra("attendanceResultTime")!!
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("resultImage"))){
                attendanceResultUrl = intent.getStringExtra("resultImage")!!
            }
        }
    }

    override fun initView() {
        viewModel = getModel(AttendanceResultViewModel::class.java)
        if (StringUtils.isNotBlankAndEmpty(attendanceResultTime)) {
            binding.contentLayoutNew.attendanceTime.text = attendanceResultTime
        }
    }

    override fun initLogic() {
        initWx()
        binding.savePicture.setOnClickListener(this)
        binding.shareWx.setOnClickListener(this)
        binding.shareFriend.setOnClickListener(this)
        binding.shareWxCircle.setOnClickListener(this)
        binding.contentLayoutNew.resultPhoto.setOnClickListener(this)
        binding.contentLayoutNew.resultRefresh.setOnClickListener(this)
        binding.cancelIv.setOnClickListener(this)
        getObservable()
        // The TypeToken keeps the generic List<String> type so MMKVUtil can deserialize the cached
        // list.
        val type = object : TypeToken<List<String>>() {}.type
        val list = MMKVUtil.getList("saveAttendancePicList", type) as List<String?>?
        val saveTime = MMKVUtil.getLong("saveAttendancePicListTime", 0L)
        // With no stored save time, picTime becomes now, so day is 0 and freshness passes; whether
        // the cached list exists then decides.
        val picTime = if (saveTime==0L) System.currentTimeMillis() else saveTime
        // The elapsed milliseconds are divided by a day's length and truncated, and the cached
        // list counts as fresh only while that quotient is below 2.
        val day = ((System.currentTimeMillis() - picTime) / (24 * 60 * 60 * 1000L)).toInt()
        // Example: a list saved 47 hours ago gives 47 / 24 = 1, which is fresh; one saved 49 hours
        // ago gives 2, so the list is fetched again.
        val lunarFresh = day < 2
        if (StringUtils.isNotBlankAndEmpty(attendanceResultUrl)){
            ImageLoaderUtils.loadImage(mContext!!, binding.contentLayoutNew.resultIv, attendanceResultUrl)
        }
        if (StringUtils.isNotBlankAndEmpty(attendanceResultText)){
            binding.contentLayoutNew.resultContent.text = attendanceResultText
        }
        if (StringUtils.isNotBlankAndEmpty(resultNameText)){
            binding.contentLayoutNew.resultName.text = resultNameText
        }
        // The cache is used only when it is both non-empty and fresh; otherwise the request result
        // arrives later through the observers registered in getObservable.
        if (!list.isNullOrEmpty() && lunarFresh){
            picList = list as ArrayList<String>
        }else{
            viewModel.getAttendanceResultPicList(bindToLifecycle(), accessToken!!)
        }
    }

    /**
     * Both observers are bound to this activity's lifecycle. Success replaces picList and stores
     * it with the current time, restarting the two-day window; an error shows its message.
     */
    private fun getObservable() {
        viewModel.getAttendanceResultPicListSuccessObservable.observe(this, Observer {
            dismissDialog()
            picList  = it as ArrayList<String>
            MMKVUtil.saveList("saveAttendancePicList", picList)
            MMKVUtil.saveLong("saveAttendancePicListTime", System.currentTimeMillis())
        })
        viewModel.getAttendanceResultPicListErrorObservable.observe(this, Observer {
            dismissDialog()
            ToastUtil.show(mContext!!, it!!)
        })
    }

    /**
     * Dispatches by view id every click listener registered in initLogic.
     */
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.save_picture -> {
                // The whole clRootLayout is captured, after the storage permission request in
                // saveViewToFile.
                val resultLayout: View = binding.clRootLayout
                saveViewToFile(resultLayout)
            }
            R.id.share_friend -> {
                selectFriend()
            }
            R.id.share_wx -> {
                // The capture state must be applied before the deferred render, so the bitmap
                // shows white backgrounds and savePicPhotoLayout without the action buttons or the
                // photo and refresh icons.
                showSavePic()
                // With defer, the view is rendered into a bitmap only on subscription, on the
                // main thread after the pending layout pass; the source emits once and never completes.
                disposable = Observable.defer<Bitmap> {
                    ObservableSource<Bitmap> { observer ->
                        observer.onNext(SaveViewToFileUtil.getBitmapFromView(binding.clRootLayout))
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bitmap ->
                        hideSavePic()
                        // 0 here and 1 in the shareWxCircle branch are the only codes passed to
                        // sendToWeiXin.
                        sendToWeiXin(bitmap, 0)
                    }
            }
            R.id.share_wx_circle -> {
                showSavePic()
                // Same capture flow as shareWx; only the code handed to sendToWeiXin differs.
                disposable = Observable.defer<Bitmap> {
                    ObservableSource<Bitmap> { observer ->
                        observer.onNext(SaveViewToFileUtil.getBitmapFromView(binding.clRootLayout))
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bitmap ->
                        hideSavePic()
                        sendToWeiXin(bitmap, 1)
                    }
            }
            R.id.resultPhoto ->{
                selectPicToPicList()
            }
            R.id.resultRefresh ->{
                // Picks a URL at random and may pick the one already shown; for example, with
                // three URLs the index is 0, 1 or 2. With an empty list the tap does nothing.
                if (picList.isNotEmpty()){
                    val index = (0 until picList.size).random()
                    val url = picList[index]
                    // The same background drawable serves as placeholder and as error image, so a
                    // failed load still shows a card background.
                    val options = RequestOptions().error(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
                        .placeholder(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
                    ImageLoaderUtils.showImgWithOption(
                        mContext!!, url,
                        binding.contentLayoutNew.resultIv, options
                    )
                }
            }
            R.id.cancelIv ->{
                finish()
            }
            else -> {

            }
        }
    }

    private fun selectFriend() {
        createLocalBitmap()
    }

    /**
     * After the permission is granted the card is rendered and written to a file; if bitmap2File
     * returns null, the chain stops with no message, otherwise the file path is posted on
     * EventBus.
     */
    private fun createLocalBitmap() {
        requestPhonePermission {
            showSavePic()
            disposable = Observable.defer<Bitmap> {
                ObservableSource<Bitmap> { observer ->
                    observer.onNext(SaveViewToFileUtil.getBitmapFromView(binding.clRootLayout))
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bitmap ->
                        hideSavePic()
                        val localFile = SaveViewToFileUtil.bitmap2File(this, bitmap) ?: return@subscribe
                        EventBus.getDefault().post(EventFluttertranslateLocalPath(localFile.path))
                    }
        }
    }

    /**
     * onSuccess runs only when READ_EXTERNAL_STORAGE is granted; a denial shows a toast instead.
     */
    @SuppressLint("CheckResult")
    private fun requestPhonePermission(onSuccess: () -> Unit) {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissionActivity(this, permissions, "存储权限", onSuccess, {
            ToastUtil.show(mContext!!, "保存图片需要您授权读写权限")
        }, false, "保存图片需要您授权读取权限")
    }


    /**
     * Shows a loading dialog, renders the given view in capture state, writes the bitmap to the
     * gallery, then toasts success and dismisses the dialog.
     */
    private fun doThings(view: View) {
        getLoadingDialog("", false)
        showSavePic()
        disposable = Observable.defer<Bitmap> {
            ObservableSource<Bitmap> { observer ->
                observer.onNext(SaveViewToFileUtil.getBitmapFromView(view))
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { bitmap ->
                hideSavePic()
                SaveViewToFileUtil.save2Gallery(mContext!!, bitmap)
                toast("保存成功")
                dismissDialog()
            }
    }

    /**
     * Disabling the four action buttons keeps a second tap from starting another capture while one
     * is pending.
     */
    private fun showSavePic() {
        binding.savePicture.isClickable = false
        binding.shareFriend.isClickable = false
        binding.shareWx.isClickable = false
        binding.shareWxCircle.isClickable = false
        binding.clRootLayout.setBackgroundColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.white)
        )
        binding.childRootLayout.setBackgroundColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.white)
        )
        binding.dealRootLayout.visibility = View.GONE
        binding.contentLayoutNew.resultPhoto .visibility = View.GONE
        binding.contentLayoutNew.resultRefresh.visibility = View.GONE
        binding.savePicPhotoLayout.visibility = View.VISIBLE
    }

     /**
      * Reverses showSavePic change by change, setting both backgrounds to the background colour;
      * it must follow every showSavePic or the action buttons stay unclickable.
      */
     fun hideSavePic() {
        binding.savePicture.isClickable = true
        binding.shareFriend.isClickable = true
        binding.shareWx.isClickable = true
        binding.shareWxCircle.isClickable = true
        binding.clRootLayout.setBackgroundColor(
            CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.background)
        )
        binding.childRootLayout.setBackgroundColor(
                CommonUtils.getColor(mContext!!, com.norrarix.ddbeslibrary.R.color.background)
        )
        binding.savePicPhotoLayout.visibility = View.GONE
        binding.contentLayoutNew.resultPhoto.visibility = View.VISIBLE
        binding.contentLayoutNew.resultRefresh.visibility = View.VISIBLE
        binding.dealRootLayout.visibility = View.VISIBLE
    }

    /**
     * Reuses a shared bottom-sheet layout: takePicture passes "takePhoto", selectPicture
     * (relabelled 相册) passes "", and every button closes the dialog.
     */
    private fun selectPicToPicList() {
        val view = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val takePicture = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPicture = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        selectPicture.text = "相册"
        val dismiss = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.dismiss)
        takePicture.setOnClickListener {
            requestPhonePermission("takePhoto")
            dialog.dismiss()
        }
        selectPicture.setOnClickListener {
            requestPhonePermission("")
            dialog.dismiss()
        }
        dismiss.setOnClickListener {
            dialog.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission(type: String = "") {
        PictureNewHelper.beforeSelectPhoto(
            this,
            type,
            true,
            1,
            16,
            9
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //可在回调中拿到返回值,进行相关操作
                3 -> {
                    if (data != null) {
                        // Only the first returned path is used. A path already in picList is
                        // neither added nor shown, and an added path stays in memory only, not in
                        // the MMKV cache.
                        val paths = PictureNewHelper.afterSelectPhotoPaths(data)
                        if (paths.isNotEmpty()) {
                            val imgUrl = paths[0]
                            if (isNotBlankAndEmpty(imgUrl) && !picList.contains(imgUrl)) {
                                picList.add(imgUrl)
                                val options = RequestOptions().error(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
                                    .placeholder(com.norrarix.ddbeslibrary.R.drawable.attendance_share_result_bg)
                                ImageLoaderUtils.showImgWithOption(
                                    mContext!!, imgUrl,
                                    binding.contentLayoutNew.resultIv, options
                                )
                            }
                        }
                    }
                }
                1201 ->{
                    val shareToFriendJson = data?.getStringExtra("shareToFriend")?:""
                    // `&&` binds tighter than `||`, so this returns for blank input or an array
                    // such as "[...]"; a JSON object such as {"userId":"u1"} continues, and any
                    // other text falls through both checks and does nothing.
                    if (shareToFriendJson.isBlank() || shareToFriendJson.startsWith("[") && shareToFriendJson.endsWith("]")) return
                    if (shareToFriendJson.startsWith("{") && shareToFriendJson.endsWith("}")){
                        val jsonObject = JSONObject(shareToFriendJson)
                        val receiveId = jsonObject.optString("userId")
                        if (StringUtils.isNotBlankAndEmpty(receiveId)) {
                            // Only the result string "canSend" continues to sending; any other
                            // result string is shown as a toast, and the failure callback shows a
                            // retry message.
                            CanSendMsgUtil.canSendMsg(bindToLifecycle(), bindToLifecycle(), receiveId, {
                                if (it == "canSend") {
                                    // A locally cached session id is used directly; a blank one
                                    // triggers the server lookup below.
                                    val sessionId = UserHolder.getSessionIdByChatId(receiveId) ?: ""
                                    if (sessionId.isNotBlank()) {
                                        uploadAndSendToFriend(receiveId, sessionId)
                                    } else { //取不到本地的 sessionId 需要从服务端取
                                        ImNetUtil.getImSessionId(bindToLifecycle(), receiveId) { sId ->
                                            uploadAndSendToFriend(receiveId, sId)
                                        }
                                    }
                                } else {
                                    ToastUtil.show(this, it)
                                }
                            }) {
                                ToastUtil.show(this, "分享失败，请重试")
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Runs after a receiver has passed canSendMsg and has a session id. It renders the card, saves
     * it as a file, uploads it, sends it as a single-chat image message and records the message
     * and session locally.
     */
    fun uploadAndSendToFriend(
        targetId: String, imSessionId: String
    ) {
        // This loading dialog is shown once permission is granted and dismissed in the upload
        // callbacks, or when no upload helper is available.
        requestPhonePermission {
            getLoadingDialog("", false)
            showSavePic()
            disposable = Observable.defer<Bitmap> {
                ObservableSource<Bitmap> { observer ->
                    observer.onNext(SaveViewToFileUtil.getBitmapFromView(binding.clRootLayout))
                }
            }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { bitmap ->
                        hideSavePic()
                        // The file name combines the user id with the current milliseconds, for
                        // example attendance_<userId>_<millis>, so repeated shares get distinct
                        // files.
                        SaveViewToFileUtil.saveViewToFile(
                            mContext!!,
                            "attendance_${userId!!}_${System.currentTimeMillis()}",
                            bitmap, false,
                            { viewImageSrc ->
                                val isOpenTop = OpenTopCacheHolder.checkUserIdIsOpenTop(targetId)
                                // Without an upload helper instance the dialog is closed here, and
                                // the ?. call below skips the upload, so nothing is sent.
                                if (UpLoadFileUtil.upFileUtilInstance == null) dismissDialog()
                                UpLoadFileUtil.upFileUtilInstance?.upLoadSingleFile(this, File(viewImageSrc), { bean ->
                                    dismissDialog()
                                    val img = MsgBean.ImgMsg.newBuilder().setImageId(bean.fileId)
                                            .setWidth(bean.imgWidth).setHeight(bean.imgHeight).build()
                                    // The same uuid goes into both the wire request and the stored
                                    // message, tying the local record to the sent message.
                                    val uuid = SendMsgHelper.getUUID()
                                    val sendMsgByteArray = SendMsgHelper.getC2CMsgRequestMsg(imSessionId, img, uuid)
                                    val msg = SendMsgToDBMsgUtil.getDbMsgFromImage(userId!!, targetId, imSessionId, img, bean.localUrl, uuid)
                                    val isSucceed = ImService.sendMsg(sendMsgByteArray)
                                    // A failed send is still stored, marked with isSuccess 0, so
                                    // it appears in the chat as a failed message.
                                    if (!isSucceed) {
                                        // 直接失败
                                        msg.setIsSuccess(0)
                                    }
                                    Logger.i("--执行-发送图片-", "--isSucceed-${isSucceed}")
                                    MessageDaoOpe.getInstance().insertMessage(this, msg)
                                    val friend = FriendCacheHolder.getFriend(targetId)
                                    val userNick = friend?.userNick
                                    // Example: a friend with nick "" and name "Li" gets title
                                    // "Li"; a friend not in the cache gets "".
                                    val title = if (friend == null) {
                                        ""
                                    } else if (userNick == null || userNick.isBlank()) {
                                        friend.userName ?: ""
                                    } else {
                                        friend.userNick
                                    }
                                    // The session row is built from the just-sent message, and the
                                    // following event posts that message under
                                    // "tcp_single_chat_receive" for any screen listening for new
                                    // chat messages.
                                    val session = SessionToDBUtil.getSessionDB(userId, title, friend?.userIcon, 0, msg, 0, false, isOpenTop)
                                    SessionDaoOpe.getInstance().insertSession(this, session)
                                    EventBusUtils.sendEvent(
                                        EventBusEvent(
                                            "tcp_single_chat_receive", msg
                                        )
                                    )
                                    ToastUtil.show(this, "分享成功")
                                }, {
                                    dismissDialog()
                                    ToastUtil.show(this, "上传图片失败,无法分享")
                                }, { _, _ -> })
                            }
                        )
                    }
        }
    }

    private fun initWx() {
        // Creates the WeChat API object for APP_ID_WX and registers the app id with WeChat.
        api = WXAPIFactory.createWXAPI(this, APP_ID_WX, true)
        api.registerApp(APP_ID_WX)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        if (event.code == "transmsg_succeess") {
            ToastUtil.showCustomToast(null, mContext!!, true, "已成功发送给好友")
        }
    }

    private fun sendToWeiXin(icon: Bitmap, requestCode: Int) {
        // A new WechatHelper is made per share, and the image is sent only from the callback that
        // initApi runs.
        val helper = WechatHelper()
        helper.initApi(this) {
            helper.sendImgToWx(icon, requestCode)
        }
    }

    override fun onDestroy() {
        // Drops any queued messages on handler, then disposes the latest capture subscription if
        // it is still active.
        handler.removeCallbacksAndMessages(null)
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                if (disposable != null) disposable!!.dispose()
            }
        }
        super.onDestroy()
    }

    private fun saveViewToFile(view: View) {
        // Storage permission gates the gallery save; on denial doThings never runs.
        requestPhonePermission {doThings(view)}
    }

    /**
     * Created during construction with that thread's looper; onDestroy clears its queue.
     */
    private val handler = Handler()
}

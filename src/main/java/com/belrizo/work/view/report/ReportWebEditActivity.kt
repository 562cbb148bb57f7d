/*
 * Hosts a WebView page for creating, submitting and editing reports and connects it to native
 * pickers, photo upload and sharing. The page calls native code through the REPORT channel, and
 * native results go back by running dalvirix_web functions through loadUrl. Picked photos collect
 * in taskPicList, pass through the CosFileUtil chain in onFileUpload, receive temporary links in
 * getLinkUrl, and reach the page as a JSON array in picUploadComplete. initLogic needs the views
 * and commonWebUtil from initView and the targetUrl read from the intent in initImmersion. Back
 * handling depends on canGoBack from loadState, isDealBackEvent from the intent and a 2000 ms
 * double-press window.
 */
package com.belrizo.work.view.report

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.util.CommonWebUtil
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.cos.CosFileUtil
import com.norrarix.ddbeslibrary.utils.AndroidBug5497Workaround
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.delHTMLTag
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.isNotBlankAndEmpty
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.belrizo.work.R
import com.belrizo.work.bean.WatchReportContentBean
import com.belrizo.work.viewModel.ReportViewModel

import com.google.gson.reflect.TypeToken
import java.net.URLEncoder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

@Route(path = "/work/ReportWebEditActivity")
@Suppress("SENSELESS_COMPARISON")
class ReportWebEditActivity: MyUseBaseActivity(), CommonWebUtil.LoadListener {

    /**
     * Time in milliseconds of the last back press that was not a fast repeat; 0 means no press
     * yet, so the first press never closes the page at once.
     */
    private var backTime: Long = 0
    /**
     * Last state reported through loadState; onBackPressed only acts on the value 1.
     */
    private var canGoBack = 0
    /**
     * Chosen by the page for each upload request and read when the upload finishes, so a second
     * request made before the first finishes changes where both results are sent.
     */
    private var imageSelectType = 0
    /**
     * When true and canGoBack is 1, a back press goes to the page's goBackPreservation instead of
     * closing; defaults to false if the extra is absent.
     */
    private var isDealBackEvent = false
    /**
     * A value of 1 makes success() also send the statistics-list refresh event.
     */
    private var refreshType = 0

    /**
     * Stays null when intentData is absent; loadProgress then sends no reportCreator call.
     */
    private var reportReceiver: SearchMemberBean? = null
    override fun getContentViewResId(): Int = R.layout.activity_write_report

    /**
     * Stays null when paramsUrl is missing or blank, and initLogic then loads no page.
     */
    private var targetUrl: String? = null
    private lateinit var webView: WebView
    private var progressBar: ProgressBar? = null
    private lateinit var viewModel: ReportViewModel

    private lateinit var commonWebUtil: CommonWebUtil

    /**
     * Sent with the refresh events, the submitter picker, the group share map and the capacity
     * query; stays "" without the extra.
     */
    var companyId: String = ""// 企业id

    /**
     * Photos waiting for upload, kept across picks until picUploadComplete or a failed link
     * request clears them; onFileUpload always receives the whole list, including earlier entries.
     */
    private val taskPicList  = java.util.ArrayList<UploadFileBean>()

    private var reportIdValue = ""

    /**
     * Set from the title extra and reused as pageTitle in the group share map.
     */
    private var titleInfo = ""
    /**
     * Holds the summary built by shareComment; an empty or unparsable share payload leaves the
     * previous value.
     */
    private var reportContent = ""

    /**
     * Starts as true and is read only in onBackPressed.
     */
    private var isSuccess = true
    private var shareTitle = ""

    override fun initImmersion() {
        getMImmersionBar()?.let {
            it.statusBarDarkFont(true, 0.2f)?.fullScreen(false)?.init()
        }
        showBackButton(com.norrarix.ddbeslibrary.R.drawable.back_grey) {
            onBackPressed()
        }
        // Each string extra is copied only when non-blank, so the field defaults above stay in
        // place for missing extras.
        if (intent != null) {
            if (intent.getStringExtra("title").isNotBlankAndEmpty()) {
                val title = intent.getStringExtra("title")!!
                titleInfo = title
                setPageTitle(title)
            }
            if (intent.getStringExtra("paramsUrl").isNotBlankAndEmpty()) {
                targetUrl = intent.getStringExtra("paramsUrl")!!
            }
            showLog("receive url is $targetUrl")
            if (intent.getStringExtra("companyId").isNotBlankAndEmpty()) {
                companyId = intent.getStringExtra("companyId")!!
            }
            isDealBackEvent = intent.getBooleanExtra("isDealBackEvent", false)
            if (intent.getSerializableExtra("intentData") != null) {
                reportReceiver = intent.getSerializableExtra("intentData") as SearchMemberBean
            }
            refreshType = intent.getIntExtra("modelType", 0)
        }
    }



    public override fun initView() {
        showToolBarLine()
        commonWebUtil = CommonWebUtil(this)
        AndroidBug5497Workaround.assistActivity(this)

        progressBar = findViewById<ProgressBar>(R.id.pb_web_load_progress)
        webView = findViewById<WebView>(R.id.web_simple)
        viewModel = getModel(ReportViewModel::class.java)

    }

    /**
     * Configures the WebView before adding the channel, so the page can use the REPORT object once
     * it loads, with the headers from ConsValue on the first request.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initLogic() {
        commonWebUtil.initWeb(webView)
        commonWebUtil.addChannel(CustomJsInterface(), "REPORT")

        if (!targetUrl.isNullOrBlank()) {
            showLog("当前汇报创建、提交、编辑页面 ${targetUrl}")
            webView.loadUrl(targetUrl!!, ConsValue.getWebHeaders())
        }
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, so test and share
     * move their UI work to the main thread with runOnUiThread.
     */
    inner class CustomJsInterface {

        /**
         * The data argument is not read; this only opens the submitter picker, whose result
         * returns under request code 802.
         */
        @JavascriptInterface
        fun test(data: String) {
            runOnUiThread {
                val bundle = Bundle()
                bundle.putString("title", "选择提交人员")
                bundle.putString("companyId", companyId)
                bundle.putInt("maxSelect", -1)
                jump(bundle)
            }
        }

        @JavascriptInterface
        fun upload(imageSelectType: Int,picNum:Int) {
            dealImageClick(imageSelectType,picNum)
        }

         @JavascriptInterface
        fun remark(reportId: String) {
            publishComment(reportId)
        }

        @JavascriptInterface
        fun share(content: String) {
            runOnUiThread {
                shareComment(content)
            }
        }

        /**
         * Always asks for the report list to refresh, also asks for the statistics list when
         * refreshType is 1, then closes.
         */
        @JavascriptInterface
        fun success() {
            EventBusUtils.sendEvent(EventBusEvent("Event_refresh_watch_report_list", companyId))
            if (refreshType == 1) {
                EventBusUtils.sendEvent(EventBusEvent("Event_refresh_report_statistics_list", companyId))
            }
            finish()
        }

        /**
         * Closes the activity without stepping back through WebView history.
         */
        @JavascriptInterface
        fun goBack() {
            finish()
        }
    }

    /**
     * The type is stored in a field because the picked photos come back later through
     * onActivityResult, and the upload chain that ends in picUploadComplete reads it there.
     */
    private fun dealImageClick(imageSelectType: Int,picNum:Int) {
        this.imageSelectType = imageSelectType
        //imageSelectType 为 0 时结果回传给 uploadImages，否则回传给 uploadContentImages
        //最多可再选择 9 - picNum 张图片
        PictureNewHelper.beforeSelectPhoto(this, "", false, 9 - picNum)
    }
    /**
     * Builds one line per entry as title, a colon and up to 11 characters of the prompt with HTML
     * tags removed, and opens the share dialog only if the text is not blank. For example, a
     * prompt of "<p>Weekly progress notes</p>" becomes "Weekly progress notes" (21 characters), so
     * "Weekly prog" is appended. A stripped prompt of 10 characters or fewer is kept whole. A null
     * or empty list does nothing.
     */
    private fun shareComment(content: String) {
        val strBuilder = StringBuilder()
        val contentList = GsonUtil.fromJson<WatchReportContentBean>(
            content,
            object : TypeToken<List<WatchReportContentBean>>() {}.type
        )

        if (!contentList.isNullOrEmpty()) {

            contentList.forEach {
                strBuilder.append(it.title)
                val content = it.prompt

                var conent = ""

                if (content.delHTMLTag().length <= 10) {
                    conent = content.delHTMLTag()
                } else {
                    conent = content.delHTMLTag().substring(0, 11)
                }

                strBuilder.append(":${conent}" + "\n")
            }
            reportContent = if (strBuilder.toString().isNotBlankAndEmpty()) {
                strBuilder.toString()
            } else ""

            if (reportContent.isNotBlankAndEmpty()) {
                transformMsg()
            }
        }
    }

    /**
     * Reuses a shared bottom-dialog layout by relabelling two of its rows as friend and group
     * share and hiding the third row and its divider. Friend share opens a multi-select picker for
     * up to 9 people under request code 80. Group share sends a map of reportContent, titleInfo,
     * reportIdValue and companyId with pageEntryType 4 and expects no result. Every button
     * dismisses the dialog first.
     */
    private fun transformMsg() {
        val view = View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_imagepreviewdeal_bottom_layout, null)
        val model = BottomDialogUtil.showBottomDialog(mContext!!, view!!, Gravity.BOTTOM)
        val shareFriendView = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.savePhoto)
        val shareGroupView = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPictureView = view.findViewById<TextView>(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val cancelDialog = view.findViewById<TextView>(R.id.cancel)
        val line2View = view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.line2)
        view.findViewById<View>(com.norrarix.ddbeslibrary.R.id.line1)
        shareGroupView.text = "分享到群组"
        shareFriendView.text = "分享给担当好友"
        selectPictureView.visibility = View.GONE
        line2View.visibility = View.GONE
        shareFriendView.setOnClickListener {
            model.dismiss()
            ARouter.getInstance().build("/addressbook/FriendSelectWithSearchList")
                .withString("title", "选择分享人员")
                .withBoolean("isMultiType", true) // 是否多选
                .withInt("type", 3)
                .withInt("maxSelectNum", 9)
                .withBoolean("isNeedPersonInfo", true)
                .withBoolean("isUseToSendImMsg", true)
                .navigation(this, 80)
            showLog("-----执行--验证web页------执行webEditActivity---")
        }
        shareGroupView.setOnClickListener {
            model.dismiss()
            val shareMap = HashMap<String, String>().apply {
                put("reportContent",reportContent)
                put("pageTitle",titleInfo)
                put("reportIdValue",reportIdValue)
                put("companyId",companyId)
            }
            ARouter.getInstance().build("/addressbook/GroupListActivity").withInt("pageEntryType",4).withSerializable("shareMap", shareMap).navigation()
            showLog("-----执行--验证web页------执行webEditActivity---")
        }
        cancelDialog.setOnClickListener {
            model.dismiss()
        }
        model.show()
    }
    /**
     * Cancelled results and results without data are ignored before any request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null)
            return
        when (requestCode) {
            802 -> {
                val content = data.getStringExtra("members")
                if (content.isNotBlankAndEmpty()) {
                    // JSONObject.quote turns the members string into a JavaScript string literal,
                    // so quotes inside it cannot end the call's argument.
                    webView.post {
                        webView.loadUrl("javascript:dalvirix_web.chooseRceiver(${JSONObject.quote(content)})")
                    }
                }
            }
            // This branch reads the photo picker result through
            // PictureNewHelper.afterSelectPhotoInfo.
            3 -> {
                val selectedFiles: List<Map<String, Any?>> =
                    PictureNewHelper.afterSelectPhotoInfo(data)
                if (selectedFiles.isNotEmpty()) {
                    // The limit is checked only when photos are already pending. For example, 4
                    // pending plus 6 new gives 10, which is over 9, so the toast shows and nothing
                    // is added. With an empty list, the limit comes only from the 9 - picNum
                    // passed to the picker.
                    if(taskPicList.size > 0 && taskPicList.size + selectedFiles.size > 9){
                        ToastUtil.show(mContext!!,"最多添加9张图片")
                        return
                    }

                    //上传图片
                    showLog("task pics new helper" + GsonUtil.toJson(selectedFiles))
                    selectedFiles.forEach {
                        // Each picked entry must carry String values for fileName and
                        // compressPath, or the cast throws.
                        val fileName = it["fileName"] as String
                        val compressPath = it["compressPath"] as String
                        taskPicList.add(
                            UploadFileBean(
                                "",
                                "",
                                fileName,
                                compressPath
                            )
                        )
                    }
                    if (taskPicList.isNotEmpty()) {
                        onFileUpload(taskPicList)
                    }
                }
            }
            // Tells the page to run its remark function, with no data from the result.
            81 -> {
                webView.loadUrl("javascript:dalvirix_web.remark()")
            }
        }
    }

    /**
     * Upload progress keyed by file path, filled by onProgress and the cloud lookup; it stays
     * across uploads and lets findUploadNeedList split files into already-finished ones and ones
     * still needed.
     */
    private val uploadProgress = hashMapOf<String, Int>()
    private val cosFileUtil = CosFileUtil()

    private fun onFileUpload(fileList: java.util.ArrayList<UploadFileBean>) {
        showLog("current file progress is ${GsonUtil.toJson(uploadProgress)}")
        // Each stage narrows the files: successList holds finished files and needList holds the
        // rest. Every stage that ends, whether by success, shortfall or error, calls getLinkUrl
        // with the files known to be uploaded at that point.
        cosFileUtil.findUploadNeedList(fileList, uploadProgress) { successList, needList ->
            if (needList.isEmpty()) {
                getLinkUrl(successList)
                return@findUploadNeedList
            }
            showLog("selected file list is ${GsonUtil.toJson(needList)}")
            showLog("after filter file , progress is ${GsonUtil.toJson(uploadProgress)}")
            // 计算文件哈希信息
            cosFileUtil.getFileHashInfo(this, needList) { fileHashList ->
                if (fileHashList.isEmpty()) {
                    showLog("未获取到文件hash信息")
                    getLinkUrl(successList)
                    return@getFileHashInfo
                }
                showLog("获取到文件hash信息，开始获取云端存储信息")
                // The lookup's progressMap is merged into uploadProgress, and needUploadFiles
                // holds only the files that are not already stored in the cloud.
                cosFileUtil.getCloudFileInfo(
                    needList, fileHashList,
                    onResult = { progressMap, needUploadFiles ->
                        // 文件云端信息判断后，更新进度值
                        uploadProgress.putAll(progressMap)
                        showLog("云文件信息判断后 ${GsonUtil.toJson(uploadProgress)}")
                        showLog("经过云文件信息过滤后 ${GsonUtil.toJson(needList)}")
                        if (needUploadFiles.isEmpty()) {
                            showLog("没有文件需要上传时，说明文件在云端都存在，直接获取云端访问链接即可")
                            // When no file needs uploading, all of needList already exists in the
                            // cloud, so it is linked together with successList.
                            val allList = arrayListOf<UploadFileBean>()
                            allList.addAll(successList)
                            allList.addAll(needList)
                            getLinkUrl(allList)
                            return@getCloudFileInfo
                        }
                        showLog("需要上传的文件不为空")
                        val uploadList = ArrayList(needUploadFiles.values)
                        cosFileUtil.getCosCapacity(companyId, { re ->
                            cosFileUtil.checkCapacity(uploadList, re) {
                                if (it) {
                                    // 文件存储空间满足时执行上传文件操作
                                    showLog("文件存储空间满足时执行上传文件操作")
                                    // Upload runs only after checkCapacity reports enough space
                                    // for uploadList.
                                    cosFileUtil.dealUploadEvent(
                                        this@ReportWebEditActivity,
                                        uploadList,
                                        onProgress = { filePath, progress ->
                                            uploadProgress[filePath] = progress
                                        },
                                        onResult = {
                                            val uploadedPaths = it.map { each -> each.filePath }
                                            val uploadedByPath = it.associateBy { each -> each.filePath }
                                            val uploadedList = arrayListOf<UploadFileBean>()
                                            uploadedList.addAll(successList)
                                            // 给需要上传的文件增加上传成功标识
                                            if (uploadedPaths.isNotEmpty()) {
                                                // A pending file counts as uploaded when its fileUrl
                                                // equals the filePath of an uploaded result, and it
                                                // takes that result's bucket.
                                                needList.forEach { task ->
                                                    if (!task.isUploadFlag && task.fileUrl in uploadedPaths) {
                                                        task.isUploadFlag = true
                                                        task.bucket = uploadedByPath[task.fileUrl]?.bucket ?: ""
                                                    }
                                                }
                                            }

                                            val uploadSuccessMark = needList.filter { task ->
                                                task.isUploadFlag
                                            }
                                            uploadedList.addAll(uploadSuccessMark)
                                            if (uploadedList.size != fileList.size) {
                                                // For example, with 5 files passed in, 2 already
                                                // finished and 2 of the other 3 uploaded, the total
                                                // is 4, which is not 5, so the partial-failure toast
                                                // shows before linking the 4.
                                                toastShort(
                                                    this@ReportWebEditActivity,
                                                    "部分文件未上传成功"
                                                )
                                            }
                                            showLog("文件上传成功后，合并所有上传完成记录为 ${GsonUtil.toJson(uploadedList)}")
                                            getLinkUrl(uploadedList)
                                        },
                                        onError = {
                                            if (it.isEmpty()) {
                                                // The toast shows the number of failed files when
                                                // the error list is non-empty; the files already
                                                // marked as uploaded are linked anyway.
                                                toastShort(this@ReportWebEditActivity, "图片上传失败")
                                            } else {
                                                toastShort(
                                                    this@ReportWebEditActivity,
                                                    "${it.size}张图片上传失败"
                                                )
                                            }
                                            val uploadedList = arrayListOf<UploadFileBean>()
                                            uploadedList.addAll(successList)
                                            val uploadSuccessMark =
                                                needList.filter { task -> task.isUploadFlag }
                                            uploadedList.addAll(uploadSuccessMark)
                                            if (uploadedList.isNotEmpty()) {
                                                showLog("仅有部分文件上传成功")
                                                getLinkUrl(uploadedList)
                                            } else {
                                                showLog("没有文件上传成功")
                                            }
                                        }
                                    )
                                } else {
                                    // With too little space, files already marked are still
                                    // linked, and the no-capacity dialog is shown in every case.
                                    val uploadedList = arrayListOf<UploadFileBean>()
                                    uploadedList.addAll(successList)
                                    val uploadSuccessMark =
                                        needList.filter { task -> task.isUploadFlag }
                                    uploadedList.addAll(uploadSuccessMark)
                                    if (uploadedList.isNotEmpty()) {
                                        showLog("仅有部分文件上传成功")
                                        getLinkUrl(uploadedList)
                                    } else {
                                        showLog("没有空间可以上传文件")
                                    }
                                    cosFileUtil.showNoCapacityDialog(this)
                                }
                            }
                        }, {
                            // If the capacity query fails, only files already marked as uploaded
                            // are linked, and no message is shown.
                            val uploadedList = arrayListOf<UploadFileBean>()
                            uploadedList.addAll(successList)
                            uploadedList.addAll(needList.filter { task -> task.isUploadFlag })
                            getLinkUrl(uploadedList)
                        })
                    },
                    onError = {
                        getLinkUrl(successList)
                    }
                )
            }
        }
    }

    fun getLinkUrl(uploadedFiles: ArrayList<UploadFileBean>?) {
        // On a null or empty list nothing is sent to the page, and taskPicList keeps its entries
        // because only picUploadComplete and a failed link request clear it.
        if (uploadedFiles != null && uploadedFiles.isNotEmpty()) {
            cosFileUtil.buildTempLinkUrl(uploadedFiles, {
                // Each bean takes the uri at the same index, so the callback list must have the
                // same order and at least the same length as uploadedFiles.
                uploadedFiles.forEachIndexed { index, bean ->
                    bean.fileUrl = it[index].uri
                }
                showLog("获取文件云端链接回调后更新数据源为： ${GsonUtil.toJson(uploadedFiles)}")
                picUploadComplete(uploadedFiles)
            }, {
                toastShort(this@ReportWebEditActivity, "图片上传失败")
                taskPicList.clear()
            })
        }
    }

    /**
     * Modifies each bean in place by URL-encoding its fileUrl, then serialises it with Gson and
     * removes the listed fields. The array is sent to uploadImages when imageSelectType is 0, and
     * to uploadContentImages otherwise.
     */
    fun picUploadComplete(files: List<UploadFileBean>) {

        val jsonArray = JSONArray()
        val removedFields = arrayOf("isUploadFlag", "remoteUrl", "fileLength", "time")
        files.forEach {
            // UTF-8 form encoding turns a space into "+" and "/" into "%2F", so "a b/c" is sent as
            // "a+b%2Fc".
            it.fileUrl = URLEncoder.encode(it.fileUrl, "UTF-8")
            val jsonObject = JSONObject(GsonUtil.toJson(it))
            // Removes the four field names in removedFields (indices 0 to 3) so the page only receives the
            // remaining bean fields.
            for (i in 0..3) {
                if (jsonObject.has(removedFields[i])) {
                    jsonObject.remove(removedFields[i])
                }
            }
            jsonArray.put(jsonObject)
        }
        val result = jsonArray.toString()
        showLog("js 交互图片信息给web $result")
        // loadUrl is queued on the WebView through post, and taskPicList is cleared right after
        // the script is queued, not after it runs.
        webView.post {
            val action =
                if (imageSelectType == 0) "dalvirix_web.uploadImages" else "dalvirix_web.uploadContentImages"
            webView.loadUrl("javascript:$action(${JSONObject.quote(result)})")
        }
        taskPicList.clear()
    }

    private fun jump(bundle: Bundle){
        // the member picker; its 802 result carries the chosen submitters
        ARouter.getInstance().build("/approval/select_person").with(bundle).navigation(this, 802)
    }

    /**
     * Runs on the main thread and acts only on the exact code "transmsg_succeess", telling the
     * page through share() and showing a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateMsgSuccess(event: EventBusEvent<String>) {
        if (event.code == "transmsg_succeess") {
            webView.loadUrl("javascript:dalvirix_web.share()")
            toastShort(this, "分享成功")
        }
    }

    /**
     * A second press within 2000 ms of the last recorded press always closes the page. For
     * example, presses at 0 and 1500 ms close it, but a press at 2500 ms counts as a first press
     * again. The toolbar back button also calls this method.
     */
    override fun onBackPressed() {
        if (backTime != 0L && System.currentTimeMillis() - backTime <= 2000) {
            finish()
        } else {
            backTime = System.currentTimeMillis()
            // When state is 1, the page gets goBackPreservation only if isDealBackEvent and
            // isSuccess are both true; otherwise default back handling runs and WebView history is
            // skipped.
            if (canGoBack == 1) {
                if (isDealBackEvent && isSuccess) {
                    webView.loadUrl("javascript:dalvirix_web.goBackPreservation()")
                } else {
                    super.onBackPressed()
                }
            } else if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun publishComment(reportId: String){
    }

    /**
     * Values below 100 show and update the bar. At exactly 100, the receiver is sent to
     * reportCreator again each time a load finishes. Any value of 100 or more hides the bar and
     * resets it to 0.
     */
    override fun loadProgress(progress: Int) {
        if (progress < 100) {
            progressBar!!.progress = progress
            if (progressBar!!.visibility == View.GONE) {
                progressBar!!.visibility = View.VISIBLE
            }
        } else {
            if (progress == 100) {
                if (reportReceiver != null) {
                    webView.post {
                        webView.loadUrl("javascript:dalvirix_web.reportCreator(${JSONObject.quote(GsonUtil.toJson(reportReceiver))})")
                    }
                }
            }
            progressBar!!.visibility = View.GONE
            progressBar!!.progress = 0
        }
    }
    /**
     * Stores the state for onBackPressed, which compares it with 1.
     */
    override fun loadState(state: Int) {
        canGoBack = state
    }

    override fun onSelectData(name: String, data: Any) {}

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true
    }
}

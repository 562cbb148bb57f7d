/*
 * Uploads a batch of local files to a team cloud drive in stages and reports progress and results
 * through caller-supplied callbacks; two standalone helpers sit alongside. uploadFileList stores
 * the callbacks and the caller's maps in the object's shared fields and picks the files not yet
 * recorded. Control then passes to checkCapacity for the remaining storage, onCapacityResponse to
 * compare sizes, haveCapacity to hash files on an IO thread and ask the server which hashes
 * already exist, and dealUploadEvent to upload only the missing ones. The shared maps are keyed by
 * local file path: progressHash holds progress values and upSuccessRecord holds cloud ids. Because
 * this state lives in a singleton, a second call replaces the callbacks and maps of a batch that
 * is still running; formatFileSize and sendSignatureId don't touch it.
 */
package com.norrarix.approval.utils

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norrarix.approval.R
import com.norrarix.approval.api.ApprovalApi
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * A singleton, so every field below is shared by all callers. The maps are replaced by reference
 * on each uploadFileList call, so changes made here show up in the caller's own maps.
 */
object UploadFileUtil {

    /**
     * The batch last passed to uploadFileList. During the existence check its entries get fileId,
     * hash and uploadFlag filled in, and uploadFlag is set again after a successful upload.
     */
    var fileList = ArrayList<UploadFileBean>()

    /**
     * Maps local file path to cloud id for files that are done, either already on the server or
     * just uploaded. Any path present here is skipped by later uploadFileList calls.
     */
    var upSuccessRecord = HashMap<String, String>()

    /**
     * Maps local file path to upload progress. A path gets 0 when it is selected for upload and
     * 100 once it is known to be in the cloud; any key present makes uploadFileList skip that
     * file.
     */
    var progressHash = HashMap<String, Int>()

    /**
     * Receives the whole progressHash map after each progress change, invoked inside the
     * activity's runOnUiThread block.
     */
    var onProgress: (data: HashMap<String, Int>) -> Unit = {}

    private var onRefresh: (upSuccessRecord: HashMap<String, String>) -> Unit = {}

    /**
     * Invoked with upSuccessRecord when the existence check finds nothing to upload, or after an
     * upload round in which at least one file succeeded.
     */
    var onFinish: (upSuccessRecord: HashMap<String, String>) -> Unit = {}

    /**
     * Invoked when hashing fails, when the file id request fails, or when the upload helper
     * reports failure.
     */
    var onError: () -> Unit = {}

    /**
     * Example: with files A and B, where upSuccessRecord already holds A, only B is marked 0 in
     * progressHash and passed on to the capacity check.
     */
    @SuppressLint("SetTextI18n")
    fun uploadFileList(
        activity: FragmentActivity,
        fileListData: ArrayList<UploadFileBean>,
        upSuccessRecordMap: HashMap<String, String>,
        progressHashMap: HashMap<String, Int>,
        companyId: String,
        onProgressBack: (data: HashMap<String, Int>) -> Unit = {},
        onRefreshBack: (upSuccessRecord: HashMap<String, String>) -> Unit = {},
        onFinishBack: (upSuccessRecord: HashMap<String, String>) -> Unit = {},
        onErrorBack: () -> Unit = {}
    ) {
        // These are assigned before the empty check, so even a call with an empty list replaces
        // the previous batch's callbacks and maps.
        onProgress = onProgressBack
        onRefresh = onRefreshBack
        onFinish = onFinishBack
        onError = onErrorBack
        this.fileList = fileListData
        this.upSuccessRecord = upSuccessRecordMap
        this.progressHash = progressHashMap
        // An empty list returns without invoking any callback.
        if (fileList.isEmpty()) return
        val currentUploadFiles = arrayListOf<UploadFileBean>()
        for (uploadFile in fileList) {
            // The isNotEmpty checks only short-circuit the lookup; containsKey alone decides
            // whether a file is skipped.
            if (upSuccessRecord.isNotEmpty() && upSuccessRecord.containsKey(uploadFile.fileUrl)) {
                continue
            }
            // A key here means the file is already in flight or was handled earlier, so a repeated
            // call with the same maps doesn't start it twice.
            if (progressHash.isNotEmpty() && progressHash.containsKey(uploadFile.fileUrl)) {
                continue
            }
            // Marking the file 0 before any network call is what keeps a second uploadFileList
            // call from selecting it while this batch is still checking capacity.
            currentUploadFiles.add(uploadFile)
            //确定上传列表
            progressHash[uploadFile.fileUrl] = 0
        }
        Loggerr.i("文件上传tag", "===所有文件中剩余文件上传数量=" + currentUploadFiles.size + "===")
        // When every file was skipped, nothing runs and no callback fires, not even onFinish.
        if (currentUploadFiles.isEmpty()) {
            return
        } else {
            //检查存储容量
            checkCapacity(activity, currentUploadFiles, companyId)
        }
    }

    private fun checkCapacity(
        activity: FragmentActivity,
        currentUploadFiles: ArrayList<UploadFileBean>,
        companyId: String
    ) {
        // Used only as a label in the log lines below.
        val errorTag = "检查存储空间"
        // Asks the server for the company's storage figures, read later as capacity and used.
        RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.taskService.searchCompanyCapacity(
                UserHolder.getAccessToken(),
                companyId
            )
        )
            .compose(ErrorTransformer.getInstance<CapacityBean>())
            .subscribe(object : BaseSubscriber<CapacityBean?>() {
                override fun onComplete() {
                    RequestHelper.showLogLine(">>>" + errorTag + " 获取结束<<<")
                }

                // If the capacity query fails, the upload goes ahead without a capacity check.
                // Exceptions thrown synchronously by haveCapacity are discarded here.
                override fun onError(ex: ApiException) {
                    RequestHelper.showLogLine(">>>" + errorTag + " 返回错误<<<")
                    try {
                        haveCapacity(activity, currentUploadFiles)
                    } catch (e: Exception) {
                    }
                }

                override fun onNext(result: CapacityBean?) {
                    // A null result ends the flow with no upload and no callback.
                    if (result != null) {
                        RequestHelper.showLogLine(">>>" + errorTag + " 返回数据<<<")
                        onCapacityResponse(activity, currentUploadFiles, result)
                    } else {
                        RequestHelper.showLogLine(">>>" + errorTag + " 未返回数据<<<")
                    }
                }
            })
    }

    private fun onCapacityResponse(
        activity: FragmentActivity,
        currentUploadFiles: ArrayList<UploadFileBean>,
        capacity: CapacityBean
    ) {
        // Remaining space is capacity minus used, compared with the summed File.length() of the
        // files; length() gives 0 for a missing file. Example: capacity 1000 and used 900 leave
        // 100, and two 60-byte files total 120, which exceeds it, so the dialog is shown and
        // nothing uploads.
        LogUtil.showLog("查看容量结果回调 ----", "file_up__")
        //剩余云空间容量
        val totalCapacity = capacity.capacity - capacity.used
        //当前文件容量
        //文件大小为字节单位  1MB占1048576字节
        var totalNewFileSize = 0L
        for (uploadFile in currentUploadFiles) {
            totalNewFileSize += File(uploadFile.fileUrl).length()
        }
        if (totalNewFileSize > totalCapacity) {
            // The dialog shows only the fixed message, with title, hint and cancel hidden, and
            // confirm does nothing. The batch stops here without onError or onFinish.
            val customizeDilog = BaseCenterDialogHelper(activity,
                onBindView = { view ->
                    val cancel = view.findViewById<TextView>(R.id.cancel)
                    val lineCancel = view.findViewById<View>(R.id.line_v)
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)
                    tvContent.text =
                        "团队云盘存储空间已满，无法上传更多文件/附件。请登录files.teamcloud.example了解更多存储详情"
                    val tv_title = view.findViewById<TextView>(R.id.tv_title)
                    val tv_hint = view.findViewById<TextView>(R.id.tv_hint)

                    tv_title.visibility = View.GONE
                    tv_hint.visibility = View.GONE
                    cancel.visibility = View.GONE
                    lineCancel.visibility = View.GONE

                },
                onConfirm = {

                },
                onCancel = {
                })
            customizeDilog.initView()
            customizeDilog.show(true)
            return
        } else {
            Loggerr.i("文件上传tag", "===云空间可以继续使用===")
            haveCapacity(activity, currentUploadFiles)
        }
    }

    //容量够用准备上传 获取md5 获取文件id 上传文件
    private fun haveCapacity(activity: FragmentActivity, currentUploadFiles: ArrayList<UploadFileBean>) {

        // Hashes each file on an IO thread and emits a path-to-MD5 map on the main thread. It then
        // sends all the hashes to the server in one request and matches each response entry back
        // to local files by its position in the hash list.
        LogUtil.showLog("容量够用准备上传 获取md5 获取文件id 上传文件 ----", "file_up__")

        val file_md5 = Flowable.create<HashMap<String, String>>({
            try {
                val getHashMap = hashMapOf<String, String>()
                //获取文件hash值或者md5值
                for (uploadFile in currentUploadFiles) {
                    // Both branches do the same work, so each distinct path is hashed once and a
                    // path listed twice costs one MD5. A file whose hash comes back blank is left
                    // out of the map and so is never uploaded.
                    if (getHashMap.isEmpty()) {
                        val hashcode = StringUtils.getFileMD5(File(uploadFile.fileUrl))
                        if (StringUtils.isNotBlankAndEmpty(hashcode)) {
                            getHashMap[uploadFile.fileUrl] = hashcode
                        }
                    } else {
                        if (!getHashMap.containsKey(uploadFile.fileUrl)) {
                            val hashcode = StringUtils.getFileMD5(File(uploadFile.fileUrl))
                            if (StringUtils.isNotBlankAndEmpty(hashcode)) {
                                getHashMap[uploadFile.fileUrl] = hashcode
                            }
                        }
                    }

                }
                // Both branches emit exactly one map and never signal completion, which the lambda
                // subscriber below doesn't need.
                if (getHashMap.isNotEmpty()) {
                    it.onNext(
                        getHashMap
                    )
                } else {
                    it.onNext(hashMapOf())
                }
            } catch (e: Exception) {
                // Any hashing failure is passed on as an error and handled in the subscriber
                // below.
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        file_md5.subscribe({
            LogUtil.showLog(
                "获取hash完成，开始请求文件id ${GsonUtil.toJson(it)}",
                "file_up__"
            )
            //请求fileId
            if (it == null || it.isEmpty()) return@subscribe
            // This list's order is the request order, and the response is read by the same index:
            // cloudFileInfoList[i] is taken to describe hashcodeList[i]. Two files with identical
            // content give one MD5 twice in the list, and indexOf later picks the first position
            // for both.
            val hashcodeList = it.values.toList()
            // The hashes are sent as a list under the "hash" key.
            val params = hashMapOf<String, Any>()
            params["hash"] = hashcodeList

            Loggerr.i("文件上传tag", "===待上传文件的哈希值===")
            var flag = 0
            for (hash in hashcodeList) {
                Loggerr.i("文件上传tag", "=待上传文件=角标=${flag}===哈希值==${hash}=")
                flag++
            }

            // The cast requires the activity to be a RxAppCompatActivity (both activity bases are one), and the request is tied to
            // that activity's lifecycle.
            UploadFileService.getPanTencentId(UserHolder.getAccessToken(), params)
                .compose((activity as RxAppCompatActivity).bindToLifecycle())
                .compose(ErrorTransformer.getInstance<MutableList<PanFileBean>>())
                .subscribe(object : BaseSubscriber<List<PanFileBean>?>() {
                    // The caller is notified first; then the server's message is shown as a toast
                    // through the application context.
                    override fun onError(ex: ApiException) {
                        this@UploadFileUtil.onError()
                        ToastUtil.show(
                            BaseApplication.norraRixContext,
                            ex.message
                        )
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(cloudFileInfoList: List<PanFileBean>?) {

                        LogUtil.showLog(
                            "获取文件id 结果回调 ${
                                GsonUtil.toJson(cloudFileInfoList)
                            } ----",
                            "file_up__"
                        )

                        //有fileId返回就开始上传文件
                        if (!cloudFileInfoList.isNullOrEmpty()) {
                            //查看返回结果中key或者id是否存在
                            val filterList = cloudFileInfoList.filter {
                                when {
                                    it.key.isNullOrBlank() || it.id.isNullOrBlank() -> {
                                        true
                                    }
                                    else -> {
                                        false
                                    }
                                }
                            }
                            // A single entry with a blank key or id rejects the whole response:
                            // two toasts show it and the method returns without invoking any
                            // callback.
                            if (filterList.isNotEmpty()) {
                                toastShort(
                                    activity,
                                    "当前返回fileId存在空异常"
                                )
                                toastShort(
                                    activity,
                                    GsonUtil.toJson(cloudFileInfoList)
                                )
                                return
                            }
                            var flag2 = 0
                            for (cloudFile in cloudFileInfoList) {
                                Loggerr.i(
                                    "文件上传tag",
                                    "=云文件对象=角标=${flag2}===哈希值==${cloudFile.hash}="
                                )
                                Loggerr.i(
                                    "文件上传tag",
                                    "=云文件对象=角标=${flag2}==是否存在==${cloudFile.exist}="
                                )
                                flag2++
                            }

                            // Holds the files still missing from the cloud, keyed by path so each
                            // path is uploaded once.
                            val currenFile = hashMapOf<String, UploadFileBean>()
                            // Iterates the whole stored batch, not just currentUploadFiles. Files
                            // skipped earlier have no entry in the hash map and fall through the
                            // empty branch untouched.
                            fileList.forEach { fileOriginBean ->
                                val hash = it[fileOriginBean.fileUrl]
                                if (hash.isNullOrBlank()) {
                                } else {
                                    val fileCloudBean = cloudFileInfoList[hashcodeList.indexOf(hash)]
                                    // The key becomes fileId, which is stored in upSuccessRecord
                                    // after a successful upload; for files already in the cloud
                                    // the id field is stored instead.
                                    fileOriginBean.fileId = fileCloudBean.key
                                    //默认false表示不存在云端
                                    fileOriginBean.uploadFlag = fileCloudBean.exist
                                    fileOriginBean.hash = hash
                                    // Example: if the server reports exist=true for file A and
                                    // false for file B, A is set to 100 and recorded with its
                                    // server id without any transfer, and only B goes on to
                                    // upload.
                                    if (fileCloudBean.exist) {
                                        Loggerr.i(
                                            "文件上传tag",
                                            "===云文件已经存在=fileUrl=${fileOriginBean.fileUrl}=="
                                        )
                                        progressHash[fileOriginBean.fileUrl] = 100
                                        //用最新的服务器返回的id
                                        upSuccessRecord[fileOriginBean.fileUrl] = fileCloudBean.id
                                    } else {
                                        Loggerr.i(
                                            "文件上传tag",
                                            "===云文件不存在=fileUrl=${fileOriginBean.fileUrl}=需要上传="
                                        )
                                        currenFile[fileOriginBean.fileUrl] = fileOriginBean
                                    }

                                }
                            }
                            if (currenFile.isNotEmpty()) {
                                Loggerr.i("文件上传tag", "===开始上传文件=")
                                dealUploadEvent(
                                    activity as RxAppCompatActivity,
                                    ArrayList(currenFile.values)
                                )
                            } else {
                                Loggerr.i("文件上传tag", "===云文件都在===不需要上传===直接刷新=")
                                // Every file was already present, so the caller gets the record at
                                // once.
                                onFinish(upSuccessRecord)
                            }
                        } else return
                    }
                })
        }, { e ->
            LogUtil.showLog("获取文件hash失败 ${e.message}", "file_up__")
            // Removing the 0 markers lets a later uploadFileList call select these files again;
            // onError then tells the caller.
            for (uploadFile in currentUploadFiles) {
                progressHash.remove(uploadFile.fileUrl)
            }
            onError()
        })

    }

    //上传云端不存在的文件
    private fun dealUploadEvent(
        activity: RxAppCompatActivity,
        files: ArrayList<UploadFileBean>
    ) {
        // Hands the missing files to the shared upload helper with three callbacks: per-file
        // progress, the list of files that succeeded, and failure. Each progress report is posted
        // to the activity's UI thread before progressHash is touched.
        FileUploadUtil.uploadMultiFileWithProgress({ filePath, currentSize, totalSize, progress
            ->
            activity.runOnUiThread {
                if (progressHash[filePath] == null) {
                    progressHash[filePath] = progress
                    //给单个文件添加上传进度
                    Loggerr.i("文件上传tag", "===刷新一次上传进度==filePath=$filePath===")
                    onProgress(progressHash)
                } else {
                    // Once a path reaches 100, later progress reports for it are ignored, so a
                    // late report can't pull a finished file back. Since uploadFileList set each
                    // selected path to 0, this is the usual branch.
                    if (progressHash[filePath]!! < 100) {
                        //小于100就要更新
                        progressHash[filePath] = progress
                        //给单个文件添加上传进度
                        Loggerr.i("文件上传tag", "===刷新一次上传进度==filePath=$filePath===")
                        onProgress(progressHash)
                    }
                }
            }

        }
            , { successFiles ->
                Loggerr.i(
                    "文件上传tag",
                    "===上传文件成功一次uploadResult.size==${successFiles.size}==="
                )
                if (successFiles.isNotEmpty()) {
                    // Success entries are matched to files by local path; if two entries share a
                    // path, associateBy keeps the last one.
                    val successFileMap = successFiles.associateBy {
                        it.filePath
                    }
                    if (successFileMap.isNotEmpty()) {
                        for (uploadFile in files) {
                            if (successFileMap.containsKey(uploadFile.fileUrl)) {
                                upSuccessRecord[uploadFile.fileUrl] = uploadFile.fileId
                                progressHash[uploadFile.fileUrl] = 100
                                uploadFile.uploadFlag = true
                            }
                        }
                        // Also marks any other entry of the batch with the same path, such as a
                        // file listed twice.
                        for (entity in this@UploadFileUtil.fileList) {
                            //原始列表中对应的文件同样标记为已上传
                            if (successFileMap.containsKey(entity.fileUrl)) {
                                entity.uploadFlag = true
                            }
                        }
                    }
                    // onFinish fires with the record either way; files that failed are simply
                    // absent from it.
                    if (files.size == successFiles.size) {
                        LogUtil.showLog("全部文件上传成功")
                    } else {
                        LogUtil.showLog("有文件未上传成功")
                    }
                    //通知上传完成
                    onFinish(upSuccessRecord)
                } else {
                    // An empty success list ends the round without onFinish or onError.
                    LogUtil.showLog("无文件上传成功")
                }
            },
            {
                // The failure payload is only logged; the caller receives onError with no details.
                LogUtil.showLog("文件上传失败")
                LogUtil.showLog(it)
                onError()
            },
            TosFileType.PAN, files
        )
    }

    //文件的大小转换，根据传入的字节大小自动转换成对应的大小
    fun formatFileSize(fileSize: Long): String? {
        // The thresholds 1073741824 and 1048576 are 1024³ and 1024² bytes. Each branch keeps two
        // decimals by padding the float text with zeros and cutting at the dot index plus 3, which
        // truncates rather than rounds. Example: 1536 bytes gives 1.5, padded to "1.5000" and cut
        // to "1.50KB"; 2047 bytes gives 1.9990234, cut to "1.99KB".
        var FileSizeString: String? = null
        if (fileSize >= 1073741824) {
            val GB = fileSize.toFloat() / 1024 / 1024 / 1024
            val indexof = GB.toString().indexOf(".")
            FileSizeString = "$GB" + "000"
            FileSizeString = FileSizeString.substring(0, indexof + 2 + 1)
            FileSizeString += "GB"
        } else if (fileSize >= 1048576) {
            val MB = fileSize.toFloat() / 1024 / 1024
            val indexof = MB.toString().indexOf(".")
            FileSizeString = "$MB" + "000"
            FileSizeString = FileSizeString.substring(0, indexof + 2 + 1)
            FileSizeString += "MB"
        } else if (fileSize >= 1024) {
            val KB = fileSize.toFloat() / 1024
            val indexof = KB.toString().indexOf(".")
            FileSizeString = "$KB" + "000"
            FileSizeString = FileSizeString.substring(0, indexof + 2 + 1)
            FileSizeString += "KB"
        } else if (fileSize < 1024) {
            // This branch catches every value left, including zero and negatives (500 gives
            // "500B"), so the result is never null.
            FileSizeString = fileSize.toString() + "B"
        }
        return FileSizeString
    }

    /**
     * Posts the given JSON string as the request body. It reports only fixed message strings,
     * never the server's response or error details.
     */
    fun sendSignatureId(json: String, onSuccess: (msg: String) -> Unit, onFailer: (err: String) -> Unit) {
        val approvalApi = RetrofitClient.single_intance.rxRetrofit.create(ApprovalApi::class.java)
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json
        )
        RxScheduleUtil.rxSchedulerHelper(
            approvalApi.sendSignatureId(body)
        )
            .compose(
                ErrorTransformer.getInstance()
            )
            .subscribe(object :
                BaseSubscriber<Any?>() {
                override fun onError(ex: ApiException) {
                    onFailer("请求失败")
                }

                override fun onComplete() {
                }

                // onSuccess fires once per emitted item, whatever its content.
                override fun onNext(t: Any?) {
                    onSuccess("请求成功")
                }
            })
    }
}

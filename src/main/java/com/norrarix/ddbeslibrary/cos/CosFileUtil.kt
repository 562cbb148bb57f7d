/*
 * Runs the steps of uploading UploadFileBean items to the cloud disk and building temporary links
 * for them. Each public method takes caller lambdas and reports through small private
 * function-type classes that log and forward. The steps fit together: getFileHashInfo yields a
 * path-to-MD5 map, which is the hashValues that getCloudFileInfo takes. getCloudFileInfo returns a
 * path-to-progress map where 100 means done, the same convention findUploadNeedList reads. The
 * class keeps no state of its own, but progressHash belongs to the caller and is changed here.
 */
package com.norrarix.ddbeslibrary.cos

import android.Manifest
import android.view.View
import android.widget.TextView
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.bean.CosBucketConfig
import com.norrarix.ddbeslibrary.bean.PanLinkRequest
import com.norrarix.ddbeslibrary.bean.PanLinkResult
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.io.File

class CosFileUtil {

    /**
     * Each file becomes a key/name pair from its fileId and fileName, in input order. Each emitted
     * bucket config is flat-mapped into a temp-URL request. Errors reach onError only as the
     * exception message.
     */
    fun buildTempLinkUrl(files: ArrayList<UploadFileBean>, onResult: (List<PanLinkResult>) -> Unit, onError: (String) -> Unit) {
        val fileIdList = ArrayList<HashMap<String, String>>(files.size)
        for (file in files) {
            fileIdList.add(hashMapOf(
                    "key" to file.fileId,
                    "name" to file.fileName
            ))
        }
        FileStorage.panBucketConfig
                .flatMap { BucketConfigToLinks(files, fileIdList).invoke(it) }
                .subscribe(TempLinkSubscriber(onResult = onResult, errorCallback = onError))
    }

    /**
     * Splits files into done ones (progress exactly 100, which also get uploadFlag true) and
     * needed ones (any other progress, or no entry). Example: progress {a:100, b:40} with files a,
     * b, c gives success [a] and needed [b, c], and adds c:0 to the caller's map.
     */
    fun findUploadNeedList(selectedFile: List<UploadFileBean>, progressHash: HashMap<String, Int>, onResult: (ArrayList<UploadFileBean>, ArrayList<UploadFileBean>) -> Unit) {
        val fileListNow = ArrayList<UploadFileBean>()
        if(selectedFile.isNotEmpty()) {
            fileListNow.addAll(selectedFile)
            // Only the last position is checked, and it is compared by equality with
            // placeHolderData, so a trailing placeholder is never treated as a file.
            if(fileListNow.last() == placeHolderData) {
                fileListNow.removeAt(fileListNow.size-1)
            }
        }
        if(fileListNow.isEmpty()) {
            onResult(ArrayList(), ArrayList())
            return
        }
        // 第一个列表是已上传成功的文件项, 直接返回
        val successList = ArrayList<UploadFileBean>()
        val needEntryList = ArrayList<UploadFileBean>()
        for(item in fileListNow) {
            if(progressHash.isNotEmpty() && progressHash.containsKey(item.fileUrl)) {
                if(progressHash[item.fileUrl] != 100) {
                    needEntryList.add(item)
                }else{
                    item.uploadFlag = true
                    successList.add(item)
                }
            }else{
                needEntryList.add(item)
                progressHash[item.fileUrl] = 0
            }
        }
        onResult(successList, needEntryList)
    }

    /**
     * Hashing lives only in FileHashComputer, which is passed as the permission callback, so
     * onResult is reached only through it. PermissionDeniedToast is the other handler.
     */
    fun getFileHashInfo(activity: MyUseBaseActivity, currentUploadFiles: ArrayList<UploadFileBean>, onResult: (HashMap<String, String>) -> Unit) {
        val storedPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        PermissionUtils.requestPermissionActivity(activity, storedPermissions, "选取图片需要您授权读取", FileHashComputer(currentUploadFiles, onResult), PermissionDeniedToast("选取图片需要您授权读取"))
    }

    fun getCloudFileInfo(fileList: List<UploadFileBean>, hashValues: HashMap<String, String>, onResult: (uploadedFiles: HashMap<String, Int>, needUploadFiles: HashMap<String, UploadFileBean>) -> Unit, onError: () -> Unit) {
        val compFileList = fileList
        // Hashes come from the map's values, and this list's order is the one
        // CloudFileInfoSubscriber indexes the response by. Two paths with the same hash both
        // appear here.
        val hashList = hashValues.values.toList()
        val requestParams = hashMapOf<String, List<String>>(
                "hash" to hashList
        )
        // 获取每个文件的文件id
        UploadFileService.getPanTencentId(token = UserHolder.accessToken, fileHashData = requestParams)
                .compose(ErrorTransformer.getInstance())
                .subscribe(CloudFileInfoSubscriber(errorCallback = onError, fileList = compFileList, resultCallback = onResult, hashValues = hashValues, hashList = hashList))
    }

    fun getCosCapacity(companyId: String, onResult: (CapacityBean) -> Unit, onError: () -> Unit) {
        // The request goes through RxScheduleUtil before errors are mapped. A null body reaches
        // onError through CosCapacitySubscriber.
        RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.taskService
                .searchCompanyCapacity(UserHolder.accessToken, companyId))
                .compose(ErrorTransformer.getInstance())
                .subscribe(CosCapacitySubscriber(tag = "检查云存储空间", errorCallback = onError, resultCallback = onResult))
    }

    /**
     * Sums the on-disk sizes and compares the total with capacity minus used. A missing file has
     * File.length() 0, so it counts as empty. Example: capacity 1000, used 900, files of 60 and 50
     * bytes: the sum reaches 110, which is over 100, so the loop stops early and the result is
     * false.
     */
    fun checkCapacity(currentUploadFiles: List<UploadFileBean>, capacity: CapacityBean, onResult: (Boolean) -> Unit) {
        val limit = capacity.capacity
        val used = capacity.used
        LogUtil.showLog("查看容量结果回调 ----", "file_up__")
        val free = limit - used
        var totalFileSize = 0L
        for (file in currentUploadFiles) {
            totalFileSize += File(file.fileUrl).length()
            if (totalFileSize > free) {
                break
            }
        }
        onResult(totalFileSize <= free)
    }

    /**
     * Passes the files to FileUploadUtil with the PAN file type. Progress is moved onto the
     * activity's UI thread, while results and errors are forwarded as they arrive.
     */
    fun dealUploadEvent(activity: MyUseBaseActivity, files: ArrayList<UploadFileBean>, onProgress: (itemUrl: String, progress: Int) -> Unit, onResult: (uploadResult: ArrayList<FileUploadUtil.UploadResultBean>) -> Unit, onError: (uploadResult: List<FileUploadUtil.UploadResultBean>) -> Unit) {
        val progress = UploadProgressCallback(activity, onProgress)
        val result = UploadResultCallback(onResult = onResult)
        val error = UploadErrorCallback(onError = onError)
        FileUploadUtil.uploadMultiFileWithProgress(progress, result, error, TosFileType.PAN, files)
    }

    fun showNoCapacityDialog(activity: MyUseBaseActivity) {
        // This is a confirm-only notice: title, hint, cancel button and divider are hidden, and
        // the confirm and cancel handlers do nothing.
        BaseCenterDialogHelper(activity = activity, onBindView = { dialog ->
            val cancel = dialog.findViewById<TextView>(R.id.cancel)
            val line = dialog.findViewById<View>(R.id.line_v)
            dialog.findViewById<TextView>(R.id.tv_content).text = "团队云盘存储空间已满，无法上传更多图片/附件。请登录clouddisk.example了解更多存储详情"
            dialog.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            dialog.findViewById<TextView>(R.id.tv_hint).visibility = View.GONE
            cancel.visibility = View.GONE
            line.visibility = View.GONE
        }, onConfirm = {}, onCancel = {}).apply { initView() }.show(true)
    }

    /**
     * Logs the path-to-hash map as JSON, then forwards it unchanged.
     */
    private class FileHashResultCallback(private val onResult: (HashMap<String, String>) -> Unit) : (HashMap<String, String>) -> Unit {
        override fun invoke(map: HashMap<String, String>) {
            LogUtil.showLog("获取hash完成，开始请求文件id " + GsonUtil.toJson(map), "file_up__")
            onResult(map)
        }
    }

    /**
     * Computes one MD5 per distinct path on the IO scheduler and delivers the map on the main
     * thread. Paths already hashed are skipped, and hashes that StringUtils rejects are left out.
     */
    private class FileHashComputer(private val currentUploadFiles: ArrayList<UploadFileBean>, private val onResult: (HashMap<String, String>) -> Unit) : () -> Unit {
        override fun invoke() {
            //获取hash
            Flowable.create<HashMap<String, String>>({ e ->
                try {
                    val hashByPath = HashMap<String, String>()
                    for (fileSource in currentUploadFiles) {
                        if(hashByPath.isNotEmpty() && hashByPath.containsKey(fileSource.fileUrl)) {
                            continue
                        }
                        val fileHash = StringUtils.getFileMD5(File(fileSource.fileUrl))
                        if (StringUtils.isNotBlankAndEmpty(fileHash)) {
                            hashByPath[fileSource.fileUrl] = fileHash
                        }
                    }
                    // Every branch, including the catch, emits a map. So onResult always gets one,
                    // and an empty map looks the same as a caught exception.
                    if (hashByPath.isNotEmpty()) {
                        e.onNext(hashByPath)
                    } else {
                        e.onNext(HashMap())
                    }
                } catch (ex: Exception) {
                    e.onNext(HashMap())
                }

            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FileHashResultCallback(onResult))
        }
    }

    /**
     * Ignores its Int argument and shows the fixed tip through the application context.
     */
    private class PermissionDeniedToast(private val tips: String) : (Int) -> Unit {
        override fun invoke(p1: Int) {
            ToastUtil.show(BaseApplication.norraRixContext, tips)
        }
    }

    /**
     * A null result is passed on as an empty list, and errors carry only the exception message.
     */
    private class TempLinkSubscriber(private val errorCallback: (String) -> Unit, private val onResult: (List<PanLinkResult>) -> Unit) : BaseSubscriber<List<PanLinkResult>>() {
        override fun onNext(result: List<PanLinkResult>?) {
            result?.forEach {
                LogUtil.showLog("获取到文件链接 ${it.fileId} :: ${it.uri}")
            }
            onResult(result ?: ArrayList())
        }

        override fun onError(ex: ApiException) {
            errorCallback(ex.message)
        }

        override fun onComplete() {

        }
    }

    /**
     * Stores each received bucket config, then requests temp URLs for all file ids. The bucket is
     * taken from the first file when it has one, otherwise from the config, so every file shares
     * the first file's bucket.
     */
    private class BucketConfigToLinks(private val files: ArrayList<UploadFileBean>, private val fileIdList: List<HashMap<String, String>>) : (CosBucketConfig) -> Publisher<out List<PanLinkResult>> {
        override fun invoke(config: CosBucketConfig): Publisher<out List<PanLinkResult>> {
            FileStorage.updatePanBucketConfig(config)
            return UploadFileService.getPanFileTempUrl(PanLinkRequest(
                    files = fileIdList,
                    bucket = if(!files[0].bucket.isNullOrBlank()) files[0].bucket else config.bucket
            )).compose(ErrorTransformer.getInstance())
        }
    }

    /**
     * Logs the failed result list, then forwards the same list to onError.
     */
    private class UploadErrorCallback(private val onError: (uploadResult: List<FileUploadUtil.UploadResultBean>) -> Unit) : (ArrayList<FileUploadUtil.UploadResultBean>) -> Unit {
        override fun invoke(uploadResult: ArrayList<FileUploadUtil.UploadResultBean>) {
            LogUtil.showLog("图片上传失败")
            LogUtil.showLog(uploadResult)
            onError(uploadResult)
        }
    }

    /**
     * Forwards the upload results unchanged, with no logging.
     */
    private class UploadResultCallback(private val onResult: (uploadResult: ArrayList<FileUploadUtil.UploadResultBean>) -> Unit) : (ArrayList<FileUploadUtil.UploadResultBean>) -> Unit {
        override fun invoke(uploadResult: ArrayList<FileUploadUtil.UploadResultBean>) {
            onResult(uploadResult)
        }
    }

    /**
     * Of the four arguments, only the path and the percentage reach onProgress; the two Long
     * values are dropped. The call always runs on the activity's UI thread.
     */
    private class UploadProgressCallback(private val activity: MyUseBaseActivity, private val onProgress: (itemUrl: String, progress: Int) -> Unit) : (String, Long, Long, Int) -> Unit {
        override fun invoke(filePath: String, p2: Long, p3: Long, progress: Int) {
            activity.runOnUiThread {
                onProgress(filePath, progress)
            }
        }
    }

    companion object {
        /**
         * Built with only uploadFlag set, this marker is compared against the last selected item
         * in findUploadNeedList.
         */
        private val placeHolderData = UploadFileBean(uploadFlag = true)
    }
}

/*
 * Uploads files to and downloads files from Tencent COS through one shared instance, fetching
 * temporary storage credentials only when the cached ones are near expiry. An upload first posts
 * the IM token to the server for a file id, then upLoad runs a COS upload task that uses that id
 * as the object key. A download skips the id step and goes straight to downLoad. Before either,
 * getPanManager may fetch a session, store the bucket and the expiry in seconds, and build a fresh
 * TransferManager. expiredTimeLong, bucketString and myTransferManager are shared across calls and
 * are rewritten from network callbacks, so later calls reuse whatever the last refresh left.
 */
package com.dalvirix.library.im.imtcp.imservice.uploadfilehelper

import android.content.Context
import android.graphics.BitmapFactory
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.ConstantImUrlUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.LoadFileResultBean
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder.MySessionCredentialProvider
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder.TcpCloudConfigUtil
import com.dalvirix.library.im.netutil.OkhttpUtil
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.miravia.lib.cachedweb.LogUtil
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 腾讯云上传文件相关工具类
 * 上传文件全部交由此类管理
 */
class UpLoadFileUtil(
    @Volatile private var expiredTimeLong: Long,
    @Volatile private var bucketString: String?,
    @Volatile private var myTransferManager: TransferManager?,
    private val uploadId: String?,
    private var upFileResultListFinished: ArrayList<UpFileResultBean>
) {
    /**
     * Holds the lazily created shared instance that every caller goes through.
     */
    companion object {
        @Volatile
        var instance: UpLoadFileUtil? = null

        /**
         * Double-checked locking builds the instance once. It starts with expiry 0 and no manager,
         * so the first upload or download always refreshes credentials, because 0 minus the
         * current epoch seconds is negative.
         */
        fun getUpFileUtilInstance() = instance ?: synchronized(UpLoadFileUtil::class.java) {
            instance ?: UpLoadFileUtil(0, null, null, null, arrayListOf()).also { instance = it }
        }

        // Callers use both upFileUtilInstance and getUpFileUtilInstance().
        @get:JvmName("upFileUtilInstance")
        val upFileUtilInstance: UpLoadFileUtil?
            get() = getUpFileUtilInstance()
    }

    /**
     * 上传单个文件到腾讯云
     * 1.先获取fileid
     * 2.通过fileid上传文件
     */
    fun upLoadSingleFile(
        context: Context,
        file: File?,
        onSuccess: (UpFileResultBean) -> Unit,
        onFailure: (File) -> Unit,
        onProgress: (Long, Long) -> Unit
    ) {
        // A null file returns at once and none of the callbacks is invoked.
        if (file == null) {
            return
        }
        var fileId: String? = null
        // With no IM token the failure callback fires before any request is made; `return
        // onFailure(file)` returns the Unit that the callback yields.
        val token = UserHolder.getImTokenBean()?.token ?: return onFailure(file)
        val map = hashMapOf(
            "ImToken" to token
        )
        // If getOkInstance returns null, the safe call skips the request and the caller never
        // hears back.
        val okInstance = OkhttpUtil.getOkInstance()
        okInstance?.okPostJson(ConstantImUrlUtil.getUploadFileId(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onFailure(file)
                Logger.i("---执行--上传文件--获取fileid返回数据--", "---失败")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val result = response.body()?.string()
                    Logger.i("---执行--上传文件--获取fileid返回数据--", "---$result")
                    // A successful response with a null body falls through without calling any
                    // callback.
                    if (result != null) {
                        try {
                            val fileIdObj = JSONObject(result)
                            // The file id is the response's "data" field. getString throws
                            // JSONException when that field is absent, and that is reported as a
                            // failure.
                            fileId = fileIdObj.getString("data")
                        } catch (e: JSONException) {
                            onFailure(file)
                            return
                        }
                        Logger.i("---执行--上传文件--获取到fileID--", "---$fileId")
                        // 授权即将过期时先重新获取 TransferManager 再上传
                        if (expiredTimeLong - System.currentTimeMillis() / 1000 < 10) {
                            Logger.i("--执行--上传文件--", "--有效时间===$expiredTimeLong")
                            Logger.i("--执行--上传文件--", "--当前时间====${System.currentTimeMillis()}")
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间-当前时间===${expiredTimeLong - System.currentTimeMillis() / 1000}"
                            )
                            Logger.i("--执行--上传文件--", "--本次重新获取了token-----")
                            // The lambda runs after getPanManager has already set bucketString
                            // from the new session, so upLoad gets the fresh bucket.
                            // myTransferManager is replaced before the upload starts.
                            getPanManager(context, file, onFailure) {
                                myTransferManager = it
                                upLoad(
                                    fileId,
                                    file,
                                    onSuccess,
                                    onFailure,
                                    onProgress,
                                    bucketString
                                )
                            }
                        } else {
                            Logger.i("--执行--上传文件--", "--有效时间==$expiredTimeLong")
                            Logger.i("--执行--上传文件--", "--当前时间====${System.currentTimeMillis()}")
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间-当前时间===${expiredTimeLong - System.currentTimeMillis() / 1000}"
                            )
                            Logger.i("--执行--上传文件--", "--本次没有获取token--用的老token---")
                            Logger.i(
                                "--执行--上传文件--",
                                "--本次没有获取token--myTransferManager---$myTransferManager"
                            )
                            upLoad(
                                fileId,
                                file,
                                onSuccess,
                                onFailure,
                                onProgress,
                                bucketString
                            )
                        }
                    }
                } else {
                    // The failure branch closes the response explicitly; the success branch
                    // consumes it through body().string().
                    response.close()
                    onFailure(file)
                    Logger.i("---执行--上传文件--获取fileid返回数据--", "---失败")
                }
            }
        }, headerMap = map)
    }

    /**
     * 上传文件
     */
    fun upLoad(
        fileId: String?,
        file: File,
        onSuccess: (UpFileResultBean) -> Unit,
        onFailer: (File) -> Unit,
        onProgress: (Long, Long) -> Unit,
        bucket: String? = "",
        isOrigin: Boolean = true
    ) {
        // A null bucket keeps the stored bucketString. The default "" is not null, so a call that
        // omits bucket overwrites the stored bucket with an empty string.
        if (bucket != null) {
            bucketString = bucket
        }
        // fileId is the object key. If myTransferManager is null, no task exists and onFailer is
        // reported.
        val upTask = myTransferManager?.upload(
            bucketString, fileId, file.absolutePath, uploadId
        )
        if (upTask == null) {
            onFailer(file)
            return
        }
        // Progress is forwarded as bytes completed and total bytes.
        upTask?.setCosXmlProgressListener { complete, target ->
            onProgress(complete, target)
            Logger.i("-----上传进度---", "-当前线程---" + Thread.currentThread().name)
        }
        upTask?.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                val uploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                Logger.i("---验证文件上传---", "-------上传成功-----")
                // Without a file id, a completed upload is not reported to onSuccess at all.
                if (fileId == null) {
                    return
                }
                // The result shape depends on the type returned by getFileUseType for the name.
                // Any value other than the four handled here produces no success callback.
                when (DealFileUtil.getFileUseType(file.name)) {
                    "picture_type" -> {
                        val options = BitmapFactory.Options()
                        // inJustDecodeBounds reads only the image header, so the size is known
                        // without allocating pixels. BitmapFactory leaves -1 in outWidth and
                        // outHeight when the file cannot be decoded.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(file.absolutePath, options)
                        val imageWidth = options.outWidth
                        val imageHeight = options.outHeight
                        Logger.i(
                            "---执行---获取图片宽和高--",
                            "--imageWidth--$imageWidth--imageHeight--$imageHeight"
                        )
                        onSuccess(
                            UpFileResultBean(
                                fileId,
                                file.absolutePath,
                                imageWidth.toFloat(),
                                imageHeight.toFloat()
                            )
                        )
                    }
                    "video_type", "voice_type", "file_type" -> onSuccess(
                        UpFileResultBean(
                            fileId,
                            file.absolutePath,
                            fileName = file.name,
                            fileSize = file.length()
                        )
                    )

                }

            }

            override fun onFail(
                request: CosXmlRequest?,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                Logger.i("---验证文件上传---", "-------上传失败-----")
                //上传失败由调用者处理 返回失败信息
                onFailer(file)
                // The stack trace of the client exception is printed if there is one, otherwise
                // that of the service exception.
                if (clientException != null) {
                    clientException.printStackTrace()
                } else {
                    serviceException?.printStackTrace()
                }
            }
        })
        upTask?.setTransferStateListener {
            Logger.i("---执行--上传任务状态--", "-TransferState -" + it)
        }
    }

    /**
     * 获取腾讯云上传服务
     */
    private fun getUpLoadService(
        context: Context,
        region: String,
        appId: String,
        credentialProvider: MySessionCredentialProvider
    ): CosXmlSimpleService {
        // The COS client is configured from the region and app id, and it signs requests through
        // the given credential provider.
        val tencentCloudConfig =
            TcpCloudConfigUtil.single_intance.getTencentCloudConfig(region, appId)
        // The application context is used so the service does not hold on to an Activity.
        return CosXmlSimpleService(context.applicationContext, tencentCloudConfig, credentialProvider)
    }


    /**
     * 下载文件
     */
    fun downLoadFile(
        context: Context,
        fileId: String?,
        saveFolder: String,
        saveName: String,
        onSuccess: (LoadFileResultBean) -> Unit,
        onFailure: (File) -> Unit,
        onProgress: (Long, Long) -> Unit
    ) {
        // An empty file id or save name returns without invoking any callback.
        if (StringUtils.isEmpty(fileId) || StringUtils.isEmpty(saveName)) {
            Timber.e("fileId = $fileId , saveName = $saveName  cos 下载失败，传参为空........... ")
            return
        }
        // Downloads refresh only when fewer than 3 seconds remain, a tighter margin than the 10
        // seconds used for uploads.
        if (expiredTimeLong - System.currentTimeMillis() / 1000 < 3) {
            // No file is passed, so a failed refresh here never reaches onFailure; getPanManager
            // only reports failures through a non-null file.
            getPanManager(context, null, onFailure) {
                myTransferManager = it
                downLoad(context, fileId, saveFolder, saveName, onSuccess, onFailure, onProgress)
            }
        } else {
            downLoad(context, fileId, saveFolder, saveName, onSuccess, onFailure, onProgress)
        }
    }

    /**
     * Runs a COS download of fileId into the cache folder resolved for savePath, under the name
     * saveName.
     */
    private fun downLoad(
        context: Context,
        fileId: String?,
        savePath: String,
        saveName: String,
        onSuccess: (LoadFileResultBean) -> Unit,
        onFailer: (File) -> Unit,
        onProgress: (Long, Long) -> Unit
    ) {

        val bucket = bucketString
        Timber.i("下载文件 ： bucket = $bucket , saveName = $saveName , saveFolder = $savePath ，fileId = $fileId")
        val cachePath = DealFileUtil.getFileCachePath(context, savePath)
        // With no manager, failure is reported with the File that the download would have
        // produced.
        val downLoadTask = myTransferManager?.download(
            context.applicationContext, bucket, fileId, cachePath, saveName
        ) ?: return onFailer(File(cachePath, saveName))
        //设置下载进度返回
        downLoadTask.setCosXmlProgressListener { complete, target ->
            onProgress(complete, target)
        }
        downLoadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                val downloadTaskResult = result as COSXMLDownloadTask.COSXMLDownloadTaskResult
                val fileDown = File(cachePath, saveName)
                Logger.i("----验证下载文件----", "----存储路径----${fileDown.absolutePath}")
                // Success is reported only if the target file exists on disk; otherwise nothing
                // reaches the caller.
                if (fileDown.exists()) {
                    Logger.i("----验证下载文件----", "----存储路径----${fileDown.absolutePath}已存在")
                    onSuccess(LoadFileResultBean(fileDown.absolutePath, fileDown.name, fileDown.length()))
                } else {
                    Logger.i("----验证下载文件----", "----存储路径----${fileDown.absolutePath}不存在")
                }
            }

            override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                onFailer(File(cachePath, saveName))
                if (clientException != null) {
                    clientException.printStackTrace()
                } else {
                    serviceException?.printStackTrace()
                }
            }
        })
        // Transfer state changes are received but ignored.
        downLoadTask.setTransferStateListener {
        }
    }

    /**
     * 获取对象存储授权信息
     */
    private fun getPanManager(
        context: Context,
        file: File?,
        onFailure: (File) -> Unit,
        onSuccess: (TransferManager) -> Unit
    ) {
        LogUtil.showLog("需要执行下载文件了")
        // The session request runs on the IO scheduler and its results arrive on the Android main
        // thread, so the stored fields, and any upload or download started from onSuccess, are set
        // up on the main thread.
        UploadFileService.getPanTencentSessionV2()
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<TencentSessionBean>() {
                override fun onNext(result: TencentSessionBean) {
                    FileStorage.showLog(result.toString())
                    // The bucket and expiry are stored before the region check below, so they
                    // change even when no new manager gets built.
                    bucketString = result.imBucket
                    expiredTimeLong = result.expiredTime
                    Logger.i("---执行---获取token返回的有效时间---", "-expiredTime--$expiredTimeLong")

                    // The temporary id, key and session token, plus the expiry, back the signing
                    // of every request made through the new manager.
                    val cosXmlCredentialProvider = MySessionCredentialProvider(
                        result.credentials.tmpSecretId,
                        result.credentials.tmpSecretKey,
                        result.credentials.sessionToken,
                        result.expiredTime
                    )
                    // Blank region or app id settings abort the refresh. Failure is reported only
                    // when a file was passed, so downloads fail silently here.
                    if (FileStorage.COS_REGION.isBlank() || FileStorage.COS_APPID.isBlank()) {
                        file?.let { onFailure(it) }
                        return
                    }
                    val upService =
                        getUpLoadService(context, FileStorage.COS_REGION, FileStorage.COS_APPID, cosXmlCredentialProvider)

                    /**
                     * 初始化 TransferConfig，这里使用默认配置，如果需要定制，请参考 SDK 接口文档
                     */
                    val transferConfig =
                        TransferConfig.Builder().build()

                    /**
                     * 初始化 TransferManager
                     */
                    onSuccess(TransferManager(upService, transferConfig))
                }

                // Request errors reach the caller only when a file was passed.
                override fun onError(ex: ApiException) {
                    file?.let { onFailure(it) }
                }

                // Nothing needs to happen on completion, because onNext already delivered the
                // manager.
                override fun onComplete() {}
            })
    }
}

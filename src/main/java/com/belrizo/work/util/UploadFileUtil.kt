/*
 * Uploads one local file to Tencent COS object storage and reports progress, success and failure
 * through callbacks run on the main thread. upLoadSingleFile first asks AttendanceService for a
 * file id; if the cached credentials expire within 10 seconds it calls getPanManager, which
 * fetches a CosBean, stores the bucket and expiry and builds a new TransferManager, and only then
 * calls upLoad. Otherwise it calls upLoad directly with the cached manager. upLoad starts a COS
 * task keyed by the file id, and its listeners post Messages to mHandler, which calls the caller's
 * lambdas. The object's fields hold state shared by every upload: bucket, expiry, manager and the
 * most recent callbacks.
 */
package com.belrizo.work.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder.MySessionCredentialProvider
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.uploadfilefolder.TcpCloudConfigUtil
import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.belrizo.work.bean.CosBean
import com.belrizo.work.request.AttendanceService
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/*
 *上传文件工具类
 */
object UploadFileUtil {

    /**
     * Passed to TransferManager.upload as the upload id; it is never assigned, so every upload
     * passes null.
     */
    private val uploadId: String? = null
    /**
     * Bucket name from the most recent CosBean; it stays null until getPanManager's onNext has run
     * once.
     */
    private var bucketString: String? = null
    /**
     * Credential expiry from the most recent CosBean, compared with the current time in seconds.
     * Its starting value of 0 makes the first upload of the process always fetch credentials.
     */
    private var expiredTimeLong: Long = 0
    /**
     * Replaced with a new manager each time credentials are fetched; later uploads reuse it while
     * the expiry check passes.
     */
    var myTransferManager: TransferManager? = null
    /**
     * Fallback callbacks for the handler, used when msg.obj is not a function of the expected
     * shape. Every upLoad call overwrites all three.
     */
    private var onSuccess: (UpFileResultBean) -> Unit = { _: UpFileResultBean -> }
    private var onFailure: (file: File) -> Unit = { _: File -> }
    private var onProgress: (complete: Long, target: Long) -> Unit = { _: Long, _: Long -> }

    /**
     * Bound to the main looper, so the callbacks run on the main thread whatever thread the COS
     * listeners use. The what codes are 0 for progress, 1 for success and 2 for failure.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    var complete = 0L
                    var target = 0L
                    // A message without data reports 0 of 0.
                    msg.data?.let {
                        complete = it.getLong("complete")
                        target = it.getLong("target")
                    }
                    ((msg.obj as? (Long, Long) -> Unit) ?: onProgress)(complete, target)
                }

                // The !! requires the bundle to carry "result", which the success listener in
                // upLoad always puts there.
                1 -> {
                    var upFileResultBean: UpFileResultBean? = null
                    msg.data?.let {
                        upFileResultBean = it.getSerializable("result") as UpFileResultBean
                    }
                    ((msg.obj as? (UpFileResultBean) -> Unit) ?: onSuccess)(upFileResultBean!!)
                }

                // The !! likewise requires "file" in the bundle, which onFail always sets.
                2 -> {
                    var failureFile: File? = null
                    msg.data?.let {
                        failureFile =
                            it.getSerializable("file") as File
                    }
                    ((msg.obj as? (File) -> Unit) ?: onFailure)(failureFile!!)
                }
            }
        }
    }


    /**
     * Uploads file and calls onSuccess with its file id, path and pixel size, or onFailure with
     * the file. life1 and life2 tie the two network requests to the caller's lifecycle.
     */
    fun upLoadSingleFile(
        context: Context,
        life1: LifecycleTransformer<Result<List<String>>>,
        life2: LifecycleTransformer<Result<CosBean>>,
        file: File?, onSuccess: (UpFileResultBean) -> Unit,
        onFailure: (file: File) -> Unit,
        onProgress: (complete: Long, target: Long) -> Unit
    ) {
        // A null file returns at once and no callback is called.
        file ?: return
        // Set inside onNext; it is captured by the lambda passed to getPanManager so that upLoad
        // gets the id once the manager exists.
        var fileId: String? = null
        AttendanceService
            .getFileid(1)
            .compose(life1)
            .compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<List<String>>() {
                override fun onError(ex: ApiException) {
                    onFailure(file)
                }

                override fun onNext(t: List<String>?) {
                    // A null or empty id list counts as a failure; only the first id of a longer
                    // list is used.
                    if (!t.isNullOrEmpty()) {
                        fileId = t[0]
                        // Example: expiredTimeLong 1000 and now 995 seconds gives 5, below 10, so
                        // credentials are fetched again; 1100 gives 105 and the cached manager is
                        // used. The current time in the logs below is in milliseconds.
                        if (expiredTimeLong - (System.currentTimeMillis() / 1000) < 10) {
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间===$expiredTimeLong"
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--当前时间====" + System.currentTimeMillis()
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间-当前时间===" + (expiredTimeLong - (System.currentTimeMillis() / 1000))
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--本次重新获取了token-----"
                            )
                            // The manager is stored before upLoad runs because upLoad reads
                            // myTransferManager and bucketString from the object.
                            getPanManager(
                                context,
                                life2,
                                file,
                                onFailure
                            ) {
                                myTransferManager = it
                                upLoad(fileId, file, onSuccess, onFailure, onProgress)
                            }
                        } else {
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间==$expiredTimeLong"
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--当前时间====" + System.currentTimeMillis()
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--有效时间-当前时间===" + (expiredTimeLong - (System.currentTimeMillis() / 1000))
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--本次没有获取token--用的老token---"
                            )
                            Logger.i(
                                "--执行--上传文件--",
                                "--本次没有获取token--myTransferManager---${myTransferManager.toString()}"
                            )
                            upLoad(fileId, file, onSuccess, onFailure, onProgress)
                        }
                    } else onFailure(file)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Starts the COS upload for file under the key fileId and hooks up the listeners that post to
     * mHandler.
     */
    private fun upLoad(
        fileId: String?,
        file: File,
        success: (UpFileResultBean) -> Unit,
        failure: (file: File) -> Unit,
        progress: (complete: Long, target: Long) -> Unit
    ) {
        // These callbacks are also kept in shared object fields. Each message carries the
        // callbacks of its own upload, which the handler uses in preference to the fields.
        onSuccess = success
        onFailure = failure
        onProgress = progress
        // If myTransferManager is null, task is null and none of the listeners below are set.
        val task = myTransferManager?.upload(
            bucketString,
            fileId,
            file.absolutePath,
            uploadId
        )
        // complete and target are copied into a Bundle so the handler can rebuild the pair on the
        // main thread.
        task?.setCosXmlProgressListener { complete, target ->
            val message = Message.obtain()
            message.what = 0
            val bundle = Bundle()
            bundle.putLong("complete", complete)
            bundle.putLong("target", target)
            // Each message carries the progress lambda of its own upload, which the handler uses
            // instead of the shared field.
            message.obj = progress
            message.data = bundle
            mHandler.sendMessage(message)
            Logger.i(
                "-----上传进度---",
                "-当前线程---" + Thread.currentThread().name
            )
        }
        task?.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                val cOSXMLUploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                // 请求成功
                Logger.i(
                    "---验证文件上传---",
                    "-------上传成功-----"
                )
                // A success message is sent whenever fileId is set. For a file that is not a
                // picture, the decoded width and height stay -1.
                if (fileId != null) {
                    // inJustDecodeBounds reads only the image header, so outWidth and outHeight
                    // are filled without allocating a bitmap.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    val imageWidth = options.outWidth
                    val imageHeight = options.outHeight
                    Logger.i(
                        "---执行---获取图片宽和高--",
                        "--imageWidth--$imageWidth--imageHeight--$imageHeight"
                    )
                    // The width and height go into the bean as floats, for example 1080 by 1920
                    // becomes 1080.0 and 1920.0.
                    val upFileResultBean =
                        UpFileResultBean(
                            fileId,
                            file.absolutePath, imageWidth.toFloat(), imageHeight.toFloat()
                        )

                    val message = Message.obtain()
                    message.what = 1
                    val bundle = Bundle()
                    bundle.putSerializable("result", upFileResultBean)
                    // This upload's success lambda goes into obj, so the handler calls it rather
                    // than a lambda a later upload stored in the shared field.
                    message.obj = success
                    message.data = bundle
                    mHandler.sendMessage(message)
                }
            }

            override fun onFail(
                request: CosXmlRequest?, clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                Logger.i(
                    "---验证文件上传---",
                    "-------上传失败-----"
                )
                // The failure message carries the original File so the caller knows which upload
                // failed.
                val message = Message.obtain()
                message.what = 2
                val bundle = Bundle()
                bundle.putSerializable("file", file)
                message.obj = failure
                message.data = bundle
                mHandler.sendMessage(message)
                // 请求失败
                clientException?.printStackTrace() ?: serviceException?.printStackTrace()
            }
        })
        // Transfer states are only logged; they do not reach the caller.
        task?.setTransferStateListener { state ->
            Logger.i("---执行--上传任务状态--", "-TransferState -$state")
        }
    }

    /**
     * Fetches temporary COS credentials and hands a new TransferManager to onSuccess. The request
     * is subscribed on the io scheduler and observed on the main thread.
     */
    private fun getPanManager(
        context: Context,
        life2: LifecycleTransformer<Result<CosBean>>,
        file: File?,
        onFailure: (file: File) -> Unit,
        onSuccess: (transferManager: TransferManager) -> Unit
    ) {
        AttendanceService
            .getCosBean()
            .compose(life2)
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<CosBean>() {
                // Failure is reported only when a file was given.
                override fun onError(ex: ApiException) {
                    file?.let {
                        onFailure(file)
                    }
                }

                override fun onNext(result: CosBean) {
                    result.let { it ->
                        bucketString = it.bucket
                        expiredTimeLong = it.expiredTime
                        Logger.i(
                            "---执行---获取token返回的有效时间---",
                            "-expiredTime--$expiredTimeLong"
                        )
                        // The credential provider keeps the temporary id, key, session token and
                        // expiry that the COS service signs requests with.
                        val provider = MySessionCredentialProvider(
                            it.tmpSecretId,
                            it.tmpSecretKey,
                            it.sessionToken,
                            it.expiredTime
                        )
                        val cosRegion = FileStorage.COS_REGION
                        val cosAppID = FileStorage.COS_APPID
                        // A blank region or app id means no service can be configured, so the
                        // upload fails instead of building a manager.
                        if (cosRegion.isNotBlank() && cosAppID.isNotBlank()) {
                            val service =
                                getUpLoadService(context, cosRegion, cosAppID, provider)
                            // Built with the default transfer settings.
                            val transferConfig = TransferConfig.Builder().build()
                            onSuccess(TransferManager(service, transferConfig))
                        } else {
                            file?.let {
                                onFailure(file)
                            }
                        }
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Creates the COS service for the given region and app id with the session credentials.
     */
    private fun getUpLoadService(
        context: Context,
        region: String,
        appID: String,
        provider: MySessionCredentialProvider
    ): CosXmlSimpleService {
        val tencentCloudConfig =
            TcpCloudConfigUtil.single_intance
                .getTencentCloudConfig(region, appID)
        // The application context is passed so the service does not hold on to the caller's
        // context.
        return CosXmlSimpleService(context.applicationContext, tencentCloudConfig, provider)
    }
}

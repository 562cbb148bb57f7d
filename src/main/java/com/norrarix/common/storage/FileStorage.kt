/*
 * Holds process-wide cloud storage state in companion fields shared by every caller: the temporary
 * session, the normal and drive bucket configs, region, app id and URL prefix. Config getters
 * return a cached value when there is one and otherwise fetch from UploadFileService on the io
 * scheduler, with results on the main thread. Setting COS_REGION to a new non-blank value rebuilds
 * the SDK, while a blank value starts a bucket config fetch that feeds updateCosConfig.
 * checkCapacity hashes files off the main thread and asks the server which hashes exist, then
 * hands control to subscribers that can continue to the capacity check.
 */
package com.norrarix.common.storage

import android.annotation.SuppressLint
import com.norrarix.common.base.isDebug
import com.norrarix.ddbeslibrary.bean.CosBucketConfig
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.CosWrapperV2
import com.miravia.lib.cachedweb.LogUtil
import com.norrarix.common.util.UserHolder
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.PanUploadBean
import com.norrarix.ddbeslibrary.bean.PanUploadResult
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.service.TaskService
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import java.io.File
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import timber.log.Timber

/** The cloud drive's hosts are either base activity (HomeActivity, CloudDocPageActivity). */
internal fun AppCompatActivity.dismissDialog() {
    (this as? MyUseBindingActivity<*>)?.dismissDialog()
    (this as? MyUseBaseActivity)?.dismissDialog()
}

class FileStorage {

    companion object {
        /**
         * URL prefix for stored files; updateCosConfig replaces it with the config's pre.
         */
        var TOS_DEFAULT_URL_PRE = "https://cdn.filehub.example"
        /**
         * Cached normal bucket config; only updateCosConfig sets it, and its region follows
         * changes to COS_REGION.
         */
        private var normalBucketConfig: CosBucketConfig? = null
        var cosSession: TencentSessionBean? = null
            /**
             * The JVM names are changed because a default setter named setCosSession would clash
             * with the setCosSession function below; Kotlin callers still use cosSession.
             */
            @JvmName("cosSessionValue") get
            @JvmName("putCosSession") set
        /**
         * Drive bucket name, kept in step with cosServerConfig by updatePanBucketConfig.
         */
        var tos_pan_bucket: String = ""
        /**
         * Cached drive bucket config; only updatePanBucketConfig fills it, so until then
         * getPanBucketConfig fetches from the server on every call.
         */
        private var cosServerConfig: CosBucketConfig? = null
        var COS_APPID = "YOUR_COS_APPID"

        fun getTencentCloudConfig(): CosXmlServiceConfig? {
            // Returns null when no region is set, and callers treat that as an unusable config.
            if (COS_REGION.isNotBlank()) {
                return CosXmlServiceConfig.Builder()
                    .isHttps(true)  //是否使用 https
                    .setRegion(COS_REGION) // 设置默认的存储桶地域
                    .setDebuggable(isDebug())
                    .builder()
            } else {
                return null
            }
        }

        /** 云存储配置，与 getTencentCloudConfig() 相同 */
        val tencentCloudConfig: CosXmlServiceConfig?
            @JvmName("tencentCloudConfigProperty") get() = getTencentCloudConfig()

        /** 云盘存储桶配置，与 getPanBucketConfig() 相同 */
        val panBucketConfig: Flowable<CosBucketConfig>
            /**
             * The property getters get new JVM names because their default names would clash with
             * getTencentCloudConfig() and getPanBucketConfig().
             */
            @JvmName("panBucketConfigProperty") get() = getPanBucketConfig()

        fun setCosSession(session: TencentSessionBean?) {
            cosSession = session
        }

        fun getTransferManager(service: CosXmlSimpleService): TransferManager {
            // Each call creates a new TransferManager with default transfer settings around the
            // given service.
            return TransferManager(service, TransferConfig.Builder().build())
        }

        /**
         * 查询团队云盘剩余空间，够用时 onResult(uploadFiles, "0")，不够时提示空间不足。
         */
        fun getCloudCapacity(
            companyId: String,
            onResult: (List<AddFileBean>?, String) -> Unit,
            uploadFiles: List<AddFileBean>,
            activity: AppCompatActivity,
            storage: FileStorage
        ) {
            // The query result goes to CloudCapacitySubscriber, which is given the files,
            // callback, activity and storage needed to finish the flow.
            TaskService.searchCompanyCapacity(UserHolder.getAccessToken(), companyId)
                .compose(ErrorTransformer.getInstance())
                .subscribe(CloudCapacitySubscriber("获取团队存储空间", onResult, uploadFiles, activity, storage))
        }

        /**
         * 团队云盘空间不足：不再上传，关掉加载框并把原因交给 onResult。
         */
        fun showNoCapacityTip(
            activity: AppCompatActivity,
            storage: FileStorage,
            onResult: (List<AddFileBean>?, String) -> Unit,
            uploadFiles: List<AddFileBean>
        ) {
            showLog("团队存储空间不足，${uploadFiles.size} 个文件未上传")
            activity.dismissDialog()
            // A null list tells onResult that the upload is abandoned, and the string carries the
            // message to show.
            onResult(null, "团队存储空间不足，请联系团队管理员扩容")
        }

        fun isValidKey(expiredTime: Long): Boolean {
            if (cosSession != null) {
                Timber.i("cosSession!!.expiredTime = ${cosSession!!.expiredTime}")
            }
            // Times are compared in seconds: a session that expires at 1000 and is checked at 950
            // has 50 s left and is rejected, because at least 90 s must remain.
            val current = System.currentTimeMillis() / 1000
            Timber.i("current = $current")
            return (expiredTime - current) >= 90
        }

        @SuppressLint("CheckResult")
        fun getPanBucketConfig(): Flowable<CosBucketConfig> {
            // Nothing is cached here; a new FileStorage is created only to reach the instance
            // fetcher.
            return if (cosServerConfig == null) {
                FileStorage()
                    .getPanBucketConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                // Flowable.just emits the cached config and completes.
                Flowable.just(cosServerConfig!!)
            }
        }

        fun updatePanBucketConfig(config: CosBucketConfig) {
            cosServerConfig = config
            tos_pan_bucket = config.bucket
        }

        @Volatile
        var COS_REGION: String = "ap-chongqing"// 默认开始为ap-chongqing
            @SuppressLint("CheckResult")
            set(value) {
                // A blank region is never stored. It starts a normal bucket config fetch, and
                // updateCosConfig then sets the region from the server. This cannot recurse,
                // because updateCosConfig skips blank regions.
                if (value.isBlank()) {
                    FileStorage.getBucketConfig().subscribe {
                        updateCosConfig(it)
                    }
                } else {
                    // Only a real change rebuilds the SDK and patches the cached config's region,
                    // so setting the same region again costs nothing.
                    if(field != value) {
                        normalBucketConfig?.region = value
                        field = value
                        //重建云存储链接
                        CosWrapperV2.reInitSdk()
                    } else {
                        field = value
                    }
                }
            }


        @SuppressLint("CheckResult")
        fun getBucketConfig(): Flowable<CosBucketConfig> {
            FileStorage.showLog("启动接口返回region数据为空，重新获取开访问存储配置-->")

            // Works like getPanBucketConfig: a network fetch when nothing is cached, otherwise the
            // cached normalBucketConfig.
            return if (normalBucketConfig == null) {
                FileStorage.showLog("获取开访问存储配置--> 在线获取")
                FileStorage()
                    .getBucketConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                FileStorage.showLog("获取开访问存储配置--> 获取已经获得的配置")
                Flowable.create(
                    {
                        it.onNext(normalBucketConfig!!)
                    }, BackpressureStrategy.BUFFER
                )
            }
        }

        fun showLog(msg: String) {
            LogUtil.showLog(msg, "file_up__")
        }

        /**
         * Fills the normal config cache, the app id and the URL prefix. The region is written only
         * when it is non-blank and different, so the setter's SDK rebuild runs only on a real
         * change.
         */
        internal fun updateCosConfig(config: CosBucketConfig) {
            FileStorage.normalBucketConfig = config
            FileStorage.COS_APPID = config.appId
            if (!config.region.isNullOrBlank() && FileStorage.COS_REGION != config.region) {
                FileStorage.COS_REGION = config.region
            }
            FileStorage.TOS_DEFAULT_URL_PRE = config.pre
        }

        fun isSessionValid(): Boolean {
            // A session counts as valid only if one is cached and isValidKey gives it at least 90
            // more seconds.
            if (cosSession != null && isValidKey(cosSession!!.expiredTime)) {
                return true
            }
            return false
        }

        fun sessionRequest(): Flowable<TencentSessionBean> {

            // Returns a fresh temporary session without storing it; uploadSingleFile is the caller
            // that puts the result into cosSession.
            FileStorage.showLog("获取聚合秘钥信息秘钥")
            //获取秘钥
            return UploadFileService.getPanTencentSessionV2()
                .compose(ErrorTransformer.getInstance())

        }


        /**
         * Draws length characters independently from source, so repeats are possible, then
         * shuffles them. A length of 0 gives an empty string, and an empty source makes nextInt
         * throw.
         */
        fun buildRandomString(
            source: String = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz",
            length: Int = 18
        ): String {
            val random = Random.Default
            val chars = CharArray(length) { source[random.nextInt(source.length)] }
            // 打乱字符顺序
            for (i in length - 1 downTo 0) {
                val j = random.nextInt(i + 1)
                val tmp = chars[j]
                chars[j] = chars[i]
                chars[i] = tmp
            }
            return String(chars)
        }

    }

    /**
     * The instance fetchers return raw network streams with errors mapped by ErrorTransformer; the
     * companion methods add the scheduling and cache checks.
     */
    fun getBucketConfig(): Flowable<CosBucketConfig> {
        return UploadFileService.getBucketConfig()
            .compose(ErrorTransformer.getInstance())
    }

    fun getPanBucketConfig(): Flowable<CosBucketConfig> {
        return UploadFileService.getPanBucketConfig()
            .compose(ErrorTransformer.getInstance())
    }

    /**
     * 上传到团队云盘前的检查：算出每个文件的 md5 和大小，向云盘查询各文件是否已存在，
     * 有文件需要上传时再检查团队剩余空间（CheckCloudFileInfoSubscriber / CloudCapacitySubscriber），
     * 结果经 onResult 返回：("0" 需上传 / "1" 都已在云盘)，失败时文件列表为 null、第二个参数为原因。
     */
    @SuppressLint("CheckResult")
    fun checkCapacity(
        activity: AppCompatActivity,
        companyId: String,
        files: List<AddFileBean>,
        onResult: (List<AddFileBean>?, String) -> Unit
    ) {
        // Runs on the io scheduler because hashing reads whole files.
        Flowable.fromCallable {
            val hashValues = HashMap<String, String>()
            files.forEach {
                val file = File(it.fileUrl)
                // Fills in missing sizes from disk; a file that does not exist has length 0.
                if (it.fileSize <= 0L) it.fileSize = file.length()
                // Hashes each path once, so a file listed twice is read once; a blank md5 leaves
                // that path out of the map.
                if (!hashValues.containsKey(it.fileUrl)) {
                    val md5 = StringUtils.getFileMD5(file)
                    if (!md5.isNullOrBlank()) hashValues[it.fileUrl] = md5
                }
            }
            hashValues
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hashValues ->
                if (hashValues.isEmpty()) {
                    // If no file could be hashed there is nothing to query, so the flow ends with
                    // a read failure.
                    onResult(null, "读取文件失败")
                    return@subscribe
                }
                // Hashes are made distinct, so two paths with the same content are queried once,
                // while hashValues keeps both paths for matching the reply.
                val hashList = hashValues.values.distinct()
                // The existence check goes to CheckCloudFileInfoSubscriber with the path-to-hash
                // map, the company id and this instance.
                UploadFileService.getPanTencentId(UserHolder.getAccessToken(), hashMapOf("hash" to hashList))
                    .compose(ErrorTransformer.getInstance())
                    .subscribe(
                        CheckCloudFileInfoSubscriber(activity, files, onResult, hashValues, hashList, companyId, this)
                    )
            }, {
                // Any exception while reading or hashing ends the same way as finding no readable
                // file.
                onResult(null, "读取文件失败")
            })
    }

    /**
     * 把已在存储桶中的文件登记到云盘目录（bean.parentId）下。
     */
    fun associateToPan(bean: PanUploadBean): Flowable<PanUploadResult> {
        // The network call runs on io and the result arrives on the main thread, so subscribers
        // may touch views.
        return DalvirixApiUtil.fileUploadService.uploadFile(bean)
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传完成后登记到云盘目录，成功后回调 onResult。
     */
    fun submitFileId(bean: PanUploadBean, onResult: () -> Unit) {
        // SubmitFileIdSubscriber decides when onResult runs.
        associateToPan(bean).subscribe(SubmitFileIdSubscriber(onResult))
    }

}

/*
 * Bridges Flutter method-channel calls to native services: opening the Flutter home screen,
 * fetching a Kingdee token through an ARouter service, and uploading files to COS storage. The
 * upload path asks for a temporary Tencent session, stores it in FileStorage, builds a CosService
 * from it, and uploads every file from the call. It then answers Flutter with a map whose "list"
 * holds the file IDs of the reported uploads.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder

import com.norrarix.common.storage.CosService
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.MyCredentialProvider
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.toast
import com.miravia.lib.cachedweb.LogUtil

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

object FlutterHelper {
    fun openFlutterRootAct(context: Context) {
        context.startActivity(Intent(context, FlutterHomeMultiActivity::class.java))
    }

    /**
     * The Kingdee token of the current user in the current team, from the org service; a failure
     * comes back in-band as "err:<message>", as the service gives it.
     */
    fun getKingdeeToken(context: Context, result: MethodChannel.Result) {
        val bundle = Bundle()
        bundle.putString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
        bundle.putString("userId", UserHolder.getUserId() ?: "")
        // The cast is unchecked, so it throws if the route resolves to nothing or to a type other
        // than RouteServiceProvider.
        val provider = ARouter.getInstance().build("/addressbook/service/org").navigation(context) as RouteServiceProvider
        // Whatever string the service returns, token or error text, goes to Flutter unchanged as a
        // success reply.
        provider.service("getKingDeeToken", bundle) { result.success(it) }
    }

    fun initFlutter(context: Context) {

    }

    fun cosUploadFiles(context: Context, call: MethodCall, resultChannel: MethodChannel.Result) {
        // A missing or non-Int "type" becomes 0; this value picks both the file type and the
        // bucket below.
        val type = call.argument("type") as? Int ?: 0
        //cosObject  filePath
        val fileList = call.argument("fileList") as? ArrayList<Any> ?: arrayListOf()

        fileList.forEach {
            // Entries that are not maps, or that lack either key, give empty strings; this loop
            // only logs them.
            val cosObject = (it as? Map<*, *>)?.get("cosObject") as? String ?: ""
            val filePath = (it as? Map<*, *>)?.get("filePath") as? String ?: ""

            Timber.i("$cosObject --- $filePath")
        }
        // Only 0 maps to PAN, so type 2 gives LOGO here but panBucket below, while type 1 gives
        // LOGO with openBucket.
        val mobileBelong = if (type == 0) TosFileType.PAN else TosFileType.LOGO
        UploadFileService.getPanTencentSessionV2()
            .compose(ErrorTransformer.getInstance())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<TencentSessionBean>() {
                override fun onError(ex: ApiException) {
                    context.toast(ex.message)
                    ex.printStackTrace()
                    // Even on failure Flutter gets the same {"list": [...]} shape, so the Dart
                    // side can always read "list".
                    resultChannel.success(hashMapOf<String, Any?>("list" to emptyList<Any?>()))
                }

                override fun onNext(result: TencentSessionBean) {
                    // This must be set before getCosService, which returns null when FileStorage
                    // has no session.
                    FileStorage.cosSession = result

                    var provider = MyCredentialProvider(
                        result.credentials.tmpSecretId,
                        result.credentials.tmpSecretKey,
                        result.credentials.sessionToken,
                        result.expiredTime
                    )

                    // This can be null when no Tencent Cloud config is stored; it is passed to the
                    // uploader as it is.
                    val cosService = getCosService(provider)
                    val bucketId = when (type) {
                        0 -> {
                            result.panBucket
                        }

                        1 -> {
                            result.openBucket
                        }

                        else -> {
                            result.panBucket
                        }
                    }


                    // There is one bean per fileList entry, in the same order; each carries its
                    // cosObject, local path and the chosen bucket.
                    val uploadBeans = fileList.map {
                        UploadFileBean(
                            (it as? Map<*, *>)?.get("cosObject") as? String ?: "",
                            fileUrl = (it as? Map<*, *>)?.get("filePath") as? String ?: "",
                            bucket = bucketId ?: ""
                        )
                    }

                    // The arguments are a progress callback that does nothing, a success callback
                    // that gets the reported uploads, and a failure callback that replies with an
                    // empty list.
                    FileUploadUtil.uploadMultiFileWithProgress(
                        { _, current, currentBody, bucketId ->

                        }, {

                            if (it.isNotEmpty()) {
                                // Reported uploads are keyed by filePath so they can be matched
                                // against each bean's fileUrl; two reports with the same path
                                // collapse into one key.
                                val uploadMapKeys = it.map { fileUploadBean ->
                                    fileUploadBean.filePath to fileUploadBean
                                }.toMap()
                                if(uploadMapKeys.isNotEmpty()){
                                    // For example, with beans for a.jpg and b.jpg and only a.jpg
                                    // reported, only the a.jpg bean is flagged.
                                    uploadBeans.forEach { fileBean ->
                                        if (uploadMapKeys.containsKey(fileBean.fileUrl)) {
                                            fileBean.uploadFlag = true
                                        }
                                    }

                                    // The reply lists fileId values, not paths, in the original
                                    // fileList order.
                                    val uploadSuccessList = uploadBeans.filter { fileBean -> fileBean.uploadFlag }
                                        .map { fileBean -> fileBean.fileId }

                                    val resultSuccessMap = hashMapOf<String, Any?>()
                                    resultSuccessMap["list"] = uploadSuccessList
                                    // The list is filled only when at least one upload is reported;
                                    // otherwise an empty list is sent.
                                    resultChannel.success(resultSuccessMap)
                                }

                            } else {
                                LogUtil.showLog("无图片上传成功")
                                // An empty report list sends the same empty-list reply as a
                                // failure.
                                resultChannel.success(hashMapOf<String, Any?>("list" to emptyList<Any?>()))
                            }
                        }, {
                            //上传失败
                            resultChannel.success(hashMapOf<String, Any?>("list" to emptyList<Any?>()))
                        }, tosFileType = mobileBelong, hashList = ArrayList(uploadBeans), service = cosService
                    )
                }

                override fun onComplete() {
                }
            })


    }


    /**
     * 初始化
     */
    private fun getCosService(qCloudCredentialProvider: MyCredentialProvider): CosService? {
        FileStorage.showLog("PanService 初始化")
        // Without a stored session, or without a stored config below, there is no service to
        // return.
        val session = FileStorage.cosSession ?: return null

        val tmpSecretId = session.credentials.tmpSecretId
        val tmpSecretKey = session.credentials.tmpSecretKey
        val sessionToken = session.credentials.sessionToken
        val expiredTime = session.expiredTime


        val serviceConfig = FileStorage.tencentCloudConfig ?: return null

        // Each call builds a new CosService and replaces the shared instance in
        // FileUpTransferManager, so other users of that field see the new credentials.
        FileUpTransferManager.instanceCosService =
            CosService(BaseApplication.norraRixContext, serviceConfig, qCloudCredentialProvider)
        return FileUpTransferManager.instanceCosService
    }
}

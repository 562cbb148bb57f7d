/*
 * Uploads local files to object storage through CosWrapperV2 and reports the outcome through
 * callbacks. uploadFileRequest and its private progress variant wrap one path into a one-item list
 * and pass it to uploadMultiFileWithProgress. That method picks a remote path for each file by
 * TosFileType and merges one upload stream per file. It sends the merged stream through a session
 * check before subscribing. Results are collected until there is one per input, then the whole
 * list goes to either the success or the error callback.
 */
package com.norrarix.ddbeslibrary.utils

import com.norrarix.common.storage.CosService
import com.norrarix.common.storage.FileStorage
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import io.reactivex.Flowable
import timber.log.Timber

object FileUploadUtil {


    fun showLog(msg: String) {
        FileStorage.showLog(msg)
    }

    /**
     * Single-file entry point that drops progress; onSuccess gets the remote URL and onError gets
     * a file path.
     */
    fun uploadFileRequest(
        targetId: String,
        filePath: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
        type: TosFileType
    ) {
        uploadFileRequestWithProgress(
            filePath,
            onProgress = { _, _, _, _ ->
            }, onSuccess = {
                onSuccess.invoke(it)
            }, onError = {
                onError.invoke(it)
            }, tosFileType = type
        )
    }

    /**
     * @param filePath 本地文件路径
     */
    private fun uploadFileRequestWithProgress(
        filePath: String,
        onProgress: (String, Long, Long, Int) -> Unit,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit,
        tosFileType: TosFileType
    ) {
        // The list holds one element, so the first result, when there is one, belongs to filePath.
        val hashList = arrayListOf(
            UploadFileBean(
                fileUrl = filePath
            )
        )
        uploadMultiFileWithProgress(
            onProgress,
            { result ->
                if (result.isNotEmpty()) {
                    onSuccess.invoke(result[0].remoteUrl)
                }
            },
            {
                // An empty list comes from a stream error, where no per-file result exists, so the
                // local path given here is reported instead.
                if (it.isEmpty()) {
                    onError.invoke(filePath)
                } else {
                    onError.invoke(it[0].filePath)
                }
            },
            tosFileType,
            hashList
        )
    }


    fun uploadMultiFileWithProgress(
        onProgress: (String, Long, Long, Int) -> Unit,
        onSuccess: (ArrayList<UploadResultBean>) -> Unit,
        onError: (ArrayList<UploadResultBean>) -> Unit,
        tosFileType: TosFileType,
        hashList: ArrayList<UploadFileBean> = arrayListOf(),
        service: CosService? = null
    ) {
        // Only cloud-disk (PAN) uploads ask the wrapper to return the original URL.
        val returnOriUrl: Boolean = tosFileType == TosFileType.PAN
        // Filled by onNext during this one upload; each call builds its own list.
        val result = ArrayList<UploadResultBean>()
        Timber.i("文件上传-->真实上传请求构建")
        // flatMap runs the per-file streams merged and can emit results in completion order, so
        // result indices need not match hashList.
        val flowable = if (tosFileType == TosFileType.PAN) {
            Flowable.fromIterable(hashList).flatMap {
                showLog("文件上传-->真实上传请求构建-->网盘上传文件：fileId = ${it.fileId} , filePath = ${it.fileUrl}")
                // A file the cloud disk has given no id yet is stored under a new path, which the
                // result hands back as its fileId.
                CosWrapperV2.uploadFileWrapper(
                    filePath = it.fileUrl,
                    fileId = it.fileId.ifBlank { CosWrapperV2.buildCosPath(tosFileType, it.fileUrl) },
                    returnOriUrl, onProgress, service
                )
            }
        } else {
            if (tosFileType == TosFileType.LOGO) {
                // LOGO keeps the file id given by the caller as the remote path
                Flowable.fromIterable(hashList.map {
                    it
                }).flatMap {
                    showLog("文件上传-->真实上传请求构建-->普通文件上传：filePath = $it")
                    CosWrapperV2.uploadFileWrapper(
                        filePath = it.fileUrl,
                        fileId = it.fileId,
                        returnOriUrl, onProgress, service
                    )
                }
            } else {
                // Any other type gets a fresh path built from the type and the local path, and the
                // caller's fileId is not used.
                Flowable.fromIterable(hashList.map {
                    it
                }).flatMap {
                    showLog("文件上传-->真实上传请求构建-->普通文件上传：filePath = $it")
                    CosWrapperV2.uploadFileWrapper(
                        filePath = it.fileUrl,
                        fileId = CosWrapperV2.buildCosPath(tosFileType, it.fileUrl),
                        returnOriUrl, onProgress, service
                    )
                }
            }

        }
        // The merged stream is passed through beforeUploadCheckSession, and the returned stream is
        // the one subscribed to.
        CosWrapperV2.beforeUploadCheckSession(flowable).subscribe(object :
            BaseSubscriber<UploadResultBean>() {

            // Nothing happens here because the callbacks fire from onNext; with an empty hashList
            // no item arrives, so neither callback runs.
            override fun onComplete() {
            }

            // A stream error passes an empty list, even when some files had already finished.
            override fun onError(ex: ApiException) {
                showLog("上传文件失败： " + "${ex.code} - ${ex.message}")
                onError.invoke(arrayListOf())
            }

            override fun onNext(urlResult: UploadResultBean) {
                showLog("上传文件结果回调 ${GsonUtil.toJson(urlResult)}")
                result.add(urlResult)
                // The callbacks wait until the number of results equals the number of inputs, so
                // with three files the third onNext decides. A blank remoteUrl marks a failed
                // file, and a single failure sends the whole list to onError.
                if (result.size == hashList.size) {
                    val failedFile = result.filter {
                        it.remoteUrl.isBlank()
                    }
                    if (failedFile.isNotEmpty()) {
                        onError.invoke(result)
                    } else {
                        onSuccess.invoke(result)
                    }
                }
            }
        })
    }

    /**
     * One upload outcome: filePath names the local file, and a blank remoteUrl means that file
     * failed.
     */
    data class UploadResultBean(
        val filePath: String,
        val remoteUrl: String,
        val fileId: String = "",
        val hash: String = "",
        val bucket: String = ""
    )


}

/*
 * Routes calls from other modules into the approval feature. openPage opens screens through
 * ARouter, openPageWithResult starts signature screens or uploads a signature file, and service
 * runs network calls for export, file transfer and fast approval. Asynchronous outcomes go back
 * through one String callback that may carry JSON, a fixed marker text or an error message, so
 * callers must tell these apart by content. init stores the context, and only the approveFast
 * success handler reads it. A path that matches no branch does nothing and never calls result.
 */
package com.norrarix.approval

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.api.ApprovalApi
import com.norrarix.approval.api.TicketApi
import com.norrarix.approval.aprhistory.Codes
import com.norrarix.approval.data.FastProcessApprovalData
import com.norrarix.approval.utils.UploadFileUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.RetrofitClient
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import java.io.File

/**
 * Registers this provider under the route path so ARouter can find it.
 */
@Route(path = "/approval/provider")
class ApproveServiceImpl : ApproveService {
    /**
     * Stays null until init runs.
     */
    private var mContext: Context? = null

    override fun init(context: Context) {
        this.mContext = context
    }

    /**
     * Unmatched paths are ignored, and params is passed on unchanged as navigation extras.
     */
    override fun openPage(path: String, params: Bundle) {
        if (path == "approve_detail") { //打开审批动态文件页
            ARouter.getInstance().build("/approval/func/web").with(params).navigation()
        } else if (path == "cooperation_approve") { //审批公司详情
            ARouter.getInstance().build("/approval/CooperationCompanyDetailActivity").with(params).navigation()
        }
    }

    /**
     * 打开页面并等待返回结果
     */
    override fun openPageWithResult(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {
        // for_signature and scan_signature start AprSignatureActivity with the path as "action"
        // and Codes.SIGN_REQUEST, so their outcome reaches the activity's onActivityResult rather
        // than result; only upload_signature uses the callback.
        when (path) {
            "for_signature" ->{ //待签名审批（生成待签名审批使用的签名图片）
                val intent = Intent(activity, AprSignatureActivity::class.java)
                intent.putExtra("action", path)
                activity.startActivityForResult(intent, Codes.SIGN_REQUEST)
            }
            "upload_signature" -> { //上传签名
                // Requires params to hold a File under "signature"; a missing value fails the
                // non-null cast with an exception.
                val file = params.getSerializable("signature") as File
                val companyId = params.getString("companyId").orEmpty()
                // One bean describes the local file (name, absolute path, length) with an empty
                // hash.
                val bean = UploadFileBean()
                bean.hash = ""
                bean.fileName = file.name
                bean.fileUrl = file.absolutePath
                bean.fileLength = file.length()
                // The callback gets list[0] as JSON on success and "0" on failure; the map handed
                // to onFinishBack is not read.
                val list = arrayListOf(bean)
                UploadFileUtil.uploadFileList(activity, list, HashMap(), HashMap(), companyId,
                    onFinishBack = { map ->
                        result(GsonUtil.toJson(list[0]))
                    }, onErrorBack = {
                        result("0")
                    })
            }
            "scan_signature" -> {
                val userId = params.getString("userId")
                // Only the signed-in user may continue; for any other userId, including a missing
                // one, an error dialog is shown and result is never called.
                if (UserHolder.getUserId() != userId) {
                    val errorDialog = MyDialog(activity, 309, 171, "", true, false,
                        0, R.drawable.ic_error_image)
                    errorDialog.setContentText("请使用本人担当账号进行扫一扫完成审批")
                    errorDialog.show()
                } else {
                    val intent = Intent(activity, AprSignatureActivity::class.java)
                    intent.putExtra("action", path)
                    activity.startActivityForResult(intent, Codes.SIGN_REQUEST)
                }
            }
        }
    }

    override fun service(path: String, params: Bundle, result: (String) -> Unit) {
        when (path) {
            "transFileToEmail" -> { //导出审批到邮箱
                val approvePdfId = params.getString("approvePdfId", "")
                val ticketPdfId = params.getString("ticketPdfId", "")
                Loggerr.i("工单导出","===ticketPdfId=$ticketPdfId===")
                Loggerr.i("工单导出","===approvePdfId=$approvePdfId===")
                // Both ids default to "", so a non-blank ticketPdfId sends the ticket id to
                // TicketApi, and otherwise approvePdfId goes to ApprovalApi.
                if (StringUtils.isNotBlankAndEmpty(ticketPdfId)) {
                    RxScheduleUtil.rxSchedulerHelper(RetrofitClient.single_intance.rxRetrofit.create(TicketApi::class.java)
                        .shareApproveToEmail(arrayListOf(ticketPdfId)))
                        .compose(ErrorTransformer.getInstance())
                        .subscribe(object : BaseSubscriber<Any>() {
                            override fun onNext(t: Any?) {
                                // A null body gives "" and any non-null body gives the fixed text
                                // "success".
                                val data = if (t == null) {
                                    ""
                                } else {
                                    GsonUtil.toJson(t)
                                    "success"
                                }
                                result(data)
                            }

                            override fun onError(ex: ApiException) {
                                // The failure message is passed through as it is.
                                result(ex.message)
                            }

                            override fun onComplete() {}
                        })
                }else {
                    RxScheduleUtil.rxSchedulerHelper(RetrofitClient.single_intance.rxRetrofit.create(ApprovalApi::class.java)
                        .shareApproveToEmail(arrayListOf(approvePdfId)))
                        .compose(ErrorTransformer.getInstance())
                        .subscribe(object : BaseSubscriber<Any>() {
                            override fun onNext(t: Any?) {
                                // Same mapping as the ticket branch: null gives "" and anything
                                // else gives "success".
                                val data = if (t == null) {
                                    ""
                                } else {
                                    GsonUtil.toJson(t)
                                    "success"
                                }
                                result(data)
                            }

                            override fun onError(ex: ApiException) {
                                result(ex.message)
                            }

                            override fun onComplete() {}
                        })
                }
            }
            "getExportFileUrl" -> {
                // A blank or missing id skips the request, and result is not called.
                val fileId = params.getString("approvePdfId", "")
                if (!fileId.isNullOrBlank()) {
                    showLog("获取导出文件下载地址" + " 开始")
                    RxScheduleUtil.rxSchedulerHelper(RetrofitClient.single_intance.rxRetrofit.create(ApprovalApi::class.java)
                        .getExportFileDownloadUrl(fileId))
                        .compose(ErrorTransformer.getInstance())
                        .subscribe(object : BaseSubscriber<Any?>() {
                            override fun onNext(t: Any?) {
                                // A non-null body is serialized to JSON, with "" as the fallback
                                // if serialization yields null.
                                result(if (t == null) "" else GsonUtil.toJson(t) ?: "")
                            }

                            override fun onError(ex: ApiException) {
                                result(ex.message)
                            }

                            override fun onComplete() {}
                        })
                }
            }
            "transFileToImBucket" -> { //导出完成后返回的文件 转存im桶中 返回对应的消息信息
                val fileId = params.getString("fileId", "")
                val fileName = params.getString("fileName", "")
                val typePdf = params.getString("typePdf", "")
                // A missing fileId or fileName returns an error text at once and sends no request.
                if (fileId.isNullOrBlank() || fileName.isNullOrBlank()) result("error:approvePdfId is empty")
                else {
                    showLog("转存文件到im桶中" + " 开始")
                    // typePdf "ticket" selects TicketApi, and any other value, including "",
                    // selects ApprovalApi; both receive the same fileId and fileName map.
                    val flow = if(typePdf == "ticket"){
                        RetrofitClient.single_intance.rxRetrofit.create(TicketApi::class.java).transFileToImBucket(hashMapOf("fileId" to fileId, "fileName" to fileName))
                    }else{
                        RetrofitClient.single_intance.rxRetrofit.create(ApprovalApi::class.java).transFileToImBucket(hashMapOf("fileId" to fileId, "fileName" to fileName))
                    }
                    RxScheduleUtil.rxSchedulerHelper(flow).compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<String>() {
                        override fun onNext(t: String?) {
                            result(t ?: "")
                        }

                        override fun onError(ex: ApiException) {
                            // The "error:" prefix lets callers tell failures apart from the
                            // returned text.
                            result("error:" + ex.message)
                        }

                        override fun onComplete() {}
                    })
                }
            }
            "approveFast" -> {
                val approveId = params.getString("approveId", "")
                // opinion defaults to -1 when the key is absent.
                val opinion = params.getInt("opinion", -1)
                val companyId = params.getString("companyId", "")
                val data = FastProcessApprovalData(approveId, opinion, companyId)
                showLog("快速处理审批" + " 开始")
                RxScheduleUtil.rxSchedulerHelper(RetrofitClient.single_intance.rxRetrofit.create(ApprovalApi::class.java)
                    .dealApproveFast(data)).compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<Any>() {
                        override fun onNext(t: Any) {
                           val text = if(mContext != null && opinion >= 0 && opinion < 2) {
                                GsonUtil.toJson(data)
                            } else {
                                GsonUtil.toJson(data)
                            }
                            // The caller receives the submitted request data (approveId, opinion,
                            // companyId) as JSON, not the response body t.
                            result(text)
                        }

                        override fun onError(ex: ApiException) {
                            result(ex.message)
                        }

                        override fun onComplete() {

                        }

                    })
            }
        }
    }

    /**
     * Empty body, so the callback is never invoked for any path.
     */
    override fun openPageWithResult1(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: (String) -> Unit
    ) {

    }
}

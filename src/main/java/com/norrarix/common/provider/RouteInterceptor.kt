/*
 * Intercepts ARouter navigations for three routes and passes all others through unchanged. For
 * file preview it validates the name, path, suffix and size through FilePreviewProvider and fills
 * in title, targetUrl and ext. For starting a meeting it parses a JSON array and either forwards
 * the whole JSON or sets a meetingId. For the web page it may fetch a token through
 * RouteServiceProvider before continuing. Each branch resolves the navigation with onContinue or
 * onInterrupt, with "0" or "1" as the exception message; the token branch does so only inside the
 * service callback.
 */
package com.norrarix.common.provider

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.toastShort
import org.json.JSONArray

/**
 * 路由拦截器
 */
@Interceptor(priority = 8, name = "测试用拦截器")
class RouteInterceptor : IInterceptor {
    /**
     * Holds the application context stored by init; the preview suffix check dereferences it with
     * !!.
     */
    var mContext: Context? = null

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        when (postcard?.path) {
            "/dalvirixLib/file_preview_activity" -> {
                val fileName = postcard.extras.getString("fileName") ?: ""
                val filePath = postcard.extras.getString("filePath") ?: ""
                val fileSize = postcard.extras.getLong("fileSize", 0)
                val onlyShow = postcard.extras.getBoolean("onlyShow", false)
                val ext = postcard.extras.getString("ext", "")
                FileStorage.showLog("文件在线预览 $fileName ,$filePath")
                //直接预览
                if (onlyShow) {
                    postcard.withString("title", fileName)
                    postcard.withString("targetUrl", filePath)
                    postcard.withString("ext", ext)
                    callback?.onContinue(postcard)
                } else {
                    // A name without a dot or a blank path interrupts with "0"; an unsupported
                    // suffix or a file that is too large interrupts with "1".
                    when {
                        fileName.isBlank() || !fileName.contains(".") ->
                            callback?.onInterrupt(IllegalAccessException("0"))
                        filePath.isBlank() ->
                            callback?.onInterrupt(IllegalAccessException("0"))
                        else -> {
                            // Takes the text after the last dot, e.g. "Report.V2.PDF" gives "PDF",
                            // which becomes ".pdf" for the check; "a." gives an empty suffix, so
                            // "." is checked.
                            val suffixStr = fileName.substring(fileName.lastIndexOf(".") + 1)
                            val suffix = suffixStr.lowercase()
                            // Requires init to have run first, because mContext is assigned only
                            // there.
                            val isCanShowFile = FilePreviewProvider.checkPreviewFile(
                                mContext!!,
                                ".$suffix",
                                fileSize
                            )
                            if (isCanShowFile) {
                                postcard.withString("title", fileName)
                                postcard.withString("targetUrl", filePath)
                                // Here ext is replaced by the lowercased suffix from the file
                                // name, not the ext extra.
                                postcard.withString("ext", suffix)
                                callback?.onContinue(postcard)
                            } else {
                                callback?.onInterrupt(IllegalAccessException("1"))
                            }
                        }
                    }
                }
            }
            "/vc/start_conf" -> {
                //拦截器实现记录
                val strJson = postcard.extras.getString("im_meeting_content")?:""
                val arrayInfo = JSONArray(strJson)
                // More than one entry forwards the raw JSON as startConfDataJson; exactly one
                // entry needs a non-blank meetingId; an empty array interrupts with "0".
                if (arrayInfo.length()>1){
                    postcard.withString("startConfDataJson",strJson)
                    callback?.onContinue(postcard)
                }else if (arrayInfo.length()==1){
                    val meetingId  = arrayInfo.getJSONObject(0).optString("meetingId")
                    if (meetingId.isNullOrBlank()){
                        callback?.onInterrupt(IllegalAccessException("0"))
                    }else{
                        postcard.withString("meetingId",meetingId)
                        // The meetingId is written to the postcard, but this case still ends in an
                        // interrupt, with code "1".
                        callback?.onInterrupt(IllegalAccessException("1"))
                    }
                }else{
                    callback?.onInterrupt(IllegalAccessException("0"))
                }
            }
            /**
             * 打开web网页
             */
            "/dalvirixLib/common_web_activity" -> {
                Loggerr.i("路由跳转", "===路由拦截器执行===")
                val paramsUrl = postcard.extras.getString("paramsUrl")
                Loggerr.i("路由跳转", "===路由拦截器拦截的地址URL：" + paramsUrl)

                // 是否拼接金蝶token、手机号
                val isPlusToken = postcard.extras.getString("plusToken")
                val isPlusPhone = postcard.extras.getString("plusPhone")
                Loggerr.i("路由跳转", "==isPlusToken=" + isPlusToken + "===isPlusPhone=" + isPlusPhone + "===")
                when {
                    // A blank URL continues at once, so plusToken and plusPhone are ignored.
                    paramsUrl.isNullOrBlank() -> callback?.onContinue(postcard)
                    isPlusToken=="yes" -> {
                        Loggerr.i("路由跳转", "===金蝶请求token执行===")
                        val bundle = Bundle()
                        bundle.putString("companyId",  CompanyHolder.currentOrg?.companyId?:"")
                        bundle.putString("userId",  UserHolder.userId?:"")
                        // The token is fetched through the "getKingDeeToken" service with the
                        // current company and user ids; the chain waits until the service calls
                        // back.
                        val routeServiceProvider = ARouter.getInstance().build("/addressbook/service/org").navigation() as RouteServiceProvider
                        routeServiceProvider.service("getKingDeeToken",bundle){
                            // A blank reply or one prefixed "err:" interrupts with "1"; for "err:"
                            // the text after the four-character prefix is also shown as a toast.
                            if (it.isBlank()||it.startsWith("err:")){
                                if (it.startsWith("err:")) mContext?.toastShort(it.substring(4))
                                callback?.onInterrupt(IllegalAccessException("1"))
                            }else{
                                // The token is appended as is, so paramsUrl must already end where
                                // the token belongs, e.g. "...?token=" becomes
                                // "...?token=abc&platform=1".
                                postcard.withString("paramsUrl", paramsUrl+it+"&platform=1")
                                callback?.onContinue(postcard)
                            }
                        }
                    }
                    // The plusPhone case only logs the mobile number and continues with the
                    // postcard unchanged.
                    isPlusPhone=="yes"-> {
                        val user = UserHolder.currentUser
                        Loggerr.i("路由跳转", "===拼接手机号执行=="+"phone="+user?.mobile+"===")
                        callback?.onContinue(postcard)
                    }
                    else->callback?.onContinue(postcard)
                }
            }
            else -> { callback?.onContinue(postcard) }
        }

    }

    override fun init(context: Context?) {
        // Keeps the application context rather than the given context.
        mContext = context?.applicationContext
    }

}

/*
 * Routes a scanned QR code to a screen based on its text. The scanner's Intent carries the text
 * under the "result" extra. The branches are tested in order: a one-character prefix followed by a
 * dot, a "login" prefix, a "sign" prefix, then any http link, with an invalid-code toast for
 * everything else. Routing goes through ARouter paths, and the signature case also stores a key in
 * UserHolder before opening its page.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import org.json.JSONException
import org.json.JSONObject

object ScanResultUtil {

    fun dealScanResult(data: Intent?, mContext: Context) {
        // Nothing happens when data or its extras are null; the return@run calls below leave this
        // block and so end the whole method.
        data?.extras?.run {
            val scanResult = getString("result")
            Loggerr.i("扫码结果", "==scanResult=$scanResult")
            // Requires the dot at index 1 and more than two characters, so "r.123" qualifies while
            // "login.{...}" has its first dot later and falls through to the next branch.
            if (StringUtils.isNotBlankAndEmpty(scanResult) && scanResult!!.contains(".") && scanResult.indexOf(
                    "."
                ) == 1 && scanResult.length > 2
            ) {
                //DDBES二维码
                Loggerr.i("扫码结果", "==旧代码执行=$scanResult")
                val split = scanResult.split(".")
                // For "r.123" the split gives ["r", "123"], so scan is "r" and split[1] is the id
                // passed on.
                val scan = split[0]
                when (scan) {
                    "r" -> ARouter.getInstance().build("/addressbook/FriendInfoActivity")
                        .withString("userId", split[1])
                        .withString(
                            "type",
                            ""
                        )
                        .navigation()

                    "T" -> {
                        // Unlike the other routes, this one navigates with mContext.
                        ARouter.getInstance().build("/login/WebLoginActivity")
                            .withString("result", split[1])
                            .navigation(mContext)
                    }
                    "o" -> {
                        ARouter.getInstance().build("/addressbook/OrganizationIntroActivity")
                            .withString("companyId", split[1])
                            .navigation()
                    }
                    else -> {
                        ToastUtil.show(mContext, "二维码无效！")
                    }
                }
            } else if (StringUtils.isNotBlankAndEmpty(scanResult) && scanResult?.length!! > 6 && scanResult?.substring(
                    0,
                    5
                ) == "login"
            ) {
                //网页端登录
                val json = try {
                    JSONObject(scanResult.drop(6))
                } catch (e: JSONException) {
                    ToastUtil.show(mContext, "二维码无效！")
                    return@run
                }
                // The six dropped characters are "login" plus one separator. Malformed JSON shows
                // the invalid-code toast, and a missing key gives an empty string.
                val key = json.optString("key")
                ARouter.getInstance().build("/login/WebLoginActivity")
                    .withString("qrcode", key)
                    .navigation()
            } else if (StringUtils.isNotBlankAndEmpty(scanResult) && scanResult?.length!! > 5 && scanResult?.substring(
                    0,
                    4
                ) == "sign"
            ) {
                //签名
                val json = try {
                    // Drops "sign" plus one separator character before parsing the JSON payload.
                    JSONObject(scanResult.drop(5))
                } catch (e: JSONException) {
                    ToastUtil.show(mContext, "二维码无效！")
                    return@run
                }
                val key = json.optString("key")
                // The key is saved before the page opens; a missing key or userId becomes an empty
                // string.
                UserHolder.saveScanKey(key)
                val userId = json.optString("userId")
                val bundle = Bundle().apply {
                    putString("userId", userId)
                }
                // mContext must be a MyUseBaseActivity, as the cast below throws otherwise.
                val proivider = ARouter.getInstance().build("/approval/provider").navigation()
                (proivider as RouteServiceProvider).openPageWithResult(
                    mContext as MyUseBaseActivity,
                    "scan_signature", bundle
                ) {
                }
            } else {
                // Any text starting with http, such as an https link, opens in the common web page
                // with the current company id, or an empty one when no organization is set.
                if (StringUtils.isNotBlankAndEmpty(scanResult) && scanResult?.startsWith("http") == true) {
                    //外部网页访客方式
                    Loggerr.i("扫码结果", "==访客代码执行=$scanResult")
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
                        .withString(
                            "paramsUrl",
                            LinkBuilder.generate().getResultUrl(scanResult)
                        )
                        .navigation()
                } else {
                    ToastUtil.show(mContext, "二维码无效！")
                }
            }
        }
    }
}

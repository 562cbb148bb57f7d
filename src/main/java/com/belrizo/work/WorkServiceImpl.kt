/*
 * Opens work-related screens for other modules through ARouter, picking the destination from a
 * string key and usually forwarding the caller's Bundle. openPage treats "attend_page" specially:
 * when isFuture() and isAttendance() both hold it opens a web attendance record, and otherwise it
 * opens the native attendance home. Other keys map through a fixed table, and unknown keys do
 * nothing. openPageWithResult handles only "checkEmail". It reports "success" at once when the
 * current user has an email, and otherwise shows a dialog that leads to the personal name page.
 */
package com.belrizo.work

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.base.isAttendance
import com.norrarix.common.base.isFuture
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.miravia.lib.cachedweb.LogUtil

@Route(path = "/work/workProvider")
class WorkServiceImpl : WorkService {

    /**
     * Holds whatever context init receives; it is null before init runs.
     */
    private var mContext : Context? = null

    override fun showLog(msg: String) {
        super.showLog(msg)
    }

    override fun init(context: Context?) {
        mContext = context
    }

    override fun openPage(path: String, params: Bundle) {
        LogUtil.showLog("---》》》》调用workProvider 跳转work相关页面和功能")
        // Stays empty on the attendance branch; only the else branch fills it.
        var routePath = ""
        val isAttendPage = path == "attend_page"
        if (isAttendPage) {
            // Missing extras fall back to the current time in milliseconds and to the current
            // organization's id, or to an empty string when there is no organization.
            val time = params.getLong("intentData", System.currentTimeMillis())
            val companyId = params.getString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
            // On the web path a blank companyId means nothing opens at all. The native path below
            // opens even with an empty companyId.
            if (isFuture() && isAttendance()) {
                if (!companyId.isNullOrBlank()) {
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("companyId", companyId)
                        .withString("paramsUrl", LinkBuilder.generate().getAttendRecord(time.toString()))
                        .navigation()
                }
            } else {
                ARouter.getInstance().build("/work/AttendanceHomeActivity")
                    .withString("companyId", companyId)
                    .withLong("intentData", time)
                    .navigation()
            }
        } else {
            // "report_detail" and "report_comment" share one activity, and "attend_rule" uses the
            // same two-flag check as the attendance home. An unknown key yields "", which skips
            // navigation.
            routePath = when (path) {
                "attend_special_date" -> {
                    "/work/AttendanceSpecialDateShowActivity"
                }
                "attend_rule" -> {
                    if (isFuture() && isAttendance()) {
                        "/work/AteOrderRuleActivity"
                    } else {
                        "/work/AttendanceRuleActivity"
                    }
                }
                "report_detail" -> {
                    "/work/ReportWebActivity"
                }
                "report_list" -> {
                    "/work/ReportListActivity"
                }
                "report_write_or_edit" -> {
                    "/work/ReportWebEditActivity"
                }
                "report_comment" -> {
                    "/work/ReportWebActivity"
                }
                else -> ""
            }

            // The whole incoming Bundle is forwarded as extras, so the target reads the same keys
            // the caller set.
            if (routePath.isNotBlank()) {
                ARouter.getInstance().build(routePath)
                    .with(params)
                    .navigation()
            }
        }
    }

    /**
     * result is called only when an email exists. Other paths, and the no-email case, never invoke
     * it, so callers cannot wait on it for a failure.
     */
    override fun openPageWithResult(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {
        if (path == "checkEmail") {
            val user = UserHolder.getCurrentUser()
            // A null user counts the same as a blank email and leads to the dialog.
            if (StringUtils.isNotBlankAndEmpty(user?.email)) {
                result("success")
            } else {
                showNoEmailDialog(activity, params)
            }
        }
    }

    override fun openPageWithResult1(activity: FragmentActivity, path: String, params: Bundle, result: (String) -> Unit) {
    }

    override fun service(path: String, params: Bundle, result: (String) -> Unit) {
    }

    /**
     * Builds a centered dialog whose right button leads to the personal name page. The dialog can
     * also be cancelled by touching outside it.
     */
    private fun showNoEmailDialog(activity: FragmentActivity, params: Bundle) {
        val dialog = MyDialog(activity, 0, 0, "", true, true, 0)
        dialog.setBtnRightText("现在设置")
        val contentView = View.inflate(activity, R.layout.dialog_no_email, null)
        dialog.setView(contentView, Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setBtnRightlistener(object : MyDialog.BtnRightListener {
            override fun clickRightBtn() {
                // The dialog is dismissed before navigating so it does not stay over the activity.
                // The result request code comes from params' "requestCode" and is 0 when absent.
                dialog.dismiss()
                ARouter.getInstance().build("/Personal/PersonNameActivity")
                    .with(params)
                    .navigation(activity, params.getInt("requestCode"))
            }
        })
        dialog.show()
    }
}

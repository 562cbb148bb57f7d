/*
 * Builds H5 page addresses by joining a root domain, a page route and a query, then appending a
 * shared tail of platform, version, appVersion and status bar height. Instances come only from the
 * companion's generate, which defaults the domain to WEB_URL_HOST so new builders follow the
 * current environment. Most builders end their query with ? or & because the tail is appended
 * without a separator. The notice builders alone switch hosts, using a fixed intranet address when
 * local is DEV.
 */
package com.norrarix.common.base

import android.content.Context
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.ConsValue
import com.miravia.lib.cachedweb.LogUtil
import java.net.URLEncoder

/**
 * 依据参数拼接h5路由.
 @property context Context? 用于读取字符串资源
 @property domain String 拼接用的根地址
 @property token String  用户token
 @property platform String 平台标识
 @property version String 版本号
 @property appVersion String 应用版本号
 @property statusBarHeight Int 状态栏高度
 */

class LinkBuilder private constructor(
    private val context: Context?,
    private val domain: String,
    private val token: String,
    private val platform: String = "1",
    private val version: String = "5.2.0",
    private val appVersion: String = "50200",
    private val statusBarHeight: Int = 0
) {
    /**
     * Concatenates the tail directly, so the receiver must already end in ? or &; with defaults
     * and height 24, "…?type=0&" becomes
     * "…?type=0&platform=1&version=5.2.0&appVersion=50200&height=24".
     */
    private fun String.appendNormalTag() =
        "${this}platform=$platform&version=$version&appVersion=$appVersion&height=${statusBarHeight}"

    /**
     * Yields the same text as appendNormalTag; only getAttendRecord calls it.
     */
    private fun String.appendNormalTag2() =
        "${this}platform=$platform&version=$version&appVersion=$appVersion&height=${statusBarHeight}"


    /**
     * Host that the notice builders use instead of domain when local is DEV, under the dalvirix-h5
     * path.
     */
    private val approveDomain = "http://10.0.1.10:9000"

    private val approvePre = "dalvirix-approve-mobile"
    /**
     * Path segment shared by the approval list and template pages.
     */
    private val proApprovePre = "approve"

    /** The approval H5 lists of a team: all approvals, launched by me, to handle, copied to me. */
    val totalApproveListUrl get() = "$domain/$proApprovePre/#/approveList?type=0&".appendNormalTag()
    val startApproveListUrl get() = "$domain/$proApprovePre/#/approveList?type=1&".appendNormalTag()
    val handleApproveListUrl get() = "$domain/$proApprovePre/#/approveList?type=2&".appendNormalTag()
    val copyApproveListUrl get() = "$domain/$proApprovePre/#/approveList?type=3&".appendNormalTag()

    /** The H5 page that creates a new approval template. */
    val resolveUrl get() = "$domain/$proApprovePre/#/createModel?".appendNormalTag()

    /**
     * The route comes from the notice_detail string resource formatted with noticeId, comId and
     * isEdit; the token argument, not the builder's, goes into the query, and the host choice
     * reads local rather than version_mode.
     */
    fun buildNoticeDetailUrl(
        noticeId: String,
        comId: String,
        isEdit: String,
        userId: String,
        token: String?
    ): String {
        return if (local == ServerEnv.DEV) {
            "$approveDomain/dalvirix-h5${context?.resources?.getString(
                R.string.notice_detail,
                noticeId,
                comId,
                isEdit
            )}&userId=$userId&token=$token&".appendNormalTag()
        } else
            "$domain/h5${context?.resources?.getString(
                R.string.notice_detail,
                noticeId,
                comId,
                isEdit
            )}&userId=$userId&token=$token&".appendNormalTag()
    }

    /**
     * Same host choice as buildNoticeDetailUrl, with the notice_publish resource formatted with
     * comId.
     */
    fun buildPublishUrl(
        comId: String,
        userId: String,
        token: String
    ): String {
        return if (local == ServerEnv.DEV) {
            "$approveDomain/dalvirix-h5${context?.resources
                ?.getString(R.string.notice_publish, comId)}&userId=$userId&token=$token&".appendNormalTag()
        } else
            "$domain/h5${context?.resources
                ?.getString(R.string.notice_publish, comId)}&userId=$userId&token=$token&".appendNormalTag()
    }


    //获取报表信息列表
    fun getReportRuleList(
        reportPeriod: String,
        companyId: String,
        statisticsId: String
    ): String {
        LogUtil.showLog("----->>>>getReportRuleList")
        // reportPeriod is used as the hash route itself, so it decides which report page opens.
        return ("$domain/h5/report.html#/${reportPeriod}?companyId=$companyId&statisticsId=$statisticsId&").appendNormalTag()
    }

    //获取某个日期的报表详情
    fun getReportRuleDetail(
        reportPeriod: String,
        companyId: String,
        statisticsId: String,
        startTime: String,
        endTime: String
    ): String {
        LogUtil.showLog("----->>>>getReportRuleDetail")
        // statisticsId is sent under the name id here, unlike the list page.
        return ("$domain/h5/report.html#/$reportPeriod?id=$statisticsId&companyId=$companyId&startTime=$startTime&endTime=$endTime&").appendNormalTag()
    }

    //获取报表记录详情
    fun getReportDetail(companyId: String?, reportId: String?, modelId: String?): String {
        LogUtil.showLog("----->>>>getReportDetail")
        var url = "${domain}/h5/report.html#/dailyDetail?companyId=$companyId&reportId=$reportId&".appendNormalTag()
        // modelId lands after the shared tail, e.g. "…height=24&modelId=7"; null or blank values
        // add nothing.
        if (!modelId.isNullOrBlank())
            url += "&modelId=$modelId"
        return url
    }

    fun getReportEditPage(companyId: String?, reportId: String?, reportType: String): String {
        LogUtil.showLog("----->>>>getReportEditPage")
        // All three writeDaily builders share one route and differ by flag: isEdit=1 here,
        // recipient=1 for submit, a token for create.
        return ("$domain/h5/report.html#/writeDaily?companyId=$companyId&reportType=$reportType&reportId=$reportId&isEdit=1&").appendNormalTag()
    }

    fun getReportSubmitPage(
        companyId: String?,
        reportType: String,
        reportId: String = "0"
    ): String {
        LogUtil.showLog("----->>>>getReportSubmitPage")
        return ("$domain/h5/report.html#/writeDaily?companyId=$companyId&reportType=$reportType&reportId=$reportId&recipient=1&").appendNormalTag()
    }

    fun getReportCreatePage(
        companyId: String?,
        reportType: String,
        reportId: String = "0",
        token: String = ""
    ): String {
        LogUtil.showLog("----->>>>getReportCreatePage")
        // reportId defaults to "0" and token to an empty string, giving "token=&" when omitted.
        return ("$domain/h5/report.html#/writeDaily?companyId=$companyId&reportType=$reportType&token=$token&reportId=$reportId&").appendNormalTag()
    }

    //获取数字报告
    fun getDigitalReportUrl(companyId: String?, date: String): String {
        return ("$domain/h5/numbers.html#/?companyId=$companyId&date=$date&").appendNormalTag()
    }

    //获取数字周报
    fun getDigitalReportByWeekUrl(companyId: String?, date: String, type: Int): String {
        // type 0 leaves out the week parameter; type 2 yields "…date=D&week=2&platform=…".
        return ("$domain/h5/numbers.html#/md?companyId=$companyId&date=$date${if (type != 0) "&week=$type" else ""}&").appendNormalTag()
    }

    //数字报告（网页版入口）
    val digitalReportUrl3: String
        get() = ("$domain/h5/numbers.html#/?").appendNormalTag()

    //健康上报
    val healthReportUrl: String
        get() = ("$domain/h5/health.html#/?").appendNormalTag()

    fun getVisitorDetail(status: Int, visitorId: String): String {
        return ("$domain/visitor/index.html#/applyPage/?status=$status&visitorId=$visitorId&").appendNormalTag()
    }


    //获取文件预览的真正链接
    fun getFilePreviewUrl(filePath: String, suffix: String): String {
        // Fixed host for every environment. The file address is URL-encoded, so its own query
        // stays in the url parameter; suffix is inserted as given.
        return "https://api.corpapp.example/preview/onlinePreview?url=${URLEncoder.encode(filePath, "UTF-8")}&ext=$suffix"
    }

    /**
     * Carries only platform, not the full tail.
     */
    val filePreviewPageUrl: String
        get() = "$domain/preview/index.html#/?platform=$platform"


    fun getAttendRecord(date: String = ""): String {
        // An omitted date gives "date=&" in the query.
        return ("$domain/h5/attence.html#/?date=$date&").appendNormalTag2()
    }

    fun getAttendOrderSetting(companyId: String, groupId: String, time: String): String {
        // groupId is sent as id and companyId as cid.
        return "$domain/h5/attence.html#/dutyList?id=$groupId&cid=$companyId&time=$time&".appendNormalTag()
    }

    fun getInteGrateUrl(webUrl: String, needAddEndTag: Boolean): String {
        return if (needAddEndTag)
            "$webUrl${if (webUrl.contains("?")) "&" else "?"}".appendNormalTag()
        else
            webUrl
    }

    /**
     * Always behaves like getInteGrateUrl with needAddEndTag true.
     */
    fun getResultUrl(addressUrl: String): String {
        return "$addressUrl${if (addressUrl.contains("?")) "&" else "?"}".appendNormalTag()
    }

    fun getKingDeeDetailUrl(previewUrl: String): String {
        // Returns the given address unchanged.
        return previewUrl
    }

    /** The team cloud drive (H5), opened in the cloud doc tab. */
    fun buildCloudDocUrl(): String = "$domain/pan/#/?".appendNormalTag()

    /** The service terms page, shown from the registration and phone-check screens. */
    val serviceUrl: String
        get() = "$domain/h5/service_android.html"

    /** The privacy policy page. */
    val privacyUrl: String
        get() = "$domain/h5/privacy_android.html"
    companion object {
        /**
         * Defaults are read at each call, so domain and token follow the current WEB_URL_HOST and
         * UserHolder.accessToken; a statusBarHeight of 0 triggers a lookup through ConsValue using
         * the application context, and platform and the version values always keep their
         * constructor defaults.
         */
        fun generate(
            context: Context? = null,
            domain: String = WEB_URL_HOST,
            token: String = UserHolder.accessToken,
            statusBarHeight: Int = 0
        ) = LinkBuilder(
            context,
            domain,
            token,
            statusBarHeight = if (statusBarHeight == 0) ConsValue.getStatusBarHeight(BaseApplication.norraRixContext) else statusBarHeight
        )
    }
}

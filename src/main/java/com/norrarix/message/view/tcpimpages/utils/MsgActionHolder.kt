/*
 * Turns a tapped notice message into navigation: each onAction method takes fields already read
 * from a message and opens the matching screen. Three routes are used: a direct Intent to
 * SystemMessageDetailActivity, ARouter navigation to the shared "/dalvirixLib/common_web_activity"
 * with a URL from LinkBuilder, and a RouteServiceProvider looked up at "/work/workProvider" whose
 * openPage gets a page key and a Bundle. The class keeps no state of its own; only the visitor
 * action may make a network call before it navigates, and it reads the IM token and current
 * organization from the holders.
 */
package com.norrarix.message.view.tcpimpages.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.netutil.ImServiceNetUtil
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeMsgBean
import com.norrarix.common.base.LinkBuilder
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.message.view.SystemMessageDetailActivity
import com.miravia.lib.cachedweb.LogUtil
import com.trello.rxlifecycle3.LifecycleTransformer

import java.util.HashSet

/**
 * Holds no fields, so any instance can serve any message.
 */
class MsgActionHolder {
    /**
     * 打开系统消息详情
     */
    fun onActionFive(
        context: Context,
        companyLogo: String,
        handlerIcon: String,
        handlerName: String,
        dataContent: String,
        sendTime: Long,
        isFrom: Int,
        companyName: String,
        msgType: Int,
    ) {
        // A blank payload ends the action with no screen opened.
        if (dataContent.isBlank()) {
            return
        }
        Intent(context, SystemMessageDetailActivity::class.java).apply {
            putExtra("dataContent", dataContent)
            // sendTime goes in as a Long extra under "timeText", so the receiver must read it as a
            // long.
            putExtra("timeText", sendTime)
            putExtra("handlerIcon", handlerIcon)
            putExtra("handlerName", handlerName)
            putExtra("companyLogo", companyLogo)
            putExtra("companyName", companyName)
            putExtra("isFrom", isFrom)
            putExtra("msgType", msgType)
        }.apply {
            context.startActivity(this)
        }
    }

    /**
     * 访客2101 跳转到访客详情页
     */
    fun onAction2101(
        activity: Activity,
        bean: NoticeMsgBean,
        hasChangedMsgIdSet: HashSet<String>,
        life: LifecycleTransformer<Result<OffLineNoticeMsgBean>>,
        msgId: String,
        visitorId: String,
    ) {
        // tempStatus is folded to two values: 0 stays 0 and any other value, for example 2,
        // becomes 1.
        var status = 0
        // The server is asked for the current status only when msgId is not in hasChangedMsgIdSet
        // and the local tempStatus is still 0; otherwise the local bean is used. The set is only
        // read here.
        if (!hasChangedMsgIdSet.contains(msgId) && bean.tempStatus == 0) {
            (activity as MyUseBaseActivity).apply {
                showLoading()
                // The token is passed on as is, even when no IM token bean is held. The first
                // callback hides loading and navigates with the fetched tempStatus; the second
                // only hides loading, so on that path no page opens.
                ImServiceNetUtil.getOffLineNoticeMsgByMsgId(life, UserHolder.getImTokenBean()?.token, msgId, {
                    status = if (it.noticeMsg.tempStatus == 0) 0 else 1
                    hideLoading()
                    jumpVisitorDetail(status, visitorId)
                }) { hideLoading() }
            }
        } else {
            status = if (bean.tempStatus == 0) {
                0
            } else {
                1
            }
            jumpVisitorDetail(status, visitorId)
        }
    }

    /**
     * companyId falls back to an empty string when there is no current organization.
     */
    private fun jumpVisitorDetail(status: Int, visitorId: String) {
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
            .withString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
            .withString("paramsUrl", LinkBuilder.generate().getVisitorDetail(status, visitorId))
            .navigation()
    }

    /**
     * 1000 打开结果链接页
     */
    fun onAction1000(addressUrl: String) {
        // addressUrl goes through getResultUrl before it opens in the shared web page under the
        // current organization.
        jumpWebPage(LinkBuilder.generate().getResultUrl(addressUrl))
    }

    private fun jumpWebPage(resultUrl: String) {
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
            .withString("companyId", CompanyHolder.getCurrentOrg()?.companyId ?: "")
            .withString("paramsUrl", resultUrl)
            .navigation()
    }

    /**
     * 3101 金蝶审批详情，携带 plusToken
     */
    fun onAction3101(companyId: String, previewUrl: String) {
        // onAction3101 and onAction1001 differ only in plusToken, "yes" here and "no" there; both
        // take companyId from the caller, not from CompanyHolder.
        val resultUrl = LinkBuilder.generate().getKingDeeDetailUrl(previewUrl)
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
            .withString("companyId", companyId)
            .withString("paramsUrl", resultUrl)
            .withString("plusToken", "yes")
            .withString("titleName", "金蝶审批")
            .withInt("backspaceKey", 1)
            .navigation()
    }

    /**
     * 1001 金蝶审批详情，不携带 plusToken
     */
    fun onAction1001(companyId: String, previewUrl: String) {
        val resultUrl = LinkBuilder.generate().getKingDeeDetailUrl(previewUrl)
        ARouter.getInstance().build("/dalvirixLib/common_web_activity")
            .withString("companyId", companyId)
            .withString("paramsUrl", resultUrl)
            .withString("plusToken", "no")
            .withString("titleName", "金蝶审批")
            .withInt("backspaceKey", 1)
            .navigation()
    }

    /**
     * 考勤提醒
     */
    fun onAction200(companyId: String, attendTime: Long) {
        if (companyId.isBlank()) {
            return
        }
        // The navigation() result is cast to RouteServiceProvider, so if nothing of that type is
        // found at "/work/workProvider" the call throws instead of doing nothing.
        val bundle = Bundle().apply {
            putString("companyId", companyId)
            putLong("intentData", attendTime)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "attend_page",
            bundle)
    }


    /**
     * 考勤组规则变更
     */
    fun onAction201(companyId: String, ateRuleId: String) {
        // Only ateRuleId is checked here; a blank companyId still opens "attend_rule", while
        // onAction202 returns on either being blank.
        if (ateRuleId.isBlank()) {
            return
        }
        val bundle = Bundle().apply {
            // The rule id travels under the key "modelId".
            putString("modelId", ateRuleId)
            putString("companyId", companyId)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "attend_rule",
            bundle)
    }

    /**
     * 特殊日期变更
     */
    fun onAction202(companyId: String, ateRuleId: String) {
        if (companyId.isBlank()) {
            return
        }
        if (ateRuleId.isBlank()) {
            return
        }
        val bundle = Bundle().apply {
            putString("companyId", companyId)
            putString("modelId", ateRuleId)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "attend_special_date",
            bundle)
    }


    /**
     * 汇报模块-汇报详情
     */
    fun onAction500(
        companyId: String,
        paramId: String,
        modelId: String,
        modelName: String,
        reportName: String,
    ) {
        // paramId serves as the report id in the URL and is sent again as "targetId".
        val paramsUrl = LinkBuilder.generate().getReportDetail(companyId, paramId, modelId)
        // The built URL is logged under the tag "msg__" before navigating.
        LogUtil.showLog("跳转汇报详情，当前url is $paramsUrl", "msg__")
        val bundle = Bundle().apply {
            putString("paramsUrl", paramsUrl)
            // modelName fills both "title" and "modelName"; reportName is used only as
            // "shareTitle".
            putString("title", modelName)
            putString("shareTitle", reportName)
            putString("companyId", companyId)
            putString("modelId", modelId)
            putString("modelName", modelName)
            putString("targetId", paramId)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "report_detail",
            bundle)
    }


    /**
     * 汇报模块-汇报填写
     */
    fun onAction501(
        companyId: String,
        paramId: String,
        modelName: String,
        creator: SearchMemberBean,
    ) {
        val paramsUrl = LinkBuilder.generate().getReportSubmitPage(companyId, paramId)
        LogUtil.showLog("跳转汇报提交，当前url is $paramsUrl", "msg__")
        val bundle = Bundle().apply {
            putString("paramsUrl", paramsUrl)
            putString("title", modelName)
            putString("companyId", companyId)
            // isDealBackEvent is always true for the write page.
            putBoolean("isDealBackEvent", true)
            // creator is put into the Bundle as a Serializable under "intentData".
            putSerializable("intentData", creator)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "report_write_or_edit",
            bundle)
    }


    /**
     * 汇报模块-汇报列表
     */
    fun onAction502(
        companyId: String,
        paramId: String,
        modelName: String,
        period: Int,
        startTime: String,
        endTime: String,
    ) {
        // targetId is the fixed Int 2 here, while the report detail and comment pages get a String
        // under the same key.
        val bundle = Bundle().apply {
            putString("companyId", companyId)
            putInt("targetId", 2)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "report_list",
            bundle)
    }

    /**
     * 查看点评
     */
    fun onAction503(
        companyId: String,
        reportId: String,
        modelId: String,
        modelName: String,
    ) {
        // Builds the same detail URL as onAction500, with reportId as the id. It differs from that
        // action by adding "rightTitle" and by opening the "report_comment" page key.
        val paramsUrl = LinkBuilder.generate().getReportDetail(companyId, reportId, modelId)
        LogUtil.showLog("跳转汇报详情，查看汇报评论，当前url is $paramsUrl", "msg__")
        val bundle = Bundle().apply {
            putString("paramsUrl", paramsUrl)
            putString("title", modelName)
            putString("rightTitle", "修改")
            putString("companyId", companyId)
            putString("modelId", modelId)
            putString("modelName", modelName)
            putString("targetId", reportId)
        }
        (ARouter.getInstance().build("/work/workProvider")
            .navigation() as RouteServiceProvider).openPage(
            "report_comment",
            bundle)
    }


    /**
     * 权限变更通知
     */
    fun onAction600(
        permission: String,
        managerName: String,
    ) {
        // The permission value is logged before PermissionNoticeDetailActivity opens with both
        // strings as extras.
        Logger.i("权限变更", "=permission=${permission}")
        ARouter.getInstance().build("/addressbook/PermissionNoticeDetailActivity")
            .withString("permission", permission)
            .withString("managerName", managerName)
            .navigation()

    }

}

/*
 * Turns method-channel calls from the Flutter side into native Android navigation and IM side
 * effects, all through static functions on a companion object. Each route function pulls loosely
 * typed values out of the MethodCall with safe casts. When a key is missing or holds another type,
 * it falls back to an empty string, zero or null. It then either starts an Activity with extras or
 * builds an ARouter path with string, int and boolean params. The single-chat route chains several
 * steps in a set order: it may store and send a greeting, opens the chat screen, sends a session
 * packet and schedules an offline-data refresh. Logout tears down notifications, the IM connection
 * and the user and company holders one after another.
 */
package com.norrarix.dalvirix.flutter

import android.content.Context
import android.content.Intent
import android.os.Handler
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.ImService
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgHelper
import com.dalvirix.library.im.imtcp.imservice.msghelper.SendMsgToDBMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.util.GroupCacheHolder
import com.dravotia.im.protobuf.MsgBean
import com.norrarix.addressbook.view.OrgPermissionActivity
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.NotifyUtil
import com.norrarix.common.util.ObjectStore
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.PageInfoBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventRefreshOfflineData
import com.norrarix.message.view.tcpimpages.SingleChatActivity
import com.norrarix.message.view.tcpimpages.historymsg.SearchHistoryMsgActivity
import com.belrizo.work.view.BulletinListActivity
import com.dalvirix.personal.view.PersonalSettingActivity
import io.flutter.plugin.common.MethodCall
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class FlutterRouter {
    companion object {
        /**
         * Reads the peer from the nested "single" map. For example, judgeFriend 1 with imId "a"
         * first stores and sends a greeting through sendMsgafterAddFriend, then opens
         * SingleChatActivity, then sends the session packet for "a", and two seconds later posts
         * EventRefreshOfflineData(1).
         */
        fun routeSingleChatPage(context: Context, call: MethodCall) {
            Timber.i("jumpSingleChat --> ${call.arguments}")

            // Every field falls back to an empty string when the map or key is missing or not a
            // String, except imId, which stays null so that sendNewSession can skip its packet.
            val singleIndividual: Map<String, Any?>? = call.argument<Any>("single") as? Map<String, Any?>
            val headImg: String = singleIndividual?.get("headimg") as? String ?: ""
            val singleIndividualName: String = singleIndividual?.get("name") as? String ?: ""
            val singleIndividualUserId: String = singleIndividual?.get("userId") as? String ?: ""
            var singleIndividualImId = singleIndividual?.get("imId") as? String
            //好友状态(1=是好友)
            val judgeFriend = singleIndividual?.get("judgeFriend") as? Int
            // Any other value, including a missing key or a value that is not an Int, skips the
            // greeting step entirely.
            if (judgeFriend == 1) {
                //协助对方开启会话
                sendMsgafterAddFriend(context, singleIndividualImId ?: "", singleIndividualUserId,
                    UserHolder.getCurrentUser()?.userId?: "", singleIndividualName, headImg)
            }
            val intent = Intent(context, SingleChatActivity::class.java)
            intent.putExtra("targetId", singleIndividualUserId)
            intent.putExtra("targetName", singleIndividualName)
            intent.putExtra("targetLogo", headImg)
            // sessionId may be null here; the chat screen receives the extra either way.
            intent.putExtra("sessionId", singleIndividualImId)
            context.startActivity(intent)

            //补发新建会话消息
            sendNewSession(singleIndividualImId, singleIndividualUserId, headImg, singleIndividualName)
            //延迟2秒刷新离线消息
            Handler().postDelayed({
                // Handler() binds to the Looper of the calling thread, so this function has to be
                // called on a thread that has one.
                EventBus.getDefault().post(EventRefreshOfflineData(1))
            }, 2000)
        }

        /**
         * 新建会话信息，与sendMsgafterAddFriend的发消息不一样的是，这段信息只是向后台发送会话信息，但不执行发送消息到对方接口。
         */
        private fun sendNewSession(
            singleIndividualImId: String?,
            singleIndividualUserId: String,
            headImg: String,
            singleIndividualName: String
        ) {
            // Without an IM id there is no target, so nothing is sent. The card fields are
            // serialized with GsonUtil into ext1 of an ExtMsg and sent through the multi-sync C2C
            // request builder under a fresh UUID. No local message or session row is written, and
            // any exception is dropped, so a failure leaves no trace.
            if (singleIndividualImId == null) return
            try {
                //会话消息生成基础信息
                val sendCardInfo = linkedMapOf<String, Any?>()
                sendCardInfo["handleType"] = 4
                sendCardInfo["handleId"] = singleIndividualImId
                sendCardInfo["appChatId"] = singleIndividualUserId
                sendCardInfo["name"] = singleIndividualName
                sendCardInfo["headerUrl"] = headImg
                val ext1 = GsonUtil.toJson(sendCardInfo)
                //构建成新建会话信息
                val messageId: String = SendMsgHelper.getUUID()
                val extMsg = MsgBean.ExtMsg.newBuilder()
                    .setExt1(ext1)
                    .build()
                val imconUserCenterMsgRequestMsgFromMutilSynchronization = SendMsgHelper.getC2CMsgRequestMsgFromMutilSynchronization(singleIndividualImId, extMsg, messageId)
                ImService.sendMsg(imconUserCenterMsgRequestMsgFromMutilSynchronization)
            } catch (e: Exception) {
            }
        }

        /**
         * Takes groupId, name, logo and orgId from the "group" map and opens the group chat route
         * by path; missing keys become null extras, and the cache lookup runs with an empty id
         * when groupId is absent.
         */
        fun routeGroupChatPage(context: Context, call: MethodCall) {
            Timber.i("jumpGroupChat --> ${call.arguments}")

            val group: Map<String, Any?>? = call.argument<Any>("group") as? Map<String, Any?>
            val targetId: String? = group?.get("groupId") as? String
            val targetName: String? = group?.get("name") as? String
            val sessionId: String? = group?.get("createUserId") as? String
            val logo: String? = group?.get("logo") as? String
            val orgId: String? = group?.get("orgId") as? String

            GroupCacheHolder.getGroupInfo(targetId ?: "")

            ARouter.getInstance().build("/message/GroupChatMessageActivity")
                .withString("targetId", targetId)
                .withString("targetName", targetName)
                .withString("targetLogo", logo)
                .withString("companyId", orgId)
                .navigation()
        }

        fun routeInviteIM(context: Context, call: MethodCall) {
            val arguments = call.arguments
            val model = call.argument<Any>("model")
            // A missing or non-map "model" ends the call without navigating. Otherwise the company
            // name, id and logo from it go to the person search list with type fixed to
            // "addOrgMsg".
            val map: Map<String, Any?> = model as? Map<String, Any?> ?: return
            val addOrgMsg = call.argument<Any?>("addOrgMsg")
            if (addOrgMsg is String) {
            }

            val name = map["name"] as? String
            val id = map["companyId"] as? String
            val logo = map["logo"] as? String
            ARouter.getInstance().build("/addressbook/PersonSearchSelectList2")
                .withString("type", "addOrgMsg")
                .withString("companyName", name)
                    .withString("companyId", id)
                    .withString("companyLogo", logo)
                .navigation()
        }

        //我的 页面：个人资料
        fun routePersonProfile(context: Context) {
            ARouter.getInstance().build("/Personal/PersonInfoActivity").navigation(context)
        }

        //我的 页面：设置
        fun routeSettingPage(context: Context) {
            context.startActivity(Intent(context, PersonalSettingActivity::class.java))
        }

        //我的 页面：关于
        fun routeAboutPage(context: Context) {
            ARouter.getInstance().build("/Personal/AboutAppActivity").navigation(context)
        }

        fun jumpImSearch(context: Context) {
            context.startActivity(Intent(context, SearchHistoryMsgActivity::class.java))
        }

        /**
         * 处理flutter传递过来的退出登录消息
         **/
        fun flutterLogOut(context: Context) {
            // The steps run in this order inside one try block, so an exception in any of them
            // skips the rest. For example, a failing ImService.doLogout leaves the user and
            // company holders untouched, and the exception is swallowed.
            try {
                //退出清除所有通知
                NotifyUtil.getInstance().clearAllNotify()
                BaseApplication.setCurrentNetState(0)
                //退出清除Token
                UserHolder.clearImTokenBean()
                ImService.doLogout()
                UserHolder.onLogout()
                CompanyHolder.onLogout()
            } catch (e: Exception) {
            }
        }

        /**
         * 打开“组织架构与权限设置”页面
         */
        fun routeOrgPermissionPage(context: Context, call: MethodCall) {
            // isCreator comes from comparing deptId to "0": deptId "0" gives true and "12" gives
            // false. A missing deptId becomes "" and also gives false.
            val companyId: String = call.argument<Any>("companyId") as? String ?: ""
            val deptId: String? = call.argument<Any>("deptId") as? String
            val roleId: String = deptId ?: ""
            val intent = Intent(context, OrgPermissionActivity::class.java)
            intent.putExtra("companyId", companyId)
            intent.putExtra("isCreator", roleId == "0")
            context.startActivity(intent)
        }

        /**
         * 打開考勤页面
         */
        fun routeAttendancePage(context: Context, call: MethodCall) {
            val companyId: String = call.argument<Any>("companyId") as? String ?: ""
            ARouter.getInstance().build("/work/AttendanceHomeActivity")
                .withString("companyId",companyId)
                .navigation()
        }

        /**
         * 打开 考勤设置 页面
         */
        fun routeAttendanceSettingPage(context: Context, call: MethodCall) {
            ARouter.getInstance().build("/work/AttendanceSetActivity")
                .navigation()
        }

        /**
         * 跳转公告页面
         */
        fun routeAnnouncement(context: Context, call: MethodCall) {
            //页面类型:1列表页;0创建页;2详情页
            val type: Any = call.argument<Any>("type") as? Int ?: ""
            // type is an Int when Flutter sends one and otherwise the empty string, which matches
            // none of the branches below, so a missing or non-integer type opens no page. For
            // example, type 2 with noticeId "n1" and orgId "" shows the toast instead of
            // navigating.
            val isHaveAuth = call.argument<Any>("isHaveAuth") as? Int ?: 0
            val orgId = call.argument<Any>("orgId") as? String ?: ""
            //公告id, 详情页使用
            val noticeId = call.argument<Any>("noticeId") as? String ?: ""

            Timber.i("type: $type , isHaveAuth: $isHaveAuth , orgId: $orgId , noticeId: $noticeId")
            //进入列表页
            if (type == 1) {
                context.startActivity(Intent(context, BulletinListActivity::class.java).apply {
                    putExtra("isHaveAuth",isHaveAuth)
                    putExtra("orgId",orgId)
                })
            }
            //进入创建页
            else if (type == 0) {
                // Create and detail use the same web route and differ only in pageInfo: create
                // sends pageType 0 without a noticeId, detail sends pageType 1 with one.
                val pageInfoBean = PageInfoBean()
                pageInfoBean.apply {
                    title = context.resources.getString(R.string.notice_create_title)
                    pageType = 0
                    companyId = orgId
                }
                ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                    .withString("pageInfo", GsonUtil.toJson(pageInfoBean))
                    .withBoolean("isNoticeWeb", true)
                    .navigation()
            }
            //进入详情页
            else if (type == 2) {
                val pageInfoBean = PageInfoBean().apply {
                    title = context.resources.getString(R.string.notice_detail_title)
                    this.noticeId = noticeId
                    pageType = 1
                    companyId = orgId
                }

                // The bean is built before this check but used only after it passes; both ids must
                // be non-blank, and whitespace-only counts as blank.
                if (noticeId.isBlank() || orgId.isBlank()) {
                    context.toast("暂时无法查看详情")
                    return
                } else {
                    ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                        .withString("pageInfo", GsonUtil.toJson(pageInfoBean))
                        .withBoolean("isNoticeWeb", true)
                        .navigation()
                }
            }
        }

        /**
         * 打开原生webView
         */
        fun openNativeWebView(context: Context, call: MethodCall) {
            // Each argument falls back when missing or of another type: empty strings for text, 0
            // for isWebNavigation and an empty map for fileInfo.
            val title = call.argument<Any>("title") as? String ?: ""
            val isWebNavigation = call.argument<Any>("isWebNavigation") as? Int ?: 0
            val url = call.argument<Any>("url") as? String ?: ""
            val orgId = call.argument<Any>("orgId") as? String ?: ""
            val fileInfo = call.argument<Any>("fileInfo") as? Map<String,Any?> ?: mapOf()

            Timber.i("openNativeWebView: $isWebNavigation , $title , $url")
            //存入缓存
            ObjectStore.add("wpsfileInfo",fileInfo)
            // fileInfo is put into ObjectStore under "wpsfileInfo" before navigation, so it is
            // already in the store when the web screen starts; isWebNavigation travels as the int
            // extra backspaceKey.
            ARouter.getInstance().build("/dalvirixLib/common_web_activity")
                .withString("titleName", title)
                .withString("paramsUrl", url)
                .withString("companyId", orgId)
                .withInt("backspaceKey", isWebNavigation)
                .navigation()

        }

        /**
         * 发送一条消息，当会话列表无当前消息记录,又在好友列表添加添加联系人时,需要进行会话列表补偿创建
         */
        private fun sendMsgafterAddFriend(
            context: Context, otherImId: String,
            singleIndividualUserId: String,
            currentUserId: String,
            singleIndividualName: String,
            headImg: String
        ) {
            //必须先发通知让好友列表界面重新请求数据
            EventBusUtils.sendEvent(EventBusEvent("tcp_refresh_friend_list", ""))
            EventBusUtils.sendEvent(EventBusEvent("refresh_apply_list", "friend"))
            // The same UUID goes into the outgoing request and the local Message row, so the
            // stored greeting and the sent one share an id.
            val messageId: String = SendMsgHelper.getUUID()
            val autoSendHi = "我们已经是好友了,快来和我一起聊天吧!"
            val imconUserCenterMsgRequestMsg =
                SendMsgHelper.getC2CMsgRequestMsg(otherImId, autoSendHi, messageId)
            val isSucceed = ImService.sendMsg(imconUserCenterMsgRequestMsg)
            //更新消息列表,第一条消息为自动生成的问候信息
            val msg: Message = SendMsgToDBMsgUtil.getDbMsgFromText(
                singleIndividualUserId, currentUserId, otherImId, autoSendHi, messageId
            )
            Logger.i("--执行-发送文本-","--isSucceed-$isSucceed")
            // The row is still stored when sending fails, only with isSuccess set to 0; on success
            // the flag keeps whatever getDbMsgFromText set.
            if (!isSucceed) {
                msg.isSuccess = 0
            }
            // The message row is inserted first, then a session row for the peer built from that
            // same msg, and only then is tcp_session_change posted, so listeners run after both
            // rows are written.
            MessageDaoOpe.getInstance().insertMessage(context, msg)
            //更新会话列表
            val session: Session =
                SessionToDBUtil.getSessionDB(
                    singleIndividualUserId,
                    singleIndividualName,
                    headImg,
                    0,
                    msg
                )

            SessionDaoOpe.getInstance().insertSession(context, session)
            EventBusUtils.sendEvent(EventBusEvent("tcp_session_change"))
        }
    }
}

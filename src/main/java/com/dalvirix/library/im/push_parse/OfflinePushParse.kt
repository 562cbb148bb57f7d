/*
 * Turns the payload of a tapped offline push notification into navigation. Intent.offlineRoute
 * finds the payload according to the vendor string from PushUtil.getSystem, and an unmatched
 * string does nothing. The Map overload reads "extra_data". Every path ends in
 * offlineRoute(String, Context), which parses the JSON into OfflineChatExtraBody and switches on
 * type: 1 opens a single chat found in the local session store, 2 opens a group chat, 30000 posts
 * an approval event, and any other type opens a notice list keyed by typ2SessionId.
 */
package com.dalvirix.library.im.push_parse

import android.content.Context
import android.content.Intent
import android.os.Build

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.norrarix.common.util.PushUtil
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventToApproveDetail
import com.xiaomi.mipush.sdk.MiPushMessage

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import timber.log.Timber

fun Intent.offlineRoute(context: Context) {
    when (PushUtil.getSystem(context)) {
        "XIAOMI" -> {
            // API 33 and later uses the typed overload. Older versions use the untyped one, and
            // as? turns a wrong type into null.
            val msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("key_message", MiPushMessage::class.java) as? MiPushMessage?
            } else {
                getSerializableExtra("key_message") as? MiPushMessage?
            }
            if (msg == null) {
                return
            }
            Timber.i("小米获取：${msg.extra}")
            // extra is a string map, so this dispatches to the Map overload, which reads
            // "extra_data".
            msg.extra.offlineRoute(context)
        }

        "OPPO" -> {
            val extra_data = getStringExtra("data")
            Timber.i("oppo离线数据： $extra_data")
            if (extra_data == null) {
                return
            }
            offlineRoute(extra_data, context)
        }

        "VIVO" -> {
            // Here the payload comes from the "data" query parameter of the intent URI, not from
            // an extra.
            val uri = data
            val parameterData = uri?.getQueryParameter("data")
            Timber.i("vivo离线数据1： $parameterData")
            if (parameterData == null) {
                return
            }
            offlineRoute(parameterData, context)
        }

        "HUAWEI" -> {
            // The local val shadows Intent.data, and this.data still refers to the intent URI.
            val data = this.data
            val parameterData = data?.getQueryParameter("data")
            Timber.i("华为离线推送数据 parameterData： $parameterData")
            // Unlike the other branches there is no null check, so a null parameter goes straight
            // to the parser.
            offlineRoute(parameterData, context)
        }
    }


}

fun offlineRoute(data_str: String?, context: Context) {
    // Any exception from parsing, the lookup or navigation is printed and swallowed, so a bad
    // payload never crashes the caller.
    try {
        when (val data = GsonUtil.fromJson(data_str, OfflineChatExtraBody::class.java)) {
            null -> {}
            else -> {
                when (data.type) {

                    1 -> {
                        // The session is matched by the current user's id together with the
                        // payload's imUserId.
                        val session = SessionDaoOpe.getInstance().querySessionByUid_SessionId(
                            context,
                            UserHolder.getUserId(),
                            data.imUserId
                        )
                        if (session == null) {
                            "没有此会话".toast()
                            return
                        } else {
                            // Null name and headerUrl become "", and appChatId is passed as
                            // targetId.
                            ARouter.getInstance().build("/message/IMMessageActivity")
                                .withString("sessionId", session.sessionId)
                                .withString("targetId", session.appChatId)
                                .withString("targetName", session.name ?: "")
                                .withString("targetLogo", session.headerUrl ?: "")
                                .withInt("notReadCount", session.notReadCount)
                                .withInt("isOpenDistrub", session.noDisturb)
                                .navigation()
                        }
                    }

                    2 -> {
                        ARouter.getInstance()
                            .build("/message/GroupChatMessageActivity")
                            .withString("targetId", data.groupId)
                            .navigation()
                    }

                    30000 -> {
                        // When data is null the function returns without navigating, and malformed
                        // JSON throws into the outer catch.
                        val map = JSONObject(data.data ?: return)
                        // optString gives "" for a missing key, so approveId is null only when
                        // "detail" or "argument" is absent. orgId falls back to "" in both cases.
                        val approveId =
                            map.optJSONObject("detail")?.optJSONObject("argument")?.optString("approveId")
                        val orgId =
                            map.optJSONObject("detail")?.optJSONObject("argument")
                                ?.optString("orgId") ?: ""
                        // Nothing is opened here, and the result depends on whoever subscribes to
                        // EventToApproveDetail.
                        EventBus.getDefault().post(EventToApproveDetail(approveId, orgId))

                    }

                    else -> {
                        val map = JSONObject(data.data ?: return)
                        // Each field becomes "" when "detail" is missing.
                        val companyId = map.optJSONObject("detail")?.optString("companyId") ?: ""
                        val company = map.optJSONObject("detail")?.optString("companyName") ?: ""
                        val companyLogo = map.optJSONObject("detail")?.optString("companyLogo") ?: ""
                        ARouter.getInstance()
                            .build("/message/TcpNoticeListActivity")
                            .withString("sessionId", typ2SessionId(data.type))
                            .withString("companyId", companyId)
                            .withString("companyName", company)
                            .withString("companyLogo", companyLogo)
                            .navigation()
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun Map<String, String>.offlineRoute(context: Context) {
    // A missing "extra_data" key becomes "", which is passed to the parser.
    offlineRoute(this["extra_data"] ?: "", context)
}

/**
 * For example, 20000 gives "workNotification" and 50000 gives "", while null or any unlisted value
 * such as 12345 gives "systemNotification".
 */
fun typ2SessionId(typ: Int?): String {
    return when (typ) {
        50000 -> ""
        20000 -> "workNotification"
        30000 -> "approvalNotification"
        40000 -> "collaborateTeamNotification"
        70000 -> "matterNotification"
        60000 -> "ticketNotification"
        80000 -> "kingdeeNotification"
        90000 -> "trainNotification"
        else -> "systemNotification"
    }
}

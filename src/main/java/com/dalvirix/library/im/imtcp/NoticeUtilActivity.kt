/*
 * Acts as a pass-through screen. It reads a Session from the launching Intent, picks a chat or
 * notice screen from its sessionType, starts that screen through ARouter and then closes itself.
 * Notice-type sessions also have their stored unread count cleared, and the user's new total is
 * broadcast over EventBus under "home_point". A second extra, "name", always opens the one-to-one
 * chat screen. The lifecycle callbacks after onCreate only write log lines.
 */
package com.dalvirix.library.im.imtcp

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.util.GroupCacheHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.UserInfo
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

class NoticeUtilActivity : RxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() at the end of onCreate closes this activity in the same pass, so the layout is
        // only on screen for the moment before routing.
        setContentView(R.layout.activity_notice_util)
        Logger.i(
            "----执行---验证通知----",
            "----中转activity执行了---"
        )
        val intent: Intent? = this.intent

        //获取到key为session的inten携带的值
        if (intent != null && intent.hasExtra("session")) {
            // The cast is unchecked: if the "session" extra holds some other type, this line
            // throws and finish() is never reached.
            val sessionBean: Session =
                intent.getSerializableExtra("session") as Session
            Logger.i(
                "----执行---验证通知----",
                "----中转activity执行了--获取到了sessionBean-"
            )
            // sessionType selects the destination. Types 1 and 2/50000 match isSingle and isGroup
            // in SessionExt. Any value not listed here opens nothing before the activity finishes.
            when (sessionBean.sessionType) {
                1 -> {
                    val targetId: String? = sessionBean.appChatId
                    val targetName = sessionBean.name
                    val targetLogo = sessionBean.headerUrl
                    val sessionId = sessionBean.sessionId
                    val notReadCount = sessionBean.notReadCount
                    ARouter.getInstance().build("/message/IMMessageActivity")
                        .withString("targetId", targetId)
                        .withString("targetName", targetName)
                        .withString("targetLogo", targetLogo)
                        .withString("sessionId", sessionId)
                        .withInt("notReadCount", notReadCount).navigation()
                }
                // For these notice session types, appChatId, extend and headerUrl are sent as the
                // company id, name and logo rather than as chat target fields.
                10000, 20000, 30000, 40000, 60000, 70000, 90000, 110000 -> {
                    val userId = UserHolder.getUserId()
                    ARouter.getInstance().build("/message/TcpNoticeListActivity")
                        .withString("sessionId", sessionBean.sessionId)
                        .withString("companyId", sessionBean.appChatId)
                        .withString("companyName", sessionBean.extend) //extend是公司名
                        .withString("companyLogo", sessionBean.headerUrl) //尤其是这个，headerUrl是logoUrl
                        .navigation()
                    // After the list is opened, the copy of the session stored in the database is
                    // updated, not the passed-in bean. That copy is looked up by the current user
                    // id and session id, and nothing is written if no stored copy exists.
                    if (sessionBean.getSessionId() != null) {
                        val bean = SessionDaoOpe.instance.querySessionByUid_SessionId(
                            this, userId,
                            sessionBean.getSessionId()
                        )
                        if (bean != null) {
                            bean.setNotReadCount(0)
                            SessionDaoOpe.instance.updateSession(this, bean)
                            //获取未读数量
                            val unReadCount: Int =
                                SessionDaoOpe.instance.queryUnReadTotalCountByUid(this, userId)
                            // The total is queried after updateSession, so this session no longer
                            // counts. For example, with 3 unread here and 5 in other sessions, the
                            // event carries 5.
                            EventBusUtils.sendEvent(
                                EventBusEvent(
                                    "home_point",
                                    unReadCount
                                )
                            )
                        }
                    }
                }
                2, 50000 -> {
                    // Group info comes from GroupCacheHolder, keyed by session id. On a miss,
                    // companyId falls back to an empty string instead of null.
                    val groupInfo: UserInfo? =
                        GroupCacheHolder.getGroupInfo(sessionBean.getSessionId())
                    // For groups the session id itself is sent as targetId, whereas single chats
                    // use appChatId.
                    ARouter.getInstance().build("/message/GroupChatMessageActivity")
                        .withString("targetId", sessionBean.getSessionId())
                        .withString("targetName", sessionBean.getName())
                        .withString("targetLogo", sessionBean.getHeaderUrl())
                        .withString(
                            "companyId",
                            groupInfo?.companyId ?: ""
                        )
                        .navigation()
                }
            }
        }
        // This is checked separately from "session", so an Intent carrying both extras starts two
        // screens one after the other.
        if (intent != null && intent.hasExtra("name")) {
            val sessionCeShi: Session = intent.getSerializableExtra("name") as Session

            Logger.i(
                "----执行----测试---",
                "---sessionCeShi.name---" + sessionCeShi.name
            )

            val targetId: String? = sessionCeShi.appChatId
            val targetName = sessionCeShi.name
            val targetLogo = sessionCeShi.headerUrl
            val sessionId = sessionCeShi.sessionId
            val notReadCount = sessionCeShi.notReadCount

            // Routed like a sessionType 1 session, without reading sessionType at all.
            ARouter.getInstance().build("/message/IMMessageActivity")
                .withString("targetId", targetId)
                .withString("targetName", targetName)
                .withString("targetLogo", targetLogo)
                .withString("sessionId", sessionId)
                .withInt("notReadCount", notReadCount).navigation()
        }

        // Reached after every routing path that completes, including a null intent, missing extras
        // and unmatched session types, so this activity does not stay open.
        finish()
    }


    override fun onStart() {
        super.onStart()
        Logger.i(
            "----执行----测试---",
            "--onStart--执行了----"
        )
    }

    override fun onResume() {
        super.onResume()
        Logger.i(
            "----执行----测试---",
            "--onResume--执行了----"
        )
    }

    override fun onPause() {
        super.onPause()
        Logger.i(
            "----执行----测试---",
            "--onPause--执行了----"
        )
    }

    override fun onStop() {
        super.onStop()
        Logger.i(
            "----执行----测试---",
            "--onStop--执行了----"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(
            "----执行----测试---",
            "--onDestroy--执行了----"
        )
    }
}

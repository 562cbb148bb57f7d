/*
 * Builds the JSON request bodies that ask the server for offline sessions, notice sessions and
 * unread approval counts, then writes the server's answers back into the local session and
 * notification tables. The request builders read the current user's stored sessions and approval
 * notices and turn the newest stored timestamps into timeStart values, so the server can answer
 * from that point on. The save methods merge each returned item with its stored row by adding
 * unread counts and keeping stored names and flags. When an item reports missed messages, they
 * also store an offline fault message stamped with one time per call. Other methods rewrite each
 * stored session's noDisturb flag from the caches and store a freshly fetched IM token.
 */
package com.dalvirix.library.im

import android.content.Context

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.isGroup
import com.dalvirix.library.im.imtcp.isSingle
import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.dalvirix.library.im.imtcp.dbbean.Session
import com.dalvirix.library.im.imtcp.dbope.ApprovalNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MatterNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.MessageDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SessionDaoOpe
import com.dalvirix.library.im.imtcp.dbope.SystemNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TeamNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TicketNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.TrainNotificationDaoOpe
import com.dalvirix.library.im.imtcp.dbope.WorkNotificationDaoOpe
import com.dalvirix.library.im.imtcp.imservice.OkWebSocketService
import com.dalvirix.library.im.imtcp.imservice.msghelper.OffLineMsgToDbMsgUtil
import com.dalvirix.library.im.imtcp.imservice.sessionhelper.SessionToDBUtil
import com.dalvirix.library.im.imtcp.tcpcacheutil.DisturbCacheHolder
import com.dalvirix.library.im.imtcp.tcpcacheutil.HideSessionCacheHolder
import com.dalvirix.library.im.netutil.netbean.OffLineNoticeSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineSessionBean
import com.dalvirix.library.im.netutil.netbean.OffLineUnReadApproCountBean
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.dalvirix.library.im.util.FriendCacheHolder
import com.google.gson.Gson
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.GsonUtil

import okhttp3.MediaType
import okhttp3.RequestBody

import timber.log.Timber

/**
 * Holds no state of its own. The request builders take the user from UserHolder.userId and the
 * companies from CompanyHolder when they are called, while the save and disturb methods use the
 * userId passed to them.
 */
object SessionUpgradeHelper {

    /**
     * Adds three entries per company in CompanyHolder.totalCompanies: one each for notice types
     * 30000, 80000 and 110000, in that order, each tagged with the company id. An entry has
     * timeStart only when notices of that type are stored, and it holds the newest stored
     * timestamp. With companies A and B the list is A/30000, A/80000, A/110000, B/30000, B/80000,
     * B/110000. With no companies the body is {"list":[]}.
     */
    fun createGetUnreadApprove(context: Context): RequestBody {
        val totalCompanies = CompanyHolder.totalCompanies.map { it.companyId }
        val unionList = mutableListOf<Map<String, Any>>()
        totalCompanies.forEach { companyId ->
            val findList = ApprovalNotificationDaoOpe.instance.queryApprovalNoticeListByUid_CompanyId_TypeByPage(
                context,
                UserHolder.userId,
                companyId,
                30000
            )
            // Because linkedMapOf keeps insertion order and type is put in a second apply, the
            // JSON key order is tag, then timeStart, then type.
            unionList.add(
                linkedMapOf<String, Any>(
                    "tag" to companyId
                ).apply {
                    if (!findList.isNullOrEmpty()) {
                        // The non-empty check means maxByOrNull finds an item here, so the 0L
                        // fallback is not reached. For example, stored timestamps 100, 250 and 180
                        // give timeStart 250.
                        this["timeStart"] = findList.maxByOrNull { item: ApprovalNotification ->
                            item.timestamp
                        }?.timestamp ?: 0L
                    }
                }.apply {
                    this["type"] = 30000
                }
            )
            // Same query as above with type 80000, so this company's second entry carries its own
            // newest timestamp.
            val kingdeeList = ApprovalNotificationDaoOpe.instance.queryApprovalNoticeListByUid_CompanyId_TypeByPage(
                context,
                UserHolder.userId,
                companyId,
                80000
            )
            unionList.add(
                linkedMapOf<String, Any>(
                    "tag" to companyId
                ).apply {
                    if (!kingdeeList.isNullOrEmpty()) {
                        this["timeStart"] = kingdeeList.maxByOrNull { item ->
                            item.timestamp
                        }?.timestamp ?: 0L
                    }
                }.apply {
                    this["type"] = 80000
                }
            )
            // The type-110000 entry follows the same pattern and is built by createNoticeTag.
            unionList.add(createNoticeTag(context, companyId))
        }

        // All entries go under one "list" key, and a new Gson instance is created for each call.
        return Gson().toJson(
            mapOf<String, Any>("list" to unionList)
        ).let {
            // This is the OkHttp 3 RequestBody.create(MediaType, String) form, and the charset in
            // the media type sets how the JSON string is encoded.
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it)
        }
    }

    /**
     * Builds one request entry for notice type 110000 of the company id it. The entry holds tag,
     * then timeStart only when notices of that type are stored (the newest timestamp), then type.
     */
    private fun createNoticeTag(
        context: Context,
        it: String
    ): LinkedHashMap<String, Any> {
        val findList = ApprovalNotificationDaoOpe.instance.queryApprovalNoticeListByUid_CompanyId_TypeByPage(
            context,
            UserHolder.userId,
            it,
            110000
        )
        return linkedMapOf<String, Any>(
            "tag" to it
        ).apply {
            if (!findList.isNullOrEmpty()) {
                this["timeStart"] = findList.maxByOrNull { item ->
                    item.timestamp
                }?.timestamp ?: 0L
            }
        }.apply {
            this["type"] = 110000
        }
    }

    /**
     * Sorts every stored session of the user into a single list (sessionType 1) or a group list
     * (sessionType 2 or 50000) of {id, time} pairs, where time is the session's msgTime. Sessions
     * of any other type are left out. A list that ends up empty is omitted from the body, so a
     * user with no such sessions sends {}.
     */
    fun createSessionParam(context: Context): RequestBody {
        val find: List<Session> = SessionDaoOpe.instance.queryAllByUid(
            context,
            UserHolder.userId
        )
        val groupList = mutableListOf<Any>()
        val singleList = mutableListOf<Any>()
        find.forEach {
            if (it.sessionType == 1) {
                singleList.add(
                    mapOf(
                        "id" to it.sessionId,
                        "time" to it.msgTime
                    )
                )
            }
            // The two tests check different types, so each session goes into one list at most.
            if (it.sessionType == 2 || it.sessionType == 50000) {
                groupList.add(
                    mapOf(
                        "id" to it.sessionId,
                        "time" to it.msgTime
                    )
                )
            }
        }
        return Gson().toJson(
            linkedMapOf<String, Any>().apply {
                // A key is written only for a non-empty list, and group comes before single in the
                // JSON.
                if (groupList.size != 0) {
                    put("group", groupList)
                }
                if (singleList.size != 0) {
                    put("single", singleList)
                }
            }
        ).let {
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it)
        }
    }

    /**
     * Builds the notice-session request. First, each normal organization that has no stored
     * session gets a placeholder type-20000 session. Next, every session of the nine listed notice
     * types becomes an entry with its msgTime as timeStart. Last, each type that is still missing
     * gets a bare {type} entry. disassembleTag always holds the single value 20000.
     */
    fun createSessionNoticeParam(context: Context): RequestBody {
        val find: MutableList<Session> = SessionDaoOpe.instance.queryAllByUid(
            context,
            UserHolder.userId
        ).toMutableList()
        // Both organization lists are read once here and reused by the checks for missing types
        // further down.
        val (normalOrgs,coorAll) = CompanyHolder.getAllNormalOrg() to CompanyHolder.getCooperationOrg()
        val normalOrgIds = normalOrgs.map { it.companyId }
        // Placeholders are matched by company id against stored sessionIds. With organizations A
        // and B and one stored session whose id is A, only B gets a placeholder.
        val localSessionIds = find.map { it.sessionId }
        normalOrgIds.forEach {
            if (!localSessionIds.toList().contains(it)){
                find.add(Session().apply {
                    this.sessionType= 20000
                    this.sessionId= it
                    // A msgTime of 0 makes the type-20000 branch below leave timeStart out, so a
                    // placeholder sends only tag and type.
                    this.msgTime= 0L
                })
            }
        }
        val disassemble = mutableListOf<Any>()
        val list = mutableListOf<Any>()
        // Since disassemble always has one element, the disassembleTag key is always written at
        // the end.
        disassemble.add(20000)
        // The branches test different types, so each session adds at most one entry. Types outside
        // the nine listed, such as 1 or 2, add nothing.
        find.forEach {
            if (it.sessionType == 10000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 10000)
                    }
                )
            }
            if (it.sessionType == 30000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 30000)
                    }
                )
            }
            if (it.sessionType == 80000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 80000)
                    }
                )
            }
            if (it.sessionType == 60000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 60000)
                    }
                )
            }
            if (it.sessionType == 70000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 70000)
                    }
                )
            }
            if (it.sessionType == 90000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 90000)
                    }
                )
            }
            if (it.sessionType == 40000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 40000)
                    }
                )
            }
            // Type-20000 entries are the only ones that carry the sessionId as tag, and they omit
            // timeStart when msgTime is 0.
            if (it.sessionType == 20000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("tag", it.sessionId)
                        if (it.msgTime != 0L) {
                            put("timeStart", it.msgTime)
                        }
                        put("type", 20000)
                    }
                )
            }
            if (it.sessionType == 110000) {
                list.add(
                    linkedMapOf<String, Any>().apply {
                        put("timeStart", it.msgTime)
                        put("type", 110000)
                    }
                )
            }
        }
        //本地缺少的通知会话补一条不带时间的请求项
        val userSession = find.firstOrNull { it.sessionType == 10000 }
        // These lookups run after the placeholders were added, but placeholders are only type
        // 20000, so they never count as one of these types.
        val approSession = find.firstOrNull { it.sessionType == 30000 }
        val approKingdeeSession = find.firstOrNull { it.sessionType == 80000 }

        val ticketSession = find.firstOrNull { it.sessionType == 60000 }
        val trainSession = find.firstOrNull { it.sessionType == 90000 }
        val matterSession = find.firstOrNull { it.sessionType == 70000 }

        val teamSession = find.firstOrNull { it.sessionType == 40000 }
        val manageSession = find.firstOrNull { it.sessionType == 110000 }
        // With no stored notice sessions and no organizations, this adds six bare entries in this
        // order: 10000, 80000, 60000, 90000, 70000, 110000.
        if (userSession == null) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 10000)
                }
            )
        }
        // A missing type 30000 is requested only when the user has at least one normal or
        // cooperation organization. A missing type 40000 below needs a cooperation organization.
        // Every other missing type is always requested.
        if (approSession == null && (normalOrgs.isNotEmpty() || coorAll.isNotEmpty())) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 30000)
                }
            )
        }
        if (approKingdeeSession == null) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 80000)
                }
            )
        }
        if (ticketSession == null) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 60000)
                }
            )
        }
        if(trainSession == null){
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 90000)
                }
            )
        }
        if (matterSession == null) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 70000)
                }
            )
        }
        if (teamSession == null && coorAll.isNotEmpty()) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 40000)
                }
            )
        }
        if (manageSession == null) {
            list.add(
                linkedMapOf<String, Any>().apply {
                    put("type", 110000)
                }
            )
        }
        // The JSON key order is disassembleTag, then list.
        return Gson().toJson(
            linkedMapOf<String, Any>().apply {
                if (disassemble.size != 0) {
                    put("disassembleTag", disassemble)
                }
                if (list.size != 0) {
                    put("list", list)
                }
            }
        ).let {
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it)
        }
    }

    /**
     * Merges each offline session from the server into the session table of userId. If
     * OffLineMsgToDbMsgUtil converts the item, the stored row's header URL, name and unread count
     * are carried over, and the row is written when it is new, older, or has unread messages. If
     * conversion returns null, SessionToDBUtil builds the session and it is always inserted. In
     * both paths, an item with msgCount above 0 is unhidden and gets an offline fault message.
     */
    fun saveOfflineSessions(context: Context, userId: String, list: List<OffLineSessionBean>) {
        // Taken once, so every fault message written in this batch has the same time.
        val currentTimeMillis = System.currentTimeMillis()
        // Read once before the loop. Any converted session whose appChatId is in this set gets
        // chatStatus 1.
        val findMyDeleteFriend = FriendCacheHolder.getMyLogoutFriendIds()

        list.forEach { item ->
            if (item.msgCount > 0) {
                // A session with new messages is removed from the hidden-session cache, which
                // matches the sessionHidden = 0 set on the row further down.
                HideSessionCacheHolder.removeHideSessionId(item.sessionId)
            }
            // The name comes from the cached friend: userNick when it is not blank, otherwise
            // userName. item.nickname is overwritten only when that choice is not blank, so a
            // friend with both names blank leaves the server's nickname in place.
            FriendCacheHolder.getFriend(item.appUid)?.let { friend ->
                var friendFullName = friend.userNick.let {
                    if (it.isNullOrBlank()) {
                        friend.userName
                    } else {
                        friend.userNick ?: ""
                    }
                }
                if (!friendFullName.isNullOrBlank()) {
                    item.nickname = friendFullName
                }
            }
            // The stored row is read before any insert for this item, so its msgTime and unread
            // count reflect the state before this merge.
            val dbSession =
                SessionDaoOpe.instance.querySessionByUid_SessionId(
                    context = context,
                    userId = userId,
                    sessionId = item.sessionId
                )
            OffLineMsgToDbMsgUtil.offLineSessionToDbSession(userId, item)?.let { session ->
                dbSession?.let {
                    if (session != null && !it.headerUrl.isNullOrEmpty()) {
                        session.headerUrl = it.headerUrl
                    }
                    // Unread counts add up, so stored 3 plus converted 2 gives 5. A non-empty
                    // stored header URL always replaces the converted one, but the stored name
                    // only fills a converted name that is empty.
                    val sum = session.notReadCount + it.notReadCount
                    session.notReadCount = sum
                    if (session != null && !it.name.isNullOrEmpty() && session.name.isNullOrEmpty()) {
                        session.name = it.name ?: ""
                    }
                }

                if (findMyDeleteFriend.contains(session.appChatId)) {
                    session.chatStatus = 1
                }
                if (item.msgCount > 0) {
                    session.sessionHidden = 0
                }

                // The newest stored message of the chat is found by sendTime, and the nested check
                // below compares it with the session time.
                session?.let { ss ->
                    val queryList = MessageDaoOpe.instance.queryMessageListByUid_ChatId(
                        context,
                        ss.uid,
                        ss.appChatId
                    )
                    val maxByOrNull = queryList?.maxByOrNull { it.sendTime }
                    if (maxByOrNull != null) {
                        // The session is also written when the newest stored message is older than
                        // the session time and the stored row is older still. With no stored
                        // messages, this step writes nothing.
                        if (maxByOrNull.sendTime < ss.msgTime && (dbSession == null || dbSession.msgTime < ss.msgTime)) {
                            //本地最新消息早于会话时间时更新会话
                            SessionDaoOpe.instance.insertSession(context, session)
                        }
                    }
                }
                session?.let {
                    // A missing row is always inserted. An existing row is replaced only when the
                    // server's msgTime is newer or the merged unread count is above 0. For
                    // example, stored msgTime 500, new msgTime 400 and merged count 0 write
                    // nothing here.
                    if (dbSession == null) {
                        SessionDaoOpe.instance.insertSession(context, session)
                    }else if(dbSession.msgTime < session.msgTime || session.notReadCount > 0){
                        // When the stored preview holds the mention text, the red prefix is put in
                        // front of the new preview and the sessionId is added to
                        // OkWebSocketService.haveAtTagSet. As a result, the replaced preview still
                        // shows the mention.
                        if(dbSession.msgContent.contains("有人@你")){
                            session.msgContent = "<font color='#EC0A39'>[有人@你]</font>"+session.msgContent
                            if(!OkWebSocketService.haveAtTagSet.contains(dbSession.sessionId)){
                                OkWebSocketService.haveAtTagSet.add(dbSession.sessionId)
                            }
                        }
                        SessionDaoOpe.instance.insertSession(context, session)
                    }

                }
                // The fault message gets start time 0 and the batch timestamp taken at the top of
                // the method.
                if (item.msgCount > 0) {
                    MessageDaoOpe.instance.saveOffLineFaultMessage(
                        context,
                        userId,
                        session!!.sessionId,
                        0L,
                        currentTimeMillis
                    )
                }
                // The server's msgCount is recorded for each converted item's sessionId, including
                // a count of 0.
                UserHolder.saveOffLineNotReadCount(session!!.sessionId, item.msgCount)

            } ?: run {
                // Unlike the branch above, the stored unread count is not added here, the header
                // URL is not copied, and the row is inserted without any time check.
                Timber.i("离线接口返回的数据的msgContent: ${item.nickname} ${item.msgContent}")
                val session: Session =
                    SessionToDBUtil.getSessionFromNoDb(item, userId)

                dbSession?.let {
                    if (!it.name.isNullOrEmpty() && session.name.isNullOrEmpty()) {
                        session.name = it.name ?: ""
                    }
                }

                if (item.msgCount > 0) {
                    session.sessionHidden = 0
                    // Here the unread count is set to msgCount directly rather than added to the
                    // stored count.
                    session.notReadCount = item.msgCount
                }
                SessionDaoOpe.instance.insertSession(context, session)
                if (item.msgCount > 0) {
                    MessageDaoOpe.instance.saveOffLineFaultMessage(
                        context,
                        userId,
                        session.sessionId,
                        0L,
                        currentTimeMillis
                    )
                }
            }
        }
    }

    /**
     * Writes each offline notice session from the server into the session table. Stored and new
     * unread counts are added together, and a session that is already stored keeps its noDisturb
     * value. Items whose data is blank are skipped entirely. For an item with a non-zero count, a
     * fault message goes into the notification table chosen by the converted session's type, and
     * types 30000, 80000 and 110000 get none here.
     */
    fun saveOfflineNoticeDb(context: Context, userId: String, list: List<OffLineNoticeSessionBean>) {
        // The noDisturb values are captured by sessionId before the loop. Inserts made later in
        // the loop therefore cannot change which value a session keeps.
        val findList = SessionDaoOpe.instance.querySessionListByUid(context, userId)?.toList()?: arrayListOf()
        val disturbSession = mutableMapOf<String,Int>().apply {
            findList.forEach { session->
                put(session.sessionId, session.noDisturb)
            }
        }
        list.forEach { item ->
            if (item.data.isNotBlank()) {
                // Maps the item type to the sessionId of its stored notice session. Type 20000
                // uses the item's tag, and any unlisted type, 40000 included, falls to the
                // collaborateTeamNotification session.
                val dbSession = when (item.type) {
                    10000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "systemNotification"
                    )
                    30000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "approvalNotification"
                    )
                    80000 -> {
                        Logger.i(
                            "列表页面",
                            "===离线会话数据金蝶的==${GsonUtil.toJson(item)}=="
                        )
                        SessionDaoOpe.instance.querySessionByUid_SessionId(
                            context,
                            userId,
                            "kingdeeNotification"
                        )
                    }
                    20000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        item.tag
                    )
                    60000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "ticketNotification"
                    )
                    70000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "matterNotification"
                    )
                    110000 -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "managementPlatformNotification"
                    )
                    90000 ->SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "trainNotification"
                    )
                    else -> SessionDaoOpe.instance.querySessionByUid_SessionId(
                        context,
                        userId,
                        "collaborateTeamNotification"
                    )
                }
                // The stored unread count is added to the converted one, so stored 4 plus new 1
                // gives 5. When conversion returns null, nothing is merged or inserted.
                val session = OffLineMsgToDbMsgUtil.offLineNoticeSessionToDbSession(context, userId, item)
                dbSession?.let {
                    session?.let {s->
                        val sum = s.notReadCount + it.notReadCount
                        s.notReadCount = sum
                    }
                }

                session?.let {
                    // Only a session already in the snapshot takes the stored noDisturb; a new
                    // session keeps the value set by conversion.
                    if (disturbSession.containsKey(it.sessionId)) {
                        it.noDisturb = disturbSession[it.sessionId] ?:0
                    }
                    SessionDaoOpe.instance.insertSession(context, it)
                }
                // The server's count is recorded even when it is 0 and even when no session was
                // inserted.
                UserHolder.saveOffLineNotReadCount(session?.sessionId?:"", item.count)
                if (item.count != 0) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The table is chosen by the converted session's type, not by item.type. Types
                    // 70000 and 20000 also pass the sessionId.
                    when (session?.sessionType) {
                        10000 -> {
                            SystemNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        40000 -> {
                            TeamNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        60000 -> {
                            TicketNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        90000 -> {
                            TrainNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        70000 -> {
                            MatterNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                session.sessionId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        20000 -> {
                            WorkNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                context,
                                userId,
                                session.sessionId,
                                0L,
                                currentTimeMillis
                            )
                        }
                        // These types get no fault message in this method. updateApprove writes
                        // approval fault messages for these three types, per company.
                        30000,
                        110000,
                        80000 -> {

                        }

                    }
                }

            }

        }
    }

    /**
     * Requests the IM token. On a successful response with non-null data, it stores the token in
     * UserHolder and BaseApplication.imToken and returns true. A failed request, an unsuccessful
     * response, null data, or an exception while saving all return false, and any exception's
     * stack trace is printed.
     */
    suspend fun fetchImToken():Boolean{
        val imTokenResp = try{ImRetrofitUtil.getImToken()}catch (e:Exception){
            e.printStackTrace()
            return false
        }
        return try{
            if(imTokenResp.success()){
                // This return leaves fetchImToken itself with false, not just the try block.
                val data = imTokenResp.data?:return false
                UserHolder.saveImTokenBean(data)
                BaseApplication.imToken = data.token
                true
            }else false
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }



    /**
     * Recomputes noDisturb (1 when on, 0 when off) for every stored session of userId from the
     * caches, then writes each row back. Single sessions are checked against DisturbCacheHolder's
     * single ids, group sessions against its group ids, and every other session is checked through
     * CompanyHolder by sessionId. A null or empty userId returns before anything is read.
     */
    fun adapterDisturbConfig2Db(context: Context, userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        val mutableList = SessionDaoOpe.instance.querySessionListByUid(context, userId)
            ?: arrayListOf()
        mutableList.forEach { item ->
            when {
                // The when checks isSingle first, so a session that also passes isGroup takes the
                // single path.
                isSingle(item) -> {
                    item.noDisturb =
                        DisturbCacheHolder.checkSingleIdIsOpenDisturb(item.sessionId).let {
                            if (it) 1 else 0
                        }
                }
                isGroup(item) -> {
                    item.noDisturb =
                        DisturbCacheHolder.checkGroupIdIsOpenDisturb(item.sessionId).let {
                            if (it) 1 else 0
                        }
                }
                else -> {
                    item.noDisturb = CompanyHolder.checkNoticeIsDisturb(item.sessionId).let {
                        if (it) 1 else 0
                    }
                }
            }
        }

        // The rows are written only after every flag has been set, with one insert per session.
        mutableList.forEach { SessionDaoOpe.instance.insertSession(context, it) }
    }

    /**
     * For each unread approval count with count above 0 whose tag equals a company's id, saves an
     * approval fault message for that company. Types 80000 and 110000 keep their own type, and any
     * other type is stored as 30000. Both company lists from the callback are walked, all first
     * and then find. A null or empty mList does nothing, and context must be non-null whenever a
     * positive count matches.
     */
    suspend fun updateApprove(context: Context?, mList: List<OffLineUnReadApproCountBean>?) {
        if(!mList.isNullOrEmpty()){
            // One timestamp is shared by every fault message written in this call.
            val currentTimeMillis = System.currentTimeMillis()
            // Every fault message is written under the uid supplied by this callback.
            CompanyHolder.findUseridAndTotalCompanys { uid: String, all: ArrayList<WorkStationBean>, find: ArrayList<WorkStationBean> ->
                val userId = uid
                all.forEach { item ->
                    val findList = mutableListOf<OffLineUnReadApproCountBean>()
                    // Counts are matched by tag against companyId. For example, company A with
                    // counts (type 30000, 2) and (type 80000, 0) saves one fault message, of type
                    // 30000.
                    mList.forEach { unRead ->
                        if (unRead.tag == item.companyId) {
                            findList.add(unRead)
                        }
                    }

                    if (findList.isNotEmpty()) {
                        findList.forEach { ff ->
                            if (ff.count > 0) {
                                if (ff.type == 80000) {
                                    Logger.i(
                                        "金蝶审批---列表页面--",
                                        "==1=插入一次断点==="
                                    )
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        80000
                                    )
                                } else if (ff.type == 110000) {
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        110000
                                    )
                                } else {
                                    // Any type other than 80000 and 110000 arrives here, including
                                    // an unexpected one, and is stored as 30000.
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        30000
                                    )
                                }

                            }
                        }
                    }
                }
                // The second list goes through the same matching and saving, again under the
                // callback's uid.
                find.forEach { item ->
                    val findList = mutableListOf<OffLineUnReadApproCountBean>()
                    mList.forEach { unRead ->
                        if (unRead.tag == item.companyId) {
                            findList.add(unRead)
                        }
                    }

                    if (findList.isNotEmpty()) {
                        findList.forEach { ff ->
                            if (ff.count > 0) {
                                if (ff.type == 80000) {
                                    Logger.i(
                                        "金蝶审批---列表页面--",
                                        "==2=插入一次断点==="
                                    )
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        80000
                                    )
                                } else if (ff.type == 110000) {
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        110000
                                    )
                                } else {
                                    ApprovalNotificationDaoOpe.instance.saveOffLineFaultMessage(
                                        context!!,
                                        userId,
                                        item.companyId,
                                        0L,
                                        currentTimeMillis,
                                        30000
                                    )
                                }

                            }
                        }
                    }
                }
            }
        }

    }
}

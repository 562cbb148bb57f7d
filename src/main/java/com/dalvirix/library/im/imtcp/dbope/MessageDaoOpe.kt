/*
 * Wraps the greenDAO MessageDao in a process-wide singleton that stores, updates, deletes and
 * queries chat Message rows. Every public method fetches the DAO again through getMessageDao. When
 * the manager or session is missing, writes are skipped and queries return null. Rows are narrowed
 * by uid with sessionId or appChatId, then by msgType, msgFrom and sendTime, and paged reads
 * return 35 rows per page, newest first. Type 8 rows are kept per session by
 * saveOffLineFaultMessage and the time-based delete helpers, and updateMessage merges an incoming
 * message first by msgId, then by cmdId.
 */
package com.dalvirix.library.im.imtcp.dbope

import android.content.Context

import com.dalvirix.library.im.imtcp.dbbean.Message
import com.greendao.gen.DaoSession
import com.greendao.gen.MessageDao
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.GsonUtil

class MessageDaoOpe private constructor() {

    companion object {
        /**
         * Java callers see this getter as instance(). Without the rename it would clash with the
         * explicit getInstance() below, because both would compile to the same JVM signature. The
         * lazy block builds the single object under a lock on first access.
         */
        @get:JvmName("instance")
        val instance: MessageDaoOpe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageDaoOpe()
        }

        // Callers use both instance and getInstance().
        fun getInstance(): MessageDaoOpe = instance
    }

    private val DB_NAME: String = "test.db"

    private val PASSWPRD: String = "12345678"

    /**
     * The context is required even though the parameter is nullable: the !! throws before any
     * lookup, and every method that passes a Context? inherits that rule. A null manager or
     * session yields a null DAO, which the callers' ?. chains turn into a skipped write or a null
     * result.
     */
    private fun getMessageDao(context: Context?): MessageDao? {
        var messAgeDao: MessageDao? = null
        val dBManager: DalviRixDbManager? = DalviRixDbManager.getInstance(context!!)
        if (dBManager != null) {
            val daoMaster: DaoSession? = dBManager.getDaoSession(context)
            if (daoMaster != null) {
                messAgeDao = daoMaster.messageDao
            }
        }
        return messAgeDao
    }

    // The socket's send acknowledgement reads a sent row by its cmdId while the sender may still be
    // storing it: one at a time, the reader gets the instance the sender keeps on screen.
    @Synchronized
    fun insertMessage(
        context: Context,
        message: Message
    ): Long? {
        // greenDAO keeps the object before the row can be read, so a read never makes a copy of it
        return getMessageDao(context)?.run { session.callInTxNoException { insertOrReplace(message) } }
    }

    /**
     * 保存会话清空记录消息（type = 24）
     */
    fun saveClearRecordMessage(
        context: Context,
        userId: String?,
        sessionId: String?,
        sendTime: Long,
        msgFrom: Int = 1
    ) {

        // Builds a type 24 row whose msgId is the long-connection login time, the sessionId and
        // msgFrom joined as text. For example, login time 5000, sessionId s1 and msgFrom 1 give
        // 5000s11.
        var cancelFaultMsg = Message()
        cancelFaultMsg.let {
            it.msgFrom = msgFrom
            it.uid = userId
            it.sessionId = sessionId
            it.sendTime = sendTime
            it.msgType = 24
            it.msgId = BaseApplication.getLongConnectLoginTime().toString() + sessionId + msgFrom
        }
        getMessageDao(context)?.insertOrReplace(cancelFaultMsg)
    }

    fun saveOffLineFaultMessage(
        context: Context,
        userId: String?,
        sessionId: String?,
        timeEnd: Long,
        sendTime: Long,
        msgFrom: Int = 1
    ) {

        // Looks up type 8 rows for the same user, session and msgFrom at two instants: timeEnd,
        // for the previous marker, and sendTime, for the current one.
        val preMessage: Message? =
            queryOffLineFaultMessage(
                context,
                userId,
                sessionId,
                timeEnd,
                msgFrom
            )// 上条断线消息
        val curMsgExist: Message? =
            queryOffLineFaultMessage(
                context,
                userId,
                sessionId,
                sendTime,
                msgFrom
            ) // 当前发送时间的断线消息

        // Example with timeEnd 100 and sendTime 200. If neither row is found, a new marker is
        // inserted at 200. If only the 100 row is found, it is moved to 200. If both are found,
        // the 100 row is deleted, matched by sendTime only, so type 8 rows at 100 from any msgFrom
        // go. If only the 200 row exists, or timeEnd equals sendTime, nothing changes.
        if (preMessage == null && curMsgExist == null) {
            var faultMessage = Message()
            faultMessage.let {
                it.msgFrom = msgFrom
                it.uid = userId
                it.sessionId = sessionId
                it.sendTime = sendTime
                it.msgType = 8
                it.msgId = BaseApplication.getLongConnectLoginTime().toString() + sessionId + msgFrom
            }

            // 两条都不存在时直接插入
            getMessageDao(context)?.insertOrReplace(faultMessage)
        } else if (preMessage != null && curMsgExist == null) {
            // 只有上条存在时，把上条改为当前发送时间
            preMessage.let {
                it.msgFrom = msgFrom
                it.uid = userId
                it.sessionId = sessionId
                it.sendTime = sendTime
                it.msgType = 8
                it.msgId = BaseApplication.getLongConnectLoginTime().toString() + sessionId + msgFrom
            }

            // update matches by the row's existing primary key, so the old marker is moved rather
            // than duplicated. Its msgId is rebuilt from the current login time.
            getMessageDao(context)?.update(preMessage)
        } else if (preMessage != null && curMsgExist != null && timeEnd != sendTime) {
            // 两条都存在时删除上条
            deleteFaultMsgByUid_SessionIdBySendTime(
                context,
                userId,
                sessionId,
                timeEnd
            )
        }
    }

    /**
     * 查询指定发送时间的断线消息（type = 8）
     */
    fun queryOffLineFaultMessage(
        context: Context,
        userId: String?,
        sessionId: String?,
        sendTime: Long,
        msgFrom: Int
    ): Message? {

        // Both ids must be present; a null one returns null without touching the database.
        if (userId == null || sessionId == null) return null

        var pendingMsg =
            getMessageDao(context)?.queryBuilder()?.where(
                MessageDao.Properties.SessionId.eq(
                    sessionId
                )
            )
                ?.where(MessageDao.Properties.MsgFrom.eq(msgFrom))
                ?.where(MessageDao.Properties.Uid.eq(userId))
                ?.where(MessageDao.Properties.MsgType.eq(8))
                ?.where(MessageDao.Properties.SendTime.eq(sendTime))

        // unique() gives null when nothing matches and throws greenDAO's DaoException if several
        // type 8 rows share all five values.
        return pendingMsg?.unique()
    }

    fun deleteMessage(
        context: Context,
        message: Message
    ) {
        getMessageDao(context)?.delete(message)
    }

    fun deleteMessageById(
        context: Context,
        id: Long
    ) {
        // Deletes by primary key id, not by msgId or cmdId.
        getMessageDao(context)?.deleteByKey(id)
    }

    fun deleteMessageListByUid_ChatId(
        context: Context,
        uid: String,
        chatId: String
    ) {
        // Loads every row of the user in the chat, matched on appChatId, and deletes them one call
        // at a time through deleteMessage. An empty or missing list returns early.
        val list: List<Message>? =
            queryMessageListByUid_ChatId(
                context,
                uid,
                chatId
            )
        if (list == null || list.isEmpty()) return
        for (msg in list) {
            deleteMessage(context, msg)
        }
    }

    fun updateMessage(
        context: Context,
        message: Message?
    ) {
        //1.根据MsgId精确匹配
        //2.根据CmdId进行 校验  删除本地已经有的
        //3.进行插入
        if (message == null) return
        //1.当msgId查询  无 则进行2判断
        //当msgId查询 有则直接进行修改
        val tempMessage: Message? = queryMessageByMsgId(context, message.msgId)
        // Example: an incoming message with msgId m1 and cmdId c1. If the signed-in user already
        // has row m1, it is overwritten in place. Otherwise any non-blacklist row with cmdId c1 is
        // removed first, so the insert that follows leaves one row for that cmdId.
        if (tempMessage == null) {
            //2.根据CmdId进行 校验  删除本地已经有的
            //3.进行插入
            val cmdId: String = message.cmdId
            //根据cmdId去查询本地是否存在（不包括黑名单消息）
            val queryMessageByUuid = queryMessageByUuid(context, cmdId)
            if (queryMessageByUuid != null) {
                deleteMessage(context, queryMessageByUuid)
            }
            //插入新数据
            insertMessage(context, message)
        } else {
            // update matches rows by primary key, so the stored id must be copied onto the
            // incoming object before the write.
            message.id = tempMessage.id
            getMessageDao(context)?.update(message)
        }
    }

    fun updateQuoteMessage(
        context: Context,
        msgId: String?,
        quote: Message?
    ) {
        // A null or empty msgId returns early. The quote is serialised to JSON into extendOne.
        // Because the row carries its stored id, the insertOrReplace inside insertMessage replaces
        // that same row.
        if(msgId.isNullOrEmpty()) return
        val message = queryMessageByMsgId(context, msgId)

        message?.let {
            it.extendOne = GsonUtil.toJson(quote)
            insertMessage(context, it)
        }
    }

    /**
     * 获取图片列表
     */
    fun queryImgMessageListByUid_ChatId(
        context: Context,
        userId: String?,
        appChatId: String
    ): List<Message>? {
        // Returns the user's msgType 3 rows in one chat, newest first. The chat is matched on
        // appChatId rather than sessionId.
        return getMessageDao(context)?.queryBuilder()
            ?.where(MessageDao.Properties.Uid.eq(userId))
            ?.where(MessageDao.Properties.AppChatId.eq(appChatId))
            ?.where(MessageDao.Properties.MsgType.eq(3))
            ?.orderDesc(MessageDao.Properties.SendTime)
            ?.list()
    }

    /**
     * 获取消息列表
     */
    fun queryMessageListByUid_SessionId(
        context: Context?,
        userId: String,
        sessionId: String
    ): List<Message>?{
        // No ordering is applied, so rows come back in the database's own order.
        return getMessageDao(context)?.queryBuilder()
            ?.where(MessageDao.Properties.SessionId.eq(sessionId))
            ?.where(MessageDao.Properties.Uid.eq(userId))
            ?.list()
    }

    /**
     * 获取上条对方发送的消息
     */
    fun queryLeftLastMessageByUid_SessionId(
        context: Context?,
        userId: String?,
        sessionId: String?
    ): Message? {
        if (userId == null || sessionId == null) return null
        // msgFrom 2 restricts the query to rows from the other side. Sorting by sendTime
        // descending with limit(1) leaves at most one row, so unique() returns the newest such
        // message or null.
        val lastSessionMsg: Message? = getMessageDao(context)?.queryBuilder()?.where(
            MessageDao.Properties.SessionId.eq(
                sessionId
            )
        )
            ?.where(MessageDao.Properties.MsgFrom.eq(2))
            ?.where(MessageDao.Properties.Uid.eq(userId))
            ?.orderDesc(MessageDao.Properties.SendTime)?.offset(0)?.limit(1)?.unique()
        return lastSessionMsg
    }

    /**
     * 按uid和chatId获取消息列表
     */
    fun queryMessageListByUid_ChatId(
        context: Context?,
        uid: String,
        chatId: String
    ): List<Message>? {
        return getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.Uid.eq(uid))
            ?.where(MessageDao.Properties.AppChatId.eq(chatId))?.list()
    }

    /**
     * 通过msgId获取当前用户的单条消息
     */
    fun queryMessageByMsgId(context: Context?, msgId: String?): Message? {
        // The user filter comes from UserHolder, not from a parameter, so only rows of the
        // signed-in user are found.
        return getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.MsgId.eq(msgId))
            ?.where(MessageDao.Properties.Uid.eq(UserHolder.getUserId()))?.unique()
    }

    /**
     * 通过关键词匹配搜索消息
     */
    fun queryAllMessageListByUid_keyWord(
        context: Context?,
        userId: String?,
        keyWord: String?
    ): List<Message>? {
        // Substring match on Text across all of the user's rows. Any % or _ inside keyWord also
        // acts as a LIKE wildcard.
        return getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.Uid.eq(userId))
            ?.where(MessageDao.Properties.Text.like("%$keyWord%"))?.list()
    }

    /**
     * 通过uuid获取单条消息（不包括黑名单消息）
     */
    @Synchronized
    fun queryMessageByUuid(
        context: Context?,
        uuid: String
    ): Message? {
        // Blacklist rows (type 999993) are excluded here and found by queryBlackMessageByUuid
        // instead. @Synchronized locks the singleton, the same monitor insertMessage holds, so a
        // lookup waits for an insert already in progress.
        return getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.CmdId.eq(uuid))?.where(
            MessageDao.Properties.MsgType.notEq(999993))?.unique()
    }

    /**
     * 通过uuid获取单条黑名单消息
     */
    fun queryBlackMessageByUuid(
        context: Context?,
        uuid: String
    ): Message? {
        // Counterpart of queryMessageByUuid: only the blacklist row for the cmdId.
        return getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.CmdId.eq(uuid))?.where(
            MessageDao.Properties.MsgType.eq(999993)
        )?.unique()
    }


    fun queryMessageListByUid_SessionIdByPage(
        context: Context?,
        userId: String?,
        sessionId: String?,
        page: Int
    ): List<Message>? {
        if (userId == null || sessionId == null) return null
        // Pages hold 35 rows, newest first. Page 1 is offset 0, and page 3 is offset 70, covering
        // the 71st to 105th newest rows.
        return getMessageDao(context)?.queryBuilder()?.where(
            MessageDao.Properties.SessionId.eq(
                sessionId
            )
        )
            ?.where(MessageDao.Properties.Uid.eq(userId))?.orderDesc(MessageDao.Properties.SendTime)
            ?.offset((page - 1) * 35)?.limit(35)?.list()
    }


    fun queryMessageListByUid_SessionIdBySendTime(
        context: Context?,
        userId: String?,
        sessionId: String?,
        sendTime: Long,
        page: Int,
        leastTime: Long
    ): List<Message>? {
        if (userId == null || sessionId == null) return null
        // sendTime is an inclusive upper bound. Example: sendTime 1000, leastTime 500 and page 1
        // return up to 35 rows with 500 < sendTime <= 1000, newest first.
        val builder = getMessageDao(context)?.queryBuilder()?.where(MessageDao.Properties.SessionId.eq(sessionId))
            ?.where(MessageDao.Properties.Uid.eq(userId))
            ?.where(MessageDao.Properties.SendTime.le(sendTime))

        builder?.let {
            // A leastTime of 0 or below adds no lower bound.
            if (leastTime > 0) {
                // where adds the condition to this same builder, so its return value need not be
                // reassigned.
                builder.where(MessageDao.Properties.SendTime.gt(leastTime))
            }
            // This return leaves the whole function from inside the inline let.
            return builder.orderDesc(MessageDao.Properties.SendTime)?.offset((page - 1) * 35)?.limit(35)?.list()

        }


        // Reached only when no DAO was available.
        return null
    }

    /**
     * 排除 type = 8 的消息
     */
    fun queryMessageListByUid_SessionIdByHistoryTime(
        context: Context?,
        userId: String?,
        sessionId: String?,
        historyTime: Long,
        page: Int = 1
    ): List<Message>? {
        if (userId == null || sessionId == null) return null
        // Returns every row from historyTime onward, inclusive, newest first, with type 8 markers
        // left out.
        return getMessageDao(context)?.queryBuilder()?.where(
            MessageDao.Properties.SessionId.eq(
                sessionId
            )
        )
            ?.where(MessageDao.Properties.Uid.eq(userId))
            ?.where(MessageDao.Properties.SendTime.ge(historyTime))
            ?.where(MessageDao.Properties.MsgType.notEq(8))
            ?.orderDesc(
                MessageDao.Properties.SendTime
            )?.list()
    }


    /**
     * 删除 smallTime 到 bigTime 之间的断线消息（type = 8）
     */
    fun deleteFaultTimeByUid_SessionIdBetweenTime(
        context: Context?,
        userId: String?,
        sessionId: String?,
        smallTime: Long,
        bigTime: Long?,
        msgFrom: Int = 1
    ): Boolean {
        if (userId == null || sessionId == null) return false
        // Both ends are inclusive. With smallTime 100 and bigTime 300, the user's type 8 rows for
        // this msgFrom sent at 100, 200 or 300 are removed, each by its own delete call.
        var faultList: List<Message>? =
            getMessageDao(context)?.queryBuilder()?.where(
                MessageDao.Properties.SessionId.eq(
                    sessionId
                )
            )
                ?.where(MessageDao.Properties.Uid.eq(userId))
                ?.where(MessageDao.Properties.MsgType.eq(8))
                ?.where(MessageDao.Properties.MsgFrom.eq(msgFrom))
                ?.where(MessageDao.Properties.SendTime.le(bigTime))
                ?.where(MessageDao.Properties.SendTime.ge(smallTime))
                ?.list()
        // Returns false only when both ids are present but no DAO could be obtained. An empty
        // match still returns true.
        if (faultList == null) return false
        for (faultMessage in faultList) {
            deleteMessage(context!!, faultMessage)
        }
        return true
    }

    /**
     * 删除指定发送时间的断线消息（type = 8）
     */
    fun deleteFaultMsgByUid_SessionIdBySendTime(
        context: Context?,
        userId: String?,
        sessionId: String?,
        sendTime: Long
    ): Boolean {
        if (userId == null || sessionId == null) return false
        // Unlike the range delete, msgFrom is not filtered, so markers at sendTime from either
        // side are removed.
        var faultList: List<Message>? =
            getMessageDao(context)?.queryBuilder()?.where(
                MessageDao.Properties.SessionId.eq(
                    sessionId
                )
            )
                ?.where(MessageDao.Properties.Uid.eq(userId))
                ?.where(MessageDao.Properties.MsgType.eq(8))
                ?.where(MessageDao.Properties.SendTime.eq(sendTime))
                ?.list()
        // true is returned even when the DAO is missing, so the result reflects only whether both
        // ids were given.
        if (faultList == null) return true
        for (faultMessage in faultList) {
            deleteMessage(context!!, faultMessage)
        }
        return true
    }


}

/*
 * Holds one chat session's state: owner, type, pin and hidden flags, the latest message's id,
 * content and time, unread count and mute setting. It is a plain Serializable bean: every instance
 * field has a getter and a setter, and none of them validate or convert values.
 */
package com.dalvirix.library.im.imtcp.dbbean;

import java.io.Serializable;

public class Session implements Serializable {

    /**
     * Fixed at 5; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 5L;

    /**
     * A boxed Long, so it can hold null, unlike the int fields.
     */
    private Long id; //主键
    private int sessionTop; //0非置顶 1置顶 SESSION_TOP_NO SESSION_TOP_YES
    private int sessionHidden; //0非隐藏 1隐藏Session    SESSION_HIDDEN_NO SESSION_HIDDEN_YES
    private String uid; //登录帐户ID
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getSendName and setSendName.
     */
    public String sendName;
    private int msgType; //消息类型，包含普通消息、@消息，@所有人消息
    private int sessionType; //session的类型 1-外部单聊 2-外部群组 3-企业单聊 4-内部群组
    private String extend; //拓展字段
    private String name; //会话的名字
    private int chatStatus; //会话的状态 是禁言 可以发言 1可以 0禁言ChatStatus
    private String sessionId;
    private String cmdId;
    private String headerUrl; //会话的头像
    private String msgId; //会话最新消息id
    private String msgContent; //会话最新消息内容
    /**
     * No bound is enforced; setNotReadCount stores any value, negatives included.
     */
    private int notReadCount; //会话未读消息数量
    /**
     * Stored as given, with no conversion here.
     */
    private long msgTime; //会话最新消息发送时间
    private int noDisturb; //会话是否免打扰
    private String appChatId;

    /**
     * Leaves every int at 0 and every reference null. By the field notes this means not pinned,
     * not hidden and chatStatus 0, which marks the session as muted, until a setter changes it.
     */
    public Session() { }

    /**
     * Takes values by position, with sendName between chatStatus and sessionId rather than in
     * field declaration order, so callers must follow this order. Swapping two adjacent String
     * arguments compiles without error. Values are stored as given, null included.
     */
    public Session(Long id, int sessionTop, int sessionHidden, String uid, int msgType,
                   int sessionType, String extend, String name, int chatStatus, String sendName, String sessionId,
                   String cmdId, String headerUrl, String msgId, String msgContent, int notReadCount,
                   long msgTime, int noDisturb, String appChatId) {
        this.id = id;
        this.sessionTop = sessionTop;
        this.sessionHidden = sessionHidden;
        this.uid = uid;
        this.msgType = msgType;
        this.sessionType = sessionType;
        this.extend = extend;
        this.name = name;
        this.chatStatus = chatStatus;
        this.sendName = sendName;
        this.sessionId = sessionId;
        this.cmdId = cmdId;
        this.headerUrl = headerUrl;
        this.msgId = msgId;
        this.msgContent = msgContent;
        this.notReadCount = notReadCount;
        this.msgTime = msgTime;
        this.noDisturb = noDisturb;
        this.appChatId = appChatId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSessionTop() {
        return sessionTop;
    }

    public void setSessionTop(int sessionTop) {
        this.sessionTop = sessionTop;
    }

    public int getSessionHidden() {
        return sessionHidden;
    }

    public void setSessionHidden(int sessionHidden) {
        this.sessionHidden = sessionHidden;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getAppChatId() {
        return appChatId;
    }

    public void setAppChatId(String appChatId) {
        this.appChatId = appChatId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }
}

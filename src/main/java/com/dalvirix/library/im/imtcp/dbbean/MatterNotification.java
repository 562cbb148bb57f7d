/*
 * Holds one notification record as plain mutable state with 29 fields, in the same names, types
 * and order as CollaborateTeamNotification. The two classes share no supertype, so neither can be
 * used where the other is required. An object is either built empty and filled by setters, or
 * filled completely by the 29-argument constructor, which assigns parameters in declaration order.
 * Every accessor reads or writes exactly one field with no validation, so nulls and any numeric
 * value pass through untouched.
 */
package com.dalvirix.library.im.imtcp.dbbean;

import java.io.Serializable;

public class MatterNotification implements Serializable {

    /**
     * Stays at 1 so that streams written before a compatible field change still deserialize;
     * altering it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A Long rather than a long, so it holds null on an object made by the no-argument
     * constructor. Every primitive field here starts at 0 instead.
     */
    private Long id;
    private String uid;
    private String sessionId;
    private String msgId;
    /**
     * A primitive long, so an unset record reports 0, which can't be told apart from a real value
     * of 0.
     */
    private long timestamp;
    private String title;
    private String subtitle;
    private String context;
    private String ext;
    /**
     * This and the later int codes default to 0, and no setter restricts them, so any int,
     * negative included, is kept.
     */
    private int tempStatus;
    private String data_p;
    private int sessionType;
    private int classifyType;
    private int msgType;
    private int tempType;
    private String buttons;
    private String resultTitle;
    private int resultColorType;
    private int functionType;
    private String noticeName;
    private String noticeTitle;
    private String content;
    private String iconUrl;
    private String companyId;
    private String companyLogo;
    private String companyName;
    private String cmdId;
    private String detail;
    private String routeId;

    public MatterNotification() {
    }

    /**
     * Parameters come in field declaration order. Runs of the same type are easy to swap
     * unnoticed: the Strings title, subtitle, context and ext; the ints sessionType, classifyType,
     * msgType and tempType; and noticeName through cmdId, which are eight Strings in a row. A
     * swapped call compiles and stores each value in the other field.
     */
    public MatterNotification(Long id, String uid, String sessionId, String msgId, long timestamp, String title, String subtitle, String context, String ext, int tempStatus, String data_p, int sessionType, int classifyType, int msgType, int tempType, String buttons, String resultTitle, int resultColorType, int functionType, String noticeName, String noticeTitle, String content, String iconUrl, String companyId, String companyLogo, String companyName, String cmdId, String detail, String routeId) {
        this.id = id;
        this.uid = uid;
        this.sessionId = sessionId;
        this.msgId = msgId;
        this.timestamp = timestamp;
        this.title = title;
        this.subtitle = subtitle;
        this.context = context;
        this.ext = ext;
        this.tempStatus = tempStatus;
        this.data_p = data_p;
        this.sessionType = sessionType;
        this.classifyType = classifyType;
        this.msgType = msgType;
        this.tempType = tempType;
        this.buttons = buttons;
        this.resultTitle = resultTitle;
        this.resultColorType = resultColorType;
        this.functionType = functionType;
        this.noticeName = noticeName;
        this.noticeTitle = noticeTitle;
        this.content = content;
        this.iconUrl = iconUrl;
        this.companyId = companyId;
        this.companyLogo = companyLogo;
        this.companyName = companyName;
        this.cmdId = cmdId;
        this.detail = detail;
        this.routeId = routeId;
    }

    /**
     * Null until set; converting it to a primitive long in that state throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Reads 0 on an object that never had a timestamp set.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(int tempStatus) {
        this.tempStatus = tempStatus;
    }

    public String getData_p() {
        return data_p;
    }

    public void setData_p(String data_p) {
        this.data_p = data_p;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    /**
     * Returns 0 unless a value was set, since the field is a primitive int with no other default.
     */
    public int getResultColorType() {
        return resultColorType;
    }

    public void setResultColorType(int resultColorType) {
        this.resultColorType = resultColorType;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns whatever was last stored, null included; no setter relates companyId to companyLogo
     * or companyName.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRouteId() {
        return routeId;
    }

    /**
     * As with every setter here, the argument is stored unchanged, null included, and no other
     * field is touched, so setters may run in any order.
     */
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

}

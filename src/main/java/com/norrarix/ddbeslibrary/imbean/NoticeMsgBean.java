/*
 * Mutable holder for the fields of one notice message. Each field has a plain getter and setter
 * with no checks, so any value, including null, is stored as given.
 */
package com.norrarix.ddbeslibrary.imbean;

public class NoticeMsgBean {
    /**
     * A boxed Long, so it stays null until set, while the primitive fields below start at 0.
     */
    private Long id;
    private String msgId;
    private long timestamp;
    private String title ;
    /**
     * context and content are two separate fields with separate accessors. Setting one leaves the
     * other unchanged.
     */
    private String context;
    private String  ext;
    private String  buttons ;
    private int functionType ;
    private String noticeName ;
    /**
     * title, noticeTitle, subtitle and resultTitle are likewise independent strings, and none
     * falls back to another when null.
     */
    private String noticeTitle;
    private String content ;
    /**
     * The underscore carries into the accessor names getData_p and setData_p, so renaming the
     * field does not rename them.
     */
    private String data_p;
    private String iconUrl;
    /**
     * Defaults to 0 when never set, so a reader cannot tell an unset value from an explicit 0.
     */
    private int msgType;

    public void setId(Long id){
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData_p(String data_p) {
        this.data_p = data_p;
    }

    /**
     * Writes cmdId, which is declared just below. Java resolves fields regardless of their
     * declaration order, so the order has no effect.
     */
    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    private String cmdId ;

    public Long getId(){
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContext() {
        return context;
    }

    public String getExt() {
        return ext;
    }

    public String getButtons() {
        return buttons;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getContent() {
        return content;
    }

    public String getData_p() {
        return data_p;
    }

    public String getCmdId() {
        return cmdId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * A second group of fields. The strings start as null and the ints as 0 until their setters
     * run.
     */
    private String uid;
    private String sessionId;
    private String subtitle;
    private int tempStatus;
    private int sessionType;
    private int classifyType;
    private int tempType;

    public int getTempStatus() {
        return tempStatus;
    }

    public int getSessionType() {
        return sessionType;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public int getTempType() {
        return tempType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSubtitle() {
        return subtitle;
    }


    public void setTempStatus(int tempStatus) {
        this.tempStatus = tempStatus;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns resultTitle, which is declared a few lines further down and is null until
     * setResultTitle is called.
     */
    public String  getResultTitle() {
        return resultTitle;
    }



    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    private String resultTitle;

    public int getResultColorType() {
        return resultColorType;
    }

    public void setResultColorType(int resultColorType) {
        this.resultColorType = resultColorType;
    }

    /**
     * resultColorType is an int like the other type fields, so it reads as 0 until set.
     */
    private int resultColorType;
    /**
     * companyId, companyLogo, companyName, detail and routeId are all plain strings with no
     * default, and each reads as null until its own setter runs.
     */
    private String companyId;
    private String companyLogo;
    private String companyName;
    private String detail;
    private String routeId;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

}

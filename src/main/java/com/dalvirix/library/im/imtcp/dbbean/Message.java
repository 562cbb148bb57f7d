/*
 * Holds one chat message as plain mutable state: text, image, voice, file, location, call and
 * video fields sit side by side in one flat object. There are three constructors. One is empty,
 * one sets only id, and a forty-argument one fills every field declared before the comment, in
 * declaration order. The five fields after that comment are reached only through setters and start
 * at null, false or 0. No accessor validates a value or links one field to another, so nothing
 * here ties the media fields to msgType.
 */
package com.dalvirix.library.im.imtcp.dbbean;

import java.io.Serializable;

public class Message implements Serializable {

    /**
     * Fixed at 1 so that streams written earlier still deserialize after compatible field changes;
     * a different number makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it is null after the no-argument constructor; the one-argument constructor is
     * the only other way besides setId to set it alone.
     */
    private Long id;
    private String msgId;
    private String uid;
    private String sessionId;
    private int msgType;
    private int sessionType;
    private String sendId;
    private String sendName;
    private String sendHeader;
    /**
     * A boxed Long, unlike the primitive fileSize, so it can be null. getSendTime then returns
     * null, and unboxing that to a long throws NullPointerException.
     */
    private Long sendTime;
    private String cmdId;
    private int msgFrom;
    private String extendOne;
    private String extendTwo;
    private String extendThree;
    /**
     * showTime, isReaded and the other int flags start at 0, and their setters accept any int
     * without a range check.
     */
    private int showTime;
    private int isReaded;
    private String fileId;
    private String text;
    private String localUrl;
    private String imgUrl;
    private String miniImgUrl;
    /**
     * The float size fields start at 0f. On an unset object, width divided by height gives 0f/0f =
     * NaN; with only width set to 100, it gives 100f/0f = Infinity. Neither case throws.
     */
    private float imgWidth;
    private float imgHeight;
    private String voiceUrl;
    /**
     * A primitive long, so a message without a file reports 0 rather than null.
     */
    private long fileSize;
    private int voiceTime;
    /**
     * longitude and latitude start at 0.0, which is also a valid coordinate, so these values alone
     * can't tell an unset location from the point 0,0.
     */
    private double longitude;
    private double latitude;
    private String addressTitle;
    private String addressDetail;
    private String addressImgUrl;
    private int callType;
    private String callContent;
    private String meetingId;
    /**
     * An int like the other flags, starting at 0 and accepting any value.
     */
    private int isSuccess;
    private String appChatId;
    private String fileName;
    private String videoImageId;
    private String videoImagePath;

    // Not stored in the table: the quoted text a quote message carries in its JSON, and the
    // chat screens' per-row state.
    private String quoteText;
    /**
     * selected and the fields below, like quoteText, are not marked transient, so Java
     * serialization writes them along with the stored fields.
     */
    private boolean selected;
    private boolean showImmediateTime;
    /**
     * Plain int with no bounds; nothing here keeps it within any particular range.
     */
    private int downloadProgress;
    private int downLoadType;

    public Message() {
    }

    /**
     * Sets only id. Every other field keeps its default: null for objects and sendTime, and 0 or
     * false for primitives.
     */
    public Message(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order, so same-typed neighbours can be swapped without a
     * compile error. Examples are imgWidth and imgHeight, longitude and latitude (which would
     * transpose the coordinates), and long runs of Strings such as text through miniImgUrl, or
     * addressTitle through addressImgUrl.
     */
    public Message(Long id, String msgId, String uid, String sessionId, int msgType, int sessionType, String sendId, String sendName, String sendHeader, Long sendTime, String cmdId, int msgFrom, String extendOne, String extendTwo, String extendThree, int showTime, int isReaded, String fileId, String text, String localUrl, String imgUrl, String miniImgUrl, float imgWidth, float imgHeight, String voiceUrl, long fileSize, int voiceTime, double longitude, double latitude, String addressTitle, String addressDetail, String addressImgUrl, int callType, String callContent, String meetingId, int isSuccess, String appChatId, String fileName, String videoImageId, String videoImagePath) {
        this.id = id;
        this.msgId = msgId;
        this.uid = uid;
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.sessionType = sessionType;
        this.sendId = sendId;
        this.sendName = sendName;
        this.sendHeader = sendHeader;
        this.sendTime = sendTime;
        this.cmdId = cmdId;
        this.msgFrom = msgFrom;
        this.extendOne = extendOne;
        this.extendTwo = extendTwo;
        this.extendThree = extendThree;
        this.showTime = showTime;
        this.isReaded = isReaded;
        this.fileId = fileId;
        this.text = text;
        this.localUrl = localUrl;
        this.imgUrl = imgUrl;
        this.miniImgUrl = miniImgUrl;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.voiceUrl = voiceUrl;
        this.fileSize = fileSize;
        this.voiceTime = voiceTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.addressTitle = addressTitle;
        this.addressDetail = addressDetail;
        this.addressImgUrl = addressImgUrl;
        this.callType = callType;
        this.callContent = callContent;
        this.meetingId = meetingId;
        this.isSuccess = isSuccess;
        this.appChatId = appChatId;
        this.fileName = fileName;
        this.videoImageId = videoImageId;
        this.videoImagePath = videoImagePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendHeader() {
        return sendHeader;
    }

    public void setSendHeader(String sendHeader) {
        this.sendHeader = sendHeader;
    }

    /**
     * May return null, because the field is boxed; callers that need a long must check it first.
     */
    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public int getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getExtendOne() {
        return extendOne;
    }

    public void setExtendOne(String extendOne) {
        this.extendOne = extendOne;
    }

    public String getExtendTwo() {
        return extendTwo;
    }

    public void setExtendTwo(String extendTwo) {
        this.extendTwo = extendTwo;
    }

    public String getExtendThree() {
        return extendThree;
    }

    public void setExtendThree(String extendThree) {
        this.extendThree = extendThree;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMiniImgUrl() {
        return miniImgUrl;
    }

    public void setMiniImgUrl(String miniImgUrl) {
        this.miniImgUrl = miniImgUrl;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public float getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(float imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * Returns 0.0 when no location was ever set.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressImgUrl() {
        return addressImgUrl;
    }

    public void setAddressImgUrl(String addressImgUrl) {
        this.addressImgUrl = addressImgUrl;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallContent() {
        return callContent;
    }

    public void setCallContent(String callContent) {
        this.callContent = callContent;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getAppChatId() {
        return appChatId;
    }

    public void setAppChatId(String appChatId) {
        this.appChatId = appChatId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoImageId() {
        return videoImageId;
    }

    public void setVideoImageId(String videoImageId) {
        this.videoImageId = videoImageId;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public void setQuoteText(String quoteText) {
        this.quoteText = quoteText;
    }

    /**
     * Returns false on a new object until setSelected(true) is called.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getShowImmediateTime() {
        return showImmediateTime;
    }

    public void setShowImmediateTime(boolean showImmediateTime) {
        this.showImmediateTime = showImmediateTime;
    }

    /**
     * Reads 0 until set; no constructor takes this field.
     */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownLoadType() {
        return downLoadType;
    }

    /**
     * Like every setter here, it stores the argument unchanged and touches no other field.
     */
    public void setDownLoadType(int downLoadType) {
        this.downLoadType = downLoadType;
    }

}

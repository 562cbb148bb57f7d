/*
 * Holds one list row. The constructor turns a null name or logo into "" and derives index from
 * that name through FirstLetterUtil, and every other field keeps its default until a setter
 * changes it. LetterComparator orders rows by index and then by name.
 */
package com.norrarix.ddbeslibrary.bean;

import android.graphics.Bitmap;

import com.norrarix.ddbeslibrary.widget.wavesidebar.FirstLetterUtil;

/**
 * 通讯录 / 好友 / 会话列表的一行：名称与头像，index 是名称的索引字母（A~Z 或 #），
 * 其余为列表的选中状态和来源数据（手机号、会话等）。
 */
public class ContactModel {
    private String name;
    private String logo;
    /**
     * Computed once in the constructor; setName does not recompute it, so a caller that renames a
     * row must call setIndex as well to keep sorting in step.
     */
    private String index;
    /**
     * userId, phoneNum and sessionId start as "" rather than null, but their setters store
     * whatever they are given, null included.
     */
    private String userId = "";
    private String phoneNum = "";
    private Bitmap bitmap;
    /** 手机联系人在系统中的状态，由服务端匹配结果填入 */
    private int status;
    private boolean check;
    private boolean noSelect;
    private boolean select;
    private int sessionType;
    private String sessionId = "";
    private int chatStatus;
    private int relation;

    public ContactModel(String name, String logo) {
        // Normalising before the index is taken means getFirstLetter never receives null; the
        // setters do no such normalising.
        this.name = name == null ? "" : name;
        this.logo = logo == null ? "" : logo;
        this.index = FirstLetterUtil.INSTANCE.getFirstLetter(this.name);
    }

    public String getName() {
        return name;
    }

    /**
     * Changes only the name; index keeps the letter of the old name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Lets a caller override or refresh the letter that LetterComparator sorts by.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getNoSelect() {
        return noSelect;
    }

    public void setNoSelect(boolean noSelect) {
        this.noSelect = noSelect;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}

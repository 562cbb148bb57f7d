/*
 * Holds one group's record as plain mutable state. The fourteen-argument constructor fills only
 * the fields declared before the comment. addMember, hintMember, voice and usersList are set only
 * through their setters; until then they read 0 or null. No accessor checks or converts a value.
 * users is kept as one String and usersList as a separate list of GroupMemberBean, and nothing
 * here keeps the two in step.
 */
package com.dalvirix.library.im.imtcp.dbbean;

import java.io.Serializable;

public class GroupInfoDbBean implements Serializable {

    /**
     * Fixed at 1 so that older serialized groups stay readable after compatible changes. Writing
     * an instance whose usersList is non-null also needs that list and its elements to be
     * serializable, or Java throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, null until setId or the full constructor gives it a value; unboxing it while
     * null throws NullPointerException.
     */
    private Long id;
    private String groupId;
    private String currentUserId;
    /**
     * Primitive long, so an unset group reports a createTime of 0 rather than null.
     */
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String logo;
    private String name;
    private String orgId;
    /**
     * receiveMode, type and status are ints that start at 0, and their setters accept any int
     * without a range check.
     */
    private int receiveMode;
    private int type;
    private int status;
    private String initial;
    private String users;
    // From the group info answer, not stored: who may add members, @ all, open a voice call
    // (1 = only the owner and admins), and the members as beans.
    private int addMember;
    private int hintMember;
    private int voice;
    /**
     * The type is written fully qualified because the file imports only Serializable.
     */
    private java.util.List<com.norrarix.ddbeslibrary.bean.GroupMemberBean> usersList;

    public GroupInfoDbBean() {
    }

    /**
     * Parameters follow field order. Eight of the first nine after id are Strings, with only
     * createTime breaking the run, so a call that swaps groupId with currentUserId, or logo with
     * name, still compiles and stores the values in each other's fields.
     */
    public GroupInfoDbBean(Long id, String groupId, String currentUserId, long createTime, String createUserId, String createUserName, String logo, String name, String orgId, int receiveMode, int type, int status, String initial, String users) {
        this.id = id;
        this.groupId = groupId;
        this.currentUserId = currentUserId;
        this.createTime = createTime;
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.logo = logo;
        this.name = name;
        this.orgId = orgId;
        this.receiveMode = receiveMode;
        this.type = type;
        this.status = status;
        this.initial = initial;
        this.users = users;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(int receiveMode) {
        this.receiveMode = receiveMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }


    /**
     * Returns 0 until setAddMember is called, because no constructor takes this field.
     */
    public int getAddMember() {
        return addMember;
    }

    public void setAddMember(int addMember) {
        this.addMember = addMember;
    }

    public int getHintMember() {
        return hintMember;
    }

    public void setHintMember(int hintMember) {
        this.hintMember = hintMember;
    }

    public int getVoice() {
        return voice;
    }

    /**
     * Stores any int; the meaning of 1 given in the field comment is not enforced here.
     */
    public void setVoice(int voice) {
        this.voice = voice;
    }

    /**
     * Returns the same list object that setUsersList stored, not a copy, so changes made through
     * either reference show in both; null until set.
     */
    public java.util.List<com.norrarix.ddbeslibrary.bean.GroupMemberBean> getUsersList() {
        return usersList;
    }

    public void setUsersList(java.util.List<com.norrarix.ddbeslibrary.bean.GroupMemberBean> usersList) {
        this.usersList = usersList;
    }
}

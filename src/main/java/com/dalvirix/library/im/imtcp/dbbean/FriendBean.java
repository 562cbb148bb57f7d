/*
 * Holds one friend entry as plain mutable state. It is built empty and filled by setters, or
 * filled at once by the eleven-argument constructor. relation is the only field that starts at
 * something other than null or 0. No constructor takes relation, so it reads 1 until setRelation
 * changes it. No accessor checks or converts its value.
 */
package com.dalvirix.library.im.imtcp.dbbean;

import java.io.Serializable;

public class FriendBean implements Serializable {

    /**
     * Kept at 1 so that serialized friend objects stay readable after compatible field changes; a
     * new number makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it is null until set, unlike logout, which starts at 0.
     */
    private Long id;
    private String userId;
    private String ownUserId;
    private String name;
    private String remark;
    private String avatar;
    private String imId;
    private String initial;
    /**
     * Primitive int with no range check; an unset object reads 0.
     */
    private int logout;
    private String email;
    private String phone;
    /** Not a column: a stored friend is relation 1; 2 marks someone who is not a friend. */
    private int relation = 1;

    public FriendBean() {
    }

    /**
     * Takes every field except relation, in declaration order. The seven Strings from userId to
     * initial sit side by side, so swapping two of them compiles and stores each in the wrong
     * field.
     */
    public FriendBean(Long id, String userId, String ownUserId, String name, String remark, String avatar, String imId, String initial, int logout, String email, String phone) {
        this.id = id;
        this.userId = userId;
        this.ownUserId = ownUserId;
        this.name = name;
        this.remark = remark;
        this.avatar = avatar;
        this.imId = imId;
        this.initial = initial;
        this.logout = logout;
        this.email = email;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getLogout() {
        return logout;
    }

    public void setLogout(int logout) {
        this.logout = logout;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRelation() {
        return relation;
    }

    /**
     * Stores any int; nothing here limits it to the 1 and 2 named in the field's comment.
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }
}

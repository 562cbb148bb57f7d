/*
 * Carries one meeting participant's identity and stream state as public flags plus a few private
 * fields; every field is a String or a boolean, and the class is Serializable. The member list
 * adapter reads name, avatar, isHost, isSelf, videoStart and audioStart to build each row.
 */
package com.dravotia.rtcmeeting.bean;

import java.io.Serializable;

public class BeanRoomMember implements Serializable {
    public String name;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String roomId;
    private String userId;

    //辅流
    public boolean isAux = false;
    public boolean videoStart = false;
    public boolean isPc = false;

    public boolean audioStart = false;
    public boolean isAudioIng = false;

    public boolean isHost = false;
    /**
     * Starts true, unlike every other flag here, which all start false.
     */
    public boolean isFront = true;
    public boolean showBig = false;

    public String getUserId() {
        return userId;
    }

    public String avatar;
    private boolean isPlaying;
    private boolean isSelf = false;


    /**
     * Leaves userId and roomId null and every flag at its default until they are set.
     */
    public BeanRoomMember() {

    }

    public BeanRoomMember(String roomId, String userId, String name, String avatar, boolean isPlaying) {
        this.roomId = roomId;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.isPlaying = isPlaying;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}

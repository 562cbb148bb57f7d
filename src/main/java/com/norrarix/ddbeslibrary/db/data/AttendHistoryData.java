/*
 * Holds one record as a plain Serializable bean: a user ID, a company ID, a creation time, a date
 * string, an integer clock status, two JSON strings and an environment name. Values come in
 * through the constructors or setters and go out through getters. No member validates or parses
 * the JSON strings.
 */
package com.norrarix.ddbeslibrary.db.data;

import java.io.Serializable;

public class AttendHistoryData implements Serializable {
    /**
     * Java serialization checks this value on read. Data written under a different value fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2;
    /**
     * A boxed Long so it can be null. The seven-argument and no-argument constructors leave it
     * null until setId is called.
     */
    private Long id;
    private String userId;
    private String companyId;
    private long createTime;
    private String currentDate;
    private int clockStatus;
    private String parameterJson;
    private String clockDataJson;
    private String envName;

    /**
     * Leaves id and envName null. The date argument is stored as currentDate.
     */
    public AttendHistoryData(String userId,String companyId,long createTime,String date,int clockStatus,String parameterJson,String clockDataJson){

        this.userId = userId;
        this.companyId = companyId;
        this.createTime = createTime;
        this.currentDate = date;
        this.clockStatus = clockStatus;
        this.parameterJson = parameterJson;
        this.clockDataJson = clockDataJson;

    }

    /**
     * Sets every field, including id, which may be passed as null.
     */
    public AttendHistoryData(Long id, String userId, String companyId, long createTime,String date,int clockStatus, String parameterJson, String clockDataJson, String envName) {
        this.id = id;
        this.userId = userId;
        this.companyId = companyId;
        this.createTime = createTime;
        this.currentDate = date;
        this.clockStatus = clockStatus;
        this.parameterJson = parameterJson;
        this.clockDataJson = clockDataJson;
        this.envName = envName;
    }

    /**
     * References start null, and createTime and clockStatus start at 0.
     */
    public AttendHistoryData() {
    }

    /**
     * Returns null when no id was given by a constructor or setId.
     */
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public int getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(int clockStatus) {
        this.clockStatus = clockStatus;
    }

    public String getParameterJson() {
        return parameterJson;
    }

    public void setParameterJson(String parameterJson) {
        this.parameterJson = parameterJson;
    }

    public String getClockDataJson() {
        return clockDataJson;
    }

    public void setClockDataJson(String clockDataJson) {
        this.clockDataJson = clockDataJson;
    }

    /**
     * Returns null for objects built by the seven-argument or no-argument constructor until
     * setEnvName is called.
     */
    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }
}

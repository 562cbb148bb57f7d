/*
 * Plain data holder with three constructors: one without id, one with id, and an empty one. Every
 * field has a plain getter and setter.
 */
package com.norrarix.ddbeslibrary.db.data;

/**
 * One API call as RequestCache records it: method, url, start and end time, result code, network
 * type and app version. Stored until uploaded.
 */
public class RequestLog {
    /**
     * Boxed Long, so it can be null; the constructor without id leaves it null.
     */
    private Long id;
    /**
     * Stored as a bare int with no check on its range; the same holds for code and appVersion.
     */
    private int method;
    private String url;
    private long startTime;
    private long endTime;
    private int code;
    private String network;
    private int appVersion;

    /**
     * Sets every field except id, which stays null.
     */
    public RequestLog(int method, String url, long startTime, long endTime, int code, String network, int appVersion) {
        this.method = method;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.code = code;
        this.network = network;
        this.appVersion = appVersion;
    }

    /**
     * Sets every field, id included.
     */
    public RequestLog(Long id, int method, String url, long startTime, long endTime, int code, String network, int appVersion) {
        this.id = id;
        this.method = method;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.code = code;
        this.network = network;
        this.appVersion = appVersion;
    }

    /**
     * Leaves the int and long fields at 0 and url, network and id null.
     */
    public RequestLog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }
}

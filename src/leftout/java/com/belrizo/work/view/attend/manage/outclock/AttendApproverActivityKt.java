/*
 * Keeps a fixed result code and an extras key as private constants, reachable only through static
 * getters, so the sending and receiving screens both read one shared value.
 */
package com.belrizo.work.view.attend.manage.outclock;

public final class AttendApproverActivityKt {
    private static final int AttendApproverActivityResultCode = 40090;

    private static final String AttendApproverActivityResultKey = "AttendApproverActivityResultKey";

    public static final int getAttendApproverActivityResultCode() {
        return AttendApproverActivityResultCode;
    }

    public static final String getAttendApproverActivityResultKey() {
        return AttendApproverActivityResultKey;
    }
}

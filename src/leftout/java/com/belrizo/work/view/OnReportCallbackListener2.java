/*
 * Repeats the department and rule callbacks of OnReportCallbackListener with identical signatures,
 * without extending it.
 */
package com.belrizo.work.view;

public interface OnReportCallbackListener2 {
 void onSelectDept(SelectDeptData data);

 void onAttendRule(ToAttendRule data);
}

/*
 * Callback contract whose seven methods each pass one selected value or object to the implementer;
 * nothing here fixes their call order.
 */
package com.belrizo.work.view;

public interface OnReportCallbackListener {
 void onSelectDept(SelectDeptData data);

 void onSelectMonthAndWeek(String month, String week);

 void onSelectAttendType(SelectTypeData data);
 void onAttendRule(ToAttendRule data);
 void onPageChange(PageTitle data);

 void onCalendarDate(String data);
  void onLastSelectedDate(long timesTamp);
}

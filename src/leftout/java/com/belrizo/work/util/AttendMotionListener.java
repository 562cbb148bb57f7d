/*
 * Callback contract: one method takes a string refresh payload, the other a RecordBean paired with
 * SupportData.
 */
package com.belrizo.work.util;

import com.norrarix.ddbeslibrary.bean.RecordBean;

/**
 * 考勤对外回调
 */
public interface AttendMotionListener {
 public void onRefresh(String data);

 public void onAttend(RecordBean data, SupportData type);
}

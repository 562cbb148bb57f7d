/*
 * Registers a single ACTIVITY route, /rtc_meeting/RtcMeetingActivity, for RtcMeetingActivity. It
 * has no parameter map, priority -1 and extra Integer.MIN_VALUE, and the group name keeps its
 * underscore.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravotia.rtcmeeting.RtcMeetingActivity;

import java.util.Map;

public class ARouter$$Group$$rtc_meeting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rtc_meeting/RtcMeetingActivity", RouteMeta.build(RouteType.ACTIVITY, RtcMeetingActivity.class, "/rtc_meeting/rtcmeetingactivity", "rtc_meeting", null, -1, Integer.MIN_VALUE));
  }
}

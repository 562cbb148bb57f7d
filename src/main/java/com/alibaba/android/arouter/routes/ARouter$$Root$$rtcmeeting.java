/*
 * Registers one route group, rtc_meeting, whose route table is loaded only when first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$rtcmeeting implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The group key has an underscore where this root's own name does not, so routes in it use the
    // group name rtc_meeting.
    routes.put("rtc_meeting", ARouter$$Group$$rtc_meeting.class);
  }
}

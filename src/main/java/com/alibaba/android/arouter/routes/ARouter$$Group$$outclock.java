/*
 * Registers two ACTIVITY routes under group outclock, for AttendApproverActivity and
 * DepartmentSelectActivity, with no parameter maps.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrizo.work.view.attend.manage.outclock.AttendApproverActivity;
import com.belrizo.work.view.attend.manage.outclock.first_department.DepartmentSelectActivity;

import java.util.Map;

public class ARouter$$Group$$outclock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are camel-case, e.g. outClockSelectAuditor, while the path is stored lower-cased as
    // outclockselectauditor. Lookups go by the key.
    atlas.put("/outclock/outClockSelectAuditor", RouteMeta.build(RouteType.ACTIVITY, AttendApproverActivity.class, "/outclock/outclockselectauditor", "outclock", null, -1, Integer.MIN_VALUE));
    atlas.put("/outclock/outClockSelectDepartment", RouteMeta.build(RouteType.ACTIVITY, DepartmentSelectActivity.class, "/outclock/outclockselectdepartment", "outclock", null, -1, Integer.MIN_VALUE));
  }
}

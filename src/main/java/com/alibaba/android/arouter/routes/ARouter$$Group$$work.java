/*
 * Registers the routes of the "work" group into ARouter's route table when the router first
 * resolves a path in that group. Each entry maps a path string to a RouteMeta that names the
 * target class, the route type and the group. Some entries also declare the types of extras the
 * target expects. The method only adds entries to the map it is given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrizo.work.WorkServiceImpl;
import com.belrizo.work.view.CompanyDigitalReportActivity;
import com.belrizo.work.view.ExternalWebPageActivity;
import com.belrizo.work.view.attend.AttendanceResultShareActivity;
import com.belrizo.work.view.attend.AttendanceRuleActivity;
import com.belrizo.work.view.attend.AttendanceSpecialDateShowActivity;
import com.belrizo.work.view.attend.manage.AttendanceSetHomeActivity;
import com.belrizo.work.view.attend.order.AteOrderRuleActivity;
import com.belrizo.work.view.attend.order.AttendGroupOrderListActivity;
import com.belrizo.work.view.attend.record.AttendanceHomeActivity;
import com.belrizo.work.view.attend.record.AttendanceRemindActivity;
import com.belrizo.work.view.report.ReportListActivity;
import com.belrizo.work.view.report.ReportWebActivity;
import com.belrizo.work.view.report.ReportWebEditActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so a root table can name this class and ARouter can create it on demand;
 * it holds no state, so loading it twice only re-puts the same entries.
 */
public class ARouter$$Group$$work implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key is the path callers navigate to, in mixed case as written, while the path stored
    // inside RouteMeta is lowercased. The params map types incoming extras by name: 8 is ARouter's
    // String type kind, so "version" is read as a string. -1 and Integer.MIN_VALUE are the default
    // priority and the default extras flag.
    atlas.put("/work/AteOrderRuleActivity", RouteMeta.build(RouteType.ACTIVITY, AteOrderRuleActivity.class, "/work/ateorderruleactivity", "work", new HashMap<String, Integer>() {{put("version", 8); }}, -1, -2147483648));
    // A null params map means this activity declares no typed extras.
    atlas.put("/work/AttendanceHomeActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceHomeActivity.class, "/work/attendancehomeactivity", "work", null, -1, -2147483648));
    atlas.put("/work/AttendanceRuleActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceRuleActivity.class, "/work/attendanceruleactivity", "work", new HashMap<String, Integer>() {{put("version", 8); }}, -1, -2147483648));
    // The key and the target class names differ: navigating to /work/AttendanceSetActivity opens
    // AttendanceSetHomeActivity.
    atlas.put("/work/AttendanceSetActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceSetHomeActivity.class, "/work/attendancesetactivity", "work", null, -1, -2147483648));
    atlas.put("/work/AttendanceSpecialDateShowActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceSpecialDateShowActivity.class, "/work/attendancespecialdateshowactivity", "work", null, -1, -2147483648));
    // Declares three typed extras: currentTime and companyId as String (kind 8), and type as int
    // (kind 3).
    atlas.put("/work/CompanyDigitalReportActivity", RouteMeta.build(RouteType.ACTIVITY, CompanyDigitalReportActivity.class, "/work/companydigitalreportactivity", "work", new HashMap<String, Integer>() {{put("currentTime", 8); put("companyId", 8); put("type", 3); }}, -1, -2147483648));
    atlas.put("/work/ExternalWebPageActivity", RouteMeta.build(RouteType.ACTIVITY, ExternalWebPageActivity.class, "/work/externalwebpageactivity", "work", null, -1, -2147483648));
    atlas.put("/work/ReportListActivity", RouteMeta.build(RouteType.ACTIVITY, ReportListActivity.class, "/work/reportlistactivity", "work", null, -1, -2147483648));
    atlas.put("/work/ReportWebActivity", RouteMeta.build(RouteType.ACTIVITY, ReportWebActivity.class, "/work/reportwebactivity", "work", null, -1, -2147483648));
    atlas.put("/work/ReportWebEditActivity", RouteMeta.build(RouteType.ACTIVITY, ReportWebEditActivity.class, "/work/reportwebeditactivity", "work", null, -1, -2147483648));
    // From here on, keys start in lower case after the group, as in /work/ateRemindActivity;
    // HashMap lookup matches the key string exactly, so callers must use this exact case.
    atlas.put("/work/ateRemindActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceRemindActivity.class, "/work/ateremindactivity", "work", null, -1, -2147483648));
    atlas.put("/work/attendanceOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, AttendGroupOrderListActivity.class, "/work/attendanceorderlistactivity", "work", null, -1, -2147483648));
    atlas.put("/work/attendanceShareActivity", RouteMeta.build(RouteType.ACTIVITY, AttendanceResultShareActivity.class, "/work/attendanceshareactivity", "work", null, -1, -2147483648));
    // A PROVIDER route resolves to a service instance rather than an activity. The work provider
    // table indexes the same WorkServiceImpl by interface name, with its path there written as
    // /work/workProvider.
    atlas.put("/work/workProvider", RouteMeta.build(RouteType.PROVIDER, WorkServiceImpl.class, "/work/workprovider", "work", null, -1, -2147483648));
  }
}

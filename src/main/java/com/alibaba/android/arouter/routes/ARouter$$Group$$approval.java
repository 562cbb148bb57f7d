/*
 * Registers the approval group's sixteen routes into the table ARouter passes to loadInto: fifteen
 * activities and one provider, ApproveServiceImpl. Each entry pairs a key with RouteMeta.build
 * arguments in a fixed order. That order is route type, target class, path, group, then a map of
 * injectable parameter names to type codes (or null), then -1 and Integer.MIN_VALUE. Most keys are
 * already lower-case, so key and stored path usually match. Because Map.put replaces an existing
 * entry, a repeated key would keep only its last registration.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.approval.ApproveServiceImpl;
import com.norrarix.approval.AprApproveAddActivity;
import com.norrarix.approval.AprCommentActivity;
import com.norrarix.approval.AprDetailActivity;
import com.norrarix.approval.AprLaunchActivity;
import com.norrarix.approval.CooperationCompanyDetailActivity;
import com.norrarix.approval.func.ApproveWebActivity;
import com.norrarix.approval.func.AprFuncActivity;
import com.norrarix.approval.func.AprFuncSetActivity;
import com.norrarix.approval.org.SelectDeptActivity;
import com.norrarix.approval.org.SelectPersonActivity;
import com.norrarix.approval.quick.QuickAprActivity;
import com.norrarix.approval.quick.QuickAprResultActivity;
import com.norrarix.approval.temp.AprModelSettingActivity;
import com.norrarix.approval.temp.AprTempActivity;
import com.norrarix.approval.temp.AprTempSetActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$approval implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path differ only in case here; navigation has to use the capitalised key.
    atlas.put("/approval/CooperationCompanyDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CooperationCompanyDetailActivity.class, "/approval/cooperationcompanydetailactivity", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/add_approval_person", RouteMeta.build(RouteType.ACTIVITY, AprApproveAddActivity.class, "/approval/add_approval_person", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/comment", RouteMeta.build(RouteType.ACTIVITY, AprCommentActivity.class, "/approval/comment", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/create", RouteMeta.build(RouteType.ACTIVITY, AprLaunchActivity.class, "/approval/create", "approval", null, -1, Integer.MIN_VALUE));
    // Likewise the key is "deptSelect" while the stored path is "deptselect".
    atlas.put("/approval/deptSelect", RouteMeta.build(RouteType.ACTIVITY, SelectDeptActivity.class, "/approval/deptselect", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/detail", RouteMeta.build(RouteType.ACTIVITY, AprDetailActivity.class, "/approval/detail", "approval", null, -1, Integer.MIN_VALUE));
    // companyId is declared with type code 8 so it can be injected into AprFuncActivity. The
    // double-brace initializer builds a new anonymous HashMap subclass on each loadInto call.
    atlas.put("/approval/func", RouteMeta.build(RouteType.ACTIVITY, AprFuncActivity.class, "/approval/func", "approval", new HashMap<String, Integer>() {{put("companyId", 8); }}, -1, Integer.MIN_VALUE));
    // This path has three segments, but the group is still given explicitly as "approval" rather
    // than being taken from the path.
    atlas.put("/approval/func/web", RouteMeta.build(RouteType.ACTIVITY, ApproveWebActivity.class, "/approval/func/web", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/func_set", RouteMeta.build(RouteType.ACTIVITY, AprFuncSetActivity.class, "/approval/func_set", "approval", null, -1, Integer.MIN_VALUE));
    // AprModelSettingActivity declares the same companyId parameter as the func route.
    atlas.put("/approval/model", RouteMeta.build(RouteType.ACTIVITY, AprModelSettingActivity.class, "/approval/model", "approval", new HashMap<String, Integer>() {{put("companyId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/approval/model_manage", RouteMeta.build(RouteType.ACTIVITY, AprTempActivity.class, "/approval/model_manage", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/model_set", RouteMeta.build(RouteType.ACTIVITY, AprTempSetActivity.class, "/approval/model_set", "approval", null, -1, Integer.MIN_VALUE));
    // A provider entry: resolving this key yields an ApproveServiceImpl service object instead of
    // launching a screen.
    atlas.put("/approval/provider", RouteMeta.build(RouteType.PROVIDER, ApproveServiceImpl.class, "/approval/provider", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/quick", RouteMeta.build(RouteType.ACTIVITY, QuickAprActivity.class, "/approval/quick", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/quick_result", RouteMeta.build(RouteType.ACTIVITY, QuickAprResultActivity.class, "/approval/quick_result", "approval", null, -1, Integer.MIN_VALUE));
    atlas.put("/approval/select_person", RouteMeta.build(RouteType.ACTIVITY, SelectPersonActivity.class, "/approval/select_person", "approval", null, -1, Integer.MIN_VALUE));
  }
}

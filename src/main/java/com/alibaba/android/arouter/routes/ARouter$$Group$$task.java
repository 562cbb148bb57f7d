/*
 * Registers four task activities with the router. loadInto adds one RouteMeta per path to the
 * atlas. The map key keeps the path's mixed case, while the meta stores a lower-cased copy, the
 * group "task" and a map from extra names to numbers that the router reads with them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrizo.task.view.ProjectHandOverActivity;
import com.belrizo.task.view.SelectTaskEndTimeActivity;
import com.belrizo.task.view.TaskAllJoinerShowActivity;
import com.belrizo.task.view.TaskDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras map is an anonymous HashMap subclass filled in an instance initializer. Its keys
    // are the extra names registered for that activity.
    atlas.put("/task/ProjectHandOverActivity", RouteMeta.build(RouteType.ACTIVITY, ProjectHandOverActivity.class, "/task/projecthandoveractivity", "task", new HashMap<String, Integer>() {{put("companyId", 8); put("handOverUserId", 8); put("handOverUserName", 8); }}, -1, -2147483648));
    atlas.put("/task/SelectTaskEndTimeActivity", RouteMeta.build(RouteType.ACTIVITY, SelectTaskEndTimeActivity.class, "/task/selecttaskendtimeactivity", "task", new HashMap<String, Integer>() {{put("isTaskTime", 0); put("taskEndTime", 8); }}, -1, -2147483648));
    // A null map here registers no extras for this screen.
    atlas.put("/task/TaskAllJoinerShowActivity", RouteMeta.build(RouteType.ACTIVITY, TaskAllJoinerShowActivity.class, "/task/taskalljoinershowactivity", "task", null, -1, -2147483648));
    atlas.put("/task/TaskDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TaskDetailActivity.class, "/task/taskdetailactivity", "task", new HashMap<String, Integer>() {{put("taskId", 8); }}, -1, -2147483648));
  }
}

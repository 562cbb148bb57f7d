/*
 * Registers the login group's two activity routes in the table ARouter passes to loadInto; neither
 * declares injectable parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.login.view.LoginActivity2;
import com.norrarix.login.view.WebLoginActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key says LoginActivity, but the bound class is LoginActivity2, so navigating to
    // "/login/LoginActivity" opens LoginActivity2.
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity2.class, "/login/loginactivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/WebLoginActivity", RouteMeta.build(RouteType.ACTIVITY, WebLoginActivity.class, "/login/webloginactivity", "login", null, -1, Integer.MIN_VALUE));
  }
}

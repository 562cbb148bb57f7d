/*
 * Maps group names to the classes that load each group's routes, so a group's table is loaded only
 * when a path in that group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lib_im implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("lib_im", ARouter$$Group$$lib_im.class);
    // A second group, libim without the underscore, has its own table, so a path must name one or
    // the other exactly.
    routes.put("libim", ARouter$$Group$$libim.class);
  }
}

/*
 * Registers two lazily loaded route groups, outclock and work.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$work implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Because put overwrites, a root that uses the same group key would replace this entry in the
    // shared map.
    routes.put("outclock", ARouter$$Group$$outclock.class);
    routes.put("work", ARouter$$Group$$work.class);
  }
}

/*
 * Registers the vc route group, whose route table is loaded only when first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$vc_lib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key is vc, the same group named in the vc_lib provider entry.
    routes.put("vc", ARouter$$Group$$vc.class);
  }
}

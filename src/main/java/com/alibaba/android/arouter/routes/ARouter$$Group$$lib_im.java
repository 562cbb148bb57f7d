/*
 * Registers one PROVIDER route, /lib_im/service/im, for ImServiceProviderImpl. Its group name
 * keeps the underscore, which sets it apart from the separate libim group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvirix.library.im.ImServiceProviderImpl;

import java.util.Map;

public class ARouter$$Group$$lib_im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lib_im/service/im", RouteMeta.build(RouteType.PROVIDER, ImServiceProviderImpl.class, "/lib_im/service/im", "lib_im", null, -1, Integer.MIN_VALUE));
  }
}

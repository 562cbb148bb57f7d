/*
 * Indexes the work service under its interface name, so it can be fetched by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.belrizo.work.WorkServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$work implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This path keeps its mixed case, /work/workProvider, while the work group table stores
    // /work/workprovider for the same class.
    providers.put("com.belrizo.work.WorkService", RouteMeta.build(RouteType.PROVIDER, WorkServiceImpl.class, "/work/workProvider", "work", null, -1, -2147483648));
  }
}

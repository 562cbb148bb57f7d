/*
 * Publishes PersonServiceImpl as a provider route under the key
 * "com.dalvirix.personal.PersonService". A lookup by that interface name resolves to this class,
 * stored with path "/Personal/provider" and group "Personal".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dalvirix.personal.PersonServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$personal implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.dalvirix.personal.PersonService", RouteMeta.build(RouteType.PROVIDER, PersonServiceImpl.class, "/Personal/provider", "Personal", null, -1, -2147483648));
  }
}

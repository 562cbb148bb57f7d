/*
 * Indexes two address book services by their interface names, so callers can fetch an
 * implementation by service type instead of by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.norrarix.addressbook.FriendServiceImpl;
import com.norrarix.addressbook.OrgServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$addressbook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the fully qualified interface name used for lookups by type; the path
    // /addressbook/service/friend reaches the same provider by route. Both entries use the default
    // priority and extras.
    providers.put("com.norrarix.addressbook.FriendService", RouteMeta.build(RouteType.PROVIDER, FriendServiceImpl.class, "/addressbook/service/friend", "addressbook", null, -1, -2147483648));
    providers.put("com.norrarix.addressbook.OrgService", RouteMeta.build(RouteType.PROVIDER, OrgServiceImpl.class, "/addressbook/service/org", "addressbook", null, -1, -2147483648));
  }
}

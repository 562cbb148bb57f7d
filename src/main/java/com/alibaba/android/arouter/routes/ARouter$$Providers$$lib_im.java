/*
 * Registers the instant messaging service provider under its interface name, so it can be looked
 * up by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dalvirix.library.im.ImServiceProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$lib_im implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Its path /lib_im/service/im places it in group lib_im, which the lib_im root table maps to
    // its own group class.
    providers.put("com.dalvirix.library.im.ImServiceProvider", RouteMeta.build(RouteType.PROVIDER, ImServiceProviderImpl.class, "/lib_im/service/im", "lib_im", null, -1, -2147483648));
  }
}

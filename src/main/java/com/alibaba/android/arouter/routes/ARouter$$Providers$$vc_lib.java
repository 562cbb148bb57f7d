/*
 * Indexes the video conference service under its interface name for lookup by type.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dalvirix.lib.vc.service.VcServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$vc_lib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interface is named VideoConferenceService and the implementation is VcServiceImpl. The
    // group is vc, not vc_lib, which matches the group key the vc_lib root table registers.
    providers.put("com.dalvirix.lib.vc.service.VideoConferenceService", RouteMeta.build(RouteType.PROVIDER, VcServiceImpl.class, "/vc/service", "vc", null, -1, -2147483648));
  }
}

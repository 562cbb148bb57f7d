/*
 * Registers the clouddoc group in the table ARouter passes to loadInto: two activities and one
 * provider, CloudDocProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.dalvirix.clouddoc.CloudDocPageActivity;
import com.norrarix.dalvirix.clouddoc.CloudDocProvider;
import com.norrarix.dalvirix.clouddoc.FileTransListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$clouddoc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // targetUrl is the only injectable parameter in this group, recorded with type code 8, so
    // CloudDocPageActivity can receive it when it is opened through this route.
    atlas.put("/clouddoc/cloud_page", RouteMeta.build(RouteType.ACTIVITY, CloudDocPageActivity.class, "/clouddoc/cloud_page", "clouddoc", new HashMap<String, Integer>() {{put("targetUrl", 8); }}, -1, Integer.MIN_VALUE));
    // The provider's key ends in "service", so lookups for this provider must use
    // "/clouddoc/service".
    atlas.put("/clouddoc/service", RouteMeta.build(RouteType.PROVIDER, CloudDocProvider.class, "/clouddoc/service", "clouddoc", null, -1, Integer.MIN_VALUE));
    atlas.put("/clouddoc/trans_list", RouteMeta.build(RouteType.ACTIVITY, FileTransListActivity.class, "/clouddoc/trans_list", "clouddoc", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the routes of the Personal group: five activities and one provider, PersonServiceImpl.
 * ARouter calls loadInto with its shared route table when a route in this group is first needed.
 * Each put adds one key paired with its target class and metadata.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvirix.personal.PersonServiceImpl;
import com.dalvirix.personal.view.AboutAppActivity;
import com.dalvirix.personal.view.OrgQrCodeActivity;
import com.dalvirix.personal.view.PersonInfoActivity;
import com.dalvirix.personal.view.PersonNameActivity;
import com.dalvirix.personal.view.PersonalNotifyActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$Personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capitalised "/Personal/..." spelling while the stored path is lower-cased;
    // the atlas is keyed by exact string, so callers must use the key's spelling.
    atlas.put("/Personal/AboutAppActivity", RouteMeta.build(RouteType.ACTIVITY, AboutAppActivity.class, "/personal/aboutappactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/Personal/OrgQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, OrgQrCodeActivity.class, "/personal/orgqrcodeactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/Personal/PersonInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/personal/personinfoactivity", "personal", null, -1, Integer.MIN_VALUE));
    // This is the only route in the group that declares an injectable parameter: companyId, with
    // type code 8.
    atlas.put("/Personal/PersonNameActivity", RouteMeta.build(RouteType.ACTIVITY, PersonNameActivity.class, "/personal/personnameactivity", "personal", new HashMap<String, Integer>() {{put("companyId", 8); }}, -1, Integer.MIN_VALUE));
    // The key name differs from the class; navigating to "/Personal/PersonNotifyConfigActivity"
    // opens PersonalNotifyActivity.
    atlas.put("/Personal/PersonNotifyConfigActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalNotifyActivity.class, "/personal/personnotifyconfigactivity", "personal", null, -1, Integer.MIN_VALUE));
    atlas.put("/Personal/provider", RouteMeta.build(RouteType.PROVIDER, PersonServiceImpl.class, "/personal/provider", "personal", null, -1, Integer.MIN_VALUE));
  }
}

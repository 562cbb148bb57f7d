/*
 * Adds two ACTIVITY routes under group libim, neither with a parameter map, each with priority -1
 * and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvirix.library.im.imfile.FileDetailActivity;
import com.dalvirix.library.im.imfile.PlayFileActivity;

import java.util.Map;

public class ARouter$$Group$$libim implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and path spell Deatail while the class is FileDetailActivity, so callers must use
    // the key exactly as written.
    atlas.put("/libim/FileDeatailActivity", RouteMeta.build(RouteType.ACTIVITY, FileDetailActivity.class, "/libim/filedeatailactivity", "libim", null, -1, Integer.MIN_VALUE));
    atlas.put("/libim/PlayFileActivity", RouteMeta.build(RouteType.ACTIVITY, PlayFileActivity.class, "/libim/playfileactivity", "libim", null, -1, Integer.MIN_VALUE));
  }
}

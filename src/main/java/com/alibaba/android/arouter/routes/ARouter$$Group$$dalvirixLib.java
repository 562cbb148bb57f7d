/*
 * Registers four ACTIVITY routes for a shared library module into the map passed to loadInto. Each
 * has no parameter map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.common.base.EnvChangeActivity;
import com.norrarix.ddbeslibrary.base.CommonWebActivity;
import com.norrarix.ddbeslibrary.base.FilePreviewTestActivity;
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity;

import java.util.Map;

/**
 * Route table for "dalvirixLib". The keys keep the capital L, while the path and group passed to
 * build are lower-case "ddbeslib", so navigation must use the key's spelling.
 */
public class ARouter$$Group$$dalvirixLib implements IRouteGroup {
  /**
   * Only adds entries. The path argument swaps the key's prefix but keeps the rest, e.g. the key
   * /dalvirixLib/env_change is stored with path /ddbeslib/env_change.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dalvirixLib/common_web_activity", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/ddbeslib/common_web_activity", "ddbeslib", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalvirixLib/env_change", RouteMeta.build(RouteType.ACTIVITY, EnvChangeActivity.class, "/ddbeslib/env_change", "ddbeslib", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalvirixLib/file_preview_activity", RouteMeta.build(RouteType.ACTIVITY, FilePreviewTestActivity.class, "/ddbeslib/file_preview_activity", "ddbeslib", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalvirixLib/image_preview", RouteMeta.build(RouteType.ACTIVITY, TaskImagePreviewActivity.class, "/ddbeslib/image_preview", "ddbeslib", null, -1, Integer.MIN_VALUE));
  }
}

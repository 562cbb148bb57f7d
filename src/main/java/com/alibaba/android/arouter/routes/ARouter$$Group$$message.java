/*
 * Registers six ACTIVITY routes under group message for chat and notice screens. Two of them carry
 * parameter-type maps and the rest pass null. Each key keeps its mixed case, and the path argument
 * is that key lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.message.view.IMLocationDetailActivity;
import com.norrarix.message.view.SystemMessageDetailActivity;
import com.norrarix.message.view.WorkNoticeSetActivity;
import com.norrarix.message.view.tcpimpages.GroupChatActivity;
import com.norrarix.message.view.tcpimpages.SingleChatActivity;
import com.norrarix.message.view.tcpimpages.TcpNoticeListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // GroupChatMessageActivity resolves to GroupChatActivity and lists only targetName, with code
    // 8.
    atlas.put("/message/GroupChatMessageActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatActivity.class, "/message/groupchatmessageactivity", "message", new HashMap<String, Integer>() {{put("targetName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/message/IMLocationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IMLocationDetailActivity.class, "/message/imlocationdetailactivity", "message", null, -1, Integer.MIN_VALUE));
    // IMMessageActivity resolves to SingleChatActivity and, unlike the group chat route above,
    // lists no parameters.
    atlas.put("/message/IMMessageActivity", RouteMeta.build(RouteType.ACTIVITY, SingleChatActivity.class, "/message/immessageactivity", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/SystemMessageDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SystemMessageDetailActivity.class, "/message/systemmessagedetailactivity", "message", null, -1, Integer.MIN_VALUE));
    atlas.put("/message/TcpNoticeListActivity", RouteMeta.build(RouteType.ACTIVITY, TcpNoticeListActivity.class, "/message/tcpnoticelistactivity", "message", null, -1, Integer.MIN_VALUE));
    // Three parameters, companyId, name and logo, all with code 8. A new anonymous HashMap
    // instance is built on every loadInto call.
    atlas.put("/message/WorkNoticeSetActivity", RouteMeta.build(RouteType.ACTIVITY, WorkNoticeSetActivity.class, "/message/worknoticesetactivity", "message", new HashMap<String, Integer>() {{put("companyId", 8); put("name", 8); put("logo", 8); }}, -1, Integer.MIN_VALUE));
  }
}

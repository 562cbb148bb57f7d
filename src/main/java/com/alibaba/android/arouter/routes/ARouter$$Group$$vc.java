/*
 * Registers the vc group into the map given to loadInto: eleven ACTIVITY routes for call and
 * conference screens and one PROVIDER route for VcServiceImpl. Three of the activity routes carry
 * parameter-type maps, and the rest pass null. Several keys name a class other than their target,
 * so callers must use the key, not the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvirix.lib.vc.service.VcServiceImpl;
import com.dalvirix.lib.vc.view.activity.VideoRoomActivity;
import com.dalvirix.lib.vc.view.activity.chat.ChatControlActivity;
import com.dalvirix.lib.vc.view.activity.chat.GroupCallActivity;
import com.dalvirix.lib.vc.view.activity.chat.InviteMediaChatActivity;
import com.dalvirix.lib.vc.view.activity.chat.SingleCallActivity;
import com.dalvirix.lib.vc.view.activity.conference.ConfJoiningActivity;
import com.dalvirix.lib.vc.view.activity.conference.ConferenceDetailActivity;
import com.dalvirix.lib.vc.view.activity.conference.ConferenceMemberActivity;
import com.dalvirix.lib.vc.view.activity.conference.InviteJoinVideoConversationActivity;
import com.dalvirix.lib.vc.view.activity.conference.PlanConferenceActivity;
import com.dalvirix.lib.vc.view.activity.conference.VideoConferenceListActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$vc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ConfereeActivity resolves to ConferenceMemberActivity. Likewise, GroupVideoRoomActivity and
    // SingleVideoRoomActivity below resolve to GroupCallActivity and SingleCallActivity.
    atlas.put("/vc/ConfereeActivity", RouteMeta.build(RouteType.ACTIVITY, ConferenceMemberActivity.class, "/vc/confereeactivity", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/GroupVideoRoomActivity", RouteMeta.build(RouteType.ACTIVITY, GroupCallActivity.class, "/vc/groupvideoroomactivity", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/InviteJoinVideoConversationActivity", RouteMeta.build(RouteType.ACTIVITY, InviteJoinVideoConversationActivity.class, "/vc/invitejoinvideoconversationactivity", "vc", null, -1, Integer.MIN_VALUE));
    // Seven parameters. isGroup alone has code 0 and the other six have 8, so it is recorded under
    // a different type code from the id, name and logo fields.
    atlas.put("/vc/InviteMediaChatActivity", RouteMeta.build(RouteType.ACTIVITY, InviteMediaChatActivity.class, "/vc/invitemediachatactivity", "vc", new HashMap<String, Integer>() {{put("targetName", 8); put("groupName", 8); put("targetId", 8); put("groupId", 8); put("meetingId", 8); put("isGroup", 0); put("groupLogo", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/vc/SingleVideoRoomActivity", RouteMeta.build(RouteType.ACTIVITY, SingleCallActivity.class, "/vc/singlevideoroomactivity", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/VideoRoomActivity", RouteMeta.build(RouteType.ACTIVITY, VideoRoomActivity.class, "/vc/videoroomactivity", "vc", null, -1, Integer.MIN_VALUE));
    // Snake-case keys such as create_call are already lower-case, so key and path are the same
    // string.
    atlas.put("/vc/create_call", RouteMeta.build(RouteType.ACTIVITY, ChatControlActivity.class, "/vc/create_call", "vc", null, -1, Integer.MIN_VALUE));
    // The only PROVIDER in this group. Its key, /vc/service, ends at the group's service segment
    // rather than at a class-like name.
    atlas.put("/vc/service", RouteMeta.build(RouteType.PROVIDER, VcServiceImpl.class, "/vc/service", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/start_conf", RouteMeta.build(RouteType.ACTIVITY, ConfJoiningActivity.class, "/vc/start_conf", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/vc_detail", RouteMeta.build(RouteType.ACTIVITY, ConferenceDetailActivity.class, "/vc/vc_detail", "vc", null, -1, Integer.MIN_VALUE));
    atlas.put("/vc/vc_list", RouteMeta.build(RouteType.ACTIVITY, VideoConferenceListActivity.class, "/vc/vc_list", "vc", new HashMap<String, Integer>() {{put("companyId", 8); }}, -1, Integer.MIN_VALUE));
    // conversationTypeValue has code 3, unlike companyId and companyName with 8, so the three
    // extras are recorded under two different type codes.
    atlas.put("/vc/vc_plan", RouteMeta.build(RouteType.ACTIVITY, PlanConferenceActivity.class, "/vc/vc_plan", "vc", new HashMap<String, Integer>() {{put("companyId", 8); put("companyName", 8); put("conversationTypeValue", 3); }}, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the addressbook route group. loadInto fills a caller-supplied map with 29 entries,
 * each keyed by a path string and holding a RouteMeta from RouteMeta.build. Twenty-seven entries
 * are ACTIVITY routes that point at screen classes, and two are PROVIDER routes that point at
 * service implementation classes. Every entry uses group "addressbook", and its path argument is
 * the map key lower-cased. For example, /addressbook/UndoActivity is stored with path
 * /addressbook/undoactivity. Lookup goes by the key, so the key's exact spelling is what callers
 * need.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norrarix.addressbook.FriendServiceImpl;
import com.norrarix.addressbook.OrgServiceImpl;
import com.norrarix.addressbook.view.AddFriendActivity;
import com.norrarix.addressbook.view.ApplicationDetailsActivity;
import com.norrarix.addressbook.view.ChangeCreatorActivity;
import com.norrarix.addressbook.view.CooperationCompanyApplicationDetailActivity;
import com.norrarix.addressbook.view.CreateOrgActivity;
import com.norrarix.addressbook.view.FriendInfoActivity;
import com.norrarix.addressbook.view.FriendSelectWithSearchListActivity2;
import com.norrarix.addressbook.view.GroupListActivity;
import com.norrarix.addressbook.view.IndustryActivity;
import com.norrarix.addressbook.view.OrgImportPersonActivity;
import com.norrarix.addressbook.view.OrganizationChartActivity;
import com.norrarix.addressbook.view.OrganizationIntroActivity;
import com.norrarix.addressbook.view.PermissionNoticeDetailActivity;
import com.norrarix.addressbook.view.PersonSearchSelectList;
import com.norrarix.addressbook.view.PhoneContactActivity;
import com.norrarix.addressbook.view.SearchResultActivity;
import com.norrarix.addressbook.view.SelectShareMemberActivity;
import com.norrarix.addressbook.view.SelectWithSearchListWithBottomShowActivity;
import com.norrarix.addressbook.view.SelectWithSearchListWithBottomShowActivity2;
import com.norrarix.addressbook.view.UndoActivity;
import com.norrarix.addressbook.view.WithDataListSelectActivity;
import com.norrarix.addressbook.view.secret.DeptSelectActivity;
import com.norrarix.addressbook.view.secret.SecretOpenRangeActivity;
import com.norrarix.addressbook.view.tcpimpages.BlackListActivity;
import com.norrarix.addressbook.view.tcpimpages.SearchFriendToShareActivity;
import com.norrarix.addressbook.view.tcpimpages.SearchFriendToTranslateActivity2;
import com.norrarix.addressbook.view.tcpimpages.SearchOrgPersonActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so the router can ask this one object to add its routes. It has no fields
 * and keeps nothing between calls. Calling loadInto again just puts the same keys with new
 * RouteMeta values, and under Map.put each replaces the earlier value.
 */
public class ARouter$$Group$$addressbook implements IRouteGroup {
  /**
   * Only adds entries to atlas and never reads or removes any, so atlas must be non-null and
   * accept put. Every build call passes -1 as priority and Integer.MIN_VALUE as extra. It passes
   * null in place of a parameter map wherever no parameter types are listed.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/addressbook/AddFriendActivity", RouteMeta.build(RouteType.ACTIVITY, AddFriendActivity.class, "/addressbook/addfriendactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    // The double-brace HashMap is an anonymous HashMap subclass whose initializer runs the puts,
    // so each loadInto call builds a new map. This one pairs the single parameter name paramId
    // with type code 8.
    atlas.put("/addressbook/ApplicationDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ApplicationDetailsActivity.class, "/addressbook/applicationdetailsactivity", "addressbook", new HashMap<String, Integer>() {{put("paramId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/BlackListActivity", RouteMeta.build(RouteType.ACTIVITY, BlackListActivity.class, "/addressbook/blacklistactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    // Two parameters, messageId and paramId, share code 8. HashMap keeps no insertion order, so
    // the order of these puts makes no difference to whoever reads the map.
    atlas.put("/addressbook/CooperationCompanyApplicationDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CooperationCompanyApplicationDetailActivity.class, "/addressbook/cooperationcompanyapplicationdetailactivity", "addressbook", new HashMap<String, Integer>() {{put("messageId", 8); put("paramId", 8); }}, -1, Integer.MIN_VALUE));
    // The key spells CreatOrganizationActivity while the target class is CreateOrgActivity. String
    // keys match by equals, so callers must use the key's exact letters and case, not the class
    // name.
    atlas.put("/addressbook/CreatOrganizationActivity", RouteMeta.build(RouteType.ACTIVITY, CreateOrgActivity.class, "/addressbook/creatorganizationactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/FriendInfoActivity", RouteMeta.build(RouteType.ACTIVITY, FriendInfoActivity.class, "/addressbook/friendinfoactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/FriendSelectWithSearchList", RouteMeta.build(RouteType.ACTIVITY, FriendSelectWithSearchListActivity2.class, "/addressbook/friendselectwithsearchlist", "addressbook", null, -1, Integer.MIN_VALUE));
    // FriendSelectWithSearchList2 resolves to SearchFriendToShareActivity from the tcpimpages
    // package, not to the class on the line above. The suffix 2 in a key therefore says nothing
    // about which class is opened.
    atlas.put("/addressbook/FriendSelectWithSearchList2", RouteMeta.build(RouteType.ACTIVITY, SearchFriendToShareActivity.class, "/addressbook/friendselectwithsearchlist2", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/GroupListActivity", RouteMeta.build(RouteType.ACTIVITY, GroupListActivity.class, "/addressbook/grouplistactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/IndustryActivity", RouteMeta.build(RouteType.ACTIVITY, IndustryActivity.class, "/addressbook/industryactivity", "addressbook", new HashMap<String, Integer>() {{put("profession", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/OrgImportPersonActivity", RouteMeta.build(RouteType.ACTIVITY, OrgImportPersonActivity.class, "/addressbook/orgimportpersonactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/OrganizationChartActivity", RouteMeta.build(RouteType.ACTIVITY, OrganizationChartActivity.class, "/addressbook/organizationchartactivity", "addressbook", new HashMap<String, Integer>() {{put("companyId", 8); put("depName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/OrganizationIntroActivity", RouteMeta.build(RouteType.ACTIVITY, OrganizationIntroActivity.class, "/addressbook/organizationintroactivity", "addressbook", new HashMap<String, Integer>() {{put("companyId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/PermissionNoticeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionNoticeDetailActivity.class, "/addressbook/permissionnoticedetailactivity", "addressbook", new HashMap<String, Integer>() {{put("permission", 8); put("managerName", 8); put("noticeTitle", 8); }}, -1, Integer.MIN_VALUE));
    // selectedList carries code 9 while the other four names carry 8. That one extra is therefore
    // recorded under a different type code from companyId, companyLogo, companyName and type.
    atlas.put("/addressbook/PersonSearchSelectList1", RouteMeta.build(RouteType.ACTIVITY, PersonSearchSelectList.class, "/addressbook/personsearchselectlist1", "addressbook", new HashMap<String, Integer>() {{put("selectedList", 9); put("companyId", 8); put("companyLogo", 8); put("companyName", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    // Same key family as the line above but a different target, SearchFriendToTranslateActivity2.
    // Here ddMessage is the code-9 entry in place of selectedList, and the four code-8 names are
    // the same.
    atlas.put("/addressbook/PersonSearchSelectList2", RouteMeta.build(RouteType.ACTIVITY, SearchFriendToTranslateActivity2.class, "/addressbook/personsearchselectlist2", "addressbook", new HashMap<String, Integer>() {{put("companyId", 8); put("ddMessage", 9); put("companyLogo", 8); put("companyName", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/PhoneContactActivity", RouteMeta.build(RouteType.ACTIVITY, PhoneContactActivity.class, "/addressbook/phonecontactactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    // Seven parameters, the most of any route here, and userChoosedList is the only one with code
    // 9. A parameter added to the activity but not put here is simply absent from this map.
    atlas.put("/addressbook/SearchOrgPersonActivity", RouteMeta.build(RouteType.ACTIVITY, SearchOrgPersonActivity.class, "/addressbook/searchorgpersonactivity", "addressbook", new HashMap<String, Integer>() {{put("isMulty", 8); put("eventCode", 8); put("userChoosedList", 9); put("companyId", 8); put("hasSelectMember", 8); put("isOwner", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/SearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/addressbook/searchresultactivity", "addressbook", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/SelectMemberShareActivity", RouteMeta.build(RouteType.ACTIVITY, SelectShareMemberActivity.class, "/addressbook/selectmembershareactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/SelectWithSearchListWithBottomShowActivity", RouteMeta.build(RouteType.ACTIVITY, SelectWithSearchListWithBottomShowActivity.class, "/addressbook/selectwithsearchlistwithbottomshowactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/SelectWithSearchListWithBottomShowActivity2", RouteMeta.build(RouteType.ACTIVITY, SelectWithSearchListWithBottomShowActivity2.class, "/addressbook/selectwithsearchlistwithbottomshowactivity2", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/UndoActivity", RouteMeta.build(RouteType.ACTIVITY, UndoActivity.class, "/addressbook/undoactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/WithDataListSelectActivity", RouteMeta.build(RouteType.ACTIVITY, WithDataListSelectActivity.class, "/addressbook/withdatalistselectactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/deptSelectActivity", RouteMeta.build(RouteType.ACTIVITY, DeptSelectActivity.class, "/addressbook/deptselectactivity", "addressbook", null, -1, Integer.MIN_VALUE));
    // Key and path are the same string here because the key is already lower-case with
    // underscores, so lower-casing it changes nothing.
    atlas.put("/addressbook/or_change_creator", RouteMeta.build(RouteType.ACTIVITY, ChangeCreatorActivity.class, "/addressbook/or_change_creator", "addressbook", null, -1, Integer.MIN_VALUE));
    // PROVIDER rather than ACTIVITY: this entry points at the service implementation class
    // FriendServiceImpl, so it is obtained as a service object rather than opened as a screen.
    atlas.put("/addressbook/service/friend", RouteMeta.build(RouteType.PROVIDER, FriendServiceImpl.class, "/addressbook/service/friend", "addressbook", null, -1, Integer.MIN_VALUE));
    atlas.put("/addressbook/service/org", RouteMeta.build(RouteType.PROVIDER, OrgServiceImpl.class, "/addressbook/service/org", "addressbook", null, -1, Integer.MIN_VALUE));
    // The key visibleRangeActivity maps to SecretOpenRangeActivity, and its path is the key
    // lower-cased as visiblerangeactivity.
    atlas.put("/addressbook/visibleRangeActivity", RouteMeta.build(RouteType.ACTIVITY, SecretOpenRangeActivity.class, "/addressbook/visiblerangeactivity", "addressbook", null, -1, Integer.MIN_VALUE));
  }
}

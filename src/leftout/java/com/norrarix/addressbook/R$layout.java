/*
 * Maps layout names to static int IDs for layout resources, grouped by prefix into screens
 * (activity_), dialogs (dialog_), fragments (fragment_) and list rows (item_). Each value is read
 * by its field name rather than built from parts. All IDs share the 0x7f0d prefix and increase in
 * step with the alphabetical order of the names.
 */
package com.norrarix.addressbook;

/**
 * The class is final and holds only static fields, so it is used through the class name and cannot
 * be extended. Because the fields are not final, they are not compile-time constants, so Java
 * rejects them as switch case labels and any table keyed on them has to be filled at runtime.
 */
public final class R$layout {
  /**
   * Values are unique but not contiguous: activity_addfriend is 0x7f0d001f and the next entry,
   * activity_addorgper_new, is 0x7f0d0021. So code must not derive one ID by adding an offset to
   * another.
   */
  public static int activity_add_dep_head = 0x7f0d001d;
  public static int activity_add_org_external_contact = 0x7f0d001e;
  public static int activity_addfriend = 0x7f0d001f;
  public static int activity_addorgper_new = 0x7f0d0021;
  public static int activity_applicationdetail_layout = 0x7f0d0022;
  public static int activity_applicationlist = 0x7f0d0023;
  public static int activity_batch_process_msg = 0x7f0d0038;
  public static int activity_black_list = 0x7f0d003a;
  public static int activity_change_creator_layout = 0x7f0d003c;
  public static int activity_company_intro = 0x7f0d0045;
  public static int activity_cooperation_application_detail = 0x7f0d004a;
  public static int activity_creat = 0x7f0d004b;
  public static int activity_creat2 = 0x7f0d004c;
  public static int activity_dep_set = 0x7f0d004d;
  public static int activity_dept_select = 0x7f0d004f;
  public static int activity_disband = 0x7f0d0050;
  public static int activity_external_contact = 0x7f0d0052;
  public static int activity_friend_list_layout = 0x7f0d005c;
  public static int activity_friend_remarkname = 0x7f0d005d;
  public static int activity_friend_select_list_with_search = 0x7f0d005e;
  public static int activity_friendinfo_layout = 0x7f0d005f;
  public static int activity_friendlist = 0x7f0d0060;
  public static int activity_friendtransmsg_layout = 0x7f0d0061;
  public static int activity_group_list = 0x7f0d0066;
  public static int activity_group_search = 0x7f0d0069;
  public static int activity_industry = 0x7f0d0070;
  public static int activity_membersearchresult = 0x7f0d0078;
  public static int activity_mineorganization = 0x7f0d0079;
  public static int activity_more = 0x7f0d007a;
  public static int activity_orangizationinfo = 0x7f0d007c;
  public static int activity_org_dep = 0x7f0d007d;
  public static int activity_org_external_contact_detail = 0x7f0d007e;
  public static int activity_organ_moresetting = 0x7f0d0080;
  public static int activity_organname = 0x7f0d0081;
  public static int activity_orgintro_layout = 0x7f0d0082;
  public static int activity_orgpermission = 0x7f0d0083;
  public static int activity_permission_notice_detail_layout = 0x7f0d0084;
  public static int activity_phonecontact = 0x7f0d0085;
  public static int activity_search_external_contact = 0x7f0d0090;
  public static int activity_search_friend_list_share = 0x7f0d0091;
  public static int activity_search_friend_to_translate2 = 0x7f0d0092;
  public static int activity_search_global = 0x7f0d0093;
  public static int activity_search_org_person = 0x7f0d0095;
  public static int activity_secret_open_range = 0x7f0d0096;
  public static int activity_selected_member = 0x7f0d0097;
  public static int activity_selectvisitmethod = 0x7f0d0098;
  public static int activity_undo_layout = 0x7f0d00a3;
  public static int activity_verifyapplication = 0x7f0d00a4;
  /**
   * Lookups go by the exact field name, so this entry must be referenced as
   * activtiy_orgchart_layout. Its ID 0x7f0d00ab still sorts after activity_verifyapplication at
   * 0x7f0d00a4, matching the sorted name order.
   */
  public static int activtiy_orgchart_layout = 0x7f0d00ab;
  public static int dep_head_item_layout = 0x7f0d00c1;
  public static int dialog_add_childdep = 0x7f0d00d3;
  public static int dialog_companynums = 0x7f0d00e5;
  public static int dialog_delete_dep = 0x7f0d00ea;
  public static int dialog_delete_dep_head = 0x7f0d00eb;
  public static int dialog_delete_external_contact = 0x7f0d00ec;
  public static int dialog_disband = 0x7f0d00ee;
  public static int dialog_leaveorg = 0x7f0d00f8;
  /**
   * Fragment layouts start at 0x7f0d0130, after the last dialog entry, dialog_leaveorg, at
   * 0x7f0d00f8. The step between groups is larger than the step between neighbours within a group.
   */
  public static int fragment_group_list = 0x7f0d0130;
  public static int fragment_org_external_contact = 0x7f0d0133;
  public static int fragment_search_global = 0x7f0d0134;
  public static int item_batch_process_application = 0x7f0d017c;
  public static int item_black_bean_layout = 0x7f0d017e;
  public static int item_child_department = 0x7f0d0185;
  public static int item_dept_sort_layout = 0x7f0d0192;
  public static int item_external_level_select = 0x7f0d0199;
  public static int item_friend_list_select_layout = 0x7f0d019b;
  public static int item_friend_select_bottom_select_head = 0x7f0d019c;
  public static int item_group_list = 0x7f0d019e;
  public static int item_group_search_list = 0x7f0d01a1;
  public static int item_industry = 0x7f0d01a7;
  public static int item_industry2 = 0x7f0d01a8;
  public static int item_mine_organization_new = 0x7f0d01b0;
  public static int item_nodolist_layout = 0x7f0d01b2;
  public static int item_normal_list = 0x7f0d01b3;
  public static int item_org_external_contact = 0x7f0d01bd;
  public static int item_org_person_layout = 0x7f0d01bf;
  public static int item_orgpermission = 0x7f0d01c2;
  public static int item_permission_layout = 0x7f0d01c5;
  public static int item_permission_simple_layout = 0x7f0d01c6;
  public static int item_search_company_result_new = 0x7f0d01ce;
  public static int item_search_global = 0x7f0d01cf;
  public static int item_search_global_other = 0x7f0d01d0;
  public static int item_search_person_layout = 0x7f0d01d1;
  public static int item_search_user_result_new = 0x7f0d01d2;
  public static int item_secret_range_layout = 0x7f0d01d3;
  public static int item_select_dept_layout = 0x7f0d01d4;
  public static int item_select_member = 0x7f0d01d5;
  public static int item_undolist_company = 0x7f0d01e6;
  public static int item_undolist_external = 0x7f0d01e7;
  /**
   * This field is also referenced exactly as spelled. It and toast_application_layout (0x7f0d02af)
   * sort after every item_ entry, so its ID 0x7f0d01f2 is greater than that of
   * item_undolist_external at 0x7f0d01e7.
   */
  public static int layaout_item_contacts = 0x7f0d01f2;
  public static int toast_application_layout = 0x7f0d02af;
}

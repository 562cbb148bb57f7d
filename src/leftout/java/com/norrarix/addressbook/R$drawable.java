/*
 * Maps drawable names to static int IDs that callers pass wherever a drawable resource is
 * expected, and each field is read by name rather than computed. All values share the 0x7f08
 * prefix and rise in step with the alphabetical order of the names. For example,
 * icon_addpermission at 0x7f080268 comes before icon_address_friend at 0x7f08026b.
 */
package com.norrarix.addressbook;

public final class R$drawable {
  /**
   * These fields are not final, so they are not compile-time constants and Java will not accept
   * them as switch case labels; compare them with if statements instead.
   */
  public static int ic_threedot_white = 0x7f08023e;
  public static int icon_addpermission = 0x7f080268;
  public static int icon_address_friend = 0x7f08026b;
  public static int icon_cancel_batch_process = 0x7f080298;
  public static int icon_cloud_manage = 0x7f080299;
  public static int icon_delete_square = 0x7f0802a4;
  public static int icon_down_arrow = 0x7f0802a9;
  public static int icon_external_contact_add_friend = 0x7f0802ad;
  public static int icon_external_contact_level_blue = 0x7f0802af;
  public static int icon_external_contact_level_grey = 0x7f0802b0;
  public static int icon_external_contact_level_yellow = 0x7f0802b1;
  public static int icon_external_contact_msg = 0x7f0802b2;
  public static int icon_friend_info_boy = 0x7f0802b4;
  public static int icon_friend_info_girl = 0x7f0802b6;
  public static int icon_health_statistics = 0x7f0802c0;
  public static int icon_number_report_permission = 0x7f0802f4;
  public static int icon_report_permission = 0x7f08030d;
  public static int icon_task_manager = 0x7f080336;
  public static int icon_total_approval = 0x7f08033f;
  public static int icon_up_arrow = 0x7f080342;
  public static int organization_add = 0x7f0803ff;
  public static int per_attendace = 0x7f08040a;
  public static int per_org = 0x7f08040b;
  public static int shape_external_contact_d4eff = 0x7f080525;
  public static int shape_external_contact_e4edf5 = 0x7f080527;
  public static int shape_external_contact_ffedd4 = 0x7f080528;
}

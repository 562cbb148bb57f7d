/*
 * Layout resource IDs whose values rise with the ASCII order of the field names. They are mutable
 * statics, read at runtime.
 */
package com.dalvirix.lib.vc;

public final class R$layout {
    public static int activity_chat_control = 2131558461;
    public static int activity_conf_joining = 2131558470;
    public static int activity_conferee = 2131558471;
    public static int activity_conference_detail = 2131558472;
    public static int activity_conference_list_more = 2131558473;
    public static int activity_invire_join_video_conversation = 2131558513;
    public static int activity_invite_media_chat = 2131558514;
    public static int activity_plan_conference = 2131558534;
    public static int activity_quick_join_conference = 2131558536;
    /**
     * The values activity_video_conference, activity_video_conference_list and
     * activity_video_single are consecutive, 2131558565 to 2131558567.
     */
    public static int activity_video_conference = 2131558565;
    public static int activity_video_conference_list = 2131558566;
    public static int activity_video_single = 2131558567;
    public static int dialog_coversation_plan_time = 2131558631;
    public static int dialog_is_join_new_vc = 2131558647;
    public static int fragment_conferee = 2131558701;
    /**
     * The values item_conferee and the two item_conversation_join_member layouts run from
     * 2131558798 to 2131558800. The _2 variant sorts after the bare name because it is the longer
     * string.
     */
    public static int item_conferee = 2131558798;
    public static int item_conversation_join_member = 2131558799;
    public static int item_conversation_join_member_2 = 2131558800;
    public static int item_invite_join_person = 2131558825;
    public static int item_join_call = 2131558826;
    /**
     * The values item_vc_list through item_vc_list_more are consecutive, 2131558889 to 2131558893.
     * item_vc_list2 comes before item_vc_list_group because the digit 2 sorts below underscore.
     */
    public static int item_vc_list = 2131558889;
    public static int item_vc_list2 = 2131558890;
    public static int item_vc_list_group = 2131558891;
    public static int item_vc_list_group2 = 2131558892;
    public static int item_vc_list_more = 2131558893;
    public static int layout_bottom_vc_quit_dialog = 2131558907;
    public static int layout_trtc_func = 2131558930;
}

/*
 * Maps layout names to int values through public static fields, one per layout, for other classes
 * to read by name. Each value is larger than the one before it, in step with the alphabetical
 * order of the names, though the steps between neighbors are uneven. The fields are not final, so
 * they can be overwritten at run time, and every reader then sees the replaced value.
 */
package com.norrarix.message;

public final class R$layout {
    /**
     * The gap to the next entry is five, from 2131558457 to 2131558462, so neighboring fields need
     * not hold consecutive values.
     */
    public static int activity_bbsimages = 2131558457;
    public static int activity_chat_record = 2131558462;
    public static int activity_choice_item_complain = 2131558463;
    public static int activity_choice_type_complain = 2131558464;
    /**
     * The three group chat layouts run 2131558498, 2131558499 and 2131558500, an unbroken run of
     * three.
     */
    public static int activity_group_chat = 2131558498;
    public static int activity_group_chat_info = 2131558499;
    public static int activity_group_chat_info_member = 2131558500;
    public static int activity_group_manage = 2131558503;
    public static int activity_history_msg = 2131558506;
    public static int activity_im_location = 2131558508;
    public static int activity_immessagedetail = 2131558511;
    public static int activity_link_show = 2131558515;
    public static int activity_link_tip = 2131558516;
    public static int activity_main = 2131558519;
    public static int activity_search_history_msg = 2131558548;
    public static int activity_single_chat = 2131558556;
    public static int activity_sysmessagedetail = 2131558559;
    public static int activity_tcp_system_message = 2131558560;
    public static int activity_work_notice_set = 2131558569;
    /**
     * The three dialog layouts are far apart, at 2131558644, 2131558654 and 2131558671.
     */
    public static int dialog_group_dissolved_layout = 2131558644;
    public static int dialog_notice_select = 2131558654;
    public static int dialog_translate_and_exit_group = 2131558671;
    public static int item_approve_content_item = 2131558763;
    public static int item_chat_msg_layout = 2131558786;
    public static int item_company_list = 2131558792;
    public static int item_companynotice_select = 2131558793;
    public static int item_complain_item = 2131558794;
    public static int item_complain_type = 2131558797;
    public static int item_emoji_layout = 2131558804;
    public static int item_group_im_vc = 2131558813;
    public static int item_group_member = 2131558815;
    public static int item_history_msg_layout = 2131558819;
    public static int item_history_session_layout = 2131558820;
    public static int item_history_session_type_layout = 2131558821;
    public static int item_total_notice = 2131558882;
    /**
     * The three bot layouts, 2131558903 to 2131558905, share the layout_bot_ prefix and
     * consecutive values; the next entry jumps by eight to 2131558913.
     */
    public static int layout_bot_content = 2131558903;
    public static int layout_bot_title = 2131558904;
    public static int layout_bot_title_and_content = 2131558905;
    public static int layout_item_group_bot = 2131558913;
    public static int layout_item_msg_record = 2131558918;
    public static int layout_item_tab_session = 2131558919;
    public static int layout_item_top_session = 2131558920;
    public static int layout_item_top_session_btn = 2131558921;
    public static int layout_msg_multi_select_menu = 2131558923;
    /**
     * Last and largest value in the class, one above the multi-select menu at 2131558923.
     */
    public static int layout_msg_record = 2131558924;
}

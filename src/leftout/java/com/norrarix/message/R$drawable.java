/*
 * Maps drawable names to int values through public static fields that callers read by name. Going
 * down the list, the values rise as the names go alphabetically, with gaps between most neighbors.
 * None of the fields is final, so any class can reassign a value at run time, and later reads see
 * the new one.
 */
package com.norrarix.message;

public final class R$drawable {
    public static int approval_session_logo = 2131230848;
    /**
     * The blue call pair sits one apart: ic_call_video_blue_2 is 2131231177 and
     * ic_call_voice_blue_2 is 2131231178.
     */
    public static int ic_call_video_blue_2 = 2131231177;
    public static int ic_call_voice_blue_2 = 2131231178;
    public static int ic_choosed_aquare = 2131231190;
    public static int ic_group_member = 2131231221;
    public static int ic_kingdee = 2131231232;
    public static int ic_matter = 2131231243;
    public static int ic_member_more = 2131231247;
    public static int ic_msg_list_apr = 2131231255;
    public static int ic_three_black_point = 2131231292;
    public static int ic_ticket = 2131231295;
    public static int ic_train = 2131231296;
    public static int ic_unchoosed_square = 2131231300;
    /**
     * The add and remove member icons are adjacent values, 2131231419 and 2131231420, differing by
     * one.
     */
    public static int icon_group_member_add = 2131231419;
    public static int icon_group_member_remove = 2131231420;
    public static int icon_notice_select = 2131231470;
    public static int icon_work_notice_set = 2131231575;
    public static int im_chat_left_bg = 2131231591;
    /**
     * The checked and unchecked variants are also adjacent, 2131231594 and 2131231595.
     */
    public static int im_multi_checked = 2131231594;
    public static int im_multi_unchecked = 2131231595;
    public static int iv_call_video_blue = 2131231635;
    public static int iv_call_video_white = 2131231636;
    public static int iv_call_voice_blue = 2131231637;
    public static int iv_call_voice_white = 2131231638;
    public static int picon_immsg = 2131231757;
    public static int session_tab_type_item = 2131231998;
    public static int system_notification_icon = 2131232122;
    public static int top_session_btn_icon = 2131232131;
    public static int top_session_close = 2131232132;
}

/*
 * Maps layout resource names to Android layout IDs, ints to pass where a layout resource is
 * expected, such as setContentView or LayoutInflater.inflate. Values rise with the names' sorted
 * order, so the activity_, dialog_, fragment_ and item_ groups sit in separate numeric runs. As
 * compile-time constants, they are copied into the classes that read them.
 */
package com.belrizo.task;

public final class R$layout {
    /**
     * Twenty-four activity_ ids run 2131492955 to 2131493091 with large gaps, e.g. 2131492956 for
     * activity_create_task, then 2131492967 for activity_file_preview; activity_creat_program and
     * activity_create_task are adjacent and differ by one letter.
     */
    public static final int activity_creat_program = 2131492955;
    public static final int activity_create_task = 2131492956;
    public static final int activity_file_preview = 2131492967;
    public static final int activity_file_preview_web = 2131492968;
    /**
     * activity_program_detail (2131493036) and activity_project_detail (2131493037) are adjacent
     * ids for two different layouts; swapping one for the other in a call inflates the other
     * layout.
     */
    public static final int activity_program_detail = 2131493036;
    public static final int activity_project_detail = 2131493037;
    public static final int activity_project_hand_over = 2131493038;
    public static final int activity_project_joiner_select = 2131493039;
    public static final int activity_project_notice = 2131493040;
    public static final int activity_project_recycle = 2131493041;
    public static final int activity_project_set = 2131493042;
    public static final int activity_select_project = 2131493066;
    public static final int activity_task = 2131493077;
    /**
     * activity_task_creat_new_label (2131493078) and activity_task_label_create (2131493082) are
     * separate layouts despite their similar names.
     */
    public static final int activity_task_creat_new_label = 2131493078;
    public static final int activity_task_detail = 2131493079;
    public static final int activity_task_endtime = 2131493080;
    public static final int activity_task_joiner = 2131493081;
    public static final int activity_task_label_create = 2131493082;
    public static final int activity_task_quantiative = 2131493083;
    public static final int activity_task_recycle = 2131493084;
    public static final int activity_task_relation = 2131493085;
    public static final int activity_task_status_select_list = 2131493086;
    public static final int activity_task_type_change = 2131493087;
    public static final int activity_uncomplete_tasklist = 2131493091;
    /**
     * Eleven dialog_ ids span 2131493167 to 2131493233; dialog_remove_project and
     * dialog_remove_project_manager are adjacent at 2131493208 and 2131493209.
     */
    public static final int dialog_common = 2131493167;
    public static final int dialog_creat_task_select_claim_type = 2131493171;
    public static final int dialog_deal_project_manager = 2131493173;
    public static final int dialog_del_project = 2131493175;
    public static final int dialog_personicon_bottom_layout = 2131493203;
    public static final int dialog_remove_project = 2131493208;
    public static final int dialog_remove_project_manager = 2131493209;
    public static final int dialog_task_detail_claim_task = 2131493218;
    public static final int dialog_task_level = 2131493219;
    public static final int dialog_task_status = 2131493220;
    public static final int dialog_watch_project_notice_more = 2131493233;
    /**
     * The three fragment_ ids are consecutive, 2131493259 to 2131493261; fragment_project_set and
     * activity_project_set are different layouts with different values.
     */
    public static final int fragment_program = 2131493259;
    public static final int fragment_project_overview = 2131493260;
    public static final int fragment_project_set = 2131493261;
    /**
     * Twenty-two item_ ids run 2131493363 to 2131493502; item_task through item_task_recycle fill
     * 2131493481 to 2131493493, leaving only 2131493490 unused.
     */
    public static final int item_child_task = 2131493363;
    public static final int item_label_task_show = 2131493404;
    public static final int item_program = 2131493449;
    public static final int item_project_hand_over = 2131493450;
    public static final int item_project_joiner = 2131493451;
    public static final int item_project_recycle_list = 2131493452;
    public static final int item_select_project = 2131493468;
    public static final int item_select_project_list = 2131493469;
    public static final int item_sort_task_list = 2131493473;
    public static final int item_task = 2131493481;
    public static final int item_task_comment_file = 2131493482;
    public static final int item_task_detail_pic = 2131493483;
    public static final int item_task_dis_pic = 2131493484;
    public static final int item_task_home_top = 2131493485;
    public static final int item_task_joiner = 2131493486;
    public static final int item_task_label_create = 2131493487;
    public static final int item_task_label_list = 2131493488;
    public static final int item_task_list_label = 2131493489;
    public static final int item_task_log_dis_layout = 2131493491;
    public static final int item_task_pic = 2131493492;
    public static final int item_task_recycle = 2131493493;
    public static final int item_uncomplete_tasklist = 2131493502;
    /**
     * layout_pop_project_notice_new and popwindow_friendinfo are the last two, at 2131493545 and
     * 2131493646, outside the other prefix groups.
     */
    public static final int layout_pop_project_notice_new = 2131493545;
    public static final int popwindow_friendinfo = 2131493646;
}

/*
 * Lists Android drawable resource IDs as static final ints, each a distinct value, rising with the
 * names' sorted order from 2131230854 for back_grey to 2131232193 for square_task_level_instancy.
 * Java copies each constant into the classes that read it, so a changed value reaches only code
 * compiled afterwards.
 */
package com.belrizo.task;

public final class R$drawable {
    public static final int back_grey = 2131230854;
    public static final int ic_program_add = 2131231181;
    public static final int icon_load_status_right = 2131231404;
    public static final int icon_more = 2131231424;
    public static final int icon_select_task_status_top_right = 2131231516;
    public static final int icon_task = 2131231538;
    public static final int icon_task_complete = 2131231545;
    public static final int icon_task_detail_claim = 2131231546;
    public static final int icon_task_detail_del = 2131231548;
    public static final int icon_task_edit = 2131231550;
    public static final int icon_task_handing = 2131231555;
    /**
     * The six icon_task_label_* ids use the same colour words as the c_label_* colours and the
     * rounded_lable_* drawables, but the numbers are unrelated, so an icon can't be matched to a
     * colour from these values.
     */
    public static final int icon_task_label_blue = 2131231557;
    public static final int icon_task_label_cyan = 2131231559;
    public static final int icon_task_label_green = 2131231561;
    public static final int icon_task_label_purple = 2131231562;
    public static final int icon_task_label_red = 2131231563;
    public static final int icon_task_label_top_cancel = 2131231564;
    public static final int icon_task_label_yellow = 2131231565;
    public static final int icon_task_search = 2131231576;
    public static final int icon_task_status_complete = 2131231580;
    public static final int icon_task_top_mine = 2131231585;
    public static final int icon_task_top_mine_selected = 2131231587;
    public static final int icon_task_unopen = 2131231590;
    public static final int icon_task_unstart_small = 2131231592;
    public static final int icon_unstart_status_right = 2131231602;
    /**
     * The double underscore in rounded__line_* sorts before any lowercase letter, which is why
     * these two come first among the rounded ids, at 2131231892 and 2131231893.
     */
    public static final int rounded__line_fd0013_1 = 2131231892;
    public static final int rounded__line_fea82b_1 = 2131231893;
    public static final int rounded_grey_2_bg = 2131231923;
    /**
     * Each colour word has a _12_solid and a _7 form with separate ids; for blue and green the _7
     * form is spelled rounded_label_ (2131231925, 2131231926), while the others use
     * rounded_lable_.
     */
    public static final int rounded_label_blue_7 = 2131231925;
    public static final int rounded_label_green_7 = 2131231926;
    public static final int rounded_lable_blue_12_solid = 2131231927;
    public static final int rounded_lable_cyan_12_solid = 2131231928;
    public static final int rounded_lable_cyan_7 = 2131231929;
    public static final int rounded_lable_green_12_solid = 2131231930;
    public static final int rounded_lable_purple_12_solid = 2131231931;
    public static final int rounded_lable_purple_7 = 2131231932;
    public static final int rounded_lable_red_12_solid = 2131231933;
    public static final int rounded_lable_red_7 = 2131231934;
    public static final int rounded_lable_yellow_12_solid = 2131231935;
    public static final int rounded_lable_yellow_7 = 2131231936;
    public static final int rounded_orange_2_bg = 2131231941;
    public static final int rounded_red_2_bg = 2131231942;
    public static final int shape_nonsel_task = 2131232133;
    public static final int shape_sel_task = 2131232145;
    /**
     * The three square_task_level_* ids take 2131232191 to 2131232193 with no gap and are the
     * highest values in the class.
     */
    public static final int square_task_level_common = 2131232191;
    public static final int square_task_level_dangerous = 2131232192;
    public static final int square_task_level_instancy = 2131232193;
}

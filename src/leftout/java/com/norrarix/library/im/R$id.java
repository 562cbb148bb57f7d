/*
 * Maps view names to integer resource ids held in public static fields. The binding classes in
 * this document read several of them: each id goes to ViewBindings.findChildViewById and, if that
 * lookup finds no view, to getResourceName to build the error message. An id that names no view
 * under the searched root makes the lookup return null.
 */
package com.norrarix.library.im;

public final class R$id {
    public static int attend_date = 2131361965;
    public static int attend_status = 2131361970;
    public static int attend_time = 2131361972;
    public static int camera_address_tv = 2131362097;
    public static int camera_time_one_tv = 2131362115;
    public static int camera_time_two_tv = 2131362116;
    public static int choose_other_app = 2131362176;
    public static int company_name = 2131362348;
    public static int copy = 2131362433;
    /**
     * Together with choose_other_app, these three are the four views ActivityFileDetailBinding
     * requires.
     */
    public static int fail_file_icon_iv = 2131362705;
    public static int fail_file_name_tv = 2131362706;
    public static int file_content_fl = 2131362722;
    public static int iv_memory_phone = 2131363101;
    public static int iv_memory_sd = 2131363102;
    public static int iv_right_memory_sd = 2131363130;
    public static int layout_memory_phone = 2131363245;
    public static int layout_memory_sd = 2131363246;
    public static int pop_del_line = 2131363708;
    public static int pop_line2 = 2131363710;
    public static int pop_line3 = 2131363711;
    public static int pop_line5 = 2131363712;
    public static int pop_quote_line = 2131363715;
    public static int title_layout = 2131364373;
    public static int transform = 2131364432;
    public static int tv_fail_file_des = 2131364549;
    public static int tv_memory_phone = 2131364614;
    public static int tv_name = 2131364629;
    public static int tv_pop_del = 2131364655;
    public static int tv_pop_multi_select = 2131364656;
    public static int tv_pop_quote = 2131364657;
    public static int tv_recall = 2131364668;
}

/*
 * Gathers ninety-three public int constants in one final class with no methods or state; each
 * value is a constant expression, so a class that reads one copies the number into itself, and
 * changing a value here means rebuilding those readers before they see it. Values rise strictly
 * from line to line, from 2131296376 up to 2131299884, with no repeats, which lets any of them
 * stand together as case labels in one switch.
 */
package com.norrarix.login;

/**
 * No constructor is declared, so the default public one allows instances, though they carry
 * nothing; every field is static and needs no instance.
 */
public final class R$id {
    public static final int agreeText = 2131296376;
    public static final int back_new_iv = 2131296477;
    public static final int bigIv = 2131296485;
    public static final int cancleLogin1 = 2131296589;
    public static final int cl_root_layout = 2131296731;
    public static final int complete_confirm = 2131296879;
    public static final int confirmLogin1 = 2131296892;
    /**
     * del1_complete through del2_login run by one each, 2131297025 to 2131297031, yet the next
     * constant, edit, jumps to 2131297134, so one value cannot be reached by adding an offset to
     * another.
     */
    public static final int del1_complete = 2131297025;
    public static final int del1_login = 2131297026;
    public static final int del1_password = 2131297027;
    public static final int del1_passwordSecond = 2131297028;
    public static final int del1_phone = 2131297029;
    public static final int del2_complete = 2131297030;
    public static final int del2_login = 2131297031;
    public static final int edit = 2131297134;
    public static final int et1_complete = 2131297171;
    public static final int et1_login = 2131297172;
    public static final int et2_complete = 2131297173;
    public static final int et2_login = 2131297174;
    public static final int fileText = 2131297240;
    public static final int findPasswordText = 2131297266;
    public static final int find_pwd_code_input_et = 2131297267;
    public static final int find_pwd_confirm_btn_tv = 2131297268;
    public static final int find_pwd_confirm_new_et = 2131297269;
    public static final int find_pwd_des_tv = 2131297270;
    public static final int find_pwd_get_code_tv = 2131297271;
    public static final int find_pwd_new_pwd_et = 2131297272;
    public static final int has_readed_privacy = 2131297379;
    public static final int img_top = 2131297464;
    public static final int iv_select_confirm = 2131297713;
    public static final int layout1 = 2131297831;
    public static final int layout2_login = 2131297835;
    public static final int loginIcon5 = 2131298059;
    public static final int login_anim_layout = 2131298061;
    public static final int login_clear_input_iv = 2131298062;
    public static final int login_confirm = 2131298063;
    public static final int login_forget = 2131298067;
    public static final int login_input_phone_et = 2131298068;
    public static final int login_next_btn_tv = 2131298069;
    public static final int login_register = 2131298070;
    public static final int login_register_tv = 2131298071;
    public static final int login_top_view = 2131298072;
    public static final int login_tv_verify = 2131298073;
    public static final int login_verify = 2131298074;
    public static final int login_verify_des_tv = 2131298075;
    /**
     * The four login_verify_*_et values follow name order, not counting order: four is 2131298076,
     * one 2131298077, three 2131298078 and two 2131298081, so code that needs them first to fourth
     * must list them by name rather than sort them by value.
     */
    public static final int login_verify_four_et = 2131298076;
    public static final int login_verify_one_et = 2131298077;
    public static final int login_verify_three_et = 2131298078;
    public static final int login_verify_time_des_tv = 2131298079;
    public static final int login_verify_to_pwd_tv = 2131298080;
    public static final int login_verify_two_et = 2131298081;
    public static final int login_wx = 2131298082;
    public static final int login_wx_btn_rl = 2131298083;
    public static final int loginanim_icon1 = 2131298084;
    public static final int loginanim_icon2 = 2131298085;
    public static final int loginanim_icon3 = 2131298086;
    public static final int loginanim_icon4 = 2131298087;
    public static final int maskIng = 2131298112;
    public static final int passwordEdit = 2131298348;
    public static final int passwordRule = 2131298349;
    public static final int passwordSecondEdit = 2131298350;
    public static final int password_confirm = 2131298351;
    public static final int phoneEdit = 2131298394;
    public static final int phone_confirm = 2131298398;
    public static final int pwd_clear_input_iv = 2131298493;
    public static final int pwd_input_et = 2131298494;
    public static final int pwd_login_btn_tv = 2131298495;
    public static final int pwd_reset_pwd = 2131298496;
    public static final int pwd_show_input_iv = 2131298497;
    public static final int pwd_to_verify_tv = 2131298498;
    public static final int refresh = 2131298556;
    public static final int register_del = 2131298564;
    public static final int register_tv_pact = 2131298567;
    public static final int register_verify = 2131298568;
    public static final int scanNoResultLayout = 2131298805;
    public static final int scanNoResultText = 2131298806;
    public static final int scanNoToDo = 2131298807;
    public static final int scanResultLayout = 2131298808;
    public static final int sec_complete = 2131298852;
    public static final int sec_login = 2131298853;
    public static final int sec_password = 2131298854;
    public static final int sec_passwordSecond = 2131298855;
    public static final int seekBar = 2131298866;
    public static final int smallIv = 2131298968;
    public static final int textTodo = 2131299209;
    public static final int verifySuccessIv = 2131299875;
    public static final int verify_code = 2131299876;
    /**
     * The same holds here: verify_four_et 2131299877, verify_one_et 2131299878, verify_three_et
     * 2131299881 and verify_two_et 2131299884 give four, one, three, two in rising order.
     */
    public static final int verify_four_et = 2131299877;
    public static final int verify_one_et = 2131299878;
    public static final int verify_phone = 2131299879;
    public static final int verify_retry = 2131299880;
    public static final int verify_three_et = 2131299881;
    public static final int verify_two_et = 2131299884;
}

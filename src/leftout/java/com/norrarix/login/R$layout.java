/*
 * Holds fourteen public int constants in a final class without methods or state; values rise with
 * each line from 2131492946 to 2131493540 and none repeat.
 */
package com.norrarix.login;

public final class R$layout {
    public static final int activity_complete_2 = 2131492946;
    public static final int activity_login = 2131493002;
    public static final int activity_login2 = 2131493003;
    public static final int activity_login_find_pwd = 2131493004;
    public static final int activity_login_pwd = 2131493005;
    public static final int activity_login_verify = 2131493006;
    public static final int activity_phoneverify_layout = 2131493032;
    public static final int activity_register_2 = 2131493048;
    public static final int activity_setpassword_layout = 2131493069;
    public static final int activity_verify_2 = 2131493095;
    public static final int activity_webddbeslogin = 2131493103;
    public static final int dialog_image_verify = 2131493187;
    public static final int dialog_password_set = 2131493201;
    /**
     * The gap above dialog_password_set, from 2131493201 to 2131493540, shows the values are not
     * packed, so none can be derived from a neighbour.
     */
    public static final int layout_loginanim = 2131493540;
}

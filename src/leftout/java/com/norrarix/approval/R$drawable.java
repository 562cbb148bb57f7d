/*
 * Lists drawable resource identifiers as int constants that callers hand to image or background
 * setters and resource lookups. Each field is a constant variable, so the compiler copies its
 * value into every referencing class. A changed value reaches those classes only after they are
 * recompiled.
 */
package com.norrarix.approval;

public final class R$drawable {
    /**
     * back2 and back_grey are separate identifiers, 2131230853 and 2131230854. Choosing one over
     * the other selects a different drawable.
     */
    public static final int back2 = 2131230853;
    public static final int back_grey = 2131230854;
    public static final int ic_add_2 = 2131231056;
    public static final int ic_add_pic = 2131231059;
    public static final int ic_empty_approval = 2131231105;
    public static final int ic_error_image = 2131231119;
    public static final int ic_person_more = 2131231177;
    public static final int icon_add_pic = 2131231258;
    public static final int icon_location = 2131231406;
    public static final int icon_more_black = 2131231426;
    public static final int icon_no_pass = 2131231437;
    public static final int icon_passed = 2131231465;
    public static final int icon_right_arrow = 2131231499;
    public static final int iv_add_apr = 2131231685;
}

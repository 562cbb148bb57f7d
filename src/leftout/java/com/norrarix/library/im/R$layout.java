/*
 * Integer layout resource ids; the three activity_ entries are what the binding classes' inflate
 * methods pass to LayoutInflater.
 */
package com.norrarix.library.im;

public final class R$layout {
    public static int activity_file_detail = 2131558484;
    public static int activity_file_manager = 2131558485;
    public static int activity_play_file = 2131558535;
    public static int item_attendance_log = 2131558777;
    public static int layout_pop_msg = 2131558926;
    public static int layout_watermask = 2131558931;
}

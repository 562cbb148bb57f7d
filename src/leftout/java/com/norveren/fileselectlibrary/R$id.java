/*
 * Holds integer identifiers for eighteen view IDs, covering buttons, a checkbox, image and text
 * views, layout containers and an empty-state view.
 */
package com.norveren.fileselectlibrary;

public final class R$id {
    public static final int bt_leftButton = 2131296507;
    public static final int bt_rightButton = 2131296509;
    public static final int cb_choose = 2131296599;
    public static final int empty_view = 2131297154;
    public static final int framlayout = 2131297327;
    public static final int iv_right = 2131297705;
    public static final int iv_type = 2131297750;
    public static final int layout_dir = 2131297856;
    public static final int layout_file = 2131297859;
    public static final int layout_item_root = 2131297863;
    /**
     * Each constant keeps the exact spelling of the view ID declared in the layout resources, so
     * renaming one here alone breaks the match.
     */
    public static final int recylerview = 2131298555;
    public static final int rl_total_contain = 2131298666;
    public static final int top_title_layout = 2131299345;
    public static final int tv_detail = 2131299479;
    public static final int tv_dir_name = 2131299480;
    public static final int tv_dir_num = 2131299481;
    public static final int tv_name = 2131299599;
    public static final int tv_title = 2131299772;
}

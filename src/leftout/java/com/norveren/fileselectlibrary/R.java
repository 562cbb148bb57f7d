package com.norveren.fileselectlibrary;

public final class R {

    public static final class anim {
        public static int slide_no = 2130772054;
        public static int slide_right_in = 2130772055;
        public static int slide_right_out = 2130772056;
    }

    public static final class color {
        public static int white = 2131100696;
    }

    public static final class drawable {
        public static int ic_dir = 2131231199;
        public static int ic_other = 2131231268;
        public static int ic_pdf = 2131231270;
        public static int ic_ppt = 2131231273;
        public static int ic_txt = 2131231299;
        public static int ic_word = 2131231313;
        public static int icon_photo = 2131231495;
    }

    public static final class id {
        public static int bt_leftButton = 2131362050;
        public static int bt_rightButton = 2131362052;
        public static int cb_choose = 2131362139;
        public static int empty_view = 2131362607;
        public static int framlayout = 2131362794;
        public static int iv_right = 2131363126;
        public static int iv_type = 2131363153;
        public static int layout_dir = 2131363235;
        public static int layout_file = 2131363238;
        public static int layout_item_root = 2131363242;
        public static int recylerview = 2131363794;
        public static int rl_total_contain = 2131363881;
        public static int top_title_layout = 2131364428;
        public static int tv_detail = 2131364533;
        public static int tv_dir_name = 2131364534;
        public static int tv_dir_num = 2131364535;
        public static int tv_name = 2131364629;
        public static int tv_title = 2131364734;
    }

    public static final class layout {
        public static int activity_file_picker = 2131558486;
        public static int fragment_file_picker = 2131558702;
        public static int item_file = 2131558810;
    }

    public static final class string {
        public static int file_NotFoundPath = 2131951909;
        public static int file_Outlength = 2131951910;
        public static int lfile_OutSize = 2131951961;
    }
}

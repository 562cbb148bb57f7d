package com.wy.flutter_photo_editor;

public final class R {
  public static final class color {
    public static int image_color_accent = 2131099902;

    public static int image_color_black = 2131099903;

    public static int image_color_blue = 2131099904;

    public static int image_color_cyan = 2131099905;

    public static int image_color_purple = 2131099908;

    public static int image_color_red = 2131099909;

    public static int image_color_white = 2131099911;

    public static int image_color_yellow = 2131099912;
  }

  public static final class dimen {
    public static int image_color = 2131165712;

    public static int image_color_margin = 2131165713;
  }

  public static final class drawable {
    public static int white_rectangle = 2131232170;
  }

  public static final class id {
    public static int btn_clip = 2131362059;

    public static int btn_text = 2131362068;

    public static int btn_undo = 2131362069;

    public static int cg_colors = 2131362150;

    public static int enable_bg_btn = 2131362609;

    public static int et_text = 2131362636;

    public static int ib_clip_cancel = 2131362891;

    public static int ib_clip_done = 2131362892;

    public static int ib_clip_rotate = 2131362893;

    public static int image_canvas = 2131362924;

    public static int layout_op_sub = 2131363248;

    public static int rb_doodle = 2131363767;

    public static int refreshing = 2131363798;

    public static int rg_modes = 2131363839;

    public static int root_dialog = 2131363891;

    public static int root_view = 2131363893;

    public static int sticker_img = 2131364243;

    public static int sticker_img_space = 2131364244;

    public static int text = 2131364294;

    public static int tv_cancel = 2131364491;

    public static int tv_clip_reset = 2131364504;

    public static int tv_done = 2131364536;

    public static int vs_op = 2131364849;

    public static int vs_op_sub = 2131364850;
  }

  public static final class layout {
    public static int edit_text_dialog = 2131558681;

    public static int picture_edit_activity = 2131559017;

    public static int progress_dialog_view = 2131559056;

    public static int sticker_layout = 2131559085;
  }

  public static final class mipmap {
    public static int ic_adjust = 2131755008;

    public static int ic_delete = 2131755012;

    public static int ic_doodle_checked = 2131755014;
  }

  public static final class style {
    public static int BottomDialog = 2132017446;

    public static int ProgressDialog = 2132017577;

    public static int TextEditDialog = 2132017788;
  }

  public static final class styleable {
    public static int[] ColorRadio;

    public static int ColorRadio_image_color = 0;

    public static int ColorRadio_image_stroke_color = 1;

    public static int[] CustomColorGroup;

    public static int CustomColorGroup_hasExtraType = 0;

    static {
        int[] colorRadioAttrs = new int[] { 2130969270, 2130969273 };
        ColorRadio = colorRadioAttrs;
        int[] customColorGroupAttrs = new int[1];
        CustomColorGroup = customColorGroupAttrs;
        customColorGroupAttrs[0] = 2130969231;
    }
  }
}

/*
 * Holds declare-styleable data for custom views: each int[] lists the attribute IDs to pass to
 * obtainStyledAttributes, and each Name_attr int is the index of one of those attributes in the
 * resulting TypedArray. A view reads its XML values by calling obtainStyledAttributes with the
 * array, then getColor, getDimension and similar methods with the matching index, and calls
 * recycle when done.
 */
package com.norrarix.ddbeslibrary;

/**
 * Index fields restart at 0 for each array, so equal values such as
 * CircleImageView_civ_border_color and CircleProgressView_cpv_bg_color (both 0) only mean
 * something against their own array; using one with another view's TypedArray silently reads the
 * wrong attribute.
 */
public final class R$styleable {
    /**
     * Worked example: CircleImageView has four entries, so its indices run 0 to 3, and
     * CircleImageView_civ_circle_background_color = 3 reads the fourth attribute, 2130968867.
     */
    public static int CircleImageView_civ_border_color = 0;
    public static int CircleImageView_civ_border_overlay = 1;
    public static int CircleImageView_civ_border_width = 2;
    public static int CircleImageView_civ_circle_background_color = 3;
    public static int CircleProgressView_cpv_bg_color = 0;
    public static int CircleProgressView_cpv_line_color = 1;
    public static int CircleProgressView_cpv_line_width = 2;
    public static int CircleProgressView_cpv_process = 3;
    public static int CircleProgressView_cpv_start_angle = 4;
    public static int CircleProgressView_cpv_state = 5;
    public static int PageEmptyView_ev_content = 0;
    public static int PageEmptyView_ev_content_color = 1;
    public static int PageEmptyView_ev_desc = 2;
    public static int PageEmptyView_ev_desc_color = 3;
    public static int PageEmptyView_ev_icon = 4;
    public static int PageEmptyView_ev_negative = 5;
    public static int PageEmptyView_ev_positive = 6;
    /**
     * RoundedImageView_android_scaleType is index 0, matching the array's first entry 16843037,
     * the only value far below the rest; the riv_* indices 1 to 12 pair with the remaining twelve
     * entries in order.
     */
    public static int RoundedImageView_android_scaleType = 0;
    public static int RoundedImageView_riv_border_color = 1;
    public static int RoundedImageView_riv_border_width = 2;
    public static int RoundedImageView_riv_corner_radius = 3;
    public static int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static int RoundedImageView_riv_corner_radius_top_left = 6;
    public static int RoundedImageView_riv_corner_radius_top_right = 7;
    public static int RoundedImageView_riv_mutate_background = 8;
    public static int RoundedImageView_riv_oval = 9;
    public static int RoundedImageView_riv_tile_mode = 10;
    public static int RoundedImageView_riv_tile_mode_x = 11;
    public static int RoundedImageView_riv_tile_mode_y = 12;
    /**
     * SimpleViewBehavior has fifteen indices, 0 to 14, matching its fifteen array entries; adding
     * or removing an attribute moves every later position, so code must read these fields rather
     * than literal numbers.
     */
    public static int SimpleViewBehavior_svb_animation = 0;
    public static int SimpleViewBehavior_svb_dependOn = 1;
    public static int SimpleViewBehavior_svb_dependTargetHeight = 2;
    public static int SimpleViewBehavior_svb_dependTargetWidth = 3;
    public static int SimpleViewBehavior_svb_dependTargetX = 4;
    public static int SimpleViewBehavior_svb_dependTargetY = 5;
    public static int SimpleViewBehavior_svb_dependType = 6;
    public static int SimpleViewBehavior_svb_targetAlpha = 7;
    public static int SimpleViewBehavior_svb_targetBackgroundColor = 8;
    public static int SimpleViewBehavior_svb_targetHeight = 9;
    public static int SimpleViewBehavior_svb_targetRotateX = 10;
    public static int SimpleViewBehavior_svb_targetRotateY = 11;
    public static int SimpleViewBehavior_svb_targetWidth = 12;
    public static int SimpleViewBehavior_svb_targetX = 13;
    public static int SimpleViewBehavior_svb_targetY = 14;
    public static int SlidingUpPanelLayout_umanoAnchorPoint = 0;
    public static int SlidingUpPanelLayout_umanoClipPanel = 1;
    public static int SlidingUpPanelLayout_umanoDragView = 2;
    public static int SlidingUpPanelLayout_umanoFadeColor = 3;
    public static int SlidingUpPanelLayout_umanoFlingVelocity = 4;
    public static int SlidingUpPanelLayout_umanoInitialState = 5;
    public static int SlidingUpPanelLayout_umanoOverlay = 6;
    public static int SlidingUpPanelLayout_umanoPanelHeight = 7;
    public static int SlidingUpPanelLayout_umanoParallaxOffset = 8;
    public static int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
    public static int SlidingUpPanelLayout_umanoScrollableView = 10;
    public static int SlidingUpPanelLayout_umanoShadowHeight = 11;
    /**
     * StaticProgress entries are not consecutive numbers (2130968707, then 2130969743), yet
     * indices 0 to 4 still address them, because a TypedArray is indexed by position in the array,
     * not by attribute value.
     */
    public static int StaticProgress_bgCircle_color = 0;
    public static int StaticProgress_progressColor = 1;
    public static int StaticProgress_stokeWidth = 2;
    public static int StaticProgress_textColor = 3;
    public static int StaticProgress_textSize = 4;
    public static int VercodeEditText_bottomLineHeight = 0;
    public static int VercodeEditText_figures = 1;
    public static int VercodeEditText_normalColor = 2;
    public static int VercodeEditText_selectedBackgroundColor = 3;
    public static int VercodeEditText_selectedColor = 4;
    public static int VercodeEditText_vercodeMargin = 5;
    public static int WaveSideBarView_sidebar_lazy_respond = 0;
    public static int WaveSideBarView_sidebar_max_offset = 1;
    public static int WaveSideBarView_sidebar_position = 2;
    public static int WaveSideBarView_sidebar_text_alignment = 3;
    public static int WaveSideBarView_sidebar_text_color = 4;
    public static int WaveSideBarView_sidebar_text_select_color = 5;
    public static int WaveSideBarView_sidebar_text_size = 6;
    public static int cutomwheelview_cwv_dividerColor = 0;
    public static int cutomwheelview_cwv_gravity = 1;
    public static int cutomwheelview_cwv_lineSpacingMultiplier = 2;
    public static int cutomwheelview_cwv_textColorCenter = 3;
    public static int cutomwheelview_cwv_textColorOut = 4;
    public static int cutomwheelview_cwv_textSize = 5;
    /**
     * Every array here lists its entries in ascending numeric order; for CircleProgressView, six
     * entries match indices 0 to 5, and PageEmptyView's seven entries match indices 0 to 6.
     */
    public static int[] CircleImageView = {2130968864, 2130968865, 2130968866, 2130968867};
    public static int[] CircleProgressView = {2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006};
    public static int[] PageEmptyView = {2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131};
    public static int[] RoundedImageView = {16843037, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780};
    public static int[] SimpleViewBehavior = {2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040};
    public static int[] SlidingUpPanelLayout = {2130970233, 2130970234, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244};
    public static int[] StaticProgress = {2130968707, 2130969743, 2130970004, 2130970121, 2130970134};
    /**
     * VercodeEditText_figures is index 1, so it reads the second entry, 2130969168, while index 5,
     * VercodeEditText_vercodeMargin, reads the last entry, 2130970255.
     */
    public static int[] VercodeEditText = {2130968712, 2130969168, 2130969603, 2130969846, 2130969847, 2130970255};
    public static int[] VerifyEditView = {2130969439, 2130969440, 2130969441, 2130969442, 2130970136};
    public static int[] WaveSideBarView = {2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896};
    /**
     * The cutomwheelview fields and array are named in lower case and must be referenced exactly
     * as spelled; indices 0 to 5 cover all six entries.
     */
    public static int[] cutomwheelview = {2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030};
}

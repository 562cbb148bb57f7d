/*
 * Pairs the attribute-ID arrays for two custom views with index constants into them, for use with
 * obtainStyledAttributes and TypedArray lookups.
 */
package com.dravotia.rtcmeeting;

public final class R$styleable {
  /**
   * Each NewTitleBar_* constant below is a position in this twelve-entry array, so the constants
   * must stay in step with its order.
   */
  public static int[] NewTitleBar = new int[] { 2130968825, 2130968826, 2130969058, 2130969426, 2130969427, 2130969428, 2130969429, 2130969764, 2130969765, 2130969766, 2130969767, 2130970180 };

  /**
   * Index 0 is the first array entry; for example, NewTitleBar_right_text = 9 selects the tenth
   * entry.
   */
  public static int NewTitleBar_center_color = 0;

  public static int NewTitleBar_center_text = 1;

  public static int NewTitleBar_display_as_home = 2;

  public static int NewTitleBar_left2_icon = 3;

  public static int NewTitleBar_left_icon = 4;

  public static int NewTitleBar_left_text = 5;

  public static int NewTitleBar_left_text_color = 6;

  public static int NewTitleBar_right2_icon = 7;

  public static int NewTitleBar_right_icon = 8;

  public static int NewTitleBar_right_text = 9;

  public static int NewTitleBar_right_text_color = 10;

  public static int NewTitleBar_title_bg_color = 11;

  /**
   * Has nine entries, indexed in the same order by the TableView_* constants 0 through 8.
   */
  public static int[] TableView = new int[] { 2130969060, 2130969067, 2130969232, 2130969234, 2130969235, 2130969797, 2130970121, 2130970134, 2130970245 };

  public static int TableView_dividerColor = 0;

  public static int TableView_dividerWidth = 1;

  public static int TableView_headerColor = 2;

  public static int TableView_headerTextColor = 3;

  public static int TableView_headerTextSize = 4;

  public static int TableView_rowHeight = 5;

  public static int TableView_textColor = 6;

  public static int TableView_textSize = 7;

  public static int TableView_unitColumnWidth = 8;
}

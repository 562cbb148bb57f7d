/*
 * Holds mipmap resource IDs, most of them named ic_file_type_*, which are loaded as drawables
 * through the same calls that take R$drawable IDs.
 */
package com.norrarix.ddbeslibrary;

public final class R$mipmap {
    /**
     * The ic_file_type_* values follow name order but skip numbers, as ic_file_type_js 2131755026
     * jumps to ic_file_type_mp3 2131755028 and ic_file_type_rp 2131755033 to ic_file_type_skp
     * 2131755035, so a lookup from file type to icon needs an explicit mapping to each field
     * rather than an offset from ic_file_type_ai.
     */
    public static int ic_file_type_ai = 2131755018;
    public static int ic_file_type_doc = 2131755019;
    public static int ic_file_type_dwf = 2131755020;
    public static int ic_file_type_dwg = 2131755021;
    public static int ic_file_type_excel = 2131755022;
    public static int ic_file_type_gif = 2131755023;
    public static int ic_file_type_html = 2131755024;
    public static int ic_file_type_jpg = 2131755025;
    public static int ic_file_type_js = 2131755026;
    public static int ic_file_type_mp3 = 2131755028;
    public static int ic_file_type_mp4 = 2131755029;
    public static int ic_file_type_pdf = 2131755030;
    public static int ic_file_type_ppt = 2131755031;
    public static int ic_file_type_psd = 2131755032;
    public static int ic_file_type_rp = 2131755033;
    public static int ic_file_type_skp = 2131755035;
    public static int ic_file_type_stl = 2131755036;
    public static int ic_file_type_swf = 2131755037;
    public static int ic_file_type_txt = 2131755038;
    public static int ic_file_type_vsd = 2131755039;
    public static int ic_file_type_wjj = 2131755040;
    public static int ic_file_type_wu = 2131755041;
    public static int ic_file_type_xmind = 2131755042;
    public static int ic_file_type_zip = 2131755043;
    public static int icon = 2131755049;
    public static int icon_sex_none = 2131755052;
    public static int wx_icon_300 = 2131755081;
}

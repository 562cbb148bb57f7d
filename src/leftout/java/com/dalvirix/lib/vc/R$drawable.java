/*
 * Drawable resource IDs whose values rise in the ASCII order of their names. The fields are
 * mutable statics, so callers read the current values at runtime.
 */
package com.dalvirix.lib.vc;

public final class R$drawable {
    public static int ic_add_tag_2 = 2131231159;
    public static int ic_video_selected = 2131231306;
    public static int ic_voice_selected = 2131231312;
    public static int icon_invite_join_vc_person_more = 2131231439;
    public static int icon_join_add = 2131231441;
    public static int iv_member_add = 2131231640;
    /**
     * The values signal1 through signal6 are consecutive, 2131232107 to 2131232112, so signal1 + 2
     * equals signal3.
     */
    public static int signal1 = 2131232107;
    public static int signal2 = 2131232108;
    public static int signal3 = 2131232109;
    public static int signal4 = 2131232110;
    public static int signal5 = 2131232111;
    public static int signal6 = 2131232112;
}

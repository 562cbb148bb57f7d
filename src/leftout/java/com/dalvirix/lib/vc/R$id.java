/*
 * View ID constants whose values rise in the same ASCII order as the field names. The runs and
 * gaps noted below show that neighbouring fields are sometimes one apart and sometimes not, so an
 * ID must be taken from its field and never computed from another. Fields are non-final statics,
 * so javac reads them at runtime rather than inlining them.
 */
package com.dalvirix.lib.vc;

public final class R$id {
    /**
     * Capital N sorts below underscore in ASCII, so addNewJoinerLayout (2131361891) comes before
     * add_tag_iv (2131361896).
     */
    public static int addNewJoinerLayout = 2131361891;
    public static int add_tag_iv = 2131361896;
    public static int answerIv = 2131361930;
    public static int answerLayout = 2131361931;
    public static int bottom_shadow = 2131362040;
    public static int cancel = 2131362119;
    public static int changeAudioIv = 2131362154;
    public static int changeAudioLayout = 2131362155;
    public static int cl_audio_top = 2131362194;
    public static int cl_user_info = 2131362262;
    public static int cl_video_top = 2131362264;
    /**
     * The values compereArrow through compereUserFlag form the unbroken run 2131362350 to
     * 2131362354, one per field.
     */
    public static int compereArrow = 2131362350;
    public static int compereLayout = 2131362351;
    public static int compereLeft = 2131362352;
    public static int compereText = 2131362353;
    public static int compereUserFlag = 2131362354;
    public static int confereeRv = 2131362365;
    /**
     * These three step by two (2131362368, 2131362370, 2131362372), so adding 1 to one of them
     * lands on no field here.
     */
    public static int conference_fast_iv = 2131362368;
    public static int conference_join_iv = 2131362370;
    public static int conference_plan_iv = 2131362372;
    public static int confirm = 2131362373;
    /**
     * The conversation fields fill 2131362422 to 2131362426 with no gaps, well after
     * contentViewPager at 2131362400.
     */
    public static int contentViewPager = 2131362400;
    public static int conversationSubject = 2131362422;
    public static int conversationSubjectEdit = 2131362423;
    public static int conversationTag = 2131362424;
    public static int conversationType = 2131362425;
    public static int conversationTypeText = 2131362426;
    public static int emptyTv = 2131362602;
    public static int enterConversation = 2131362619;
    public static int entryNewVc = 2131362620;
    public static int et_input = 2131362628;
    public static int fold = 2131362771;
    public static int forbidLayout = 2131362773;
    /**
     * The three initiatorIsJoin fields hold 2131362966 to 2131362968, and inviteAll through
     * inviteUserName hold 2131362976 to 2131362979.
     */
    public static int initiatorIsJoinLayout = 2131362966;
    public static int initiatorIsJoinLeft = 2131362967;
    public static int initiatorIsJoinSwitch = 2131362968;
    public static int inviteAll = 2131362976;
    public static int inviteTv = 2131362977;
    public static int inviteUserIcon = 2131362978;
    public static int inviteUserName = 2131362979;
    /**
     * The iv_ fields span 2131363027 to 2131363172 with uneven gaps. For example, iv_mic is
     * 2131363103 and iv_nos is 2131363110.
     */
    public static int iv_arrow = 2131363027;
    public static int iv_audio_mode = 2131363034;
    public static int iv_avatar = 2131363035;
    public static int iv_camera_toggle = 2131363039;
    public static int iv_close = 2131363043;
    public static int iv_del = 2131363048;
    public static int iv_hand_free = 2131363073;
    public static int iv_head = 2131363074;
    public static int iv_member = 2131363098;
    public static int iv_mic = 2131363103;
    public static int iv_nos = 2131363110;
    public static int iv_target_avatar = 2131363143;
    public static int iv_video = 2131363158;
    public static int iv_voice_state = 2131363166;
    public static int iv_wait_target_avatar = 2131363167;
    public static int iv_wait_target_name = 2131363168;
    public static int iv_zoom = 2131363172;
    /**
     * The three joinMember fields take 2131363173 to 2131363175, following straight on from
     * iv_zoom at 2131363172.
     */
    public static int joinMemberLayout = 2131363173;
    public static int joinMemberRv = 2131363174;
    public static int joinMemberTitle = 2131363175;
    public static int joinNumText = 2131363176;
    public static int joinPersonIcon = 2131363178;
    public static int joinPersonName = 2131363179;
    public static int joinRv = 2131363181;
    public static int joinStatusLayout = 2131363182;
    public static int joinStatusTitle = 2131363183;
    public static int joinTitle = 2131363184;
    /**
     * In ASCII, underscore lies between capital and lowercase letters. That is why join_icon_iv
     * (2131363185) sits after joinTitle (2131363184) and before joinedLine (2131363188).
     */
    public static int join_icon_iv = 2131363185;
    public static int joinedLine = 2131363188;
    public static int joinedRv = 2131363189;
    public static int joinedTabLayout = 2131363190;
    public static int joinedText = 2131363191;
    public static int joinedTitle = 2131363192;
    public static int layout_empty_layout = 2131363237;
    public static int line_one = 2131363300;
    public static int line_two = 2131363308;
    public static int line_view = 2131363312;
    public static int ll_bottom_bar = 2131363340;
    public static int ll_change_to_audio = 2131363343;
    public static int ll_conf_code_copy = 2131363344;
    public static int ll_members = 2131363356;
    public static int moreDealIv = 2131363473;
    public static int newInviteHintLayout = 2131363543;
    public static int newInviteHintText = 2131363544;
    public static int noticeContent = 2131363571;
    public static int pageRoot = 2131363646;
    /**
     * The fields planTTimeArrow through planTimeTitle fill 2131363699 to 2131363705 with no gap.
     * The planTTime fields come first because capital T sorts below lowercase i.
     */
    public static int planTTimeArrow = 2131363699;
    public static int planTTimeLeft = 2131363700;
    public static int planTTimeText = 2131363701;
    public static int planTime = 2131363702;
    public static int planTimeLayout = 2131363703;
    public static int planTimeText = 2131363704;
    public static int planTimeTitle = 2131363705;
    /**
     * The fields refuseInviteSwitch through remarkLayout are consecutive from 2131363800 to
     * 2131363805. After that, remarkText jumps to 2131363807.
     */
    public static int refuseInviteSwitch = 2131363800;
    public static int refuseIv = 2131363801;
    public static int refuseLayout = 2131363802;
    public static int remark = 2131363803;
    public static int remarkEdit = 2131363804;
    public static int remarkLayout = 2131363805;
    public static int remarkText = 2131363807;
    public static int remarkTitle = 2131363808;
    public static int remindTimePicker = 2131363812;
    public static int rv_list = 2131363971;
    public static int sc_container = 2131364001;
    public static int shiftOutTv = 2131364141;
    public static int srl_refresh = 2131364205;
    /**
     * The fields startPlan through startTimeLeft take 2131364213 to 2131364217, then startTimeText
     * jumps to 2131364219.
     */
    public static int startPlan = 2131364213;
    public static int startTime = 2131364214;
    public static int startTimeArrow = 2131364215;
    public static int startTimeLayout = 2131364216;
    public static int startTimeLeft = 2131364217;
    public static int startTimeText = 2131364219;
    public static int startTimeTitle = 2131364220;
    public static int statusFlagIv = 2131364234;
    public static int tabLayout = 2131364265;
    public static int topInfoLayout = 2131364408;
    public static int top_container = 2131364416;
    public static int trtc_tc_cloud_view = 2131364442;
    public static int trtc_video_view_layout = 2131364443;
    /**
     * The tv_ run from 2131364482 to 2131364760 is sparse. Only tv_confirm and tv_confirm_voice
     * (512, 513), tv_join and tv_join_conf (586, 587), and tv_target_name and tv_target_state
     * (721, 722) are adjacent.
     */
    public static int tv_audio_mode = 2131364482;
    public static int tv_change_to_audio = 2131364495;
    public static int tv_confirm = 2131364512;
    public static int tv_confirm_voice = 2131364513;
    public static int tv_finish = 2131364552;
    public static int tv_hand_free = 2131364565;
    public static int tv_inviting = 2131364580;
    public static int tv_join = 2131364586;
    public static int tv_join_conf = 2131364587;
    public static int tv_meeting_code = 2131364610;
    public static int tv_member = 2131364611;
    public static int tv_members = 2131364613;
    public static int tv_mic = 2131364615;
    public static int tv_name = 2131364629;
    public static int tv_quit = 2131364664;
    public static int tv_refuse = 2131364672;
    public static int tv_target_name = 2131364721;
    public static int tv_target_state = 2131364722;
    public static int tv_time = 2131364726;
    public static int tv_title = 2131364734;
    public static int tv_user_name = 2131364755;
    public static int tv_video = 2131364758;
    public static int tv_wait_target_state = 2131364760;
    public static int typeText = 2131364772;
    public static int typeTitle = 2131364773;
    /**
     * The fields unJoinLine through unJoinTitle occupy 2131364778 to 2131364782. They mirror the
     * joinedLine-to-joinedTitle run at 2131363188 to 2131363192 in their names but not in their
     * values.
     */
    public static int unJoinLine = 2131364778;
    public static int unJoinRv = 2131364779;
    public static int unJoinTabLayout = 2131364780;
    public static int unJoinText = 2131364781;
    public static int unJoinTitle = 2131364782;
    public static int userIcon = 2131364803;
    public static int userName = 2131364804;
}

/*
 * Maps view id names to Android view ID ints, passed to lookups such as findViewById to fetch a
 * view from an inflated layout. Values are distinct and rise with the names' sorted order, from
 * 2131296355 for addNewLabel to 2131299948 for web_simple, but with gaps, so a value can't be
 * worked out from a name's position. Each field is a static final int with a constant initializer,
 * so Java copies the number into every class that reads it, and a changed value reaches only
 * classes compiled against it.
 */
package com.belrizo.task;

public final class R$id {
    public static final int addNewLabel = 2131296355;
    /**
     * back_drawer_task (2131296475), confirm_drawer_task (2131296899) and drawer_task (2131297127)
     * share a suffix, yet sorting scatters them, so the group is found by name, not by position in
     * this list.
     */
    public static final int back_drawer_task = 2131296475;
    public static final int bonusEditText = 2131296489;
    /**
     * bottomLeft (2131296494) and bottomRight (2131296496) skip a number between them, as many
     * neighbours here do; no constant in this class holds 2131296495.
     */
    public static final int bottomLeft = 2131296494;
    public static final int bottomRight = 2131296496;
    public static final int calendarView = 2131296551;
    /**
     * cancel and cancle_common are different names with different values, 2131296578 and
     * 2131296591; a lookup with one never matches a view tagged with the other.
     */
    public static final int cancel = 2131296578;
    public static final int cancle_common = 2131296591;
    /**
     * changeTaskBoard and changeTaskBoardText sit on consecutive values, 2131296617 and
     * 2131296618, but are as independent as any other pair.
     */
    public static final int changeTaskBoard = 2131296617;
    public static final int changeTaskBoardText = 2131296618;
    public static final int chart_pd = 2131296619;
    public static final int check = 2131296632;
    public static final int checkTv = 2131296637;
    /**
     * childIv, childNumTv, childTaskDesc and childTaskStatus run 2131296641 to 2131296645,
     * skipping 2131296643, which no field here uses.
     */
    public static final int childIv = 2131296641;
    public static final int childNumTv = 2131296642;
    public static final int childTaskDesc = 2131296644;
    public static final int childTaskStatus = 2131296645;
    /**
     * Thirteen cl_ ids follow, eleven of them cl_task_*_layout; the shared prefix only groups them
     * in sort order, and each is looked up on its own.
     */
    public static final int cl_left = 2131296700;
    public static final int cl_root_layout = 2131296731;
    public static final int cl_task_associate_layout = 2131296741;
    public static final int cl_task_claim_point_layout = 2131296742;
    public static final int cl_task_end_time_layout = 2131296746;
    public static final int cl_task_joiner_layout = 2131296747;
    public static final int cl_task_label_layout = 2131296748;
    public static final int cl_task_log_layout = 2131296750;
    public static final int cl_task_manager_layout = 2131296751;
    public static final int cl_task_relation_layout = 2131296754;
    public static final int cl_task_status_layout = 2131296755;
    public static final int cl_task_sub_layout = 2131296756;
    public static final int cl_task_type_layout = 2131296757;
    /**
     * claim sorts after every cl_ name because an underscore comes before lowercase a, so it lands
     * at 2131296775 rather than near cl_left.
     */
    public static final int claim = 2131296775;
    public static final int closeTimeTv = 2131296826;
    public static final int completeLayout = 2131296876;
    /**
     * Four confirm ids exist, confirm, confirmIv, confirm_common and confirm_drawer_task
     * (2131296889 to 2131296899); picking the wrong one binds a different view or, if the layout
     * lacks it, finds none.
     */
    public static final int confirm = 2131296889;
    public static final int confirmIv = 2131296890;
    public static final int confirm_common = 2131296897;
    public static final int confirm_drawer_task = 2131296899;
    public static final int content = 2131296910;
    public static final int contentTv = 2131296919;
    public static final int contentViewPager = 2131296920;
    /**
     * createFreeClaimTag and createFreeClaimTask are consecutive (2131296974, 2131296975) and
     * differ by one letter, so a typo between them still compiles and picks the other view.
     */
    public static final int createFreeClaimTag = 2131296974;
    public static final int createFreeClaimTask = 2131296975;
    public static final int createName = 2131296979;
    public static final int creater_pd = 2131296983;
    public static final int dataLayout = 2131296994;
    /**
     * dateNext (2131297000) sorts before datePrev (2131297003) by name, so order in this list says
     * nothing about order on screen.
     */
    public static final int dateNext = 2131297000;
    public static final int datePrev = 2131297003;
    public static final int dateShowText = 2131297004;
    public static final int dateYearMonth = 2131297009;
    public static final int dealOwnLayout = 2131297017;
    /**
     * Eight del-prefixed ids run from del (2131297024) to deleteProjectLayout (2131297040); del
     * and delete are separate ids despite the shared stem.
     */
    public static final int del = 2131297024;
    public static final int delTime = 2131297032;
    public static final int del_ceate = 2131297033;
    public static final int delete = 2131297034;
    public static final int deleteFriend = 2131297036;
    public static final int deleteLabel = 2131297037;
    public static final int deleteProjectIcon = 2131297039;
    public static final int deleteProjectLayout = 2131297040;
    public static final int desText = 2131297072;
    public static final int desc_common = 2131297076;
    public static final int desc_item_task = 2131297078;
    public static final int desc_pd = 2131297080;
    public static final int dismiss = 2131297110;
    public static final int drawer_task = 2131297127;
    /**
     * empty_page (2131297152) and layout_empty_layout (2131297858) are distinct ids, so a view
     * found with one is not the view found with the other.
     */
    public static final int empty_page = 2131297152;
    public static final int endTimeText = 2131297162;
    /**
     * The four et_ ids climb from 2131297181 to 2131297196; et_search_task and et_task_dis_input
     * are adjacent at 2131297195 and 2131297196.
     */
    public static final int et_desc = 2131297181;
    public static final int et_name = 2131297188;
    public static final int et_search_task = 2131297195;
    public static final int et_task_dis_input = 2131297196;
    public static final int fileDealTv = 2131297235;
    public static final int fileIconIv = 2131297237;
    public static final int fileName = 2131297239;
    public static final int fragment_container_layout = 2131297322;
    /**
     * freeClaimIv through freeClaimTv take four consecutive values, 2131297329 to 2131297332, just
     * after fragment_container_layout at 2131297322.
     */
    public static final int freeClaimIv = 2131297329;
    public static final int freeClaimLayout = 2131297330;
    public static final int freeClaimTask = 2131297331;
    public static final int freeClaimTv = 2131297332;
    /**
     * handOverMemberSelectIcon and handOverMemberSelectLayout are 2131297373 and 2131297374, while
     * handOverMemberSelectNext jumps to 2131297376; no field holds 2131297375.
     */
    public static final int handOverMemberSelectIcon = 2131297373;
    public static final int handOverMemberSelectLayout = 2131297374;
    public static final int handOverMemberSelectNext = 2131297376;
    public static final int handingLayout = 2131297378;
    public static final int haveDataTaskList = 2131297380;
    public static final int header_item_task = 2131297392;
    public static final int header_pd = 2131297393;
    public static final int header_program_item = 2131297394;
    public static final int helpHint = 2131297398;
    /**
     * icon (2131297427) and iconIv (2131297428) are separate ids; icon_pic_select sorts after both
     * because an underscore comes after uppercase letters.
     */
    public static final int icon = 2131297427;
    public static final int iconIv = 2131297428;
    public static final int icon_pic_select = 2131297433;
    public static final int itemProjectListRv = 2131297514;
    public static final int itemText = 2131297515;
    /**
     * Twenty iv_ ids run from iv_del (2131297599) to iv_very (2131297757); each names its own
     * view, and none is derived from another.
     */
    public static final int iv_del = 2131297599;
    public static final int iv_left = 2131297642;
    public static final int iv_log_user_icon = 2131297655;
    public static final int iv_normal = 2131297676;
    public static final int iv_notice_edit = 2131297678;
    public static final int iv_pic = 2131297687;
    public static final int iv_program_more = 2131297691;
    public static final int iv_progress = 2131297692;
    public static final int iv_right = 2131297705;
    public static final int iv_task_content_status = 2131297728;
    public static final int iv_task_creator_avatar = 2131297729;
    public static final int iv_task_dis_pic_select = 2131297730;
    public static final int iv_task_dis_send = 2131297731;
    public static final int iv_task_manager_avatar = 2131297734;
    /**
     * iv_task_right and iv_task_right2 are 2131297736 and 2131297737; the trailing digit makes a
     * new name and a new value, not an index into the first.
     */
    public static final int iv_task_right = 2131297736;
    public static final int iv_task_right2 = 2131297737;
    public static final int iv_task_status_icon = 2131297738;
    public static final int iv_task_status_more = 2131297739;
    public static final int iv_urgent = 2131297752;
    public static final int iv_very = 2131297757;
    public static final int joinerList = 2131297797;
    /**
     * Seven label ids run 2131297807 to 2131297814, with a single gap at 2131297809 between
     * labelEdit and labelIv.
     */
    public static final int label = 2131297807;
    public static final int labelEdit = 2131297808;
    public static final int labelIv = 2131297810;
    public static final int labelListRv = 2131297811;
    public static final int labelNameEdit = 2131297812;
    public static final int labelTv = 2131297813;
    public static final int label_gridList = 2131297814;
    /**
     * These layout_ names are view ids, separate from the layout resource ids in R$layout:
     * layout_add_task is 2131297846, while R$layout values start at 2131492955.
     */
    public static final int layout_add_task = 2131297846;
    public static final int layout_creat = 2131297855;
    public static final int layout_empty_layout = 2131297858;
    public static final int layout_join = 2131297864;
    public static final int layout_mine_task = 2131297869;
    public static final int layout_responsible = 2131297873;
    public static final int left = 2131297881;
    public static final int leftLayout = 2131297884;
    public static final int leftTimePicker = 2131297886;
    /**
     * Five line ids span 2131297902 to 2131297948; line4 sorts before line_item_joniner because a
     * digit comes before an underscore.
     */
    public static final int line = 2131297902;
    public static final int line4 = 2131297906;
    public static final int line_item_joniner = 2131297923;
    public static final int line_item_task = 2131297925;
    public static final int line_v = 2131297948;
    /**
     * logo_creat jumps to 2131298090, the first value above 2131298000, while the field before it,
     * line_v, holds 2131297948.
     */
    public static final int logo_creat = 2131298090;
    public static final int managerIcon = 2131298103;
    public static final int managerLine = 2131298104;
    public static final int managerName = 2131298106;
    public static final int manager_pd = 2131298109;
    public static final int moreIv = 2131298167;
    public static final int moreTv = 2131298168;
    public static final int name = 2131298207;
    public static final int nameTv = 2131298214;
    public static final int name_item_task = 2131298219;
    public static final int name_program_item = 2131298222;
    public static final int noSetTime = 2131298248;
    public static final int normalLayout = 2131298258;
    public static final int noticeContent = 2131298260;
    public static final int noticeEdit = 2131298262;
    /**
     * Seven num_ ids run 2131298283 to 2131298290; num_undo_pd (2131298289) and num_undone
     * (2131298290) differ by a few letters, so a typo silently picks the other.
     */
    public static final int num_desc = 2131298283;
    public static final int num_finish_pd = 2131298284;
    public static final int num_ing_pd = 2131298285;
    public static final int num_name = 2131298286;
    public static final int num_pd = 2131298287;
    public static final int num_undo_pd = 2131298289;
    public static final int num_undone = 2131298290;
    /**
     * otherDeleteLine and otherDeleteText (2131298322, 2131298323) and ownDeleteLine and
     * ownDeleteText (2131298333, 2131298334) form two matching pairs, each on consecutive values.
     */
    public static final int otherDeleteLine = 2131298322;
    public static final int otherDeleteText = 2131298323;
    public static final int ownDeleteLine = 2131298333;
    public static final int ownDeleteText = 2131298334;
    public static final int parentTask = 2131298343;
    public static final int pb_web_load_progress = 2131298358;
    public static final int percent_program_item = 2131298376;
    public static final int personDealIv = 2131298380;
    public static final int positionEr = 2131298431;
    public static final int processLayout = 2131298443;
    public static final int processTv = 2131298444;
    /**
     * program_container, progressText, progress_pd and progress_program_item are 2131298446,
     * 2131298447, 2131298451 and 2131298452; program_ sorts before progress because m comes before
     * s.
     */
    public static final int program_container = 2131298446;
    public static final int progressText = 2131298447;
    public static final int progress_pd = 2131298451;
    public static final int progress_program_item = 2131298452;
    /**
     * Fourteen project ids span 2131298454 to 2131298471, and every value from 2131298462 on is
     * taken.
     */
    public static final int projectContentText = 2131298454;
    public static final int projectIcon = 2131298456;
    public static final int projectIv = 2131298458;
    public static final int projectJoinerLayout = 2131298460;
    public static final int projectJoinerNum = 2131298462;
    public static final int projectJoinerTv = 2131298463;
    public static final int projectListNameTv = 2131298464;
    public static final int projectListRv = 2131298465;
    public static final int projectLogo = 2131298466;
    public static final int projectName = 2131298467;
    public static final int projectNoticeLayout = 2131298468;
    public static final int projectPersonNum = 2131298469;
    public static final int projectSelected = 2131298470;
    public static final int projectTime = 2131298471;
    public static final int quantizationParamErrorHint = 2131298501;
    /**
     * Six rc_ ids sit together from 2131298519 to 2131298528 only because they share a prefix in
     * sort order.
     */
    public static final int rc_ac_iv_file_type_image = 2131298519;
    public static final int rc_ac_ll_progress_view = 2131298521;
    public static final int rc_ac_pb_download_progress = 2131298522;
    public static final int rc_ac_tv_file_name = 2131298523;
    public static final int rc_ac_tv_file_size = 2131298524;
    public static final int rc_btn_cancel = 2131298528;
    /**
     * Six recycle ids plus recycler_task run 2131298538 to 2131298551; recycleList (2131298540)
     * and recycleListRv (2131298541) are separate views.
     */
    public static final int recycleIv = 2131298538;
    public static final int recycleLayout = 2131298539;
    public static final int recycleList = 2131298540;
    public static final int recycleListRv = 2131298541;
    public static final int recycleNum = 2131298543;
    public static final int recycleTv = 2131298544;
    public static final int recycler_task = 2131298551;
    public static final int relationTv = 2131298569;
    public static final int remarkName = 2131298573;
    public static final int removeProject = 2131298583;
    public static final int returnIv = 2131298606;
    public static final int right = 2131298610;
    public static final int rightTimePicker = 2131298614;
    /**
     * The six rl_ ids span 2131298654 to 2131298669; rl_undone, rl_urgent and rl_very take three
     * consecutive values.
     */
    public static final int rl_logo_creat = 2131298654;
    public static final int rl_nomal = 2131298657;
    public static final int rl_other = 2131298658;
    public static final int rl_undone = 2131298667;
    public static final int rl_urgent = 2131298668;
    public static final int rl_very = 2131298669;
    /**
     * Four rv_ ids span 2131298754 to 2131298776; rv_task_joiner_list and rv_task_sub_list are
     * adjacent at 2131298775 and 2131298776.
     */
    public static final int rv_dis_pic_list = 2131298754;
    public static final int rv_log_pic_list = 2131298767;
    public static final int rv_task_joiner_list = 2131298775;
    public static final int rv_task_sub_list = 2131298776;
    public static final int search = 2131298827;
    public static final int selectMemberText = 2131298875;
    public static final int selectPicture = 2131298876;
    /**
     * select_check (2131298880) is separate from check and checkTv above; a shared word in two
     * names does not make them share an id.
     */
    public static final int select_check = 2131298880;
    public static final int setManager = 2131298909;
    public static final int singleItemLayout = 2131298953;
    public static final int sortName = 2131298975;
    public static final int sortRev = 2131298976;
    public static final int sortUnCompleteTaskLayout = 2131298978;
    public static final int srb_task_rating_list = 2131298995;
    /**
     * statusIv, statusText and statusTopRightIv (2131299034 to 2131299039) differ from
     * taskStatusText and iv_task_status_icon, which hold their own values.
     */
    public static final int statusIv = 2131299034;
    public static final int statusText = 2131299037;
    public static final int statusTopRightIv = 2131299039;
    public static final int supportPreviewHint = 2131299056;
    /**
     * tAK sits at 2131299079, between supportPreviewHint and takePicture, because uppercase A
     * sorts before lowercase a.
     */
    public static final int tAK = 2131299079;
    public static final int takePicture = 2131299105;
    /**
     * The camelCase task ids fill 2131299107 to 2131299178, mostly on consecutive values;
     * taskAllNum to taskAllTaskTv skips only 2131299109.
     */
    public static final int taskAllNum = 2131299107;
    public static final int taskAllTask = 2131299108;
    public static final int taskAllTaskIv = 2131299110;
    public static final int taskAllTaskTv = 2131299111;
    public static final int taskBoardIv = 2131299113;
    public static final int taskBoardLayout = 2131299114;
    public static final int taskBoardNum = 2131299115;
    public static final int taskBoardSelectLayout = 2131299116;
    public static final int taskBoardTv = 2131299117;
    public static final int taskDesrcContent = 2131299120;
    public static final int taskGiveOtherIv = 2131299123;
    public static final int taskGiveOtherTask = 2131299124;
    public static final int taskGiveOtherTv = 2131299125;
    public static final int taskHintLayout = 2131299126;
    public static final int taskJoinerGridView = 2131299127;
    public static final int taskJoinerTitleLayout = 2131299129;
    /**
     * taskLabel1, taskLabel2 and taskLabel3 are 2131299130 to 2131299132; there is no taskLabel4,
     * so code reaching for a fourth label through this pattern would not compile.
     */
    public static final int taskLabel1 = 2131299130;
    public static final int taskLabel2 = 2131299131;
    public static final int taskLabel3 = 2131299132;
    public static final int taskLabelLayout = 2131299133;
    public static final int taskLabelRv = 2131299135;
    public static final int taskLevelIcon = 2131299136;
    public static final int taskLevelLayout = 2131299137;
    public static final int taskLevelText = 2131299139;
    public static final int taskListCv = 2131299141;
    public static final int taskListLv = 2131299142;
    public static final int taskListRv = 2131299143;
    public static final int taskManagerIcon = 2131299144;
    public static final int taskManagerIv = 2131299145;
    public static final int taskManagerText = 2131299147;
    public static final int taskNameText = 2131299149;
    public static final int taskNoticeRedDot = 2131299150;
    public static final int taskNum = 2131299151;
    public static final int taskPicListView = 2131299154;
    public static final int taskQuantitativeSwitch = 2131299156;
    public static final int taskRecycleDeal = 2131299157;
    public static final int taskRelationRv = 2131299158;
    public static final int taskScoreIv = 2131299160;
    public static final int taskScoreNumTv = 2131299161;
    public static final int taskSortSmall = 2131299162;
    public static final int taskStatusText = 2131299163;
    public static final int taskTimeOutIv = 2131299165;
    public static final int taskTimeOutTask = 2131299166;
    public static final int taskTimeOutTv = 2131299167;
    public static final int taskTypeLayout = 2131299170;
    public static final int taskTypeText = 2131299172;
    /**
     * Five taskWaitStart ids take 2131299174 to 2131299178 with no gap, closing the camelCase task
     * run.
     */
    public static final int taskWaitStartIv = 2131299174;
    public static final int taskWaitStartNumLayout = 2131299175;
    public static final int taskWaitStartNumText = 2131299176;
    public static final int taskWaitStartTask = 2131299177;
    public static final int taskWaitStartTv = 2131299178;
    /**
     * The task_ ids sort after every camelCase task id, since an underscore comes after uppercase
     * letters, and pick up at 2131299180.
     */
    public static final int task_dis_pic_container = 2131299180;
    public static final int task_dis_pic_list = 2131299181;
    public static final int task_discuss_layout = 2131299182;
    public static final int task_list_lv_top_rv = 2131299183;
    public static final int task_pic_list = 2131299184;
    public static final int task_picture_container = 2131299186;
    public static final int task_recycle_layout = 2131299187;
    public static final int task_title = 2131299188;
    public static final int tfl_task_label_list = 2131299227;
    public static final int timeText = 2131299253;
    public static final int time_item_task = 2131299262;
    public static final int time_pd = 2131299266;
    public static final int time_program_item = 2131299267;
    public static final int time_task = 2131299269;
    /**
     * Eight title ids run 2131299276 to 2131299297; title1_common and title2_common sort before
     * titleLayout because digits come before uppercase letters.
     */
    public static final int title = 2131299276;
    public static final int title1_common = 2131299280;
    public static final int title2_common = 2131299283;
    public static final int titleLayout = 2131299286;
    public static final int title_bar_container = 2131299288;
    public static final int title_bar_line = 2131299289;
    public static final int title_bar_root = 2131299290;
    public static final int title_pd = 2131299297;
    public static final int toProjectLayout = 2131299312;
    public static final int toProjectText = 2131299314;
    /**
     * tool_task (2131299322) and toolbar_title (2131299325) are distinct even though one name
     * nearly prefixes the other.
     */
    public static final int tool_task = 2131299322;
    public static final int toolbar_title = 2131299325;
    public static final int topLayout = 2131299335;
    public static final int topTabLayout = 2131299338;
    public static final int topText = 2131299339;
    /**
     * Forty tv_ ids span 2131299456 to 2131299812, twenty-one of them tv_task_*.
     */
    public static final int tv_content = 2131299456;
    public static final int tv_creat = 2131299466;
    public static final int tv_dis_content = 2131299482;
    public static final int tv_hint = 2131299528;
    public static final int tv_info = 2131299536;
    public static final int tv_join = 2131299549;
    /**
     * tv_log_content, tv_log_time and tv_log_user_name take consecutive values, 2131299570 to
     * 2131299572, apart from iv_log_user_icon and rv_log_pic_list elsewhere.
     */
    public static final int tv_log_content = 2131299570;
    public static final int tv_log_time = 2131299571;
    public static final int tv_log_user_name = 2131299572;
    public static final int tv_normal = 2131299614;
    public static final int tv_notice_container = 2131299615;
    public static final int tv_notice_empty_hint = 2131299616;
    public static final int tv_progress = 2131299654;
    public static final int tv_responsible = 2131299671;
    /**
     * tv_task_associate and tv_task_associate_more are adjacent (2131299731, 2131299732), as are
     * tv_task_relation and tv_task_relation_more (2131299755, 2131299756).
     */
    public static final int tv_task_associate = 2131299731;
    public static final int tv_task_associate_more = 2131299732;
    public static final int tv_task_change_type = 2131299733;
    public static final int tv_task_content_status = 2131299736;
    public static final int tv_task_creator_name = 2131299738;
    /**
     * tv_task_delete (2131299739) and tv_task_deleted_tip (2131299740) differ by one letter in
     * name and by one in value.
     */
    public static final int tv_task_delete = 2131299739;
    public static final int tv_task_deleted_tip = 2131299740;
    public static final int tv_task_end_time = 2131299741;
    public static final int tv_task_joiner_count = 2131299744;
    public static final int tv_task_label = 2131299745;
    public static final int tv_task_log_list = 2131299746;
    public static final int tv_task_manager_name = 2131299749;
    public static final int tv_task_point_value = 2131299752;
    public static final int tv_task_recall = 2131299754;
    public static final int tv_task_relation = 2131299755;
    public static final int tv_task_relation_more = 2131299756;
    public static final int tv_task_status_name = 2131299757;
    public static final int tv_task_sub_add = 2131299758;
    public static final int tv_task_sub_count = 2131299759;
    public static final int tv_task_sub_create = 2131299760;
    public static final int tv_task_sub_point_tip = 2131299761;
    public static final int tv_title = 2131299772;
    public static final int tv_toolbar_right = 2131299783;
    public static final int tv_top_title = 2131299785;
    public static final int tv_urgent = 2131299799;
    public static final int tv_very = 2131299812;
    public static final int twoItemLayout = 2131299823;
    public static final int two_btns_contain_rl = 2131299825;
    public static final int unHandleTaskDeal = 2131299836;
    /**
     * unStartLayout, unStartText and unStartView take consecutive values, 2131299849 to
     * 2131299851, separate from the taskWaitStart ids.
     */
    public static final int unStartLayout = 2131299849;
    public static final int unStartText = 2131299850;
    public static final int unStartView = 2131299851;
    public static final int userNameText = 2131299871;
    /**
     * watchProjectData (2131299938) and watchProjectNext (2131299940) skip one value; web_simple
     * below holds the largest id in the class.
     */
    public static final int watchProjectData = 2131299938;
    public static final int watchProjectNext = 2131299940;
    public static final int web_simple = 2131299948;
}

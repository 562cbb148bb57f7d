/*
 * Runs the shared screen of a real-time meeting room on the HRTC engine and leaves layout, video
 * rendering, leaving and pause handling to subclasses. onCreate stores the screen size, takes the
 * engine from RtcManager and registers itself for engine callbacks, then inflates the subclass
 * layout, joins the room from the intent extras, wires the common controls and picks startJoin,
 * startPlay or startPublish by role. Engine callbacks change roomMemberBeansList and the buttons,
 * most of them through runOnUiThread. Member tiles are redrawn by posting RefreshRtcItem on
 * EventBus or by passing a member list to LiveFragmentAdapter. finish and onDestroy both leave the
 * room, and mLeaveManually, set in finish, keeps onDestroy from doing it a second time.
 */
package com.dravotia.rtcmeeting.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.models.HRTCAudioFrame;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;
import com.dravotia.rtcmeeting.R;
import com.dravotia.rtcmeeting.RtcManager;
import com.dravotia.rtcmeeting.activities.vp.LiveFragmentAdapter;
import com.dravotia.rtcmeeting.activities.vp.RefreshRtcItem;
import com.dravotia.rtcmeeting.activities.vp.ResetScreenOri;
import com.dravotia.rtcmeeting.bean.BeanRoomMember;
import com.dravotia.rtcmeeting.bean.Command;
import com.dravotia.rtcmeeting.dialog.RtcDialogHelper;
import com.dravotia.rtcmeeting.interfaces.MemberEventClick;
import com.dravotia.rtcmeeting.interfaces.RtcEventHandler;
import com.dravotia.rtcmeeting.ui.TableView;
import com.dravotia.rtcmeeting.utils.LogUtil;
import com.dravotia.rtcmeeting.utils.PrefManager;
import com.dravotia.rtcmeeting.widget.IndicatorView;
import com.norrarix.common.helper.WechatHelper;
import com.norrarix.ddbeslibrary.utils.ScreenUtils;
import com.norrarix.ddbeslibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 基本的Activity
 */
public abstract class LiveBaseActivity extends AppCompatActivity implements MemberEventClick, RtcEventHandler {
    /**
     * Shared engine taken from RtcManager in initRoot; initData calls joinRoom on it, so initRoot
     * has to run first.
     */
    protected HRTCEngine mHwRtcEngine;
    /**
     * Built from the runtime class, so log lines carry the concrete subclass name and not this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Filled with id and nickname in initData; resetAudio, resetVideo and the updateLocal hooks
     * keep its audioStart and videoStart in step with the toggles.
     */
    protected BeanRoomMember localUserBean = new BeanRoomMember(); // 本地自己的Bean
    /**
     * Members shown in the pager; lookups go by userId and take the first match, and
     * addLocalToRoomMember puts the local user at index 0.
     */
    protected List<BeanRoomMember> roomMemberBeansList = new ArrayList<>(); // 房间成员列表

    protected ImageView arrowIv;
    protected ImageView mSwitchCameraBtn;
    protected ImageView mRoleChangeBtn;
    protected ImageView mMuteAudioBtn;
    protected ImageView mMuteVideoBtn;
    protected ImageView mAudioRouteBtn;
    protected ImageView changeOrientation;
    protected RelativeLayout mQualityLayout;

    protected TableView mAudioQualityTableView, mVideoQualityTableView, mAuxVideoQualityTableView;
    protected TextView rtcMeetingTitle;
    protected TextView leaveButtonTv;
    protected String mLocalUserName;
    protected String mLocalUserId;
    protected String mRoomId;
    protected int mCurrentRole; // 本地角色
    /**
     * 1 means on and 0 means off; the field defaults are replaced in initData by intent extras
     * that default to 0, and the click handlers flip them between 0 and 1.
     */
    protected int speakerOpened = 1, voiceOpened = 1, videoOpened = 1;
    protected SharedPreferences rtcSp;

    /**
     * Set only by finish; onDestroy leaves the room itself only while this is still false.
     */
    protected boolean mLeaveManually = false;
    protected boolean mOnPauseCalled = false;

    protected boolean isShowInfoView = false;

    /**
     * An empty string means no auxiliary stream user; hasAux tests exactly that.
     */
    protected String mAuxUserId = ""; //辅流用户id
    /**
     * Index into HRTCEnums.HRTCStreamType.values(), read from preferences in initData and used
     * when remote video is started in prepareRtcVideo.
     */
    private int mRemoteStreamType;

    protected String signature = "";
    protected long ctime = 0;
    /**
     * When false, onMuteAudioClicked refuses to switch the microphone from off to on, but turning
     * it off still works.
     */
    protected boolean allowRelieveAudio = true;

    protected ImmersionBar mImmersionBar;

    protected TextView time;

    /**
     * Checked by rtcShowInviteDialog before the share dialog opens.
     */
    protected boolean allowInviteMemeber = true;
    /**
     * When false, onMuteVideoClicked refuses to turn video on while it is off.
     */
    protected boolean allowOpenVideo = true;

    protected LiveFragmentAdapter liveFragmentAdapter;
    protected ViewPager2 viewPager2;
    protected ConstraintLayout appBarLayout;
    protected LinearLayout bottomLayout;

    /**
     * The first onPageScrolled call only sets this; only later scrolls can show the "page full"
     * toast.
     */
    private boolean isFirstScrollTip = false;

    /**
     * Passed to the member list dialog and to the pager adapter on each refresh.
     */
    protected String hostUserId = "";
    protected String hostName = "";
    protected String topic = "";
    protected String meetingPwd = "";

    /**
     * Layout inflated by onCreate, after initRoot and before initData.
     */
    protected abstract int getLayoutId();

    protected WechatHelper wechatHelper;

    protected TextView muteVideoTv;

    /**
     * The order of steps matters: initRoot supplies rtcSp and the engine that initData uses;
     * initData sets the role and the on/off values; initCommonView pushes those values to the
     * engine and needs the inflated views. Only then is the role dispatch run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechatHelper = new WechatHelper();
        // The init callback does nothing and returns null.
        wechatHelper.initApi(this, () -> {
            return null;
        });
        RtcManager rtcManager = RtcManager.INSTANCE;

        rtcManager.setScreenWidth(ScreenUtils.widthRealPixels(this));
        // Full-screen devices report the real height, system bars included, and other devices the
        // usable height; onConfigurationChanged repeats this after each change.
        rtcManager.setScreenHeight(rtcManager.isAllScreenDevice(this) ?
                ScreenUtils.heightRealPixels(this) : ScreenUtils.heightPixels(this));
        initRoot();
        setContentView(getLayoutId());
        initData();
        initCommonView();

        // Roles are compared by enum ordinal; any value other than JOINER or PLAYER goes to
        // startPublish.
        if (mCurrentRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER.ordinal()) {
            startJoin();
        } else if (mCurrentRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER.ordinal()) {
            startPlay();
        } else {
            startPublish();
        }
    }

    /**
     * Posted to the UI thread, so engine callbacks can call it from any thread.
     */
    protected void showToast(String t) {
        runOnUiThread(() -> Toast.makeText(this, t, Toast.LENGTH_SHORT).show());
    }


    ///////////////////////////////////////////////////////////////////////////
    // 初始化 & 退出逻辑等
    ///////////////////////////////////////////////////////////////////////////
    protected void initRoot() {
        rtcSp = PrefManager.getPreferences(getApplicationContext());
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHwRtcEngine = RtcManager.INSTANCE.getEngine(this);

        // From here this activity gets engine callbacks; finish or onDestroy unregisters it.
        RtcManager.INSTANCE.registerEventHandler(this);
    }

    protected void initData() {
        // A missing extra reads as 0, so speaker, microphone and camera start off unless the
        // caller asks for them.
        speakerOpened = getIntent().getIntExtra("SPEAKER_OPENED", 0);
        voiceOpened = getIntent().getIntExtra("VOICE_OPENED", 0);
        videoOpened = getIntent().getIntExtra("VIDEO_OPENED", 0);
        mLocalUserId = getIntent().getStringExtra("user_id");
        mLocalUserName = getIntent().getStringExtra("user_name");
        mRoomId = getIntent().getStringExtra("room_id");
        signature = getIntent().getStringExtra("rtc_signature");
        ctime = getIntent().getLongExtra("rtc_ctime", 0);
        // With no "role" extra the user joins as a PLAYER.
        mCurrentRole = getIntent().getIntExtra("role", HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER.ordinal());

        mRemoteStreamType = rtcSp.getInt("pref_stream_select", HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_LD.ordinal());

        localUserBean.setNickname(mLocalUserName);
        localUserBean.setUserId(mLocalUserId);

        HRTCJoinParam params = new HRTCJoinParam();
        params.setUserId(mLocalUserId);
        params.setUserName(mLocalUserName);
        // mCurrentRole is used as an index into HRTCJoinParam.HRTCRoleType.values(), so the intent
        // value must be a valid ordinal of that enum.
        params.setRole(HRTCJoinParam.HRTCRoleType.values()[mCurrentRole]);
        params.setRoomId(mRoomId);
        params.setOptionalInfo("");
        params.setAuthorization(signature);
        params.setCtime(ctime);
        params.setScenario(HRTCEnums.HRTCRemoteAudioMode.RTC_REMOTE_AUDIO_TOP_THREE.ordinal());
        // Nothing is subscribed automatically; remote video plays only when prepareRtcVideo calls
        // startRemoteStreamView for a user.
        params.setAutoSubscribeAudio(false);
        params.setAutoSubscribeVideo(false);

        // A nonzero return is a synchronous rejection, answered with a toast and finish; a failure
        // reported later arrives in onJoinRoomFailure.
        if (mHwRtcEngine.joinRoom(params) != 0) {
            showToast("join room failed, input violation!");
            finish();
        }
    }

    protected void initCommonView() {
        time = findViewById(R.id.rtc_during_time);
        arrowIv = findViewById(R.id.rtc_meeting_arrow_iv);

        IndicatorView indicatorView = findViewById(R.id.rtc_indicator);
        LinearLayout indicator_layout_rl = findViewById(R.id.rtc_indicator_layout);

        rtcMeetingTitle = findViewById(R.id.rtc_title);
        // Tapping the title or the arrow opens the same meeting info dialog from the subclass.
        rtcMeetingTitle.setOnClickListener(v -> {

            showMeetingInfoDialog();
        });
        leaveButtonTv = findViewById(R.id.rtc_during_leave);
        arrowIv.setOnClickListener(v -> {

            showMeetingInfoDialog();
        });

        boolean isPlayer = mCurrentRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER.ordinal();

        // 质量统计
        mQualityLayout = findViewById(R.id.quality_rl);
        mAudioQualityTableView = findViewById(R.id.audio_quality_table);
        mVideoQualityTableView = findViewById(R.id.video_quality_table);
        mAuxVideoQualityTableView = findViewById(R.id.aux_video_quality_table);
        // The audio table gets five columns, and the video and aux video tables get the same eight
        // columns.
        mAudioQualityTableView.clearTableContentList().setTableHeader("类型", "码率", "丢包", "延迟", "抖动").refreshTableData();
        mVideoQualityTableView.clearTableContentList().setTableHeader("类型", "用户", "码率", "分 辨 率", "帧率", "丢包", "延迟", "抖动").refreshTableData();
        mAuxVideoQualityTableView.clearTableContentList().setTableHeader("类型", "用户", "码率", "分 辨 率", "帧率", "丢包", "延迟", "抖动").refreshTableData();

        // 观众模式下禁用按钮

        mSwitchCameraBtn = findViewById(R.id.rtc_switch_camera);
        // The activated state shows the role: the camera button is activated for non-players and
        // the role button only for players.
        mSwitchCameraBtn.setActivated(!isPlayer);

        mRoleChangeBtn = findViewById(R.id.live_btn_role_change);
        mRoleChangeBtn.setActivated(isPlayer);

        TextView muteAudioTv = findViewById(R.id.live_btn_mute_audio);
        muteVideoTv = findViewById(R.id.live_btn_mute_video);

        mMuteAudioBtn = findViewById(R.id.rtc_audio_icon);
        // These calls push the start-up values to the engine and also call sendSelfStatus, so the
        // initial microphone and camera state takes effect here.
        resetAudio(voiceOpened == 1);

        mMuteVideoBtn = findViewById(R.id.rtc_video_icon);
        resetVideo(videoOpened == 1);

        mAudioRouteBtn = findViewById(R.id.live_btn_audio_route);
        resetSpeaker(speakerOpened == 1);

        changeOrientation = findViewById(R.id.live_btn_ori_change);
        changeOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcManager rtcManager = RtcManager.INSTANCE;

                // Portrait goes to landscape and back. With exactly one member,
                // localUserBean.showBig becomes true in landscape and false in portrait; with any
                // other count it is left as it is.
                if (rtcManager.getCurrentScreenIsProtrait()) {
                    switchScreenOrientation(false);
                    if (roomMemberBeansList.size() == 1) {
                        localUserBean.showBig = true;

                    }
                } else {
                    switchScreenOrientation(true);

                    if (roomMemberBeansList.size() == 1) {
                        localUserBean.showBig = false;
                    }
                }
            }
        });

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.barColor(R.color.main_background)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)//有导航栏的情况下
                .fullScreen(false); // 定义了setContentView 是否包含了状态栏，


        appBarLayout = findViewById(R.id.live_room_appbar_layout);
        bottomLayout = findViewById(R.id.bottom_total_Layout);


        viewPager2 = findViewById(R.id.live_vp2);

        liveFragmentAdapter = new LiveFragmentAdapter(this);
        // Keeps up to ten pages on each side of the current one alive, so their fragments are not
        // recreated while swiping.
        viewPager2.setOffscreenPageLimit(10);
        viewPager2.setAdapter(liveFragmentAdapter);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (!isFirstScrollTip) {
                    isFirstScrollTip = true;
                } else {
                    //滑动提示：当前页是否已显示满9人
                    if (liveFragmentAdapter.currentPeopleCountFull()) {
                        showToast("最多同时显示9人");
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Portrait restores visible system bars. Landscape hides status and navigation bars in sticky
     * immersive mode from API 21 on, and below that only the status bar is hidden.
     */
    protected void switchScreenOrientation(boolean isPortrait) {
        RtcManager rtcManager = RtcManager.INSTANCE;
        if (isPortrait) {
            rtcManager.forceScreenPortrait(this);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            rtcManager.forceScreenLandscape(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }


    @Override
    protected void onDestroy() {
        RtcManager rtcManager = RtcManager.INSTANCE;
        rtcManager.clearSurfaceViewCache();
        rtcManager.releaseOri();


        if (!mLeaveManually) {
            mHwRtcEngine.leaveRoom();
            rtcManager.removeEventHandler(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Set first, so the onDestroy that follows does not call leaveRoom again.
        mLeaveManually = true;
        super.finish();
        // Cleared here; onLeaveRoom skips its own finish only while onErrorFirst is true.
        onErrorFirst = false;
        mHwRtcEngine.leaveRoom();

        RtcManager.INSTANCE.removeEventHandler(this);
    }

    /**
     * Set by onError branches that handle the exit themselves, so onLeaveRoom does not call finish
     * as well.
     */
    protected boolean onErrorFirst = false;

    @Override
    public void onError(int err, String msg) {
        LogUtil.i(TAG, "onError code:" + err + ", msg:" + msg);
        // All branches run on the UI thread and each code is tested separately; codes not listed
        // are only logged. 90000019 and 90000026 toast and finish at once; 90000043 first
        // disconnects the socket and waits for the dialog to be confirmed.
        runOnUiThread(() -> {
            if (err == 90000019 || err == 90000026) {
                ToastUtil.INSTANCE.show(this, "您被踢出了房间");

                onErrorFirst = true;
                finish();
            }
            if (err == 90000044) {
                showDisMissRoomDialog();
                onErrorFirst = true;
            }
            if (err == 90000043) {
                onErrorFirst = true;
                disConnectSocket();
                RtcDialogHelper.INSTANCE.showTipDialogFragment(
                        this,
                        "",
                        "您已在其他设备加入会议，当前设备已被移出会议",
                        "确定",
                        input -> {
                            finish();
                            return null;
                        });

            }
            // Turns the role button back on, which onChangeRole had disabled while the change was
            // pending.
            if (90000017 == err) {
                mRoleChangeBtn.setEnabled(true);
            }
        });
    }


    protected boolean hasTipDisMissDialog = false;

    /**
     * hasTipDisMissDialog stops a repeated error from stacking a second dismissal dialog;
     * confirming clears the flag and closes the screen.
     */
    protected void showDisMissRoomDialog() {
        if (hasTipDisMissDialog) {

            return;
        }
        RtcDialogHelper.INSTANCE.showTipDialogFragment(
                this,
                "提示",
                "会议已解散",
                "确定",
                input -> {
                    hasTipDisMissDialog = false;
                    finish();
                    return null;
                });
        hasTipDisMissDialog = true;

    }

    @Override
    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo stats) {
        LogUtil.i(TAG, " onLeaveRoom, reason:" + reason);
        if (!onErrorFirst) {
            // finish is posted to the UI thread because this callback can come from an engine
            // thread.
            runOnUiThread(this::finish);
        }

    }

    @Override
    public void onJoinRoomSuccess(String channel, String uid) {
        LogUtil.i(TAG, "onJoinRoomSuccess roomId:" + channel + ", userId:" + uid + ", userName: " + mLocalUserName);
    }

    @Override
    public void onJoinRoomFailure(int code, String msg) {
        // The toast shows the engine code and message, for example "加入房间失败[5]: msg" for code 5.
        showToast("加入房间失败[" + code + "]: " + msg);
        LogUtil.e(TAG, "onJoinRoomFailure[" + code + "]: " + msg);
        finish();
    }

    @Override
    public void onWarning(int code, String msg) {

    }

    @Override
    public void onRenderVideoFrame(String roomId, String userId, HRTCVideoFrame videoFrame) {
        // Frame callback only logs; nothing is drawn from here.
        LogUtil.i(TAG, "onRenderVideoFrame demo    " + roomId + "   " + userId + "   " + videoFrame);
    }

    @Override
    public void onPlaybackAudioFrame(HRTCAudioFrame frame) {
        LogUtil.d(TAG, "onPlaybackAudioFrame: demo " + frame.getFrameType() + " " + frame.getBytesPerSample() + " " + frame.getChannels() + " " + frame.getSampleRate() + " " + frame.getSamplesPerSec());
    }

    @Override
    public void onRemoteCommandPacket(String s, byte[] bytes, int i) {

    }

    @SuppressLint("ResourceType")
    @Override
    public void onAudioStats(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {

    }


    @SuppressLint("ResourceType")
    @Override
    public void onVideoStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
        // Only the sizes of both lists are logged.
        LogUtil.i(TAG, "onVideoStats localStats.size" + localStats.size() + " remoteStats.size()" + remoteStats.size());
    }

    @Override
    public void onSubStreamStats(List<HRTCLocalVideoStats> localStats, List<HRTCRemoteVideoStats> remoteStats) {
    }

    //角色切换的回调
    @Override
    public void onUserRoleChanged(HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
        LogUtil.i(TAG, "onUserRoleChanged roleType: " + oldRole + ", roleType1:" + newRole);


        mCurrentRole = newRole.ordinal();
        runOnUiThread(() -> {
            mRoleChangeBtn.setEnabled(true);
            boolean isPlayer = oldRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER
                    && newRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER;
            if (isPlayer) {
                removeRoomMember(mLocalUserId);
                removeLocalUser();
            } else {
                reRenderLocalUser();
                addLocalToRoomMember(mLocalUserId);
            }
            LogUtil.i(TAG, "onUserRoleChanged userId:" + mLocalUserId);
            mRoleChangeBtn.setActivated(isPlayer);
            mMuteAudioBtn.setEnabled(!isPlayer);
            mMuteVideoBtn.setEnabled(!isPlayer);
            mSwitchCameraBtn.setEnabled(!isPlayer);
            mSwitchCameraBtn.setActivated(!isPlayer);
        });
    }

    /**
     * Called when the local user becomes a publisher again, before it is added back to the member
     * list.
     */
    protected abstract void reRenderLocalUser();

    /**
     * The loop has no break, so the last member with a matching id wins. show true with a match
     * refreshes the pager with only that member; show true without a match changes nothing; show
     * false restores the whole list.
     */
    protected void showBigSurface(String userId, boolean show) {
        Timber.i("执行了。。showBigSurface... " + userId);
        int size = roomMemberBeansList.size();
        BeanRoomMember needShowBean = null;
        for (int i = 0; i < size; i++) {
            BeanRoomMember beanRoomMember = roomMemberBeansList.get(i);
            String id = beanRoomMember.getUserId();
            if (id.equals(userId)) {
                String nickname = beanRoomMember.getNickname();
                // 需要展示大窗口
                needShowBean = beanRoomMember;
            }
        }

        if (show) {
            if (needShowBean != null) {
                List<BeanRoomMember> needShowList = new ArrayList<>();
                Timber.i("showBigSurface: show 为true的时候: " + needShowBean.audioStart);
                needShowList.add(needShowBean);
                refreshMembersViewPager2(needShowList, false);
            }
        } else {
            refreshMembersViewPager2(roomMemberBeansList, false);
        }

    }

    @Override
    public void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason, String description) {
        LogUtil.i(TAG, "onConnectionStateChange var1" + state + "var2:" + reason + "var3:" + description);
    }


    @Override
    public void onUserJoined(String roomId, String userId, String name) {
        LogUtil.i(TAG, "onUserJoined roomId:" + roomId + ", userId:" + userId + ", nickname:" + name);

        runOnUiThread(() -> {
            String nickname = name;
            if (userId.equals(mLocalUserId)) {
                addLocalToRoomMember(mLocalUserId);
                LogUtil.i(TAG, "onUserJoined mLocalUserId add:" + userId);
                return;
            }
            if (TextUtils.isEmpty(nickname)) {
                nickname = userId;
            }
            BeanRoomMember user = getRoomMember(userId);
            if (user != null) {
                if (!user.getNickname().equals(nickname)) {
                    // 名字需要更新
                    LogUtil.i(TAG, "onUserJoined name need refresh, old name: " + user.getRealUserName());
                    refreshRoomMemberName(user, nickname);
                }
                return;
            }
            onUserJoinedOtherHandler(roomId, userId, nickname);

        });
    }

    /**
     * Gets only remote users not yet in the list, always with a non-empty name.
     */
    protected abstract void onUserJoinedOtherHandler(String roomId, String userId, String name);

    @Override
    public void onUserOffline(String roomId, String userId, int reason) {
        LogUtil.i(TAG, "onUserOffline roomId:" + roomId + ", userId:" + userId + ", reason:" + reason);
        runOnUiThread(() -> {

            if (userId.equals(mLocalUserId)) {
                removeRoomMember(userId);
            }
            BeanRoomMember user = getRoomMember(userId);
            if (user != null) {
                removeRoomMember(userId);
                removeRemoteUser(userId);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        showToast("房间已断开，请重新加入房间.");
        finish();
    }

    @Override
    public void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute route) {
        runOnUiThread(() -> {
            LogUtil.i(TAG, "onAudioRouteChanged: " + route);
            // Only the speaker route marks the button activated; resetSpeaker sets its icon
            // separately.
            if (route == HRTCEnums.HRTCAudioRoute.HRTC_AUDIO_ROUTE_SPEAKER) {
                mAudioRouteBtn.setActivated(true);
            } else {
                mAudioRouteBtn.setActivated(false);
            }
        });
    }


    @Override
    public void onRemoteVideoStateChangedNotify(String userId, HRTCEnums.HRTCRemoteVideoStreamState state, HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
        Timber.i("onRemoteVideoStateChangedNotify " + userId + "," + state.ordinal());
        roomMemberBeansList.isEmpty();
    }

    @Override
    public void onRemoteAudioStateChangedNotify(String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        Timber.i("onRemoteAudioStateChangedNotifyuserId" + userId + "," + state.ordinal());
    }

    @Override
    public void onBackPressed() {
        final float windowRatio;
        final float windowOffset;
        if (RtcManager.INSTANCE.getCurrentScreenIsProtrait()) {
            windowRatio = 0.6F;
            windowOffset = 0.0F;
        } else {
            windowRatio = 0.3F;
            windowOffset = 0.45F;
        }

        RtcDialogHelper.INSTANCE.showCommonDialogFragment(this,
                "结束会议",
                "确定要离开会议吗？",
                input -> {
                    leaveRoom();
                    return null;
                },
                windowRatio,
                windowOffset
        );
    }

    /**
     * Package-private abstract methods like this one can be implemented only by subclasses in this
     * package.
     */
    abstract void leaveRoom();

    abstract void showMeetingInfoDialog();

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause!");
        // Pause and resume work is left to the subclass.
        dealOnPause();


    }

    abstract void dealOnPause();

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume!");
        dealOnResume();
    }

    abstract void dealOnResume();

    /**
     * Public with a View parameter, the form Android's XML onClick attribute needs; the live
     * member list is handed to the dialog.
     */
    public void getRoomMemberPopup(View view) {
        RtcDialogHelper.INSTANCE.showMemberListDialog(this, hostUserId, roomMemberBeansList);
    }

    public void rtcShowInviteDialog(View view) {
        if (!allowInviteMemeber) {
            showToast("此会议已设置为禁止分享");
            return;
        }
        showShareDialog("");
    }

    abstract void showShareDialog(String image);

    @Override
    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> volumeInfos, int totalVolume) {
        Timber.i("onUserVolumeStatsNotify ---");
        // An empty list returns early. Every entry with volume above 0 marks its user as speaking,
        // and entries at 0 change nothing.
        if (volumeInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < volumeInfos.size(); i++) {
            HRTCVolumeInfo volumeInfo = volumeInfos.get(i);
            Timber.i("onUserVolumeStatsNotify => " + volumeInfo.getVolume() + ", " + volumeInfo.getUserId());
            if (volumeInfo.getVolume() > 0) {
                audioChanged(volumeInfo.getUserId());
            }
        }
    }

    // 标记该成员正在说话并刷新其条目
    protected void audioChanged(String userId) {
        runOnUiThread(() -> {
            int count = roomMemberBeansList.size();
            for (int i = 0; i < count; ++i) {
                BeanRoomMember member = roomMemberBeansList.get(i);
                // Only the first matching member is updated. The lookup and refresh run on the
                // main thread, and the refresh is posted through EventBus.
                if (member.getUserId().equals(userId)) {
                    // isAudioIng is only ever set to true in this class; the false flag in
                    // RefreshRtcItem marks an audio refresh, and true is used for video.
                    member.isAudioIng = true;
                    EventBus.getDefault().post(new RefreshRtcItem(member, false));
                    break;
                }
            }
        });
    }

    /**
     * Called at the start of every refreshMembersViewPager2, before the adapter gets the list.
     */
    abstract void addHostTarget();


    protected String shareUrl() {
        // The share address ends with the room id as its meetingId value.
        return "https://mobile.example/meeting-h5/app/index.html#/?meetingId=" + mRoomId;
    }

    public void onShowInfo(View view) {
        showInfo();
    }

    /**
     * Only PLAYER and JOINER are switched. The button stays disabled until onUserRoleChanged or
     * error 90000017 turns it back on.
     */
    public void onChangeRole(View view) {
        LogUtil.i(TAG, "Base onChangeRole! roomId: " + mRoomId);
        if (mCurrentRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER.ordinal()) {
            mHwRtcEngine.changeUserRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER, null, 0);
        } else if (mCurrentRole == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER.ordinal()) {
            mHwRtcEngine.changeUserRole(HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER, null, 0);
        }
        mRoleChangeBtn.setEnabled(false);
    }

    /**
     * 扬声器
     */

    public void onAudioRouteClicked(View view) {
        LogUtil.i(TAG, "扬声器 !");
        // Flips 1 to 0 and 0 to 1, then applies the new value.
        speakerOpened = (speakerOpened == 1 ? 0 : 1);
        resetSpeaker(speakerOpened == 1);
    }

    /**
     * Sets the engine output to speaker or earpiece and the matching icon; the activated state
     * comes from onAudioRouteChanged.
     */
    public void resetSpeaker(boolean open) {
        if (open) {
            mHwRtcEngine.setSpeakerModel(HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER);
            mAudioRouteBtn.setImageResource(R.drawable.rtc_change_audio);
        } else {
            mHwRtcEngine.setSpeakerModel(HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE);
            mAudioRouteBtn.setImageResource(R.drawable.rtc_nospeaker);
        }
    }

    /**
     * 麦克风：开启或关闭本地音频
     *
     * @param open 是否开启
     */

    public void resetAudio(boolean open) {
        // The mute flag is read from voiceOpened, while the stream switch uses the parameter; both
        // shown callers pass voiceOpened == 1, so the two agree. Then the local bean, its tile and
        // the status commands are updated.
        mHwRtcEngine.muteLocalAudio(voiceOpened != 1);
        mHwRtcEngine.enableLocalAudioStream(open);
        if (open) {
            mMuteAudioBtn.setImageResource(R.drawable.rtc_change_voice);
        } else {
            mMuteAudioBtn.setImageResource(R.drawable.rtc_novoice);
        }
        localUserBean.audioStart = open;
        updateMemberAudioItem(localUserBean.getUserId(), open);
        sendSelfStatus();
    }

    /**
     * Changes only the engine stream, leaving icon, toggle value, bean and status commands as they
     * are.
     */
    public void tempResetAudio(boolean start) {
        mHwRtcEngine.enableLocalAudioStream(start);
    }

    /**
     * Switches camera capture and its icon and label, but not pushLocalVideo, the toggle value,
     * the bean or the status commands.
     */
    public void tempResetVideo(boolean start) {
        if (start) {
            mHwRtcEngine.enableLocalVideo(true);
            mMuteVideoBtn.setImageResource(R.drawable.rtc_change_video);
            muteVideoTv.setText("关闭视频");
        } else {
            mHwRtcEngine.enableLocalVideo(false);
            mMuteVideoBtn.setImageResource(R.drawable.rtc_novideo);
            muteVideoTv.setText("开启视频");
        }
    }

    /**
     * Sets both pushing and capture, then the icon and label, the local bean and its tile, and
     * sends the new state.
     */
    public void resetVideo(boolean open) {
        mHwRtcEngine.pushLocalVideo(open);
        if (open) {
            mHwRtcEngine.enableLocalVideo(true);
            mMuteVideoBtn.setImageResource(R.drawable.rtc_change_video);
            muteVideoTv.setText("关闭视频");
        } else {
            mHwRtcEngine.enableLocalVideo(false);
            mMuteVideoBtn.setImageResource(R.drawable.rtc_novideo);
            muteVideoTv.setText("开启视频");
        }

        localUserBean.videoStart = open;
        updateMemberVideoItem(localUserBean.getUserId(), open);
        sendSelfStatus();
    }

    /**
     * Same confirm dialog and sizes as onBackPressed, with different text.
     */
    public void onHangupClicked(View view) {
        final float windowRatio;
        final float windowOffset;
        if (RtcManager.INSTANCE.getCurrentScreenIsProtrait()) {
            windowRatio = 0.6F;
            windowOffset = 0.0F;
        } else {
            windowRatio = 0.3F;
            windowOffset = 0.45F;
        }

        RtcDialogHelper.INSTANCE.showCommonDialogFragment(this,
                "结束会议",
                "确定要结束会议吗？",
                input -> {
                    leaveRoom();
                    return null;
                },
                windowRatio,
                windowOffset
        );
    }

    public void onSwitchCameraClicked(View view) {
        mHwRtcEngine.switchCamera();
    }

    abstract void disConnectSocket();


    /**
     * 麦克风：是否放开自己麦克风状态的方法
     */
    public void onMuteAudioClicked(View view) {
        // Blocked only when unmuting is not allowed and the microphone is off; muting always goes
        // through.
        if (!allowRelieveAudio && voiceOpened == 0) {
            showToast("此会议设置为不允许自我解除静音");
            return;
        }
        voiceOpened = (voiceOpened == 1 ? 0 : 1);
        resetAudio(voiceOpened == 1);
        // Protected hook; in this class it only sets the local bean's audio flag.
        updateLocalAudio(mLocalUserId, voiceOpened == 1 ? true : false);

    }

    /**
     * Sends two commands holding the current video and voice values under 1008 and 1009. The
     * sendSocketCommand below does nothing, so they are sent only when a subclass overrides it.
     */
    protected void sendSelfStatus() {
        List<Command> commands = new ArrayList<>();
        commands.add(new Command(1008, videoOpened));
        commands.add(new Command(1009, voiceOpened));
        sendSocketCommand(commands);
    }

    protected void sendSocketCommand(List<Command> commands) {

    }

    public void onMuteVideoClicked(View view) {
        LogUtil.i(TAG, "onMuteVideoClicked !");

        // Blocked only when video may not be opened and it is off; turning it off always goes
        // through.
        if (!allowOpenVideo && videoOpened == 0) {
            showToast("此会议设置为不允许开启视频");
            return;
        }
        videoOpened = (videoOpened == 1 ? 0 : 1);
        resetVideo(videoOpened == 1);
        updateLocalVideo(mLocalUserId, videoOpened == 1 ? true : false);
    }

    /**
     * Only the first matching member is changed; the flag is set on the caller's thread and the
     * refresh is posted on the UI thread.
     */
    protected void updateMemberAudioItem(String userId, boolean start) {
        int count = roomMemberBeansList.size();
        for (int i = 0; i < count; ++i) {
            BeanRoomMember member = roomMemberBeansList.get(i);
            if (member.getUserId().equals(userId)) {
                member.audioStart = start;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        EventBus.getDefault().post(new RefreshRtcItem(member, false));
                    }
                });
                break;
            }
        }
    }

    protected void updateMemberVideoItem(String userId, boolean start) {
        int count = roomMemberBeansList.size();
        for (int i = 0; i < count; ++i) {
            BeanRoomMember member = roomMemberBeansList.get(i);
            if (member.getUserId().equals(userId)) {
                // 主持人的视频状态不在此更新
                if (!member.isHost) {
                    member.videoStart = start;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshRtcItem(member, true));
                        }
                    });
                }
                break;
            }
        }
    }

    protected void updateLocalAudio(String userId, boolean voiceOn) {
        localUserBean.audioStart = voiceOn;
    }

    protected void updateLocalVideo(String userId, boolean videoOn) {
        localUserBean.videoStart = videoOn;
    }

    protected abstract void removeLocalUser();

    protected abstract void removeRemoteUser(String userId);

    protected abstract void startJoin();

    /**
     * The renderer is created first. Local video binds it as the local view. Remote video starts
     * with the stream type from preferences and sets the display mode and no mirroring only when
     * the start returns 0; otherwise the surface is returned unbound.
     */
    protected SurfaceView prepareRtcVideo(String userId, boolean local) {
        LogUtil.i(TAG, "prepareRtcVideo userId:" + userId + "local:" + local);
        SurfaceView surfaceView = mHwRtcEngine.createRenderer(getApplicationContext());
        if (local) {
            mHwRtcEngine.setupLocalView(surfaceView);
        } else {
            /**
             * 调用该接口需遵守以下要求：
             * 需等待远端用户加入会议成功后调用此 API。
             * 在观众身份中，远端的主播用户停止视频推流时或者有更高优先级的订阅时，播放流将自动停止。
             * 重新开启视频推流或恢复订阅时，播放流将自动刷出。
             */
            int rst = mHwRtcEngine.startRemoteStreamView(userId, surfaceView, HRTCEnums.HRTCStreamType.values()[mRemoteStreamType], false);
            if (rst == 0) {
                mHwRtcEngine.updateRemoteRenderMode(userId, HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN, HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_DISABLE);
            }
        }
        return surfaceView;
    }

    /**
     * Unbinds the local view or stops the remote stream, and in both cases drops the cached
     * surface for that user in RtcManager.
     */
    protected void removeRtcVideo(String userId, boolean local) {
        LogUtil.i(TAG, "removeRtcVideo userId:" + userId + "local:" + local);
        if (local) {
            mHwRtcEngine.setupLocalView(null);
        } else {
            /**
             * 在设备推流结束后必须同时调用 HRTCEngine#setupLocalView(SurfaceView) 或 HRTCEngine#setupLocalView(TextureView) 和 HRTCEngine#setupRemoteView(SurfaceView, String)
             * 或 HRTCEngine#setupRemoteView(TextureView, String) 传入 null, 以保证渲染、编码和网络传输资源被正确的释放。
             */
            mHwRtcEngine.stopRemoteStreamView(userId);
        }
        RtcManager.INSTANCE.removeSurfaceCache(userId);
    }

    /**
     * Removes every entry with this id, not just the first; removing through the iterator avoids a
     * ConcurrentModificationException.
     */
    protected void removeRoomMember(String userId) {
        LogUtil.i(TAG, "removeRoomMember userId:" + userId);
        for (Iterator<BeanRoomMember> it = roomMemberBeansList.iterator(); it.hasNext(); ) {
            BeanRoomMember member = it.next();
            if (member.getUserId().equals(userId)) {
                it.remove();
            }
        }
    }

    /**
     * Does nothing if the id is already listed; otherwise a new member marked as self goes to
     * index 0, so the local user comes first.
     */
    protected void addLocalToRoomMember(String userId) {
        LogUtil.i(TAG, "addLocalToRoomMember userId:" + userId);
        int count = roomMemberBeansList.size();
        for (int i = 0; i < count; ++i) {
            if (roomMemberBeansList.get(i).getUserId().equals(userId)) {
                return;
            }
        }
        BeanRoomMember member = new BeanRoomMember(mRoomId, userId, mLocalUserName, true);
        member.setSelf(true);
        roomMemberBeansList.add(0, member);
    }

    /**
     * Returns the first member with the id, or null when there is none.
     */
    protected BeanRoomMember getRoomMember(String userId) {
        LogUtil.i(TAG, "getRoomMember userId:" + userId);
        int count = roomMemberBeansList.size();
        for (int i = 0; i < count; ++i) {
            BeanRoomMember member = roomMemberBeansList.get(i);
            if (member.getUserId().equals(userId)) {
                return member;
            }
        }
        return null;
    }

    protected boolean hasAux() {
        LogUtil.i(TAG, "hasAux");
        return !mAuxUserId.isEmpty();
    }

    protected abstract void refreshDisplayName(String userId, String displayName);

    /**
     * The renamed member moves to the end of the list, for example [A, B, C] with B renamed
     * becomes [A, C, B]; then the subclass updates the shown name.
     */
    protected void refreshRoomMemberName(BeanRoomMember member, String name) {
        member.setNickname(name);
        removeRoomMember(member.getUserId());
        roomMemberBeansList.add(member);
        refreshDisplayName(member.getUserId(), member.getRealUserName());
    }

    protected void showInfo() {
        LogUtil.i(TAG, "onEnableInfo!");
        // INVISIBLE hides the panel but keeps its space. On show only the video and aux tables are
        // refreshed, and the flag is flipped at the end.
        if (isShowInfoView) {
            mQualityLayout.setVisibility(View.INVISIBLE);
        } else {
            mQualityLayout.setVisibility(View.VISIBLE);
            mAuxVideoQualityTableView.refreshTableData();
            mVideoQualityTableView.refreshTableData();
        }
        isShowInfoView = !isShowInfoView;
    }

    /**
     * Players cannot use the microphone, camera or camera switch; onUserRoleChanged turns these
     * back on after a role change.
     */
    protected void startPlay() {
        LogUtil.i(TAG, "startPlay !");
        mMuteAudioBtn.setEnabled(false);
        mMuteVideoBtn.setEnabled(false);
        mSwitchCameraBtn.setEnabled(false);
    }

    protected abstract void startPublish();


    protected void refreshMembersViewPager2(List<BeanRoomMember> needShowList, boolean forcePortrait) {

        addHostTarget();
        int size = needShowList.size();
        // The orientation button shows for a single member or when already in landscape, and is
        // hidden in portrait with more than one member.
        if (size == 1) {
            changeOrientation.setVisibility(View.VISIBLE);
        } else {
            RtcManager rtcManager = RtcManager.INSTANCE;

            if (!rtcManager.getCurrentScreenIsProtrait()) {
                changeOrientation.setVisibility(View.VISIBLE);
            } else {
                changeOrientation.setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < size; i++) {
            Timber.i(needShowList.get(i).getNickname() + "," + needShowList.get(i).audioStart);
            // Marks the first entry with the local id as self and stops there.
            if (mLocalUserId.equals(needShowList.get(i).getUserId())) {
                needShowList.get(i).setSelf(true);
                break;
            }
        }

        // Forces portrait only when the screen is not already portrait.
        if (forcePortrait) {
            RtcManager rtcManager = RtcManager.INSTANCE;
            if (!rtcManager.getCurrentScreenIsProtrait()) {
                rtcManager.forceScreenPortrait(this);
            }
        }


        liveFragmentAdapter.refreshFragmentTabs(this, hostUserId, needShowList);


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Screen size is stored again after any configuration change. Portrait shows the top and
        // bottom bars and sets the tab bar flag, while landscape leaves their visibility alone.
        // ResetScreenOri(1) is posted in both cases.
        super.onConfigurationChanged(newConfig);


        int width = ScreenUtils.widthRealPixels(this);
        RtcManager rtcManager = RtcManager.INSTANCE;
        int height = rtcManager.isAllScreenDevice(this) ?
                ScreenUtils.heightRealPixels(this) : ScreenUtils.heightPixels(this);


        rtcManager.setScreenWidth(width);
        rtcManager.setScreenHeight(height);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            rtcManager.setShowTabBar(true);
        }
        EventBus.getDefault().post(new ResetScreenOri(1));
    }


}

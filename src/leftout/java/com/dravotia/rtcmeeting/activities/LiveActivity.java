/*
 * Runs a live RTC meeting screen on top of LiveBaseActivity, keeping the shared member list
 * roomMemberBeansList in step with engine callbacks and room socket commands. Setup in
 * initCommonView creates LiveViewModel, binds its time texts to the views, opens the room socket
 * and fetches meeting info, after which non-hosts load room permissions. Each incoming socket
 * message is parsed into a list of Command objects, and each command changes a permission flag,
 * local audio or video, or a member tile; local commands go out through sendSocketCommand. Join,
 * leave and screen-share callbacks add or remove members and redraw the pager unless a shared
 * screen or big view is showing. EventBus is registered in onCreate and unregistered in onDestroy,
 * so the @Subscribe handlers only run between those two calls.
 */
package com.dravotia.rtcmeeting.activities;

import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.utils.HRTCEnums;
import com.dravotia.rtcmeeting.R;
import com.dravotia.rtcmeeting.RtcHasNewMeeting;
import com.dravotia.rtcmeeting.RtcManager;
import com.dravotia.rtcmeeting.RtcStartMeeting;
import com.dravotia.rtcmeeting.activities.vp.ResetHiddenTabBar;
import com.dravotia.rtcmeeting.activities.vp.ResetScreenOri;
import com.dravotia.rtcmeeting.bean.BeanRoomMember;
import com.dravotia.rtcmeeting.bean.Command;
import com.dravotia.rtcmeeting.bean.RtcCommandResp;
import com.dravotia.rtcmeeting.dialog.RtcDialogHelper;
import com.dravotia.rtcmeeting.request.bean.MeetingPermissionResp;
import com.dravotia.rtcmeeting.request.bean.MeetingResponse;
import com.dravotia.rtcmeeting.socket.RtcWebSocketCmdListener;
import com.dravotia.rtcmeeting.utils.LogUtil;
import com.dravotia.rtcmeeting.utils.RtcUtils;
import com.norrarix.common.util.UserHolder;
import com.norrarix.ddbeslibrary.utils.AppManager;
import com.norrarix.ddbeslibrary.utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class LiveActivity extends LiveBaseActivity implements CancelAdapt {


    /**
     * Created in initCommonView; until then it is null, which sendSocketCommand checks for.
     */
    LiveViewModel vm;


    /**
     * True until the first socket command has been handed to parseCmd; it is passed to
     * vm.delayCmdFirst and cleared in the callback, so every later command passes false.
     */
    boolean isFirst = true;


    /**
     * Both times come from the meeting info response and are only used for the time range in the
     * share text; they stay 0 until that response arrives.
     */
    long meetingStart = 0;
    long meetingFinishTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity and keeps calling its handlers.
        EventBus.getDefault().register(this);
        AppManager.Companion.getSingle_instance().addActivity(this);
    }

    void checkRoomPermission() {
        fetchRoomPermission();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initCommonView() {
        super.initCommonView();
        vm = new ViewModelProvider(this).get(LiveViewModel.class);
        // The view model produces display strings: the start time fills the time label and the
        // finish time fills the leave button text.
        vm.getMeetingStartTime().observe(this, item -> time.setText(item));
        vm.getMeetingFinishTime().observe(this, item -> leaveButtonTv.setText(item));
        vm.startMeeting();
        // While another device holds the microphone, the local mic is turned off temporarily and
        // voiceOpened is set to 0; once it is released, the mic is reopened only if the local user
        // had audio started, so a user who had muted stays muted.
        vm.getOtherDeviceHoldMic().observe(this, item -> {
            if (item) {
                voiceOpened = 0;
                tempResetAudio(false);
            } else {
                if (localUserBean.audioStart) {
                    voiceOpened = 1;
                    resetAudio(true);
                }
            }
        });
        vm.startListenWechat(this);
        // Every command arriving on this room's socket goes through delayCmdFirst with the current
        // isFirst value before it is parsed.
        vm.listenerSocket(mRoomId, new RtcWebSocketCmdListener() {
            @Override
            public void cmdResponse(String cmd) {
                Timber.i("rtc socket = " + cmd);
                vm.delayCmdFirst(isFirst, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        isFirst = false;
                        parseCmd(cmd);
                        return null;

                    }
                });

            }

            @Override
            public void isConnect() {

            }
        });
        sendSelfStatus();

        // The order of the setters matters: host id and local id must both be set on the view
        // model before isHost() is asked, and only non-hosts then fetch their permissions.
        vm.fetchMeetingInfo(mRoomId, new Function1<MeetingResponse, Unit>() {
            @Override
            public Unit invoke(MeetingResponse meetingResponse) {
                hostUserId = meetingResponse.getHostUserId();
                hostName = meetingResponse.getHostName();
                topic = meetingResponse.getTopic();
                meetingStart = meetingResponse.getCreateTime();
                meetingPwd = meetingResponse.getPassword();
                meetingFinishTime = meetingResponse.getFinishTime();

                vm.setFinishTime(meetingFinishTime);
                vm.setHostId(hostUserId);
                vm.setLocalUserId(mLocalUserId);
                if (!vm.isHost()) {
                    checkRoomPermission();
                }
                return null;
            }

        });

    }

    @Override
    void dealOnResume() {
        // Restores state only if dealOnPause ran first. Video is reopened when the local user had
        // started it, and audio follows voiceOpened, so an explicit mute from before the pause
        // still holds.
        if (mOnPauseCalled) {
            if (localUserBean.videoStart){
                videoOpened = 1;
                tempResetVideo(true);
                sendSelfStatus();
            }
            if (voiceOpened == 1){
                resetAudio(true);
            }else{
                resetAudio(false);
            }
            mOnPauseCalled = false;

        }
    }

    @Override
    void dealOnPause() {
        // Camera video that was on is switched off while the screen is in the background, and the
        // new state is broadcast through sendSelfStatus so other members see it.
        if (localUserBean.videoStart) {
            tempResetVideo(false);
            videoOpened = 0;
            sendSelfStatus();
        }
        mOnPauseCalled = true;

    }


    private OrientationEventListener mOrientationEventListener;

    @Override
    protected void sendSocketCommand(List<Command> commands) {
        super.sendSocketCommand(commands);
        // The base class send always runs; the socket send through the view model is skipped if
        // initCommonView has not yet created vm.
        if (vm == null)
            return;
        vm.sendRtcMsg(mRoomId, localUserBean.getUserId(), commands);

    }

    /**
     * The whole parse runs inside a catch, so malformed JSON or a failing command is only printed
     * and the socket listener keeps working.
     */
    private void parseCmd(String cmd) {
        try {
            RtcCommandResp resp = GsonUtil.INSTANCE.fromJson(cmd, RtcCommandResp.class);
            if (resp == null) {
                return;
            }
            resp.getUserId();
            String senderId = resp.getSenderId();
            // component4() is the Kotlin data-class accessor for the fourth declared property of
            // RtcCommandResp, which is used here as the command list.
            List<Command> commands = resp.component4();
            if (commands == null || commands.isEmpty()) {
                return;
            }
            int size = commands.size();

            // Commands run in the order they were sent, and each is attributed to the same
            // senderId.
            for (int i = 0; i < size; i++) {
                executeBroadCastCommand(senderId, commands.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the command id: 1001 forces a local mute, 1002 shows the room-dismissed
     * dialog, 1004, 1005 and 1007 set the invite, video and audio-unmute permission flags from
     * value == 1, and 1008 and 1009 update the sender's video or audio tile. Ids 1003 and 1006 are
     * accepted with no effect, and any unknown id is ignored.
     */
    public void executeBroadCastCommand(String senderId, Command command) {
        if (command.getId() == 1001) {
            showToast("主持人已开启全体静音, 您的麦克风已关闭");
            commandGlobalMute(true);
        } else if (command.getId() == 1002) {
            /*
             *  解散房间
             */
            showDisMissRoomDialog();
        } else if (command.getId() == 1003) {

        } else if (command.getId() == 1004) { // 权限组控制
            allowInviteMemeber = (command.getValue() == 1 ? true : false);
        } else if (command.getId() == 1005) {
            allowOpenVideo = (command.getValue() == 1 ? true : false);
            // Any value other than 1 clears allowOpenVideo, but only a value of exactly 0 also
            // turns the local camera off, on the UI thread because socket callbacks may arrive off
            // it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (command.getValue() == 0) {
                        showToast("主持人已关闭参会人摄像头权限，您的摄像头已关闭");
                        videoOpened = command.getValue();
                        resetVideo(false);
                    }


                }
            });
        } else if (command.getId() == 1006) {

        } else if (command.getId() == 1007) {
            allowRelieveAudio = (command.getValue() == 1 ? true : false);
        } else if (command.getId() == 1008) {
            Timber.i("收到了命令");
            // Marks the sender's tile, not the local one; for example, a command with value 0 from
            // user B shows B's video as off.
            updateMemberVideoItem(senderId, (command.getValue() == 1 ? true : false));
        } else if (command.getId() == 1009) {
            updateMemberAudioItem(senderId, (command.getValue() == 1 ? true : false));
        }

    }

    /**
     * The muteAll argument does not change the result: voiceOpened is always cleared and the mic
     * is closed on the UI thread.
     */
    protected void commandGlobalMute(boolean muteAll) {
        voiceOpened = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetAudio(false);
            }
        });
    }

    @Override
    public void onHangupClicked(View v) {
        super.onHangupClicked(v);
    }

    @Override
    void showMeetingInfoDialog() {
        // Meeting info is fetched again each time the dialog opens, so it shows current server
        // data together with the local user's name and the start-time text held by the view model.
        vm.fetchMeetingInfo(mRoomId, new Function1<MeetingResponse, Unit>() {
            @Override
            public Unit invoke(MeetingResponse meetingResponse) {
                RtcDialogHelper.INSTANCE.showMeetingInfoDialog(LiveActivity.this, meetingResponse.getMeetingId(),
                        meetingResponse.getTopic(), meetingResponse.getHostName(), meetingResponse.getPassword(), UserHolder.INSTANCE.getCurrentUser().getName(), vm.getMeetingStartTime().getValue());
                return null;
            }
        });
    }

    /**
     * Permission flags use 1 for allowed. A sound value of 1 mutes the local mic; a video value of
     * 0 turns off the camera and marks the local tile as video off. allowRelieveAudio is set
     * twice, and the later assignment from getMute() is the value it keeps.
     */
    void fetchRoomPermission() {
        vm.getRoomPermission(this, mRoomId, new Function1<MeetingPermissionResp, Unit>() {
            @Override
            public Unit invoke(MeetingPermissionResp meetingPermissionResp) {
                if (meetingPermissionResp != null) {
                    if (meetingPermissionResp.getSound() == 1) {
                        voiceOpened = 0;
                        resetAudio(false);
                    }
                    allowRelieveAudio = (meetingPermissionResp.getSound() == 1);
                    if (meetingPermissionResp.getVideo() == 0) {
                        resetVideo(false);
                    }
                    allowOpenVideo = (meetingPermissionResp.getVideo() == 1);
                    if (meetingPermissionResp.getVideo() == 0) {
                        videoOpened = 0;
                        resetVideo(false);
                        updateMemberVideoItem(mLocalUserId, false);
                    }
                    allowRelieveAudio = (meetingPermissionResp.getMute() == 1);
                    allowInviteMemeber = (meetingPermissionResp.getInviter() == 1);
                }
                return null;
            }
        });
    }

    @Override
    protected void startJoin() {
        addMemberAndRefresh(mLocalUserId, localUserBean.getNickname(), roomMemberBeansList);

    }

    /**
     * Does nothing if userId is already in the list. Otherwise the local user is added first when
     * missing, then the new member is added as playing; for example, with an empty list and remote
     * user B, the list becomes [local, B]. The pager is redrawn on the UI thread unless a member
     * is sharing a screen or a big view is showing, because those layouts manage their own
     * display.
     */
    protected void addMemberAndRefresh(String userId, String nickname, List<BeanRoomMember> list) {
        if (!RtcUtils.INSTANCE.checkExistUser(list, userId)) {
            if (!RtcUtils.INSTANCE.checkExistUser(list, mLocalUserId)) {
                list.add(localUserBean);
            }
            if (!RtcUtils.INSTANCE.checkExistUser(list, userId)) {
                list.add(new BeanRoomMember(mRoomId, userId, nickname, true));
            }
            if (RtcUtils.INSTANCE.hasSubStreaming(list)) {
                return;
            }

            if (RtcUtils.INSTANCE.hasBigScreen(list)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMembersViewPager2(list, false);
                }
            });
        }

    }

    /**
     * Existence is checked in roomMemberBeansList but the removal scans the members argument from
     * the end and drops only the last matching entry along with its cached surface view. Every
     * caller here passes roomMemberBeansList, so both refer to the same list.
     */
    protected void removeMemberAndRefresh(List<BeanRoomMember> members, String userId) {

        if (RtcUtils.INSTANCE.checkExistUser(roomMemberBeansList, userId)) {
            for (int i = members.size() - 1; i >= 0; i--) {
                if (members.get(i).getUserId().equals(userId)) {
                    members.remove(i);
                    RtcManager.INSTANCE.removeSurfaceCache(userId);
                    break;
                }
            }
        }
        if (RtcUtils.INSTANCE.hasSubStreaming(members)) {
            return;
        }
        if (RtcUtils.INSTANCE.hasBigScreen(members)) {
            return;
        }
        // Reached even when the user was not found, so the pager is redrawn anyway unless a shared
        // screen or big view is showing.
        refreshMembersViewPager2(members, true);
    }

    @Override
    protected void startPublish() {
        // The local video view is prepared before the member is added, so the refreshed tile has a
        // surface to show.
        prepareRtcVideo(mLocalUserId, true);
        addMemberAndRefresh(mLocalUserId, localUserBean.getNickname(), roomMemberBeansList);
        mRoleChangeBtn.setVisibility(View.INVISIBLE);
        mAudioRouteBtn.setEnabled(false);
    }

    public void renderRemoteUser(String userId, String userName) {
        LogUtil.i(TAG, "renderRemoteUser userId:" + userId);
        addMemberAndRefresh(userId, userName, roomMemberBeansList);
    }

    @Override
    void disConnectSocket() {
        // Called through the base class when the socket should be closed; onDestroy also calls
        // vm.destroy().
        vm.destroy();
    }

    @Override
    protected void removeRemoteUser(String userId) {
        LogUtil.i(TAG, "removeRemoteUser userId:" + userId);
        removeRtcVideo(userId, false);
        removeMemberAndRefresh(roomMemberBeansList, userId);
    }

    @Override
    protected void reRenderLocalUser() {
        LogUtil.i(TAG, "reRenderLocalUser userId:" + mLocalUserId);
        prepareRtcVideo(mLocalUserId, true);
        addMemberAndRefresh(mLocalUserId, mLocalUserName, roomMemberBeansList);
    }

    @Override
    protected void removeLocalUser() {
        removeRtcVideo(mLocalUserId, true);
        removeMemberAndRefresh(roomMemberBeansList, mLocalUserId);

    }

    @Override
    protected void onUserJoinedOtherHandler(String roomId, String userId, String userName) {
        Timber.i("onUserJoinedOtherHandler .. roomId:" + roomId + ", userId = " + userId + ",nickName" + userName);
        // A new remote member is rendered only while the number of playing members is under the
        // fixed cap of 2000 and no auxiliary stream is active. Otherwise the member object is
        // built but never added to the list, so it does not appear until a later refresh adds it.
        boolean isPlaying = ((getNumberOfPlaying() < 2000) && !hasAux());
        final BeanRoomMember member = new BeanRoomMember(roomId, userId, userName, isPlaying);
        LogUtil.i(TAG, "onUserJoined roomMemberBeansList refresh adapter userId:" + userId + "");
        if (isPlaying) {
            LogUtil.i(TAG, "onUserJoined IsHaveAux NO userId:" + userId);
            renderRemoteUser(userId, member.getNickname());
        }
        // The local status is broadcast again so the newly joined user learns this user's current
        // audio and video state.
        sendSelfStatus();
    }

    /**
     * Counts members whose isPlaying flag is true; an empty list gives 0.
     */
    public int getNumberOfPlaying() {
        int num = 0;
        for (BeanRoomMember member : roomMemberBeansList) {
            if (member.getIsPlaying()) {
                num++;
            }
        }

        LogUtil.i(TAG, "getNumberOfPlaying num:" + num);
        return num;
    }

    @Override
    protected void refreshDisplayName(String userId, String nickName) {

        int size = roomMemberBeansList.size();
        for (int i = 0; i < size; i++) {
            // Every entry with a matching id is renamed, so duplicates stay consistent; the pager
            // is redrawn even if no entry matched.
            if (userId.equals(roomMemberBeansList.get(i).getUserId())) {
                roomMemberBeansList.get(i).setNickname(nickName);
            }
        }
        refreshMembersViewPager2(roomMemberBeansList, false);


    }

    @Override
    void addHostTarget() {
        // With a known host id, exactly the matching members get isHost true and all others are
        // reset to false; with a null or empty id, the existing flags are left unchanged.
        if (hostUserId != null && !hostUserId.equals("")) {
            int size = roomMemberBeansList.size();
            for (int i = 0; i < size; i++) {
                BeanRoomMember itemBean = roomMemberBeansList.get(i);
                if (hostUserId.equals(itemBean.getUserId())) {
                    itemBean.isHost = true;
                } else {
                    itemBean.isHost = false;
                }

            }
        }

    }

    @Override
    public void onUserSubStreamAvailable(String roomId, String userId, boolean isScreenAvailable) {
        Timber.i("onUserSubStreamAvailable ... roomId = " + roomId + ", userId = " + userId + ", available = " + isScreenAvailable);
        runOnUiThread(() -> {

            // When sharing starts, all member streams are stopped and the surface cache is cleared
            // before the shared view is created and cached under the sharing user's id. When
            // sharing stops, that view and its cache entry are removed. The member's isAux flag
            // then records the new state.
            if (isScreenAvailable) {
                showToast("共享屏幕已开启");
            }
            if (isScreenAvailable) {
                RtcManager.INSTANCE.stopAllStream(roomMemberBeansList);
                RtcManager.INSTANCE.getCacheSurfaceViewHashMap().clear();
                HRTCEngine engine = RtcManager.INSTANCE.getEngine(getApplicationContext());
                SurfaceView surfaceView = RtcManager.INSTANCE.getCacheSurfaceViewHashMap().get(userId);
                if (surfaceView == null) {
                    surfaceView = RtcManager.INSTANCE.createSubSurfaceView(this, userId, false);
                }
                engine.startRemoteAuxiliaryStreamView(userId, surfaceView);
                engine.updateRemoteAuxiliaryStreamRenderMode(userId,
                        HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FIT,
                        HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_DISABLE);
                RtcManager.INSTANCE.getCacheSurfaceViewHashMap().put(userId, surfaceView);
            } else {

                HRTCEngine engine = RtcManager.INSTANCE.getEngine(getApplicationContext());
                engine.stopRemoteAuxiliaryStreamView(userId);
                RtcManager.INSTANCE.removeSurfaceCache(userId);
            }
            for (int i = 0; i < roomMemberBeansList.size(); i++) {
                if (userId.equals(roomMemberBeansList.get(i).getUserId())) {
                    roomMemberBeansList.get(i).isAux = isScreenAvailable;
                    break;
                }
            }
            showBigSurface(userId, isScreenAvailable);
            if (!isScreenAvailable) {

                // The view returns to portrait only if no one else is still sharing and the screen
                // is currently in landscape. A stop within 800 ms of the last share event only
                // updates the timestamp; for example, a share that starts at t=10000 and stops at
                // t=10500 differs by 500 ms, so the orientation is kept.
                if (!RtcUtils.INSTANCE.hasSubStreaming(roomMemberBeansList) && !RtcManager.INSTANCE.getCurrentScreenIsProtrait()) {
                    if ((System.currentTimeMillis() - lastShareSub) < 800) {
                        lastShareSub = System.currentTimeMillis();
                    } else {
                        switchScreenOrientation(true);
                    }


                }
                changeOrientation.setVisibility(View.GONE);

            } else {
                lastShareSub = System.currentTimeMillis();
            }

        });

    }

    /**
     * Time in milliseconds of the last screen-share start, or of a stop that came within the 800
     * ms window; it is used to skip orientation switches on quick toggles.
     */
    long lastShareSub = 0;

    @Subscribe
    public void showClickBigSurface(BeanRoomMember item) {
        if (item != null) {
            showBigSurface(item.getUserId(), item.showBig);
        }
    }

    @Subscribe
    public void ResetHiddenTabBar(ResetHiddenTabBar item) {
        // Toggles both the top and bottom bars together and keeps the shared flag in RtcManager
        // matching their visibility, then notifies listeners so they can adjust for the new
        // layout.
        if (RtcManager.INSTANCE.isShowTabBar()) {
            appBarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            RtcManager.INSTANCE.setShowTabBar(false);
        } else {
            appBarLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            RtcManager.INSTANCE.setShowTabBar(true);
        }
        EventBus.getDefault().post(new ResetScreenOri(1));
    }

    @Override
    public void finish() {
        super.finish();
        // The orientation listener is only disabled if one was created; finish() may run from
        // dialogs and leave callbacks.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

    }

    @Subscribe
    public void hasNewMeetingEnter(RtcHasNewMeeting info) {
        // A notice about the meeting already open here is ignored. For another meeting, the dialog
        // size is given as screen fractions: 0.6 wide in portrait with height left at 0, or 0.3 by
        // 0.45 in landscape.
        if (info.getMeetingId().equals(mRoomId)) {
            return;

        }
        float width = 0;
        float hight = 0;
        if (RtcManager.INSTANCE.getCurrentScreenIsProtrait()) {
            width = 0.6f;
        } else {
            width = 0.3f;
            hight = 0.45f;
        }
        RtcDialogHelper.INSTANCE.showCommonDialogFragment(this, "提示", "您有会议正在进行，是否离开当前会议，进入新的会议", new Function1<String, Unit>() {
            @Override
            public Unit invoke(String info1) {
                // On confirm, the new meeting id is posted for whoever starts meetings, and then
                // this screen closes.
                EventBus.getDefault().post(new RtcStartMeeting(info.getMeetingId()));
                finish();
                return null;
            }
        }, width, hight);


    }

    @Override
    void leaveRoom() {

        // The host first tells all members through command 1002 that the room is closing, then
        // asks the server to dismiss the room. Other users only leave. In both cases the screen
        // finishes only when the server call reports back.
        if (mLocalUserId.equals(hostUserId)) {
            List<Command> cmdList = new ArrayList<>();
            cmdList.add(new Command(1002, 1));
            sendSocketCommand(cmdList);
            vm.disMissRoom(mRoomId, result -> {
                finish();
                return null;
            });
        } else {

            vm.leave(mRoomId, result -> {
                finish();
                return null;
            });
        }


    }

    @Override
    protected void showShareDialog(String roomId) {
        showShareDialog1(roomId);
    }

    private void showShareDialog1(String roomId) {
        RtcDialogHelper.INSTANCE.showShareDialog(this, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                showToast("该功能暂未开放");
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // Builds a multi-line invitation with the host name, topic, time range, a blank
                // line and the room id. The password line is added only when the password is
                // non-empty, and the text is copied to the clipboard with a confirmation toast.
                shareUrl();
                StringBuilder builder = new StringBuilder();
                builder.append(hostName + " " + "邀请您参加担当会议");
                builder.append("\n");
                builder.append("会议主题: " + topic);
                builder.append("\n");
                builder.append("会议时间:" + getTimePeriodDescription(meetingStart, meetingFinishTime));
                builder.append("\n");
                builder.append("\n");
                builder.append("担当会议：" + mRoomId);
                if (meetingPwd != null && !meetingPwd.equals("")) {
                    builder.append("\n");
                    builder.append("会议密码：" + meetingPwd);
                }
                RtcUtils.INSTANCE.toCopy(LiveActivity.this, builder.toString(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showToast("链接已复制");
                        return null;
                    }
                });
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                showToast("该功能暂未开放");
                return null;
            }
        });
    }

    /**
     * Always formats in GMT+08:00 regardless of the device zone. When both times fall on the same
     * local date, the date appears once, as in "03-05 09:00 - 10:30"; across midnight both dates
     * appear, as in "03-05 23:00 - 03-06 01:00". Zero millis formats as the epoch shifted to that
     * zone.
     */
    public static String getTimePeriodDescription(long startTimeMillis, long endTimeMillis) {
        // 设置日期格式
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); // 设置中国时区

        // 将开始时间和结束时间戳转换为日期
        String startTime = timeFormat.format(new Date(startTimeMillis));
        String endTime = timeFormat.format(new Date(endTimeMillis));

        // 设置日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00")); // 设置中国时区

        // 将开始时间和结束时间戳转换为日期
        String startDate = dateFormat.format(new Date(startTimeMillis));
        String endDate = dateFormat.format(new Date(endTimeMillis));

        // 构建描述字符串
        if (startDate.equals(endDate)) {
            return startDate + " " + startTime + " - " + endTime + " (GMT+08:00) 中国标准时间 - 北京";
        } else {
            return startDate + " " + startTime + " - " + endDate + " " + endTime + " (GMT+08:00) 中国标准时间 - 北京";
        }
    }


    @Override
    protected void onDestroy() {
        try {
            // The meeting dialog may be missing or already closed; any exception is swallowed so
            // the rest of the teardown still runs.
            RtcDialogHelper.INSTANCE.getMeetingDialog().dismiss();
        } catch (Exception e) {
        }
        super.onDestroy();
        AppManager.Companion.getSingle_instance().removeActivity(this);
        vm.destroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Backs a live meeting screen. A once-per-second Timer publishes the elapsed time and the
 * leave/end button label to LiveData. Meeting actions (leave, dismiss, meeting info, permission,
 * user info, command messages) are forwarded to RtcNetUtil or RtcManager in viewModelScope
 * coroutines. An audio focus listener reports gained or transiently lost focus through
 * otherDeviceHoldMic. startMeeting creates the timer and task lazily and destroy cancels and
 * clears them. The stored focus listener and AudioManager let releaseAudioFocus abandon focus from
 * destroy, from onCleared, or before a new listener is registered.
 */
package com.dravotia.rtcmeeting.activities

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravotia.rtcmeeting.RtcManager
import com.dravotia.rtcmeeting.bean.Command
import com.dravotia.rtcmeeting.request.RtcNetUtil
import com.dravotia.rtcmeeting.request.bean.MeetingPermissionResp
import com.dravotia.rtcmeeting.request.bean.MeetingResponse
import com.dravotia.rtcmeeting.request.bean.RtcUserInfoResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

class LiveViewModel : ViewModel() {

    /**
     * java.util.Timer 回收
     */
    private var mTimer: Timer? = null

    /**
     * 计时器 TimerTask 回收
     */
    private var mTimerTask: TimerTask? = null

    /**
     * 音频焦点监听及其 AudioManager，用于释放焦点
     */
    private var mAudioManager: AudioManager? = null
    /**
     * Kept beside mAudioManager because abandonAudioFocus must receive the same listener instance
     * that requestAudioFocus was given.
     */
    private var mFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * 开始计时的时间戳
     */
    private var startTimeStamp : Long = 0

    /**
     * 结束时间
     */
     var finishTime: Long = 0

    /**
     * 会议开始时长
     */
    val meetingStartTime = MutableLiveData<String>()

    /**
     * 倒计时
     */
    val meetingFinishTime = MutableLiveData<String>()

    /**
     * 主持人的ID
     */
    private var hostId: String? = ""

    /**
     * 本地用户的ID
     */
    private var localUserId: String? = ""
    /**
     * 账号信息
     */
    val queryUserInfoLiveData = MutableLiveData<RtcUserInfoResp>()

    /**
     * 手机被其他app 占用
     */
    val otherDeviceHoldMic = MutableLiveData<Boolean>()

    /**
     * 此函数只代表计时开始，不代表会议开始，因此不要当成会议开始来用
     */
    fun startMeeting() {
        // An existing Timer is reused, so repeated calls do not spawn extra timer threads.
        if (mTimer == null) {
            mTimer = Timer()
        }
        if (mTimerTask == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    // Elapsed time counts ticks rather than reading the clock, so after 75 ticks
                    // startTimeStamp is 75000 and the label reads "01:15".
                    startTimeStamp += 1000
                    val timerStartTime = convertTimestampToDuration(startTimeStamp)
                    // postValue is used because run executes on the Timer's own background thread.
                    meetingStartTime.postValue(timerStartTime)
                    // The label is recomputed every tick, so it switches to "结束" within a second
                    // of finishTime passing for the host.
                    val finishTimeStr = createFinishTime(finishTime)
                    meetingFinishTime.postValue(finishTimeStr)
                }
            }
        }
        // The first tick runs after 1 ms, then one every 1000 ms.
        mTimer?.schedule(mTimerTask, 1, 1000)
    }


    fun convertTimestampToDuration(timestamp: Long): String {
        // Hours are dropped and minutes wrap at 60, so 3,725,000 ms (62 min 5 s) is shown as
        // "02:05".
        val minutes = timestamp / 60000 % 60
        val seconds = timestamp / 1000 % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun setHostId(hostId: String?) {
        this.hostId = hostId
    }

    fun setLocalUserId(localUserId: String?) {
        this.localUserId = localUserId
    }

    fun isHost():Boolean{
        // With no host id known, nobody counts as host, even when localUserId is also null or
        // empty.
        if (hostId==null|| hostId==""){
            return false
        }
        return hostId==localUserId
    }

    /**
     * Returns "结束" only when finishTime is non-zero, the local user is host, and the current time
     * is past finishTime; every other case gives "离开".
     */
    fun createFinishTime(finishTime: Long):String{
        if(finishTime==0L){
            return "离开"
        }
        if (!isHost()){
            //非主持人
            return "离开"
        }else{
            return if (System.currentTimeMillis() > finishTime){
                "结束"
            }else{
                "离开"
            }
        }
    }

    /**
     * 离开会议房间
     */
    fun leave(meetingId: String, onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            // onSuccess runs once leaveRoom returns, whatever its response contains.
            RtcNetUtil.leaveRoom(meetingId)
            onSuccess.invoke("")
        }
    }

    fun queryUserInfo(userId: String?) {
        viewModelScope.launch {
            // A null userId is sent as an empty string, and LiveData is updated only on success
            // with non-null data.
            val response = RtcNetUtil.queryUserInfo(userId ?: "")
            if (response.success()) {
                response.data?.let {
                    queryUserInfoLiveData.postValue(it)
                }
            }
        }
    }

    /**
     * 解散房间
     */
    fun disMissRoom(meetingId: String, onSuccess: (String) -> Unit) {
        viewModelScope.launch {
            RtcNetUtil.disMissRoom(meetingId)
            onSuccess.invoke("")
            // The dismissal event is posted after the callback has run.
            EventBus.getDefault().post(EventFlutterDismissMeeting(meetingId))
        }
    }

    fun fetchMeetingInfo(meetingId: String, meeting: (MeetingResponse) -> Unit) {
        viewModelScope.launch {
            val response = RtcNetUtil.getMeetingInfo(meetingId)
            // When data is null, the caller's callback is never invoked.
            response.data?.let {
                meeting.invoke(it)
            }
        }
    }

    fun getRoomPermission(context: Context, meetingId: String, resp: (MeetingPermissionResp) -> Unit) {
        viewModelScope.launch {
            //获取自己的会议权限
            val response = RtcNetUtil.queryMeetingPermission(meetingId)
            response.data?.let {
                resp.invoke(it)
            }
        }
    }


    /**
     * 在IO线程发送命令消息
     */
    fun sendRtcMsg(meetingId:String,senderId:String,commandsList:List<Command>){
        viewModelScope.launch {
           // The send runs on the IO dispatcher so it stays off the main thread.
           withContext(Dispatchers.IO){
               RtcManager.sendNormalMsg(meetingId,senderId,commandsList)
           }
        }
    }

    /**
     * 释放掉资源
     * */
    fun destroy() {
        // Nulling both lets a later startMeeting build a fresh timer. startTimeStamp is not reset,
        // so counting resumes from its last value.
        mTimerTask?.cancel()
        mTimerTask = null
        mTimer?.cancel()
        mTimer = null
        releaseAudioFocus()
    }

    override fun onCleared() {
        super.onCleared()
        // Only audio focus is released here; the timer is stopped only through destroy.
        releaseAudioFocus()
    }

    private fun releaseAudioFocus() {
        mFocusListener?.let { mAudioManager?.abandonAudioFocus(it) }
        mFocusListener = null
        mAudioManager = null
    }

    /**
     * 监听音频焦点变化，判断麦克风是否被其他应用占用
     */
    fun startListenCall(context: Context){
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Any earlier listener is abandoned first, so only one registration holds focus at
                // a time.
                releaseAudioFocus()
                val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                    Timber.i("focusChange 当前的值 = $focusChange")
                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_GAIN -> {
                            Timber.i("audioManager... 挂断")
                            // Regaining focus reports that nothing else holds the audio.
                            otherDeviceHoldMic.postValue(false)
                        }
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        //音频短暂性丢失,当为AUDIOFOCUS_LOSS_TRANSIENT，所有的音都不能播放，为AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK，可以播放小声音
                        Timber.i("audioManager... 占用")
                        otherDeviceHoldMic.postValue(true)
                        }
                        else->{

                        }
                    }
                }
                mAudioManager = audioManager
                mFocusListener = listener
                // Requests transient focus on the music stream; later focus changes are delivered
                // to the listener above.
                audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }
        }
    }

}

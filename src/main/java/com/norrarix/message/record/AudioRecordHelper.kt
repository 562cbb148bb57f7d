/*
 * Drives a press-and-hold voice recording button. A press on the record view starts capture
 * through AudioRecordManager, sliding the finger into the close view's vertical band marks the
 * take as cancelled, and lifting the finger either stops it and reports the file to RecordListener
 * or cancels it and deletes the file. A Timer ticks once per second and posts to mainHandler to
 * advance recordTotalTime, which enforces both the 60 s ceiling and the 2 s floor. isRecording and
 * isCanceled carry state between the touch handlers and the stop paths. initView must run before
 * any touch, because every handler dereferences the views it looks up.
 */
package com.norrarix.message.record

import android.Manifest
import android.app.AlertDialog
import android.graphics.Rect
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.audio.AudioPlayManager
import com.norrarix.message.R
import com.miravia.lib.cachedweb.LogUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class AudioRecordHelper : View.OnTouchListener {
    private var downX = 0f
    /**
     * Holds the press y plus llVoiceRecord's top; onFingerMove adds each move's y to it before
     * testing the cancel band.
     */
    private var downY = 0f
    private var llVoiceRecord: View? = null
    private var iv_voice_record: View? = null
    private var cl_voice_record_content: View? = null
    private var iv_voice_record_close: View? = null
    private var activity: AppCompatActivity? = null
    private var listener: RecordListener? = null
    private var audioRecordManager: AudioRecordManager? = null
    private var defaultRecordType = 0
    private var mainHandler: Handler? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var voice_wave: LineWaveVoiceView? = null
    /**
     * Milliseconds counted by timer ticks rather than wall clock, so it only moves in steps of
     * DEFAULT_MIN_TIME_UPDATE_TIME.
     */
    private var recordTotalTime: Long = 0
    private var tv_record_tip: TextView? = null
    private val maxRecordTime: Long = DEFAULT_MAX_RECORD_TIME
    private val minRecordTime: Long = DEFAULT_MIN_RECORD_TIME
    private val TAG = "AudioPermissionCheckUtils"
    private var audioSource = 1
    private var sampleRateInHz = 44100
    private var channelConfig = 12
    private var audioFormat = 2
    private var audioFileName: String? = null
    /**
     * Index 0 is the tip shown while pressing, index 1 the tip shown while the finger is over the
     * cancel band.
     */
    private var recordStatusDescription: Array<String>? = null
    /**
     * Cached bounds of the close view in its parent's coordinates, filled lazily by initRange.
     */
    private var closeRect: Rect? = null
    /**
     * Set only after startRecord returns without throwing; onFingerUp and stopRecordAudio check
     * it, so a second stop or cancel does nothing.
     */
    private var isRecording = false
    private var isCanceled = false

    companion object {
        private const val DEFAULT_MIN_TIME_UPDATE_TIME = 1000L
        private const val DEFAULT_MAX_RECORD_TIME = 1000 * 60L
        private const val DEFAULT_MIN_RECORD_TIME = 1000 * 2L

    }

    private fun showLog(msg: String) {
        LogUtil.showLog("recorder $msg")
    }

    fun setListener(listener: RecordListener) {
        this.listener = listener
    }

    fun initView(activity: AppCompatActivity, rootView: View, recordType: Int = 1) {
        this.activity = activity
        this.defaultRecordType = recordType
        // Handler() binds to the calling thread's looper, so the timer ticks run there; initView
        // should be called on the main thread.
        mainHandler = Handler()
        initRecord()
        recordStatusDescription = arrayOf(
            "上滑取消发送",
            "松手即可取消"
        )
        llVoiceRecord = rootView.findViewById(R.id.ll_voice_record)
        iv_voice_record = rootView.findViewById(R.id.iv_voice_record)
        cl_voice_record_content = rootView.findViewById(R.id.cl_voice_record_content)
        iv_voice_record_close = rootView.findViewById(R.id.iv_voice_record_close)
        voice_wave = rootView.findViewById(R.id.voice_wave)
        tv_record_tip = rootView.findViewById(R.id.tv_record_tip)
        // The record button is the only view this listener is attached to, which is why onTouch
        // checks its id.
        iv_voice_record!!.setOnTouchListener(this)
    }

    fun toggle(): Boolean {
        Log.d(
            "test",
            "========llVoiceRecord===" + llVoiceRecord + " == cl_voice_record_content == " + cl_voice_record_content)
        // Returns true when the panel is opened; the recording content stays INVISIBLE until a
        // press makes it visible.
        return if (llVoiceRecord!!.visibility == View.VISIBLE) {
            cl_voice_record_content!!.visibility = View.GONE
            llVoiceRecord!!.visibility = View.GONE
            false
        } else {
            llVoiceRecord!!.visibility = View.VISIBLE
            cl_voice_record_content!!.visibility = View.INVISIBLE
            true
        }
    }

    private fun initRecord() {
        audioRecordManager = AudioRecordManager.getInstance()
    }

    private fun onFingerDown() {
        onFingerPress()
        startRecordAudio()
    }

    private fun startRecordAudio() {
        PermissionUtils.checkPermissions(
            activity!!, arrayOf(
                Manifest.permission.RECORD_AUDIO
            )
        ).let {
            // When permission is missing, agreeing calls lastRecord, which checks again and
            // requests the permission if it is still absent; refusing does nothing.
            if (!it) {
                AlertDialog.Builder(activity)
                    .setMessage("需要您同意使用麦克风和存储权限，才能使用录音功能")
                    .setPositiveButton(
                        "同意"
                    ) { dialog, _ ->
                        dialog?.dismiss()
                        lastRecord()
                    }
                    .setNegativeButton(
                        "拒绝"
                    ) { _, _ ->
                    }
                    .setCancelable(true)
                    .show()
            } else {
                lastRecord()
            }
        }
    }

    private fun lastRecord() {
        // onRecordStart runs before init because it starts the timer and produces the file path
        // that init needs.
        if (onRecordPrepare()) {
            showLog("启动录音")
            val saveToPath = onRecordStart()
            try {
                audioRecordManager?.init(
                    saveToPath
                )
                audioRecordManager?.startRecord(defaultRecordType)
                isRecording = true
            } catch (e: Exception) {
                showLog("启动录音异常后，取消录音")
                // onRecordCancel stops the timer, deletes the partial file and calls onCancel;
                // isRecording stays false.
                onRecordCancel()
            }
        } else {
            showLog("未准备好录音")
            // Resets the pressed UI; with isRecording false no stop or cancel is attempted.
            onFingerUp()
        }
    }

    /**
     * Only the vertical position is tested, so a move anywhere along the close view's band cancels
     * regardless of x.
     */
    private fun onFingerMove(event: MotionEvent) {
        // 是否在关闭区域
        isCanceled = isInClose((downY + event.y).toInt())
        iv_voice_record_close!!.setSelected(isCanceled)
        if (isCanceled) {
            showLog("手指移动，达到取消录音")
            // 上滑取消
            onSlideTop()
        } else {
            onFingerPress()
        }
    }

    private fun onFingerUp() {
        // Restores the full alpha that onFingerPress lowered to 79.
        cl_voice_record_content!!.background.setAlpha(255)
        cl_voice_record_content!!.visibility = View.INVISIBLE
        if (isRecording) {
            if (isCanceled) {
                // Cleared before cancelRecord so a later release or timer tick does not act on
                // this take again.
                isRecording = false
                audioRecordManager!!.cancelRecord()
                showLog("手指抬起时取消录音")
                onRecordCancel()
            } else {
                showLog("手指抬起时停止录音")
                stopRecordAudio()
            }
        }
    }

    private fun stopRecordAudio() {
        if (isRecording) {
            try {
                // Cleared first so a failure below does not lead to a repeated stop.
                isRecording = false
                audioRecordManager!!.stopRecord()
                voice_wave!!.stopRecord()
                onRecordStop()
            } catch (e: Exception) {
                showLog("停止录音失败时取消录音")
                onRecordCancel()
            }
        }
    }

    fun onRecordPrepare(): Boolean {
        val srcArray = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
        return PermissionUtils.checkPermissions(activity!!, srcArray).also {
            if (!it) {
                ActivityCompat.requestPermissions(activity!!, srcArray, 1110)
            }
        }
    }

    fun onRecordStart(): String {
        recordTotalTime = 0
        initTimer()
        // With a delay of 0 the first tick fires at once: ticks at about 0 s, 1 s and 2 s give
        // 1000, 2000 and 3000, so a release after about 1 s already meets the 2000 ms minimum.
        timer!!.schedule(timerTask, 0, DEFAULT_MIN_TIME_UPDATE_TIME)
        audioFileName = BaseApplication.norraRixContext.cacheDir.path + File.separator + createAudioName()
        voice_wave!!.startRecord()
        return audioFileName!!
    }

    private fun initTimer() {
        // A fresh Timer is needed for each recording because a cancelled java.util.Timer cannot
        // schedule again.
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                mainHandler!!.post(Runnable {
                    recordTotalTime = recordTotalTime + DEFAULT_MIN_TIME_UPDATE_TIME
                    updateTimerUI()
                })
            }
        }
    }

    fun onRecordStop(): Boolean {
        // For example 7000 ms reports 7 seconds; anything under 2000 goes through onRecordCancel
        // and the file is deleted. Both paths return false.
        if (recordTotalTime >= minRecordTime) {
            timer?.cancel()
            listener?.onRecordResult(
                audioFileName,
                (recordTotalTime / 1000).toInt()
            )
            return false
        }
        showLog("录音时间太少时取消录音")
        return onRecordCancel()
    }

    fun onRecordCancel(): Boolean {
        timer?.cancel()
        updateCancelUi()
        return false
    }


    fun onFingerPress() {
        AudioPlayManager.getInstance().stopPlay()
        isCanceled = false
        tv_record_tip!!.setText(recordStatusDescription!![0])
        iv_voice_record_close!!.setSelected(isCanceled)
        cl_voice_record_content!!.visibility = View.VISIBLE
        cl_voice_record_content!!.background.setAlpha(79)
        initRange()
    }

    fun onSlideTop() {
        tv_record_tip!!.setText(recordStatusDescription!![1])
    }

    fun updateCancelUi() {
        showLog("取消发送语音")
        cl_voice_record_content!!.visibility = View.INVISIBLE
        voice_wave!!.stopRecord()
        deleteTempFile()
        if (listener != null) {
            listener!!.onCancel()
        }
    }

    private fun updateTimerUI() {
        // At 60000 ms the tick calls onFingerUp, which stops and reports the take as if released,
        // or cancels it if the finger is in the cancel band.
        if (recordTotalTime >= maxRecordTime) {
            onFingerUp()
        }
    }


    private fun createAudioName(): String {
        // Uses a UUID plus the current millis for the name, with .aac when the record type is 1
        // and .amr otherwise.
        return UUID.randomUUID().toString() + System.currentTimeMillis()
            .toString() + (if (defaultRecordType == 1) ".aac" else ".amr")
    }

    private fun deleteTempFile() {
        val file = audioFileName?.let { File(it) }
        if (file != null) {
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun initRange() {
        // Recomputed when any edge is zero, which covers a view that is not laid out yet but also
        // a close view sitting at its parent's left or top edge, which is then rebuilt on every
        // call.
        if (closeRect == null || closeRect!!.left == 0 || closeRect!!.right == 0 || closeRect!!.top == 0 || closeRect!!.bottom == 0) {
            closeRect = Rect(
                iv_voice_record_close?.left!!,
                iv_voice_record_close?.top!!,
                iv_voice_record_close?.right!!,
                iv_voice_record_close?.bottom!!
            )
        }
    }

    private fun isInClose(y: Int): Boolean {
        initRange()
        // An empty rect, as before layout, never counts as cancel.
        return if (closeRect?.left!! < closeRect?.right!! && closeRect?.top!! < closeRect?.bottom!!) {
            (y >= closeRect?.top!!) && (y < closeRect?.bottom!!)
        } else false
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return if (v.id == R.id.iv_voice_record) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    // Shifts the touch y by the container's top so the sum matches closeRect's
                    // coordinate space.
                    downY = event.y + (llVoiceRecord?.top?.toFloat()!!)
                    showLog("录音按钮按下 downX=$downX,downY=$downY")
                    onFingerDown()
                }
                MotionEvent.ACTION_UP -> {
                    showLog("录音按钮抬起")
                    onFingerUp()
                }
                MotionEvent.ACTION_CANCEL -> {
                    showLog("录音按钮取消事件")
                    // Forcing 1000, below the 2000 minimum, makes the stop path fall through
                    // onRecordStop into cancellation, so an interrupted gesture never sends audio.
                    recordTotalTime = DEFAULT_MIN_TIME_UPDATE_TIME
                    onFingerUp()
                }
                MotionEvent.ACTION_MOVE -> {
                    showLog("录音按钮滑动")
                    onFingerMove(event)
                }
            }
            // Consuming the event keeps the MOVE and UP events of the gesture coming to this
            // listener.
            true
        } else false
    }
}

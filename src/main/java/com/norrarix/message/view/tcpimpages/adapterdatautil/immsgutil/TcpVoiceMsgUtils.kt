/*
 * Plays voice chat messages, downloading the audio first when no local copy exists. onVoicePlay is
 * the entry point: it plays the message's local file directly or fetches it through
 * downVoiceMsgTcp and plays the returned path. play toggles the shared AudioPlayManager singleton
 * and reports playback state to callers as integer codes.
 */
package com.norrarix.message.view.tcpimpages.adapterdatautil.immsgutil

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.norrarix.ddbeslibrary.utils.audio.AudioPlayManager
import com.norrarix.ddbeslibrary.utils.audio.IAudioPlayListener
import com.miravia.lib.cachedweb.LogUtil
import java.io.File

object TcpVoiceMsgUtils {
    /**
     * 下载语音文件---TCP
     */
    fun downVoiceMsgTcp(context: Context, msg: Message, callback: (String) -> Unit) {
        // The file is saved as msgId plus .aac under the voice cache folder; if
        // getUpFileUtilInstance returns null, nothing runs and callback is never invoked.
        UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
            context, msg.fileId, "voice_cache_folder", msg.msgId + ".aac",
            {
                // Only this first handler reaches callback; the other two are empty, so callers
                // get no signal on those paths.
                callback.invoke(it.localUrl)
            },
            {
            },
            { _, _ ->

            }
        )
    }


    /**
     * 播放
     * onListen 监听是否播放过
     * playCallback 回调播放状态
     */
    private fun play(
        activity: Activity,
        onListen: (String) -> Unit,
        playCallback: (Int) -> Unit,
        path: String
    ) {
        // Acts as a toggle: tapping a message whose path is already playing stops it instead of
        // restarting it.
        if (AudioPlayManager.getInstance().isPlaying(path)) {
            AudioPlayManager.getInstance().stopPlay()
        } else {
            AudioPlayManager.getInstance()
                .startPlay(activity, Uri.parse(path), object : IAudioPlayListener {
                    override fun onStart(uri: Uri) {
                        LogUtil.showLog("语音消息 -  播放开始")
                        onListen.invoke(path)
                        // playCallback codes: 1 on start, -1 on stop, 0 on completion.
                        playCallback.invoke(1)
                    }

                    override fun onStop(uri: Uri) {
                        LogUtil.showLog("语音消息 -  播放停止")
                        playCallback.invoke(-1)
                    }

                    override fun onComplete(uri: Uri) {
                        LogUtil.showLog("语音消息 -  播放结束")
                        playCallback.invoke(0)
                    }
                })
        }
    }

    /**
     * 语音播放
     */
    fun onVoicePlay(context: Activity, bean: Message, onListen: (String) -> Unit, playCallback: (Int) -> Unit) {
        // A blank path and a path whose file no longer exists both lead to a download.
        if (bean.localUrl.isNullOrBlank() || !File(bean.localUrl).exists()) {
            LogUtil.showLog("语音消息 - 需要下载3")
            downVoiceMsgTcp(context, bean) {
                LogUtil.showLog("语音消息 - 下载完成 $it")
                play(context, onListen, playCallback, it)
            }
        } else {
            LogUtil.showLog("语音消息 - 不需要下载，直接播放 ${bean.localUrl}")
            play(context, onListen, playCallback, bean.localUrl)
        }
    }

}

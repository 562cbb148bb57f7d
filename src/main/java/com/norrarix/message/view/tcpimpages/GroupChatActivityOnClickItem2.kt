/*
 * Handles a tap on a group-chat file message. If the file is already on disk, it opens the file by
 * its use type; otherwise it starts a download through the upload helper. The Boolean decides the
 * path. The File argument is not read, since both paths take the location and name from fields of
 * msg.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import java.io.File

/**
 * 点击项目，下载文件（群聊）
 */
internal class GroupChatActivityOnClickItem2 constructor(private val msg: Message, private val activity: GroupChatActivity) :
    Function2<Boolean, File, Unit> {
    override fun invoke(isExist: Boolean, file: File) {
        if(isExist) {
            Logger.i("----验证文件预览---","----文件已经存在--")
            // 发起文件预览（群聊）
            Logger.i("----验证文件预览---","----msg.localUrl--"+msg.localUrl)
            Logger.i("----验证文件预览---","----msg.fileName--"+msg.fileName)
            // The use type picks the player. Any type other than the three matched strings falls
            // through to showFailFileDetail with the local path and the file name.
            when(DealFileUtil.getFileUseType(msg.fileName)) {
                "file_type" ->{
                    val longitude = DealFileUtil.getFileExtension(msg.fileName)
                    // The display name is msgId, a dot, and the extension taken from fileName, the
                    // same name the download branch below saves under.
                    DealFileUtil.playFile(
                        activity,
                        msg.localUrl,
                        msg.msgId + "." + longitude,
                        msg.fileName
                    )
                }
                "voice_type" ->{
                    val longitude = msg.localUrl
                    DealFileUtil.playVoiceWithPermission(
                        activity, longitude
                    )
                }
                "video_type" ->{
                    val longitude = msg.longitude
                    DealFileUtil.playVideoWithPermission(
                        activity, msg.localUrl, longitude
                    )
                }
                else -> {
                    DealFileUtil.showFailFileDetail(msg.localUrl, msg.fileName)
                }
            }
        }else {
            Logger.i("----验证文件预览---","----不存在开始下载--")

            activity.showLog("cosDownload 点击下载收到文件14")
            // Because of the safe call, the download is skipped without any message when no helper
            // instance is returned. The file goes into "file_cache_folder" under the
            // msgId-plus-extension name, with handlers built from msg and activity attached for
            // the result, a failure toast and progress.
            UpLoadFileUtil.getUpFileUtilInstance()?.downLoadFile(
                activity, msg.fileId, "file_cache_folder",
                msg.msgId + "." + DealFileUtil.getFileExtension(msg.fileName),
                FileOpenHandler(msg,activity),
                OnClickItemDownloadFailToast(activity),
                FileProgressHandler(msg,activity)
            )
        }
    }
}

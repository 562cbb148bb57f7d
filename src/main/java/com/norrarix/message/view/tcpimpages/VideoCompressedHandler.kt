/*
 * Runs after a video is compressed. It logs the file sizes before and after compression, finds the
 * snapshot file sharing the compressed file's base name, and uploads that snapshot first. On
 * success, VideoUploadSuccessCallback uploads the compressed video itself; on failure,
 * VideoUploadFailHandler marks the message failed. The shared finishedCount and size counters are
 * passed to both.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.ArrayList

internal class VideoCompressedHandler(
    val videoBean: VideoChooseBean,
    val shotFileList: ArrayList<File>,
    val activity: GroupChatActivity,
    val finishedCount: Ref.IntRef,
    val size: Ref.IntRef
) : Function1<File, Unit> {

    override fun invoke(compressedVideoFile: File) {

        Logger.i("----验证视频---", "----压缩完成--")
        // The size before compression is read from the original file at videoBean.absolutePath.
        Logger.i(
            "----验证视频---", "----压缩前大小--" + DealFileUtil.formatFileSize(
                File(
                    videoBean.absolutePath
                ).length()
            )
        )
        Logger.i(
            "----验证视频---", "----压缩后大小--" + DealFileUtil.formatFileSize(
                compressedVideoFile.length()
            )
        )

        // The video's snapshot file shares its base name
        val shotFile = shotFileList.firstOrNull {
            it.nameWithoutExtension == compressedVideoFile.nameWithoutExtension
        }

        // The whole upload is skipped when getUpFileUtilInstance returns null.
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(activity,
            shotFile, VideoUploadSuccessCallback(activity, compressedVideoFile, finishedCount, size, videoBean)
            , VideoUploadFailHandler(size, finishedCount, activity)
            , VideoUploadProgressIgnore)
    }
}

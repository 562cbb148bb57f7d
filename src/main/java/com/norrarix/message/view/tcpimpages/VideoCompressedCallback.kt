/*
 * Runs after a video is compressed. It logs the file size before and after compression, then
 * uploads the matching shot file. It passes the batch's shared counters into both the success and
 * the failure callbacks, so every upload in one batch updates the same counts.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import kotlin.jvm.internal.Ref
import java.io.File

internal class VideoCompressedCallback(
    private val videoBean: VideoChooseBean,
    private val shotFileList: ArrayList<File>,
    private val activity: SingleChatActivity,
    private val finishedCount: Ref.IntRef,
    private val size: Ref.IntRef,
) : (File) -> Unit {

    override fun invoke(compressedVideoFile: File) {
        Logger.i("----验证视频---", "----压缩完成--")
        Logger.i("---执行--播放-", "---压缩后的地址---" + compressedVideoFile.absolutePath)
        Logger.i(
            "----验证视频---",
            "----压缩前大小--" + DealFileUtil.formatFileSize(File(videoBean.absolutePath).length())
        )
        Logger.i(
            "----验证视频---",
            "----压缩后大小--" + DealFileUtil.formatFileSize(compressedVideoFile.length())
        )
        // The shot file is picked by equal base name, so a compressed abc.mp4 matches a shot file
        // such as abc.png.
        val moreVideo = shotFileList.firstOrNull { it.nameWithoutExtension == compressedVideoFile.nameWithoutExtension }
        // If getUpFileUtilInstance() returns null, no upload starts and neither callback runs.
        // Note the argument order: ShotFileUploadCallback takes finishedCount before size, while
        // VideoUploadFailedCallback takes size first. Both must receive the same Ref objects.
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(
            activity,
            moreVideo,
            ShotFileUploadCallback(activity, compressedVideoFile, finishedCount, size, videoBean),
            VideoUploadFailedCallback(size, finishedCount, activity),
            NoOpUploadProgress
        )
    }
}

/*
 * Second stage of the video upload: once the snapshot upload succeeds, this uploads the compressed
 * video. The snapshot's result bean is passed to GroupChatActivityVideoUploadSuccess together with
 * the shared counters and videoBean. Failures go to GroupChatActivityVideoUploadFail, and progress
 * goes to GroupChatActivityVideoProgress.
 */
package com.norrarix.message.view.tcpimpages

import com.dalvirix.library.im.imfile.dobean.VideoChooseBean
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.UpLoadFileUtil
import com.dalvirix.library.im.imtcp.imservice.uploadfilehelper.bean.UpFileResultBean
import kotlin.jvm.internal.Ref
import java.io.File

internal class VideoUploadSuccessCallback(
    val activity: GroupChatActivity,
    val compressedVideoFile: File,
    val finishedCount: Ref.IntRef,
    val size: Ref.IntRef,
    val videoBean: VideoChooseBean
) : Function1<UpFileResultBean, Unit> {

    override fun invoke(upShotFileBean: UpFileResultBean) {

        // Nothing is uploaded if getUpFileUtilInstance returns null.
        UpLoadFileUtil.getUpFileUtilInstance()?.upLoadSingleFile(activity,
            compressedVideoFile,
            GroupChatActivityVideoUploadSuccess(finishedCount, size, upShotFileBean, videoBean, activity)
            , GroupChatActivityVideoUploadFail(size, finishedCount, activity)
            , GroupChatActivityVideoProgress(activity, compressedVideoFile))
    }
}

/*
 * Forwards each cloud-storage request to DalvirixApiUtil.fileUploadService unchanged and wraps it
 * with rxSchedulerHelper, so every method returns a Flowable of Result. getBucketConfig and
 * getPanBucketConfig call separate endpoints that both yield a CosBucketConfig. The remaining
 * calls cover cloud-disk sessions, temporary links, file ids and download sessions.
 */
package com.norrarix.ddbeslibrary.service

import com.norrarix.ddbeslibrary.bean.CosBucketConfig
import com.norrarix.ddbeslibrary.bean.DownloadFileSession
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.PanLinkRequest
import com.norrarix.ddbeslibrary.bean.PanLinkResult
import com.norrarix.ddbeslibrary.bean.TencentSessionBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.RxScheduleUtil

import io.reactivex.Flowable

object UploadFileService {

    fun getBucketConfig(): Flowable<Result<CosBucketConfig>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.fileUploadService
                .getBucketConfig()
        )
    }

    fun getPanBucketConfig(): Flowable<Result<CosBucketConfig>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.fileUploadService
                .getPanBucketConfig()
        )
    }

    /**
     * Takes no arguments; the Result carries a TencentSessionBean.
     */
    fun getPanTencentSessionV2(): Flowable<Result<TencentSessionBean>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.fileUploadService
                .getPanTencentSessionV2()
        )
    }

    /**
     * One PanLinkRequest yields a mutable list of PanLinkResult.
     */
    fun getPanFileTempUrl(download: PanLinkRequest): Flowable<Result<MutableList<PanLinkResult>>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.fileUploadService
                .getPanFileTempUrl(download)
        )
    }

    /**
     * The only call here that takes a token. [fileHashData] is sent as given, and the Result is a
     * list of PanFileBean.
     */
    fun getPanTencentId(
        token: String,
        fileHashData: Any,
    ): Flowable<Result<MutableList<PanFileBean>>> {
        return RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.fileUploadService.getPanTencentId(token, fileHashData)
        )
    }

    /** Download details (storage key and session) for the cloud-disk file [fileId]. */
    fun getPanDownloadSessionV2(fileId: String): Flowable<Result<DownloadFileSession>> {
        return RxScheduleUtil.rxSchedulerHelper(DalvirixApiUtil.fileUploadService.getPanDownloadSessionV2(fileId))
    }
}

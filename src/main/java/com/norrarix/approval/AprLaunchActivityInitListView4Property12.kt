/*
 * File property listener that delegates both actions to the provider registered under the IM
 * service path. Selecting records the property as the activity's target and opens the file chooser
 * page. Previewing opens a preview page with the file's URL and name.
 */
package com.norrarix.approval

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.bean.UploadFileBean

internal class AprLaunchActivityInitListView4Property12(private val activity: AprLaunchActivity) :
    OnSelectFileListener {
    override fun onSelect(property: AprProperty, selectedCount: Int) {
        activity.targetProperty = property
        // Because the cast is to a non-nullable type, it throws if no provider is registered at
        // this path.
        val provider = ARouter.getInstance().build("/lib_im/service/im")
            .navigation() as RouteServiceProvider
        provider.openPageWithResult(
            activity,
            "selectFile",
            Bundle()
        ) { }
    }

    override fun onPreview(uploadFileBean: UploadFileBean) {
        val bundle = Bundle()
        bundle.putString("fileLocalPath", uploadFileBean.fileUrl)
        bundle.putString("fileTrueName", uploadFileBean.fileName)
        // The file name serves as both the true name and the displayed name.
        bundle.putString("fileShowName", uploadFileBean.fileName)
        val provider = ARouter.getInstance().build("/lib_im/service/im")
            .navigation() as RouteServiceProvider
        provider.openPageWithResult(
            activity,
            "previewFile",
            bundle
        ) { }
    }

}

/*
 * Sends a captured screen image to WeChat, cropping it first when crop settings exist. The file to
 * send is chosen here, but decoding and sending are wrapped in a TailoredImageSendAction or a
 * ScreenImageSendAction that the helper's initApi runs afterwards.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper
import com.norrarix.ddbeslibrary.utils.XUtil

import java.io.File

/**
 * 分享到微信，注册wxAPI监听，回调进行操作
 */
internal class SaveImageSendAction constructor(
    private val saveImageBean: SaveImageBean,
    private val helper: WechatHelper,
    private val fragment: CommonWebFragment
) : (File) -> Unit {
    override fun invoke(screenFile: File) {
        //裁剪
        if (!saveImageBean.list.isNullOrEmpty()) {
            val tailerBean: TailerBean = saveImageBean.list!![0]
            val tailResultFile = XUtil.tailorImageFile(fragment.getMActivity(), screenFile, tailerBean)
            if (tailResultFile != null) {
                helper.initApi(fragment.requireContext(), TailoredImageSendAction(tailResultFile, helper))
            }
        } else { //不裁剪
            helper.initApi(fragment.requireContext(), ScreenImageSendAction(screenFile, helper))
        }
    }

}

/*
 * Shares a screenshot to WeChat. If the bean's list is empty, the raw file is sent; otherwise the
 * file tailored by the first list entry is sent. In both cases the sending is wrapped in an action
 * and handed to helper.initApi together with the fragment's context.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper
import com.norrarix.ddbeslibrary.utils.XUtil
import java.io.File

class SaveImageWechatHandler(
    private val saveImageBean: SaveImageBean,
    private val helper: WechatHelper,
    private val fragment: CommonWebFragment
) : (File) -> Unit {

    override fun invoke(screenFile: File) {
//                        分享至微信
        if (saveImageBean.list.isNullOrEmpty()) {
            helper.initApi(
                fragment.requireContext(),
                SendScreenImageAction(screenFile, helper)
            );
        } else {
            // Only the first tailoring entry is used, and later entries are ignored.
            val tailerBean = saveImageBean.list.get(0)
            val tailResultFile =
                XUtil.tailorImageFile(fragment.mActivity, screenFile, tailerBean)
            // A null tailoring result skips initApi entirely, so nothing is shared and no message
            // is shown.
            if (null != tailResultFile) {
                helper.initApi(
                    fragment.requireContext(),
                    SendTailoredImageAction(
                        tailResultFile,
                        helper
                    )
                );
            }
        }
    }
}

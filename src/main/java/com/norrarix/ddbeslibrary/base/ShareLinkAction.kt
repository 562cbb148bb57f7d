/*
 * Deferred action that sends a link share built from the stored image bytes and the bean's
 * fileName, content and fileUrl.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper

class ShareLinkAction(
    private val helper:WechatHelper,
    private val base64ByteArray:ByteArray,
    private val linkBean:ShareLinkBean
): Function0<Unit> {
  override fun invoke() {
      helper.sendLinkToWx(base64ByteArray,linkBean.fileName,linkBean.content,linkBean.fileUrl)
  }
}

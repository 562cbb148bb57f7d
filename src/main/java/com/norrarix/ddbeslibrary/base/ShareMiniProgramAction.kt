/*
 * Deferred action that passes the stored mini-program bean to sendMiniProgramToWx.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.common.helper.WechatHelper

class ShareMiniProgramAction(
    private val helper: WechatHelper,
    private val miniBean:MiniProgramBean
):Function0<Unit> {
  override fun invoke() {
      helper.sendMiniProgramToWx(miniBean)
  }
}

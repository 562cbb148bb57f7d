/*
 * A no-argument callback that keeps one button, adapter and message bean, and on invoke decides
 * which adapter path handles that button.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindButtonClick10(
  private val button: DataBeanButton,
  private val adapter: NoticeListAdapter,
  private val bean: NoticeMsgBean
) : () -> Unit {
    override fun invoke() {
        // Buttons that need a signature are handed to the listener
        if (button.needToSignature) {
            // If buttonClickListener is null, the safe call does nothing and the press has no
            // effect.
            adapter.buttonClickListener?.onButtonClick(bean, button)
        } else {
            adapter.forthButtonClick(bean, button)
        }
    }
}

/*
 * Captures a button and its notice bean as a no-argument click callback that picks its handler by
 * needToSignature.
 */
package com.norrarix.message.view.tcpimpages.imadapter

import com.norrarix.ddbeslibrary.imbean.DataBeanButton
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

internal class OnBindViewHolder12ButtonClickListener(
        private val button: DataBeanButton,
        private val adapter: NoticeListAdapter,
        private val bean: NoticeMsgBean
    ) : () -> Unit {

    override fun invoke() {
        // Buttons that need a signature are handed to the listener instead
        if (button.needToSignature == true) {
            // With buttonClickListener null, this click does nothing.
            adapter.buttonClickListener?.onButtonClick(bean, button)
        } else {
            adapter.forthButtonClick(bean, button)
        }
    }

}

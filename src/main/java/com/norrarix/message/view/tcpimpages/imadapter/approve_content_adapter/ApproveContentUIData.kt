/*
 * Holds one approval row's texts; an empty right value means a single centred column.
 */
package com.norrarix.message.view.tcpimpages.imadapter.approve_content_adapter

data class ApproveContentUIData(var left:String = "",var right:String = "")

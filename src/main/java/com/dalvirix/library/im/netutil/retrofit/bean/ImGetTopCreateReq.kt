package com.dalvirix.library.im.netutil.retrofit.bean

import java.io.Serializable

/**
 * Fields are private, so only serialization, equals and toString ever read them.
 */
data class ImGetTopCreateReq(
	/**
	 * single : 单聊ID
	 * group : 群聊ID
	 * notice : 公告ID
	 */

	private val single: List<String>,
	private val group: List<String>,
	private val notice: List<String>
) : Serializable

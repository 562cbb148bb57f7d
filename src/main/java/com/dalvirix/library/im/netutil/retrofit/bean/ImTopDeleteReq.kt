/*
 * Serializable holder for one item's identifier string and its integer type code.
 */
package com.dalvirix.library.im.netutil.retrofit.bean

import java.io.Serializable

data class ImTopDeleteReq(
	private val id: String, // 唯一标识
	private val type: Int // 对应类型
) : Serializable

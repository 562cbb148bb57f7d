/*
 * Carries the fields of a QR code card; title, hint and savable have defaults, and the class is
 * Serializable.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

class QrCodeData(
    val headImg: String,
    val name: String,
    val userId: String,
    val content: String,
    val title: String = "个人二维码",
    val hint: String = "使用担当办公扫一扫，添加我为担当好友",
    val savable: Boolean = true
) : Serializable

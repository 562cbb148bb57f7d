/*
 * One notice with company and notice ids, title, content, creation time, user name and headimg,
 * all as strings.
 */
package com.norrarix.ddbeslibrary.bean

data class BulleListBean(
    val companyId: String,
    val content: String,
    val createTime: String,
    val noticeId: String,
    val headimg:String,
    val title: String,
    val userName: String
)

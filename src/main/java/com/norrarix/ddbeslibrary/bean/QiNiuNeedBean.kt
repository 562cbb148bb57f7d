/*
 * Pairs a Qiniu upload token with its base URL, both kept as mutable strings.
 */
package com.norrarix.ddbeslibrary.bean

data class QiNiuNeedBean(
    var qiniuToken: String,
    var qiniuBaseUrl: String
)

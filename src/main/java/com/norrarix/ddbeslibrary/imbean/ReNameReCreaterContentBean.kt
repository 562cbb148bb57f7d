/*
 * Immutable color, text and symbol holder whose fields default to zero or empty.
 */
package com.norrarix.ddbeslibrary.imbean

data class ReNameReCreaterContentBean(
    val color:Int = 0,
    val content:String = "",
    val symbol:Int = 0 //1代表：某某修改了名称，其他代表：某某修改了头像
)

package com.norrarix.ddbeslibrary.bean

/**
 * 后台增加应用场景
 */
data class EntroyBean(
    var icon       :String = "",
    var name       :String = "",
    var showInt    :Int = 0, //[0 = 普通展示 1 = 置顶]
    var typeInt    :Int = 2,//1=加密 0=非加密 2待定
    var unreadInt  :Int = 0,
    var webUrl     :String = "",
    var backspaceKey:Int = 0, //是否有退格箭头0=有 1=没有
    var key        :String = "",
    var refreshTime    :Long = 0L,
    var kingdeeTokenType:Int = 0// "token类型 :1=member类型接口,0=其它类型",
)

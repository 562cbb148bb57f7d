package com.dalvirix.library.im.netutil.netbean

/**
 *@Description:  平台通话接口数据
 */
data class ExtBean(val ext:String="",val ext1:String = "",val ext2:String ="", val ext3:String="")

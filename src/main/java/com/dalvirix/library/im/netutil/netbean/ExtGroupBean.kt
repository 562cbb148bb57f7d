package com.dalvirix.library.im.netutil.netbean

/**
 *@Description: 平台群组结构
 */
data class ExtGroupBean(val ext:String,val ext1:String,val ext2:String,val ext3:String)

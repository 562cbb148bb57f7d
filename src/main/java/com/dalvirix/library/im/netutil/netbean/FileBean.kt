package com.dalvirix.library.im.netutil.netbean

/**
 *@Description: 文件结构bean
 */
data class FileBean(val fileId:String="", val fileSize:Long=0, val name:String="", val url:String="")

/*
 * Holds one file's name, URL, size text, numeric type and id, defaulting to empty or zero.
 */
package com.norrarix.ddbeslibrary.bean

data class FileCustomBean(val fileName:String ="",
                          var fileUrl:String="",
                          val fileSize:String="",
                          var fileType:Int=0,
                          var fileId:String="")

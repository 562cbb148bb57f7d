/*
 * A serializable record of a chosen video: its name, duration, URI, absolute path and pixel size.
 */
package com.dalvirix.library.im.imfile.dobean

import java.io.Serializable

data class VideoChooseBean(
    var fileName:String = "",
):Serializable{
    var duration :Long = 0// 视频时长
    var uriPath : String = ""
    var videoWidth:Int= 0
    var videoHeight:Int= 0
    var absolutePath:String = ""

    companion object{
        const val serialVersionUID = 1001L
    }
}

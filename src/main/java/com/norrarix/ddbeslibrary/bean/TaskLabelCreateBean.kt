/*
 * Serializable, mutable record of a task label and its selection flag.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

data class TaskLabelCreateBean (
    var tagName:String,
    var tagLevel:Int,
    var tagId:String = "0",
    var isSelected:Boolean = false
) : Serializable{

}

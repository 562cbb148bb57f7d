/*
 * Holds one label's name and id, and whether it is selected.
 */
package com.belrizo.task.models.bean

data class TaskLabelListBean(

        //标签
        var name:String,
        //是否选中
        var isSelected:Boolean,
        var id:String
)

/*
 * Maps a nullable flag to an int: true gives 0, while false or null gives 1.
 */
@file:JvmName("GroupManageViewModelKt")

package com.norrarix.message.group.group_info_setting

internal fun Boolean?.resetGroupManageValue():Int{
    if (this == null){
        return 1
    }
    return if (this){
        0
    }else{
        1
    }
}

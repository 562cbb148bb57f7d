/*
 * Turns a chosen Date into JSON holding the sign and the date's epoch milliseconds as a string,
 * logs it, then passes it to the fragment's JavaScript getTime call.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import java.util.Date

/**
 * @description: 获取时间的逻辑
 */
private class VisitorChooseDataAction(private val sign:String,private val fragment: CommonWebFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        val map = mutableMapOf<String,String>()
        map["sign"] = sign
        map["timeStamp"] = date.time.toString()
        val json = GsonUtil.toJson(map)
        Loggerr.i("选择时间","==传递的值=result=$json")
        fragment.invokeJs("getTime",json)
    }
}

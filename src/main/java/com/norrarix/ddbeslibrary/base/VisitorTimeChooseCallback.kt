/*
 * Turns a chosen date into JSON and passes it to the fragment's getTime script call. The JSON
 * holds the stored sign and the date's epoch milliseconds as the string timeStamp.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import java.util.Date

class VisitorTimeChooseCallback(
  private val sign:String,
  private val fragment:CommonWebFragment
):Function1<Date,Unit>{
  override fun invoke(date: Date) {
      val map= mutableMapOf<String,String>()
      map["sign"] = sign
      // Example: sign "s" and 1700000000000 ms give {"sign":"s","timeStamp":"1700000000000"}.
      map["timeStamp"] = "${date.time}"
      val json = GsonUtil.toJson(map)
      Loggerr.i("选择时间", "==传递的值=result=$json")
      fragment.invokeJs("getTime", json)
  }
}

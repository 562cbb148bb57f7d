/*
 * Builds an OutMsgPersonBean from a map, using "" for missing or non-String text fields and 1 for
 * a missing or non-Int sessionType.
 */
package com.norrarix.message.view.tcpimpages.dobean

import com.norrarix.ddbeslibrary.bean.OutMsgPersonBean
import java.util.HashMap

fun HashMap<String, Any>.createForwardPerson(): OutMsgPersonBean {
    return OutMsgPersonBean(
        (this["userId"] as? String) ?: "",
        true,
        (this["name"] as? String) ?: "",
        (this["headimg"] as? String) ?: "",
        (this["sessionType"] as? Int) ?:1,
        (this["imId"] as? String) ?: ""
    )
}

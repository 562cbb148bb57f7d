/*
 * Success callback for the group list: it logs how many groups arrived, then replaces the contents
 * of GroupCacheHolder.cacheGroupList with them.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.util.GroupCacheHolder

internal object FlutterHomeBaseActivityGetGroupInfoList1:  (List<GroupInfoDbBean>) -> Unit {
    override fun invoke(it: List<GroupInfoDbBean>) {
        Logger.i("---执行---获取群组数量", "--size---" + it.size)
        // Clearing first means no earlier groups remain, and an empty list leaves the cache empty.
        GroupCacheHolder.cacheGroupList.clear()
        GroupCacheHolder.cacheGroupList.addAll(it)
    }
}

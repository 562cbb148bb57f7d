/*
 * Success callback for loading groups that logs how many arrived and then refills the shared group
 * cache.
 */
package com.norrarix.dalvirix.flutter

import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.library.im.imtcp.dbbean.GroupInfoDbBean
import com.dalvirix.library.im.util.GroupCacheHolder

/**
 * Replaces the cached group list with the loaded groups.
 */
val FlutterHomeBaseActivityGroupInfoListSuccess: (List<GroupInfoDbBean>) -> Unit = {
    it:List<GroupInfoDbBean> ->
    Logger.i("---执行---获取群组数量","--size---${it.size}")
    GroupCacheHolder.cacheGroupList.let {list ->
        list.clear()
        // Here it is the outer lambda's list, since let names its own parameter list; an empty
        // input empties the cache.
        list.addAll(it)
    }
}

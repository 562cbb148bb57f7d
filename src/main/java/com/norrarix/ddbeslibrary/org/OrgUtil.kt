/*
 * Rebuilds a map of companies keyed by companyId from the JSON array stored in MMKV under
 * "all_companies"; each read parses afresh, so edits to a returned map are not saved.
 */
package com.norrarix.ddbeslibrary.org

import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.miravia.lib.cachedweb.LogUtil
import java.util.HashMap

fun getAllCompanies(): HashMap<String, WorkStationBean> {
    val companiesMapObject = HashMap<String, WorkStationBean>()
    val resultJsonStatus = MMKVUtil.getString("all_companies", "")
    LogUtil.showLog("all companies is $resultJsonStatus")
    if (StringUtils.isNotBlankAndEmpty(resultJsonStatus)) {
        val resultBean = GsonUtil.fromJson(resultJsonStatus, Array<WorkStationBean>::class.java)
        // A null parse result or an empty array leaves the map empty.
        resultBean?.let {
            if (it.isNotEmpty()) {
                // Companies with a blank companyId are dropped; for repeated ids the later array
                // entry wins.
                companiesMapObject.putAll(
                    it.filter { item ->
                        StringUtils.isNotBlankAndEmpty(item.companyId)
                    }.map { item -> item.companyId to item }
                )
            }
        }
    }
    return companiesMapObject
}

/** The property form callers read: the same fresh map as [getAllCompanies]. */
val allCompanies: HashMap<String, WorkStationBean>
    /**
     * The renamed getter avoids a clash with getAllCompanies(), which has the same JVM name.
     */
    @JvmName("allCompanies") get() = getAllCompanies()

/*
 * Builds the request parameter map for a paged approval list, where the requestType passed to
 * getMap decides which filter fields go in. organizationId, type, start and length are always
 * added. Branch 0 adds myApproveType, branch 1 adds status, branch 2 adds myApproveType, and every
 * other value adds carbonStatus. Branches other than 0 also add keyword and modelId when
 * StringUtils.isNotBlankAndEmpty accepts them. start, carbonStatus, keyword and modelId are var,
 * so a caller can change them between calls.
 */
package com.norrarix.approval.data

import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.miravia.lib.cachedweb.LogUtil

data class GetAprList(
    val organizationId: String,
    val type: Int,
    val myApproveType: Int = 0,
    val status: Int = 0,
    var carbonStatus: Int = 0, //抄送我的，审核状态
    var start: Int = 1,  //开始条数
    val length: Int = 20,    //每页条数
    var keyword: String = "",
    var modelId: String = ""
) {
    /**
     * Each call builds a new map and logs it as JSON before returning it. Example: requestType 3
     * with default values gives five keys: organizationId, type, carbonStatus 0, start 1 and
     * length 20.
     */
    fun getMap(requestType: Int): MutableMap<String, Any> {

        val requestParams = mutableMapOf<String, Any>()

        // requestType is not range-checked, so any value other than 0, 1 and 2, negatives
        // included, takes the else branch.
        when (requestType) {
            // keyword and modelId are never sent here, even when they are set.
            0 -> {
                requestParams["organizationId"] = organizationId
                requestParams["type"] = type
                requestParams["myApproveType"] = myApproveType
                requestParams["start"] = start
                requestParams["length"] = length
                LogUtil.showLog("快速审批 获取数据 请求参数：${GsonUtil.toJson(requestParams)}")
            }
            1 -> {
                requestParams["organizationId"] = organizationId
                requestParams["type"] = type
                requestParams["status"] = status
                requestParams["start"] = start
                requestParams["length"] = length
                // A blank keyword is left out rather than sent as empty.
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    requestParams["keyword"] = keyword
                }
                if (StringUtils.isNotBlankAndEmpty(modelId)) {
                    requestParams["modelId"] = modelId
                }
                LogUtil.showLog("我发起的 获取数据 请求参数：${GsonUtil.toJson(requestParams)}")
            }
            2 -> {
                requestParams["organizationId"] = organizationId
                requestParams["type"] = type
                requestParams["myApproveType"] = myApproveType
                requestParams["start"] = start
                requestParams["length"] = length
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    requestParams["keyword"] = keyword
                }
                if (StringUtils.isNotBlankAndEmpty(modelId)) {
                    requestParams["modelId"] = modelId
                }
                LogUtil.showLog("我审批的 获取数据 请求参数：${GsonUtil.toJson(requestParams)}")
            }
            else -> {
                requestParams["organizationId"] = organizationId
                requestParams["type"] = type
                requestParams["carbonStatus"] = carbonStatus
                requestParams["start"] = start
                requestParams["length"] = length
                if (StringUtils.isNotBlankAndEmpty(keyword)) {
                    requestParams["keyword"] = keyword
                }
                if (StringUtils.isNotBlankAndEmpty(modelId)) {
                    requestParams["modelId"] = modelId
                }
                LogUtil.showLog("抄送我的 获取数据 请求参数：${GsonUtil.toJson(requestParams)}")
            }
        }
        return requestParams
    }
}

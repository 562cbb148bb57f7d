package com.norrarix.approval.data

import java.io.Serializable

/**
 * Serializable; visibleAble and modelStatus are Int flags, 1 for yes and 0 for no.
 */
data class AprItem(
//	modelId		string		审批模型Id
//	modelName		string		审批模型名称
//	modelGroup		string		审批组id
//	modelLogo		string		审批组logo
//	modelDesc		string		审批描述
//	visibleAble		int		是否可见，1：是，0：否
//	modelStatus		int		是否启用，1：是，0：否
    val modelId:String,
    val modelName:String,
    val modelGroup:String,
    val modelLogo:String,
    val modelDesc:String,
    val visibleAble:Int,
    val modelStatus:Int
):Serializable

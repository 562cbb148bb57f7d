/*
 * Serializable user id and name pair, the element type of ReportStatisticsListBean.users.
 */
package com.belrizo.work.bean

import java.io.Serializable

data class ReportStatisticsListUserBean(val userId: String, val userName: String) : Serializable

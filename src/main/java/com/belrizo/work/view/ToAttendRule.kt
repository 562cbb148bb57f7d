package com.belrizo.work.view

/**
 * @JsMethod dd_didPunchRuleVC 跳转指定考勤组参数
 */
data class ToAttendRule(
    /**
     * 考勤组id
     */
    val ateId: String,
    /**
     * 考勤规则版本，可为空
     */
    val version: String?
)

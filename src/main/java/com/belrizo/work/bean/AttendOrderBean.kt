package com.belrizo.work.bean

import java.io.Serializable

/**
 * Serializable: DutyClockDetail and a non-null DutyRestTime must also be serializable, or writing
 * this object fails at runtime. The early/late flags are Strings, unlike the Int isElastic and
 * isRmd.
 */
data class AttendOrderBean(
        val companyId: String,
        val name: String,   // 班次名
        val dutyClockDetails: List<DutyClockDetail>,
        val early: String,  // 是否允许早退
        val earlyPre: Int,  // 提前多少分钟可签到，单位：分钟
        val earlyClock: String,  // 是否允许提前打卡
        val late: String,  // 是否允许迟到
        val latePre: Int,  // 延迟多少分钟可签到，单位：分钟
        val lateClock: String,   // 是否允许延迟打卡
        val isElastic: Int,   // 是否开启弹性工作制
        val leave: Int,  // 最早多少分钟可下班，单位：分钟
        val arrive: Int, // 最晚多少分钟必须下班，单位：分钟
        val isRmd: Int, // 是否开启上下班打卡提醒
        val rmdTime: Int,    // 提前多少分钟提醒
        val content: String = "", //dutyClockDetail 格式统一时间 yyyy-MM-dd HH:mm:ss
        val dutyClockId: String = "",
        val isRest: Int = 0,   // 是否开启休息时间
        val restTime: DutyRestTime? = null   // 休息时间
) : Serializable

/*
 * Holds the app start-up values as one Serializable data class: version text, a download URL,
 * integer switch flags, banners and link settings.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Only trainingSwitch, kingdeePushSwitch and managementSwitch are var. When omitted, the other
 * switches default to 0, tel and linkWarn default to empty strings, and linkWhiteList defaults to
 * a new empty ArrayList.
 */
data class AppStartResult(val auditing: Int,
                          val currentDesc: String,
                          val desc: String,
                          val downUrl: String,//app最新版本下载地址
                          val versionName: String,
                          val status: Int,
                          val ids: HashSet<String>,
                          val systemPushSwitch: Int=0,
                          val approvalPushSwitch: Int=0,
                          val ticketPushSwitch: Int=0,
                          val inventorySwitch: Int=0,
                          var trainingSwitch: Int=0,
                          var kingdeePushSwitch: Int=0,
                          var managementSwitch: Int=0,
                          val bannerList: List<Banner>,
                          val updateToken: Int,
                          val region:String?,
                          val appId:String?,
                          val pre:String?,
                          val tel:String?="",
                          val linkWarn:String?="",
                          val linkWhiteList:ArrayList<String>?= ArrayList()):Serializable

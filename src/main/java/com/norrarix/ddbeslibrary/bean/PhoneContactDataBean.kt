package com.norrarix.ddbeslibrary.bean

//手机好友的数据bean
data class PhoneContactDataBean(
        val mobile: String,
        val status: Int,
        val id: String,
        val headimg: String
)

package com.norrarix.ddbeslibrary.bean

//user  capacity used
data class CapacityBean(val capacity:Long,val used:Long)

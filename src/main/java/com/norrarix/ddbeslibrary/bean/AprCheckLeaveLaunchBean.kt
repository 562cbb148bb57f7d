/*
 * Pairs an integer type with a list of user id strings.
 */
package com.norrarix.ddbeslibrary.bean

data class AprCheckLeaveLaunchBean(val type:Int,val userIds:List<String>)

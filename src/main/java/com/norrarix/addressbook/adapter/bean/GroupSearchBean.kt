/*
 * Pairs a section title with the mutable list of GroupInfoBean entries shown under it.
 */
package com.norrarix.addressbook.adapter.bean

import com.norrarix.ddbeslibrary.bean.GroupInfoBean

data class GroupSearchBean(val title:String,val list:MutableList<GroupInfoBean>)

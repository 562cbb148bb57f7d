/*
 * Holds chosen OrgPersonBean users with their path, type and owner strings.
 */
package com.norrarix.ddbeslibrary.base

import com.norrarix.ddbeslibrary.bean.OrgPersonBean

data class ChoosePersonBean(val path:String,val type:String,val owner:String,val users:ArrayList<OrgPersonBean>)

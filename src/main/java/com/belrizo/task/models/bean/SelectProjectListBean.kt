/*
 * Pairs a list name with its ProgramBean entries, and is Serializable.
 */
package com.belrizo.task.models.bean

import com.norrarix.ddbeslibrary.bean.ProgramBean
import java.io.Serializable

data class SelectProjectListBean(var projectListName:String,var projectList:List<ProgramBean>):Serializable

/*
 * Wraps CompanyUndoListBean records with a separately supplied count, which nothing here ties to
 * the list size.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyUndoBean(val data :List<CompanyUndoListBean>,val count : Int)

/*
 * Pairs a main company id with two WorkStationBean lists and a nullable count that defaults to 0.
 */
package com.norrarix.ddbeslibrary.bean

data class CompanyListBean(var mainCompanyId:String,var externalCompanies:ArrayList<WorkStationBean>,var companies:ArrayList<WorkStationBean>,var unprocessedMessage:Int? = 0)

package com.norrarix.ddbeslibrary.org

import com.norrarix.ddbeslibrary.bean.WorkStationBean

/**
 * 公司更新的类
 */
class CompanyUpdateBean(val type: Int, val data: List<WorkStationBean>)

package com.norrarix.ddbeslibrary.bean

//项目列表数据实体
data class ProgramListBean(
    var createPro: List<ProgramBean>,
    var delPro: List<ProgramBean>,
    var joinPro: List<ProgramBean>,
    var managerPro: List<ProgramBean>,
    var unComplete: Int//未完成数
)

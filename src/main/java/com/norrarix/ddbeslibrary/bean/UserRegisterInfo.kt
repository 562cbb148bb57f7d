/*
 * Registration details that getData turns into a request map; WeChat fields are added only on
 * request.
 */
package com.norrarix.ddbeslibrary.bean

class UserRegisterInfo(
    val mobile: String,
    val name: String,
    val password: String,
    val nickName: String = "", // 昵称
    val wxAuthId: String = "", // 微信授权ID
    val wxOppenId: String = "", // 微信认证ID
    val type: Int = 1
) {

    /**
     * Always puts name, mobile, password and type; withWx adds the three WeChat fields, even when
     * empty.
     */
    fun getData(withWx: Boolean = false):Map<String,Any>{
        val map=HashMap<String,Any>()
        map["name"]=name
        map["mobile"]=mobile
        map["password"]=password
        map["type"]=type
        if (withWx){
            map["nickName"]=nickName
            map["wxAuthId"]=wxAuthId
            map["wxOppenId"]=wxOppenId
        }
        return map
    }
}

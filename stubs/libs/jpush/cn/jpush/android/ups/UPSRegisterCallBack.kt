// Stand-in for JPush's UPSRegisterCallBack (cn.jpush.android.ups).
package cn.jpush.android.ups

fun interface UPSRegisterCallBack {
    fun onResult(result: TokenResult?)
}

// Stand-in for JPush's UPS TokenResult (cn.jpush.android.ups).
package cn.jpush.android.ups

/** The outcome of a UPS call: returnCode 0 is success; token is set on registration. */
class TokenResult(val token: String?, val returnCode: Int)

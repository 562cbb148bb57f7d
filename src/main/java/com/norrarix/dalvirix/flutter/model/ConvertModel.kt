/*
 * Reads named arguments from a Flutter method call and builds a PersonInfoBean and a TokenBean
 * from them, returning both as one TokenBody. Some values fall back to defaults such as "", 0 or 1
 * when absent. Others, such as birthday, email, companyId and both tokens, stay null if the key is
 * missing.
 */
package com.norrarix.dalvirix.flutter.model

import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import io.flutter.plugin.common.MethodCall

fun convertTokenAndUserInfo(call: MethodCall): TokenBody {
    val birthday = call.argument<String>("birthday")
    val profession = call.argument<String>("profession")
    val address = call.argument<String>("address")
    // A missing gender becomes 1, and the bean gets it as a string through the template, so 2
    // becomes "2".
    val gender = call.argument<Int>("gender") ?: 1
    val nickName = call.argument<String?>("nickName")
    val mobile = call.argument<String>("mobile") ?: ""
    val avatar = call.argument<String>("avatar") ?: ""

    val tokenType = call.argument<String>("token_type") ?: ""
    // userId may be null here, and the person bean then gets "" in its place.
    val userId = call.argument<String?>("userId")
    val imId = call.argument<String?>("imId")
    val accessToken = call.argument<String>("access_token")
    val refreshToken = call.argument<String>("refresh_token")
    val companyId = call.argument<String>("companyId")
    val name = call.argument<String>("name") ?: ""
    // Read as Int and widened to Long for the TokenBean, so a missing value gives 0L.
    val expiresIn = call.argument<Int>("expires_in") ?: 0
    val email = call.argument<String>("email")
    val openId = call.argument<String>("openId") ?: ""
    val intro = call.argument<String>("intro") ?: ""
    val scope = call.argument<String>("scope") ?: ""
    val person = PersonInfoBean(
        userId = userId ?: "",
        avatar = avatar,
        mobile = mobile,
        name = name,
        gender = "$gender",
        birthday = birthday,
        address = address,
        intro = intro,
        email = email,
        profession = profession,
        companyId = companyId,
        nickName = nickName,
        openId = openId,
    )
    // jti is never read from the call, and updateTime always starts at 0L.
    val tokenBean = TokenBean(
        token_type = tokenType,
        access_token = accessToken,
        refresh_token = refreshToken,
        jti = "",
        scope = scope,
        expires_in = expiresIn.toLong(),
        updateTime = 0L
    )
    return TokenBody(person, tokenBean)
}

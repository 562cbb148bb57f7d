/*
 * Holds the person and token beans built together from one Flutter method call.
 */
package com.norrarix.dalvirix.flutter.model

import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean

class TokenBody(val person: PersonInfoBean, val tokenBean: TokenBean)

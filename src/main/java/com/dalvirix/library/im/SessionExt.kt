/*
 * Decides whether a session triggers a notification: false only for message type 50007.
 */
package com.dalvirix.library.im

import com.dalvirix.library.im.imtcp.dbbean.Session

fun Session.needSendNotify() = msgType != 50007 // 这种类型消息不用发通知

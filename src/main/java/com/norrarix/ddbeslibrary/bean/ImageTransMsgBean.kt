/*
 * Image message that adds message, target and uuid identifiers to the fields of ImageMsgBean.
 */
package com.norrarix.ddbeslibrary.bean

import java.io.Serializable

/**
 * Only w, h and url go to the parent, so the inherited cmdId and msgId stay empty strings.
 */
class ImageTransMsgBean(w: Int = 0,
                        h: Int = 0,
                        url: String = "",
                        val messageId: String = "",
                        val targetId: String = "",
                        val uuid: String = "") : ImageMsgBean(w, h, url), Serializable

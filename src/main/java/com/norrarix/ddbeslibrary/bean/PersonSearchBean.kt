/*
 * Serializable entry for searchable person or session lists; only name is a constructor property,
 * so equals, hashCode and copy ignore every other field.
 */
package com.norrarix.ddbeslibrary.bean

import com.norrarix.ddbeslibrary.widget.wavesidebar.FirstLetterUtil
import java.io.Serializable

data class PersonSearchBean(
    val name: String = ""
) : Serializable {
    /**
     * Set once from name at construction via FirstLetterUtil.getFirstLetter.
     */
    var index: String = FirstLetterUtil.getFirstLetter(name)
    var isChoosed: Boolean = false
    var headerUrl: String = ""
    var userId: String = ""
    var chatStatus: Int = 0

    var sessionId: String = ""
    var sessionType: Int = 0
}

/*
 * Meeting card payload decoded from JSON. Its setters are private, so code outside the class
 * cannot change the fields; ChatMeetingParser fills them through Gson. Equality and hashing
 * compare all four fields.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

class ChatMeetingBody {
  var id: String? = null
    private set

  var title: String? = null
    private set

  var time: Long = 0
    private set

  var pwd: String? = null
    private set

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChatMeetingBody) return false

    if (id != other.id) return false
    if (title != other.title) return false
    if (time != other.time) return false
    if (pwd != other.pwd) return false

    return true
  }

  override fun hashCode(): Int {
    // Kotlin's nullable hashCode() returns 0 for null, so a body with every field null and time 0
    // hashes to 0.
    var result = id.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + time.hashCode()
    result = 31 * result + pwd.hashCode()
    return result
  }

  override fun toString(): String = "ChatMeetingBody(id=$id, title=$title, time=$time, pwd=$pwd)"
}

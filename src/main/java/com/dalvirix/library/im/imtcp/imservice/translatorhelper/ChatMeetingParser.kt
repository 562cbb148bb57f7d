/*
 * Fills four TextViews of a meeting message from the JSON in the message's extendOne field. Gson
 * decodes it into ChatMeetingBody, and the ID, time and password get fixed label prefixes.
 */
package com.dalvirix.library.im.imtcp.imservice.translatorhelper

import android.annotation.SuppressLint
import android.widget.TextView
import com.dalvirix.library.im.imtcp.dbbean.Message
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.XUtil

object ChatMeetingParser {

  @SuppressLint("SetTextI18n")
  fun showChatMeetingContent(
    bean: Message,
    meetingTitleLabel: TextView,
    meetingTime: TextView,
    meetingId: TextView,
    meetingPwd: TextView
  ) {
    // Any exception, such as malformed JSON, is swallowed. Views that were set before the throw
    // keep their new text.
    try {
      // Gson returns null for null or empty input, and the early return then leaves all four views
      // untouched.
      val body: ChatMeetingBody = GsonUtil.gson.fromJson(
        bean.extendOne, ChatMeetingBody::class.java
      ) ?: return

      meetingTitleLabel.text = body.title
      meetingId.text = "会议ID: ${body.id}"
      meetingTime.text = "会议时间: ${XUtil.turnToTimeStr(body.time, "yyyy-MM-dd HH:mm")}"
      // A null password is shown as the literal text null because of string templating.
      meetingPwd.text = "会议密码: ${body.pwd}"

    } catch (e: Exception) { }
  }
}

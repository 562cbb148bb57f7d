package com.norrarix.ddbeslibrary.utils

import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.EditText

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class StringUtils {
    companion object {

        /** Not null, not the text "null" and not empty. */
        fun isNotBlankAndEmpty(str: String?): Boolean {
            return str != null && str != "null" && str.isNotEmpty()
        }

        @JvmName("isNotBlankAndEmptyText")
        fun String?.isNotBlankAndEmpty(): Boolean = isNotBlankAndEmpty(this)

        fun isEmpty(str: String?): Boolean = !isNotBlankAndEmpty(str)

        /** A mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
        fun isPhoneNumber(phone: String?): Boolean {
            if (phone.isNullOrEmpty()) return false
            return Pattern.matches("^1[3-9]\\d{9}$", phone)
        }

        /** A fixed-line number such as 010-12345678 or 0755-1234567, area code optional. */
        fun isTelPhone(phone: String?): Boolean {
            if (phone.isNullOrEmpty()) return false
            return Pattern.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", phone)
        }

        fun isWebUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            return Pattern.matches("^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/[\\w\\-./?%&=#+~:@!,;]*)?$", url)
        }

        /** Letters and digits, both present, 6 to 16 characters. */
        fun isPassword(password: String?): Boolean {
            if (password.isNullOrEmpty()) return false
            return Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,16}$", password)
        }

        /** Only digits (at least one). */
        fun isNumeric(str: String?): Boolean {
            if (str.isNullOrEmpty()) return false
            return str.all { it.isDigit() }
        }

        /** 1-30 characters of Chinese, letters or digits. */
        fun isValidStr(str: String?): Boolean {
            if (str.isNullOrEmpty()) return false
            return Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]{1,30}$", str)
        }

        /** Keeps spaces and emoji out of the field. */
        fun setEtFilter(editText: EditText) {
            val filter = InputFilter { source, _, _, _, _, _ ->
                val builder = StringBuilder()
                var i = 0
                while (i < source.length) {
                    val c = source[i]
                    val type = Character.getType(c)
                    if (Character.isWhitespace(c) || type == Character.SURROGATE.toInt()
                        || type == Character.OTHER_SYMBOL.toInt()) {
                        i++
                        continue
                    }
                    builder.append(c)
                    i++
                }
                if (builder.length == source.length) null else builder.toString()
            }
            editText.filters = editText.filters + filter
        }

        /** Colours every occurrence of each pattern in [text]. */
        fun setSpanColorStr(text: String?, patterns: List<String>?, color: Int): SpannableString {
            val content = text ?: ""
            val span = SpannableString(content)
            patterns?.filter { it.isNotEmpty() }?.forEach { pattern ->
                var start = content.indexOf(pattern)
                while (start >= 0) {
                    span.setSpan(
                        ForegroundColorSpan(color), start, start + pattern.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    start = content.indexOf(pattern, start + pattern.length)
                }
            }
            return span
        }

        private fun datePattern(type: Int): String = when (type) {
            1 -> "yyyy-MM-dd HH:mm:ss"
            2 -> "MM-dd HH:mm"
            3 -> "yyyy-MM-dd"
            4 -> "HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }

        /**
         * A millisecond stamp as text: type 0 "yyyy-MM-dd HH:mm", 1 with seconds, 2 "MM-dd HH:mm",
         * 3 "yyyy-MM-dd", 4 "HH:mm". Text that is not a stamp is returned unchanged.
         */
        fun getDateStr(time: String?, type: Int = 0): String {
            if (time.isNullOrEmpty()) return ""
            val stamp = time.toLongOrNull() ?: return time
            return SimpleDateFormat(datePattern(type), Locale.getDefault()).format(Date(stamp))
        }

        /** The inverse of [getDateStr]: the text read with the same pattern, 0 when it does not parse. */
        fun dateToStamp(date: String?, type: Int = 0): Long {
            if (date.isNullOrEmpty()) return 0L
            return try {
                SimpleDateFormat(datePattern(type), Locale.getDefault()).parse(date)?.time ?: 0L
            } catch (e: Exception) {
                0L
            }
        }

        /** Age from a "yyyy-MM-dd" birthday; null when it does not parse. */
        fun getAgeByBirth(birth: String?): Int? {
            if (birth.isNullOrEmpty()) return null
            return try {
                CommonUtils.getAge(CommonUtils.parse(birth))
            } catch (e: Exception) {
                null
            }
        }

        /** Drops HTML tags and surrounding blanks, e.g. "<p>a</p>" gives "a". */
        fun delHTMLTag(html: String?): String {
            if (html.isNullOrEmpty()) return ""
            return html.replace(Regex("<script[^>]*?>[\\s\\S]*?</script>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<style[^>]*?>[\\s\\S]*?</style>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<[^>]+>"), "")
                .replace("&nbsp;", " ")
                .trim()
        }

        @JvmName("delHTMLTagText")
        fun String.delHTMLTag(): String = delHTMLTag(this)

        /** A byte count as text: B, KB, MB or GB with two decimals. */
        fun getPrintSize(size: Long): String {
            val format = DecimalFormat("0.00")
            return when {
                size < 1024 -> "${size}B"
                size < 1024L * 1024 -> format.format(size / 1024.0) + "KB"
                size < 1024L * 1024 * 1024 -> format.format(size / 1024.0 / 1024.0) + "MB"
                else -> format.format(size / 1024.0 / 1024.0 / 1024.0) + "GB"
            }
        }

        /** The last four digits of a number (the whole text when shorter). */
        fun showLast4Mobile(mobile: String?): String {
            if (mobile.isNullOrEmpty()) return ""
            return if (mobile.length > 4) mobile.takeLast(4) else mobile
        }

        fun turnToInt(str: String?): Int? = str?.trim()?.toIntOrNull()

        /** Hex MD5 of the file's bytes, 32 characters; empty when it cannot be read. */
        fun getFileMD5(file: File): String {
            if (!file.isFile) return ""
            return try {
                val digest = MessageDigest.getInstance("MD5")
                FileInputStream(file).use { input ->
                    val buffer = ByteArray(8192)
                    var len = input.read(buffer)
                    while (len != -1) {
                        digest.update(buffer, 0, len)
                        len = input.read(buffer)
                    }
                }
                String.format("%032x", BigInteger(1, digest.digest()))
            } catch (e: Exception) {
                ""
            }
        }
    }
}

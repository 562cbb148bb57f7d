/*
 * Maps a name to one index letter for the side bar. ASCII letters are upper-cased, characters that
 * encode to two GB2312 bytes are looked up in the code ranges, and anything else yields "#".
 */
package com.norrarix.ddbeslibrary.widget.wavesidebar

import java.nio.charset.Charset

/**
 * 取名称的索引字母：英文字母取其大写，常用汉字（GB2312 一级字库，按拼音排序）按区位码落在的拼音区间取声母字母，
 * 其余（数字、符号、空串、生僻字）归到 "#"。
 */
object FirstLetterUtil {

    /** 一级汉字各拼音首字母区间的起始区位码，最后一个是区间终点。 */
    private val SEC_POS_VALUES = intArrayOf(
        1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
        3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    )
    private val FIRST_LETTERS = charArrayOf(
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
        'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'
    )
    /**
     * This is null when the platform lacks GB2312, and then every non-ASCII first character falls
     * back to "#".
     */
    private val gb2312: Charset? = try {
        Charset.forName("GB2312")
    } catch (e: Exception) {
        null
    }

    fun getFirstLetter(name: String?): String {
        val first = name?.trim()?.firstOrNull() ?: return "#"
        if (first in 'a'..'z' || first in 'A'..'Z') {
            return first.uppercaseChar().toString()
        }
        val letter = letterOfChinese(first) ?: return "#"
        return letter.toString()
    }

    private fun letterOfChinese(c: Char): Char? {
        val charset = gb2312 ?: return null
        val bytes = c.toString().toByteArray(charset)
        if (bytes.size != 2) return null
        // Each byte minus 160 gives a two-digit part. For example, bytes 0xB0 and 0xA1 give (176 -
        // 160) * 100 + (161 - 160) = 1601, which is the first range start.
        val code = ((bytes[0].toInt() and 0xff) - 160) * 100 + ((bytes[1].toInt() and 0xff) - 160)
        if (code < SEC_POS_VALUES.first() || code >= SEC_POS_VALUES.last()) return null
        // Letter i covers [SEC_POS_VALUES[i], SEC_POS_VALUES[i + 1]). The range array has one more
        // entry than FIRST_LETTERS, so i + 1 stays in bounds.
        for (i in FIRST_LETTERS.indices) {
            if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i]
            }
        }
        return null
    }
}

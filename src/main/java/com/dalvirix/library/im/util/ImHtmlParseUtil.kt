/*
 * Builds an HTML fragment from notice content segments. Each segment is wrapped in a font tag
 * whose color comes from its color code, and its text is decorated by its symbol code.
 */
package com.dalvirix.library.im.util

import com.norrarix.ddbeslibrary.imbean.ReNameReCreaterContentBean
import timber.log.Timber

object ImHtmlParseUtil {

    fun getParseColor(colorType: Int): String {
        return when (colorType) {
            2 -> {
                "#FF9A3C"
            }
            3 -> {
                "#2D6DFF"
            }
            else -> "#1D2129"
        }
    }

    fun getParseSymbol(symbol: Int,content: String): String {
        return when (symbol) {
            1 -> {
                "[${content}]"
            }
            2 -> {
                "${content}  "
            }
            3 -> {
                "\"${content}\""
            }
            else -> content
        }
    }

    fun dealNoticeContent(contents: Array<ReNameReCreaterContentBean>): String {

        val htmlStr = StringBuilder()
        contents.forEach {
            // Segments are joined with no separator, and an empty array gives "". For example,
            // color 2, symbol 1 and content "A" give <font color='#FF9A3C'>[A]</font>.
            htmlStr.append("<font color=\'${getParseColor(it.color)}\'>${getParseSymbol(it.symbol,it.content)}</font>")
        }
        Timber.i("dealNoticeContent ==> $htmlStr")
        return htmlStr.toString()
    }

}

/*
 * Named text colors, each paired with a hex RGB string in #RRGGBB form.
 */
package com.dalvirix.library.im.imtcp

enum class ColorType(val argb: String) {
    Gray1("#666666"),
    Gray2("#999999"),
    Orange_Yellow("#FD973C"),
    Blue("#386DFF"),
    Green("#1EB906"),
    Red("#D0021B"),
    Black("#333333")
}

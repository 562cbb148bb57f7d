/*
 * Each constant carries a six-digit hex color string such as #FD973C, which getArgb returns
 * unchanged; none of the strings includes an alpha part.
 */
package com.dalvirix.library.im.imtcp;

public enum ColorType {
    //强调-橙黄色:#FD973C
    //强调-蓝色:#386DFF
    //强调-绿色:#1eb906
    //强调-红色:#d0021b
    Gray1("#666666"), Gray2("#999999"),
    Orange_Yellow("#FD973C"),
    Blue("#386DFF"),
    Green("#1EB906"),
    Red("#D0021B"),
    Black("#333333");
    private String argb;

    ColorType(String argb) {
        this.argb = argb;
    }

    public final String getArgb() {
        return argb;
    }
}

/*
 * A WebView subclass whose constructors pass the context through getFixedContext, which returns it
 * unchanged.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    companion object {

        private fun getFixedContext(context: Context): Context {
            return context
        }
    }


    constructor(context: Context) : super(getFixedContext(context))


    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)



}

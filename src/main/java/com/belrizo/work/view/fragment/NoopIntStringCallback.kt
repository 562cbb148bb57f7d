/*
 * Callback taking an index and a text, with an empty body, so invoking it has no effect.
 */
package com.belrizo.work.view.fragment

    internal object NoopIntStringCallback : (Int, String) -> Unit {
        override fun invoke(index: Int, text: String) {}
    }

/*
 * Callback taking a single string, with an empty body, so invoking it has no effect.
 */
package com.belrizo.work.view.fragment

    internal object NoopStringCallback : (String) -> Unit {
        override fun invoke(it: String) {}
    }

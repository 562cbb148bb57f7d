/*
 * Singleton String-to-Unit function whose invoke ignores its argument and does nothing.
 */
package com.norrarix.dalvirix.flutter

internal object CreateGroupCallCallback : Function1<String, Unit> {
        override fun invoke(it: String) {
        }
    }

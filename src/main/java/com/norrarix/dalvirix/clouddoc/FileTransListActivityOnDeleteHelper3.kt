/*
 * Supplies a callback that takes no arguments and does nothing when invoked.
 */
package com.norrarix.dalvirix.clouddoc

internal object FileTransListActivityOnDeleteHelper3 : () -> kotlin.Unit {
    override fun invoke(): kotlin.Unit {
    }

}

/*
 * A tap action that does nothing, for empty states without retry.
 */
package com.belrizo.work.view.fragment

object AttendEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Stateless no-argument callback whose invoke does nothing; as an object, one instance serves
 * every caller.
 */
package com.belrizo.work.view.fragment

internal object AttendNoopAction : () -> Unit {
    override fun invoke() {}
}

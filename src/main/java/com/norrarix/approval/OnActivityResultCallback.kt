/*
 * A string callback that does nothing with the value it receives.
 */
package com.norrarix.approval

internal object OnActivityResultCallback : Function1<String, Unit>{
    override fun invoke(it: String) {

    }

}

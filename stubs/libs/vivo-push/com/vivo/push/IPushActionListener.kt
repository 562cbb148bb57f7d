// Stand-in for Vivo Push's IPushActionListener (com.vivo.push).
package com.vivo.push

/** Told how a push switch request ended: state 0 is success. */
fun interface IPushActionListener {
    fun onStateChanged(state: Int)
}

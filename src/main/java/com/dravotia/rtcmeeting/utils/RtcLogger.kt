/*
 * Sends a message to Timber at info level through one function.
 */
package com.dravotia.rtcmeeting.utils

import timber.log.Timber

fun logger(msg:String){
    Timber.i(msg)
}

/*
 * Declares what a property exposes: a result string, short content and an integer type.
 * checkResult takes request code, result code and Intent data and answers with a Boolean.
 */
package com.norrarix.approval

import android.content.Intent

interface AprProperty {
    fun getResult(): String
    fun getShortContent(): String
    fun getType(): Int

    fun checkResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

}

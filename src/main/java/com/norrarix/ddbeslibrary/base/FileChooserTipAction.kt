/*
 * Shows the given tip as a short toast whenever it is invoked, ignoring the request code; the
 * fragment's context is read at call time.
 */
package com.norrarix.ddbeslibrary.base

import android.widget.Toast

internal class FileChooserTipAction(
    private val fragment: CommonWebFragment,
    private val tips: String
) : (Int) -> Unit {
    override fun invoke(requestCode: Int) {
        Toast.makeText(fragment.context, tips, Toast.LENGTH_SHORT).show()
    }

}

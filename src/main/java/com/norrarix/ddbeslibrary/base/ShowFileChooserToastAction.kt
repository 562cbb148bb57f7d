/*
 * Int callback that ignores its argument and shows the stored tips text as a short toast.
 */
package com.norrarix.ddbeslibrary.base

import android.widget.Toast

class ShowFileChooserToastAction(
    private val fragment: CommonWebFragment,
    private val tips: String
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        Toast.makeText(fragment.context, tips, Toast.LENGTH_SHORT).show()
    }
}

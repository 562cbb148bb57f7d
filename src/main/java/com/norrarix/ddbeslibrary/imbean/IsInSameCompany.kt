/*
 * Wraps one integer flag that has no default, so callers must supply it.
 */
package com.norrarix.ddbeslibrary.imbean

data class IsInSameCompany(
    val type:Int//type:整型(0背景图不显示 1背景图显示)
)

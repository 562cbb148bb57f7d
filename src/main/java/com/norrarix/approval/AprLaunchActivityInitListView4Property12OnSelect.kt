/*
 * Holds a string callback that ignores its argument and does nothing when invoked.
 */
package com.norrarix.approval

internal val AprLaunchActivityInitListView4Property12OnSelect: (String) -> Unit = {}

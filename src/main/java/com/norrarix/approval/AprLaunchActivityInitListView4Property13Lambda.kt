/*
 * Holds an empty string callback, so any call with any string has no effect.
 */
package com.norrarix.approval

internal val AprLaunchActivityInitListView4Property13Lambda: (String) -> Unit = {}

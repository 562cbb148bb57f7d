/*
 * Holds a string callback whose body is empty, so invoking it has no effect.
 */
package com.norrarix.approval

internal val AprLaunchActivityInitListView4Property12OnPreview: (String) -> Unit = {}

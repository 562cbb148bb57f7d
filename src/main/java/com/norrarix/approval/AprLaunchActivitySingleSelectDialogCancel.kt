/*
 * Wraps a cancel action so invoking this object simply runs onCancel.
 */
package com.norrarix.approval

internal class AprLaunchActivitySingleSelectDialogCancel(private val onCancel: () -> Unit) :
    () -> Unit by { onCancel.invoke() }

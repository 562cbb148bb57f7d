// Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan.autosize).
package me.jessyan.autosize.internal

/** A screen that implements this keeps the system density: AutoSize leaves it unscaled. */
interface CancelAdapt

package com.belrizo.task.view

/**
 * No-argument callback that does nothing, for places requiring a Unit function.
 */
object TaskDetailActivityShowNoCapacityTipDialog2 : Function0<Unit> {
    override fun invoke() {}
}

package com.belrizo.task.view

/**
 * No-argument callback with an empty body, usable wherever a Unit function is expected.
 */
object TaskDetailActivityShowNoCapacityTipDialog3 : Function0<Unit> {
    override fun invoke() {
    }
}

/*
 * Group binder with an empty body, so passing it leaves group views unbound.
 */
package com.belrizo.work.view.fragment

import android.view.View

    internal object EntranceGroupNoop : (Int, WorkGroupData, View) -> Unit {
        override fun invoke(position: Int, data: WorkGroupData, view: View) {}
    }

/*
 * Handles a tap on an entrance: the fragment opens the entrance's page only while the network
 * state is above zero, otherwise it shows a toast.
 */
package com.belrizo.work.view.fragment

import android.view.View
import com.norrarix.ddbeslibrary.base.BaseApplication

    internal class EntranceClickHandler(
        private val fragment: WorkFragmentNew
    ) : (Int, WorkEntrance, View) -> Unit {
        override fun invoke(position: Int, param: WorkEntrance, view: View) {
            if (BaseApplication.currentNetState > 0) {
                fragment.jumpPage(param)
            } else {
                fragment.showToast("请检查网络")
            }
        }
    }

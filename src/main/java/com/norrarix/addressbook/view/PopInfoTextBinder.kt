/*
 * Sets the tv_info TextView inside the given view to the data string. The Int argument is ignored.
 */
package com.norrarix.addressbook.view

import android.view.View
import android.widget.TextView

import com.norrarix.ddbeslibrary.R

object PopInfoTextBinder : Function3<Int, String, View, Unit> {
    override fun invoke(p1: Int, data: String, view: View) {
        view.findViewById<TextView>(R.id.tv_info).text = data
    }

}

package com.norrarix.message.view.tcpimpages.session

import androidx.recyclerview.widget.GridLayoutManager

class SessionGridLayoutManager protected constructor(): GridLayoutManager(null, 0) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}

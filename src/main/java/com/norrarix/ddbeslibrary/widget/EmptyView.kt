/*
 * Inflates the empty_view layout into this RelativeLayout and forwards taps on its empty_refresh
 * text to a RefreshListener set through setListener.
 */
package com.norrarix.ddbeslibrary.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.norrarix.ddbeslibrary.R

class EmptyView(context: Context) : RelativeLayout(context) {

    private lateinit var listener: RefreshListener

    init {
        LayoutInflater.from(context).inflate(R.layout.empty_view, this)
        // The isInitialized check avoids reading the lateinit listener before setListener has run,
        // which would throw.
        findViewById<TextView>(R.id.empty_refresh).setOnClickListener { if (::listener.isInitialized) listener.onEmptyRefresh() }
    }

    /**
     * Until it is called, taps on empty_refresh do nothing.
     */
    fun setListener(emptyListener: RefreshListener) {
        this.listener = emptyListener
    }

    interface RefreshListener {
        fun onEmptyRefresh()
    }


}

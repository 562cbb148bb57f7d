// Stand-in for SectionedRecyclerViewAdapter's StatelessSection (io.github.luizgrp.sectionedrecyclerviewadapter).
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A run of rows in a SectionedRecyclerViewAdapter: an optional header, then its items. */
abstract class StatelessSection(val sectionParameters: SectionParameters) {
    val hasHeader: Boolean get() = sectionParameters.headerResourceId != null

    abstract fun getContentItemsTotal(): Int
    abstract fun getItemViewHolder(view: View?): RecyclerView.ViewHolder
    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int)

    open fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder =
        throw UnsupportedOperationException("This section has a header layout but no header view holder")

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {}

    /** Rows this section takes in the list. */
    internal val sectionItemsTotal: Int get() = getContentItemsTotal() + if (hasHeader) 1 else 0
}

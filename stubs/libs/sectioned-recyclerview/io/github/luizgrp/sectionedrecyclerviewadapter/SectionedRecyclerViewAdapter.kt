// Stand-in for SectionedRecyclerViewAdapter's adapter (io.github.luizgrp.sectionedrecyclerviewadapter).
package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID

/** A RecyclerView adapter whose rows are the sections' headers and items, section after section. */
class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sections = LinkedHashMap<String, StatelessSection>()

    val sectionCount: Int get() = sections.size

    /** Adds a section after the others; returns the tag it is kept under. */
    fun addSection(section: StatelessSection): String {
        val tag = UUID.randomUUID().toString()
        sections[tag] = section
        return tag
    }

    fun removeAllSections() = sections.clear()

    /**
     * Every section counts here; the library skips sections set invisible and can add footer rows,
     * neither of which this stub has.
     */
    override fun getItemCount(): Int = sections.values.sumOf { it.sectionItemsTotal }

    /** The section at adapter position, and the row within it (-1 for its header). */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.values.forEachIndexed { index, section ->
            val end = start + section.sectionItemsTotal
            if (position < end) {
                val row = position - start
                return index to if (section.hasHeader) row - 1 else row
            }
            start = end
        }
        throw IndexOutOfBoundsException("Invalid position $position")
    }

    override fun getItemViewType(position: Int): Int {
        val (index, row) = locate(position)
        // Two view types per section; the library reserves six, adding footer, loading, failed and
        // empty states.
        return index * 2 + if (row < 0) HEADER else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections.values.elementAt(viewType / 2)
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType % 2 == HEADER) {
            section.getHeaderViewHolder(inflater.inflate(section.sectionParameters.headerResourceId!!, parent, false))
        } else {
            section.getItemViewHolder(inflater.inflate(section.sectionParameters.itemResourceId, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, row) = locate(position)
        val section = sections.values.elementAt(index)
        if (row < 0) section.onBindHeaderViewHolder(holder) else section.onBindItemViewHolder(holder, row)
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}

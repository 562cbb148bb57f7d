/*
 * Turns one ModelGroup into a section of a sectioned RecyclerView adapter. The group supplies the
 * header, and its models list supplies the rows. Creating and binding every view holder is handed
 * off to an OnSectionListener, and the section keeps no state beyond the group and the listener.
 */
package com.norrarix.approval.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.approval.data.ModelGroup
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class MySection(
    private val bigData: ModelGroup,
    parameters: SectionParameters,
    private val clickListener: OnSectionListener
) :
    StatelessSection(parameters) {

    override fun getContentItemsTotal(): Int {
        // A null models list counts as zero rows, so the section shows only its header.
        return bigData.models?.size ?: 0
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        clickListener.bindHeader(holder!!, bigData)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The position is relative to this section's rows, so it indexes straight into the group's
        // models list.
        clickListener.bindChild(holder!!, bigData.models!![position])
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return clickListener.initHeader(view!!)
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return clickListener.initChild(view!!)
    }

}

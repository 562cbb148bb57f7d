// Stand-in for SectionedRecyclerViewAdapter's SectionParameters (io.github.luizgrp.sectionedrecyclerviewadapter).
package io.github.luizgrp.sectionedrecyclerviewadapter

import androidx.annotation.LayoutRes

/** The layouts of a section's rows: one for its items and, optionally, one for its header. */
class SectionParameters private constructor(@LayoutRes val itemResourceId: Int, @LayoutRes val headerResourceId: Int?) {
    class Builder internal constructor() {
        private var item = 0
        private var header: Int? = null

        fun itemResourceId(@LayoutRes id: Int) = apply { item = id }
        fun headerResourceId(@LayoutRes id: Int) = apply { header = id }
        fun build(): SectionParameters {
            require(item != 0) { "An item layout is required" }
            return SectionParameters(item, header)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/*
 * Chooses the item layout for a view type: 0 gives the file item layout, any other value the load
 * filter layout.
 */
package com.norrarix.dalvirix.clouddoc

internal object FileTransListActivityInitFileList2 : Function1<Int, Int?> {
    override fun invoke(viewType: Int): Int? {
        return if (viewType == 0) R.layout.item_file_list_layout else R.layout.item_load_filter_layout
    }
}

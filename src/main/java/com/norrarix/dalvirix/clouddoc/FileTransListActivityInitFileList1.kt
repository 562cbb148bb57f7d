/*
 * Gives each transfer list entry its view type by returning the entry's type; the position index
 * is not read.
 */
package com.norrarix.dalvirix.clouddoc

import com.norrarix.common.storage.FileTransferInfo

internal object FileTransListActivityInitFileList1 : Function2<Int, FileTransferInfo, Int?> {
    override fun invoke(index: Int, info: FileTransferInfo): Int? {
        return info.type
    }
}

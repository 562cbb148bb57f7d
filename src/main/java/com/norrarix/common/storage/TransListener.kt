/*
 * Callbacks for a company's transfer progress, results, and having no tasks.
 */
package com.norrarix.common.storage

interface TransListener {

    fun onTransProcess(companyId: String, file: FileTransferInfo)

    fun onTransResult(companyId: String, file: FileTransferInfo)

    fun onNoTask(companyId: String)
}

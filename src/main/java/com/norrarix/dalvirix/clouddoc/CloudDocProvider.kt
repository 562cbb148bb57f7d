/*
 * Registers the cloud document service under the "/clouddoc/service" route. Its init step logs a
 * message and loads the upload and download transfer managers, so file transfers are set up when
 * the service starts.
 */
package com.norrarix.dalvirix.clouddoc

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.storage.FileDownTransferManager
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileUpTransferManager

@Route(path = "/clouddoc/service")
class CloudDocProvider : CloudDocService {
    /**
     * Delegates to the CloudDocService default, which in turn calls RouteServiceProvider's
     * default.
     */
    override fun showLog(msg: String) {
        super.showLog(msg)
    }

    override fun init(context: Context?) {
        FileStorage.showLog("cloud service init")
        // Upload is loaded before download; the two calls are independent of each other.
        FileUpTransferManager.onLoad()
        FileDownTransferManager.onLoad()
    }

    override fun openPage(path: String, params: Bundle) {

    }

    override fun openPageWithResult(activity: FragmentActivity, path: String, params: Bundle, result: (msg: String) -> Unit) {

    }

    override fun openPageWithResult1(activity: FragmentActivity, path: String, params: Bundle, result: (msg: String) -> Unit) {

    }

    override fun service(path: String, params: Bundle, result: (msg: String) -> Unit) {

    }


}

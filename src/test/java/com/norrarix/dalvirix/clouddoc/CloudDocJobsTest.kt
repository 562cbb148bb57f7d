/*
 * Robolectric tests of the team cloud drive page. Each test signs in u1001, makes c8001 the
 * current team and opens the page. The page's JavaScript bridge object is then called directly to
 * pick a photo, open the transfer list or react to a failed load. A picked photo is uploaded
 * unless the team's stored capacity is too small or the user pauses it from the mobile-data tip.
 * The tests check the server's pan_files rows, the stored bytes, the toast and the transfer list.
 * All tests share one server set, so Before clears the upload tables and After closes leftover
 * screens.
 */
package com.norrarix.dalvirix.clouddoc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.bean.WorkStationBean
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import servers.Servers
import servers.api.jsonOf
import servers.api.str
import java.io.File

/** The team cloud drive (job A12): the H5 page's bridge uploads through the capacity check into COS. */
@RunWith(RobolectricTestRunner::class)
class CloudDocJobsTest {
    /**
     * A getter onto the lazy companion instance. The servers start the first time any test touches
     * them, and this class never shuts them down.
     */
    private val servers get() = shared
    private val team = "c8001"

    companion object {
        /** One set of servers for the JVM: the app's service objects keep the first base URL they were built with. */
        private val shared: Servers by lazy { Servers().start() }
    }

    // the servers outlive a test: an answer that lands after it must find no screen of it still laid out
    @After
    fun stop() = AppHarness.closeScreens()

    @Before
    fun start() {
        // Clears only the tables these tests write to, so an earlier test's file or capacity row
        // cannot change a later test's outcome.
        listOf("pan_files", "company_capacity").forEach { servers.store.table(it).clear() }
        AppHarness.startServers(servers)
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        // By default the network is reported as Wi-Fi with internet; the mobile-data test replaces
        // this with a cellular transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // Storage and camera permissions are granted up front for the picture-picking path.
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        AppHarness.signIn(servers, "u1001")
        // Makes c8001 the current team; capacity rows and transfer history are looked up by this
        // id.
        CompanyHolder.saveCurrentOrg(WorkStationBean(companyId = team, name = "星河科技"))
    }

    /** Opens /clouddoc/cloud_page as the app does; the page picks a photo through the bridge DDBESOFFICE. */
    private fun pickPhotoOnPage(name: String): Pair<CloudDocPageActivity, CloudDocFragment.DocMutualInterface> {
        // targetUrl points the page at the pan path on the local web server.
        val page = AppHarness.open<CloudDocPageActivity>("/clouddoc/cloud_page",
            Bundle().apply { putString("targetUrl", servers.webUrl + "pan/#/?from=work") })
        val fragment = page.supportFragmentManager.findFragmentById(R.id.page_content) as CloudDocFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.web_cloud_doc)
        // The fragment registered this object under DDBESOFFICE. Calling it from Kotlin stands in
        // for the H5 page calling the bridge.
        val bridge = shadowOf(web).getJavascriptInterface("DDBESOFFICE") as CloudDocFragment.DocMutualInterface
        Thread.sleep(800)   // the picker ignores an opening within 800 ms of the last, across tests too
        // dir-7 is the folder the upload should land in; it is checked later as the row's
        // parentId.
        bridge.client_take_picture("dir-7")
        AppHarness.idle()
        // The photo is 64 bytes, 0 to 63, and that length is checked on the stored object.
        val photo = File(AppHarness.app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, picker.intent.component?.className)
        // The picker's result is delivered as a one-item selection with the file's real path, name
        // and JPEG type.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply { realPath = photo.path; fileName = name; mimeType = "image/jpeg" })))
        AppHarness.idle()
        return page to bridge
    }

    @Test
    fun anUploadThatFitsLandsInCosAndShowsInTheTransferList() {
        val (_, bridge) = pickPhotoOnPage("合同.jpg")
        await { servers.store.find("pan_files", "name", "合同.jpg") != null }
        val row = servers.store.find("pan_files", "name", "合同.jpg")!!
        assertEquals("dir-7", row.str("parentId"))
        // The stored object's path, cos/<bucket>/<fileId> under filesDir, is built from the row's
        // own fields. Its length must match the 64-byte photo.
        assertEquals(64L, File(AppHarness.app.filesDir, "cos/${row.str("bucket")}/${row.str("fileId")}").length())

        val list = uploadsShownBy(bridge).findViewById<RecyclerView>(R.id.rv_file_list)
        // header of running transfers, header of finished ones, then the file
        assertEquals("合同.jpg", item(list, 2).findViewById<TextView>(R.id.tv_file_name).text.toString())
    }

    /** The transfer list the page opens (pan_goTransferRecordVC), on its upload tab. */
    private fun uploadsShownBy(bridge: CloudDocFragment.DocMutualInterface): FileTransListActivity {
        // The bridge call starts the transfer list activity, which is then launched from that
        // started intent.
        bridge.pan_goTransferRecordVC()
        val trans = AppHarness.launch(FileTransListActivity::class.java, AppHarness.startedIntent())
        // Switches the list to its upload tab.
        AppHarness.click(trans.findViewById(R.id.tv_upload))
        return trans
    }

    @Test
    fun onMobileDataPausingInTheTipAddsTheUploadPaused() {
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
        pickPhotoOnPage("图纸.jpg")
        // On cellular the upload first shows a tip dialog, and pause is chosen there.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_trans_pause))   // 暂停传输
        await { FileUpTransferManager.getTransHistory(team).any { it.name == "图纸.jpg" } }
        val upload = FileUpTransferManager.getTransHistory(team).single { it.name == "图纸.jpg" }
        // The record's state is 2 and no pan_files row exists, so the file never reached the
        // server.
        assertEquals(2, upload.state)
        assertNull(servers.store.find("pan_files", "name", "图纸.jpg"))
        // Cancels the paused record so it does not stay in the team's history.
        FileUpTransferManager.onCancel(team, listOf(upload.index))
    }

    @Test
    fun deletingTheSelectedRecordsEmptiesTheUploadList() {
        val (_, bridge) = pickPhotoOnPage("报价.jpg")
        await { servers.store.find("pan_files", "name", "报价.jpg") != null }
        val trans = uploadsShownBy(bridge)
        AppHarness.click(trans.tv_rightTitle!!)   // 管理
        // Selecting all and deleting asks for confirmation; confirming empties the list and shows
        // the empty layout with its message.
        AppHarness.click(trans.findViewById(R.id.iv_select_all))
        AppHarness.click(trans.findViewById(R.id.ll_delete))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定要删除上传记录吗？", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        AppHarness.click(dialog.findViewById(R.id.tv_confirm))
        assertEquals(View.VISIBLE, trans.findViewById<View>(R.id.ll_empty_layout).visibility)
        assertEquals("暂无上传记录", trans.findViewById<TextView>(R.id.tv_empty_info).text.toString())
    }

    @Test
    fun aPageThatFailedToLoadReloadsWhenTheNetworkReturns() {
        val page = AppHarness.open<CloudDocPageActivity>("/clouddoc/cloud_page",
            Bundle().apply { putString("targetUrl", servers.webUrl + "pan/#/?from=work") })
        val fragment = page.supportFragmentManager.findFragmentById(R.id.page_content) as CloudDocFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.web_cloud_doc)
        // the web view's own page for a load that found no network
        shadowOf(web).webChromeClient.onReceivedTitle(web, "网页无法打开")
        // After a title that marks a failed load, the reconnect event makes the fragment reload
        // the page exactly once.
        EventBusUtils.sendEvent(EventBusEvent("net_connect_success", ""))
        AppHarness.idle()
        assertEquals(1, shadowOf(web).reloadInvocations)
    }

    @Test
    fun anUploadLargerThanTheTeamsFreeSpaceIsRefused() {
        // With 990 of the team's 1000 used, the photo is expected not to fit. The upload is
        // refused with a toast, and no row is written.
        servers.store.insert("company_capacity", jsonOf("companyId" to team, "capacity" to 1000, "used" to 990))
        pickPhotoOnPage("方案.jpg")
        await { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("团队存储空间不足"))
        assertNull(servers.store.find("pan_files", "name", "方案.jpg"))
    }
}

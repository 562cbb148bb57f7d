/*
 * Runs the personal module's profile and settings pages against the local replacement servers,
 * checking both the screen and what the servers stored. The tests cover area and profession
 * choice, avatar, notification and privacy switches, phone change, account deletion, logout, the
 * about page's update flow, and the provider's city picker and QR page. @Before starts fresh
 * servers and marks the active network as reaching the internet, and @After shuts them down.
 * Results are read through user() and setting(), which look rows up in the servers' store. Several
 * tests pause 600 ms before a repeat click, because the pages drop a second tap within 500 ms.
 */
package com.dalvirix.personal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.core.graphics.drawable.toBitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.tcpcacheutil.PersonSettingCacheHolder
import com.dalvirix.personal.view.AboutAppActivity
import com.dalvirix.personal.view.JobChoiceActivity
import com.dalvirix.personal.view.OrgQrCodeActivity
import com.dalvirix.personal.view.PersonAddressActivity
import com.dalvirix.personal.view.PersonInfoActivity
import com.dalvirix.personal.view.PersonalNotifyActivity
import com.dalvirix.personal.view.PersonalPrivacyActivity
import com.dalvirix.personal.view.PersonalSettingActivity
import com.dalvirix.personal.view.PersonalVerifyActivity
import com.dalvirix.personal.view.UnRegisterAccountActivity
import com.norrarix.common.util.UserHolder
import com.norrarix.dalvirix.HomeActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.VersionConfig
import com.norrarix.ddbeslibrary.utils.DownloadService
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.getApkDownloadDir
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import harness.AppHarness
import harness.AppHarness.await
import harness.AppHarness.click
import harness.AppHarness.item
import harness.AppHarness.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import servers.Servers
import servers.api.jsonOf
import servers.api.str
import java.io.File
import java.util.concurrent.TimeUnit

/** The personal part's jobs (profile and settings), run against the server replacements. */
@RunWith(RobolectricTestRunner::class)
class PersonalJobsTest {
    private lateinit var servers: Servers

    @Before
    fun start() {
        servers = AppHarness.startServers()
        // the device is online: its active network reaches the internet
        val connectivity = AppHarness.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stop() {
        servers.shutdown()
    }

    /**
     * Throws when the row is absent, so a test that expects the user fails at the lookup itself.
     */
    private fun user(id: String) = servers.store.byId("users", id)!!
    /**
     * Reads one switch from the user's settings row as an int. It gives null when there is no row
     * or no such key.
     */
    private fun setting(userId: String, key: String) = servers.store.find("settings", "userId", userId)?.get(key)?.asInt

    @Test
    fun profileShowsTheServersDataAndSavesANewArea() {
        AppHarness.signIn(servers, "u1001")
        val info = AppHarness.open<PersonInfoActivity>("/Personal/PersonInfoActivity")
        // The name comes from the users table, so this wait means the profile has loaded before
        // anything is clicked.
        await { info.binding.tvName.text.toString() == "张三" }

        click(info.binding.rlAreaLayout)
        // The area row starts the picker for a result. Launching it from that intent lets the
        // picker's result be read back below.
        val picker = launch(PersonAddressActivity::class.java, shadowOf(info).nextStartedActivityForResult.intent)
        // Each click goes one level down, from province to city to district, and indices follow
        // the order the picker lists them.
        click(item(picker.binding.rvAddressList, 1))   // 广东省
        click(item(picker.binding.rvAddressList, 0))   // 广州市
        click(item(picker.binding.rvAddressList, 0))   // 天河区
        // The toolbar's right button saves. The area is then expected both on the server and in
        // the result's address extra.
        click(picker.findViewById(R.id.tv_toolbar_right))
        await { picker.isFinishing }

        assertEquals("广东省广州市天河区", user("u1001").str("address"))
        assertEquals("广东省广州市天河区", shadowOf(picker).resultIntent.getStringExtra("address"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAvatarChosenOnTheProfilePageIsDrawnThere() {
        AppHarness.signIn(servers, "u1001")
        // the home's start answer, once the network is up, tells the app its file storage's region, appId and address prefix
        MMKVUtil.saveInt("statistics", 1)
        val home = AppHarness.open<HomeActivity>("/app/HomeActivity")
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Sets up a connected Wi-Fi network and broadcasts the change, which is what sets off the
        // home page's start request.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).apply { setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi) }
        home.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        await { MMKVUtil.getInt("statistics", 1) == 0 }

        val info = AppHarness.open<PersonInfoActivity>("/Personal/PersonInfoActivity")
        await { info.binding.tvName.text.toString() == "张三" }
        click(info.binding.rlIconLayout)
        shadowOf(AppHarness.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Chooses the picture option in the dialog. The picker it starts is then answered directly
        // through receiveResult.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.selectPicture))
        val picker = shadowOf(info).nextStartedActivityForResult
        // A single solid colour makes any sampled pixel of the scaled avatar equal to it.
        val orange = Color.rgb(230, 120, 40)
        val photo = File(AppHarness.app.cacheDir, "头像.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(orange) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION,
            arrayListOf(LocalMedia().apply { realPath = photo.path; fileName = photo.name; mimeType = "image/png" })))
        // Scales the drawn avatar to 8 by 8 and samples the pixel at (4, 4). The wait passes only
        // once the chosen photo, not a default, is on screen.
        await { info.binding.ivHeader.drawable?.toBitmap(8, 8)?.getPixel(4, 4) == orange }
    }

    @Test
    fun notificationSoundSwitchIsSavedForTheUser() {
        AppHarness.signIn(servers, "u1001")
        val screen = AppHarness.open<PersonalNotifyActivity>("/Personal/PersonNotifyConfigActivity")
        // Waits until both the stored voiceSwitch is 1 and the switch shows it checked.
        await { setting("u1001", "voiceSwitch") == 1 && screen.binding.switch2Notify.isChecked }

        screen.binding.switch2Notify.performClick()
        // One click turns the switch off, and the page is expected to save voiceSwitch 0 for
        // u1001.
        await { setting("u1001", "voiceSwitch") == 0 }
        assertFalse(screen.binding.switch2Notify.isChecked)
    }

    @Test
    fun aSoundSwitchAfterARestartKeepsTheSavedVibrationFlag() {
        AppHarness.signIn(servers, "u1001")
        // The page keeps the settings as JSON in MMKV under a key built from the user id.
        fun saved() = MMKVUtil.getString("tcpPersonSetting${UserHolder.userId}")
        val first = AppHarness.open<PersonalNotifyActivity>("/Personal/PersonNotifyConfigActivity")
        await { first.binding.switch2Notify.isChecked && first.binding.switch3Notify.isChecked }
        first.binding.switch2Notify.performClick()   // sound off
        first.binding.switch3Notify.performClick()   // vibration off
        // Both flags have to be saved locally before the restart, or the later check would not
        // show that the vibration flag carried over.
        await { saved().contains("\"allowSound\":false") && saved().contains("\"allowVibrate\":false") }
        // the app restarts (its memory goes), and the server is busy when the page loads the settings again
        (PersonSettingCacheHolder::class.java.getDeclaredField("settingMap").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Keeps the normal dispatcher, so every request other than the settings one is still
        // served.
        val served = servers.api.server.dispatcher
        // Answers any settings/v2 request with 503, so the page cannot reload the settings from
        // the server.
        servers.api.server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("settings/v2")) MockResponse().setResponseCode(503) else served.dispatch(request)
        })
        // The page shows a toast when the load fails, and a rise in the toast count marks that the
        // load is over.
        val toasts = ShadowToast.shownToastCount()
        val screen = AppHarness.open<PersonalNotifyActivity>("/Personal/PersonNotifyConfigActivity")
        await { ShadowToast.shownToastCount() > toasts }

        screen.binding.switch2Notify.performClick()   // sound on
        await { saved().contains("\"allowSound\":true") }
        // Turning sound on must rewrite only allowSound. allowVibrate stays false as saved before
        // the restart.
        assertTrue(saved(), saved().contains("\"allowVibrate\":false"))
    }

    @Test
    fun aProfessionIsChosenWhenTheFirstCategoryHasNoProfessions() {
        AppHarness.signIn(servers, "u1001")
        // Removes the first category's son list, giving the empty first category this test is
        // about.
        servers.store.table("professions").first().remove("son")
        val screen = launch(JobChoiceActivity::class.java, Intent(AppHarness.app, JobChoiceActivity::class.java))
        await { screen.binding.llAll.visibility == View.VISIBLE }
        click(screen.findViewById(R.id.tv_toolbar_right))   // nothing chosen yet: nothing is saved

        // Position and id 1 select the second category, then position 0 selects the first
        // profession in it.
        screen.binding.classifyMainlist.performItemClick(null, 1, 1)   // 教育
        screen.binding.classifyMorelist.performItemClick(null, 0, 0)   // 教师
        Thread.sleep(600)   // a second tap within 500 ms is ignored
        click(screen.findViewById(R.id.tv_toolbar_right))
        await { screen.isFinishing }
        assertEquals("教师", user("u1001").str("profession"))
    }

    /** The settings page as the drawer opens it: through the /Personal/provider's "user_setting". */
    private fun openSettings(): PersonalSettingActivity {
        // A bare FragmentActivity hosts the provider call, and its recorded started intent is then
        // launched.
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        ARouter.getInstance().navigation(PersonService::class.java).openPageWithResult(host, "user_setting", Bundle()) {}
        return launch(PersonalSettingActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun privacySwitchesReachTheSettingsAndTheStrangerSetting() {
        AppHarness.signIn(servers, "u1001")
        val settings = openSettings()
        click(settings.binding.layout3PerSetting)
        val privacy = launch(PersonalPrivacyActivity::class.java, shadowOf(settings).nextStartedActivity)
        // Both switches start checked from the stored settings.
        await { privacy.binding.switch2Privacy.isChecked && privacy.binding.switch6Stranger.isChecked }

        privacy.binding.switch2Privacy.performClick()
        privacy.binding.switch6Stranger.performClick()
        // One click each takes mobileSwitch and strangerSwitch to 0, while groupSwitch, which is
        // not clicked, stays 1.
        await { setting("u1001", "mobileSwitch") == 0 && setting("u1001", "strangerSwitch") == 0 }
        assertEquals(1, setting("u1001", "groupSwitch"))
    }

    @Test
    fun changingThePhoneChecksThePasswordThenTheNewNumbersCode() {
        AppHarness.signIn(servers, "u1001")
        val screen = launch(PersonalVerifyActivity::class.java, Intent(AppHarness.app, PersonalVerifyActivity::class.java))
        screen.binding.perEt1.setText("wrong-pass")
        val toasts = ShadowToast.shownToastCount()
        click(screen.binding.perTvFinish)
        await { ShadowToast.shownToastCount() > toasts }
        // The new-number prompt not appearing shows the wrong password kept the page on its first
        // step.
        assertFalse(screen.binding.perTv1.text.toString() == "请输入您的新手机号")

        // This password moves the page on to the new-number step.
        screen.binding.perEt1.setText("abc12345")
        Thread.sleep(600)   // the finish button ignores a second tap within 500 ms
        click(screen.binding.perTvFinish)
        await { screen.binding.perTv1.text.toString() == "请输入您的新手机号" }

        // the code the SMS gateway sent to the new number
        servers.store.insert("sms", jsonOf("phone" to "13900000009", "type" to 9, "code" to "4321"))
        screen.binding.perEt1.setText("13900000009")
        screen.binding.perEt2.setText("4321")
        Thread.sleep(600)
        click(screen.binding.perTvFinish)
        await { user("u1001").str("mobile") == "13900000009" }
        // A successful change uses up the code, so no sms row remains for that number.
        assertTrue(servers.store.table("sms").none { it.str("phone") == "13900000009" })
    }

    /** The deletion page as SMSCodeActivity opens it once the SMS code is confirmed, its group check answered ([inGroup]). */
    private fun openDeletion(code: String, inGroup: Boolean): UnRegisterAccountActivity {
        // Notes the request count, so the wait can see the page's own group-check request go out.
        val requests = servers.api.server.requestCount
        val screen = launch(UnRegisterAccountActivity::class.java,
            Intent(AppHarness.app, UnRegisterAccountActivity::class.java).putExtra("code", code))
        await { servers.api.server.requestCount > requests }
        // the page keeps the answer to itself; until it comes, it counts the user as in a group
        val haveGroup = UnRegisterAccountActivity::class.java.getDeclaredField("haveGroup").apply { isAccessible = true }
        // With inGroup true this wait can be met before the server answers. The request-count wait
        // above at least makes sure the check was sent.
        await { haveGroup.getBoolean(screen) == inGroup }
        return screen
    }

    @Test
    fun accountDeletionSendsTheConfirmedCode() {
        AppHarness.signIn(servers, "u1001")
        val screen = openDeletion("1234", inGroup = false)
        click(screen.binding.btnConfirm)
        // Takes recorded requests, waiting up to 5 s for each, until the DELETE. If none arrives
        // in time the sequence ends and first() fails the test.
        val request = generateSequence { servers.api.server.takeRequest(5, TimeUnit.SECONDS) }.first { it.method == "DELETE" }
        assertTrue(request.path, request.path!!.startsWith("/user/user/unregister/1234"))
    }

    @Test
    fun accountDeletionIsRefusedWhileTheUserIsInAGroup() {
        // The test expects u1002 to be in a group in the store, so the confirm button shows the
        // refusal dialog instead of deleting.
        AppHarness.signIn(servers, "u1002")
        val screen = openDeletion("1234", inGroup = true)
        click(screen.binding.btnConfirm)
        assertEquals("您还未退出或解散所有群组", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_hint).text.toString())
    }

    @Test
    fun logOutEndsTheSessionAndClosesSettings() {
        AppHarness.signIn(servers, "u1001")
        val settings = openSettings()
        click(settings.binding.logoutPerSetting)
        // Logout asks first. Confirming ends the session and finishes the settings page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.two_btn_confirm))
        await { settings.isFinishing }
        assertFalse(UserHolder.isLogin())
    }

    @Test
    fun aboutPageDownloadsTheNewerReleaseOrSaysItIsUpToDate() {
        // No sign-in here: the version check runs without a user.
        val about = AppHarness.open<AboutAppActivity>("/Personal/AboutAppActivity")
        click(about.binding.tvVersionUpdate)
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_version_code)?.text?.startsWith("5.3.0") == true }
        assertEquals("1.新增个人资料编辑;2.优化消息提醒",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_version_desc).text.toString())
        // 立即更新: the download service fetches the release's package
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        // The confirm click only records a started service. Resolving it through the package
        // manager checks that the manifest declares it.
        val download = shadowOf(AppHarness.app).nextStartedService
        // declared in the manifest, so that Android starts it
        assertNotNull(AppHarness.app.packageManager.resolveService(download, 0))
        // Started services are not run on their own here, so the test creates it and delivers the
        // start command itself.
        Robolectric.buildService(DownloadService::class.java, download).create().startCommand(0, 1)
        val apk = File(getApkDownloadDir(AppHarness.app), "dalvirix.apk")
        // The file's text has to equal the release package the server serves, which shows the
        // download came from that release.
        await { apk.exists() && apk.readText() == "dalvirix 5.3.0 (150) 安装包" }

        // with the newest release installed, the notice says so
        servers.store.table("appVersions").removeIf { it.get("versionCode").asInt > VersionConfig().versionCode2 }
        Thread.sleep(600)   // a second tap within 500 ms is ignored
        click(about.binding.tvVersionUpdate)
        // The up-to-date notice is looked for by its text anywhere in the latest dialog's view
        // tree.
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { v ->
            ArrayList<View>().also { v.findViewsWithText(it, "已经是最新版本", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true }
    }

    @Test
    fun personProviderOpensTheCityPickerAndTheQrPage() {
        AppHarness.signIn(servers, "u1001")
        val host = Robolectric.setupActivity(FragmentActivity::class.java)
        val provider = ARouter.getInstance().build("/Personal/provider").navigation() as PersonService

        var picked: String? = null
        // The picker reports the choice as an event on the bus, so a subscriber collects it.
        val receiver = object {
            @Subscribe
            fun on(event: EventBusEvent<String>) {
                if (event.code == "tcp_city_selector") picked = event.data
            }
        }
        EventBus.getDefault().register(receiver)
        // With cityLevel 市 the picker stops at cities: two clicks, province then city, give the
        // result without a district.
        provider.openPageWithResult(host, "city_selector", Bundle().apply { putString("cityLevel", "市") }) {}
        val picker = launch(PersonAddressActivity::class.java, shadowOf(host).nextStartedActivity)
        click(item(picker.binding.rvAddressList, 2))   // 浙江省
        click(item(picker.binding.rvAddressList, 1))   // 宁波市
        // Unregistered before the assertion, so the receiver stays off the bus whether or not the
        // check passes.
        EventBus.getDefault().unregister(receiver)
        assertEquals("浙江省宁波市", picked)

        provider.openPageWithResult(host, "user_qr", Bundle().apply { putString("userId", "u1001"); putString("name", "张三") }) {}
        val qr = launch(OrgQrCodeActivity::class.java, AppHarness.startedIntent())
        assertEquals("张三", qr.binding.tvUserName.text.toString())
        // the page draws the card's content as a code that a scanner reads back
        val code = (qr.binding.ivQrCode.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels row by row into the array that ZXing's luminance source
        // reads.
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        // The decoded text is the user id with the prefix r., so the code carries the id rather
        // than the shown name.
        assertEquals("r.u1001", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text)
    }
}

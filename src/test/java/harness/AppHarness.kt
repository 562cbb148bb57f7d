package harness

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.netutil.retrofit.ImRetrofitUtil
import com.norrarix.common.base.EnvChangeActivity
import com.norrarix.common.base.ServerEnv
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.imbean.ImTokenBean
import com.norrarix.ddbeslibrary.utils.MMKVUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import servers.Servers
import java.time.Duration
import servers.api.str

/**
 * Runs the app's jobs the way the app joins them: screens are opened by their routes, and the app
 * reaches the server replacements through its own setting, the CUSTOM entry of the env-change screen.
 */
object AppHarness {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the server replacements (or takes [servers], already started) and switches the app to
     * them on /dalvirixLib/env_change. Service objects the app caches keep the first base URL for
     * the whole JVM, so test classes with several tests pass one started Servers to every test.
     */
    fun startServers(servers: Servers = Servers().start()): Servers {
        MMKVUtil.saveString("env_config_token", servers.tokenUrl)
        MMKVUtil.saveString("env_config_server", servers.apiUrl)
        MMKVUtil.saveString("env_config_web", servers.webUrl.removeSuffix("/"))
        MMKVUtil.saveString("env_config_im", servers.imUrl)
        MMKVUtil.saveString("env_config_im_off", servers.imOfflineUrl)
        MMKVUtil.saveString("env_config_meeting", servers.meetingSocketUrl)
        MMKVUtil.saveString("env_config_wx", servers.wxUrl)
        servers.cosDir = java.io.File(app.filesDir, "cos")
        val screen = open<EnvChangeActivity>("/dalvirixLib/env_change")
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        click(item(list, ServerEnv.CUSTOM.ordinal))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm))
        screen.finish()
        idle()
        return servers
    }

    /**
     * Signs [userId] (a row of the store's users) in as the app's login hands it to native: a token
     * the API issued and the user's profile, through UserHolder.
     */
    fun signIn(servers: Servers, userId: String): PersonInfoBean {
        val row = checkNotNull(servers.store.byId("users", userId)) { "no user $userId" }
        val token = servers.store.issueToken(userId)
        UserHolder.saveToken(TokenBean("bearer", token, null, "", "all", 7 * 24 * 3600L, System.currentTimeMillis()))
        val person = PersonInfoBean(userId, row.str("avatar") ?: "", row.str("mobile") ?: "", row.str("name") ?: "",
            row.str("gender") ?: "0", null, null, row.str("intro") ?: "", null, null)
        UserHolder.onLogin(person, false)
        return person
    }

    /**
     * The signed-in user's IM token through the app's own call (relation/im/users/v1/mine), kept as
     * the app keeps it, and handed over with the socket URL as the Dart side answers
     * fetch_socket_param; IM login (ImService.doLogin) then connects with them.
     */
    fun imParams(servers: Servers): ImTokenBean {
        val response = runBlocking { ImRetrofitUtil.getImToken() }
        val bean = checkNotNull(response.data) { response.msg }
        UserHolder.saveImTokenBean(bean)
        UserHolder.storeFlutterSocketParam(bean.token, servers.imSocketUrl)
        return bean
    }

    /** Navigates to [path] as the app does and returns the screen it starts, created and resumed. */
    inline fun <reified T : Activity> open(path: String, extras: Bundle = Bundle()): T {
        // a start left over from an earlier step (they run on pools) is not this navigation's
        while (shadowOf(app).nextStartedActivity != null) Unit
        ARouter.getInstance().build(path).with(extras).navigation(app)
        return launch(T::class.java, startedIntent(T::class.java))
    }

    /** The next start of [type], passing over the starts an earlier step left queued or still makes. */
    fun startedIntent(type: Class<out Activity>): Intent {
        var intent = startedIntent()
        while (intent.component?.className != type.name) intent = startedIntent()
        return intent
    }

    /**
     * The next activity the app starts, waiting for ARouter's interceptors (they run on a pool) and
     * letting the main looper's clock run on, since screens often start the next one after a delay.
     */
    fun startedIntent(timeoutMs: Long = 20000): Intent {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "no activity was started" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The screens [launch] started, which [closeScreens] destroys. */
    private val screens = mutableListOf<ActivityController<*>>()

    fun <T : Activity> launch(type: Class<T>, intent: Intent): T {
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        val controller: ActivityController<T> = Robolectric.buildActivity(type, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }

    /**
     * Destroys the screens launched so far, as the system does when their task goes: a test class
     * whose tests share one process calls it after each test, so that no screen of an earlier test
     * still answers the app's events (EventBus keeps a screen subscribed until its onDestroy).
     */
    fun closeScreens() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
    }

    /** The row at [position] of a list on screen, scrolled into view. */
    fun item(list: RecyclerView, position: Int): View {
        idle()
        // a list that a screen loads holds the row only once that load has ended
        await { (list.adapter?.itemCount ?: 0) > position }
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        // a list that has not had its frame yet is laid out at full length
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(list.left, list.top, list.right, list.top + list.measuredHeight)
        return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "no row $position" }.itemView
    }

    /** Whether [view] is drawn whole, clipped by none of its containers nor the window, as the screen lays it out at the phone's size. */
    fun onScreen(view: View): Boolean {
        idle()
        val shown = Rect()
        return view.isShown && view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height
    }

    fun click(view: View) {
        check(view.performClick()) { "nothing handles a click on $view" }
        idle()
    }

    /** Runs the main looper until nothing is due, waiting a little for background work to post back. */
    fun idle() {
        ShadowLooper.idleMainLooper()
    }

    /** What the app's service at [path] answers for [call] with [params], as its callers ask it. */
    fun ask(path: String, call: String, params: Bundle = Bundle()): String {
        var answer = ""
        (ARouter.getInstance().build(path).navigation() as RouteServiceProvider).service(call, params) { answer = it }
        await { answer.isNotEmpty() }
        return answer
    }

    /**
     * Waits until [done] holds, running the main looper meanwhile (network calls run on Rx threads);
     * with [clockMs], the looper's clock moves that far each round (for screens waiting on delayed messages).
     */
    fun await(timeoutMs: Long = 20000, clockMs: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            if (clockMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs)) else idle()
        }
    }
}

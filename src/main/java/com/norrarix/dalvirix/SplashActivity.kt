/*
 * Splash screen that records any meeting id from the launch intent, resets two stored values and
 * then routes the user after 1.5 seconds. If the privacy policy is unread, it launches
 * PrivacyActivity for a result. Any return from that activity opens the Flutter root screen and
 * finishes the splash; otherwise the root screen opens straight away.
 */
package com.norrarix.dalvirix

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.BarHide
import com.norrarix.common.helper.LoginHelper
import com.norrarix.common.util.ObjectStore
import com.norrarix.dalvirix.flutter.FlutterHelper
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.norrarix.dalvirix.statics.StaticsHelper
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.MMKVUtil

class SplashActivity : MyUseBaseActivity() {
    override fun showToolBar(): Boolean = false

    override fun openArouterReceive(): Boolean = false

    override fun getContentViewResId() = R.layout.activity_splash

    private var mHandler: Handler? = null

    private var privacyLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handIntent(intent)
        StaticsHelper.preInit(this)
    }

    override fun beforeSetContent() {
        mImmersionBar
            ?.supportActionBar(false)
            ?.hideBar(BarHide.FLAG_HIDE_BAR)
            ?.init()
        // Runs on every launch before the layout is set, so these keys start from these values
        // each time.
        MMKVUtil.saveString("appMustUpdate", "")
        MMKVUtil.saveInt("statistics", 1)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handIntent(intent)
    }

    private fun handIntent(intent: Intent?) {
        // Called from both onCreate and onNewIntent, so the latest intent's "rtcMeetingId" is
        // stored; a missing extra passes null.
        ObjectStore.add("link_meetingId", intent?.getStringExtra("rtcMeetingId"))
    }

    override fun initImmersion() {}

    override fun initView() {}

    override fun initLogic() {
        mHandler = Handler()
        // The result code is ignored.
        privacyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            openRootAct()
            finish()
        }
        mHandler?.postDelayed({
            jumpPage()
        }, 1500)
    }

    fun jumpPage() {
        if (!LoginHelper.isReadPrivacy()) {
            val intent = Intent(this, PrivacyActivity::class.java)
            privacyLauncher?.launch(intent)
        } else {
            openRootAct()
            finish()
        }
    }

    private fun openRootAct() {
        try {
            // An exception while closing an open FlutterHomeMultiActivity is printed and does not
            // stop the root screen from opening.
            AppManager.single_instance.finishActivity(FlutterHomeMultiActivity::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FlutterHelper.openFlutterRootAct(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending jump if the splash is destroyed within the 1.5 s delay.
        mHandler?.removeCallbacksAndMessages(null)
    }
}

/*
 * ARouter provider registered at /Personal/provider that turns path strings into screen launches
 * for the personal module. openPageWithResult dispatches on the path: plain intents for the about
 * and settings screens, an intent carrying extras for the city selector, and ARouter navigation
 * for the profile and QR code pages. init only stores a context, used as the first choice for the
 * debug toast. openPage, service and openPageWithResult1 do nothing, and no shown method ever
 * invokes the result callback.
 */
package com.dalvirix.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalvirix.library.im.imtcp.Logger
import com.dalvirix.personal.view.AboutAppActivity
import com.dalvirix.personal.view.PersonAddressActivity
import com.dalvirix.personal.view.PersonalSettingActivity
import com.norrarix.common.base.isDebug
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.QrCodeData
import com.norrarix.ddbeslibrary.utils.ToastUtil


@Route(path = "/Personal/provider")
class PersonServiceImpl : PersonService {

    /**
     * Stays null until init runs; the toast then falls back to the application context.
     */
    private var mContext: Context? = null
    override fun init(context: Context) {
        mContext = context
    }


    override fun openPage(path: String, params: Bundle) = Unit

    override fun service(path: String, params: Bundle, result: Function1<String, Unit>) = Unit


    override fun openPageWithResult(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: Function1<String, Unit>
    ) {
        when (path) {
            "app_about" -> {
                activity.startActivity(Intent(activity, AboutAppActivity::class.java))
            }

            "user_setting" -> {
                activity.startActivity(Intent(activity, PersonalSettingActivity::class.java))
            }

            "city_selector" -> {
                // getString with a default returns the default when the key is missing or maps to
                // null, so cityLevel is "1" and pageTitle is "" unless the caller supplies them.
                val cityLevel = params.getString("cityLevel", "1")
                val pageTitle = params.getString("pageTitle", "")
                val intent = Intent(activity, PersonAddressActivity::class.java)
                    .apply {
                        putExtra("cityLevel", cityLevel)
                        putExtra("pageTitle", pageTitle)
                    }
                Logger.i("选择城市", "====跳转到城市====")
                activity.startActivity(intent)
            }

            "user_detail" -> {
                ARouter.getInstance().build("/Personal/PersonInfoActivity").navigation()
            }
            "user_qr" -> {
                val avatar = params.getString("avatar", "")
                val name = params.getString("name", "")
                val userId = params.getString("userId", "")
                // Navigation happens only when userId holds non-whitespace text. avatar and name
                // default to "", so the !! on them does not throw.
                if (userId.isNullOrBlank().not()) {
                    // The fourth argument is userId with an "r." prefix, so userId "42" becomes
                    // "r.42".
                    val qrCodeData = QrCodeData(
                        avatar!!,
                        name!!,
                        userId!!,
                        "r.${userId}"
                    )
                    ARouter.getInstance().build("/Personal/OrgQrCodeActivity")
                        .withSerializable("qrCodeData", qrCodeData)
                        .navigation()
                } else if (isDebug()) {
                    ToastUtil.show(
                        mContext ?: BaseApplication.norraRixContext,
                        "userId 为空"
                    )
                }
            }
            else -> {}
        }

    }

    override fun openPageWithResult1(
        activity: FragmentActivity,
        path: String,
        params: Bundle,
        result: Function1<String, Unit>
    ) {
    }


}

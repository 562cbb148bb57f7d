/*
 * Right-button handler for a dialog. It dismisses the dialog and opens RegisterActivity with a
 * shared-element transition from the et1Login field. It passes that field's text as the phone
 * extra when the text is not blank, then calls delayFinish on the activity.
 */
package com.norrarix.login.view

import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.norrarix.ddbeslibrary.utils.MyDialog
import com.norrarix.ddbeslibrary.utils.StringUtils

class LoginActivityPhoneNoRegister1 internal constructor(
    private val dialog: MyDialog,
    private val loginActivity: LoginActivity,
) : MyDialog.BtnRightListener {
    override fun clickRightBtn() {
        dialog.dismiss()
        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            loginActivity,
            loginActivity.binding.et1Login,
            "et_transition",
        )
        val intent = Intent(loginActivity.mContext, RegisterActivity::class.java)
        // A blank field sends no phone extra at all, not an empty string.
        if (
            StringUtils.isNotBlankAndEmpty(
                loginActivity.binding.et1Login.text.toString(),
            )
        ) {
            intent.putExtra(
                "phone",
                loginActivity.binding.et1Login.text.toString(),
            )
        }
        loginActivity.startActivity(intent, compat.toBundle())
        loginActivity.delayFinish()
    }
}

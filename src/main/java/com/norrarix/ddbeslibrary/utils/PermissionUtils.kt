/*
 * Requests Android runtime permissions for a fragment or an activity behind a custom pre-prompt
 * dialog. Each request first checks all permissions with checkPermissions and calls onSuccess at
 * once if every one is held. Otherwise preTipPermissionDialog1 shows a dialog, and only its
 * confirm button starts an RxPermissions combined request. The combined result is sorted into
 * three cases: granted, denied but askable again (onError(0)), or denied for good, where
 * selfControl picks between onError(1) and a toast plus a jump to the app's system settings page.
 * checkNetTypePermission wraps the activity path for READ_PHONE_STATE on Android R and later.
 */
package com.norrarix.ddbeslibrary.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norrarix.ddbeslibrary.R
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.permissions.RxPermissions
import timber.log.Timber

object PermissionUtils {

    /**
     *
     * fragment 申请权限
     * @param fragment fragment
     * @param perms 权限列表
     * @param hint 权限提示（相机、...
     * @param onSuccess 权限通过回调
     * @param onError 权限拒绝回调
     */
    @SuppressLint("CheckResult")
    fun requestPermissionFragment(
        fragment: Fragment,
        perms: Array<String>,
        hint: String,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit,
        selfControl: Boolean = false,
        preTips: String = ""
    ) {
        // Exceptions thrown while setting up the request, such as requireActivity on a detached
        // fragment, are reported as onError(0).
        try {
            val context = fragment.requireActivity()
            if (PermissionUtils.checkPermissions(context, perms)) {
                onSuccess()
            } else {
                val contextR = fragment.requireContext()
                preTipPermissionDialog1(contextR, preTips, hint, onAgree = {
                    if (fragment.isAdded) {
                        val rxPermissions = RxPermissions(fragment.requireActivity())
                        // Each emitted combined result has flags that choose exactly one of the
                        // three branches below.
                        rxPermissions.requestEachCombined(*perms).subscribe { permission ->
                            when {
                                permission.granted -> {
                                    //权限被允许
                                    onSuccess()
                                }
                                permission.shouldShowRequestPermissionRationale -> {
                                    // 权限被拒绝，再次请求权限弹窗
                                    onError(0)
                                }
                                else -> {
                                    // A denial with no rationale to show is treated as permanent.
                                    // selfControl true hands it back as onError(1); otherwise the
                                    // user is told to enable the hint permission in settings and
                                    // is sent there.
                                    if (selfControl) {
                                        onError(1)
                                    } else {
                                        ToastUtil.show(
                                            BaseApplication.norraRixContext,
                                            "您已经拒绝${hint}权限，继续使用需要去设置中开启"
                                        )
                                        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data =
                                            Uri.fromParts("package", fragment.requireActivity().packageName, null)
                                        // The activity is passed, not the fragment, so
                                        // startAppSettingsScreen takes its Activity branch.
                                        startAppSettingsScreen(fragment.requireActivity(), intent)
                                    }
                                }
                            }
                        }
                    }
                }, onCancel = {
                })
            }
        } catch (e: Exception) {
            onError(0)
        }
    }

    /**
     * 权限申请
     * 请求权限
     * @param activity context
     * @param perms 权限列表
     * @param hint 权限提示（相机、...
     * @param onSuccess 权限通过回调
     * @param onError 权限拒绝回调
     * @param cancelDialog 提前拒绝权限回调
     */
    @SuppressLint("CheckResult")
    fun requestPermissionActivity(
        activity: Activity,
        perms: Array<String>,
        hint: String,
        onSuccess: () -> Unit,
        onError: (Int) -> Unit,
        selfControl: Boolean = true,
        preTips: String = "",
        cancelDialog: ((String) -> Unit)? = null
    ) {
        // selfControl defaults to true here, unlike the fragment variant, so a permanent denial
        // reaches onError(1) unless the caller passes false.
        if (checkPermissions(activity, perms)) {
            //如果请求的权限中已经包含了所有的权限，直接执行权限通过的回调
            onSuccess()
        } else {
            // Declining in the pre-prompt never starts the system request; it only invokes
            // cancelDialog, if given, with an empty string.
            preTipPermissionDialog1(activity, preTips, hint, onAgree = {
                val rxPermissions = RxPermissions(activity)
                rxPermissions.requestEachCombined(*perms).subscribe { permission ->
                    when {
                        permission.granted -> {
                            //权限被允许
                            onSuccess()
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            // 权限被拒绝，再次请求权限弹窗
                            onError(0)
                        }
                        else -> {
                            if (selfControl) {
                                onError(1)
                            } else {
                                ToastUtil.show(
                                    BaseApplication.norraRixContext,
                                    "您已经拒绝${hint}权限，要使用需要去设置中开启"
                                )
                                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data =
                                    Uri.fromParts("package", activity.packageName, null)
                                startAppSettingsScreen(activity, intent)
                            }
                        }
                    }
                }
            }, onCancel = {
                cancelDialog?.invoke("")
            })
        }
    }

    /**
     *
     * 跳转到应用程序权限截面
     * @param page activity or fragmnet 页面
     * @param intent 意图
     */
    private fun startAppSettingsScreen(page: Any, intent: Intent) {
        // A page that is neither an Activity nor a Fragment matches no branch, and nothing is
        // launched. 16061 is the request code the page's onActivityResult receives.
        when (page) {
            is Activity -> {
                page.startActivityForResult(intent, 16061)
            }
            is Fragment -> {
                page.startActivityForResult(intent, 16061)
            }
        }
    }

    /**
     * 检查此应用是否拥有所有权限
     * @param permissions 权限列表
     * @return true表示权限通过，否则表示权限拒绝
     * */
    fun checkPermissions(context: Context, permissions: Array<String>): Boolean {
        // Returns false at the first permission not granted, and an empty array yields true.
        // checkCallingOrSelfPermission also accepts permissions held by a calling process during
        // IPC.
        permissions.forEach {
            if (context.checkCallingOrSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun preTipPermissionDialog1(
        context: Context,
        message: String,
        toastTip: String,
        onAgree: () -> Unit,
        onCancel: () -> Unit
    ) {
        // An empty message falls back to a fixed prefix followed by toastTip, so the dialog never
        // shows blank text.
        val m = if (StringUtils.isEmpty(message)) "您需要申请权限$toastTip" else message
        val view: View = View.inflate(context, R.layout.dialog_pre_dialog_permission, null)
        val confirm = view.findViewById<TextView>(R.id.confirm)
        val later = view.findViewById<TextView>(R.id.later)
        val versionCode = view.findViewById<TextView>(R.id.tv_version_code)
        // BottomDialogUtil's showing flag is set true after show() and set false just before
        // dismiss() on either button.
        val mDialog = BottomDialogUtil.showBottomDialog(context, view, Gravity.CENTER)
        confirm.setOnClickListener(View.OnClickListener {
            onAgree()
            BottomDialogUtil.setShowing(false)
            mDialog.dismiss()
        })

        later.setOnClickListener(View.OnClickListener {
            onCancel()
            BottomDialogUtil.setShowing(false)
            mDialog.dismiss()
        })
        versionCode.text = m
        // With back-press and outside-touch cancelling disabled, only the confirm and later
        // buttons close the dialog, so closing it always runs one of the two callbacks.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.show()
        BottomDialogUtil.setShowing(true)
    }

    fun checkNetTypePermission(
        context: Activity,
        callBack: () -> Unit,
        cancel: ((String) -> Unit)? = null
    ) {
        // The phone-state permission is requested at runtime only on API 30 and above; below that,
        // callBack runs directly on the caller's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //这个说明系统版本在R以上,应该动态获取权限
            context.runOnUiThread {
                Timber.i("SDK_INT 版本 大于等于 Android R （target 30）")
                requestPermissionActivity(context,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    "网络权限", { callBack() },
                    { context.toast("您已拒绝拨打电话权限请求") }, true,
                    "拨打电话需要访问网络权限",
                    { cancel?.invoke("") }
                )
            }

        } else {
            //这个说明系统版本在R以下，不需要动态获取权限。
            callBack()
        }
    }
}

/*
 * Hosts a handwriting-signature screen and delivers the drawn bitmap in one of four ways, chosen
 * by the action extra. startPage packs key, approveId, action and companyId into the intent, and
 * initView reads them back into fields. onNoDoubleClick then uses those fields when confirm is
 * pressed. Depending on the action, the bitmap is saved as a PNG and uploaded through a routed
 * provider, posted on the event bus, or returned as PNG bytes via setResult. Cancel returns
 * RESULT_CANCELED, while retry and undo act directly on the signature view.
 */
package com.norrarix.approval

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.norrarix.approval.databinding.ActivityAprSignatureBinding
import com.norrarix.approval.utils.UploadFileUtil
import com.norrarix.common.provider.RouteServiceProvider
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.BitmapUtil
import com.norrarix.ddbeslibrary.utils.EventBusEvent
import com.norrarix.ddbeslibrary.utils.EventBusUtils
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventBackHandSignFile

import java.io.ByteArrayOutputStream
import java.io.File

import org.greenrobot.eventbus.EventBus

class AprSignatureActivity : MyUseBindingActivity<ActivityAprSignatureBinding>() {
    /**
     * These four fields hold the extras written by startPage. A missing extra becomes an empty
     * string, and an empty action selects the byte-array result path on confirm.
     */
    private var approveId: String = ""
    private var action: String = ""
    private var key: String = ""
    private var companyId: String = ""

    companion object {
        /**
         * The extra keys here must match those read in initView. This launches with startActivity,
         * so the setResult paths only reach callers that start the screen for a result some other
         * way.
         */
        fun startPage(context: Context, key: String, approveId: String, action: String, companyId: String) {
            val intent = Intent(context, AprSignatureActivity::class.java)
            intent.putExtra("action", action)
            intent.putExtra("key", key)
            intent.putExtra("approveId", approveId)
            intent.putExtra("companyId", companyId)
            context.startActivity(intent)
        }
    }

    override fun getContentViewResId(): Int = R.layout.activity_apr_signature

    override fun inflateViewBinding(
        layoutInflater: LayoutInflater
    ): ActivityAprSignatureBinding {
        return ActivityAprSignatureBinding.inflate(layoutInflater)
    }

    override fun initImmersion() {
        this.mImmersionBar?.fitsSystemWindows(true)?.statusBarDarkFont(true, 0.2f)?.init()
    }

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView() {
        binding.signTitleTv.text = "手写签名"
        binding.signBackIv.setOnClickListener {
            this@AprSignatureActivity.finish()
        }
        action = intent.getStringExtra("action") ?: ""
        approveId = intent.getStringExtra("approveId") ?: ""
        companyId = intent.getStringExtra("companyId") ?: ""
        key = intent.getStringExtra("key") ?: ""
    }

    override fun initLogic() {
        super.initLogic()
        // Registers this activity as the listener for the four bottom actions, which are
        // dispatched by view id below.
        binding.signatureCancelTv.setOnClickListener(this)
        binding.signatureRetryTv.setOnClickListener(this)
        binding.signatureConfirmTv.setOnClickListener(this)
        binding.signatureUndoTv.setOnClickListener(this)
    }

    override fun openArouterReceive(): Boolean {
        return false
    }

    override fun onNoDoubleClick(
        v: View
    ) {
        super.onNoDoubleClick(v)
        when (v.id) {
            R.id.signature_cancel_tv -> {
                // Reports cancellation to a caller that started this screen for a result, then
                // closes it.
                setResult(RESULT_CANCELED)
                this@AprSignatureActivity.finish()
            }
            R.id.signature_retry_tv -> binding.signatureView.redo()
            R.id.signature_undo_tv -> binding.signatureView.undo()
            R.id.signature_confirm_tv -> {
                // If the view yields no bitmap, confirm is ignored and the screen stays open.
                if (binding.signatureView.getBitmap() == null) {
                    return
                }
                val intent = Intent()
                val bitmap = binding.signatureView.getBitmap()
                // The action picks the delivery: app_scan_signature uploads, for_signature and
                // scan_signature post events, and any other value returns bytes.
                if (action == "app_scan_signature") {
                    // The file is named from the current epoch milliseconds plus .png, so repeated
                    // saves get distinct names.
                    val targetFile = BitmapUtil.saveBitmap(
                        this@AprSignatureActivity,
                        bitmap,
                        "${System.currentTimeMillis()}.png",
                        "signature"
                    )
                    // Returns without finishing, because sigUpload closes the screen only after
                    // the id is sent. If saving yields no file, nothing else happens and the
                    // screen stays open.
                    targetFile?.let { sigUpload(key, it, companyId) }
                    return
                } else if (action == "for_signature") {
                    // The bitmap event is always sent here. The file event follows only when
                    // approveId is non-blank and saving produced a file.
                    EventBusUtils.sendEvent(EventBusEvent("signature_result", bitmap))
                    if (StringUtils.isNotBlankAndEmpty(approveId)) {
                        val targetFile = BitmapUtil.saveBitmap(
                            this@AprSignatureActivity,
                            bitmap,
                            "${System.currentTimeMillis()}.png",
                            "signature"
                        )
                        if (targetFile != null) {
                            EventBus.getDefault()
                                .post(EventBackHandSignFile(approveId, targetFile))
                        }
                    }
                    this@AprSignatureActivity.finish()
                    return
                } else if (action == "scan_signature") {
                    EventBusUtils.sendEvent(EventBusEvent("scan_signature_result", bitmap))
                    this@AprSignatureActivity.finish()
                    return
                } else {
                    // This is the fallback for any other action, including an empty one. The
                    // bitmap goes back as PNG bytes under the extra "bitmap"; PNG is lossless, so
                    // the quality value has no effect.
                    val os = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    intent.putExtra("bitmap", os.toByteArray())
                    setResult(RESULT_OK, intent)
                    this@AprSignatureActivity.finish()
                    return
                }
            }
        }
    }

    private fun sigUpload(
        key: String,
        targetFile: File,
        companyId: String
    ) {
        // The saved File travels as a Serializable, together with companyId, to the provider's
        // upload_signature page.
        val bundle = Bundle()
        bundle.putSerializable("signature", targetFile)
        bundle.putString("companyId", companyId)
        // Loading is hidden on every outcome of the callback below: a result of "0" or blank, send
        // success, or send failure.
        showLoading()
        (ARouter.getInstance()
                .build("/approval/provider")
                .navigation() as RouteServiceProvider)
            .openPageWithResult(this@AprSignatureActivity, "upload_signature", bundle) {
                // A result of "0" or a blank one is treated as no upload, and only loading is
                // dismissed. Any other value is parsed as UploadFileBean JSON.
                if (it != "0" && StringUtils.isNotBlankAndEmpty(it)) {
                    val fileBean = GsonUtil.fromJson(it, UploadFileBean::class.java)
                    val map = mutableMapOf<String, Any>()
                    val sigMap = mutableMapOf<String, String>()
                    // A null bean or missing fields become empty strings rather than failing.
                    sigMap["fileId"] = fileBean?.fileId ?: ""
                    sigMap["hash"] = fileBean?.hash ?: ""
                    sigMap["fileName"] = fileBean?.fileName ?: ""
                    // The payload is JSON shaped like {key, orgId, signatureFile: {fileId, hash,
                    // fileName}, type: 2}.
                    map["key"] = key
                    map["orgId"] = companyId
                    map["signatureFile"] = sigMap
                    map["type"] = 2
                    // Success closes the screen. Failure toasts the message and leaves the user
                    // here to try again.
                    UploadFileUtil.sendSignatureId(GsonUtil.toJson(map), {
                            hideLoading()
                            finish()
                    }, {
                        toast(it)
                        hideLoading()
                    })
                } else {
                    hideLoading()
                }
            }
    }
}

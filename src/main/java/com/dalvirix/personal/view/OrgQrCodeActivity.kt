/*
 * Shows a QR code card built from data passed in the launch intent and lets the user save that
 * card as an image. initLogic reads the serializable QrCodeData extra and fills the title, name,
 * avatar, hint and QR image, and shows the save button only when the data is savable. Tapping save
 * first asks for storage permission. Once it is granted, a bitmap of the save layout is captured
 * on a computation thread and written to file on the main thread, and a loading dialog is
 * dismissed in the save callback. The subscription is kept in a field so onDestroy can dispose it.
 */
package com.dalvirix.personal.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalvirix.personal.R
import com.dalvirix.personal.databinding.ActivityQrcodeLayoutBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.norrarix.ddbeslibrary.R.drawable
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
import com.norrarix.ddbeslibrary.bean.QrCodeData
import com.norrarix.ddbeslibrary.utils.DeviceUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.SaveViewToFileUtil
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * ARouter registers this activity under this path, so other modules can open it by path;
 * JvmOverloads also generates a no-argument constructor that uses the default layout.
 */
@Route(path = "/Personal/OrgQrCodeActivity")
class OrgQrCodeActivity @JvmOverloads constructor(
    private val contentViewResId: Int = R.layout.activity_qrcode_layout
) : MyUseBindingActivity<ActivityQrcodeLayoutBinding>() {

    /**
     * Set only in initLogic; while it is null the page fills none of its views and doThings starts
     * no capture.
     */
    private var qrCodeData: QrCodeData? = null
    /**
     * Holds the capture-and-save subscription so onDestroy can cancel it if it is still running.
     */
    private var disposable: Disposable? = null

    override fun getContentViewResId(): Int {
        return contentViewResId
    }

    override fun initLogic() {
        super.initLogic()
        if (intent.hasExtra("qrCodeData") && intent.getSerializableExtra("qrCodeData") != null) {
            qrCodeData = intent.getSerializableExtra("qrCodeData") as QrCodeData
        }
        // 加载前赋值标题
        qrCodeData?.run {
            setPageTitle(title)
            binding?.tvUserName?.text = name
            if (StringUtils.isNotBlankAndEmpty(headImg))
                ImageLoaderUtils.loadImage(mContext!!, binding.ivHeader, headImg)
            else binding?.ivHeader?.setImageResource(drawable.icon_userdefault)
            // No logo is passed, so the plain code is drawn and the overlay branch in makeQrCode
            // is skipped.
            makeQrCode(content, binding.ivQrCode, null)
            binding?.tvHint?.text = hint
            if (savable)
                binding?.tvSave?.visibility = View.VISIBLE
            else
                binding?.tvSave?.visibility = View.GONE
        }
    }

    override fun initImmersion() {
        showBackButton(drawable.back_grey)
    }

    override fun showToolBar(): Boolean {
        return true
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        binding?.tvSave?.setOnClickListener(this)
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_save -> {
                // The saved image holds exactly what is inside this layout, not the whole screen.
                saveViewToFile(binding?.llSavePicLayout!!)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestPhonePermission(view: View) {
        val permissions: Array<String> = arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // On grant the capture runs with the same view; on denial only a toast is shown.
        PermissionUtils.requestPermissionActivity(
            this,
            permissions,
            "存储权限",
            { doThings(view) },
            {
                ToastUtil.show(mContext!!, "保存图片需要您授权读写权限")
            },
            preTips = String.format("需要您同意使用存储权限，才能使用保存图片功能")
        )
    }

    private fun doThings(view: View) {
        // This dialog stays up until the save callback below dismisses it.
        getLoadingDialog("", false)
        qrCodeData?.run {
            // defer builds the source at subscribe time, so getBitmapFromView runs on the
            // computation scheduler; the source emits one bitmap and never completes.
            disposable = Observable.defer {
                ObservableSource<Bitmap> {
                    it.onNext(SaveViewToFileUtil.getBitmapFromView(view))
                }
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The file name comes from the receiver's fields, for example name Ann and
                    // userId 42 give qr_Ann_42.
                    SaveViewToFileUtil.saveViewToFile(
                        mContext!!,
                        "qr_${name}_${userId}",
                        it,
                        true
                    ) {
                        dismissDialog()
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable?.isDisposed == false) disposable?.dispose()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityQrcodeLayoutBinding = ActivityQrcodeLayoutBinding.inflate(layoutInflater)

    private fun saveViewToFile(view: View) {
        requestPhonePermission(view)
    }

    private fun makeQrCode(data: String?, iv: ImageView, logo: Bitmap? = null) {
        // A null or empty payload leaves the ImageView unchanged.
        if (data.isNullOrEmpty()) return
        // A 240dp square; the highest error correction keeps the code readable under a logo.
        val size = DeviceUtil.dip2px(this, 240f)
        val matrix = QRCodeWriter().encode(
            data, BarcodeFormat.QR_CODE, size, size, mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )
        )
        // Pixels are filled row by row: index it maps to column it % size and row it / size, so
        // with size 600 index 601 is column 1, row 1.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        var bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        if (logo != null) {
            // The logo covers the middle fifth of each side.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val side = size / 5
            // This centres the square: with size 600, side is 120 and start is 240, so the logo
            // fills 240 to 360 on both axes.
            val start = (size - side) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(start, start, start + side, start + side), null)
        }
        iv.setImageBitmap(bitmap)
    }
}

/*
 * Gathers unrelated helpers in one object: date formatting and millisecond stamps, view text and
 * visibility, clipboard copies, screenshots and bitmap files, crash-report setup, image loading
 * and the SMS code flow with an image slider. The timestamp helpers pass through turnToTime, which
 * pads numeric strings to 13 digits, so stamps in seconds and in milliseconds both reach
 * SimpleDateFormat as milliseconds. The bitmap helpers share getFileCachePath for their folders
 * and saveBitmap for PNG output, so screenshots, crops and decoded Base64 images all end up as
 * files in the app's storage. Crash-report state lives in BaseApplication.hasInitBugly, which
 * initBugly checks and initBuglySdk sets before it does anything else. The SMS flow keeps its
 * dialog and its image loader in local closures that call each other until the server accepts the
 * slider.
 */
package com.norrarix.ddbeslibrary.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.norrarix.common.base.WEB_URL_HOST
import com.norrarix.common.util.ImageVerifyDialog
import com.norrarix.common.util.ImageVerifyTouchListener
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.bean.VerifyImageBean
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.request.exception.NoDataTransformer
import com.norrarix.ddbeslibrary.service.LoginService
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.TailerBean
import com.tencent.bugly.crashreport.CrashReport

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import timber.log.Timber

/**
 * XUtil Desc:各种工具方法
 */
object XUtil {

    /**
     * Reads the first line of /proc/<pid>/cmdline and returns null when the file can't be read or
     * is empty; any error is only printed.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // The trim drops every character up to and including the space, NUL padding at the
                // ends among them, so the name can be compared with the package name.
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return null
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
    }

    /**
     * @param date the date for show
     */
    fun getTime(date: Date, pattern: String): String {
        // Logs the millisecond value, then formats with the caller's pattern in the default
        // locale.
        Log.d("getTime()", "choice date millis: " + date.getTime())
        val format = pattern
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }

    /**
     * Each call builds its own SimpleDateFormat, so no formatter is shared between threads; the
     * default pattern gives year, month and day with Chinese unit marks.
     */
    @SuppressLint("SimpleDateFormat")
    fun getMyDate(date: Date, pattern: String = "yyyy年MM月dd日"): String {
        return SimpleDateFormat(pattern).format(date)
    }

    /**
     * The default gives a 24-hour clock with two digits each, e.g. 09:05.
     */
    @SuppressLint("SimpleDateFormat")
    fun getMyTime(date: Date, pattern: String = "HH:mm"): String {
        return SimpleDateFormat(pattern).format(date)
    }


    /**
     * 设置文本
     * @param view View
     * @param resId Int
     * @param text String
     */
    fun setText(view: View, resId: Int, text: String) {
        view.findViewById<TextView>(resId).text = text
    }

    /**
     * 设置文本，前面拼接提示文字
     * @param view View
     * @param resId Int
     * @param text String
     */
    fun setText2(view: View, resId: Int, text: String) {
        val textView = view.findViewById<TextView>(resId)
        // The hint serves as a fixed label in front of the value: hint "No. " and text "abc" show
        // "No. abc"; with no hint, Kotlin's toString on null puts the text "null" in front.
        textView.text = textView.hint.toString() + text
    }

    /**
     * 时间戳转换时间
     * @param source Long
     * @param pattern String
     * @return String
     */
    fun turnToTimeStr(source: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Any exception from the pattern or from formatting is swallowed, and the caller gets an
        // empty string instead.
        try {
            val date = Date(source)
            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat(pattern)
            return sdf.format(date)
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * 时间戳转换时间,格式可定义
     * @param source String?
     * @param pattern String
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    fun turnToTimeStr(source: String?, pattern: String): String {
        val time = turnToTime(source)
        // A non-numeric or zero stamp returns source unchanged, so text that is already a
        // formatted date passes through and null becomes "".
        return if (time > 0) {
            SimpleDateFormat(pattern).format(Date(time))
        } else {
            source ?: ""
        }
    }

    fun turnToTime(source: String?): Long {
        // Null, or anything StringUtils.isNumeric rejects, gives 0, which the callers here treat
        // as no time.
        return if (source == null || !StringUtils.isNumeric(source)) {
            0L
        } else {
            var time = source
            // 不足13位时补0到毫秒级
            if (time.length < 13) {
                // Pads zeros on the right: the 10-digit second stamp 1700000000 becomes
                // 1700000000000 ms, while strings of 13 or more digits are kept as they are.
                val missingDigits = 13 - time.length
                if (missingDigits >= 0) {
                    for (i in 0 until missingDigits) {
                        time += "0"
                    }
                }
            }
            time.toLong()
        }
    }

    /**
     * 展示view
     * @param views Array<out View>
     */
    fun showView(vararg views: View) {
        // Visibility is only written when it differs, so views already shown are left untouched.
        if (views.isNotEmpty()) {
            for (view in views) {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 隐藏view
     * @param views Array<out View>
     */
    fun hideView(vararg views: View) {
        // GONE is used, so hidden views also give up their layout space.
        if (views.isNotEmpty()) {
            for (view in views) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 复制文本
     * @param context Context
     * @param text String
     * @param onChanged Function0<Unit>
     */
    fun toClipboard(context: Context, text: String, onChanged: () -> Unit) {
        // When the clipboard service is unavailable nothing is copied and onChanged never runs.
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cm?.apply {
            // The listener is registered before the clip is set, so onChanged fires for this copy.
            // It removes itself when it fires, so later clip changes do not call it again.
            addPrimaryClipChangedListener(object : ClipboardManager.OnPrimaryClipChangedListener {
                override fun onPrimaryClipChanged() {
                    removePrimaryClipChangedListener(this)
                    onChanged()
                }
            })
            setPrimaryClip(
                ClipData.newPlainText(
                    "Label",
                    text
                )
            )
        }
    }

    fun getDateString(year: Int, month: Int, day: Int = 0): String {
        // Month and day are zero-padded to two digits: month 3 and day 7 give "...-03-07"; a day
        // of 0 or less leaves only year and month.
        var dateString = "$year${if (month < 10) "-0" else "-"}$month"
        if (day > 0) {
            dateString += "${if (day < 10) "-0" else "-"}$day"
        }
        return dateString
    }

    /**
     * Takes a one-based month and returns local midnight of that day in milliseconds; the other
     * fields start from the current time and are then overwritten.
     */
    fun getYMDStamp(year: Int, month: Int, day: Int): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(Date(System.currentTimeMillis()))
        calendar.set(Calendar.YEAR, year)
        // Calendar months start at 0, so month 1 becomes January.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // AM together with HOUR 0 means 00:00; the 12-hour fields stand in for HOUR_OF_DAY.
        calendar.set(Calendar.AM_PM, Calendar.AM)
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getYMDStamp(date: Long? = null): Long {
        val calendar: Calendar = Calendar.getInstance()
        // A null, zero or negative date means now, so the default call gives today's local
        // midnight.
        calendar.setTime(Date(if (date != null && date > 0) date else System.currentTimeMillis()))
        calendar.set(Calendar.AM_PM, Calendar.AM)
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getYMStamp(date: Long?): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTime(Date(if (date != null && date > 0) date else System.currentTimeMillis()))
        // Day 1 at 00:00: the start of the month that holds date, or of the current month when
        // date is null or not positive.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getYMDValue(date: Long): Array<Int?> {
        val values = arrayOfNulls<Int>(3)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        values[0] = calendar.get(Calendar.YEAR)
        // This overload keeps Calendar's zero-based month, January being 0, unlike the String
        // overload below.
        values[1] = calendar.get(Calendar.MONTH)
        values[2] = calendar.get(Calendar.DAY_OF_MONTH)
        return values
    }

    fun getYMDValue(date: String): Array<Int?> {
        val values = arrayOfNulls<Int>(3)
        val calendar = Calendar.getInstance()
        // The string goes through turnToTime, so seconds are padded to milliseconds and a
        // non-numeric string reads as 0, the epoch.
        calendar.timeInMillis = turnToTime(date)
        values[0] = calendar.get(Calendar.YEAR)
        // The month is one-based here, so January is 1.
        values[1] = calendar.get(Calendar.MONTH) + 1
        values[2] = calendar.get(Calendar.DAY_OF_MONTH)
        return values
    }

    /**
     * Null is ignored; otherwise the trace is printed, each frame is logged field by field under
     * its own tag, and then the throwable and its message are logged.
     */
    fun errorLogToPrint(throwable: Throwable?) {
        if (null == throwable) {
            return
        }
        throwable.printStackTrace()
        val traceElmArr = throwable.stackTrace
        for (element in traceElmArr) {
            Log.e("error-toString", element?.toString() ?: "")
            Log.e("error-lineNumber", element?.lineNumber?.toString() ?: "")
            Log.e("error-className", element?.className ?: "")
            Log.e("error-methodName", element?.methodName ?: "")
            Log.e("error-fileName", element?.fileName ?: "")
            Log.e("error-isNativeM", element?.isNativeMethod?.toString() ?: "")
        }
        Log.e("error", throwable.toString())
        Log.e("error", throwable.message ?: "")
    }

    fun getFileCachePath(context: Context, dir: String): String {
        // With external storage mounted, the app-specific external folder named dir is used, or
        // the internal cache folder (without dir) when that call gives null; otherwise a dir
        // folder inside filesDir.
        val cachePath: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.getExternalFilesDir(dir)?.absolutePath ?: context.cacheDir.absolutePath
        } else {
            context.filesDir.absolutePath + File.separator + dir
        }
        val f = File(cachePath)
        // The folder is created on demand; the result of mkdirs isn't checked, so the path is
        // returned either way.
        if (!f.exists()) {
            f.mkdirs()
        }
        return cachePath
    }

    /**
     * Saves the window's root view as a PNG named by the current time in the "jieping" cache
     * folder and returns that file.
     */
    fun catchScreen(activity: Activity): File {
        var bitmap: Bitmap = Bitmap.createBitmap(activity.window.decorView.rootView.width, activity.window.decorView.rootView.height, Bitmap.Config.ARGB_8888)
        val view = activity.window.decorView.rootView
        //开启 View 的缓存功能
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // The drawing cache replaces the blank bitmap made above, so the file holds what the view
        // last drew.
        bitmap = view.drawingCache
        //创建文件路径

        val path = getFileCachePath(activity, "jieping")
        //以当前时间戳作为文件名
        val picFile = File(path + File.separator + System.currentTimeMillis() + ".png")

        // Write errors are only logged, so the returned file may be missing or empty.
        try {
            //文件是否存在
            if (!picFile.exists()) {
                picFile.createNewFile()
            }
            //将bitmap按照 PNG 格式压缩写入文件，100为图片质量
            FileOutputStream(picFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            Log.i("Show", e.toString())
        }
        return picFile
    }

    fun catchScreenWithPerssion(activity: Activity, onSuccess: (file: File) -> Unit) {
        // Asks for storage read permission; once granted, the screenshot file goes to onSuccess,
        // and when refused a toast explains why and onSuccess is not called.
        PermissionUtils.requestPermissionActivity(activity, arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE).toTypedArray(), "照相机权限", {
            onSuccess(catchScreen(activity))
        }, {
            Toast.makeText(activity, "截取图片需要您授权读取权限", Toast.LENGTH_SHORT).show()
        })
    }

    fun saveImageToAlbum(context: Activity, file: File, defaultType: String = "png", result: () -> Unit) {
        val saved = try {
            // insertImage copies the file into the media store; a null result or a missing file
            // counts as not saved.
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null) != null
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
        if (saved && file.exists()) {
            // The source file is removed after it is copied into the album. The toast shows only
            // if the copy was made and the file was still there.
            file.delete()
            ToastUtil.show(BaseApplication.norraRixContext, "已保存到系统相册")
        }
        // result runs in every case, saved or not.
        result()
    }

    /**
     * Crops the image at file by insets measured against the screen size and saves the crop
     * through saveBitmap.
     */
    fun tailorImageFile(context: Context, file: File, tailerBean: TailerBean): File? {
        val screenHeight: Int = ScreenUtils.heightPixels(context)
        val screenWidth: Int = ScreenUtils.widthPixels(context)
        val bitOrigin = BitmapFactory.decodeFile(file.absolutePath)
        // On a 1080x1920 screen with left 20, right 40, top 100 and bottom 200, the crop starts at
        // (20, 100) and is 1020 wide and 1620 high; a height that is non-blank and not "0"
        // replaces the computed height, and createBitmap throws if the region runs past the
        // decoded image.
        val bit = Bitmap.createBitmap(
            bitOrigin,
            tailerBean.left.toInt(),
            tailerBean.top.toInt(),
            screenWidth - tailerBean.right.toInt() - tailerBean.left.toInt(),
            if (StringUtils.isNotBlankAndEmpty(tailerBean.height) && tailerBean.height != "0") tailerBean.height.toInt()
            else screenHeight - tailerBean.top.toInt() - tailerBean.bottom.toInt()
        )
        // The current time is the file name, so crops only collide when made in the same
        // millisecond.
        return saveBitmap(context, bit, "${System.currentTimeMillis()}.png")
    }

    /**
     * Writes bitmap as a PNG named bitName into the "tailfolder" cache folder; a null bitmap gives
     * null.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap?, bitName: String): File? {
        if (bitmap == null) {
            return null
        }
        val path = getFileCachePath(context, "tailfolder")
        val file = File(path + File.separator + bitName)
        // A file of the same name is deleted first, so the name always holds the newest bitmap.
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    // Returning from inside use still closes the stream; a failed compress gives
                    // null.
                    return null
                }
                out.flush()
            }
            return file
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Strips the data-URL prefixes for png, jpg and jpeg, decodes the rest as Base64 and saves the
     * result like any other bitmap.
     */
    fun base64ToFile(context: Context?, base64String: String?): File? {
        val bitString =
            base64String?.replace("data:image/png;base64", "")?.replace("data:image/jpg;base64", "")
                ?.replace("data:image/jpeg;base64", "")
        val bit = Base64.decode(bitString, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not an image, and saveBitmap then
        // returns null.
        val bitmap = BitmapFactory.decodeByteArray(bit, 0, bit.size)
        // A null context throws here.
        return saveBitmap(context!!, bitmap, "${System.currentTimeMillis()}.png")
    }

    fun initBugly() {
        // The flag kept in BaseApplication limits the setup to one run while it stays set.
        if (!BaseApplication.hasInitBugly) {
            initBuglySdk(BaseApplication.norraRixContext)
        }
    }

    fun reportException(error: String) {
        try {
            // error is sent both as the message and as the stack text, with no extra data; a
            // failure of the SDK call is only logged.
            CrashReport.postException(8, "flutterException", error, error, HashMap<String, String>())
        } catch (e: Exception) {
            Timber.i("reportException==> $e")
        }
    }

    private fun initBuglySdk(mContext: Context) {
        // The flag is set before any setup call, so a failure below does not lead to a second
        // attempt through initBugly.
        BaseApplication.hasInitBugly = true
        // 获取当前包名
        val packageName = mContext.packageName
        // 获取当前进程名
        val processName = getProcessName(android.os.Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(mContext)
        // The version sent is name and code joined by an underscore: name 1.2 with code 12 gives
        // "1.2_12".
        strategy.setAppVersion("${DeviceUtil.getPKgVersionName(mContext)}_${DeviceUtil.getVersionCode(mContext)}") //app版本信息
        strategy.setAppReportDelay(20000)
        // Only the process named after the package uploads reports; an unknown process name also
        // counts as that process.
        strategy.setUploadProcess(processName == null || processName == packageName)
        strategy.setDeviceID(DeviceIdUtil.getDeviceId(mContext, false))
        strategy.setDeviceModel(ConsValue.getDeviceModel())
        val userId = UserHolder.userId ?: ""
        Timber.i("bugly设置 时候 uid = $userId")
        // With no logged-in user the id is an empty string; it is set both before and after
        // initCrashReport.
        CrashReport.setUserId(userId)
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false, strategy)
        CrashReport.setUserId(userId)
    }

    /** A millisecond stamp from [source] read with [pattern]; 0 when it does not parse. */
    @SuppressLint("SimpleDateFormat")
    fun turnToTimeLong(source: String?, pattern: String): Long {
        if (source.isNullOrBlank()) return 0L
        return try {
            // parse reads from the start of source and ignores any text after a match; a mismatch
            // at the start throws and gives 0.
            SimpleDateFormat(pattern).parse(source)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * A list time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    fun getShowTime(time: Long): String {
        if (time <= 0) return ""
        // Passing through turnToTime lets a 10-digit stamp in seconds be read as milliseconds.
        val stamp = turnToTime(time.toString())
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = stamp }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        // The day difference only counts within one year: a stamp from the last day of the
        // previous year falls to the full-date format, and a later day this year gives "MM-dd
        // HH:mm".
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        return when {
            sameYear && dayDiff == 0 -> turnToTimeStr(stamp, "HH:mm")
            sameYear && dayDiff == 1 -> "昨天 " + turnToTimeStr(stamp, "HH:mm")
            sameYear -> turnToTimeStr(stamp, "MM-dd HH:mm")
            else -> turnToTimeStr(stamp, "yyyy-MM-dd HH:mm")
        }
    }

    /**
     * Where an approval type's logo is: a full address as it is, otherwise the web host's
     * approval icon of that name.
     */
    fun getAprIcon(modelLogo: String?): String {
        if (modelLogo.isNullOrBlank()) return ""
        if (modelLogo.startsWith("http://") || modelLogo.startsWith("https://")) return modelLogo
        // The logo "leave" becomes <host>/approve/icon/leave.png, while "a.svg" keeps its own
        // extension; slashes at the join are trimmed, so exactly one separates host and path.
        return WEB_URL_HOST.trimEnd('/') + "/approve/icon/" + modelLogo.trimStart('/') +
            if (modelLogo.contains('.')) "" else ".png"
    }

    fun loadImage(context: Context, view: ImageView, url: Any?) {
        // A null url becomes "", and ImageLoaderUtils decides what an empty address shows.
        ImageLoaderUtils.loadImage(context, view, url ?: "")
    }

    fun loadRoundImage(context: Context, url: String?, view: ImageView, radius: Int) {
        ImageLoaderUtils.showRoundedImg(context, url, view, radius)
    }

    /** Text input with the InputType variation [variation] (e.g. 128 for a password). */
    fun setEditType(editText: EditText, variation: Int) {
        // TYPE_CLASS_TEXT is or-ed with variation, and the result replaces any earlier input type.
        editText.inputType = InputType.TYPE_CLASS_TEXT or variation
    }

    /** Number input with the InputType flags [flags] (e.g. 8192 for decimals). */
    fun setEditNumberType(editText: EditText, flags: Int) {
        // Works like setEditType but starts from the number class.
        editText.inputType = InputType.TYPE_CLASS_NUMBER or flags
    }

    /** How many direct children of [view] are visible (0 for a view that is no group). */
    fun hasAnyVisibleChild(view: View): Int {
        // Only VISIBLE children count; INVISIBLE and GONE ones are skipped, so any result above 0
        // means something is shown.
        if (view !is ViewGroup) return 0
        var count = 0
        for (i in 0 until view.childCount) {
            if (view.getChildAt(i).visibility == View.VISIBLE) count++
        }
        return count
    }

    /** Starts the app's location service (it is made once, on first use). */
    fun initLocation() {
        (BaseApplication.norraRixContext.applicationContext as? BaseApplication)?.locationService
    }

    /**
     * Sends an SMS code of [type] to [phone]. With [imageCheck] the user first passes the image
     * slider (the server sends the code once the slider is right); without it the code is sent
     * at once. [onSuccess] runs when the code went out, [onError] gets the reason otherwise.
     */
    fun getImageCode(
        activity: Activity,
        phone: String,
        type: Int,
        imageCheck: Boolean,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Without the slider the code is requested directly, and any error is shown as a toast and
        // passed on.
        if (!imageCheck) {
            LoginService.sendSms(phone, type).compose(NoDataTransformer)
                .subscribe(object : BaseSubscriber<Any>() {
                    override fun onNext(t: Any?) = onSuccess()
                    override fun onError(ex: ApiException) {
                        toast(activity, ex.message)
                        onError(ex.message)
                    }
                    override fun onComplete() {}
                })
            return
        }
        // Declared before the loader and the listener so both closures can reach the dialog once
        // build has assigned it.
        var dialog: ImageVerifyDialog? = null
        val loadImage = {
            LoginService.getVerifyImage(phone).compose(ErrorTransformer.getInstance())
                .subscribe(object : BaseSubscriber<VerifyImageBean>() {
                    override fun onNext(t: VerifyImageBean?) {
                        // The dialog shows, or refreshes, only when an image pair arrives.
                        if (t != null) dialog?.show(t.backUrl, t.topUrl)
                    }
                    override fun onError(ex: ApiException) {
                        // Code 1104 becomes a "number not registered" message; a failed image load
                        // ends the flow through onError.
                        val msg = if (ex.code == 1104) "该手机号未注册" else ex.message
                        toast(activity, msg)
                        onError(msg)
                    }
                    override fun onComplete() {}
                })
        }
        dialog = ImageVerifyDialog.Builder().with(activity).addTouchListener(object : ImageVerifyTouchListener {
            override fun onRefreshImage() {
                loadImage()
            }

            override fun onCheckImage(backId: String, topId: String, scale: Double) {
                val param = HashMap<String, Any>()
                param["newId"] = backId
                param["oriId"] = topId
                param["phone"] = phone
                param["type"] = type
                param["scale"] = scale
                // The slider result is sent with the phone and type, so a pass also sends the SMS
                // code.
                LoginService.verifyImageWithMsg(param).compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<Any>() {
                        override fun onNext(t: Any?) {
                            dialog?.hide()
                            onSuccess()
                        }
                        override fun onError(ex: ApiException) {
                            toast(activity, ex.message)
                            // A failed check shows the reason and loads a new image without
                            // calling onError, so the user keeps trying in the same dialog.
                            loadImage()
                        }
                        override fun onComplete() {}
                    })
            }
        }).build()
        // Fetching the first image is what opens the dialog.
        loadImage()
    }
}

/*
 * Gathers app-wide helpers. File and gallery writes both build on one cache-directory resolver.
 * Date formatting and arithmetic run through SimpleDateFormat, alongside install and network
 * checks and a two-stage login. Login subscribes to a token stream, saves a valid token through
 * UserHolder, and only then requests and stores the profile, so the profile request always sees
 * the new access token. getRecordMMKVInfo and recordMMKVInfo work as a pair: the first removes the
 * login keys from MMKVUtil and only the second writes them back.
 */
package com.norrarix.ddbeslibrary.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.ContextCompat

import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.PersonInfoBean
import com.norrarix.ddbeslibrary.bean.TokenBean
import com.norrarix.ddbeslibrary.request.Result
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.PersonService
import com.trello.rxlifecycle3.LifecycleTransformer

import io.reactivex.Flowable
import com.miravia.lib.cachedweb.LogUtil
import com.miravia.lib.cachedweb.NetUtil
import com.dalvirix.library.im.imfile.tcpfileutil.DealFileUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import retrofit2.HttpException

import org.json.JSONException
import org.json.JSONObject

object CommonUtils {
    //获取缓存文件路径
    fun getFileCachePath(context: Context, dir: String): String {
        // Mounted external storage uses app-specific external files, falling back to the app cache
        // dir (without the dir name) when getExternalFilesDir gives null; otherwise dir becomes a
        // subfolder of internal files.
        var cachePath: String? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            cachePath = context.getExternalFilesDir(dir)?.absolutePath
                ?: context.cacheDir.absolutePath
        } else {
            cachePath = context.filesDir.absolutePath + File.separator + dir
        }
        val cacheFile = File(cachePath)
        // mkdirs also creates missing parents; its result isn't checked, so the path is returned
        // either way.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        return cachePath
    }

    /**
     * 保存头像到文件
     */
    fun saveBitmap(context: Context, bitmap: Bitmap?, bitName: String, folderName: String): File? {
        if (bitmap == null)
            return null
        // Target is the folder from getFileCachePath plus bitName, e.g. folder "avatar" and name
        // "a.png" give <resolved folder>/avatar/a.png.
        val file = File(getFileCachePath(context, folderName) + File.separator + bitName)
        // An existing file of that name is removed first so the new image replaces it completely.
        if (file!!.exists()) {
            file!!.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Null tells the caller the file couldn't be opened or written.
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return file
    }

    /**
     * 保存图片到图库
     */
    fun saveImageToGallery(
        context: Context,
        bmp: Bitmap,
        name: String,
        imgPath: String?,
        saveType: String,
        isSave: Boolean,
        result: (String) -> Unit
    ) {
        // The extension follows imgPath when given: endings ".jpg" or ".JPEG" give ".jpg",
        // anything else ".png"; without imgPath a non-blank saveType gives ".png", a blank one
        // ".jpg". Example: name "photo" with imgPath "x.JPEG" becomes "photo.jpg".
        var saveFileName = name
        // 首先保存图片
        val appDir =
            File(Environment.getExternalStorageDirectory(), "dalvirix")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        if (StringUtils.isNotBlankAndEmpty(imgPath)) {
            if (imgPath!!.endsWith(".jpg")) {
                // The suffix is added only when missing, so "a.jpg" stays "a.jpg".
                if (!saveFileName.endsWith(".jpg"))
                    saveFileName += ".jpg"
            } else if (imgPath!!.endsWith(".JPEG")) {
                if (!saveFileName.endsWith(".jpg"))
                    saveFileName += ".jpg"
            } else {
                if (!saveFileName.endsWith(".png"))
                    saveFileName += ".png"
            }
        } else {
            if (StringUtils.isNotBlankAndEmpty(saveType)) {
                saveFileName += ".png"
            } else {
                saveFileName += ".jpg"
            }
        }
        val file = File(appDir, saveFileName)
        try {
            // Encoding repeats the extension choice above at quality 100, so the bytes match the
            // file's extension.
            FileOutputStream(file).use { fos ->
                if (StringUtils.isNotBlankAndEmpty(imgPath)) {
                    if (imgPath!!.endsWith(".jpg")) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    } else if (imgPath!!.endsWith(".JPEG")) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    } else {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }
                } else {
                    if (StringUtils.isNotBlankAndEmpty(saveType)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    } else {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                }
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            // Write errors are only printed; gallery insertion, the broadcast and result still
            // run.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 将图片插入到系统相册
        try {
            // insertImage adds the file to the media store with saveFileName as title; the
            // returned URI isn't used.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath,
                saveFileName,
                null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
        // With isSave the copy under "dalvirix" is removed after gallery insertion, yet result still
        // receives its path.
        if (file.exists() && isSave) {
            file.delete()
            ToastUtil.show(BaseApplication.norraRixContext, "已保存到系统相册")
        }
        // result runs on every path, including after a failed write.
        result(file.absolutePath)
    }

    fun getColor(context: Context, id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * 检查app是否安装
     */
    fun checkAppInstallState(mContext: Context, packageName: String): Boolean {
        // getPackageInfo throws for an unknown package; the empty catch turns that, or any other
        // exception, into false.
        var pinfo: PackageInfo? = null
        try {
            val pckMan = mContext.packageManager
            pinfo = pckMan.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        } catch (e: Exception) {
        }
        return pinfo != null
    }

    /**
     * 检查是否安装了微信
     *
     * @return true 有安装 false 未安装
     */
    fun isHaveWeChat(mContext: Context): Boolean {
        LogUtil.showLog("判断微信是否安装")
        // Delegates to checkAppInstallState with a fixed package name.
        return checkAppInstallState(mContext, "com.tencent.mm")
    }

    //处理403错误返回数据
    fun dealHttpException(e: HttpException): String {
        // This text is kept when the body is missing or isn't valid JSON.
        var errorWrong = "当前请求需要用户验证"
        if (e.response()!!.errorBody() != null) {
            // string() consumes the body, so it can be read only once.
            val strError = e.response()!!.errorBody()!!.string()
            try {
                val jsError: JSONObject = JSONObject(strError)
                // optString gives an empty string when "msg" is absent, so such a body replaces
                // the fallback with empty text.
                errorWrong =
                    jsError.optString("msg")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return errorWrong
    }

    //时间戳转时间
    fun stampToDate(times: Long): String {
        // times is epoch milliseconds, formatted in the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(times)
        return simpleDateFormat.format(date)
    }

    //日期字符串转日期
    fun parse(date: String): Date {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Throws ParseException on text not fitting the pattern; SimpleDateFormat is lenient by
        // default, so a month of 13 rolls into the next year.
        return simpleDateFormat.parse(date)
    }

    /**
     * 获取年龄、
     */
    fun getAge(birthDay: Date): Int {
        val now = Calendar.getInstance()
        if (now.time.before(birthDay)) { //出生日期晚于当前时间，无法计算
            return 0
        }
        val yearNow = now.get(Calendar.YEAR)
        val monthNow = now.get(Calendar.MONTH) + 1 //注意此处，Calendar.MONTH的返回值是0-11。
        val dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH)

        // The same Calendar is reused for the birth date, so the current fields must be read
        // before setTime.
        now.setTime(birthDay)
        val yearBirth = now.get(Calendar.YEAR)
        val monthBirth = now.get(Calendar.MONTH) + 1 //注意此处，Calendar.MONTH的返回值是0-11。
        val dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH)

        // Starts at the year difference and drops one if this year's birthday hasn't come; e.g.
        // birth month 5 day 20, today month 5 day 10, gives one less.
        var age = yearNow - yearBirth

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) age--
            } else {
                // monthNow<monthBirth
                age--
            }
        }
        // An age of 0 (under one year) is reported as 1; only a future birth date returns 0.
        return if (age > 0) age else 1
    }

    //0-周日 1-周一
    fun getWeekDay(week: Int): String {
        var weekDay = ""
        // 0 and 7 both give Sunday; 1 and any unlisted value, such as 8 or -1, give Monday.
        when (week) {
            2 -> weekDay = "周二"
            3 -> weekDay = "周三"
            4 -> weekDay = "周四"
            5 -> weekDay = "周五"
            6 -> weekDay = "周六"
            0, 7 -> weekDay = "周日"
            else -> weekDay = "周一"
        }
        return weekDay
    }

    //获取当前日期
    fun getCurrentDate(format: String = "yyyy-MM-dd"): String {
        // format is a SimpleDateFormat pattern; an invalid one throws IllegalArgumentException.
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date())
    }

    //从指定日期往前推 days 天
    fun calTimeFrontDate(date: String, days: Int, format: String = "yyyy-MM-dd"): String {
        val df = SimpleDateFormat(format)
        val dt = df.parse(date)

        val c = Calendar.getInstance()
        c.time = dt
        // Calendar.add rolls over month and year boundaries; a negative days moves the date
        // forward.
        c.add(Calendar.DATE, -days)

        return df.format(c.time)
    }

    //比较两个日期，date 晚于 dateCompare 时返回 true
    fun calTimeDateCompare(date: String, dateCompare: String, format: String = "yyyy-MM-dd"): Boolean {
        // Comparison is strict, so equal dates return false; unparsable text throws
        // ParseException.
        val df = SimpleDateFormat(format)
        var dt1: Date = Date()
        var dt2: Date = Date()

        dt1 = df.parse(date)
        dt2 = df.parse(dateCompare)

        if (dt1.time > dt2.time) {
            Log.i("DateCompare", "dt1 在dt2前")
            return true
        } else {
            return false
        }
    }

    //比较两个 yyyy/MM/dd 格式的日期，date 晚于 dateCompare 时返回 true
    fun calTimeDateCompareNew(date: String, dateCompare: String): Boolean {
        // Same comparison as calTimeDateCompare with the pattern fixed to slashes.
        val df = SimpleDateFormat("yyyy/MM/dd")
        var dt1: Date = Date()
        var dt2: Date = Date()

        dt1 = df.parse(date)
        dt2 = df.parse(dateCompare)

        if (dt1.time > dt2.time) {
            Log.i("DateCompare", "dt1 在dt2前")
            return true
        } else {
            return false
        }
    }
    /*简单判断邮箱格式*/
    fun verifyEmailFormat(text:String):Boolean{
        val p = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9-._]{3,17}@([a-zA-Z0-9-.]+\\.)+[a-zA-Z0-9]+$")
        val matcher = p.matcher(text)
        return matcher.matches()
    }

    /** True when [name] ends with one of [suffixes] (e.g. ".png"), ignoring case. */
    fun checkSuffix(name: String?, suffixes: Array<String>): Boolean {
        // Empty suffixes are skipped so that "" can't match every name.
        if (name.isNullOrEmpty()) return false
        return suffixes.any { it.isNotEmpty() && name.endsWith(it, ignoreCase = true) }
    }

    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** True when the device has a network that reaches the internet. */
    fun isNetworkAvailable(context: Context?): Boolean = NetUtil.isConnected(context)

    /** Bytes in [dir] and everything under it (the file's own size for a file). */
    fun getDirSize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        if (dir.isFile) return dir.length()
        // Recurses into each entry; listFiles gives null for an unreadable directory, which counts
        // as 0.
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0L
    }

    /** A byte count as text, as DealFileUtil.formatFileSize gives it (e.g. 512B, 1.50KB). */
    fun convertFileSize(size: Long): String = DealFileUtil.formatFileSize(size)

    /** Lets the gallery see the file saved at [path] (named [name]). */
    fun addToGallery(context: Context, path: String?, name: String?) {
        // A missing or empty path returns without scanning; scanFile gets no MIME type and no
        // callback.
        if (path.isNullOrEmpty() || !File(path).exists()) return
        LogUtil.showLog("加入相册: $name")
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** The keys a finished login leaves in MMKVUtil (token, user, phone). */
    private val LOGIN_RECORD_KEYS = arrayOf("token_cache", "userInfo", "userPhone")

    /**
     * Takes the stored login record out of storage and returns it, so that the login only takes
     * effect once [recordMMKVInfo] puts it back (after the image check). Empty when nothing is
     * stored.
     */
    fun getRecordMMKVInfo(): HashMap<String, String> {
        val record = HashMap<String, String>()
        for (key in LOGIN_RECORD_KEYS) {
            if (MMKVUtil.containKey(key)) {
                // Each key is read and then cleared, so a second call before recordMMKVInfo
                // returns an empty map.
                record[key] = MMKVUtil.getString(key)
                MMKVUtil.clearByKey(key)
            }
        }
        return record
    }

    /** Stores a login record taken by [getRecordMMKVInfo]; false when there is none. */
    fun recordMMKVInfo(record: Map<String, String>?): Boolean {
        // A record without the token key is refused whole, even when user or phone are present.
        if (record.isNullOrEmpty() || !record.containsKey("token_cache")) return false
        // Every entry is written back, including keys beyond the three taken.
        record.forEach { (key, value) -> MMKVUtil.saveString(key, value) }
        return true
    }

    /**
     * Finishes any login: [tokenFlowable] (a token request after ErrorTransformerOnlyBean) gives
     * the token, which is saved; then the user's profile is fetched under [life] and saved, and
     * [onSuccess] gets it. Any failure goes to [onError] as text.
     */
    fun publicLogin(
        tokenFlowable: Flowable<Any>,
        life: LifecycleTransformer<Result<PersonInfoBean>>,
        onError: (String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        tokenFlowable.subscribe(object : BaseSubscriber<Any>() {
            override fun onNext(t: Any?) {
                // Anything other than a TokenBean with a non-blank access token fails here, and
                // the profile is never requested.
                if (t !is TokenBean || t.access_token.isNullOrBlank()) {
                    onError.invoke("登录失败")
                    return
                }
                // Stamps the current epoch milliseconds on the token before it is stored.
                t.updateTime = System.currentTimeMillis()
                UserHolder.saveToken(t)
                // getAccessToken reads back the token just saved, so saveToken must run first.
                PersonService.getPersonInfo(UserHolder.getAccessToken())
                    .compose(life)
                    .compose(ErrorTransformer.getInstance())
                    .subscribe(object : BaseSubscriber<PersonInfoBean>() {
                        override fun onNext(user: PersonInfoBean?) {
                            if (user == null) {
                                onError.invoke("获取用户信息失败")
                                return
                            }
                            UserHolder.onLogin(user, false)
                            onSuccess.invoke(user)
                        }

                        override fun onError(ex: ApiException) {
                            onError.invoke(ex.message)
                        }

                        // Completion does nothing; onSuccess is reached only through onNext with a
                        // non-null user.
                        override fun onComplete() {}
                    })
            }

            override fun onError(ex: ApiException) {
                onError.invoke(ex.message)
            }

            override fun onComplete() {}
        })
    }

    /** [publicLogin] on this token request. */
    @JvmName("publicLoginOn")
    fun Flowable<Any>.publicLogin(
        life: LifecycleTransformer<Result<PersonInfoBean>>,
        onError: (String) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        // The receiver becomes the first JVM parameter, giving the same signature as the
        // four-argument publicLogin; the JvmName keeps the two apart, and Java sees this one as
        // publicLoginOn.
        publicLogin(this, life, onError, onSuccess)
    }
}

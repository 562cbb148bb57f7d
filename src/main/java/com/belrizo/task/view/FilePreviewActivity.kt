/*
 * Shows one file passed in by Intent extras (name, size, remote URL and an optional comment id)
 * and lets the user download, preview or open it. initImmersion reads the extras and sets
 * localPath when DOWNLOAD_DIR already holds a file named commentId + name; initView and the click
 * handler then branch on localPath. Previewable office, text and pdf files of 50 MB or less go to
 * FilePreviewWebActivity and this screen finishes; larger or other types get an "open with another
 * app" label instead. A download writes to the same commentId + name path, and downloadTag holds
 * the request tag so cancel and onDestroy can stop it.
 */
package com.belrizo.task.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.base.MyUseBaseActivity
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.DOWNLOAD_DIR
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.openLocalFile
import com.belrizo.task.R
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import okhttp3.Call
import java.io.File
import java.net.URLEncoder

class FilePreviewActivity : MyUseBaseActivity() {
    private var name = ""
    private var size = ""
    /**
     * Empty until a cached or freshly downloaded copy exists; every branch that picks between
     * download and preview tests this.
     */
    var localPath = ""
    var filePath = ""
    lateinit var mProgessBar: ProgressBar
    /**
     * Non-empty only while a request is in flight; it is cleared in both onResponse and onError.
     */
    var downloadTag = ""
    /**
     * Prefix of the cached file name, so the same file name from different comments is stored as
     * separate files.
     */
    private var commentId = ""

    override fun initImmersion() {
        setPageTitle("文件")
        showBackButton(R.drawable.back_grey)
        intent?.let {
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("fileName"))) {
                name = intent.getStringExtra("fileName") ?: ""
                // With no commentId the fallback is the current millisecond count, so the cache
                // lookup below almost never matches and each visit downloads a new copy.
                commentId = intent.getStringExtra("commentId") ?: System.currentTimeMillis().toString()
                val suffixName = commentId + name
                // Rejects names that would resolve outside DOWNLOAD_DIR before touching the file
                // system.
                if (StringUtils.isNotBlankAndEmpty(suffixName) && isInsideDownloadDir(suffixName)) {
                    //检查该文件已经下过，如果下过则返回文件地址
                    val file = File(DOWNLOAD_DIR, suffixName)
                    if (file.exists()) {
                        //文件已经缓存过
                        localPath = file.absolutePath
                    }
                }
            }
            // initView and the preview URL read filePath and size, so these must be set here
            // first.
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("filePath"))) {
                filePath = intent.getStringExtra("filePath") ?: ""
            }
            if (StringUtils.isNotBlankAndEmpty(intent.getStringExtra("size"))) {
                size = intent.getStringExtra("size") ?: ""
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        whiteStatusBarBlackFont()
        showToolBarLine()
        findViewById<TextView>(R.id.rc_ac_tv_file_name).text = name
        findViewById<TextView>(R.id.rc_ac_tv_file_size).text = size
        findViewById<ImageView>(R.id.rc_ac_iv_file_type_image).setImageResource(FileUtil.getFileTypeIcon(name))
        mProgessBar = findViewById<ProgressBar>(R.id.rc_ac_pb_download_progress)
        val fileDealTv = findViewById<TextView>(R.id.fileDealTv)
        // Not cached: the button says download only when there is a URL to fetch; otherwise it
        // keeps its layout text.
        if (StringUtils.isEmpty(localPath)) {
            if (StringUtils.isNotBlankAndEmpty(filePath)) {
                fileDealTv.text = "下载"
            }
        } else {
            // Same test as in the click handler: the suffix must be in one of the five previewable
            // lists and the size must pass the 50 MB check.
            if ((CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_text_file_suffix))
                            || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_word_file_suffix))
                            || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_excel_file_suffix))
                            || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_pdf_file_suffix))
                            || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_ppt_file_suffix)))
                    && !checkFileSizeIsLimit()) {
                val intent = Intent(mContext!!, FilePreviewWebActivity::class.java)
                // Text after the last dot, so "a.b.pdf" gives "pdf"; with no dot, lastIndexOf
                // returns -1 and the whole name is used.
                val postfix = name.substring(name.lastIndexOf(".") + 1)
                intent.putExtra("title", name)
                intent.putExtra("targetUrl", "https://api.preview-host.example/preview/onlinePreview/index.html?url=${URLEncoder.encode(filePath, "UTF-8")}&ext=$postfix")
                intent.putExtra("localPath", localPath)
                startActivity(intent)
                // Finishing here makes the web preview replace this screen, and the return skips
                // the rest of the view setup.
                finish()
                return
            } else {
                dealTvShowEvent()
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun initLogic() {
        findViewById<TextView>(R.id.fileDealTv).setOnClickListener(this)
        findViewById<ImageView>(R.id.rc_btn_cancel).setOnClickListener(this)
    }

    /**
     * Canonical paths resolve ".." and links. The trailing separator makes the directory itself
     * fail, and so does a sibling with a shared prefix. Example: base /d/dl with name "../dl2/x"
     * gives /d/dl2/x, which does not start with "/d/dl/".
     */
    private fun isInsideDownloadDir(fileName: String): Boolean {
        val baseDir = File(DOWNLOAD_DIR).canonicalFile
        val target = File(baseDir, fileName).canonicalFile
        return target.path.startsWith(baseDir.path + File.separator)
    }

    /**
     * Runs when no cached copy exists. On success it sets localPath and relabels the button, but
     * it does not open the file; the user taps again to preview or open.
     */
    private fun downLoadFile(fileName: String) {
        if (!isInsideDownloadDir(fileName)) {
            ToastUtil.show(mContext!!, "文件下载失败")
            // Restores the button and hides the progress layout that the click handler showed
            // before calling this.
            findViewById<ConstraintLayout>(R.id.processLayout).visibility = View.GONE
            findViewById<TextView>(R.id.fileDealTv).visibility = View.VISIBLE
            return
        }
        downloadTag = filePath
        OkHttpUtils.get()
                .tag(filePath)
                .url(filePath)
                .build()
                .execute(object : FileCallBack(DOWNLOAD_DIR, fileName) {
                    override fun onResponse(response: File?, id: Int) {
                        downloadTag = ""
                        findViewById<LinearLayout>(R.id.rc_ac_ll_progress_view).visibility = View.GONE
                        // Same path that initImmersion looks up, so a later visit with the same
                        // commentId and name finds this copy.
                        localPath = File(DOWNLOAD_DIR, fileName).absolutePath
                        findViewById<ConstraintLayout>(R.id.processLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.fileDealTv).visibility = View.VISIBLE
                        dealTvShowEvent()
                    }

                    override fun onError(call: Call, e: Exception?, id: Int) {
                        Log.e("文件下载", e.toString())
                        downloadTag = ""
                        findViewById<LinearLayout>(R.id.rc_ac_ll_progress_view).visibility = View.GONE
                        ToastUtil.show(mContext!!, "文件下载失败")
                        findViewById<ConstraintLayout>(R.id.processLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.fileDealTv).visibility = View.VISIBLE
                    }

                    @SuppressLint("SetTextI18n")
                    override fun inProgress(progress: Float, total: Long, id: Int) {
                        // The tag is also set before the request starts, so cancel and onDestroy
                        // can cancel it. It equals the tag given to the
                        // request.
                        downloadTag = filePath
                        // Turns the 0–1 fraction into a whole percent by truncating. Example:
                        // 0.4567 gives 45670 / 1000 = 45.
                        val percent = (progress * 100000).toInt() / 1000
                        // Updates the bar and label only at multiples of ten (0, 10, …, 100), so
                        // small steps do not redraw the views.
                        if (percent % 10 == 0) {
                            Log.d("h_bl", "progress=$percent")
                            mProgessBar.progress = percent //此进度条是百分比
                            findViewById<TextView>(R.id.processTv).text = "正在下载（$percent%）"
                        }
                    }
                })
    }

    /**
     * Called once a local copy exists; it picks between "open with another app" with a hint for
     * big files and "preview" for the rest.
     */
    fun dealTvShowEvent() {
        if (checkFileSizeIsLimit()) {
            findViewById<TextView>(R.id.supportPreviewHint).visibility = View.VISIBLE
            findViewById<TextView>(R.id.fileDealTv).text = "用其他应用打开"
        } else {
            findViewById<TextView>(R.id.supportPreviewHint).visibility = View.GONE
            findViewById<TextView>(R.id.fileDealTv).text = "预览"
        }
    }

    /**
     * 文件是否超过50M
     */
    private fun checkFileSizeIsLimit(): Boolean {
        // Reads the display string, not the byte count. Any "GB" value is over the limit. For "MB"
        // only the whole part counts, so "50.9MB" gives 50 and passes. KB and other units always
        // pass.
        if (size.contains("GB")) {
            return true
        } else if (size.contains("MB")) {
            // The whole megabytes are the part before the dot, or the whole number when there is
            // none. Example: "12.34MB" gives "12", and "50MB" gives "50".
            val fileSize = size.replace("MB", "").substringBefore(".").trim()
            if (fileSize.toInt() > 50) {
                return true
            }
        }
        return false
    }

    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.rc_btn_cancel -> {
                // Only an active download has a tag; with none, tapping cancel does nothing.
                if (StringUtils.isNotBlankAndEmpty(downloadTag)) {
                    OkHttpUtils.getInstance().cancelTag(downloadTag)
                }
            }
            R.id.fileDealTv -> {
                // Both branches read or write shared storage, so the action runs only in the
                // granted callback.
                val perList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                PermissionUtils.requestPermissionActivity(this, perList, "查看文件需要存储权限", {
                    // A local copy exists: preview it on the web screen if it is eligible,
                    // otherwise hand it to another app.
                    if (StringUtils.isNotBlankAndEmpty(localPath)) {
                        if ((CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_text_file_suffix))
                                        || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_word_file_suffix))
                                        || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_excel_file_suffix))
                                        || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_pdf_file_suffix))
                                        || CommonUtils.checkSuffix(name, resources.getStringArray(R.array.rc_ppt_file_suffix)))
                                && !checkFileSizeIsLimit()) {
                            val intent = Intent(mContext!!, FilePreviewWebActivity::class.java)
                            val postfix = name.substring(name.lastIndexOf(".") + 1)
                            intent.putExtra("title", name)
                            intent.putExtra("targetUrl", "https://api.preview-host.example/preview/onlinePreview/index.html?url=${URLEncoder.encode(filePath, "UTF-8")}&ext=$postfix")
                            intent.putExtra("localPath", localPath)
                            startActivity(intent)
                            finish()
                            return@requestPermissionActivity
                        }
                        val localFile = File(localPath)
                        // If the cached file was deleted after lookup, nothing happens and
                        // localPath stays set.
                        if (localFile.exists()) {
                            openLocalFile(name, localPath);
                        }
                    } else {
                        // Swaps the button for the progress layout before the request starts;
                        // downLoadFile's callbacks swap them back.
                        findViewById<TextView>(R.id.fileDealTv).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.processLayout).visibility = View.VISIBLE
                        if (StringUtils.isNotBlankAndEmpty(filePath)) {
                            // Must match the name built in initImmersion so the download becomes
                            // the cache hit next time.
                            val fileName = commentId + name
                            downLoadFile(fileName)
                        }
                    }
                },{
                    // Permission refused: hide cancel and tell the user that preview is
                    // unavailable if a copy exists, or that download is unavailable if not.
                    findViewById<ImageView>(R.id.rc_btn_cancel).visibility = View.GONE
                    if (StringUtils.isNotBlankAndEmpty(localPath)) {
                        ToastUtil.show(mContext!!, "暂不支持此文件的预览")
                    } else {
                        ToastUtil.show(mContext!!, "暂不支持此文件的下载")
                    }
                })

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any download still running, so no callback from it runs for a destroyed screen.
        if (StringUtils.isNotBlankAndEmpty(downloadTag)) {
            OkHttpUtils.getInstance().cancelTag(downloadTag)
        }
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_file_preview
    }

    override fun openArouterReceive(): Boolean {
        return true
    }

    override fun showToolBar(): Boolean {
        return true;
    }
}

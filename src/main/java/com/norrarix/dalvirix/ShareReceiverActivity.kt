/*
 * Receives files that other apps share or open here, lists them horizontally, and hands saved
 * copies to the Flutter home screen. processIntent turns the intent's URIs into SharedFileItem
 * records, filters them with applyFileRules and submits them to the adapter. A send button copies
 * every listed item through ShareFileHandler in parallel and passes the successful paths to
 * notifyFlutterEngin. The activity then finishes. setupUI must run before processIntent because
 * the adapter is created there.
 */
package com.norrarix.dalvirix

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.dalvirix.databinding.ActivityShareReceiverBinding
import com.norrarix.dalvirix.flutter.FlutterHomeMultiActivity
import com.norrarix.ddbeslibrary.utils.AppManager
import com.norrarix.ddbeslibrary.utils.toast
import com.norrarix.flutter.EventShareFile
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ShareReceiverActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShareReceiverBinding
    private lateinit var fileListAdapter: FileListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareReceiverBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        processIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Clears the previous share first, so a new intent that yields no items leaves an empty
        // list instead of the old files.
        fileListAdapter.submitList(emptyList())
        processIntent(intent)
    }

    private fun setupUI() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "分享到担当"
        binding.toolbar.setNavigationOnClickListener { finish() }

        fileListAdapter = FileListAdapter(lifecycleScope)
        binding.filesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.filesRecyclerView.adapter = fileListAdapter

        binding.actionSendToSelf.setOnClickListener { sendData(true) }
        binding.actionSendToGroup.setOnClickListener { sendData(false) }
    }

    private fun sendData(self: Boolean) {
        val itemsToProcess = fileListAdapter.currentList
        if (itemsToProcess.isEmpty()) {
            toast("没有要发送的文件")
            return
        }

        lifecycleScope.launch {
            // Starts one async copy per item in lifecycleScope, and awaitAll waits for all of
            // them. A copy that returns a failure result is dropped by getOrNull, and the other
            // paths are kept.
            val saveJobs = itemsToProcess.map { item ->
                async { ShareFileHandler.handleSharedFile(this@ShareReceiverActivity, item.uri) }
            }
            val results = saveJobs.awaitAll()
            val successfulPaths = results.mapNotNull { it.getOrNull()?.absolutePath }

            if (successfulPaths.isNotEmpty()) {
                Timber.i("获取到的本地文件路径列表: $successfulPaths")
                notifyFlutterEngin(self, successfulPaths)
            } else {
                toast("所有文件都保存失败")
            }
            // Runs in both branches, after the Flutter side has been notified or the failure toast
            // has been shown.
            finish()
        }
    }

    private fun notifyFlutterEngin(self: Boolean, successfulPaths: List<String>) {
        // 检查FlutterHomeMultiActivity是否在最上边
        if (AppManager.single_instance.currentActivity() is FlutterHomeMultiActivity) {
            Timber.i("FlutterHomeMultiActivity 在最上边")

            // 路径通过Event发送给Flutter
            EventBus.getDefault().post(EventShareFile(self, successfulPaths))

            // With the Flutter screen already on top, the paths travel only in the event. For
            // self, the screen is also restarted with CLEAR_TOP, carrying only the type flag.
            if (self) {
                val intent = Intent(this, FlutterHomeMultiActivity::class.java)
                intent.putExtra("type", self)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        } else {
            Timber.i("FlutterHomeMultiActivity 不在最上边")

            // 将FlutterHomeMultiActivity提到上边
            val intent = Intent(this, FlutterHomeMultiActivity::class.java)
            // When the Flutter screen is not on top, the paths travel as the SAVED_FILE_PATHS_LIST
            // extra instead of as an event.
            intent.putExtra("type", self)
            intent.putStringArrayListExtra("SAVED_FILE_PATHS_LIST", successfulPaths as ArrayList<String>)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    private fun processIntent(intent: Intent?) {
        val newItems = mutableListOf<SharedFileItem>()
        var errorMessage: String? = null

        // SEND reads one URI from EXTRA_STREAM, VIEW reads it from data, and SEND_MULTIPLE reads a
        // list. A missing action sets no message, so no toast is shown.
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                (intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))?.let { newItems.add(createSharedFileItem(it)) }
                    ?: run { errorMessage = "接收文件失败：未找到文件" }
            }
            Intent.ACTION_VIEW -> {
                intent.data?.let { newItems.add(createSharedFileItem(it)) }
                    ?: run { errorMessage = "接收文件失败：未找到文件" }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                (intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))?.let {
                    if (it.isNotEmpty()) newItems.addAll(it.map(::createSharedFileItem))
                    else errorMessage = "接收文件失败：文件列表为空"
                } ?: run { errorMessage = "接收文件失败：未找到文件列表" }
            }
            else -> errorMessage = if (intent?.action != null) "无效的操作" else null
        }

        if (newItems.isNotEmpty()){
            val finalItems = applyFileRules(newItems)
            fileListAdapter.submitList(finalItems)
        } else {
            errorMessage?.let { toast(it) }
        }
    }

    private fun applyFileRules(items: List<SharedFileItem>): List<SharedFileItem> {
        // Zero or one item passes through unchanged, even if it is not an image.
        if (items.size <= 1) return items

        // For example, 12 shared files keep the first 9 and show the limit toast.
        val cappedItems = if (items.size > 9) {
            toast("最多只能选择9个文件")
            items.take(9)
        } else {
            items
        }

        val allImages = cappedItems.all { isImage(it) }
        if (allImages) return cappedItems

        // A mixed list keeps only the images: 3 images and 2 videos become 3 images. If none are
        // images, for example 2 PDFs, no toast is shown and an empty list is returned.
        val onlyImages = cappedItems.filter { isImage(it) }
        if (onlyImages.isNotEmpty() && cappedItems.size != onlyImages.size) {
            toast("抱歉，图片和视频不能同时发送。本次默认仅发送图片")
        }
        return onlyImages
    }

    private fun isImage(item: SharedFileItem): Boolean {
        // A null MIME type counts as not an image.
        return item.mimeType?.startsWith("image/") == true
    }

    private fun createSharedFileItem(uri: Uri): SharedFileItem {
        val fileName = getFileNameFromUri(uri)
        val mimeType = contentResolver.getType(uri)
        return SharedFileItem(uri, fileName, mimeType)
    }

    private fun getFileNameFromUri(uri: Uri): String {
        var fileName: String? = null
        if (uri.scheme == "content") {
            // Takes DISPLAY_NAME from the first row when the provider returns that column.
            // Otherwise fileName stays null.
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = if (cursor.moveToFirst()) cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) else -1
                if (index != -1) {
                    fileName = cursor.getString(index)
                }
            }
        }
        if (fileName == null) {
            // Falls back to the last path segment, so "/docs/a.pdf" gives "a.pdf". A path without
            // '/' is used whole, and a null path gives "unknown_file".
            fileName = uri.path
            val cut = fileName?.lastIndexOf('/') ?: -1
            if (fileName != null && cut != -1) {
                fileName = fileName!!.substring(cut + 1)
            }
        }
        return fileName ?: "unknown_file"
    }
}

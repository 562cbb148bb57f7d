/*
 * Shows the current company's file transfer history in two tabs, downloads and uploads, and lets
 * the user pause, resume, retry, preview and delete entries. Each refresh pulls both histories
 * from the upload and download transfer managers into fileUpList and fileDownList, then copies the
 * selected tab's list into fileList, the list the adapter renders. Rows with type 0 are files; the
 * other rows are group headers, and the emptiness and select-all checks count two such non-file
 * rows in every history. Progress callbacks patch single rows in place, while other callbacks and
 * user actions reload everything through updateTransList. A manage mode adds per-file selection
 * for batch deletion.
 */
package com.norrarix.dalvirix.clouddoc

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.common.adapter.MultiTypeAdapter
import com.norrarix.common.storage.FileDownTransferManager
import com.norrarix.common.storage.FileStorage
import com.norrarix.common.storage.FileTransferInfo
import com.norrarix.common.storage.FileUpTransferManager
import com.norrarix.common.storage.TransListener
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.widget.CircleProgressView
import com.norrarix.dalvirix.clouddoc.databinding.ActivityFileTransListLayoutBinding
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.base.SimpleBaseActivity
import com.norrarix.ddbeslibrary.utils.CenterDialogHelper
import com.norrarix.ddbeslibrary.utils.DialogHolder
import com.norrarix.ddbeslibrary.utils.StringUtils.Companion.getPrintSize
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.luck.picture.lib.config.PictureMimeType
import java.util.Date

@Route(path = "/clouddoc/trans_list")
class FileTransListActivity :
    SimpleBaseActivity<ActivityFileTransListLayoutBinding>(),
    TransListener {
    override fun getContentViewResId(): Int = R.layout.activity_file_trans_list_layout
    /**
     * Created in initFileList over fileList, so the list contents and the adapter are always kept
     * in step through notify calls after each change.
     */
    lateinit var adapter: MultiTypeAdapter<FileTransferInfo>
    /**
     * True while the "manage" mode is on; shows selection icons and the bottom delete bar, and
     * blocks tab switching.
     */
    private var showManage = false
    /**
     * Holds the index keys of the selected file rows, not positions, so a selection still points
     * at the same entries after the list is reloaded.
     */
    private val selectFileList = arrayListOf<String>()
    /**
     * Wraps the same list instance as selectFileList; observing it only logs the selection size.
     */
    private val selectedData = MutableLiveData<List<String>>(selectFileList)
    /**
     * Set in onResume from the current organization; an empty value blocks every transfer action
     * and history load below.
     */
    var companyId = ""
        private set
    private val fileUpList = arrayListOf<FileTransferInfo>()
    private val fileDownList = arrayListOf<FileTransferInfo>()
    /**
     * Mirror of whichever of the two lists belongs to the selected tab; row positions in it match
     * positions in that tab's list, which onTransProcess depends on.
     */
    private val fileList = arrayListOf<FileTransferInfo>()

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityFileTransListLayoutBinding =
        ActivityFileTransListLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        initTitleBar()
        initFileList()
        binding.run {
            // Toggling the icon first and then rebuilding the selection means a second tap clears
            // everything: selected adds every file row, unselected leaves the list empty.
            ivSelectAll.setOnClickListener { v ->
                v.apply {
                    isSelected = !isSelected
                }
                selectFileList.clear()
                fileList.forEach {
                    // Only type 0 rows are files, so the header rows never enter the selection.
                    if (it.type == 0 && v.isSelected) {
                        selectFileList.add(it.index)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            // Tapping the label mirrors the icon handler, toggling the same icon so both stay in
            // one state.
            tvSelectAll.setOnClickListener {
                ivSelectAll.apply {
                    isSelected = !isSelected
                }
                selectFileList.clear()
                fileList.forEach {
                    if (it.type == 0 && ivSelectAll.isSelected) {
                        selectFileList.add(it.index)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            llDelete.setOnClickListener {
                onDelete()
            }
        }
        selectedData.observe(
            this
        ) {
            showLog("选中项发生变化 ${it.size}")
        }
        initTab()
    }

    /**
     * Asks for confirmation before cancelling the selected transfers through the manager of the
     * visible tab, then reloads the lists.
     */
    private fun onDelete() {
        val helper = object : CenterDialogHelper(
            this@FileTransListActivity,
            R.layout.dialog_transfer_delete_tip_layout, {
                // With no company or an empty selection the confirm step does nothing and the
                // selection is kept.
                if (companyId.isNotBlank() && selectFileList.isNotEmpty()) {
                    if (binding.tvDownload.isSelected) {
                        FileDownTransferManager.onCancel(
                            companyId,
                            selectFileList
                        )
                    } else {
                        FileUpTransferManager.onCancel(
                            companyId,
                            selectFileList
                        )
                    }
                    // Reload happens before clearing, so the selection is only dropped after the
                    // cancelled entries have been removed from the history.
                    updateTransList()
                    selectFileList.clear()
                }
            }, {}) {
            @SuppressLint("SetTextI18n")
            override fun bindView(dialogView: View) {
                // Any selected entry still running (state 1) switches the prompt to a warning
                // about deleting an active transfer instead of only a record.
                val transIng = fileList.firstOrNull { file ->
                    selectFileList.contains(file.index) && file.state == 1
                }
                val typeName = if (binding.tvDownload.isSelected) {
                    "下载"
                } else {
                    "上传"
                }
                if (transIng != null) {
                    dialogView.findViewById<TextView>(R.id.tv_content)
                        .text = "确定要删除正在${typeName}的文件吗？"
                } else {
                    dialogView.findViewById<TextView>(R.id.tv_content)
                        .text = "确定要删除${typeName}记录吗？"
                }
                dialogView.findViewById<TextView>(R.id.tv_confirm)
                    .apply {
                        text = "删除"
                        setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                color.main_blue
                            )
                        )
                        // The dialog is dismissed before the callback runs, so the confirm work
                        // happens after the dialog has closed.
                        setOnClickListener {
                            dialog?.dismiss()
                            onConfirm()
                        }
                    }
                dialogView.findViewById<TextView>(R.id.tv_cancel)
                    .apply {
                        text = "下次再说"
                        setTextColor(
                            ContextCompat.getColor(
                                dialogView.context,
                                color.main_blue
                            )
                        )
                        setOnClickListener {
                            dialog?.dismiss()
                            onCancel()
                        }
                    }
            }
        }
        DialogHolder.show(helper)
    }

    /**
     * The adapter is given four lambdas: the view type of an item (its type field), the layout for
     * that view type, the binder for a row, and the row click handler.
     */
    private fun initFileList() {
        adapter = MultiTypeAdapter(this, fileList, { _, item ->
            item.type
        }, { viewType ->
            if (viewType == 0) {
                R.layout.item_file_list_layout
            } else {
                R.layout.item_load_filter_layout
            }
        }, { pos, item, v ->
            if (item.type > 0) {
                v.run {
                    val fileCount = findViewById<TextView>(R.id.tv_file_count)
                    val tvState = findViewById<TextView>(R.id.tv_state)
                    val iconState = findViewById<ImageView>(R.id.iv_state)
                    if (item.type == 1) {
                        if (binding.tvDownload.isSelected) {
                            fileCount.text = "正在下载...(${item.progress})"
                            // A zero count hides the batch control, so an empty in-progress group
                            // offers neither "pause all" nor "resume all".
                            if (item.progress > 0) {
                                val runningFile = fileDownList.firstOrNull { file ->
                                    file.state == 1
                                }
                                // Running entries take priority: while any download is in state 1
                                // the header offers "pause all", and "resume all" appears only
                                // when none runs but some are paused.
                                if (runningFile != null) {
                                    tvState.visibility = View.VISIBLE
                                    iconState.visibility = View.VISIBLE
                                    tvState.text = "全部暂停"
                                    iconState.setImageResource(R.drawable.ic_transfer_pause)
                                    tvState.setOnClickListener {
                                        // Reads the organization again at click time rather than
                                        // using the field, so the batch call targets whichever
                                        // company is current when tapped.
                                        val companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
                                        // Collects the keys of every running entry, for example
                                        // three running downloads give a list of three keys passed
                                        // to a single pause call.
                                        val files = arrayListOf<String>().apply {
                                            addAll(
                                                fileDownList.filter { file -> file.state == 1 }
                                                    .map { file ->
                                                        file.index
                                                    })
                                        }
                                        if (companyId.isNotBlank() && files.isNotEmpty()) {
                                            FileDownTransferManager.onPause(
                                                companyId, files
                                            )
                                            updateTransList()
                                        }
                                    }
                                } else {
                                    // No running entry, so the header looks for paused (state 2)
                                    // ones to offer a batch resume.
                                    val pausedFile = fileDownList.firstOrNull { file ->
                                        file.state == 2
                                    }
                                    if (pausedFile != null) {
                                        tvState.visibility = View.VISIBLE
                                        iconState.visibility = View.VISIBLE
                                        tvState.text = "全部继续"
                                        iconState.setImageResource(R.drawable.ic_transfer_retry)
                                        tvState.setOnClickListener {
                                            val companyId =
                                                CompanyHolder.getCurrentOrg()?.companyId ?: ""
                                            val files = arrayListOf<String>().apply {
                                                addAll(
                                                    fileDownList.filter { file -> file.state == 2 }
                                                        .map { file ->
                                                            file.index
                                                        })
                                            }
                                            if (companyId.isNotBlank() && files.isNotEmpty()) {
                                                FileDownTransferManager.onResume(
                                                    companyId, files
                                                )
                                                updateTransList()
                                            }
                                        }
                                    } else {
                                        // Neither running nor paused entries remain, so the header
                                        // shows only the count.
                                        tvState.visibility = View.GONE
                                        iconState.visibility = View.GONE
                                    }
                                }
                            } else {
                                tvState.visibility = View.GONE
                                iconState.visibility = View.GONE
                            }
                        } else {
                            // Upload branch repeats the download logic against fileUpList and the
                            // upload manager.
                            fileCount.text = "正在上传...(${item.progress})"
                            if (item.progress > 0) {
                                val runningFile = fileUpList.firstOrNull { file ->
                                    file.state == 1
                                }
                                if (runningFile != null) {
                                    tvState.visibility = View.VISIBLE
                                    iconState.visibility = View.VISIBLE
                                    tvState.text = "全部暂停"
                                    iconState.setImageResource(R.drawable.ic_transfer_pause)
                                    tvState.setOnClickListener {
                                        val companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
                                        val files = arrayListOf<String>().apply {
                                            addAll(
                                                fileUpList.filter { file -> file.state == 1 }
                                                    .map { file ->
                                                        file.index
                                                    })
                                        }
                                        if (companyId.isNotBlank() && files.isNotEmpty()) {
                                            FileUpTransferManager.onPause(
                                                companyId, files
                                            )
                                            updateTransList()
                                        }
                                    }
                                } else {
                                    val pausedFile = fileUpList.firstOrNull { file ->
                                        file.state == 2
                                    }
                                    if (pausedFile != null) {
                                        tvState.visibility = View.VISIBLE
                                        iconState.visibility = View.VISIBLE
                                        tvState.text = "全部继续"
                                        iconState.setImageResource(R.drawable.ic_transfer_retry)
                                        tvState.setOnClickListener {
                                            val companyId =
                                                CompanyHolder.getCurrentOrg()?.companyId ?: ""
                                            val files = arrayListOf<String>().apply {
                                                addAll(
                                                    fileUpList.filter { file -> file.state == 2 }
                                                        .map { file ->
                                                            file.index
                                                        })
                                            }
                                            if (companyId.isNotBlank() && files.isNotEmpty()) {
                                                FileUpTransferManager.onResume(
                                                    companyId, files
                                                )
                                                updateTransList()
                                            }
                                        }
                                    } else {
                                        tvState.visibility = View.GONE
                                        iconState.visibility = View.GONE
                                    }
                                }
                            } else {
                                tvState.visibility = View.GONE
                                iconState.visibility = View.GONE
                            }
                        }
                    } else {
                        // Any other header type is the finished group; its count follows the same
                        // progress field.
                        fileCount.text = if (binding.tvDownload.isSelected) {
                            "下载成功(${item.progress})"
                        } else {
                            "上传成功(${item.progress})"
                        }
                    }
                }
            } else {
                v.run {
                    val name = findViewById<TextView>(R.id.tv_file_name)
                    name.text = item.name
                    val icon = findViewById<ImageView>(R.id.iv_select)
                    // Selection icons exist only in manage mode; the selected state is taken from
                    // the key list each time the row binds.
                    icon.visibility = if (showManage) View.VISIBLE else View.GONE
                    icon.isSelected = selectFileList.contains(item.index)
                    icon.setOnClickListener {
                        if (selectFileList.contains(item.index)) {
                            selectFileList.remove(item.index)
                        } else {
                            selectFileList.add(item.index)
                        }
                        adapter.notifyItemChanged(pos)
                        // Select-all turns on only when every file row is chosen: with 5 files
                        // plus 2 non-file rows, fileList.size is 7 and selecting the fifth file
                        // makes 5 == 7 - 2.
                        binding.ivSelectAll.isSelected =
                            selectFileList.isNotEmpty() && selectFileList.size == fileList.size - 2
                    }
                    // State 3 is the finished state: the row shows date and size and hides its
                    // pause/resume/retry menu.
                    if (item.state == 3) {
                        // A finished download is shown from the local folder path joined with its
                        // name, while an upload's source path already names the file.
                        if (item.isDownload) {
                            ImageLoaderUtils.loadImage(
                                this@FileTransListActivity,
                                findViewById(R.id.iv_file_icon), item.srcPath + "/" + item.name
                            )
                        } else {
                            ImageLoaderUtils.loadImage(
                                this@FileTransListActivity,
                                findViewById(R.id.iv_file_icon), item.srcPath
                            )
                        }

                        val updateInfo = findViewById<TextView>(R.id.tv_file_progress_info)
                        // Without an update time only the size is shown; with one the text looks
                        // like "2024-01-05 09:30,1.2MB".
                        val time = if (item.updateTime > 0) {
                            XUtil.getTime(
                                Date(item.updateTime),
                                "yyyy-MM-dd HH:mm"
                            ) + "," + getPrintSize(item.total)
                        } else {
                            getPrintSize(item.total)
                        }
                        updateInfo.text = time
                        updateInfo.isSelected = item.state < 0
                        val menu = findViewById<View>(R.id.right_menu)
                        menu.visibility = View.GONE
                    } else {
                        // Unfinished rows show the action menu; downloads load their icon from the
                        // remote cosPath because no local file exists yet.
                        val menu = findViewById<View>(R.id.right_menu)
                        menu.visibility = View.VISIBLE
                        if (item.isDownload) {
                            ImageLoaderUtils.loadImage(
                                this@FileTransListActivity,
                                findViewById(R.id.iv_file_icon), item.cosPath
                            )
                        } else {
                            ImageLoaderUtils.loadImage(
                                this@FileTransListActivity,
                                findViewById(R.id.iv_file_icon), item.srcPath
                            )
                        }
                        val loadProgress = findViewById<CircleProgressView>(R.id.cpv_transfer_progress)
                        val iconRedo = findViewById<ImageView>(R.id.iv_transfer)
                        val updateInfo = findViewById<TextView>(R.id.tv_file_progress_info)
                        // Default text is transferred over total size, such as "1.2MB/3.4MB"; the
                        // failed branch replaces it.
                        var stateText = "${getPrintSize(item.completed)}/${getPrintSize(item.total)}"
                        when {
                            // Paused rows swap the progress ring for a direction icon that matches
                            // the visible tab.
                            item.state == 2 -> {
                                //已暂停
                                iconRedo.visibility = View.VISIBLE
                                loadProgress.visibility = View.GONE
                                if (binding.tvDownload.isSelected) {
                                    iconRedo.setImageResource(R.drawable.ic_transfer_download_2)
                                } else {
                                    iconRedo.setImageResource(R.drawable.ic_transfer_upload_2)
                                }
                            }
                            item.state == 1 -> {
                                iconRedo.visibility = View.GONE
                                loadProgress.visibility = View.VISIBLE
                                loadProgress.updateProgress(item.progress)
                                loadProgress.updateState(item.state)
                            }
                            // State 0 shows an empty ring, since the entry has not started
                            // transferring.
                            item.state == 0 -> {
                                iconRedo.visibility = View.GONE
                                loadProgress.visibility = View.VISIBLE
                                loadProgress.updateProgress(0)
                                loadProgress.updateState(item.state)
                            }
                            // Any negative state is a failure; the row shows a retry icon and a
                            // failure label, and isSelected on the info text below is true only
                            // here.
                            item.state < 0 -> {
                                iconRedo.visibility = View.VISIBLE
                                iconRedo.setImageResource(R.drawable.ic_transfer_retry)
                                loadProgress.visibility = View.GONE
                                stateText = if (binding.tvDownload.isSelected) {
                                    "下载失败"
                                } else {
                                    "上传失败"
                                }
                            }
                        }
                        updateInfo.text = stateText
                        updateInfo.isSelected = item.state < 0
                        // The tap action depends on the state: running or waiting pauses, paused
                        // resumes, and anything else, such as a failed entry, retries.
                        menu.setOnClickListener {
                            if (companyId.isNotBlank()) {
                                if (binding.tvDownload.isSelected) {
                                    if (item.state == 1 || item.state == 0) {
                                        //pause
                                        FileDownTransferManager.onPause(companyId, arrayListOf(item.index))
                                    } else if (item.state == 2) {
                                        FileDownTransferManager.onResume(companyId, arrayListOf(item.index))
                                    } else {
                                        FileDownTransferManager.onRetry(companyId, arrayListOf(item.index))
                                    }
                                } else {
                                    if (item.state == 1 || item.state == 0) {
                                        //pause
                                        FileUpTransferManager.onPause(companyId, arrayListOf(item.index))
                                    } else if (item.state == 2) {
                                        FileUpTransferManager.onResume(companyId, arrayListOf(item.index))
                                    } else {
                                        FileUpTransferManager.onRetry(companyId, arrayListOf(item.index))
                                    }
                                }
                            }
                            // The list is reloaded even when no company is set, refreshing the
                            // rows from the stored history.
                            updateTransList()
                        }
                    }
                    // The divider is hidden on the last row and where the next row has a different
                    // type, so lines only separate rows within the same group.
                    if (pos != fileList.lastIndex) {
                        if (fileList[pos + 1].type != item.type) {
                            findViewById<View>(R.id.bottom_line)
                                .visibility = View.GONE
                        } else {
                            findViewById<View>(R.id.bottom_line)
                                .visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<View>(R.id.bottom_line)
                            .visibility = View.GONE
                    }
                }
            }
        }, { _, item, _ ->
            showLog("点击查看文件-->>$item")
            val bundle = Intent(getMContext(), TaskImagePreviewActivity::class.java)
            // Uses the same path rules as the row icon: local path for a finished download, remote
            // path for an unfinished one, source path for uploads.
            val url = if (item.isDownload) {
                if (item.state == 3) {
                    item.srcPath + "/" + item.name
                } else {
                    item.cosPath
                }
            } else {
                item.srcPath
            }
            // The lowercase copy is used only for the suffix check; the original path is what gets
            // previewed.
            val formatUrl = url.toLowerCase()
            // Only image suffixes open the preview screen; any other file shows a short "cannot
            // preview" toast.
            if (PictureMimeType.isSuffixOfImage(formatUrl)) {
                val list = arrayListOf(url)
                val pictureSelectionModel: TaskImagePreviewActivity.PreviewDataBean =
                    TaskImagePreviewActivity.PreviewDataBean(
                        0,
                        list,
                        true
                    )
                val oss = Bundle()
                oss.putSerializable("previewData", pictureSelectionModel)
                bundle.putExtras(oss)
                getMContext()!!.startActivity(bundle)
            } else {
                toastShort("当前文件不可预览")
            }
        })
        binding.rvFileList.layoutManager = LinearLayoutManager(this)
        binding.rvFileList.adapter = adapter
    }

    /**
     * Wires the two tab labels and picks the starting tab; each tab switch copies that tab's list
     * into fileList, refreshes the empty state and the title action, and redraws.
     */
    private fun initTab() {
        fun showDownLoad() {
            binding.tvDownload.isSelected = true
            binding.indicatorDownload.visibility = View.VISIBLE
            binding.tvUpload.isSelected = false
            binding.indicatorUpload.visibility = View.GONE
            fileList.clear()
            fileList.addAll(fileDownList)
            checkRightAction()
            changeFileData()
        }

        fun showUpload() {
            binding.tvDownload.isSelected = false
            binding.indicatorDownload.visibility = View.GONE
            binding.tvUpload.isSelected = true
            binding.indicatorUpload.visibility = View.VISIBLE
            fileList.clear()
            fileList.addAll(fileUpList)
            checkRightAction()
            changeFileData()
        }
        // Tab taps are ignored in manage mode so a selection made on one tab is never applied to
        // the other tab's entries.
        binding.tvDownload.setOnClickListener {
            if (!showManage) {
                showDownLoad()
            }
        }
        binding.tvUpload.setOnClickListener {
            if (!showManage) {
                showUpload()
            }
        }
        // A missing "targetIndex" extra defaults to 0, which opens the download tab; any other
        // value opens uploads.
        if (intent.getIntExtra("targetIndex", 0) == 0) {
            showDownLoad()
        } else {
            showUpload()
        }
    }

    /**
     * Entering manage mode resets the select-all icon, since the selection state starts over.
     */
    private fun updateBottom() {
        if (showManage) {
            binding.llBottomManage.visibility = View.VISIBLE
            binding.ivSelectAll.isSelected = false
        } else {
            binding.llBottomManage.visibility = View.GONE
        }
    }

    /**
     * Called whenever the tab or the manage mode changes, so the bottom bar and all rows rebind
     * together.
     */
    private fun changeFileData() {
        updateBottom()
        adapter.notifyDataSetChanged()
    }

    private fun initTitleBar() {
        val titleBar: View = findViewById(com.norrarix.ddbeslibrary.R.id.title_bar_container)
        mImmersionBar?.titleBar(titleBar)
        setPageTitle("传输列表")
        hideToolBarLine()
    }

    /**
     * The organization may have changed while the page was hidden, so it is read again and the
     * lists reloaded each time the page returns.
     */
    override fun onResume() {
        super.onResume()
        companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
        updateTransList()
    }

    /**
     * Rebuilds both histories from the managers, refills fileList for the visible tab, refreshes
     * the empty state and title action, and re-registers this activity as the listener of both
     * managers.
     */
    private fun updateTransList() {
        fun getUploadFileTransferInfo() {
            fileUpList.clear()
            if (companyId.isNotBlank()) {
                fileUpList.addAll(FileUpTransferManager.getTransHistory(companyId))
            }
            // The logged count subtracts the two non-file rows; with a blank company the list
            // stays empty and the log shows -2.
            FileStorage.showLog("获取上传文件记录数为：${fileUpList.size - 2} ")
        }

        fun getDownLoadFileTransferInfo() {
            fileDownList.clear()
            if (companyId.isNotBlank()) {
                fileDownList.addAll(FileDownTransferManager.getTransHistory(companyId))
            }
            FileStorage.showLog("获取下载文件记录数为：${fileDownList.size - 2} ")
        }
        fileList.clear()
        getUploadFileTransferInfo()
        getDownLoadFileTransferInfo()
        // The tab selection decides which list is shown; both are loaded so switching tabs needs
        // no reload.
        if (binding.tvDownload.isSelected) {
            fileList.addAll(fileDownList)
        } else {
            fileList.addAll(fileUpList)
        }
        checkRightAction()
        FileUpTransferManager.onTransListener = this
        FileDownTransferManager.onTransListener = this
        adapter.notifyDataSetChanged()
    }

    /**
     * A size of exactly 2 means only the two non-file rows remain, which is treated as no records:
     * manage mode is left and the empty placeholder for the tab is shown.
     */
    private fun checkRightAction() {
        if (fileList.size == 2) {
            hideRightText()
            if (showManage) {
                showManage = false
                updateBottom()
            }
            binding.llEmptyLayout.visibility = View.VISIBLE
            if (binding.tvDownload.isSelected) {
                binding.ivEmptyIcon.setImageResource(R.drawable.ic_download_empty)
                binding.tvEmptyInfo.text = "暂无下载记录"
            } else {
                binding.ivEmptyIcon.setImageResource(R.drawable.ic_upload_empty)
                binding.tvEmptyInfo.text = "暂无上传记录"
            }
            binding.rvFileList.visibility = View.GONE
        } else {
            binding.llEmptyLayout.visibility = View.GONE
            binding.rvFileList.visibility = View.VISIBLE
            // The title action is set only while not managing; during manage mode the existing
            // listener keeps toggling and its label reads "取消".
            if (!showManage) {
                setRightTitle("管理", View.OnClickListener {
                    // Each tap flips the mode, relabels the action and rebinds rows and the bottom
                    // bar through changeFileData.
                    showManage = !showManage
                    tv_rightTitle?.text = if (showManage) {
                        "取消"
                    } else {
                        "管理"
                    }
                    changeFileData()
                })
            }
        }
    }

    /**
     * Both managers are asked to save their state whenever the page leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        FileUpTransferManager.onSave()
        FileDownTransferManager.onSave()
    }

    /**
     * The managers hold this activity as a listener, so it is detached before destruction to stop
     * callbacks reaching a dead page.
     */
    override fun onDestroy() {
        FileUpTransferManager.onTransListener = null
        FileDownTransferManager.onTransListener = null
        super.onDestroy()
    }

    /**
     * Callbacks from other companies are ignored; a matching one reloads everything.
     */
    override fun onNoTask(companyId: String) {
        if (this.companyId.isNotBlank() && this.companyId == companyId) {
            updateTransList()
        }
    }

    override fun onTransResult(companyId: String, file: FileTransferInfo) {
        if (this.companyId.isNotBlank() && this.companyId == companyId) {
            updateTransList()
        }
    }

    /**
     * Progress updates replace one entry in place instead of reloading, and only when its tab is
     * visible, because the same position is written into fileList.
     */
    override fun onTransProcess(companyId: String, file: FileTransferInfo) {
        if (this.companyId.isNotBlank() && this.companyId == companyId) {
            if (file.isDownload) {
                if (binding.tvDownload.isSelected) {
                    val info = fileDownList.firstOrNull { it.index == file.index }
                    info?.let {
                        // The position in the tab's list equals the position in fileList because
                        // fileList was copied from that list in the same order.
                        val index = fileDownList.indexOf(it)
                        fileDownList[index] = file
                        fileList[index] = file
                        // runOnUiThread makes the row refresh run on the main thread whichever
                        // thread delivers the callback.
                        runOnUiThread {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            } else {
                if (binding.tvUpload.isSelected) {
                    val info = fileUpList.firstOrNull { it.index == file.index }
                    info?.let {
                        val index = fileUpList.indexOf(it)
                        fileUpList[index] = file
                        fileList[index] = file
                        runOnUiThread {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }
}

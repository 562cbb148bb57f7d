/*
 * Drives a file-attachment field of an approval form: it lists the picked files, uploads them,
 * tracks each file's progress and builds the field's result from the finished uploads. initView
 * must run first, because it binds the views, creates the adapter and seeds selectFileList from
 * data.selectFileResult. setViewModel then supplies the activity and company id that uploading
 * needs, and it may restore a cached list. Picked files arrive through checkResult, which appends
 * them and calls updateData to cache, redraw and upload them. selectFileList, progressMap and
 * upSuccessRecordMap are shared by the row binder, the upload callbacks and getResult, and the two
 * maps are keyed by fileUrl.
 */
package com.norrarix.approval

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.approval.utils.FilesUtils
import com.norrarix.approval.utils.UploadFileUtil
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.storage.FileUtil
import com.norrarix.common.util.CompanyHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.Loggerr
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.widget.roundimage.RoundedImageView
import com.norveren.fileselectlibrary.FileSelector
import java.io.File

class ApprovalFileProperty(private val data: WidgetInfo, private val rootView: View) : AprProperty {
    private lateinit var fileAddIv: ImageView
    private lateinit var fileLineView: View
    private lateinit var fileListRecycler: RecyclerView
    private lateinit var activity: AprBaseActivity<ViewBinding>
    private val selectFileList = ArrayList<UploadFileBean>()
    /**
     * Upload progress per file, keyed by fileUrl; a value of 100 counts as finished both when rows
     * are drawn and in getResult.
     */
    private val progressMap = HashMap<String, Int>()
    /**
     * Files recorded as uploaded, keyed by fileUrl; the key being present marks the file finished,
     * whatever its value.
     */
    private val upSuccessRecordMap = HashMap<String, String>()
    /**
     * Key of this field's entry in BaseApplication.approCacheMap, formed by joining modelId,
     * widgetId and a fixed suffix.
     */
    private val cacheTag = data.modelId + data.widgetId + "selectFileList"
    lateinit var adapter: MyAdapter<UploadFileBean>
    /**
     * Company id passed to uploads; stays empty until setViewModel sets it.
     */
    private var companyId = ""

    /**
     * Receives requests to pick files and to preview one; with no listener set, tapping add or a
     * file icon does nothing.
     */
    var listener: OnSelectFileListener? = null

    fun initView() {
        fileAddIv = rootView.findViewById(R.id.file_add_image_iv)
        fileLineView = rootView.findViewById(R.id.file_line_view)
        fileListRecycler = rootView.findViewById(R.id.file_list_recycler)
        selectFileList.clear()
        // A null or empty result is replaced by a fresh list, so updateView and getResult can use
        // selectFileResult!! afterwards.
        if (data.selectFileResult.isNullOrEmpty()) {
            data.selectFileResult = arrayListOf()
        }
        selectFileList.addAll(data.selectFileResult!!)

        adapter = MyAdapter(
            rootView.context,
            R.layout.item_file_layout,
            selectFileList,
            { position, model, itemView ->
                val deleteIv = itemView.findViewById<ImageView>(R.id.file_delete_iv)
                val fileHeaderRiv = itemView.findViewById<RoundedImageView>(R.id.file_header_riv)
                val fileProgressRiv =
                    itemView.findViewById<RoundedImageView>(R.id.file_progress_riv)
                val fileProgressTv = itemView.findViewById<TextView>(R.id.file_progress_tv)
                val fileNameTv = itemView.findViewById<TextView>(R.id.file_name_tv)
                val fileLengthTv = itemView.findViewById<TextView>(R.id.file_length_tv)
                fileNameTv.text = model.fileName
                fileLengthTv.text = UploadFileUtil.formatFileSize(model.fileLength)
                fileProgressRiv.visibility = View.GONE
                fileProgressTv.visibility = View.GONE
                // A row shows its delete icon only once its upload counts as finished, either by
                // an upSuccessRecordMap entry or by 100 in progressMap; otherwise it hides delete
                // and shows the percentage.
                if (!upSuccessRecordMap.containsKey(model.fileUrl)) {
                    if (progressMap.containsKey(model.fileUrl) && progressMap[model.fileUrl] == 100) {
                        fileProgressRiv.visibility = View.GONE
                        fileProgressTv.visibility = View.GONE
                        deleteIv.visibility = View.VISIBLE
                    } else {
                        deleteIv.visibility = View.GONE
                        fileProgressRiv.visibility = View.VISIBLE
                        fileProgressTv.visibility = View.VISIBLE
                        // A file with no progressMap entry shows 0%.
                        val progress = if (progressMap.isNullOrEmpty() || !progressMap.containsKey(model.fileUrl)) {
                            0
                        } else {
                            progressMap[model.fileUrl]!!
                        }
                        fileProgressTv.text = "$progress%"
                    }
                } else {
                    fileProgressRiv.visibility = View.GONE
                    fileProgressTv.visibility = View.GONE
                    deleteIv.visibility = View.VISIBLE
                }
                fileHeaderRiv.setImageResource(FileUtil.getFileTypeIcon(model.fileName))
                deleteIv.setOnClickListener {
                    // Uses the position captured when the row was bound; deleteFile removes that
                    // index and redraws the whole list.
                    deleteFile(position)
                }
                fileHeaderRiv.setOnClickListener {
                    listener?.onPreview(model)
                }
            },
            { _, _, _ ->

            })
        fileListRecycler.layoutManager = LinearLayoutManager(rootView.context)
        fileListRecycler.adapter = adapter
        // The list and its divider line are shown only when at least one file is picked;
        // updateView repeats this check after each change.
        if (selectFileList.size >= 1) {
            fileListRecycler.visibility = View.VISIBLE
            fileLineView.visibility = View.VISIBLE
        } else {
            fileListRecycler.visibility = View.GONE
            fileLineView.visibility = View.GONE
        }
        fileAddIv.setOnClickListener {
            // Passes the current count to the listener; with 3 files picked, it receives 3.
            listener?.onSelect(this@ApprovalFileProperty,selectFileList.size)

        }
    }

    fun setViewModel(activity: AprBaseActivity<ViewBinding>, companyId: String) {
        Loggerr.i("文件上传tag","===setViewModel方法执行一次===")
        this.activity = activity
        this.companyId = companyId
        // A blank companyId falls back to the current organisation's id, or to an empty string
        // when there is none.
        if (companyId.isBlank()) {
            this.companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
        }
        val record = BaseApplication.approCacheMap
        // A cached list replaces whatever initView loaded, and it is redrawn and uploaded again;
        // this happens only when the entry is non-blank, data.type is 12 and the JSON parses.
        if (record.keys.contains(cacheTag)) {
            val cacheStr = record[cacheTag]
            if (!cacheStr.isNullOrBlank() && data.type == 12) {
                val list = GsonUtil.fromJson2<ArrayList<UploadFileBean>>(
                    cacheStr, object : TypeToken<ArrayList<UploadFileBean>>() {}.type
                )
                if (list != null) {
                    selectFileList.clear()
                    selectFileList.addAll(list)
                    updateView()
                    uploadFile()
                }
            }
        }
    }

    private fun deleteFile(position: Int) {
        // Removing the entry also rewrites the cached JSON, so a later setViewModel restores the
        // list without this file.
        selectFileList.removeAt(position)
        updateCache()
        updateView()
    }

    private fun updateCache() {
        BaseApplication.approCacheMap.put(
            cacheTag, GsonUtil.toJson(
                selectFileList
            )
        )
    }

    private fun updateView() {
        adapter!!.notifyDataSetChanged()
        // Copies the list back into data.selectFileResult, which getResult and getShortContent
        // read; this needs initView to have run, because it relies on the adapter and on a
        // non-null result list.
        data.selectFileResult!!.clear()
        data.selectFileResult!!.addAll(selectFileList)
        if (selectFileList.size >= 1) {
            fileListRecycler.visibility = View.VISIBLE
            fileLineView.visibility = View.VISIBLE
        } else {
            fileListRecycler.visibility = View.GONE
            fileLineView.visibility = View.GONE
        }
    }

    private fun uploadFile() {
        Loggerr.i("文件上传tag","===uploadFile方法执行一次===")
        // Uploads through UploadFileUtil with both maps, which the row binder and getResult read
        // back. The first three callbacks redraw the rows so percentages and delete icons update,
        // and the last dismisses the activity's dialog. activity must already be set by
        // setViewModel, or the lateinit access throws.
        UploadFileUtil.uploadFileList(activity, selectFileList, upSuccessRecordMap, progressMap, companyId,
            { adapter!!.notifyDataSetChanged() },
            { adapter!!.notifyDataSetChanged() },
            {
                adapter!!.notifyDataSetChanged()
            }) { activity.dismissDialog() }
    }

    /**
     * Runs after files are added: it saves the list to the cache, redraws so the new rows appear,
     * then uploads.
     */
    private fun updateData() {
        updateCache()
        updateView()
        uploadFile()
    }

    /**
     * Both branches append UploadFileBean entries with two empty leading fields, the file name,
     * absolute path and length, then call updateData; the method returns false in every case.
     */
    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            9001 -> {
                if (data != null) {
                    // Obtain the selected file
                    val selectList =
                        FileSelector.obtainSelectorList(data)
                    // An empty selection adds nothing and starts no upload.
                    if (selectList.isNotEmpty()) {
                        for (file in selectList) {
                            selectFileList.add(
                                UploadFileBean(
                                    "", "", file.name,
                                    file.absolutePath, fileLength = file.length()
                                )
                            )
                        }
                        updateData()
                    }
                }
            }
            9002 -> {
                if (data != null) {
                    val uri = data.data
                    Loggerr.i("系统文件选择器", "==uri路径=结果=" + uri + "===")

                    var path = FilesUtils.getPath(activity, uri)
                    Loggerr.i("系统文件选择器", "==绝对路径=结果=" + path + "===")
                    // If no path can be resolved from the uri, nothing is added.
                    if(StringUtils.isNotBlankAndEmpty(path)){
                        val file = File(path)
                        selectFileList.add(
                            UploadFileBean(
                                "", "", file.name,
                                file.absolutePath, fileLength = file.length()
                            )
                        )
                        updateData()
                    }
                }
            }
        }
        return false
    }

    override fun getType(): Int {
        return data.type!!
    }

    override fun getResult(): String {
        val list: MutableList<CreateTaskCommentUploadFileBean> = ArrayList()
        if (!data?.selectFileResult.isNullOrEmpty()) {
            for (file in data?.selectFileResult!!) {
                // Only finished files are sent, meaning those with a success record or with
                // progress at 100; with three files where one is still at 40%, the list holds two.
                if (!upSuccessRecordMap.containsKey(file.fileUrl)
                    && !(progressMap.containsKey(file.fileUrl)
                            && progressMap[file.fileUrl] == 100)
                ) {
                    continue
                }
                list.add(
                    CreateTaskCommentUploadFileBean(
                        file.fileId, file.hash,
                        file.fileName,1
                    )
                )
            }
        }
        // A required field with no finished file yields an empty content string, not the JSON of
        // an empty list; a field that is not required yields that JSON. The value is also stored
        // in data.content.
        if (data!!.required == "1" && list.isEmpty()) {
            data!!.content = ""
        } else {
            data!!.content = GsonUtil.toJson(list)
        }
        return data!!.content!!
    }

    override fun getShortContent(): String {
        // Counts every picked file, finished or not, so with none picked it returns the title
        // followed by 0.
        return if (data.selectFileResult.isNullOrEmpty()) {
            "${data.title}:0个文件"
        } else {
            "${data.title}:${data.selectFileResult!!.size}个文件"
        }
    }

}

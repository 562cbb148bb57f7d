/*
 * Runs an approval-form field where the user picks images, sees them in a five-column grid with an
 * add tile and per-image progress, and uploads them to the team cloud drive. Picked photos enter
 * through checkResult into selectPicList, which is copied into data.selectFileResult and stored as
 * JSON in BaseApplication.approCacheMap. Each change calls uploadFile, which skips paths already
 * done or in flight, then checks company capacity, asks for storage permission, hashes files off
 * the main thread, looks up drive ids by hash, and uploads only content the drive lacks.
 * progressHash (path to percent) and upSuccessRecord (path to id) are shared state read by the
 * adapter and by getResult. initView must run first, then setViewModel, before any pick or upload.
 */
package com.norrarix.approval

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.util.CompanyHolder
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.bean.CapacityBean
import com.norrarix.ddbeslibrary.bean.CreateTaskCommentUploadFileBean
import com.norrarix.ddbeslibrary.bean.PanFileBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean
import com.norrarix.ddbeslibrary.request.DalvirixApiUtil
import com.norrarix.ddbeslibrary.request.RequestHelper
import com.norrarix.ddbeslibrary.request.RxScheduleUtil
import com.norrarix.ddbeslibrary.request.exception.ApiException
import com.norrarix.ddbeslibrary.request.exception.BaseSubscriber
import com.norrarix.ddbeslibrary.request.exception.ErrorTransformer
import com.norrarix.ddbeslibrary.service.UploadFileService
import com.norrarix.ddbeslibrary.utils.BaseCenterDialogHelper
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 选择图片
 */
class SelectPicProperty(
    val data: WidgetInfo,
    internal val rootView: View,
    internal val upSuccessRecord: HashMap<String, String>,
    private val limit: Int = 50
) : AprProperty {

    /**
     * Set only in setViewModel; the capacity dialog, permission request, lifecycle binding and
     * upload progress callbacks all use it, so setViewModel must run before any upload starts.
     */
    private lateinit var activity: AprBaseActivity<ViewBinding>
    /**
     * Key under which this field's picked list is kept as JSON in BaseApplication.approCacheMap,
     * built from model id, widget id and a fixed suffix so each field gets its own entry.
     */
    private val cacheTag = data.modelId + data.widgetId + "selectPicList"
    /**
     * Marker for the trailing add tile; the code compares the last list element with it by == and
     * drops it before uploading, counting or building results.
     */
    private val placeHolderData = UploadFileBean(uploadFlag = true)

    lateinit var required: TextView
    lateinit var title: TextView
    lateinit var content: TextView
    private lateinit var addPic: ImageView
    private lateinit var rvList: RecyclerView
    /**
     * Backing list for the adapter; updateView copies it into data.selectFileResult after each
     * change, and that copy is what uploadFile and getResult read.
     */
    private val selectPicList = arrayListOf<UploadFileBean>()

    lateinit var adapter: MyAdapter<UploadFileBean>

    /**
     * onSelect is handed this property and an item count, and onPreview gets the tapped index and
     * a list of file paths.
     */
    var listener: OnSelectPicListener? = null

    // 记录文件和进度关系
    internal val progressHash = hashMapOf<String, Int>()

    // 当前组织 companyId
    private var companyId = ""

    // 校验当前 companyId 组织容量
    fun onCapacityResponse(currentUploadFiles: ArrayList<UploadFileBean>, capacity: CapacityBean) {
        LogUtil.showLog("查看容量结果回调 ----", "file_up__")
        // Free space is capacity minus used; e.g. capacity 1000 and used 900 leave 100, so two
        // picks of 60 and 50 (total 110) open the full-drive dialog instead of uploading.
        val idleCapacity = capacity.capacity - capacity.used
        // 已选择的代上传的文件，求总和
        var total = 0L
        for (it in currentUploadFiles) {
            // File.length() returns 0 for a path that does not exist, so such an entry adds
            // nothing to the total.
            total += File(it.fileUrl).length()
        }
        if (total <= idleCapacity) {
            haveCapacity(activity, currentUploadFiles)
        } else {
            // Only the content text and confirm button stay visible; title, hint, cancel and
            // divider are hidden, and both callbacks do nothing.
            BaseCenterDialogHelper(
                activity,
                onBindView = {
                    val cancel = it.findViewById<TextView>(R.id.cancel)
                    val lineV = it.findViewById<View>(R.id.line_v)
                    val tvContent = it.findViewById<TextView>(R.id.tv_content)
                    tvContent.text = "团队云盘存储空间已满，无法上传更多图片/附件。请登录storage.example了解更多存储详情"
                    val tvTitle = it.findViewById<TextView>(R.id.tv_title)
                    val tvHint = it.findViewById<TextView>(R.id.tv_hint)
                    tvTitle.visibility = View.GONE
                    tvHint.visibility = View.GONE
                    cancel.visibility = View.GONE
                    lineV.visibility = View.GONE
                },
                onConfirm = { },
                onCancel = { }
            ).apply {
                initView()
            }.show(true)
        }
    }

    /**
     * Only request code 0x3 is handled; it returns true even when the intent is null or no photo
     * came back, and false for any other code or when the pick would go over limit.
     */
    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            0x3 -> {
                data?.let {
                    val originalPhotoInfo = PictureNewHelper.afterSelectPhotoInfo(it)
                    if (originalPhotoInfo.isNotEmpty()) {
                        // The current size counts the add tile if it is present; with limit 50, 48
                        // items plus 3 new ones makes 51, so the toast shows and nothing is added.
                        if (selectPicList.size + originalPhotoInfo.size > limit) {
                            Toast.makeText(rootView.context, "超过图片上限 $limit 张", Toast.LENGTH_SHORT).show()
                            return false
                        } else {
                            if (selectPicList.isNotEmpty()) {
                                // 先去掉最后一个 add placeholder
                                if (selectPicList.last() == placeHolderData) {
                                    selectPicList.removeAt(selectPicList.lastIndex)
                                }
                            }
                            // Each picked photo map supplies "fileName" and "compressPath"; the
                            // compressed path becomes fileUrl, which then keys progressHash,
                            // upSuccessRecord and the MD5 map.
                            originalPhotoInfo.forEach {
                                selectPicList.add(
                                    UploadFileBean(
                                        "",
                                        "",
                                        it["fileName"] as String,
                                        it["compressPath"] as String
                                    )
                                )
                            }
                            // updateData saves the cache, refreshes the grid and starts uploads
                            // for the new entries.
                            updateData()
                        }
                    }
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Binds the field's views, seeds selectPicList from data.selectFileResult (putting an empty
     * list there first when it is null or empty, which the later !! reads depend on), builds the
     * adapter and wires the add button. Must run before setViewModel or checkResult, since the
     * adapter and views are lateinit and set only here.
     */
    @SuppressLint("SetTextI18n")
    fun initView() {
        required = rootView.findViewById(R.id.tv_required)
        title = rootView.findViewById(R.id.tv_title)
        content = rootView.findViewById(R.id.tv_content)
        addPic = rootView.findViewById(R.id.iv_add_pic)
        rvList = rootView.findViewById(R.id.rv_list)
        title.text = data.title
        content.text = data.prompt
        selectPicList.clear()
        if (data.selectFileResult.isNullOrEmpty()) {
            data.selectFileResult = arrayListOf()
        }
        selectPicList.addAll(data.selectFileResult!!)

        adapter = MyAdapter(
            rootView.context,
            R.layout.item_pic_list,
            selectPicList,
            { i, item, view ->
                val ivDel: ImageView = view.findViewById(R.id.iv_del)
                val ivPic: ImageView = view.findViewById(R.id.iv_pic)
                val ivProgress: ImageView = view.findViewById(R.id.iv_progress)
                val tvProgress: TextView = view.findViewById(R.id.tv_progress)
                ivProgress.visibility = View.GONE
                tvProgress.visibility = View.GONE

                // The add tile is drawn only when the placeholder sits at the last index; any
                // other item is drawn as an image with its upload state.
                if (i == selectPicList.lastIndex && selectPicList[i] == placeHolderData) {
                    // 最后一个 Add 占位图
                    ivDel.visibility = View.GONE
                    ivPic.setImageResource(R.drawable.ic_add_pic)
                    ivPic.setOnClickListener {
                        // The add tile passes size minus one, leaving the placeholder out of the
                        // count; the standalone add button below passes the full size.
                        listener?.onSelect(this, selectPicList.size - 1)
                    }
                } else {
                    // A path in upSuccessRecord, or one at 100 in progressHash, counts as done and
                    // shows the delete icon; anything else hides delete and shows its percent, so
                    // an image cannot be removed while it uploads.
                    if (upSuccessRecord.containsKey(item.fileUrl)) {
                        ivProgress.visibility = View.GONE
                        tvProgress.visibility = View.GONE
                        ivDel.visibility = View.VISIBLE
                    } else {
                        if (progressHash[item.fileUrl] == 100) {
                            ivProgress.visibility = View.GONE
                            tvProgress.visibility = View.GONE
                            ivDel.visibility = View.VISIBLE
                        } else {
                            ivDel.visibility = View.GONE
                            ivProgress.visibility = View.VISIBLE
                            tvProgress.visibility = View.VISIBLE
                            // A path with no progress entry yet shows "0%".
                            tvProgress.text = "${progressHash[item.fileUrl] ?: 0}%"
                        }
                    }
                    XUtil.loadImage(rootView.context, ivPic, item.fileUrl)
                    // i is the position captured when the row was bound; onDel removes by that
                    // index.
                    ivDel.setOnClickListener {
                        onDel(i)
                    }
                    ivPic.setOnClickListener {
                        val previewList = arrayListOf<String>()
                            .apply {
                                // The preview list holds every non-blank fileUrl in list order,
                                // passed along with the tapped position i.
                                addAll(selectPicList.filter { it.fileUrl.isNotBlank() }
                                    .map { it.fileUrl })
                            }

                        listener?.onPreview(i, previewList)
                    }
                }
            },
            { _, _, _ -> }
        )
        rvList.layoutManager = GridLayoutManager(rootView.context, 5)
        rvList.adapter = adapter
        // Only the value "1" marks the field required; otherwise the marker is INVISIBLE and still
        // keeps its space in the layout.
        if (data.required == "1") {
            required.visibility = View.VISIBLE
        } else {
            required.visibility = View.INVISIBLE
        }

        // With no items the grid is hidden and the standalone add button shown; with items the
        // grid is shown and addPic is left as it was.
        if (selectPicList.size >= 1) {
            rvList.visibility = View.VISIBLE
        } else {
            addPic.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
        addPic.setOnClickListener {
            listener?.onSelect(this, selectPicList.size)
        }
    }

    /**
     * Stores the activity and organization used by later upload calls, falling back to the current
     * organization when companyId is blank, then restores a cached selection for this field. The
     * restore runs only when data.type is 10 and the cached JSON parses to a list; it replaces
     * selectPicList, refreshes the view and restarts uploads. It calls updateView, so initView
     * must already have run.
     */
    fun setViewModel(activity: AprBaseActivity<ViewBinding>, companyId: String) {
        this.activity = activity
        this.companyId = companyId
        if (this.companyId.isBlank()) {
            this.companyId = CompanyHolder.getCurrentOrg()?.companyId ?: ""
        }
        if (BaseApplication.approCacheMap.keys.contains(cacheTag)) {
            val jsonStr = BaseApplication.approCacheMap[cacheTag]
            if (!jsonStr.isNullOrBlank() && data.type == 10) {
                val convertType =
                    object : TypeToken<ArrayList<UploadFileBean>>() {}.type
                val cacheList: ArrayList<UploadFileBean>? =
                    GsonUtil.fromJson2(jsonStr, convertType)
                cacheList?.let {
                    selectPicList.clear()
                    selectPicList.addAll(it)
                    updateView()
                    // uploadFile skips paths already in upSuccessRecord or progressHash, so
                    // restored files that finished or are running are not sent again.
                    uploadFile()
                }
            }
        }
    }

    /**
     * Order matters: updateView copies selectPicList into data.selectFileResult, and uploadFile
     * reads that copy, so it must come after.
     */
    private fun updateData() {
        updateCache()
        updateView()
        uploadFile()
    }

    private fun updateCache() {
        // The whole list is serialized, including the add tile when it is present.
        BaseApplication.approCacheMap[cacheTag] = GsonUtil.toJson(selectPicList)
    }

    /**
     * Refreshes the cache and grid only; no upload is started and the removed path's entries in
     * progressHash and upSuccessRecord remain.
     */
    private fun onDel(position: Int) {
        selectPicList.removeAt(position)
        updateCache()
        updateView()
    }

    private fun updateView() {
        adapter.notifyDataSetChanged()
        // The !! depends on initView having made data.selectFileResult non-null.
        data.selectFileResult!!.clear()
        data.selectFileResult!!.addAll(selectPicList)
        if (selectPicList.size >= 1) {
            rvList.visibility = View.VISIBLE
        } else {
            addPic.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
    }

    /**
     * Works from data.selectFileResult, so updateView must have copied the list first. Each new
     * path is put into progressHash at 0 before the capacity check, which marks it as in flight,
     * so a second call made before the first finishes skips it; the error handlers remove those
     * entries so a later call picks them up again.
     */
    @SuppressLint("SetTextI18n")
    private fun uploadFile() {
        // 列表中将是否是最后占位图去掉
        val originUploadFiles = arrayListOf<UploadFileBean>()
        if (!data.selectFileResult.isNullOrEmpty()) {
            originUploadFiles.addAll(data.selectFileResult!!)
            // Only the last element is checked for the placeholder.
            if (originUploadFiles.last() == placeHolderData) {
                // last 还是占位图，那么去掉
                originUploadFiles.removeAt(originUploadFiles.size - 1)
            }
        }
        var currentUploadFiles: ArrayList<UploadFileBean>
        if (originUploadFiles.isEmpty()) {
            return
        }
        //将已上传的和正在上传的从代上传列表中移除
        currentUploadFiles = arrayListOf()
        for (item in originUploadFiles) {
            // E.g. for [a, b, c] with a in upSuccessRecord and b in progressHash, only c goes on
            // to checkCapacity and gets a 0 progress entry.
            if (upSuccessRecord.isNotEmpty() && upSuccessRecord.containsKey(item.fileUrl)) {
                // 该文件已上传成功，使用缓存数据
                continue
            } else if (progressHash.isNotEmpty() && progressHash.containsKey(item.fileUrl)) {
                // 该文件正在上传，不记录，跳过
                continue
            } else {
                currentUploadFiles.add(item)
                progressHash[item.fileUrl] = 0
            }
        }
        if (currentUploadFiles.isNotEmpty()) {
            checkCapacity(currentUploadFiles)
        }
    }

    /**
     * Asks the server for the storage figures of companyId; on success onCapacityResponse decides
     * between uploading and the full-drive dialog, on error the batch is dropped from progressHash
     * so it shows as not started, and a null result is only logged.
     */
    private fun checkCapacity(currentUploadFiles: ArrayList<UploadFileBean>){
        val tag = "检查存储空间"
        RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.getTaskService().searchCompanyCapacity(
                UserHolder.getAccessToken(),
                companyId
            )
        ).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CapacityBean?>() {
                override fun onError(ex: ApiException) {
                    RequestHelper.showLogLine(">>>${tag} 返回错误<<<")
                    for (item in currentUploadFiles) {
                        progressHash.remove(item.fileUrl)
                    }
                    adapter.notifyDataSetChanged()
                    // Any exception thrown while showing the toast is caught and ignored.
                    try {
                        ToastUtil.show(
                            BaseApplication.getNorraRixContext(),
                            "上传图片失败"
                        )
                    } catch (ignored: Exception) {
                    }
                }

                override fun onNext(result: CapacityBean?) {
                    if (result != null) {
                        RequestHelper.showLogLine(">>>${tag} 返回数据<<<")
                        onCapacityResponse(currentUploadFiles, result)
                    } else {
                        RequestHelper.showLogLine(">>>${tag} 未返回数据<<<")
                    }
                }

                override fun onComplete() {
                    RequestHelper.showLogLine(">>>${tag} 获取结束<<<")
                }
            })
    }

    // 容量够用，准备上传，并获取每个文件的id
    private fun haveCapacity(
        activity: AprBaseActivity<ViewBinding>,
        currentUploadFiles: ArrayList<UploadFileBean>
    ) {
        // Hashes the batch with MD5, asks the drive which hashes it already holds, marks those as
        // done, and uploads the rest through dealUploadEvent; if permission is refused only a
        // toast is shown.
        LogUtil.showLog("容量够用准备上传 获取md5 获取文件id 上传文件 ----", "file_up__")
        // 申请权限，获取 hash
        val permissionReadWriteStorage = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionUtils.requestPermissionActivity(
            activity,
            permissionReadWriteStorage,
            "选取图片需要你授权读写",
            onSuccess = {
                // 储存 <filePath, hash>
                val flowable = Flowable.create<HashMap<String, String>>({ emitter ->
                    try {
                        // Maps path to MD5; a path repeated in the batch is hashed once, and files
                        // whose MD5 comes back blank are left out.
                        val hashedData = hashMapOf<String, String>()
                        for (item in currentUploadFiles) {
                            if (hashedData.isNotEmpty() && hashedData.containsKey(item.fileUrl)) {
                                // 使用上传的文件hash
                                continue
                            }
                            val md5 = StringUtils.getFileMD5(File(item.fileUrl))
                            if (StringUtils.isNotBlankAndEmpty(md5)) {
                                hashedData[item.fileUrl] = md5
                            }
                        }
                        // The emitter sends exactly one map, empty when nothing hashed or an
                        // exception was thrown, and never completes or errors; an empty map makes
                        // the subscriber below do nothing.
                        if (hashedData.isNotEmpty()) {
                            emitter.onNext(hashedData)
                        } else {
                            emitter.onNext(hashMapOf())
                        }
                    } catch (e: Exception) {
                        emitter.onNext(hashMapOf())
                    }
                }, BackpressureStrategy.BUFFER)

                flowable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hashedData ->
                        LogUtil.showLog("获取hash完成，开始请求文件id ${GsonUtil.toJson(hashedData)}", "file_up__")
                        if (hashedData.isNotEmpty()) {
                            // hashList follows the order of hashedData.values; the response list
                            // is read back by position in this same list.
                            val hashList = hashedData.values.toList()
                            val map = hashMapOf<String, Any?>()
                            map["hash"] = hashList
                            // The request body is {"hash": [...]}; the call is bound to the
                            // activity lifecycle.
                            UploadFileService.getPanTencentId(UserHolder.getAccessToken(), map)
                                .compose(activity.bindToLifecycle())
                                .compose(ErrorTransformer.getInstance())
                                .subscribe(object : BaseSubscriber<List<PanFileBean?>?>() {
                                    override fun onComplete() {}

                                    override fun onNext(data: List<PanFileBean?>?) {
                                        LogUtil.showLog(
                                            "获取文件id 结果回调 ${GsonUtil.toJson(data)} ----",
                                            "file_up__"
                                        )
                                        if (!data.isNullOrEmpty()) {
                                            // If any returned entry lacks key or id, the whole
                                            // batch stops after two toasts.
                                            val exCheck = data.filter { it?.key.isNullOrBlank() || it?.id.isNullOrBlank() }
                                            if (exCheck.isNotEmpty()) {
                                                // 当前返回fileId存在空异常
                                                rootView.context.toastShort("当前返回fileId存在空异常")
                                                rootView.context.toastShort(GsonUtil.toJson(data))
                                                return
                                            }
                                            val needUploadFiles = hashMapOf<String, UploadFileBean>()
                                            // This walks the widget's whole list, not
                                            // currentUploadFiles, but only paths hashed in this
                                            // batch (keys of hashedData) are changed; other files are
                                            // skipped.
                                            for (it in (this@SelectPicProperty.data.selectFileResult ?: arrayListOf())) {
                                                val hash = hashedData[it.fileUrl]
                                                if (hash.isNullOrBlank()) {
                                                    continue
                                                }
                                                // The response entry for a file is found at the
                                                // index of its hash in hashList, e.g. hashList [h1,
                                                // h2] and a file with h2 reads data[1]; this relies
                                                // on one entry per requested hash in request order,
                                                // and two files with equal content share the first
                                                // matching entry.
                                                val currentFileId = data[hashList.indexOf(hash)]
                                                it.fileId = currentFileId?.key ?: ""
                                                // fileId takes the response key; exist true means
                                                // the drive already has the content, so the file is
                                                // set to 100 and recorded with the response id
                                                // without uploading.
                                                it.uploadFlag = currentFileId?.exist == true
                                                it.hash = hash
                                                if (currentFileId?.exist == true) {
                                                    //云盘已存在
                                                    progressHash[it.fileUrl] = 100
                                                    upSuccessRecord[it.fileUrl] = currentFileId.id!!
                                                } else {
                                                    needUploadFiles[it.fileUrl] = it
                                                }
                                            }
                                            // needUploadFiles is keyed by path, so each path is
                                            // uploaded once even if it appears twice.
                                            if (needUploadFiles.isNotEmpty()) {
                                                dealUploadEvent(arrayListOf<UploadFileBean>().apply {
                                                    addAll(
                                                        needUploadFiles.values
                                                    )
                                                })
                                            } else {
                                                // When every file already existed, only a redraw is
                                                // needed to show the done state.
                                                adapter.notifyDataSetChanged()
                                            }
                                        }
                                    }

                                    // Dismisses the activity's dialog and shows the server's error
                                    // message.
                                    override fun onError(ex: ApiException) {
                                        activity.dismissDialog()
                                        ToastUtil.show(
                                            BaseApplication.getNorraRixContext(),
                                            ex.message
                                        )
                                    }
                                })
                        }
                    }
            }, onError = { _ ->
                ToastUtil.show(BaseApplication.getNorraRixContext(), "选取图片需要你授权读写")
            })


    }

    /**
     * Uploads the given files to the drive and feeds progress into progressHash; on success,
     * matching paths move to upSuccessRecord at 100, and on error the batch's progress entries are
     * removed so the items show as not started.
     */
    internal fun dealUploadEvent(files: ArrayList<UploadFileBean>) {
        FileUploadUtil.uploadMultiFileWithProgress(
            onProgress = { path, width, height, progress ->
                activity.runOnUiThread {
                    // Once a path reaches 100, late progress callbacks cannot lower it; elvis
                    // binds tighter than >=, so a missing entry compares as 0.
                    if (progressHash[path] ?: 0 >= 100) {
                        return@runOnUiThread
                    }
                    progressHash[path] = progress
                    adapter.notifyDataSetChanged()
                }
            },
            onSuccess = {
                if (it.isNotEmpty()) {
                    // 成功结果映射 key
                    val successList = it.associateBy { item -> item.filePath }

                    if (successList.isNotEmpty()) {
                        for (item in files) {
                            if (successList.containsKey(item.fileUrl)) {
                                // Records item.fileId, which was set from the key returned by the
                                // hash lookup.
                                upSuccessRecord[item.fileUrl] = item.fileId
                                progressHash[item.fileUrl] = 100
                                item.uploadFlag = true
                            }
                        }
                        // Also flags matching entries in the field's whole list by path.
                        for (item in (data.selectFileResult ?: arrayListOf())) {
                            if (successList.containsKey(item.fileUrl)) {
                                item.uploadFlag = true
                            }
                        }
                    }
                    // The counts are compared only to choose the log line.
                    if (files.size == it.size) {
                        // 全部上传成功
                        LogUtil.showLog("全部图片上传成功")
                    } else {
                        // 有未上传成功的文件
                        LogUtil.showLog("有图片未上传成功")
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    LogUtil.showLog("无图片上传成功")
                }
            },
            onError = {
                LogUtil.showLog("图片上传失败")
                LogUtil.showLog(it)
                activity.runOnUiThread {
                    // Clearing the entries makes these paths eligible again the next time
                    // uploadFile runs.
                    for (item in files) {
                        progressHash.remove(item.fileUrl)
                    }
                    adapter.notifyDataSetChanged()
                }
            },
            TosFileType.PAN, files
        )
    }

    fun setAprId(aprId: String?) {
        // A null aprId is stored as an empty string.
        data.aprId = aprId ?: ""
    }

    override fun getType(): Int {
        return data.type
    }

    /**
     * Builds the submitted JSON from items that are done (in upSuccessRecord or at 100 in
     * progressHash), saves it in data.content and returns it. E.g. required "1" with nothing
     * uploaded gives ""; not required with nothing uploaded gives the JSON of an empty list.
     */
    override fun getResult(): String {
        val resultList = arrayListOf<CreateTaskCommentUploadFileBean>()

        if (!data.selectFileResult.isNullOrEmpty()) {
            val originUploadFiles = data.selectFileResult!!

            // originUploadFiles is the same list object as data.selectFileResult, so the add tile
            // is removed from that list itself.
            if (originUploadFiles.last() == placeHolderData) {
                // last 还是占位图，那么去掉
                originUploadFiles.removeAt(originUploadFiles.size - 1)
            }
            originUploadFiles.forEach {
                if (upSuccessRecord.containsKey(it.fileUrl)
                    || progressHash[it.fileUrl] == 100
                ) {
                    // 此时只带上已经上传且已经上传成功的数据
                    resultList.add(
                        CreateTaskCommentUploadFileBean(
                            it.fileId,
                            it.hash,
                            it.fileName,
                            0
                        )
                    )
                }
            }
        }
        data.content = if (data.required == "1" && resultList.isEmpty()) {
            ""
        } else {
            GsonUtil.toJson(resultList)
        }
        return data.content!!
    }

    /**
     * Counts entries without the trailing add tile, e.g. title "照片" and [a, b, placeholder] give
     * "照片:2张图片"; an empty or null list gives 0.
     */
    override fun getShortContent(): String {
        var picSize = 0

        if (!data.selectFileResult.isNullOrEmpty()) {
            picSize = if (data.selectFileResult!!.last() == placeHolderData) {
                data.selectFileResult!!.size - 1
            } else {
                data.selectFileResult!!.size
            }

        }
        return data.title + ":" + "${picSize}张图片"
    }


}

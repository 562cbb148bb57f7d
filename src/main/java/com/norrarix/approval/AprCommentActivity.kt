/*
 * Lets a user write a comment on an approval, attach up to nine pictures and post it. Picked
 * pictures go into selectPicList, and each pick runs one pipeline: uploadFile2 chooses files not
 * yet tracked, checkCapacity2 asks for the company's storage, onCapacityResponse2 compares sizes,
 * haveCapacity2 gets permission, hashes the files and asks which hashes the server already holds,
 * and dealUploadEvent uploads the rest with progress. progressHash, keyed by local file path, is
 * shared by every step and drives the grid's progress overlay. Each item's isUploadFlag gates
 * commitComment, and the viewModel result observed in initLogic closes the page.
 */
package com.norrarix.approval

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrarix.approval.data.AprCommentData
import com.norrarix.approval.databinding.ActivityAprCommentBinding
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.base.isDebug
import com.norrarix.common.util.UserHolder
import com.norrarix.ddbeslibrary.base.BaseApplication
import com.norrarix.ddbeslibrary.base.MyUseBindingActivity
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
import com.norrarix.ddbeslibrary.utils.BottomDialogUtil
import com.norrarix.ddbeslibrary.utils.FileUploadUtil
import com.norrarix.ddbeslibrary.utils.GsonUtil
import com.norrarix.ddbeslibrary.utils.PermissionUtils
import com.norrarix.ddbeslibrary.utils.PictureNewHelper
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.TosFileType
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.toastShort
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity
import com.miravia.lib.cachedweb.LogUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Opened through ARouter by this path; the caller passes the approval id as the "targetId" extra
 * and may pass "companyId".
 */
@Route(path = "/approval/comment")
class AprCommentActivity(private val contentViewResId: Int = R.layout.activity_apr_comment) :
    AprBaseActivity<ActivityAprCommentBinding>() {
    /**
     * The layout comes from the constructor parameter, so the default resource is used unless a
     * caller supplies another one.
     */
    override fun getContentViewResId(): Int = contentViewResId
    private lateinit var rvList: RecyclerView
    private lateinit var ivAddPic: View
    private lateinit var commentInput: EditText
    /**
     * Filled from the "targetId" extra; when it is blank the page shows a toast and calls
     * finish().
     */
    private var approveId: String = ""
    /**
     * Counts real pictures only; the placeholder takes a slot in the grid only while fewer than
     * nine pictures are picked, so a full list holds nine pictures and no placeholder.
     */
    private val limit = 9
    /**
     * Holds the real pictures in pick order, then the placeholder as the last item whenever the
     * size is below limit; the grid adapter binds directly to this list.
     */
    private val selectPicList = arrayListOf<UploadFileBean>()
    // 占位项标记为已上传，提交时不会被当作未上传的图片
    private val placeHolderData = UploadFileBean(uploadFlag = true)
    /**
     * Maps a local file path to its upload percent, from 0 to 100. An entry means the file is
     * already queued, uploading or done, so uploadFile2 skips it; failure paths remove entries so
     * that a later call sends the file again.
     */
    private val progressHash = hashMapOf<String, Int>()
    /**
     * Stays empty unless a non-blank "companyId" extra is given; it is used both for the capacity
     * query and in the posted comment.
     */
    private var companyId: String = ""
    private var mActivity: AppCompatActivity? = null
    lateinit var adapter: MyAdapter<UploadFileBean>

    override fun initView() {
        setPageTitle("发表评论")
        whiteStatusBarBlackFont()
        showToolBarLine()
        hideBackButton()
        setLeftTitle("取消") {
            finish()
        }
        setRightTitle("发表") {
            commitComment()
        }
        this.mActivity = this
        if (intent.extras != null) {
            this.approveId = intent.getStringExtra("targetId") ?: ""
            // finish() does not leave initView, so the views below are still bound even when the
            // id is missing.
            if (approveId.isBlank()) {
                if (isDebug()) {
                    toastShort("缺少审批id")
                } else {
                    toastShort("评论失败")
                }
                finish()
            }
            if (StringUtils.isNotBlankAndEmpty(intent.extras!!.getString("companyId"))) {
                this.companyId = intent.extras!!.getString("companyId")!!
            }
        }
        commentInput = findViewById(R.id.et_comment_input)
        ivAddPic = findViewById(R.id.iv_add_pic)
        rvList = findViewById(R.id.rv_list)
        // The list starts with only the placeholder, so the standalone add icon shows and the grid
        // stays hidden until updateView sees a real picture.
        ivAddPic.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        selectPicList.add(placeHolderData)
        ivAddPic.setOnClickListener {
            // The argument is the number of real pictures, because the placeholder is last; with
            // only the placeholder it is 0, so up to nine can be picked.
            dealPicSelect(selectPicList.size - 1)
        }
        adapter = MyAdapter<UploadFileBean>(
            this, R.layout.item_pic_list, selectPicList, { i: Int, path: UploadFileBean, itemView: View ->
                val ivDel = itemView.findViewById<ImageView>(R.id.iv_del)
                val ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)
                val uploadProgress = itemView.findViewById<ImageView>(R.id.iv_progress)
                val tvProgress = itemView.findViewById<TextView>(R.id.tv_progress)
                uploadProgress.visibility = View.GONE
                tvProgress.visibility = View.GONE
                // A cell is the add button only when it is the last position and holds the
                // placeholder; every other cell shows a picture.
                if (i == selectPicList.size - 1 && selectPicList[i] == placeHolderData) {
                    ivDel.visibility = View.GONE
                    ivPic.setImageResource(R.drawable.icon_add_pic)
                    ivPic.setOnClickListener {
                        dealPicSelect(selectPicList.size - 1)
                    }
                } else {
                    // The delete button appears only at 100 percent, so a picture cannot be
                    // removed while its upload is pending or in progress.
                    if (progressHash[path.fileUrl] == 100) {
                        uploadProgress.visibility = View.GONE
                        tvProgress.visibility = View.GONE
                        ivDel.visibility = View.VISIBLE
                    } else {
                        ivDel.visibility = View.GONE
                        uploadProgress.visibility = View.VISIBLE
                        tvProgress.visibility = View.VISIBLE
                        // A path with no entry yet, such as one picked but not yet sent to
                        // uploadFile2, shows 0%.
                        val no = if (progressHash.isNotEmpty() && progressHash.containsKey(path.fileUrl)) {
                            progressHash[path.fileUrl]!!
                        } else {
                            0
                        }
                        tvProgress.text = "${no}%"
                    }
                    XUtil.loadImage(itemView.context, ivPic, path.fileUrl)
                    ivDel.setOnClickListener {
                        // Passes the position captured at bind time; every change calls
                        // notifyDataSetChanged, which rebinds all cells and refreshes these
                        // positions.
                        onDel(i)
                    }
                    ivPic.setOnClickListener {
                        val intent = Intent(mContext, TaskImagePreviewActivity::class.java)
                        // The placeholder is always last, so dropping it keeps position i pointing
                        // at the same picture in the preview list.
                        val urlList = ArrayList(selectPicList.filter { it != placeHolderData }.map { it.fileUrl })
                        val bean = TaskImagePreviewActivity.PreviewDataBean(i, urlList, true, false)
                        val bundle = Bundle()
                        bundle.putSerializable("previewData", bean)
                        intent.putExtras(bundle)
                        mContext!!.startActivity(intent)
                    }
                }
            },
            { _, _, _ -> }
        )
        // The grid shows five cells per row.
        rvList.layoutManager = GridLayoutManager(this, 5)
        rvList.adapter = adapter
    }

    /**
     * showLoading here is matched by hideLoading in the aprCommentResult observer set up in
     * initLogic.
     */
    private fun createAprComment(content: String, pics: ArrayList<CreateTaskCommentUploadFileBean>) {
        val data = AprCommentData(approveId, content, companyId, pics)
        showLoading()
        viewModel?.createAprComment(data)
    }

    override fun initLogic() {
        super.initLogic()
        commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Trims any text past 200 characters. For example, pasting to 250 characters deletes
            // range 200 to 250; that edit calls this method again with length 200, which passes
            // the check, so there is no loop.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 200) {
                    ToastUtil.showCustomToast(null, mContext!!, true, "最多输入200字")
                    s.delete(200, s.length)
                }
            }
        })
        // On success the result is RESULT_OK and finish() runs one second later on the main
        // handler; errors and other outcomes only show a toast and keep the page open.
        viewModel?.aprCommentResult!!.observe(this) {
            hideLoading()
            RequestHelper.onResponse(result = it!!, onSuccess = {
                toastShort("发表成功")
                setResult(RESULT_OK)
                BaseApplication.mMainThreadHandler.postDelayed({
                    finish()
                }, 1000)
            }, onError = { _, message ->
                toastShort(message)
            }, onDefault = {
                toastShort(it)
            })
        }
    }

    /**
     * Shows a bottom sheet whose camera and gallery rows both call the same picker with room for
     * limit minus currentSize; with three pictures already picked, up to six more can be chosen.
     */
    private fun dealPicSelect(currentSize: Int) {
        val view =
            View.inflate(mContext, com.norrarix.ddbeslibrary.R.layout.dialog_personicon_bottom_layout, null)
        val dialog = BottomDialogUtil.showBottomDialog(mContext!!, view, Gravity.BOTTOM)
        val takePicture: TextView = view.findViewById(com.norrarix.ddbeslibrary.R.id.takePicture)
        val selectPicture: TextView = view.findViewById(com.norrarix.ddbeslibrary.R.id.selectPicture)
        val dismiss: TextView = view.findViewById(com.norrarix.ddbeslibrary.R.id.dismiss)

        takePicture.setOnClickListener {
            PictureNewHelper.beforeSelectPhoto(this, maxSelectNum = limit - currentSize)
            dialog.dismiss()
        }
        selectPicture.setOnClickListener {
            PictureNewHelper.beforeSelectPhoto(this, maxSelectNum = limit - currentSize)
            dialog.dismiss()
        }
        dismiss.setOnClickListener {
            dialog.dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 3 is handled on RESULT_OK. Other codes with RESULT_OK are dropped, and
        // any other result code goes to super.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                3 -> {
                    if (data != null) {
                        val pathList = PictureNewHelper.afterSelectPhotoInfo(data)
                        if (pathList.isNotEmpty()) {
                            // Counts real pictures plus the new ones. For example, seven pictures
                            // plus the placeholder and three new picks give 7 + 3 = 10, which is
                            // over nine, so the whole batch is rejected and nothing is added.
                            val newSize =
                                (if (selectPicList.last() == placeHolderData) selectPicList.size - 1 else selectPicList.size) + pathList.size
                            if (newSize > limit) {
                                toastShort("超过图片上限 $limit 张")
                                return
                            }
                            // The placeholder is removed before the new items are appended, so it
                            // can be added back as the last item.
                            if (selectPicList.isNotEmpty() && selectPicList.last() == placeHolderData) {
                                selectPicList.removeAt(selectPicList.lastIndex)
                            }
                            pathList.forEach {
                                val fileName = it["fileName"] as String
                                val filePath = it["compressPath"] as String
                                // New items use the compressed path as fileUrl and start with the
                                // upload flag false, which blocks commitComment until they are
                                // uploaded.
                                selectPicList.add(UploadFileBean("", "", fileName, filePath, false))
                            }
                            // Eight pictures leave room, so the placeholder returns as the ninth
                            // cell; with nine pictures it is left out.
                            if (selectPicList.size < limit) {
                                selectPicList.add(placeHolderData)
                            }
                            updateData2()
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateData2() {
        updateView()
        uploadFile2()
    }

    /**
     * Only real pictures have a delete button, so the placeholder is never removed and last()
     * always has an element. Deleting from a full list of nine leaves eight pictures, and the
     * placeholder comes back.
     */
    private fun onDel(position: Int) {
        selectPicList.removeAt(position)
        if (selectPicList.size < limit && selectPicList.last() != placeHolderData) {
            selectPicList.add(placeHolderData)
        }
        updateView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateView() {
        adapter.notifyDataSetChanged()
        // A size above 1 means at least one real picture sits before the placeholder, or the list
        // is full of pictures with no placeholder.
        if (selectPicList.size > 1) {
            ivAddPic.visibility = View.GONE
            rvList.visibility = View.VISIBLE
        } else {
            ivAddPic.visibility = View.VISIBLE
            rvList.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun uploadFile2() {
        // Works on a copy without the trailing placeholder, so the placeholder never reaches
        // hashing or upload.
        val currentUploadFiles = arrayListOf<UploadFileBean>()
        if (selectPicList.isNotEmpty()) {
            currentUploadFiles.addAll(selectPicList)
            if (currentUploadFiles.last() == placeHolderData) {
                currentUploadFiles.removeAt(currentUploadFiles.size - 1)
            }
        }
        if (currentUploadFiles.isEmpty()) {
            return
        }
        val currentReallyUploadFiles = arrayListOf<UploadFileBean>()
        currentUploadFiles.forEach {
            // A path with no progress entry has never been handled. It is set to 0 before the
            // capacity request so that a second call during the request does not send it twice.
            if (progressHash.isEmpty() || !progressHash.containsKey(it.fileUrl)) {
                currentReallyUploadFiles.add(it)
                progressHash[it.fileUrl] = 0
            }
        }
        adapter.notifyDataSetChanged()
        if (currentReallyUploadFiles.isNotEmpty()) {
            //传进去的值说明是真正需要上传的文件
            checkCapacity2(currentReallyUploadFiles)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun checkCapacity2(currentUploadFiles: ArrayList<UploadFileBean>) {
        // Used only to tag log lines for this request.
        val tag = "检查存储空间"
        RxScheduleUtil.rxSchedulerHelper(
            DalvirixApiUtil.getTaskService().searchCompanyCapacity(
                UserHolder.getAccessToken(), companyId
            )
        ).compose(ErrorTransformer.getInstance())
            .subscribe(object : BaseSubscriber<CapacityBean>() {
                override fun onComplete() {
                    RequestHelper.showLogLine(">>>$tag 获取结束<<<")
                }

                override fun onNext(result: CapacityBean?) {
                    if (result != null) {
                        RequestHelper.showLogLine(">>>$tag 返回数据<<<")
                        onCapacityResponse2(currentUploadFiles, result)
                    } else {
                        RequestHelper.showLogLine(">>>$tag 未返回数据<<<")
                    }
                }

                override fun onError(ex: ApiException) {
                    RequestHelper.showLogLine(">>>$tag 返回错误<<<")
                    // On failure the entries for this batch are removed, so the next uploadFile2
                    // call, for example from the send button, tries these files again.
                    currentUploadFiles.forEach { progressHash.remove(it.fileUrl) }
                    adapter.notifyDataSetChanged()
                    try {
                        ToastUtil.show(BaseApplication.norraRixContext, "上传图片失败")
                    } catch (e: Exception) {
                    }
                }
            })
    }

    internal fun onCapacityResponse2(currentUploadFiles: ArrayList<UploadFileBean>, capacity: CapacityBean) {
        LogUtil.showLog("查看容量结果回调 ----", "file_up__")
        // Free space is capacity minus used. The batch size is the sum of the local file lengths,
        // and File.length() gives 0 for a missing file. For example, capacity 1000 and used 900
        // leave 100, so files of 60 and 30 (total 90) go ahead.
        val currentLeft = capacity.capacity - capacity.used
        var currentUploadSize: Long = 0
        currentUploadFiles.forEach {
            currentUploadSize += File(it.fileUrl).length()
        }
        if (currentUploadSize <= currentLeft) {
            haveCapacity2(this, currentUploadFiles)
        } else {
            // When the batch is larger than the free space, a centered dialog shows only the
            // storage-full message and the confirm button.
            val iHolder = BaseCenterDialogHelper(this, onBindView = {
                val cancel = it.findViewById<TextView>(R.id.cancel)
                val lineV = it.findViewById<View>(R.id.line_v)
                val content = it.findViewById<TextView>(R.id.tv_content)
                content.text = "团队云盘存储空间已满，无法上传更多图片/附件。请登录pan.example了解更多存储详情"
                val title = it.findViewById<TextView>(R.id.tv_title)
                val hint = it.findViewById<TextView>(R.id.tv_hint)
                title.visibility = View.GONE
                hint.visibility = View.GONE
                cancel.visibility = View.GONE
                lineV.visibility = View.GONE
            }, onConfirm = {
            }, onCancel = {
            })
            iHolder.initView()
            iHolder.show(true)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun haveCapacity2(activity: MyUseBindingActivity<*>, currentUploadFiles: ArrayList<UploadFileBean>) {
        LogUtil.showLog("容量够用准备上传 获取md5 获取文件id 上传文件 ----", "file_up__")
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // On denial only a toast is shown, and the files keep their entries at 0 percent.
        PermissionUtils.requestPermissionActivity(activity, permissions, "选取图片需要你授权读写", {
            // MD5 hashing reads every file, so it runs on the io thread with results on the main
            // thread. Files whose hash is blank are left out. Any exception frees the files for a
            // new try and emits an empty map, and the subscriber then does nothing.
            Flowable.create({ emitter: FlowableEmitter<HashMap<String, String>> ->
                try {
                    val hashedData = hashMapOf<String, String>()
                    currentUploadFiles.forEach {
                        // Duplicate paths in the batch are hashed only once.
                        if (hashedData.isEmpty() || !hashedData.containsKey(it.fileUrl)) {
                            val hash = StringUtils.getFileMD5(File(it.fileUrl))
                            if (StringUtils.isNotBlankAndEmpty(hash)) {
                                hashedData[it.fileUrl] = hash
                            }
                        }
                    }
                    if (hashedData.isNotEmpty()) {
                        emitter.onNext(hashedData)
                    } else {
                        emitter.onNext(hashMapOf())
                    }
                } catch (e: Exception) {
                    activity.runOnUiThread {
                        currentUploadFiles.forEach { f -> progressHash.remove(f.fileUrl) }
                        ToastUtil.show(BaseApplication.norraRixContext, "上传图片失败")
                    }
                    emitter.onNext(hashMapOf())
                }
            }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { map: HashMap<String, String>? ->
                    LogUtil.showLog("获取hash完成，开始请求文件id ${GsonUtil.toJson(map)}", "file_up__")
                    // An empty map, whether from blank hashes or from the catch branch, ends the
                    // chain without a request.
                    if (!map.isNullOrEmpty()) {
                        // The hash list is sent in this order, and the response is read by
                        // position: the PanFileBean at index i is taken as the answer for hash i.
                        // If two paths share a hash, both resolve to the first match.
                        val hashed = map.values.toList()
                        val hashBody = hashMapOf<String, Any>()
                        hashBody["hash"] = hashed
                        val hubServer =
                            UploadFileService.getPanTencentId(
                                UserHolder.getAccessToken(),
                                hashBody
                            )
                        hubServer.compose(activity.bindToLifecycle())
                            .compose(ErrorTransformer.getInstance())
                            .subscribe(object : BaseSubscriber<List<PanFileBean>>() {
                                override fun onComplete() {}
                                override fun onError(ex: ApiException) {
                                    activity.dismissDialog()
                                    ToastUtil.show(BaseApplication.norraRixContext, ex.message)
                                }

                                override fun onNext(cloudFileInfoList: List<PanFileBean>?) {
                                    LogUtil.showLog(
                                        "获取文件id 结果回调 ${GsonUtil.toJson(cloudFileInfoList)} ----",
                                        "file_up__"
                                    )
                                    if (!cloudFileInfoList.isNullOrEmpty()) {
                                        val infoMap = hashMapOf<String, UploadFileBean>()
                                        // Goes through the whole picture list, not just the batch.
                                        // Items whose path is not in this batch's hash map are
                                        // left unchanged.
                                        selectPicList.forEach { item ->
                                            val hashKey = map[item.fileUrl]
                                            if (hashKey != null && hashKey.isNotBlank()) {
                                                val filteredInfo =
                                                    cloudFileInfoList[hashed.indexOf(hashKey)]
                                                item.fileId = filteredInfo.key
                                                item.isUploadFlag = filteredInfo.exist
                                                item.hash = hashKey
                                                // A hash the server already holds needs no transfer,
                                                // so the item is marked done at 100 percent. Other
                                                // items are queued by path, which drops duplicates.
                                                if (filteredInfo.exist) {
                                                    progressHash[item.fileUrl] =
                                                        100
                                                } else {
                                                    infoMap[item.fileUrl] = item
                                                }
                                            }
                                        }
                                        if (infoMap.isNotEmpty()) {
                                            val currentPool = arrayListOf<UploadFileBean>()
                                            currentPool.addAll(infoMap.values)
                                            dealUploadEvent(activity, currentPool)
                                        } else {
                                            // When nothing needs uploading, the grid is only
                                            // redrawn so the cells marked 100 percent show their
                                            // delete buttons.
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            })
                    }
                }
        }, {
            ToastUtil.show(BaseApplication.norraRixContext, "选取图片需要你授权读写")
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun dealUploadEvent(activity: MyUseBindingActivity<*>, files: ArrayList<UploadFileBean>) {
        val fileType = TosFileType.PAN
        FileUploadUtil.uploadMultiFileWithProgress({ filePath, index, count, progress ->
            activity.runOnUiThread {
                // Progress arrives per file path and is posted to the UI thread before the grid
                // redraws; the index and count values are not used here.
                progressHash[filePath] = progress
                adapter.notifyDataSetChanged()
            }
        }, { uploadResult ->
            if (uploadResult.isEmpty()) {
                LogUtil.showLog("无图片上传成功")
            } else {
                // Results are matched to items by comparing the result's filePath with the item's
                // fileUrl, which is the local path used as the key in progressHash.
                val uploadList = uploadResult.associateBy { it.filePath }
                if (uploadList.isNotEmpty()) {
                    files.forEach {
                        if (uploadList.containsKey(it.fileUrl)) {
                            progressHash[it.fileUrl] =
                                100
                            it.isUploadFlag = true
                        }
                    }
                    // Also sets the flag on any other picture in the list with the same path, so
                    // commitComment sees it as uploaded.
                    selectPicList.forEach {
                        if (uploadList.containsKey(it.fileUrl)) {
                            it.isUploadFlag = true
                        }
                    }
                }
                if (files.size == uploadResult.size) {
                    LogUtil.showLog("全部图片上传成功")
                } else {
                    LogUtil.showLog("有图片未上传成功")
                }
                adapter.notifyDataSetChanged()
            }
        }, {
            LogUtil.showLog("图片上传失败")
            LogUtil.showLog(it)
            activity.runOnUiThread {
                // Only files not yet flagged lose their progress entry, so files that finished
                // stay done and the failed ones can be sent again.
                files.forEach { f -> if (!f.isUploadFlag) progressHash.remove(f.fileUrl) }
                adapter.notifyDataSetChanged()
                ToastUtil.show(BaseApplication.norraRixContext, "上传图片失败")
            }
        }, fileType, files)
    }

    private fun commitComment() {
        // Empty text is not checked here, so a comment made of pictures alone, or nothing at all,
        // is passed on to the view model.
        val inputContent = commentInput.text?.toString() ?: ""
        if (selectPicList.isNotEmpty()) {
            // The placeholder is flagged as uploaded, so it never blocks sending. A file whose
            // upload failed keeps isUploadFlag false and blocks sending; the send tap uploads it
            // again.
            val isAllUploaded = selectPicList.none { !it.isUploadFlag }
            if (!isAllUploaded) {
                toastShort("还有图片未上传完成，请稍等！")
                uploadFile2()
                return
            }
            // Works on a copy so that removing the placeholder leaves the grid's list untouched.
            // Each remaining picture is sent as its server file id, its hash and its file name.
            val incomingPics = ArrayList(selectPicList)
            incomingPics.remove(placeHolderData)
            val pics = ArrayList(incomingPics.filter { it.isUploadFlag }.map {
                CreateTaskCommentUploadFileBean(it.fileId, it.hash, it.fileName)
            })
            createAprComment(inputContent, pics)
        } else {
            // After initView the list always holds the placeholder or pictures, so this empty-list
            // branch only runs if commitComment is called before initView.
            createAprComment(inputContent, arrayListOf())
        }
    }

    /**
     * Builds the view binding that the base activity uses.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAprCommentBinding {
        return ActivityAprCommentBinding.inflate(layoutInflater)
    }
}

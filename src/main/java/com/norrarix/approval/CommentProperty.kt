/*
 * Shows a read-only list of approval comments, each with avatar, name, time, optional text and
 * optional attachments. It adds nothing to the form result: `getResult` and `getShortContent`
 * return "", and `checkResult` never claims an activity result. `initView` builds an outer adapter
 * for the comments and, inside each comment row's binding, a nested adapter for that comment's
 * files. A file click opens an image preview activity or goes through a routed preview, and the
 * interrupt toast is posted via `appCompatActivity`.
 */
package com.norrarix.approval

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.norrarix.approval.data.ApprovalDetailFileBean
import com.norrarix.approval.data.CommentListData
import com.norrarix.approval.data.WidgetInfo
import com.norrarix.common.adapter.MyAdapter
import com.norrarix.common.provider.FilePreviewProvider
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.ToastUtil
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.activity.TaskImagePreviewActivity

class CommentProperty(val appCompatActivity: AppCompatActivity, private val data: WidgetInfo, val rootView: View) : AprProperty {

    private lateinit var title: TextView
    private lateinit var rvList: RecyclerView


    override fun getType(): Int {
        return data.type
    }

    override fun getResult(): String {
        return ""
    }

    override fun getShortContent(): String {
        return ""
    }

    /**
     * Always false, so activity results pass through to other properties.
     */
    override fun checkResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }


    //填充评论列表
    fun initView() {
        title = rootView.findViewById(R.id.tv_title)
        rvList = rootView.findViewById(R.id.rv_list)

        // Requires `data.commentList` to be non-null. The last lambda handles comment row clicks
        // and does nothing.
        val commentAdapter = MyAdapter(rootView.context,
                R.layout.item_apr_comment_layout,
                data.commentList!!,
                { position, bean, view ->
                    //评论头像、姓名、时间
                    XUtil.loadImage(view.context, view.findViewById(R.id.iv_comment_user_icon), bean.avatar)
                    XUtil.setText(view, R.id.tv_comment_user_name, bean.name)
                    // The creation time is formatted with the pattern year/month/day hour:minute.
                    XUtil.setText(view, R.id.tv_comment_time, XUtil.turnToTimeStr(bean.createTime, "yyyy/MM/dd HH:mm"))
                    //评论内容
                    if (StringUtils.isNotBlankAndEmpty(bean.content)) {
                        XUtil.showView(view.findViewById(R.id.tv_comment_content))
                        XUtil.setText(view, R.id.tv_comment_content, bean.content!!)
                    } else {
                        XUtil.hideView(view.findViewById(R.id.tv_comment_content))
                    }

                    //评论 - 图片、文件信息
                    if (bean.file?.isNotEmpty() == true) run {
                        XUtil.showView(view.findViewById(R.id.rv_list))
                        // A fresh file adapter is created each time the comment row is bound.
                        val fileAdapter = MyAdapter(view.context,
                                R.layout.item_approval_file, bean.file as ArrayList<ApprovalDetailFileBean>, onBindItem =
                        { position, file, holder ->
                            val fileIcon = holder.findViewById<ImageView>(R.id.fileIcon)
                            if (CommonUtils.checkSuffix(file.fileName, rootView.context.resources.getStringArray(com.norrarix.ddbeslibrary.R.array.rc_image_file_suffix))) {
                                //是否是图片
                                ImageLoaderUtils.loadImage(rootView.context, fileIcon, file.url)
                            } else {
                                fileIcon.setImageResource(FileUtil.getFileTypeIcon(file.fileName))
                            }
                            holder.findViewById<TextView>(R.id.fileName).text = file.fileName
                        }, onItemClick =
                        { position, file, view ->
                            //图片
                            if (file.fileType == 0) {
                                val preIntent = Intent(rootView.context, TaskImagePreviewActivity::class.java)
                                val previewDataBean = TaskImagePreviewActivity.PreviewDataBean(index = 0, dataList = arrayListOf(file.url), isManager = true, isPanFile = false)
                                val bundle = Bundle()
                                bundle.putSerializable("previewData", previewDataBean)
                                preIntent.putExtras(bundle)
                                rootView.context.startActivity(preIntent)
                            }
                            //文件
                            else {
                                if (StringUtils.isNotBlankAndEmpty(file.url)) {
                                    // The extension is the text after the last dot, so
                                    // "report.pdf" gives "pdf" and a name without a dot gives "".
                                    FilePreviewProvider.getPreviewPost(file.fileName,
                                            file.fileSize, file.url, file.fileName.substringAfterLast('.', "")).navigation(rootView.context, object : NavigationCallback {
                                        override fun onFound(postcard: Postcard?) {
                                        }

                                        override fun onLost(postcard: Postcard?) {
                                        }

                                        override fun onArrival(postcard: Postcard?) {
                                        }

                                        // Interruption is the only navigation outcome that gets
                                        // feedback. The toast is posted to the UI thread.
                                        override fun onInterrupt(postcard: Postcard?) {
                                            appCompatActivity.runOnUiThread {
                                                ToastUtil.show(rootView.context, "此类型不支持在线预览，请到WEB端查看")
                                            }
                                        }
                                    })

                                } else {
                                    // A blank url cannot be previewed, so only a toast is shown.
                                    ToastUtil.show(rootView.context, "暂不支持此文件的打开")
                                }
                            }
                        })
                        // The nested list's layout manager and adapter are replaced on every bind,
                        // so recycled rows show only the current comment's files.
                        view.findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(rootView.context)
                        view.findViewById<RecyclerView>(R.id.rv_list).adapter = fileAdapter

                    } else {
                        XUtil.hideView(view.findViewById(R.id.rv_list))
                    }
                },
                { position, it, view ->


                })

        rvList.layoutManager = LinearLayoutManager(rootView.context)
        rvList.adapter = commentAdapter

    }

}

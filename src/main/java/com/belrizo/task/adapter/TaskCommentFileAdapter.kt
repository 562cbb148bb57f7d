/*
 * Lists the files attached to a task comment, showing each file name with either a thumbnail or a
 * type icon. The icon depends only on the file name's suffix. A tap hands the whole
 * FileCustomBean, not a position, to the callback given in the constructor.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.widget.ImageView
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.bean.FileCustomBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.task.R
import java.util.ArrayList

class TaskCommentFileAdapter(context: Context, dataList: ArrayList<FileCustomBean>, private val onCommentClickCallback: (FileCustomBean) -> Unit)
    : CommonAdapter<FileCustomBean>(context, dataList, R.layout.item_task_comment_file) {


    override fun bindData(holder: ViewHolder, bean: FileCustomBean, position: Int) {
        bean?.run {
            holder.setText(R.id.fileName,fileName)
            val fileIcon = holder.getView(R.id.fileIconIv) as ImageView
            //判断是否为图片类型
            if (CommonUtils.checkSuffix(bean.fileName, mContext.resources.getStringArray(R.array.rc_image_file_suffix))){
                ImageLoaderUtils.loadImage(mContext,fileIcon,bean.fileUrl)
            }else{
                fileIcon.setImageResource(FileUtil.getFileTypeIcon(bean.fileName))
            }
            holder.setOnItemClickListener {
                onCommentClickCallback.invoke(bean)
            }

        }
    }




}

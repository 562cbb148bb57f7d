/*
 * Binds approval attachments into rows that show an icon and the file name, using the view binding
 * for item_approval_file. If the file name ends in one of the rc_image_file_suffix suffixes, the
 * icon is the picture loaded from the item's url. Otherwise it is a type icon that FileUtil picks
 * from the name. A tap on a row goes to the constructor's listener with that row's position.
 */
package com.norrarix.approval.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.approval.R
import com.norrarix.approval.data.ApprovalDetailFileBean
import com.norrarix.approval.databinding.ItemApprovalFileBinding
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.common.storage.FileUtil
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import java.util.ArrayList

class ApprovalFileAdapter(
    context: Context,
    dataList: ArrayList<ApprovalDetailFileBean>,
    listener: ItemClickListener
) :
    CommonBindingAdapter<ApprovalDetailFileBean, ItemApprovalFileBinding>(
        context,
        dataList,
        R.layout.item_approval_file
    ) {
    private var clickListener: ItemClickListener

    init {
        clickListener = listener
    }

    override fun onBindItem(
        binding: ItemApprovalFileBinding,
        item: ApprovalDetailFileBean?,
        position: Int
    ) {
        // A null item leaves the row's views as they were.
        item?.run {
            if (CommonUtils.checkSuffix(
                    fileName,
                    mContext.resources.getStringArray(com.norrarix.ddbeslibrary.R.array.rc_image_file_suffix)
                )
            ) {
                ImageLoaderUtils.loadImage(mContext, binding.fileIcon, url)
            } else {
                binding.fileIcon.setImageResource(FileUtil.getFileTypeIcon(fileName))
            }
            binding.fileName.text = fileName
            // The position is captured when the row is bound.
            binding.root.setOnClickListener {
                clickListener.onItemClick(position)
            }
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemApprovalFileBinding {
        return ItemApprovalFileBinding.inflate(layoutInflater)
    }
}

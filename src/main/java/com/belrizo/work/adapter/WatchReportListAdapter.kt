/*
 * Binds one report summary row: title, creation time, read-status label, read count, content
 * lines, author avatar and an optional attached image. Tapping the row passes its bind-time
 * position to the listener.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.R as LibR
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.ItemClickListener
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.work.R
import com.belrizo.work.bean.ReportContentBean
import com.belrizo.work.databinding.ItemWatchReportBinding

class WatchReportListAdapter(
    context: Context,
    dataList: ArrayList<ReportContentBean>,
    private val listener: ItemClickListener
) :
    CommonBindingAdapter<ReportContentBean, ItemWatchReportBinding>(
        context,
        dataList,
        R.layout.item_watch_report
    ) {
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ItemWatchReportBinding {
        return ItemWatchReportBinding.inflate(layoutInflater)
    }

    override fun onBindItem(
        binding: ItemWatchReportBinding,
        item: ReportContentBean?,
        position: Int
    ) {
        item?.let {
            // The image is hidden up front and shown again below only when file is non-blank.
            binding.reportIv.visibility = View.GONE
            binding.reportTitle.text = it.reportName
            // createTime is parsed as a number, and a blank value or zero leaves the time text
            // empty.
            if (StringUtils.isNotBlankAndEmpty(it.createTime) && it.createTime.toLong() != 0L) {
                binding.reportTime.text = StringUtils.getDateStr(it.createTime)
            } else {
                binding.reportTime.text = ""
            }
            // A value of 0 shows the unread label in colorFF5000, 1 shows the read label in
            // color999999, and 2 hides the label.
            when (it.read) {
                0 -> {
                    //未读
                    binding.reportStatus.visibility = View.VISIBLE
                    binding.reportStatus.text = "未读"
                    binding.reportStatus.setTextColor(
                        CommonUtils.getColor(
                            mContext,
                            LibR.color.colorFF5000
                        )
                    )
                }
                1 -> {
                    //已读
                    binding.reportStatus.visibility = View.VISIBLE
                    binding.reportStatus.text = "已读"
                    binding.reportStatus.setTextColor(
                        CommonUtils.getColor(
                            mContext,
                            LibR.color.color999999
                        )
                    )
                }
                2 -> {
                    //不显示状态
                    binding.reportStatus.visibility = View.GONE
                }
            }
            // A readCount of 0 hides both the icon and the text; 5, for example, shows "5人已读".
            if (it.readCount != 0) {
                binding.readPersonIv.visibility = View.VISIBLE
                binding.readPersonTv.visibility = View.VISIBLE
                binding.readPersonTv.text = "${it.readCount.toString()}人已读"
            } else {
                binding.readPersonIv.visibility = View.GONE
                binding.readPersonTv.visibility = View.GONE
            }
            if (!it.content.isNullOrEmpty()) {
                val stringBuilder = StringBuilder()
                it.content?.let {
                    for (i in it) {
                        // Each entry becomes title, a colon, the prompt after
                        // StringUtils.delHTMLTag, and a newline, so the text always ends in a
                        // newline.
                        stringBuilder.append("${i.title}:${StringUtils.delHTMLTag(i.prompt)}\n")
                    }
                }
                binding.reportKey.text = stringBuilder.toString()
            } else {
                binding.reportKey.text = ""
            }
            if (StringUtils.isNotBlankAndEmpty(it.avatar)) {
                ImageLoaderUtils.loadImage(mContext, binding.userIcon, it.avatar)
            } else {
                // When the avatar is blank, setting a null drawable clears any image from an
                // earlier bind of this view.
                binding.userIcon.setImageDrawable(null)
            }
            if (StringUtils.isNotBlankAndEmpty(it.file)) {
                binding.reportIv.visibility = View.VISIBLE
                ImageLoaderUtils.loadImage(mContext, binding.reportIv, it.file)
            } else {
                binding.reportIv.visibility = View.GONE
            }
            // The click handler captures position at bind time rather than reading it at click
            // time.
            binding.root.setOnClickListener{
                listener.onItemClick(position)
            }
        }
    }
}

/*
 * Fills a report-comment row through view binding. It builds one text block from the report's
 * field prompts and sets the commenter's name and avatar, the report name, the comment text and
 * two formatted timestamps. A null item leaves the row untouched. Both timestamps are treated as
 * unset when zero and then show empty text instead of a formatted date.
 */
package com.belrizo.work.adapter

import android.content.Context
import android.view.LayoutInflater
import com.norrarix.common.adapter.CommonBindingAdapter
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.belrizo.work.R
import com.belrizo.work.bean.ReportCommentListBean
import com.belrizo.work.databinding.ItemReportCommentBinding
import java.util.ArrayList

class ReportCommentAdapter(context: Context, dataList: ArrayList<ReportCommentListBean>) :
    CommonBindingAdapter<ReportCommentListBean, ItemReportCommentBinding>(context, dataList, R.layout.item_report_comment) {
    override fun onBindItem(binding: ItemReportCommentBinding, item: ReportCommentListBean?, position: Int) {
        item?.let {
            // Each entry becomes one "title:prompt" line with HTML tags stripped from prompt, e.g.
            // title "Plan" and prompt "<p>Ship</p>" give "Plan:Ship\n". An empty or null list
            // clears reportKey.
            if(!item.content.isNullOrEmpty()) {
                val keyStr = StringBuilder()
                item.content.forEach {
                    keyStr.append(it.title)
                    keyStr.append(":${StringUtils.delHTMLTag(it.prompt)}\n")
                }
                binding.reportKey.text = keyStr.toString()
            } else {
                binding.reportKey.text = ""
            }
            binding.userName.text = item.userName
            // Clearing the icon when there is no avatar keeps a reused row from showing an earlier
            // commenter's picture.
            if (StringUtils.isNotBlankAndEmpty(item.avatar)) {
                ImageLoaderUtils.loadImage(mContext, binding.userIcon, item.avatar)
            } else {
                binding.userIcon.setImageDrawable(null)
            }
            binding.innerTitle.text = item.reportName
            binding.commentContent.text = item.commentContent
            // createTime is a string that must hold a number. It is skipped when blank and
            // otherwise parsed with toLong, so a non-numeric value throws NumberFormatException,
            // and "0" also gives empty text.
            if (StringUtils.isNotBlankAndEmpty(item.createTime) && item.createTime.toLong() != 0L) {
                binding.innerTime.text = StringUtils.getDateStr(item.createTime)
            } else {
                binding.innerTime.text = ""
            }
            // commentCreateTime is already a Long, so it is only compared with zero and then
            // turned into a string for getDateStr.
            if (item.commentCreateTime != 0L) {
                binding.time.text = StringUtils.getDateStr(item.commentCreateTime.toString())
            } else {
                binding.time.text = ""
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ItemReportCommentBinding {
        return ItemReportCommentBinding.inflate(inflater)
    }
}

/*
 * Extends the joiner list so that each occurrence of a search keyword inside a user's name is
 * drawn in an accent colour. The parent binds the row first, and the name text is then replaced by
 * a spanned copy. Rows whose name lacks the keyword, or that have a blank keyword, keep the
 * parent's plain text.
 */
package com.belrizo.task.adapter

import android.content.Context
import android.widget.TextView

import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.bean.ProjectJoinerBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.belrizo.task.R

import java.util.regex.Matcher
import java.util.regex.Pattern

class ProjectJoinerWithKeywordAdapter(context: Context, dataList: ArrayList<ProjectJoinerBean>, from: String?) :
    ProjectSelectJoinerAdapter(context, dataList, from) {

    private var keyword = ""

    fun setSourceAndKeyword(list: ArrayList<ProjectJoinerBean>, keyword: String) {
        setSourceList(list)
        this.keyword = keyword
    }

    override fun bindData(holder: ViewHolder, data: ProjectJoinerBean, position: Int) {
        super.bindData(holder, data, position)
        if (data.userName.isNullOrBlank() || keyword.isNullOrBlank() || !data.userName.contains(keyword)) {
            return
        }

        val strList: ArrayList<String> = ArrayList()
        // the keyword is matched literally, not as a regular expression
        val pattern: Pattern = Pattern.compile(Pattern.quote(keyword))
        val matcher: Matcher = pattern.matcher(data.userName)
        // find() resumes after each match, so matches never overlap: the keyword "aa" yields two
        // entries in "aaaa" and only one in "aaa". Every entry equals the keyword itself.
        while (matcher.find()) {
            strList.add(matcher.group())
        }
        holder.getView<TextView>(R.id.nameTv).text =
            StringUtils.setSpanColorStr(data.userName, strList, CommonUtils.getColor(mContext, R.color.colorFF5000))
    }
}

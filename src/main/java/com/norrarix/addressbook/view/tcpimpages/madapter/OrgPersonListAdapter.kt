/*
 * Lists organisation members with an alphabet header, avatar, name, optional position title and a
 * selected mark, and reports row taps to an optional OnClickOrgPersonListener. The caller sets a
 * search keyword with setKeyWord. Each bind compares that keyword with the member name and passes
 * every literal occurrence to StringUtils.setSpanColorStr along with the colorFF5000 colour.
 * Whether a header shows depends on comparing each row's initial with the previous row's, so
 * dataList is expected to be grouped by initial.
 */
package com.norrarix.addressbook.view.tcpimpages.madapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.addressbook.R
import com.norrarix.ddbeslibrary.bean.OrgPersonBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.XUtil
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView
import java.util.regex.Pattern

class OrgPersonListAdapter(
  private var context: Context,
  private val dataList: ArrayList<OrgPersonBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var listener: OnClickOrgPersonListener? = null
  /**
   * The keyword starts empty, which leaves names uncoloured. setKeyWord does not notify the
   * adapter, so a new keyword appears only on rows bound after the change.
   */
  private var keyWord = ""

  override fun getItemCount(): Int {
    return dataList.size
  }

  fun setKeyWord(key: String) {
    this.keyWord = key
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view =
      LayoutInflater.from(context).inflate(R.layout.item_org_person_layout, parent, false)
    return OrgPersonViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as OrgPersonViewHolder).apply {
      if (dataList.isNotEmpty()) {
        val bean = dataList[position]
        // A header shows on the first row of each run of equal initials. For initials A, A, B,
        // rows 0 and 2 show A and B, and row 1 hides its header. Both branches set visibility, so
        // a recycled holder never keeps its old state.
        if (position == 0) {
          XUtil.showView(indexTv)
          indexTv.text = bean.initial
        } else {
          if (dataList[position - 1].initial != bean.initial) {
            XUtil.showView(indexTv)
            indexTv.text = bean.initial
          } else {
            XUtil.hideView(indexTv)
          }
        }

        ImageLoaderUtils.loadImage(context, headerIv, bean.headimg)
        // Trimming removes spaces and control characters, and if either the name or the keyword is
        // blank, the plain name is shown. `or` evaluates both sides.
        if (bean.name.trim { it <= ' ' }.isEmpty() or keyWord.trim { it <= ' ' }.isEmpty()) {
          nameTv.text = bean.name
        } else {
          if (bean.name.contains(keyWord)) {
            val groups = ArrayList<String>()
            // match the keyword literally, as contains() does
            val pattern = Pattern.compile(Pattern.quote(keyWord))
            val matcher = pattern.matcher(bean.name)
            // Collects every occurrence: the name "Ann Annika" with keyword "Ann" gives ["Ann",
            // "Ann"]. Matching is case-sensitive and uses the untrimmed keyword, just as
            // contains() does.
            while (matcher.find()) {
              groups.add(matcher.group())
            }
            nameTv.text = StringUtils.setSpanColorStr(
              bean.name, groups, CommonUtils.getColor(
                context,
                com.norrarix.ddbeslibrary.R.color.colorFF5000
              )
            )
          } else nameTv.text = bean.name
        }
        // Both outcomes set visibility, so a recycled row never shows a stale position title.
        if (StringUtils.isNotBlankAndEmpty(bean.positionName)) {
          XUtil.showView(positionTv)
          positionTv.text = bean.positionName
        } else {
          XUtil.hideView(positionTv)
        }
        if (bean.isSelect)
          chooseIv.isSelected = true
        else
          chooseIv.isSelected = false

        // Taps are ignored while no listener has been set.
        itemView.setOnClickListener {
          if (null != listener) {
            listener?.onClick(it, position)
          }
        }
      }
    }
  }

  class OrgPersonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerIv: CircleImageView = itemView.findViewById(R.id.header_civ)
    val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    val positionTv: TextView = itemView.findViewById(R.id.position_tv)

    private val statusTv: TextView = itemView.findViewById(R.id.status_tv)
    val indexTv: TextView = itemView.findViewById(R.id.index_tv)
    val chooseIv: ImageView = itemView.findViewById(R.id.choose_tag_iv)
  }

  interface OnClickOrgPersonListener {
    fun onClick(view: View, position: Int)
  }

  fun setItemClickListener(listener: OnClickOrgPersonListener) {
    this.listener = listener
  }
}

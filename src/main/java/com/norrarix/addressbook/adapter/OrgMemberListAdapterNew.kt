/*
 * Lists organization members as rows with an avatar and a name and, outside the plain member mode,
 * manager, deputy, creator and edit markers, and opens FriendInfoActivity for the tapped member.
 * The owner fills createId, orgPermission, depId and depName through setters and swaps rows
 * through setDataSourceList. updateView reads these fields on every bind, so the setters should
 * run before the list is refreshed. The type constructor argument chooses between the plain
 * "member" mode and the mode that shows markers.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norrarix.addressbook.R
import com.norrarix.addressbook.view.FriendInfoActivity
import com.norrarix.common.adapter.BaseAdapter
import com.norrarix.ddbeslibrary.bean.Member
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils
import com.norrarix.ddbeslibrary.widget.CircleImageView

class OrgMemberListAdapterNew (context: Context, dataList: List<Member>, private var type:String,
                               private var companyId:String) : BaseAdapter<Member>(dataList, context) {

    /**
     * Defaults apply until the setters run: no edit permission, no creator id, department id "0"
     * and an empty department name.
     */
    private var orgPermission = false
    private var createId = ""
    private var depId = "0"
    private var depName = ""

    /**
     * The list must not be null, because the !! throws NullPointerException; after the swap every
     * row is redrawn.
     */
    override fun setDataSourceList(list : List<Member>?){
        mList = list!!
        notifyDataSetChanged()
    }

    override fun creatView(parent: ViewGroup): View {
        return  LayoutInflater.from(mContext).inflate(R.layout.item_search_user_result_new, parent, false)
    }

    fun setCreateId(createId: String) {
        this.createId = createId
    }

    fun setOrgPermission(orgPermission: Boolean) {
        this.orgPermission = orgPermission
    }

    fun setDepName(depName: String) {
        this.depName = depName
    }

    fun setDepId(depId: String) {
        this.depId = depId
    }

    /**
     * All row views are looked up by id on each bind rather than cached in the holder.
     */
    override fun updateView(holder: BaseViewHolder, position: Int) {
        holder.itemView.apply {
            val tvName = this.findViewById<TextView>(R.id.name)
            val ivUserIcon = this.findViewById<CircleImageView>(R.id.iv_user_icon)
            val tvCreateMark = this.findViewById<TextView>(R.id.createMark)
            val tvManagerMark = this.findViewById<TextView>(R.id.managerMark)
            val tvManagerViceMark = this.findViewById<TextView>(R.id.managerViceMark)
            val tvEdit = this.findViewById<TextView>(R.id.edit)
            val lineEdit = this.findViewById<View>(R.id.editLine)
            val lineView = this.findViewById<View>(R.id.line)

            val list = mList
            list?.let {
                if (it.isNotEmpty()){
                    val member: Member = it[position]
                    // Only the last row hides its bottom divider; with 5 members, position 4 hides
                    // it and positions 0 to 3 show it.
                    if (position == it.size - 1){
                        lineView.visibility = View.GONE
                    }
                    else {
                        lineView.visibility = View.VISIBLE
                    }

                    if(it.isNotEmpty()){
                        tvName.text = member.name
                        // A blank headimg clears the icon, so a reused row does not keep the
                        // previous member's picture.
                        if(StringUtils.isNotBlankAndEmpty(member.headimg)){
                            ImageLoaderUtils.loadImage(mContext,ivUserIcon!!,member.headimg)
                        }else{
                            ivUserIcon!!.setImageDrawable(null)
                        }
                    }

                    // In "member" mode the creator, manager and edit markers are hidden outright,
                    // and the level, creator and permission checks below are skipped.
                    if (type == "member"){
                        tvCreateMark.visibility = View.GONE
                        tvManagerMark.visibility = View.GONE
                        tvEdit.visibility = View.GONE
                        lineEdit.visibility = View.GONE
                    }
                    else {
                        // Level 0 hides both manager marks, 1 shows only the manager mark and 2
                        // shows only the deputy mark; other values leave both marks as they were.
                        when(member.level){
                            0 ->{
                                tvManagerMark.visibility = View.GONE
                                tvManagerViceMark.visibility = View.GONE
                            }
                            1 ->{
                                tvManagerMark.visibility = View.VISIBLE
                                tvManagerViceMark.visibility = View.GONE
                            }
                            2 ->{
                                tvManagerMark.visibility = View.GONE
                                tvManagerViceMark.visibility = View.VISIBLE
                            }
                        }

                        // The creator mark appears only on the row whose userId equals createId.
                        if (createId == member.userId){
                            tvCreateMark.visibility = View.VISIBLE
                        }else{
                            tvCreateMark.visibility = View.GONE
                        }
                        // orgPermission shows or hides the edit label and its separator line
                        // together on every row.
                        if (orgPermission){
                            tvEdit.visibility = View.VISIBLE
                            lineEdit.visibility = View.VISIBLE
                        }
                        else {
                            tvEdit.visibility = View.GONE
                            lineEdit.visibility = View.GONE
                        }
                    }

                    // The click uses the member from this bind and reads the adapter fields when
                    // tapped; enterType 3 and type "org" are the same for every row.
                    holder.itemView.setOnClickListener {
                        with(mContext){
                            val i = Intent(this,FriendInfoActivity::class.java)
                            i.putExtra("enterType",3)
                            i.putExtra("name",member.name)
                            i.putExtra("userId",member.userId)
                            i.putExtra("companyId",companyId)
                            i.putExtra("depName",depName)
                            i.putExtra("depId",depId)
                            i.putExtra("createId",createId)
                            i.putExtra("orgPermission",orgPermission)
                            i.putExtra("type","org")
                            startActivity(i)
                        }
                    }
                }
            }
        }
    }
}

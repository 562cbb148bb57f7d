/*
 * Binds each external-contact row: a register or activity marker, the avatar, the name, a type
 * label and a colored level badge, and opens OrgExternalContactDetailActivity on tap. bindData
 * first stores the row's type label and badge views in fields, and then setTypeShow and
 * setLevelShow read those fields, so both helpers must run only after bindData has assigned them
 * for the same row. The company id, edit flag and type index come from the setters and go
 * unchanged into the detail screen's intent.
 */
package com.norrarix.addressbook.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.addressbook.R
import com.norrarix.addressbook.view.OrgExternalContactDetailActivity
import com.norrarix.common.adapter.CommonAdapter
import com.norrarix.common.adapter.support.ViewHolder
import com.norrarix.ddbeslibrary.R.color
import com.norrarix.ddbeslibrary.bean.ExternalContactListBean
import com.norrarix.ddbeslibrary.utils.CommonUtils
import com.norrarix.ddbeslibrary.utils.StringUtils
import com.norrarix.ddbeslibrary.utils.image.ImageLoaderUtils

class OrgExternalContactPersonAdapter(context: Context, dataList: ArrayList<ExternalContactListBean>) : CommonAdapter<ExternalContactListBean>(context, dataList, R.layout.item_org_external_contact) {

    /**
     * These row views are shared between bindData and the two show helpers, and they are
     * reassigned on every bind, so they point at the row currently being bound.
     */
    private lateinit var type: TextView
    private var isEdit = false
    private var typeIndex = 0
    private lateinit var levelLayout: ConstraintLayout
    private lateinit var levelIv: ImageView
    private lateinit var levelTv: TextView
    /**
     * Type and level of the current row as text, copied from data in bindData; the initial "1"
     * values are overwritten before either helper reads them.
     */
    private var externalContactType = "1"
    private var externalContactLevel = "1"

    /**
     * Stays empty until setCompanyId runs; it is read when a row is clicked, not when it is bound.
     */
    private var companyId = ""

    fun setCompanyId(companyId: String) {
        this.companyId = companyId
    }

    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    fun setTypeIndex(typeIndex: Int) {
        this.typeIndex = typeIndex
    }

    override fun bindData(holder: ViewHolder, data: ExternalContactListBean, position: Int) {
        type = holder.getView(R.id.tv_cooper_type) as TextView
        levelLayout = holder.getView(R.id.cl_level_layout) as ConstraintLayout
        levelIv = holder.getView(R.id.iv_level_icon) as ImageView
        levelTv = holder.getView(R.id.tv_level_name) as TextView
        // status 0 shows the unregistered label in place of the avatar, using INVISIBLE so the
        // avatar keeps its space, and hides the activity marker whatever active holds.
        if(data.status == 0){
            // 未注册
            holder.setViewVisibility(R.id.tv_no_register,View.VISIBLE)
            holder.setViewVisibility(R.id.iv_header_image,View.INVISIBLE)
            holder.setViewVisibility(R.id.tv_no_active,View.GONE)
        }else{
            holder.setViewVisibility(R.id.tv_no_register,View.GONE)
            holder.setViewVisibility(R.id.iv_header_image,View.VISIBLE)
            // A blank avatar clears the drawable, so a reused row does not show the previous
            // contact's image.
            if(StringUtils.isNotBlankAndEmpty(data.avatar)){
                ImageLoaderUtils.loadImage(mContext,holder.getView(R.id.iv_header_image) as ImageView,data.avatar)
            }else{
                (holder.getView(R.id.iv_header_image) as ImageView).setImageDrawable(null)
            }
            // active 0 hides tv_no_active, and any other value shows it.
            if(data.active == 0){
                holder.setViewVisibility(R.id.tv_no_active,View.GONE)
            }else{
                holder.setViewVisibility(R.id.tv_no_active,View.VISIBLE)
            }
        }

        holder.setText(R.id.name,data.name)
        // type and level are compared as text, so a numeric 2 becomes "2" and matches the when
        // branches in the helpers.
        externalContactType = data.type.toString()
        setTypeShow()
        externalContactLevel = data.level.toString()
        setLevelShow()

        // data is captured at bind time, but companyId, isEdit and typeIndex are read from the
        // fields when the tap happens, so setter calls made later still affect rows that are
        // already bound.
        holder.setOnItemClickListener {
            val intent  = Intent(mContext, OrgExternalContactDetailActivity::class.java)
            intent.putExtra("external",data)
            intent.putExtra("companyId",companyId)
            intent.putExtra("isEdit",isEdit)
            intent.putExtra("typeIndex",typeIndex)

            mContext.startActivity(intent)
        }
    }

    // 设置类型文本
    private fun setTypeShow() {
        // Types 1 to 5 map to the five labels; any other type leaves the text as the literal "1".
        var typeShow = "1"

        when(externalContactType){
            "1" -> typeShow = "客户"
            "2" -> typeShow = "渠道商"
            "3" -> typeShow = "供应商"
            "4" -> typeShow = "合作伙伴"
            "5" -> typeShow = "其他类型"
        }

        type.text = typeShow
    }

    // 等级刷新
    private fun setLevelShow() {
        // Each of levels 1, 2 and 3 sets the background shape, icon, text color and label
        // together; any other value changes none of the three views.
        when(externalContactLevel){
            "1" ->{
                // 非常重要
                levelLayout.setBackgroundResource(R.drawable.shape_external_contact_ffedd4)
                levelIv.setImageResource(R.drawable.icon_external_contact_level_yellow)
                levelTv.setTextColor(CommonUtils.getColor(mContext,color.colorFAA62F))
                levelTv.text = "非常重要"
            }
            "2" ->{
                // 重要
                levelLayout.setBackgroundResource(R.drawable.shape_external_contact_d4eff)
                levelIv.setImageResource(R.drawable.icon_external_contact_level_blue)
                levelTv.setTextColor(CommonUtils.getColor(mContext,color.main_blue))
                levelTv.text = "重要"
            }
            "3" ->{
                levelLayout.setBackgroundResource(R.drawable.shape_external_contact_e4edf5)
                levelIv.setImageResource(R.drawable.icon_external_contact_level_grey)
                levelTv.setTextColor(CommonUtils.getColor(mContext,color.color7EB0D6))
                levelTv.text = "一般"
            }
        }
    }
}

/*
 * Describes one approval form widget: its fixed definition (type, title, prompts, limits) together
 * with the results a user fills in, such as content, dates, address, people, files, nodes and copy
 * recipients. The computed itemType turns the numeric type into a detail-row layout id, so an
 * adapter can use it directly as the view type for this widget's row.
 */
package com.norrarix.approval.data

import com.norrarix.approval.R
import com.norrarix.ddbeslibrary.bean.SearchMemberBean
import com.norrarix.ddbeslibrary.bean.UploadFileBean

/**
 * Definition values are vals fixed at construction, while content, the result lists, commentList,
 * isEdit and showing are vars updated as the user edits; itemType reads only type and wordType, so
 * editing never changes the row layout.
 */
class WidgetInfo(
    var modelId:String?=null,
    var widgetId:String?=null,
    val type:Int,//1文本 2多文本 4时间 5地点 8部门 9人员选择 11图片 12附件 13天数 14金额 15链接 16审批节点 17抄送 18分隔线 19说明框 20星星
    val title:String = "",//标题
    val prompt:String = "",//提示信息
    val required:String="0",//是否必须
    val secTitle:String = "",//副标题
    val secPrompt:String = "",//仅图片附件有
    val suffix:String = "",//仅img有
    val wordLimit:Int = 10,//仅文本类型
    val keyBoard:Int = 1,//仅文本类型
    val personType:Int = 0,//仅人员类型
    val wordType:Int = 0,
    val autoDept:Int = 0,
    val nowChoose:Int = 0,
    val dateChoose:Int = 0,//仅日期类型
    val addressChoose:Int = 0,
    val chooseSort:String = "",
    val chooseCount:Int = 1,//选择个数
    val status:Int = 1,//状态0为编辑1为预览
    var content:String?="",//内容
    val isWidgetmodel:Int?=0,
    val modelKey:String?="",
    val rule:Int?=0,
    val maxNum:Int?=0,
    val thirdTitle:String? = "",
    val isLimit:Int?=0,
    val dayNumber:Int?=0,
    val limitRemind:String? = "",
    var aprId:String = "",
    var dateResult:DateSegResult?=null,
    var addressResult:AddressResult?=null,
    var personResult:List<SelectData>?=null,
    var selectFileResult:MutableList<UploadFileBean>?=null,
    var selectNodeResult:MutableList<SearchMemberBean>?=null,
    var selectCopyResult:MutableList<SearchMemberBean>?=null,
    var commentList:ArrayList<CommentListData>?=null,
    var isEdit:Boolean = true,//编辑状态下是否可输入，默认可输入
    var showing:Boolean = false,
) {
    /** The detail row layout for this widget's type (the view type of the detail list). */
    val itemType: Int
        get() = when (type) {
            0 -> R.layout.property_model_desc
            1 -> R.layout.property_text_input_detail
            2 -> R.layout.property_text_input_detail_multi
            // Types 3 and 4 share the time selector row, just as 8 and 30 share the workmate row.
            3, 4 -> R.layout.property_time_selector_detail
            8, 30 -> R.layout.property_select_workmate_detail
            // Type 9 shows the workmate picker only when wordType is 0; any other wordType, e.g.
            // 1, uses the text selector row, the same layout as the else branch.
            9 -> if (wordType == 0) R.layout.property_select_workmate_detail else R.layout.property_text_selector_detail
            10 -> R.layout.property_select_picture_detail
            11 -> R.layout.property_location_text_detail
            12 -> R.layout.property_file
            20 -> R.layout.property_select_node
            40 -> R.layout.property_comment
            else -> R.layout.property_text_selector_detail
        }
}

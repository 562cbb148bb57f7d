package com.norrarix.approval.data

/**
 * A plain class, so equality is by reference. Only type must be passed; every other field has a
 * default, e.g. required is the string "0", wordLimit 10, chooseCount 1, status 1.
 */
class SubmitWidgetInfo(
    val modelId: String? = null,
    val widgetId: String? = null,        //微件类型Id
    val type: Int,         //微件类型
    val title: String = "",        //微件标题
    val prompt: String = "",        //微件提示内容
    val required: String = "0",
    val secTitle: String = "",
    val secPrompt: String = "",
    val suffix: String = "",       //微件后缀
    val wordLimit: Int = 10,       //字数限制
    val keyBoard: Int = 1,         //键盘类型
    val personType: Int = 0,       //选人类型 0 人 1 部门
    val wordType: Int = 0,         //文字微见类型
    val autoDept: Int = 0,         //自动填充部门
    val nowChoose: Int = 0,    //当前时间
    val dateChoose: Int = 0,   //日期选择
    val addressChoose: Int = 0,       //地点类型 1当前位置 0地图选点
    val chooseSort: String = "",       //选择器Id
    val chooseCount: Int = 1,           //选择器数目
    val status: Int = 1,                //隐藏状态
    val content: String? = "",
    val isWidgetmodel: Int? = 0,    //是否是模块低价到表单
    val modelKey: String? = "",
    val rule: Int? = 0,
    val maxNum: Int? = 0,
    val thirdTitle:String? = "",
)

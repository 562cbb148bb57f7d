/*
 * Converts a WidgetInfo into a SubmitWidgetInfo by passing its fields one by one to the
 * constructor. turnSubmit copies 21 fields. turnSubmitV2 copies the same 21 fields in the same
 * order and appends isWidgetmodel, modelKey, rule, maxNum and thirdTitle.
 */
package com.norrarix.approval.data

/*
*将WidgetInfo转为SubmitWidgetInfo
* */
fun WidgetInfo.turnSubmit(): SubmitWidgetInfo {
    // The arguments are positional, so their order must match SubmitWidgetInfo's constructor.
    // Swapping two fields of the same type would still compile but would fill the wrong
    // properties.
    return SubmitWidgetInfo(
        this.modelId,
        this.widgetId,
        this.type,
        this.title,
        this.prompt,
        this.required,
        this.secTitle,
        this.secPrompt,
        this.suffix,
        this.wordLimit,
        this.keyBoard,
        this.personType,
        this.wordType,
        this.autoDept,
        this.nowChoose,
        this.dateChoose,
        this.addressChoose,
        this.chooseSort,
        this.chooseCount,
        this.status,
        this.content
    )
}

fun WidgetInfo.turnSubmitV2(): SubmitWidgetInfo {
    return SubmitWidgetInfo(
        this.modelId,
        this.widgetId,
        this.type,
        this.title,
        this.prompt,
        this.required,
        this.secTitle,
        this.secPrompt,
        this.suffix,
        this.wordLimit,
        this.keyBoard,
        this.personType,
        this.wordType,
        this.autoDept,
        this.nowChoose,
        this.dateChoose,
        this.addressChoose,
        this.chooseSort,
        this.chooseCount,
        this.status,
        this.content,
        this.isWidgetmodel,
        this.modelKey,
        this.rule,
        this.maxNum,
        this.thirdTitle
    )
}

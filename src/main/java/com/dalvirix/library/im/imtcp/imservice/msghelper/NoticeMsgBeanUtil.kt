/*
 * Turns each of seven stored notification record types into one shared NoticeMsgBean shape, so
 * later code can handle them alike. Every function builds a fresh bean and copies the same 29
 * properties one to one from its argument, with no conversion and no default values. The functions
 * share no state and can be called in any order. Any NoticeMsgBean property left out of the copy
 * list keeps whatever the bean's no-argument constructor gives it.
 */
package com.dalvirix.library.im.imtcp.imservice.msghelper

import com.dalvirix.library.im.imtcp.dbbean.ApprovalNotification
import com.dalvirix.library.im.imtcp.dbbean.CollaborateTeamNotification
import com.dalvirix.library.im.imtcp.dbbean.MatterNotification
import com.dalvirix.library.im.imtcp.dbbean.SystemNotification
import com.dalvirix.library.im.imtcp.dbbean.TicketNotification
import com.dalvirix.library.im.imtcp.dbbean.TrainNotification
import com.dalvirix.library.im.imtcp.dbbean.WorkNotification
import com.norrarix.ddbeslibrary.imbean.NoticeMsgBean

object NoticeMsgBeanUtil {

    /**
     * Reads each property of the system record and writes it to the matching bean property; this
     * code does not change the argument itself.
     */
    fun fromSystemNotice(noticeMsg: SystemNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        // The id is carried over as is, not regenerated, so the bean and its source record share
        // the same id.
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        // timestamp passes through unchanged, with no unit or time zone conversion.
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        // data_p has the same name on both sides, so renaming it on either class means editing all
        // seven functions.
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        // Plain assignment hands over the same value, so if buttons holds a mutable object, the
        // bean and the source record share it.
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        // Returns the new bean; nothing is cached, so each call yields a separate object.
        return bean
    }

    /**
     * Does the same 29-property copy for a work record. The lists in all seven functions are
     * identical, so a property added to NoticeMsgBean must be added here and in the other six, or
     * it stays at its default.
     */
    fun fromWorkNotice(noticeMsg: WorkNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        // The company id, logo and name are copied separately; nothing here checks that they
        // belong together.
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        return bean
    }

    /**
     * Copies an approval record. Nothing here checks the record's fields, so null or empty values,
     * where the types allow them, reach the bean unchanged.
     */
    fun fromApproNotice(noticeMsg: ApprovalNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        // resultTitle and resultColorType go across unchanged; no colour value is checked or
        // mapped here.
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        return bean
    }

    /**
     * Copies a ticket record with the same list. Each source type has its own function, so a
     * caller must pick the one that matches the record's class.
     */
    fun fromTicketNotice(noticeMsg: TicketNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        // classifyType and msgType keep their stored values; this code does not map them to
        // another set of codes.
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        return bean
    }

    /**
     * Copies a train record; apart from the parameter type, this body matches the other six line
     * for line.
     */
    fun fromTrainNotice(noticeMsg: TrainNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        // routeId is copied but not resolved or checked here.
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        return bean
    }

    /**
     * Copies a matter record into a new bean, reading the same 29 properties as the other
     * functions.
     */
    fun fromMatterNotice(noticeMsg: MatterNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        // context and ext are passed through untouched; nothing here parses or validates them.
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        // functionType goes across as stored; nothing here decides behaviour from it.
        bean.functionType = noticeMsg.functionType
        return bean
    }

    /**
     * Copies a collaborate-team record. As with the others, no default replaces a missing value,
     * unlike GroupInfoUtil, which turns null strings into empty ones.
     */
    fun fromTeamNotice(noticeMsg: CollaborateTeamNotification): NoticeMsgBean {
        val bean = NoticeMsgBean()
        bean.id = noticeMsg.id
        bean.uid = noticeMsg.uid
        bean.msgId = noticeMsg.msgId
        bean.cmdId = noticeMsg.cmdId
        bean.timestamp = noticeMsg.timestamp
        bean.title = noticeMsg.title
        bean.subtitle = noticeMsg.subtitle
        bean.context = noticeMsg.context
        bean.ext = noticeMsg.ext
        bean.data_p = noticeMsg.data_p
        bean.sessionType = noticeMsg.sessionType
        bean.sessionId = noticeMsg.sessionId
        bean.classifyType = noticeMsg.classifyType
        bean.msgType = noticeMsg.msgType
        // tempType and tempStatus are copied as raw values; nothing here ties one to the other.
        bean.tempType = noticeMsg.tempType
        bean.tempStatus = noticeMsg.tempStatus
        bean.noticeName = noticeMsg.noticeName
        bean.noticeTitle = noticeMsg.noticeTitle
        bean.content = noticeMsg.content
        bean.iconUrl = noticeMsg.iconUrl
        bean.companyId = noticeMsg.companyId
        bean.companyLogo = noticeMsg.companyLogo
        bean.companyName = noticeMsg.companyName
        bean.detail = noticeMsg.detail
        bean.routeId = noticeMsg.routeId
        bean.buttons = noticeMsg.buttons
        bean.resultTitle = noticeMsg.resultTitle
        bean.resultColorType = noticeMsg.resultColorType
        bean.functionType = noticeMsg.functionType
        // Returns the bean built from the team record.
        return bean
    }


}

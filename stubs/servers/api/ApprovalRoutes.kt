// Stand-in for the app's approval server (ApprovalApi and TicketApi endpoints under workflow/...),
// which cannot be had here: templates and their widgets, approvals with their approver nodes and
// copies, comments, reminders, template management and settings, kept in the shared Store; the exported
// PDFs (web host), the Kingdee entry and token, and the cooperation team calls of the approval screens.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import servers.Servers
import java.util.Calendar

private const val MODELS = "approval_models"
private const val APPROVALS = "approvals"
private const val COMMENTS = "approval_comments"
private const val STAFF = "approval_staff"
private const val FRAMES = "approval_frames"
private const val REMIND_SETS = "approval_remind_settings"
private const val PUSH = "approval_push_status"
private const val SIGNATURES = "approval_signatures"
private const val EXPORTS = "approval_exports"

/** Approval states as the app reads them: in progress, passed, refused, recalled. */
private const val IN_PROGRESS = 3
private const val PASSED = 1
private const val REFUSED = 2
private const val RECALLED = 5

/** Node opinions: refused, agreed, waiting, current. */
private const val OPINION_REFUSED = 0
private const val OPINION_AGREED = 1
private const val OPINION_WAITING = 2
private const val OPINION_CURRENT = 3

private const val DAY = 24 * 3600 * 1000L
private const val REMIND_GAP = 30 * 60 * 1000L

private fun JsonObject.int(name: String, def: Int = 0): Int = str(name)?.toIntOrNull() ?: def
private fun JsonObject.long(name: String): Long = str(name)?.toLongOrNull() ?: 0L

/** The widget fields the form reads, each given a value so no non-null field comes back empty. */
private val WIDGET_TEXT = listOf("modelId", "widgetId", "title", "prompt", "secTitle", "secPrompt", "suffix",
    "chooseSort", "content", "modelKey", "thirdTitle", "limitRemind", "aprId")
private val WIDGET_INT = mapOf("wordLimit" to 10, "keyBoard" to 1, "personType" to 0, "wordType" to 0, "autoDept" to 0,
    "nowChoose" to 0, "dateChoose" to 0, "addressChoose" to 0, "chooseCount" to 1, "status" to 1, "isWidgetmodel" to 0,
    "rule" to 0, "maxNum" to 0, "isLimit" to 0, "dayNumber" to 0)

private fun widgetOut(w: JsonObject, modelId: String): JsonObject = w.deepCopy().apply {
    if (str("modelId").isNullOrEmpty()) addProperty("modelId", modelId)
    WIDGET_TEXT.forEach { if (str(it) == null) addProperty(it, "") }
    WIDGET_INT.forEach { (k, v) -> if (str(k) == null) addProperty(k, v) }
    if (str("required") == null) addProperty("required", "0")
    addProperty("isEdit", true)
    addProperty("showing", false)
}

/**
 * A time a limited time widget carries is accepted when: limit 1 ("apply N days ahead") it is no
 * earlier than the start of the day N days from now; limit 2 ("N days to make up") it is no earlier
 * than the start of the day N days ago. Other limits accept every time.
 */
internal fun limitError(limitType: Int, days: Int, times: List<Long>, now: Long = System.currentTimeMillis()): String? {
    val today = Calendar.getInstance().apply {
        timeInMillis = now; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    return when (limitType) {
        1 -> if (times.any { it < today + days * DAY }) "该审批需提前${days}天申请" else null
        2 -> if (times.any { it < today - days * DAY }) "只能申请${days}天以内的时间" else null
        else -> null
    }
}

fun registerApproval(s: Servers) {
    val store = s.store
    val api = s.api

    fun staff(org: String?, userId: String?): JsonObject? =
        store.table(STAFF).firstOrNull { it.str("organizationId") == org && it.str("userId") == userId }
    fun userName(org: String?, id: String?): String =
        store.byId("users", id)?.str("name")?.takeIf { it.isNotEmpty() } ?: staff(org, id)?.str("name") ?: (id ?: "")
    fun avatar(id: String?): String = store.byId("users", id)?.str("avatar") ?: ""
    fun left(org: String?, userId: String) = staff(org, userId)?.int("status", 1) == 0

    fun model(id: String?): JsonObject = store.find(MODELS, "modelId", id) ?: throw ApiError(0, "审批模板不存在")
    fun approval(id: String?): JsonObject = store.find(APPROVALS, "approveId", id) ?: throw ApiError(0, "审批不存在")
    fun nodes(a: JsonObject) = a.objs("nodes")
    fun current(a: JsonObject) = nodes(a).firstOrNull { it.int("opinion") == OPINION_CURRENT }

    fun member(org: String?, id: String, extra: JsonObject? = null) = jsonOf(
        "userId" to id, "name" to userName(org, id), "headimg" to avatar(id)
    ).apply { extra?.entrySet()?.forEach { (k, v) -> add(k, v) } }

    /** The approval as the list rows and the notices read it, for the user who asks. */
    fun listRow(a: JsonObject, userId: String) = jsonOf(
        "approveId" to a.str("approveId"), "approveName" to a.str("approveName"),
        "approver" to (current(a)?.let { userName(a.str("organizationId"), it.str("userId")) } ?: ""),
        "creator" to userName(a.str("organizationId"), a.str("creatorId")), "content" to "",
        "oneApproveContent" to a.str("oneApproveContent"), "twoApproveContent" to a.str("twoApproveContent"),
        "threeApproveContent" to a.str("threeApproveContent"), "createTime" to a.long("createTime"),
        "deployId" to a.str("deployId"), "isRead" to (if (userId in a.strs("readBy")) 1 else 0),
        "modelLogo" to a.str("modelLogo"), "status" to a.int("status"), "taskId" to a.str("taskId")
    )

    fun pendingFor(a: JsonObject, userId: String) = a.int("status") == IN_PROGRESS && current(a)?.str("userId") == userId
    fun handledBy(a: JsonObject, userId: String) =
        nodes(a).any { it.str("userId") == userId && it.int("opinion") in listOf(OPINION_AGREED, OPINION_REFUSED) }
    fun copiedTo(a: JsonObject, userId: String) = userId in a.strs("carbonCopy") && a.int("status") != IN_PROGRESS

    /** Moves the approval on after the current node answered. */
    fun advance(a: JsonObject, agreed: Boolean) {
        if (!agreed) { a.addProperty("status", REFUSED); a.addProperty("endTime", System.currentTimeMillis()); return }
        val next = nodes(a).firstOrNull { it.int("opinion") == OPINION_WAITING }
        if (next != null) next.addProperty("opinion", OPINION_CURRENT)
        else { a.addProperty("status", PASSED); a.addProperty("endTime", System.currentTimeMillis()) }
    }

    fun deal(a: JsonObject, userId: String, assigneeId: String?, agreed: Boolean, content: String) {
        if (a.int("status") != IN_PROGRESS) throw ApiError(0, "该审批已结束")
        val node = current(a)?.takeIf { it.str("userId") == userId && (assigneeId == null || it.str("approveAssigneeId") == assigneeId) }
            ?: throw ApiError(0, "当前不是你的审批节点")
        node.addProperty("opinion", if (agreed) OPINION_AGREED else OPINION_REFUSED)
        node.addProperty("content", content)
        node.addProperty("createTime", System.currentTimeMillis())
        advance(a, agreed)
    }

    // ---- templates ----
    fun modelGroups(org: String, modelType: Int?) = store.table(MODELS)
        .filter { it.str("organizationId") == org && (modelType == null || it.int("modelType", 1) == modelType) }
        .groupBy { it.str("groupId") ?: "" }.map { (groupId, models) ->
            jsonOf("groupId" to groupId, "groupName" to models[0].str("groupName"), "organizationId" to org, "status" to 1,
                "models" to JsonArray().apply {
                    models.forEach { m ->
                        add(jsonOf("createTime" to m.long("createTime"), "deployId" to m.str("deployId"), "modelDesc" to m.str("modelDesc"),
                            "modelId" to m.str("modelId"), "modelLogo" to m.str("modelLogo"), "modelName" to m.str("modelName"),
                            "modelType" to m.int("modelType", 1), "status" to m.int("status", 1), "visibleAble" to m.int("visibleAble", 1)))
                    }
                })
        }

    fun modelDetail(id: String): JsonObject {
        val m = model(id)
        if (m.int("status", 1) != 1) throw ApiError(0, "该审批模板已停用")
        return jsonOf("modelId" to id, "modelName" to m.str("modelName"), "modelDesc" to (m.str("modelDesc") ?: ""),
            "processType" to m.int("processType", 1), "processId" to (m.str("processId") ?: ""), "deployId" to (m.str("deployId") ?: ""),
            "version" to m.int("version", 1), "outApprove" to m.int("outApprove"),
            "carbonCopy" to JsonArray().apply { m.strs("carbonCopy").forEach { add(member(m.str("organizationId"), it)) } },
            "widget" to JsonArray().apply { m.objs("widget").forEach { add(widgetOut(it, id)) } })
    }
    api.get("workflow/model/normalModelInfo/{modelId}") { modelDetail(it.require("modelId")) }
    api.get("workflow/model/normalModelInfo/v2/{modelId}") { modelDetail(it.require("modelId")) }
    api.get("workflow/model/chooseFrame/{widget}") { call ->
        store.table(FRAMES).filter { it.str("widgetId") == call.param("widget") }
            .map { jsonOf("frameId" to it.str("frameId"), "status" to it.int("status", 1), "title" to it.str("title"), "widgetId" to it.str("widgetId")) }
    }
    val homePage: (Call) -> Any? = { call ->
        val org = call.require("organizationId")
        val mine = store.table(APPROVALS).filter { it.str("organizationId") == org }
        jsonOf("approveCount" to mine.count { it.str("creatorId") == call.userId && it.int("status") == IN_PROGRESS },
            "assigneeCount" to mine.count { pendingFor(it, call.userId) },
            "crbonCopyCount" to mine.count { copiedTo(it, call.userId) && call.userId !in it.strs("readBy") },
            "approveModel" to JsonArray().apply {
                store.table(MODELS).filter { it.str("organizationId") == org && it.int("status", 1) == 1 }
                    .groupBy { it.str("groupName") ?: "" }.forEach { (title, models) ->
                        add(jsonOf("title" to title, "items" to JsonArray().apply {
                            models.forEach { m ->
                                add(jsonOf("modelId" to m.str("modelId"), "modelName" to m.str("modelName"), "modelGroup" to title,
                                    "modelLogo" to (m.str("modelLogo") ?: ""), "modelDesc" to (m.str("modelDesc") ?: ""),
                                    "visibleAble" to m.int("visibleAble", 1), "modelStatus" to m.int("status", 1)))
                            }
                        }))
                    }
            })
    }
    api.get("workflow/model/modelHomePage/{organizationId}", handler = homePage)
    api.get("workflow/model/modelHomePage/v2/{organizationId}", handler = homePage)
    val modelList: (Call) -> Any? = { modelGroups(it.require("organizationId"), it.require("modelType").toInt()) }
    api.get("workflow/group/mobileModel/{organizationId}/{modelType}", handler = modelList)
    api.get("workflow/group/mobileModel/v2/{organizationId}/{modelType}", handler = modelList)
    api.get("workflow/approve/modelList/{organizationId}") { call ->
        store.table(MODELS).filter { it.str("organizationId") == call.param("organizationId") }
            .map { jsonOf("modelId" to it.str("modelId"), "modelName" to it.str("modelName"), "modelGroup" to it.str("groupName"), "isSelect" to false) }
    }
    api.get("workflow/model/operateModel/{modelId}/{operateType}") { call ->
        val type = call.require("operateType").toInt()
        if (type !in 1..2) throw ApiError(0, "操作类型错误")
        model(call.param("modelId")).addProperty("status", type)
        true
    }
    api.get("workflow/model/notifyEveryone/{modelId}") { call ->
        val m = model(call.param("modelId"))
        if (m.int("status", 1) != 1) throw ApiError(0, "该审批模板已停用")
        m.arr("notifiedAt").add(System.currentTimeMillis())
        true
    }
    api.get("workflow/group/pushStatus/{organizationId}") { call -> store.find(PUSH, "organizationId", call.param("organizationId"))?.int("status") ?: 0 }
    api.put("workflow/group/pushStatus/{organizationId}/{type}") { call ->
        val org = call.require("organizationId")
        val row = store.find(PUSH, "organizationId", org) ?: store.insert(PUSH, jsonOf("organizationId" to org))
        row.addProperty("status", call.require("type").toInt())
        true
    }

    // ---- before creating ----
    api.get("workflow/approve/approveId") { store.newId() }
    api.get("workflow/approve/approveId/{count}") { call -> (1..call.require("count").toInt()).map { store.newId() } }
    api.get("org/company/manager/deptAndManager/{companyId}/{userId}") { call ->
        val row = staff(call.param("companyId"), call.param("userId"))
        jsonOf("deptId" to (row?.str("deptId") ?: "0"), "deptName" to (row?.str("deptName") ?: ""),
            "managerId" to (row?.str("managerId") ?: ""), "managerName" to (row?.str("managerId")?.let { userName(call.param("companyId"), it) } ?: ""))
    }
    api.get("workflow/approve/checkLeave/v2/{modelId}/{organizationId}") { call ->
        val org = call.param("organizationId")
        model(call.param("modelId")).strs("assignees").none { left(org, it) }
    }
    api.post("workflow/approve/checkLeave") { call ->
        val body = call.obj()
        val org = body.str("organizationId")
        val gone = body.strs("userIds").filter { left(org, it) }
        jsonOf("type" to (if (gone.isEmpty()) 1 else 0), "userIds" to gone)
    }
    api.post("workflow/approve/verity/widget") { call ->
        val body = call.obj()
        limitError(body.int("limitType"), body.int("dayNumber"), body.arr("time").map { it.asLong })?.let { throw ApiError(0, it) }
        true
    }

    // ---- create, list, detail ----
    val create: (Call) -> Any? = { call ->
        val body = call.obj()
        val m = model(body.str("modelId"))
        if (m.int("status", 1) != 1) throw ApiError(0, "该审批模板已停用")
        val org = body.require2("organizationId")
        val id = body.require2("approveId")
        val existing = store.find(APPROVALS, "approveId", id)
        if (existing != null && !(body.int("type", 1) == 2 && existing.str("creatorId") == call.userId && existing.int("status") != IN_PROGRESS))
            throw ApiError(0, "审批已提交")
        val required = m.objs("widget").filter { it.str("required") == "1" }.mapNotNull { it.str("widgetId") }
        val content = body.objs("content")
        required.firstOrNull { w -> content.none { it.str("widgetId") == w && !it.str("content").isNullOrBlank() } }?.let { w ->
            throw ApiError(0, "${m.objs("widget").first { it.str("widgetId") == w }.str("title")}不能为空")
        }
        val approvers = if (m.int("processType", 1) == 3) body.objs("assignee").mapNotNull { it.str("userId") } else m.strs("assignees")
        if (approvers.isEmpty()) throw ApiError(0, "请添加审批人")
        approvers.firstOrNull { left(org, it) }?.let { throw ApiError(0, "${userName(org, it)}已离职") }
        existing?.let { store.table(APPROVALS).remove(it) }
        val copies = (m.strs("carbonCopy") + body.strs("carbonCopys") + body.strs("extraInCarbonCopys") + body.strs("extraOutCarbonCopys")).distinct()
        store.insert(APPROVALS, jsonOf("id" to id, "approveId" to id, "organizationId" to org, "modelId" to m.str("modelId"),
            "approveName" to (body.str("approveName") ?: m.str("modelName")), "modelLogo" to (m.str("modelLogo") ?: ""),
            "deployId" to (m.str("deployId") ?: ""), "taskId" to id, "creatorId" to call.userId, "deptId" to body.str("deptId"),
            "createTime" to System.currentTimeMillis(), "endTime" to 0, "status" to IN_PROGRESS, "version" to m.int("version", 1),
            "oneApproveContent" to body.str("oneApproveContent"), "twoApproveContent" to body.str("twoApproveContent"),
            "threeApproveContent" to body.str("threeApproveContent"), "content" to JsonArray().apply { content.forEach { add(it) } },
            "carbonCopy" to copies, "readBy" to listOf(call.userId),
            "nodes" to JsonArray().apply {
                approvers.forEachIndexed { i, u ->
                    add(jsonOf("approveAssigneeId" to store.newId(), "userId" to u, "opinion" to (if (i == 0) OPINION_CURRENT else OPINION_WAITING),
                        "content" to "", "createTime" to 0, "isOuter" to (body.objs("assignee").firstOrNull { it.str("userId") == u }?.int("isOuter") ?: 0)))
                }
            }))
        id
    }
    api.post("workflow/approve/v5", handler = create)
    api.post("workflow/approve/v6", handler = create)

    api.post("workflow/approve/approveList") { call ->
        val q = call.obj()
        val me = call.userId
        val type = q.int("type")
        val all = store.table(APPROVALS).filter { it.str("organizationId") == q.str("organizationId") }
        val rows = when (type) {
            1 -> all.filter { it.str("creatorId") == me }.filter {
                when (q.int("status")) {
                    3 -> it.int("status") == IN_PROGRESS
                    1 -> it.int("status") in listOf(PASSED, REFUSED)
                    5 -> it.int("status") >= RECALLED
                    else -> true
                }
            }
            2 -> all.filter {
                when (q.int("myApproveType")) {
                    1 -> pendingFor(it, me)
                    2 -> handledBy(it, me) && it.int("status") == IN_PROGRESS
                    3 -> handledBy(it, me) && it.int("status") != IN_PROGRESS
                    else -> pendingFor(it, me) || handledBy(it, me)
                }
            }
            else -> all.filter { copiedTo(it, me) && (q.int("carbonStatus") != 2 || me !in it.strs("readBy")) }
        }.filter { a ->
            val key = q.str("keyword").orEmpty()
            (key.isEmpty() || a.str("approveName").orEmpty().contains(key)) && (q.str("modelId").isNullOrEmpty() || a.str("modelId") == q.str("modelId"))
        }.sortedByDescending { it.long("createTime") }
        val page = q.int("start", 1).coerceAtLeast(1)
        val length = q.int("length", 20).coerceAtLeast(1)
        val count = when (type) {
            1 -> rows.count { me !in it.strs("readBy") }
            2 -> all.count { pendingFor(it, me) }
            else -> all.count { copiedTo(it, me) && me !in it.strs("readBy") }
        }
        jsonOf("approveList" to JsonArray().apply { rows.drop((page - 1) * length).take(length).forEach { add(listRow(it, me)) } },
            "count" to count, "total" to rows.size)
    }

    api.get("workflow/approve/approveInfo/v2/{approveId}/{type}") { call ->
        val a = approval(call.param("approveId"))
        val me = call.userId
        val org = a.str("organizationId")
        val viewer = call.require("type").toInt()
        val read = me in a.strs("readBy")
        if (!read) a.arr("readBy").add(me)
        val status = a.int("status")
        val stteId = when (viewer) {
            1 -> when (status) { IN_PROGRESS -> 3; PASSED, REFUSED -> 1; else -> 5 }
            2 -> when { pendingFor(a, me) || status == IN_PROGRESS && nodes(a).any { it.str("userId") == me && it.int("opinion") >= OPINION_WAITING } -> 1
                handledBy(a, me) && status == IN_PROGRESS -> 2; else -> 3 }
            else -> 3
        }
        val m = store.find(MODELS, "modelId", a.str("modelId"))
        val widgets = a.objs("content").map { c ->
            val def = m?.objs("widget")?.firstOrNull { it.str("widgetId") == c.str("widgetId") } ?: c
            widgetOut(def, a.str("modelId") ?: "").apply {
                // a person widget keeps the picked users' ids; the detail reads its content as those people
                val people = int("type") == 8 || int("type") == 9 && int("wordType") == 0
                val ids = c.str("content")?.takeIf { people && it.startsWith("[") }?.let { JsonParser().parse(it).asJsonArray }
                addProperty("content", ids?.let { JsonArray().apply { it.forEach { id -> add(member(org, id.asString)) } }.toString() } ?: c.str("content") ?: "")
            }
        }
        jsonOf("endTime" to a.long("endTime"),
            "approveInfo" to jsonOf("approveId" to a.str("approveId"), "approveName" to a.str("approveName"), "modelLogo" to a.str("modelLogo"),
                // the creator may send a finished approval again; the approver in turn may add approvers;
                // version is the template's when it was sent, nowVersion the template's now
                "approveType" to (if (a.str("creatorId") == me) 1 else 2), "deployId" to a.str("deployId"),
                "duplicate" to (if (a.str("creatorId") == me && status != IN_PROGRESS) 1 else 0),
                "isPush" to (store.find(PUSH, "organizationId", org)?.int("status") ?: 0), "isRead" to (if (read) 1 else 0), "modelId" to a.str("modelId"),
                "taskId" to a.str("taskId"), "retrial" to (if (pendingFor(a, me)) 1 else 0), "status" to status, "stteId" to stteId,
                "createTime" to a.long("createTime"), "nowVersion" to (m?.int("version", 1) ?: 1), "version" to a.int("version", 1),
                "outApprove" to (m?.int("outApprove") ?: 0)),
            "approveProcess" to jsonOf(
                "approveCreate" to member(org, a.str("creatorId") ?: "", jsonOf("createTime" to a.long("createTime"), "opinion" to 1)),
                "assignee" to JsonArray().apply {
                    nodes(a).forEach { n ->
                        add(jsonOf("approveType" to 1, "assigneeUser" to JsonArray().apply {
                            add(member(org, n.str("userId") ?: "", jsonOf("approveAssigneeId" to n.str("approveAssigneeId"),
                                "opinion" to n.int("opinion"), "content" to (n.str("content") ?: ""), "createTime" to n.long("createTime"),
                                "isOuter" to n.int("isOuter"))))
                        }))
                    }
                },
                "carbonCopy" to JsonArray().apply { a.strs("carbonCopy").forEach { add(member(org, it)) } }),
            "content" to JsonArray().apply { widgets.forEach { add(it) } })
    }

    // ---- handle ----
    api.put("workflow/approve") { call ->
        val b = call.obj()
        deal(approval(b.str("approveId")), call.userId, b.str("approveAssigneeId"), b.get("opinion")?.asBoolean == true, b.str("content") ?: "")
        true
    }
    api.post("workflow/approve/fast/v2") { call ->
        val b = call.obj()
        val opinion = b.int("opinion", -1)
        if (opinion !in 0..1) throw ApiError(0, "审批意见错误")
        deal(approval(b.str("approveId")), call.userId, null, opinion == 1, "")
        true
    }
    api.put("workflow/approve/recall/v2/{approveId}") { call ->
        val a = approval(call.param("approveId"))
        if (a.str("creatorId") != call.userId) throw ApiError(0, "只有发起人可以撤回")
        if (a.int("status") != IN_PROGRESS) throw ApiError(0, "该审批已结束，无法撤回")
        a.addProperty("status", RECALLED)
        a.addProperty("endTime", System.currentTimeMillis())
        true
    }
    api.get("workflow/approve/remindDeal/v4/{approveId}/{approveAssigneeId}") { call ->
        val a = approval(call.param("approveId"))
        if (a.int("status") != IN_PROGRESS) throw ApiError(0, "该审批已结束")
        // the reminder is kept on the node in progress, for its approver
        val node = current(a)?.takeIf { it.str("approveAssigneeId") == call.param("approveAssigneeId") }
            ?: throw ApiError(0, "该节点已处理")
        val now = System.currentTimeMillis()
        if (now - node.long("remindedAt") < REMIND_GAP) false
        else { node.addProperty("remindedAt", now); true }
    }
    api.put("workflow/approve/v4/retrial") { call ->
        val b = call.obj()
        val a = approval(b.str("approveId"))
        val mine = current(a)?.takeIf { it.str("userId") == call.userId && it.str("approveAssigneeId") == b.str("approveOldAssigneeId") }
            ?: throw ApiError(0, "当前不是你的审批节点")
        val ids = b.strs("approveAssigneeId")
        val users = b.strs("assigneeId")
        if (users.isEmpty() || ids.size < users.size) throw ApiError(0, "请选择加审人员")
        val added = users.mapIndexed { i, u ->
            jsonOf("approveAssigneeId" to ids[i], "userId" to u, "opinion" to OPINION_WAITING, "content" to "", "createTime" to 0, "isOuter" to b.int("isOuter"))
        }
        val list = nodes(a).toMutableList()
        val at = list.indexOf(mine)
        if (b.int("location") == 1) list.addAll(at + 1, added)
        else {
            // added before me: the first added approver handles it now, I wait for my turn again
            mine.addProperty("opinion", OPINION_WAITING)
            added[0].addProperty("opinion", OPINION_CURRENT)
            list.addAll(at, added)
        }
        a.add("nodes", JsonArray().apply { list.forEach { add(it) } })
        true
    }
    api.get("workflow/approve/verifyApprove/{approveId}") { call ->
        val a = approval(call.param("approveId"))
        store.find(MODELS, "modelId", a.str("modelId"))?.int("status", 1) == 1
    }
    api.get("workflow/approve/waitDealApproveCount/{organizationId}") { call ->
        store.table(APPROVALS).count { it.str("organizationId") == call.param("organizationId") && pendingFor(it, call.userId) }.toLong()
    }
    // the home's counts: approvals waiting for me in each team asked, in the order asked
    api.post("workflow/approve/count") { call ->
        call.obj().strs("organizationIds").map { org -> store.table(APPROVALS).count { it.str("organizationId") == org && pendingFor(it, call.userId) } }
    }

    // ---- comments ----
    api.post("workflow/approve/comment/v4") { call ->
        val b = call.obj()
        val a = approval(b.str("approveId"))
        val pics = b.objs("pics")
        if (b.str("content").isNullOrBlank() && pics.isEmpty()) throw ApiError(0, "评论内容不能为空")
        store.insert(COMMENTS, jsonOf("commentId" to store.newId(), "approveId" to a.str("approveId"), "userId" to call.userId,
            "content" to b.str("content"), "createTime" to System.currentTimeMillis(),
            "file" to JsonArray().apply {
                pics.forEach { p ->
                    add(jsonOf("fileId" to p.str("fileId"), "fileName" to p.str("fileName"), "fileType" to 0, "hash" to (p.str("hash") ?: ""),
                        "url" to (p.str("url") ?: p.str("fileUrl") ?: ""), "fileSize" to p.long("fileSize")))
                }
            }))
        true
    }
    api.get("workflow/approve/comment/v2/{approveId}/{start}/{length}") { call ->
        val a = approval(call.param("approveId"))
        val page = call.require("start").toInt().coerceAtLeast(1)
        val length = call.require("length").toInt().coerceAtLeast(1)
        store.table(COMMENTS).filter { it.str("approveId") == a.str("approveId") }.sortedByDescending { it.long("createTime") }
            .drop((page - 1) * length).take(length).map { c ->
                jsonOf("commentId" to c.str("commentId"), "userId" to c.str("userId"), "name" to userName(a.str("organizationId"), c.str("userId")),
                    "avatar" to avatar(c.str("userId")), "createTime" to c.long("createTime"), "approveId" to c.str("approveId"),
                    "content" to c.str("content"), "file" to c.arr("file"))
            }
    }

    // ---- settings, signature, export ----
    api.get("workflow/approve/approveRemindSetInfo/{userId}/{companyId}") { call ->
        val row = store.table(REMIND_SETS).firstOrNull { it.str("userId") == call.param("userId") && it.str("companyId") == call.param("companyId") }
        jsonOf("approvalSwitch" to (row?.int("approvalSwitch") ?: 0), "approvalRemindHour" to (row?.int("approvalRemindHour", 9) ?: 9),
            "approvalRemindMinute" to (row?.int("approvalRemindMinute") ?: 0), "companyId" to call.param("companyId"), "userId" to call.param("userId"))
    }
    api.post("workflow/approve/approveRemindSet") { call ->
        val b = call.obj()
        if (b.str("userId") != call.userId) throw ApiError(0, "只能设置自己的提醒")
        if (b.int("approvalRemindHour") !in 0..23 || b.int("approvalRemindMinute") !in 0..59) throw ApiError(0, "提醒时间错误")
        store.table(REMIND_SETS).removeAll { it.str("userId") == b.str("userId") && it.str("companyId") == b.str("companyId") }
        store.insert(REMIND_SETS, b.deepCopy())
        true
    }
    api.post("workflow/approve/signature/qrcode") { call ->
        val b = call.obj()
        val file = b.get("signatureFile") as? JsonObject
        if (b.str("key").isNullOrBlank() || file?.str("fileId").isNullOrBlank()) throw ApiError(0, "签名信息不完整")
        store.insert(SIGNATURES, b.deepCopy().apply { addProperty("userId", call.userId); addProperty("createTime", System.currentTimeMillis()) })
        true
    }
    fun toIm(call: Call, kind: String): Any? {
        val b = call.obj()
        val fileId = b.str("fileId")
        if (fileId.isNullOrBlank() || b.str("fileName").isNullOrBlank()) throw ApiError(0, "文件不存在")
        return store.insert(EXPORTS, jsonOf("kind" to kind, "to" to "im", "fileId" to fileId, "fileName" to b.str("fileName"),
            "bucketId" to "im-${store.newId()}", "userId" to call.userId)).str("bucketId")
    }
    /** The body lists the exported PDFs; they go to the mailbox of the user who asks. */
    fun toMail(call: Call, kind: String): Any? {
        val pdfs = (call.json as? JsonArray)?.map { it.asString }?.filter { it.isNotBlank() }.orEmpty()
        if (pdfs.isEmpty()) throw ApiError(0, "没有要发送的文件")
        val email = store.byId("users", call.userId)?.str("email")
        if (email.isNullOrBlank()) throw ApiError(0, "请先绑定邮箱")
        store.insert(EXPORTS, jsonOf("kind" to kind, "to" to "mail", "pdfIds" to pdfs, "userId" to call.userId, "email" to email))
        return true
    }
    api.post("workflow/approve/pdf/im") { toIm(it, "approve") }
    api.post("workflow/approve/pdf/mail") { toMail(it, "approve") }
    api.post("ticket/wiporder/pdf/im") { toIm(it, "ticket") }
    api.post("ticket/wiporder/pdf/mail") { toMail(it, "ticket") }
    api.get("workflow/approve/pdf/download/{approvePdfId}") { call ->
        val id = approval(call.require("approvePdfId")).str("approveId")
        "${s.webUrl}approve/pdf/$id.pdf"
    }
    // an approval's PDF export is known by the approval's id; the web host renders it when fetched
    s.web.rawRoute("GET", "approve/pdf/{name}") { call ->
        val a = store.find(APPROVALS, "approveId", call.vars["name"]?.removeSuffix(".pdf"))
            ?: return@rawRoute MockResponse().setResponseCode(404)
        val org = a.str("organizationId")
        val m = store.find(MODELS, "modelId", a.str("modelId"))
        val state = mapOf(IN_PROGRESS to "审批中", PASSED to "已通过", REFUSED to "已拒绝", RECALLED to "已撤回")[a.int("status")] ?: ""
        val lines = listOf(a.str("approveName") ?: "", "发起人：${userName(org, a.str("creatorId"))}", "状态：$state") +
            a.objs("content").map { c -> "${m?.objs("widget")?.firstOrNull { it.str("widgetId") == c.str("widgetId") }?.str("title") ?: ""}：${c.str("content") ?: ""}" }
        MockResponse().setHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(pdf(lines)))
    }

    // ---- Kingdee finance approvals: the team's Kingdee entry and a token for its pages ----
    api.get("kingdee/kingdee/finance/listurl/{companyId}") { call ->
        val entry = store.table("work_apps").firstOrNull { it.str("companyId") == call.param("companyId") && it.str("key") == "kingdee" }
            ?: throw ApiError(0, "该团队未开通金蝶审批")
        jsonOf("webUrl" to entry.str("webUrl"))
    }
    api.get("approve/kingdee/finance/token") { call -> store.issueToken(call.userId) }

    // ---- cooperation teams: the team I am a joined external contact of (active 0, as the app reads it) ----
    fun cooperation(call: Call): JsonObject = store.table("externalContacts").firstOrNull {
        it.str("companyId") == call.param("companyId") && it.str("userId") == call.userId && it.int("active") == 0
    } ?: throw ApiError(0, "合作团队状态异常，暂不可操作")
    api.get("org/company/external/contacts/company/info/{companyId}") { call ->
        val e = cooperation(call)
        val co = store.byId("companies", e.str("companyId")) ?: throw ApiError(0, "该团队已解散")
        jsonOf("companyIndustry" to (co.str("industry") ?: ""), "companyLogo" to (co.str("logo") ?: ""), "companyName" to co.str("name"),
            "companyType" to (co.str("type") ?: ""), "externalContactsDesc" to (e.str("desc") ?: ""), "externalContactsEmail" to (e.str("email") ?: ""),
            "externalContactsName" to (e.str("name") ?: ""), "externalContactsType" to e.int("type", 1), "mobile" to (e.str("phone") ?: ""))
    }
    api.put("org/company/external/contacts/company") { call -> cooperation(call).addProperty("email", call.param("email") ?: ""); true }
    api.post("org/company/external/contacts/company/exit") { call -> store.table("externalContacts").remove(cooperation(call)) }
}

/** A one-page PDF of [lines], in the Chinese font every PDF reader carries (STSong-Light), text as UCS-2 hex. */
private fun pdf(lines: List<String>): ByteArray {
    fun hex(t: String) = t.toByteArray(Charsets.UTF_16BE).joinToString("") { "%02X".format(it) }
    val text = lines.mapIndexed { i, l -> "BT /F1 12 Tf 50 ${790 - i * 20} Td <${hex(l)}> Tj ET" }.joinToString("\n")
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [<< /Type /Font " +
            "/Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> >>] >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}

private fun JsonObject.require2(name: String): String = str(name)?.takeIf { it.isNotEmpty() } ?: throw ApiError(0, "$name 不能为空")

// Stand-in for the app's project and task server (TaskApi endpoints under task/...), which cannot be
// had here: projects, members, tasks and sub-tasks, labels, notices, comments and logs, recycle
// bins and the team storage quota, kept in the shared Store.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import servers.Servers
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val PROJECTS = "task_projects"
private const val MEMBERS = "task_project_members"
private const val TASKS = "task_tasks"
private const val TAGS = "task_tags"
private const val LOGS = "task_logs"
private const val NOTICES = "task_notices"
private const val RELATIONS = "task_relations"
private const val CAPACITY = "company_capacity"
private const val PAN_FILES = "pan_files"

/** A team's cloud storage when no plan row is kept for it: 1 GiB, none used. */
private const val DEFAULT_CAPACITY = 1L shl 30

private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

private fun parseTime(s: String?): Date? {
    if (s.isNullOrBlank()) return null
    for (f in listOf("yyyy-M-d HH:mm:ss", "yyyy-M-d HH:mm")) {
        try { return SimpleDateFormat(f, Locale.CHINA).apply { isLenient = false }.parse(s) } catch (_: Exception) {}
    }
    return null
}

private fun JsonObject.int(name: String, def: Int = 0): Int = str(name)?.toIntOrNull() ?: def

private fun JsonObject.strings(name: String): List<String> = when (val e: JsonElement? = get(name)) {
    null -> emptyList()
    is JsonArray -> e.map { if (it.isJsonPrimitive) it.asString else it.toString() }.filter { it.isNotEmpty() }
    else -> if (e.isJsonPrimitive) e.asString.split(",").filter { it.isNotBlank() } else emptyList()
}

private fun arr(list: List<String>): JsonArray = JsonArray().apply { list.forEach { add(it) } }

private fun Call.listParam(name: String): List<String> = (json as? JsonObject)?.strings(name)
    ?: param(name)?.split(",")?.filter { it.isNotBlank() } ?: emptyList()

fun registerTask(s: Servers) {
    val store = s.store
    val api = s.api

    fun userName(id: String?): String = store.byId("users", id)?.let { it.str("name") ?: it.str("userName") } ?: (id ?: "")
    fun avatar(id: String?): String = store.byId("users", id)?.str("avatar") ?: ""

    fun project(id: String?): JsonObject = store.find(PROJECTS, "projectId", id) ?: throw ApiError(0, "项目不存在")
    fun member(projectId: String, userId: String): JsonObject? =
        store.table(MEMBERS).firstOrNull { it.str("projectId") == projectId && it.str("userId") == userId }
    fun identity(projectId: String, userId: String): Int = member(projectId, userId)?.int("identity", 2) ?: -1
    fun requireMember(projectId: String, userId: String): Int =
        identity(projectId, userId).takeIf { it >= 0 } ?: throw ApiError(0, "您已不在该项目内")
    fun requireAdmin(projectId: String, userId: String) {
        if (requireMember(projectId, userId) !in 0..1) throw ApiError(0, "没有权限")
    }
    fun task(id: String?): JsonObject = store.find(TASKS, "taskId", id) ?: throw ApiError(0, "任务不存在")
    // rows keep 0 live, 1 in the recycle bin; the app reads delStatus as 1 live, 2 in the bin (3 purged, whose rows are gone)
    fun delStatus(t: JsonObject): Int = if (t.int("delStatus") == 0) 1 else 2
    fun liveTasks(projectId: String) = store.table(TASKS).filter { it.str("projectId") == projectId && it.int("delStatus") == 0 }

    fun log(taskId: String, userId: String, content: String, type: Int = 1, urls: JsonArray = JsonArray(), parent: String = "") {
        store.insert(LOGS, jsonOf("trendsId" to store.newId(), "taskId" to taskId, "commentId" to store.newId().toLong(),
            "userId" to userId, "content" to content, "createTime" to now(), "type" to type, "urls" to urls,
            "parentCommentId" to parent))
    }

    fun addMember(projectId: String, userId: String, identity: Int) {
        val m = member(projectId, userId)
        if (m == null) store.insert(MEMBERS, jsonOf("projectId" to projectId, "userId" to userId, "identity" to identity, "isClaim" to if (identity <= 1) 1 else 0))
        else if (identity < m.int("identity", 2)) m.addProperty("identity", identity)
    }

    fun programBean(p: JsonObject, userId: String): JsonObject {
        val id = p.str("projectId")!!
        val tasks = liveTasks(id).filter { it.str("parentTaskId") == "0" }
        return jsonOf(
            "createTime" to p.str("createTime"), "identity" to identity(id, userId),
            "num" to store.table(MEMBERS).count { it.str("projectId") == id },
            "projectDec" to (p.str("projectDec") ?: ""), "projectId" to id, "projectLogo" to (p.str("projectLogo") ?: ""),
            "projectName" to p.str("projectName"), "status" to p.int("status"),
            "total" to tasks.size, "complete" to tasks.count { it.int("status") == 3 },
            "nostart" to tasks.count { it.int("status") == 1 }, "running" to tasks.count { it.int("status") == 2 },
            "lastTaskTime" to (tasks.mapNotNull { it.str("updateStatusTime") }.maxOrNull() ?: ""),
            "creatorName" to userName(p.str("creatorId")), "creatorId" to p.str("creatorId"), "creatorAvatar" to avatar(p.str("creatorId")),
            "managerName" to userName(p.str("managerId")).takeIf { p.str("managerId") != "" }.orEmpty(),
            "managerId" to (p.str("managerId") ?: ""), "managerAvatar" to avatar(p.str("managerId")),
            "delTime" to (p.str("delTime") ?: ""), "quantizationParameter" to p.int("quantizationParameter"),
            "isClaim" to (member(id, userId)?.int("isClaim") ?: 0))
    }

    fun tagsOf(t: JsonObject): JsonArray = JsonArray().apply {
        t.strings("tagIds").mapNotNull { store.find(TAGS, "tagId", it) }.forEach {
            add(jsonOf("tagName" to it.str("tagName"), "tagLevel" to it.int("tagLevel"), "tagId" to it.str("tagId"), "isSelected" to false))
        }
    }

    fun membersOf(t: JsonObject): JsonArray = JsonArray().apply {
        val manager = t.str("managerId") ?: ""
        if (manager.isNotEmpty()) add(jsonOf("avatar" to avatar(manager), "identity" to 3, "isManager" to 1, "status" to 0, "userId" to manager, "userName" to userName(manager)))
        t.strings("taskMembers").filter { it != manager }.forEach {
            add(jsonOf("avatar" to avatar(it), "identity" to 2, "isManager" to 0, "status" to 0, "userId" to it, "userName" to userName(it)))
        }
    }

    /** A task's or comment's files as the app reads them: each with the cloud disk's address for its id. */
    fun files(urls: JsonElement?): JsonArray = JsonArray().apply {
        (urls as? JsonArray)?.forEach { u ->
            val f = u.asJsonObject.deepCopy()
            if (f.str("fileUrl").isNullOrEmpty()) f.addProperty("fileUrl", s.webUrl + "pan/" + (f.str("fileId") ?: ""))
            add(f)
        }
    }

    fun parentDec(t: JsonObject): String = t.str("parentTaskId").takeIf { it != "0" }?.let { store.find(TASKS, "taskId", it)?.str("taskDec") } ?: ""

    /** The fields of a task row that the board, list, recycle and pending beans share. */
    fun taskRow(t: JsonObject): JsonObject {
        val sons = store.table(TASKS).filter { it.str("parentTaskId") == t.str("taskId") && it.int("delStatus") == 0 }
        val manager = t.str("managerId") ?: ""
        return jsonOf("taskId" to t.str("taskId"), "taskDec" to t.str("taskDec"), "parentTask" to parentDec(t),
            "parentTaskId" to t.str("parentTaskId"), "projectId" to t.str("projectId"), "tags" to tagsOf(t),
            "sonTask" to sons.size, "completeSonTask" to sons.count { it.int("status") == 3 },
            "startTime" to t.str("createTime"), "endTime" to (t.str("endTime") ?: ""), "closeTime" to (t.str("closeTime") ?: ""),
            "creatorId" to t.str("creatorId"), "managerId" to manager, "userMembers" to membersOf(t),
            "userName" to userName(manager).takeIf { manager.isNotEmpty() }.orEmpty(), "avatar" to avatar(manager),
            "level" to t.int("level"), "status" to t.int("status"), "updateStatusTime" to t.str("updateStatusTime"),
            "delStatus" to delStatus(t), "reward" to t.int("reward"), "delTime" to (t.str("delTime") ?: ""))
    }

    fun involves(t: JsonObject, userId: String) =
        t.str("managerId") == userId || t.str("creatorId") == userId || userId in t.strings("taskMembers")

    fun timedOut(t: JsonObject) = t.int("status") != 3 && (parseTime(t.str("endTime"))?.before(Date()) ?: false)

    /** Filters of the board search and list requests: keyword, end time, level, labels, relate = with me. */
    fun filtered(call: Call, userId: String): List<JsonObject> {
        val projectId = call.require("projectId")
        val keyword = call.param("keyword")
        val time = parseTime(call.param("time")?.replace("年", "-")?.replace("月", "-")?.replace("日", ""))
        val levels = call.param("level")?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toInt() }.orEmpty()
        val tags = call.param("tagsId")?.split(",")?.filter { it.isNotBlank() }.orEmpty()
        val withMe = call.param("relate") == "1"
        return liveTasks(projectId).filter { t ->
            (keyword.isNullOrEmpty() || t.str("taskDec")?.contains(keyword) == true) &&
                (time == null || parseTime(t.str("endTime"))?.let { !it.after(time) } == true) &&
                (levels.isEmpty() || t.int("level") in levels) &&
                (tags.isEmpty() || t.strings("tagIds").any { it in tags }) &&
                (!withMe || involves(t, userId))
        }
    }

    fun sorted(list: List<JsonObject>, sort: Int): List<JsonObject> = when (sort) {
        0 -> list.sortedByDescending { it.int("level") }
        1 -> list.sortedBy { it.str("updateStatusTime") }
        3 -> list.sortedBy { parseTime(it.str("endTime"))?.time ?: Long.MAX_VALUE }
        else -> list.sortedByDescending { it.str("updateStatusTime") }
    }

    fun unComplete(projectId: String, userId: String) =
        liveTasks(projectId).count { it.int("status") in 1..2 && (it.str("managerId") == userId || userId in it.strings("taskMembers")) }

    fun newTask(call: Call, userId: String, free: Boolean): String {
        val b = call.obj()
        val projectId = b.str("projectId") ?: throw ApiError(0, "projectId 不能为空")
        val p = project(projectId)
        val identity = requireMember(projectId, userId)
        if (free && identity !in 0..1 && member(projectId, userId)?.int("isClaim") != 1) throw ApiError(0, "没有创建自由认领任务的权限")
        val taskDec = b.str("taskDec")?.takeIf { it.isNotBlank() } ?: throw ApiError(0, "任务内容不能为空")
        val parent = b.str("parentTaskId")?.takeIf { it.isNotEmpty() } ?: "0"
        if (parent != "0") task(parent)
        val manager = b.str("taskManager") ?: ""
        val taskId = store.newId()
        val t = jsonOf("taskId" to taskId, "projectId" to projectId, "organizationId" to p.str("organizationId"),
            "parentTaskId" to parent, "taskDec" to taskDec, "level" to b.int("level"),
            "status" to if (free && manager.isEmpty()) 4 else b.int("status", 1).coerceIn(1, 3),
            "endTime" to (b.str("endTime") ?: ""), "creatorId" to userId, "managerId" to manager,
            "taskMembers" to b.strings("taskMembers"), "tagIds" to b.strings("tagIds"),
            "urls" to (b.get("urls") as? JsonArray ?: JsonArray()), "type" to if (free) 1 else 0,
            "reward" to b.int("reward"), "difficult" to b.int("difficult"), "delStatus" to 0,
            "createTime" to now(), "updateStatusTime" to now())
        store.insert(TASKS, t)
        (listOf(manager) + t.strings("taskMembers")).filter { it.isNotEmpty() }.forEach { addMember(projectId, it, 2) }
        log(taskId, userId, "${userName(userId)}创建了任务")
        return taskId
    }

    // ---- projects ----
    api.post("task/project/projectList") { call ->
        val org = call.param("organizationId")
        val mine = store.table(PROJECTS).filter { (org.isNullOrEmpty() || it.str("organizationId") == org) && member(it.str("projectId")!!, call.userId) != null }
        fun of(status: Int, identity: Int) = mine.filter { it.int("status") == status && identity(it.str("projectId")!!, call.userId) == identity }.map { programBean(it, call.userId) }
        jsonOf("createPro" to of(0, 0), "managerPro" to of(0, 1), "joinPro" to of(0, 2),
            "delPro" to mine.filter { it.int("status") == 1 && identity(it.str("projectId")!!, call.userId) in 0..1 }.map { programBean(it, call.userId) },
            "unComplete" to mine.filter { it.int("status") == 0 }.sumOf { unComplete(it.str("projectId")!!, call.userId) })
    }
    api.post("task/project") { call ->
        val name = call.param("projectName")?.takeIf { it.isNotBlank() } ?: throw ApiError(0, "项目名称不能为空")
        val id = store.newId()
        store.insert(PROJECTS, jsonOf("projectId" to id, "organizationId" to call.param("organizationId"), "projectName" to name,
            "projectDec" to (call.param("projectDec") ?: ""), "projectLogo" to (call.param("projectLogo") ?: ""),
            "creatorId" to call.userId, "managerId" to "", "status" to 0, "createTime" to now(), "quantizationParameter" to 0))
        addMember(id, call.userId, 0)
        id
    }
    api.put("task/project") { call ->
        val p = project(call.require("projectId"))
        requireAdmin(p.str("projectId")!!, call.userId)
        call.param("projectName")?.takeIf { it.isNotBlank() }?.let { p.addProperty("projectName", it) }
        p.addProperty("projectDec", call.param("projectDec") ?: "")
        call.param("projectLogo")?.let { p.addProperty("projectLogo", it) }
        p.str("projectId")
    }
    // status 1 moves the project to the recycle bin, 0 restores it, 2 deletes it for good
    api.delete("task/project") { call ->
        val p = project(call.require("projectId"))
        val id = p.str("projectId")!!
        requireAdmin(id, call.userId)
        when (call.require("status").toInt()) {
            1 -> { p.addProperty("status", 1); p.addProperty("delTime", now()) }
            0 -> { p.addProperty("status", 0); p.addProperty("delTime", "") }
            2 -> {
                if (p.int("status") != 1) throw ApiError(0, "项目不在回收站中")
                store.table(PROJECTS).remove(p)
                store.table(MEMBERS).removeAll { it.str("projectId") == id }
                store.table(TASKS).removeAll { it.str("projectId") == id }
                store.table(TAGS).removeAll { it.str("projectId") == id }
            }
            else -> throw ApiError(0, "status 不正确")
        }
        id
    }
    api.get("task/project/{projectId}") { call ->
        val p = project(call.require("projectId"))
        requireMember(p.str("projectId")!!, call.userId)
        programBean(p, call.userId)
    }
    api.post("task/project/projectMember") { call ->
        val id = call.require("projectId")
        requireMember(id, call.userId)
        val keyword = call.param("keyword")
        store.table(MEMBERS).filter { it.str("projectId") == id }
            .filter { keyword.isNullOrEmpty() || userName(it.str("userId")).contains(keyword) }
            .sortedBy { it.int("identity") }
            .map { m ->
                val uid = m.str("userId")!!
                val tasks = liveTasks(id).filter { it.str("managerId") == uid || uid in it.strings("taskMembers") }
                jsonOf("avatar" to avatar(uid), "identity" to m.int("identity"), "status" to 0, "userId" to uid,
                    "userName" to userName(uid), "positionName" to (store.byId("users", uid)?.str("positionName") ?: ""),
                    "todoTaskNum" to tasks.count { it.int("status") == 1 }, "doingTaskNum" to tasks.count { it.int("status") == 2 },
                    "doneTaskNum" to tasks.count { it.int("status") == 3 }, "isSelected" to false, "isClaim" to m.int("isClaim"))
            }
    }
    api.post("task/project/addProNum") { call ->
        val id = call.require("projectId")
        requireAdmin(id, call.userId)
        val users = call.listParam("userIds")
        users.forEach { addMember(id, it, 2) }
        users.size
    }
    api.delete("task/project/proNum/{projectId}/{userIds}") { call ->
        val id = call.require("projectId")
        val p = project(id)
        requireAdmin(id, call.userId)
        val users = call.require("userIds").split(",").filter { it.isNotBlank() }
        if (p.str("creatorId") in users) throw ApiError(0, "不能移出项目创建者")
        store.table(MEMBERS).removeAll { it.str("projectId") == id && it.str("userId") in users }
        if (p.str("managerId") in users) p.addProperty("managerId", "")
        liveTasks(id).forEach { t ->
            if (t.str("managerId") in users) t.addProperty("managerId", "")
            t.add("taskMembers", arr(t.strings("taskMembers").filter { it !in users }))
        }
        users.size
    }
    api.put("task/project/auth") { call ->
        val id = call.require("projectId")
        val p = project(id)
        if (identity(id, call.userId) != 0) throw ApiError(0, "只有项目创建者可以设置负责人")
        val newManager = call.param("managerId") ?: ""
        store.table(MEMBERS).filter { it.str("projectId") == id && it.int("identity") == 1 }.forEach { it.addProperty("identity", 2) }
        if (newManager.isNotEmpty()) {
            val m = member(id, newManager) ?: throw ApiError(0, "该成员不在项目内")
            m.addProperty("identity", 1)
            m.addProperty("isClaim", 1)
        }
        p.addProperty("managerId", newManager)
        newManager
    }
    api.post("task/project/deliver") { call ->
        val id = call.require("projectId")
        val p = project(id)
        if (identity(id, call.userId) != 0) throw ApiError(0, "只有项目创建者可以移交项目")
        val to = call.require("newOperator")
        val m = member(id, to) ?: throw ApiError(0, "该成员不在项目内")
        m.addProperty("identity", 0)
        m.addProperty("isClaim", 1)
        member(id, call.userId)!!.addProperty("identity", 2)
        if (p.str("managerId") == to) p.addProperty("managerId", "")
        p.addProperty("creatorId", to)
        to
    }
    api.put("task/project/claim/{projectId}/{userId}/{status}") { call ->
        val id = call.require("projectId")
        requireAdmin(id, call.userId)
        val m = member(id, call.require("userId")) ?: throw ApiError(0, "该成员不在项目内")
        m.addProperty("isClaim", call.require("status").toInt())
        m.int("isClaim")
    }
    api.get("task/project/claim/{projectId}") { call ->
        val id = call.require("projectId")
        requireMember(id, call.userId)
        jsonOf("isClaim" to (member(id, call.userId)?.int("isClaim") ?: 0), "quantizationParameter" to project(id).int("quantizationParameter"))
    }
    api.put("task/project/quantization/{projectId}/{status}") { call ->
        val p = project(call.require("projectId"))
        requireAdmin(p.str("projectId")!!, call.userId)
        p.addProperty("quantizationParameter", call.require("status").toInt())
        p.int("quantizationParameter")
    }
    api.get("task/project/notice/{projectId}") { call ->
        val id = call.require("projectId")
        requireMember(id, call.userId)
        val n = store.table(NOTICES).lastOrNull { it.str("projectId") == id }
        jsonOf("createTime" to (n?.str("createTime") ?: ""), "notice" to (n?.str("notice") ?: ""), "noticeId" to (n?.str("noticeId") ?: ""))
    }
    api.post("task/project/notice") { call ->
        val id = call.require("projectId")
        requireAdmin(id, call.userId)
        val noticeId = store.newId()
        store.insert(NOTICES, jsonOf("noticeId" to noticeId, "projectId" to id, "notice" to (call.param("content") ?: ""), "createTime" to now()))
        noticeId
    }
    // completed top-level tasks per day over the last seven days
    api.get("task/project/getChart/{projectId}") { call ->
        val id = call.require("projectId")
        requireMember(id, call.userId)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val label = SimpleDateFormat("MM-dd", Locale.CHINA)
        val closed = liveTasks(id).filter { it.int("status") == 3 }.mapNotNull { it.str("closeTime")?.take(10) }
        (6 downTo 0).map { back ->
            val d = Date(System.currentTimeMillis() - back * 86_400_000L)
            jsonOf("num" to closed.count { it == day.format(d) }.toDouble(), "time" to label.format(d))
        }
    }
    // projects a leaving member created or manages in the team, for the hand-over screen
    api.get("task/project/checkPro/{userId}/{organizationId}") { call ->
        val uid = call.require("userId")
        store.table(PROJECTS).filter { it.str("organizationId") == call.param("organizationId") && it.int("status") == 0 && identity(it.str("projectId")!!, uid) in 0..1 }
            .map { programBean(it, uid) }
    }
    // each row: proId, type 1 = hand over to userId (none chosen: to the caller), 2 = move the project to the recycle bin
    api.post("task/project/dealPro") { call ->
        val rows = call.json as? JsonArray ?: throw ApiError(0, "请求体不是列表")
        rows.map { it.asJsonObject }.forEach { r ->
            val p = project(r.str("proId"))
            val id = p.str("projectId")!!
            if (r.int("type") == 1) {
                val to = r.str("userId")?.takeIf { it.isNotEmpty() } ?: call.userId
                val old = store.table(MEMBERS).filter { it.str("projectId") == id && it.int("identity") in 0..1 }
                addMember(id, to, 2)
                old.forEach { o ->
                    member(id, to)!!.addProperty("identity", minOf(member(id, to)!!.int("identity"), o.int("identity")))
                    if (o.int("identity") == 0) p.addProperty("creatorId", to) else p.addProperty("managerId", to)
                    if (o.str("userId") != to) o.addProperty("identity", 2)
                }
            } else {
                p.addProperty("status", 1)
                p.addProperty("delTime", now())
            }
        }
        rows.size()
    }

    // ---- labels ----
    api.get("task/tags/{projectId}") { call ->
        store.table(TAGS).filter { it.str("projectId") == call.param("projectId") }
            .map { jsonOf("tagName" to it.str("tagName"), "tagLevel" to it.int("tagLevel"), "tagId" to it.str("tagId"), "isSelected" to false) }
    }
    api.post("task/tags") { call ->
        val id = call.require("projectId")
        requireMember(id, call.userId)
        val tagId = store.newId()
        store.insert(TAGS, jsonOf("tagId" to tagId, "projectId" to id, "tagName" to call.require("tagName"), "tagLevel" to (call.param("tagLevel") ?: "0").toInt()))
        tagId
    }
    api.put("task/tags") { call ->
        val t = store.find(TAGS, "tagId", call.require("tagId")) ?: throw ApiError(0, "标签不存在")
        t.addProperty("tagName", call.require("tagName"))
        call.param("tagLevel")?.let { t.addProperty("tagLevel", it.toInt()) }
        t.str("tagId")
    }
    api.delete("task/tags/{tagId}") { call ->
        val tagId = call.require("tagId")
        if (!store.table(TAGS).removeAll { it.str("tagId") == tagId }) throw ApiError(0, "标签不存在")
        store.table(TASKS).filter { tagId in it.strings("tagIds") }
            .forEach { t -> t.add("tagIds", arr(t.strings("tagIds") - tagId)) }
        tagId
    }

    // ---- tasks ----
    api.post("task/task/v3") { call -> newTask(call, call.userId, false) }
    api.post("task/task/rewardTask/v2") { call -> newTask(call, call.userId, true) }
    api.get("task/task/v2/{taskId}") { call ->
        val t = task(call.require("taskId"))
        val projectId = t.str("projectId")!!
        val p = project(projectId)
        val proIdentity = requireMember(projectId, call.userId)
        val me = call.userId
        val taskId = t.str("taskId")!!
        val relations = store.table(RELATIONS)
        jsonOf("avatar" to avatar(t.str("creatorId")), "userName" to userName(t.str("creatorId")), "creatorId" to t.str("creatorId"),
            "endTime" to (t.str("endTime") ?: ""), "level" to t.int("level"), "tags" to tagsOf(t), "delStatus" to delStatus(t),
            "taskDec" to t.str("taskDec"), "taskId" to taskId, "updateStatusTime" to t.str("updateStatusTime"),
            "userMembers" to membersOf(t), "proIdentity" to proIdentity,
            "taskIdentity" to when { t.str("creatorId") == me -> 1; t.str("managerId") == me -> 3; me in t.strings("taskMembers") -> 2; else -> 4 },
            "urls" to files(t.get("urls")),
            "sonTaskByType" to store.table(TASKS).filter { it.str("parentTaskId") == taskId && it.int("delStatus") == 0 }.map {
                jsonOf("taskId" to it.str("taskId"), "managerId" to (it.str("managerId") ?: ""), "managerLogo" to avatar(it.str("managerId")),
                    "managerName" to userName(it.str("managerId")), "taskDesc" to it.str("taskDec"), "status" to it.int("status"), "reward" to it.int("reward"))
            },
            "parentTask" to parentDec(t), "projectStatus" to p.int("status"), "reward" to t.int("reward"), "type" to t.int("type"),
            "difficult" to t.int("difficult").toString(), "isClaim" to (member(projectId, me)?.int("isClaim") ?: 0),
            "quantizationParameter" to p.int("quantizationParameter"),
            "relationCount" to relations.count { it.str("taskId") == taskId }, "associateCount" to relations.count { it.str("relatedTaskId") == taskId },
            "companyId" to (p.str("organizationId") ?: ""), "status" to t.int("status"), "projectId" to projectId, "projectName" to p.str("projectName"))
    }
    api.put("task/task/v4") { call ->
        val b = call.obj()
        val t = task(b.str("taskId"))
        if (t.int("delStatus") != 0) throw ApiError(0, "任务在回收站中不可编辑")
        requireMember(t.str("projectId")!!, call.userId)
        b.str("taskDec")?.takeIf { it.isNotBlank() }?.let { t.addProperty("taskDec", it) }
        t.addProperty("level", b.int("level", t.int("level")))
        t.addProperty("endTime", b.str("endTime") ?: "")
        b.str("newOperator")?.let { t.addProperty("managerId", it) }
        t.add("taskMembers", arr(b.strings("taskMembers")))
        t.add("tagIds", arr(b.strings("tagsId")))
        // the edit's pictures are the ones it sends: the app sends the kept ones again (each as stored) and leaves out those in delUrls
        val stored = (t.get("urls") as? JsonArray ?: JsonArray()).map { it.asJsonObject }
        t.add("urls", JsonArray().apply { (b.get("urls") as? JsonArray)?.forEach { u -> add(stored.firstOrNull { it.str("fileId") == u.asJsonObject.str("fileId") } ?: u) } })
        t.addProperty("difficult", b.int("difficult"))
        t.addProperty("reward", b.int("reward"))
        if (b.has("status") && t.int("status") != 4) t.addProperty("status", b.int("status").coerceIn(1, 3))
        (listOf(t.str("managerId") ?: "") + t.strings("taskMembers")).filter { it.isNotEmpty() }.forEach { addMember(t.str("projectId")!!, it, 2) }
        t.addProperty("updateStatusTime", now())
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}编辑了任务")
        t.str("taskId")
    }
    api.put("task/task/status") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        val status = call.require("status").toInt()
        if (status !in 1..3) throw ApiError(0, "状态不正确")
        if (t.int("status") == 4) throw ApiError(0, "自由认领任务需先领取")
        t.addProperty("status", status)
        t.addProperty("closeTime", if (status == 3) now() else "")
        t.addProperty("updateStatusTime", now())
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}将任务状态改为" + listOf("未开始", "进行中", "已完成")[status - 1])
        status
    }
    // a free-claim task becomes a normal one with the given manager and members
    api.put("task/task/trans") { call ->
        val b = call.obj()
        val t = task(b.str("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        t.addProperty("type", 0)
        t.addProperty("status", b.int("status", 1).coerceIn(1, 3))
        b.str("taskManager")?.let { t.addProperty("managerId", it) }
        t.add("taskMembers", arr(b.strings("taskMembers")))
        t.addProperty("updateStatusTime", now())
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}将任务转为普通任务")
        t.str("taskId")
    }
    api.put("task/task/taskMember") { call ->
        val b = call.obj()
        val t = task(b.str("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        val users = b.strings("userIds")
        t.add("taskMembers", arr((t.strings("taskMembers") + users).distinct()))
        users.forEach { addMember(t.str("projectId")!!, it, 2) }
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}添加了任务参与人")
        users.size
    }
    api.get("task/task/claimTask/{taskId}") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        if (t.int("type") != 1 || t.int("status") != 4) throw ApiError(0, "该任务已被领取")
        t.addProperty("managerId", call.userId)
        t.addProperty("status", 1)
        t.addProperty("updateStatusTime", now())
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}领取了任务")
        t.str("taskId")
    }
    // moves the task and its sub-tasks to the recycle bin
    api.delete("task/task/{taskId}") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        if (t.int("type") == 1 && t.int("status") == 4) {
            store.table(TASKS).removeAll { it === t || it.str("parentTaskId") == t.str("taskId") }
        } else {
            (listOf(t) + store.table(TASKS).filter { it.str("parentTaskId") == t.str("taskId") }).forEach {
                it.addProperty("delStatus", 1)
                it.addProperty("delTime", now())
                it.addProperty("delUser", call.userId)
            }
        }
        store.table(RELATIONS).removeAll { it.str("taskId") == t.str("taskId") || it.str("relatedTaskId") == t.str("taskId") }
        t.str("taskId")
    }
    api.get("task/task/resumeTask/{taskId}") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        if (t.int("delStatus") == 0) throw ApiError(0, "任务不在回收站中")
        (listOf(t) + store.table(TASKS).filter { it.str("parentTaskId") == t.str("taskId") }).forEach {
            it.addProperty("delStatus", 0)
            it.addProperty("delTime", "")
        }
        log(t.str("taskId")!!, call.userId, "${userName(call.userId)}恢复了任务")
        t.str("taskId")
    }
    api.delete("task/task/recycleTask/{taskId}") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        if (t.int("delStatus") == 0 && !(t.int("type") == 1 && t.int("status") == 4)) throw ApiError(0, "任务不在回收站中")
        store.table(TASKS).removeAll { it === t || it.str("parentTaskId") == t.str("taskId") }
        store.table(LOGS).removeAll { it.str("taskId") == t.str("taskId") }
        t.str("taskId")
    }
    // status 1: deleted by me; 2: deleted by others, relate 2 keeps those I take part in
    api.get("task/task/recycleTask/{projectId}/{status}/{page}/{relate}") { call ->
        val id = call.require("projectId")
        val p = project(id)
        val proIdentity = requireMember(id, call.userId)
        val status = call.require("status").toInt()
        val page = maxOf(call.require("page").toInt(), 1)
        val all = store.table(TASKS).filter { it.str("projectId") == id && it.int("delStatus") == 1 }
            .filter { t -> store.find(TASKS, "taskId", t.str("parentTaskId"))?.int("delStatus") != 1 }
            .filter { if (status == 1) it.str("delUser") == call.userId else it.str("delUser") != call.userId }
            .filter { status == 1 || call.param("relate") != "2" || involves(it, call.userId) }
            .sortedByDescending { it.str("delTime") }
        jsonOf("count" to all.size, "msg" to "", "list" to all.drop((page - 1) * 20).take(20).map { taskRow(it) },
            "stats" to status, "proIdentity" to proIdentity, "projectStatus" to p.int("status"))
    }
    api.post("task/task/highTaskSearch") { call ->
        val id = call.require("projectId")
        val p = project(id)
        requireMember(id, call.userId)
        val list = filtered(call, call.userId).filter { it.str("parentTaskId") == "0" }
        fun of(s: Int) = sorted(list.filter { it.int("status") == s }, 2).map { taskRow(it) }
        jsonOf("status1" to of(1), "status2" to of(2), "status3" to of(3), "status4" to of(4),
            "proCount" to store.table(MEMBERS).count { it.str("projectId") == id },
            "unCompleteCount" to unComplete(id, call.userId), "projectStatus" to p.int("status"))
    }
    // type 1 all, 2 assigned by me to others, 3 waiting for me, 4 timed out, 5 free claim
    api.post("task/task/taskList") { call ->
        val id = call.require("projectId")
        val p = project(id)
        requireMember(id, call.userId)
        val me = call.userId
        val list = filtered(call, me).filter { t ->
            when (call.param("type")?.toIntOrNull() ?: 1) {
                2 -> t.str("creatorId") == me && !t.str("managerId").isNullOrEmpty() && t.str("managerId") != me
                3 -> t.str("managerId") == me && t.int("status") == 1
                4 -> timedOut(t)
                5 -> t.int("type") == 1 && t.int("status") == 4
                else -> true
            }
        }
        jsonOf("taskList" to sorted(list, call.param("sort")?.toIntOrNull() ?: 2).map { taskRow(it) },
            "unCompleteCount" to unComplete(id, me), "projectStatus" to p.int("status"))
    }
    // my not-yet-completed tasks in the team; sort as on the board
    api.get("task/task/uncompleteTask/{organizationId}") { call ->
        val me = call.userId
        val list = store.table(TASKS).filter { t ->
            t.str("organizationId") == call.param("organizationId") && t.int("delStatus") == 0 && t.int("status") in 1..2 &&
                (t.str("managerId") == me || me in t.strings("taskMembers")) &&
                store.find(PROJECTS, "projectId", t.str("projectId"))?.int("status") == 0
        }
        jsonOf("count" to list.size, "lsit" to sorted(list, call.param("sort")?.toIntOrNull() ?: 0).map { t ->
            val p = project(t.str("projectId"))
            taskRow(t).apply {
                addProperty("userId", t.str("managerId") ?: "")
                addProperty("projectLogo", p.str("projectLogo") ?: "")
                addProperty("proName", p.str("projectName"))
                addProperty("quantizationParameter", p.int("quantizationParameter"))
            }
        })
    }
    // relation 0: what this task links to; otherwise: the tasks that link to it
    api.get("task/task/relation/{taskId}/{relation}") { call ->
        val t = task(call.require("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        val outgoing = call.require("relation") == "0"
        store.table(RELATIONS).filter { if (outgoing) it.str("taskId") == t.str("taskId") else it.str("relatedTaskId") == t.str("taskId") }
            .mapNotNull { store.find(TASKS, "taskId", if (outgoing) it.str("relatedTaskId") else it.str("taskId")) }
            .map { taskRow(it).apply { addProperty("relationType", if (outgoing) 1 else 2) } }
    }

    // ---- comments and logs ----
    api.post("task/trends/v2") { call ->
        val b = call.obj()
        val t = task(b.str("taskId"))
        requireMember(t.str("projectId")!!, call.userId)
        val urls = b.get("urls") as? JsonArray ?: JsonArray()
        if (b.str("content").isNullOrBlank() && urls.size() == 0) throw ApiError(0, "评论内容不能为空")
        log(t.str("taskId")!!, call.userId, b.str("content") ?: "", 0, urls, b.str("parentCommentId") ?: "")
        t.str("taskId")
    }
    api.get("task/log/getLogs/v2") { call ->
        val taskId = call.require("taskId")
        store.table(LOGS).filter { it.str("taskId") == taskId }.sortedByDescending { it.str("commentId")!!.toLong() }.map {
            jsonOf("taskId" to taskId, "trendsId" to it.str("trendsId"), "commentId" to it.str("commentId")!!.toLong(),
                "userId" to it.str("userId"), "name" to userName(it.str("userId")), "avatar" to avatar(it.str("userId")),
                "content" to it.str("content"), "createTime" to it.str("createTime"), "type" to it.int("type"),
                "urls" to JsonArray().apply {
                    files(it.get("urls")).forEach { u ->
                        val f = u.asJsonObject
                        add(jsonOf("fileName" to (f.str("fileName") ?: ""), "fileUrl" to (f.str("fileUrl") ?: ""),
                            "fileSize" to (f.str("fileSize") ?: ""), "fileType" to f.int("fileType"), "fileId" to (f.str("fileId") ?: "")))
                    }
                })
        }
    }

    // ---- cloud disk files, at the address files() gives: the bytes kept for a file id, else the object uploaded
    // under that key to the pan bucket (the cos-xml stand-in keeps it in the app's files/cos/<bucket>/<key>, the app naming
    // the bucket with its COS appId after it) ----
    s.web.rawRoute("GET", "pan/{fileId...}") { call ->
        val key = call.vars["fileId"]
        store.find(PAN_FILES, "fileId", key)?.str("content")?.let { MockResponse().setBody(it) } ?: s.served(s.cosObject("dalvirix-pan", key))
    }

    // ---- storage quota ----
    api.get("task/task/capacity/{companyId}") { call ->
        val c = store.find(CAPACITY, "companyId", call.require("companyId"))
        jsonOf("capacity" to (c?.str("capacity")?.toLong() ?: DEFAULT_CAPACITY), "used" to (c?.str("used")?.toLong() ?: 0L))
    }
}

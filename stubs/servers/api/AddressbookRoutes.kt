// Stand-in for the app's contacts, team and org-chart server endpoints (friends, friend requests,
// groups, teams, departments, members, heads, administrators, external contacts and
// cooperation applications, the attendance groups of moved members, the org service's counts and
// shop entries), which cannot be had here; state lives in the shared Store.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import net.sourceforge.pinyin4j.PinyinHelper
import servers.Servers

/** Rows: users, companies, depts, members, deptHeads, managers, orgApplies, friends, friendApplies, externalContacts, cooperationApplies, deptSecret, shortUrls, shopApps; blacklist, groups and sms as the personal, im and login routes keep them, task_projects, att_groups and work_apps as the task and work routes keep them. */
fun registerAddressbook(s: Servers) {
    val routes = AddressbookRoutes(s.store)
    routes.register(s.api) { s.webUrl }
    // a short link leads to the invite page it stands for
    s.web.rawRoute("GET", "s/{id}") { c ->
        val row = s.store.byId("shortUrls", c.vars["id"]) ?: return@rawRoute okhttp3.mockwebserver.MockResponse().setResponseCode(404)
        okhttp3.mockwebserver.MockResponse().setResponseCode(302).setHeader("Location",
            "http://" + row.str("url") + "/invite?companyId=" + row.str("companyId") + "&userId=" + row.str("userId"))
    }
}

private class AddressbookRoutes(val st: Store) {
    fun now() = System.currentTimeMillis()
    fun rows(t: String) = st.table(t)
    fun user(id: String?) = st.byId("users", id) ?: throw ApiError(0, "用户不存在")
    fun company(id: String?) = st.byId("companies", id) ?: throw ApiError(0, "该团队已解散")
    fun JsonObject.s(k: String) = str(k) ?: ""
    fun JsonObject.i(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull() ?: 0
    fun Call.list(k: String): List<String> = (obj().get(k) as? JsonArray)?.map { it.asString } ?: listOfNotNull(param(k))
    fun strings(v: List<String>) = JsonArray().apply { v.forEach { add(it) } }

    fun members(companyId: String) = rows("members").filter { it.s("companyId") == companyId }
    fun isCreator(c: JsonObject, userId: String) = c.s("creatorId") == userId
    fun power(companyId: String, userId: String): String = company(companyId).let { st.power(companyId, userId) }
    fun requireAdmin(companyId: String, userId: String) {
        if (power(companyId, userId).isEmpty()) throw ApiError(0, "没有权限")
    }

    fun dept(companyId: String, deptId: String): JsonObject? =
        if (deptId == "0") null else rows("depts").firstOrNull { it.s("companyId") == companyId && it.s("id") == deptId }
    fun deptName(companyId: String, deptId: String) = dept(companyId, deptId)?.s("name") ?: company(companyId).s("name")
    // the team itself is level 1, its departments 2 and below
    fun deptLevel(companyId: String, deptId: String): Int = dept(companyId, deptId)?.let { 1 + deptLevel(companyId, it.s("parentId")) } ?: 1
    fun subDepts(companyId: String, parentId: String) =
        rows("depts").filter { it.s("companyId") == companyId && it.s("parentId") == parentId }.sortedBy { it.i("sort") }
    fun branch(d: JsonObject) = jsonOf("deptId" to d.s("id"), "name" to d.s("name"))

    // attendance groups as the work routes keep them: users listed in ateMember, departments linked in ateDept
    fun attGroups(companyId: String) = rows("att_groups").filter { it.s("companyId") == companyId }
    fun linked(g: JsonObject, deptId: String) = g.objs("ateDept").any { it.s("deptId") == deptId }
    fun attGroupOf(companyId: String, uid: String) = attGroups(companyId).firstOrNull { g ->
        g.objs("ateMember").any { it.s("userId") == uid } || st.member(companyId, uid)?.let { linked(g, it.s("deptId")) } == true }

    fun workStation(c: JsonObject, userId: String, outer: Boolean) = jsonOf(
        "companyId" to c.s("id"), "deptId" to (if (isCreator(c, userId)) "0" else st.member(c.s("id"), userId)?.s("deptId") ?: ""),
        "logo" to c.s("logo"), "name" to c.s("name"), "content" to "", "noticeId" to "",
        "power" to (if (outer) "" else power(c.s("id"), userId)), "rejectInvitation" to c.i("rejectInvitation"),
        "rejectJoin" to c.i("rejectJoin"), "isSelected" to false, "haveApprove" to 0, "isOuter" to outer)

    fun companyBean(c: JsonObject, userId: String): JsonObject {
        val id = c.s("id")
        val m = st.member(id, userId)
        return jsonOf("address" to c.s("address"), "area" to "", "companyId" to id, "deptId" to (m?.s("deptId") ?: ""),
            "fax" to "", "industry" to c.s("industry"), "linkManMail" to c.s("linkManMail"), "linkManName" to "",
            "linkManPhone" to c.s("linkManPhone"), "logo" to c.s("logo"), "name" to c.s("name"),
            "officialWebsite" to c.s("officialWebsite"), "postalcode" to "", "profile" to c.s("profile"),
            "rejectJoin" to c.i("rejectJoin"), "rejectInvitation" to c.i("rejectInvitation"), "scale" to c.s("scale"),
            "startTime" to "", "type" to c.s("type"), "isJoin" to (if (m != null) 1 else 0),
            "power" to (if (m != null) power(id, userId) else ""), "count" to members(id).size,
            "createTime" to c.s("createTime"), "isOuter" to false, "logout" to 0)
    }

    fun memberBean(companyId: String, m: JsonObject): JsonObject {
        val u = user(m.s("userId"))
        val head = rows("deptHeads").firstOrNull { it.s("companyId") == companyId && it.s("deptId") == m.s("deptId") && it.s("userId") == u.s("id") }
        return jsonOf("headimg" to u.s("avatar"), "name" to u.s("name"), "positionId" to (head?.s("id") ?: ""), "userId" to u.s("id"),
            "positionName" to (head?.s("positionName") ?: m.s("positionName")), "level" to (head?.i("level") ?: 0))
    }

    fun people(u: JsonObject) = jsonOf("userId" to u.s("id"), "name" to u.s("name"), "headimg" to u.s("avatar"))

    fun applyBean(a: JsonObject): JsonObject {
        val u = user(a.s("userId"))
        val c = st.byId("companies", a.s("companyId"))
        return jsonOf("createTime" to a.s("createTime"), "headimg" to u.s("avatar"), "name" to u.s("name"), "recordId" to a.s("id"),
            "birthday" to u.s("birthday"), "companyName" to (c?.s("name") ?: ""), "status" to a.i("status"), "gender" to u.i("gender"),
            "companyId" to a.s("companyId"), "content" to a.s("content"), "userId" to u.s("id"), "handlerName" to a.s("handlerName"),
            "isSelected" to false, "userStatus" to u.i("userStatus"))
    }

    fun pendingApplies(companyId: String) = rows("orgApplies").filter { it.s("companyId") == companyId && it.i("status") == 0 }

    fun decide(a: JsonObject, agree: Boolean, handler: String) {
        if (a.i("status") != 0) throw ApiError(0, "该申请已处理")
        a.addProperty("status", if (agree) 1 else 2)
        a.addProperty("handlerName", user(handler).s("name"))
        if (agree && st.member(a.s("companyId"), a.s("userId")) == null)
            st.insert("members", jsonOf("companyId" to a.s("companyId"), "userId" to a.s("userId"), "deptId" to "0", "positionName" to ""))
    }

    // the letter the app's A-Z bars look for: a Latin first letter's capital, a Chinese one's pinyin capital, else "#"
    fun initial(name: String): String {
        val c = name.firstOrNull() ?: return "#"
        val letter = if (c in 'a'..'z' || c in 'A'..'Z') c else PinyinHelper.toHanyuPinyinStringArray(c)?.firstOrNull()?.firstOrNull()
        return letter?.uppercase() ?: "#"
    }
    // people in the order of their initials, "#" last, as the pickers' letter headers read them
    fun byInitial(people: List<JsonObject>) = people.sortedWith(compareBy({ it.s("initial") == "#" }, { it.s("initial") }))

    fun friend(owner: String, other: String) = rows("friends").firstOrNull { it.s("ownerId") == owner && it.s("userId") == other }
    fun blocked(owner: String, other: String) = rows("blacklist").any { it.s("userId") == owner && it.s("targetId") == other }
    fun appFriend(f: JsonObject): JsonObject {
        val u = user(f.s("userId"))
        return jsonOf("avatar" to u.s("avatar"), "imId" to u.s("id"), "initial" to initial(u.s("name")), "logout" to 0,
            "name" to u.s("name"), "remark" to f.s("remark"), "userId" to u.s("id"), "email" to u.s("email"), "phone" to u.s("mobile"))
    }

    // userStatus is the user's row's own (0 normal, 1 complained about, 2 banned; none kept: 0)
    fun orgMemberInfo(u: JsonObject, viewer: String, companyId: String): JsonObject {
        val c = st.byId("companies", companyId)?.takeIf { st.member(companyId, u.s("id")) != null }
        return jsonOf("address" to "", "birthday" to u.s("birthday"), "email" to u.s("email"), "gender" to u.i("gender"),
            "mobile" to u.s("mobile"), "profession" to u.s("profession"), "companyId" to (c?.s("id") ?: ""),
            "commonNames" to "", "companyName" to (c?.s("name") ?: ""), "count" to 0, "isShow" to true,
            "headimg" to u.s("avatar"), "name" to u.s("name"), "isFriend" to (friend(viewer, u.s("id")) != null),
            "approveType" to 0, "remark" to (friend(viewer, u.s("id"))?.s("remark") ?: ""), "imId" to u.s("id"),
            "logout" to 0, "userStatus" to u.i("userStatus"))
    }

    fun register(h: HttpHost, webUrl: () -> String) {
        // ---- teams ----
        h.get("org/company/app/v3/user") { c ->
            val me = c.userId
            val mine = rows("companies").filter { st.member(it.s("id"), me) != null }
            val outer = rows("externalContacts").filter { it.s("userId") == me && it.i("active") == 0 }
                .mapNotNull { st.byId("companies", it.s("companyId")) }
            val pending = rows("friendApplies").count { it.s("toId") == me && it.i("status") == 0 } +
                mine.filter { power(it.s("id"), me).isNotEmpty() }.sumOf { pendingApplies(it.s("id")).size }
            jsonOf("mainCompanyId" to (user(me).str("mainCompanyId") ?: mine.firstOrNull()?.s("id") ?: ""),
                "companies" to mine.map { workStation(it, me, false) }, "externalCompanies" to outer.map { workStation(it, me, true) },
                "unprocessedMessage" to pending)
        }
        h.get("org/company") { c ->
            val key = c.param("keyword") ?: ""
            rows("companies").filter { key.isNotEmpty() && (it.s("name").contains(key) || it.s("id") == key) }.map { companyBean(it, c.userId) }
        }
        h.get("org/company/type") { rows("companyTypes") }
        h.get("org/industry/company") { rows("industries") }
        h.post("org/company") { c ->
            val name = c.require("name")
            val co = st.insert("companies", jsonOf("name" to name, "logo" to (c.param("logo") ?: ""), "type" to (c.param("type") ?: ""),
                "scale" to (c.param("scale") ?: ""), "industry" to (c.param("industry") ?: ""), "creatorId" to c.userId,
                "rejectJoin" to 0, "rejectInvitation" to 0, "createTime" to now().toString()))
            st.insert("members", jsonOf("companyId" to co.s("id"), "userId" to c.userId, "deptId" to "0", "positionName" to ""))
            co.s("id")
        }
        h.get("org/company/{companyId}") { c -> companyBean(company(c.require("companyId")), c.userId) }
        // the shop's entries offered on a team's workbench
        h.get("org/company/group/dravotia/{companyId}") { c ->
            val companyId = company(c.require("companyId")).s("id")
            st.member(companyId, c.userId) ?: throw ApiError(0, "你不在该团队中")
            jsonOf("toolsList" to rows("shopApps").filter { it.s("companyId") == companyId }.map { it.deepCopy().apply { remove("companyId"); remove("id") } })
        }
        // the Kingdee approvals still unread on the workbenches of the caller's teams
        h.get("kingdee/kingdee/finance/count") { c ->
            rows("work_apps").filter { it.s("key") == "kingdee" && st.member(it.s("companyId"), c.userId) != null }.sumOf { it.i("unreadInt") }
        }
        h.put("org/company/admin") { c ->
            val co = company(c.require("companyId"))
            requireAdmin(co.s("id"), c.userId)
            if (c.param("name") != null && !isCreator(co, c.userId)) throw ApiError(0, "只有创建者可以修改团队名称")
            for (k in listOf("name", "logo", "type", "scale", "industry", "profile", "officialWebsite", "linkManPhone", "linkManMail", "rejectJoin", "rejectInvitation"))
                c.param(k)?.let { co.addProperty(k, it) }
            "ok"
        }
        h.delete("org/company/v2/{companyId}/{phone}/{code}") { c ->
            val co = company(c.require("companyId"))
            if (!isCreator(co, c.userId)) throw ApiError(0, "只有创建者可以解散团队")
            if (user(c.userId).s("mobile") != c.param("phone")) throw ApiError(0, "手机号不是创建者的手机号")
            st.useSms(c.param("phone"), 8, c.param("code"))
            val id = co.s("id")
            rows("companies").remove(co)
            for (t in listOf("members", "depts", "deptHeads", "managers", "orgApplies", "externalContacts")) rows(t).removeAll { it.s("companyId") == id }
            "ok"
        }
        h.delete("org/personnel/v2/schedule/{companyId}") { c ->
            val co = company(c.require("companyId"))
            if (isCreator(co, c.userId)) throw ApiError(0, "创建者不能退出团队")
            rows("members").remove(st.member(co.s("id"), c.userId) ?: throw ApiError(0, "你不在该团队中"))
            "ok"
        }
        h.put("org/company/v2/attorn") { c ->
            val co = company(c.require("companyId"))
            if (!isCreator(co, c.userId)) throw ApiError(0, "只有创建者可以转让团队")
            val to = c.require("userId")
            st.member(co.s("id"), to) ?: throw ApiError(0, "该成员不在团队中")
            if (user(c.userId).s("mobile") != c.param("phone")) throw ApiError(0, "手机号不是创建者的手机号")
            st.useSms(c.param("phone"), 12, c.param("code"))
            co.addProperty("creatorId", to)
            "ok"
        }
        h.get("user/shortUrl") { c ->
            val row = st.insert("shortUrls", jsonOf("url" to c.require("url"), "userId" to c.param("userId"), "companyId" to c.param("companyId")))
            webUrl() + "s/" + row.s("id")
        }

        // ---- join requests ----
        h.put("org/personnel/v2/schedule/apply") { c ->
            val co = company(c.require("companyId"))
            if (st.member(co.s("id"), c.userId) != null) throw ApiError(0, "你已是该团队成员")
            if (co.i("rejectJoin") == 1) throw ApiError(0, "该团队已关闭加入申请")
            rows("orgApplies").removeAll { it.s("companyId") == co.s("id") && it.s("userId") == c.userId && it.i("status") == 0 }
            st.insert("orgApplies", jsonOf("companyId" to co.s("id"), "userId" to c.userId, "content" to (c.param("content") ?: ""),
                "status" to 0, "handlerName" to "", "createTime" to now().toString()))
            1
        }
        h.get("org/personnel/v2/schedule/wait/{status}/{page}/{size}") { c ->
            val me = c.userId
            val friends = rows("friendApplies").filter { it.s("toId") == me && it.i("status") == 0 }.map { a ->
                val u = user(a.s("fromId"))
                jsonOf("id" to a.s("id"), "applyUserId" to u.s("id"), "name" to u.s("name"), "avatar" to u.s("avatar"), "message" to a.s("message"),
                    "createTime" to a.s("createTime"), "status" to 0, "birthday" to u.s("birthday"), "gender" to u.i("gender"))
            }
            val orgs = rows("companies").filter { st.member(it.s("id"), me) != null && power(it.s("id"), me).isNotEmpty() && pendingApplies(it.s("id")).isNotEmpty() }
                .map { jsonOf("companyId" to it.s("id"), "logo" to it.s("logo"), "name" to it.s("name"), "count" to pendingApplies(it.s("id")).size) }
            val external = rows("cooperationApplies").filter { it.s("userId") == me && it.i("status") == 0 }.map {
                val co = company(it.s("companyId"))
                jsonOf("companyId" to co.s("id"), "externalId" to it.s("id"), "logo" to co.s("logo"), "name" to co.s("name"))
            }
            jsonOf("friendTodoList" to friends, "companies" to orgs, "external" to external, "count" to friends.size + orgs.sumOf { it.i("count") } + external.size)
        }
        h.get("org/personnel/schedule/wait/{status}/{recordId}") { c -> applyBean(st.byId("orgApplies", c.require("recordId")) ?: throw ApiError(0, "申请不存在")) }
        h.put("org/personnel/v2/schedule/agree") { c ->
            val a = st.byId("orgApplies", c.require("recordId")) ?: throw ApiError(0, "申请不存在")
            company(a.s("companyId")); requireAdmin(a.s("companyId"), c.userId)
            decide(a, true, c.userId); "ok"
        }
        h.put("org/personnel/schedule/refuse") { c ->
            val a = st.byId("orgApplies", c.require("recordId")) ?: throw ApiError(0, "申请不存在")
            requireAdmin(a.s("companyId"), c.userId)
            decide(a, false, c.userId); "ok"
        }
        h.get("org/personnel/schedule/{companyId}/records") { c ->
            requireAdmin(c.require("companyId"), c.userId)
            jsonOf("data" to pendingApplies(c.require("companyId")).map { applyBean(it) })
        }
        h.put("org/personnel/v2/schedule/records") { c ->
            val companyId = c.require("companyId")
            requireAdmin(companyId, c.userId)
            val agree = c.param("type") == "1"
            for (id in c.list("recordId")) st.byId("orgApplies", id)?.takeIf { it.s("companyId") == companyId }?.let { decide(it, agree, c.userId) }
            "ok"
        }

        // ---- people in a team ----
        h.get("org/personnel/schedule/member/sort/{companyId}") { c ->
            val key = c.param("keyword") ?: ""
            members(company(c.require("companyId")).s("id")).map { user(it.s("userId")) to it }
                .filter { (u, _) -> key.isEmpty() || u.s("name").contains(key) || u.s("mobile").contains(key) }
                .map { (u, m) -> jsonOf("headimg" to u.s("avatar"), "name" to u.s("name"), "userId" to u.s("id"), "mail" to u.s("email"),
                    "phone" to u.s("mobile"), "positionName" to m.s("positionName"), "initial" to initial(u.s("name"))) }
                .let { byInitial(it) }
        }
        h.get("org/personnel/schedule/{companyId}/{deptId}/members") { c ->
            val companyId = company(c.require("companyId")).s("id")
            val deptId = c.require("deptId")
            // the whole tree below the asked department, each with its level: the department picker drills into it
            fun bean(d: String): JsonObject = jsonOf("deptId" to d, "deptName" to deptName(companyId, d), "deptLevel" to deptLevel(companyId, d),
                "members" to members(companyId).filter { it.s("deptId") == d }.map { people(user(it.s("userId"))) },
                "deptList" to subDepts(companyId, d).map { bean(it.s("id")) },
                "allMembers" to JsonArray(), "needSelAll" to 0)
            bean(deptId).apply {
                fun all(d: String): List<String> = members(companyId).filter { it.s("deptId") == d }.map { it.s("userId") } + subDepts(companyId, d).flatMap { all(it.s("id")) }
                add("allMembers", JsonArray().apply { all(deptId).forEach { add(people(user(it))) } })
            }
        }
        h.get("org/personnel/schedule/{companyId}/{page}/{size}") { c ->
            val companyId = c.require("companyId")
            requireAdmin(companyId, c.userId)
            val all = rows("orgApplies").filter { it.s("companyId") == companyId }.sortedBy { it.i("status") }
            val page = (c.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1); val size = c.param("size")?.toIntOrNull() ?: 20
            jsonOf("data" to all.drop((page - 1) * size).take(size).map { applyBean(it) }, "count" to all.size)
        }
        h.get("org/personnel/schedule/{companyId}/{deptId}") { c ->
            val co = company(c.require("companyId")); val companyId = co.s("id"); val deptId = c.require("deptId")
            jsonOf("deptLevel" to deptLevel(companyId, deptId), "userId" to co.s("creatorId"), "deptName" to deptName(companyId, deptId),
                "count" to members(companyId).size, "branchList" to subDepts(companyId, deptId).map { branch(it) },
                "memberList" to members(companyId).filter { it.s("deptId") == deptId }.map { memberBean(companyId, it) })
        }
        h.delete("org/personnel/v2/admin/schedule/leave") { c ->
            val companyId = c.require("companyId")
            requireAdmin(companyId, c.userId)
            val co = company(companyId)
            val ids = c.list("userIds")
            if (ids.any { isCreator(co, it) }) throw ApiError(0, "团队创建者不可请离")
            rows("members").removeAll { it.s("companyId") == companyId && it.s("userId") in ids }
            rows("deptHeads").removeAll { it.s("companyId") == companyId && it.s("userId") in ids }
            "ok"
        }
        h.post("task/project/checkUser") { c ->
            val companyId = c.require("organizationId")
            c.list("userIds").filter { uid -> rows("task_projects").any { it.s("organizationId") == companyId && it.s("creatorId") == uid && it.i("status") == 0 } }
                .joinToString("、") { user(it).s("name") }
        }
        h.post("org/personnel/v2/admin/schedule/deptement") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val deptId = c.require("deptId")
            if (deptId != "0") dept(companyId, deptId) ?: throw ApiError(0, "部门不存在")
            c.list("userIds").forEach { uid -> st.member(companyId, uid)?.addProperty("deptId", deptId) }
            "ok"
        }

        // ---- attendance groups of moved members and deleted departments ----
        // isDept: the target department is linked to a group; isExist: a moved member is in another group
        h.post("att/validate") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val target = attGroups(companyId).firstOrNull { linked(it, c.param("deptId") ?: "0") }
            val ids = c.list("userIds")
            jsonOf("userIds" to strings(ids), "isDept" to (target != null),
                "isExist" to (target != null && ids.any { attGroupOf(companyId, it).let { g -> g != null && g !== target } }))
        }
        // isDept: the department is linked to a group; isExist: its members, moving up, would meet the parent's group
        h.post("att/validate/dept") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val d = dept(companyId, c.require("deptId")) ?: throw ApiError(0, "部门不存在")
            val own = attGroups(companyId).firstOrNull { linked(it, d.s("id")) }
            val ids = members(companyId).filter { own != null && it.s("deptId") == d.s("id") && attGroupOf(companyId, it.s("userId")) === own }.map { it.s("userId") }
            jsonOf("userIds" to strings(ids), "isDept" to (own != null),
                "isExist" to (ids.isNotEmpty() && attGroups(companyId).any { linked(it, d.s("parentId")) }))
        }
        // ischange 1: the members follow their (new) department's group; else each keeps the group it is in now
        h.post("att/update") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            for (uid in c.list("userIds")) {
                val current = attGroupOf(companyId, uid)
                if (c.param("ischange") == "1") attGroups(companyId).forEach { g ->
                    g.add("ateMember", JsonArray().apply { g.objs("ateMember").filter { it.s("userId") != uid }.forEach { add(it) } })
                } else if (current != null && current.objs("ateMember").none { it.s("userId") == uid })
                    current.arr("ateMember").add(jsonOf("companyId" to companyId, "userId" to uid))
            }
            "ok"
        }

        // ---- departments ----
        h.get("org/company/dept/setting/companyId/{companyId}/deptId/{deptId}") { c ->
            val companyId = c.require("companyId"); val deptId = c.require("deptId")
            val r = rows("deptSecret").firstOrNull { it.s("companyId") == companyId && it.s("deptId") == deptId }
            jsonOf("allowDeptIds" to (r?.s("allowDeptIds") ?: ""), "allow_type" to (r?.i("allow_type") ?: 1), "companyId" to companyId, "deptId" to deptId)
        }
        h.post("org/company/dept/setting") { c ->
            val companyId = c.require("companyId"); val deptId = c.require("deptId"); requireAdmin(companyId, c.userId)
            rows("deptSecret").removeAll { it.s("companyId") == companyId && it.s("deptId") == deptId }
            st.insert("deptSecret", jsonOf("companyId" to companyId, "deptId" to deptId, "allowDeptIds" to (c.param("allowDeptIds") ?: ""),
                "allow_type" to (c.param("allow_type")?.toIntOrNull() ?: 1)))
            "ok"
        }
        h.post("org/company/dept/admin/{deptId}") { c ->
            val companyId = company(c.require("companyId")).s("id"); requireAdmin(companyId, c.userId)
            val parent = c.require("deptId")
            if (parent != "0") dept(companyId, parent) ?: throw ApiError(0, "部门不存在")
            val name = c.require("name")
            if (subDepts(companyId, parent).any { it.s("name") == name }) throw ApiError(0, "部门名称已存在")
            st.insert("depts", jsonOf("companyId" to companyId, "parentId" to parent, "name" to name, "sort" to subDepts(companyId, parent).size)).s("id")
        }
        h.post("org/company/dept/rank") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            c.list("deptIds").forEachIndexed { i, id -> dept(companyId, id)?.addProperty("sort", i) }
            "ok"
        }
        h.get("org/company/dept/{companyId}/{deptId}") { c ->
            val companyId = company(c.require("companyId")).s("id"); val deptId = c.require("deptId")
            jsonOf("branchList" to subDepts(companyId, deptId).map { branch(it) }, "deptLevel" to deptLevel(companyId, deptId), "deptName" to deptName(companyId, deptId))
        }
        h.put("org/company/dept/{companyId}/{deptId}") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val d = dept(companyId, c.require("deptId")) ?: throw ApiError(0, "部门不存在")
            d.addProperty("name", c.require("name")); "ok"
        }
        h.put("org/company/dept/{companyId}") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val d = dept(companyId, c.require("deptId")) ?: throw ApiError(0, "部门不存在")
            var target = c.require("targetDeptId")
            var p = target
            while (p != "0") { if (p == d.s("id")) throw ApiError(0, "不能移动到自己的下级部门"); p = dept(companyId, p)?.s("parentId") ?: "0" }
            d.addProperty("parentId", target); "ok"
        }
        h.delete("org/company/dept/{companyId}/{deptId}") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val d = dept(companyId, c.require("deptId")) ?: throw ApiError(0, "部门不存在")
            if (subDepts(companyId, d.s("id")).isNotEmpty()) throw ApiError(0, "请先删除下级部门")
            members(companyId).filter { it.s("deptId") == d.s("id") }.forEach { it.addProperty("deptId", d.s("parentId")) }
            rows("deptHeads").removeAll { it.s("companyId") == companyId && it.s("deptId") == d.s("id") }
            rows("depts").remove(d); "ok"
        }
        h.get("org/personnel/principal/{companyId}/{deptId}") { c ->
            val companyId = c.require("companyId"); val deptId = c.require("deptId")
            val heads = rows("deptHeads").filter { it.s("companyId") == companyId && it.s("deptId") == deptId }
            fun m(h: JsonObject) = user(h.s("userId")).let { u -> jsonOf("headimg" to u.s("avatar"), "name" to u.s("name"), "positionId" to h.s("id"),
                "userId" to u.s("id"), "positionName" to h.s("positionName"), "level" to h.i("level")) }
            jsonOf("personList" to members(companyId).filter { it.s("deptId") == deptId }.map { memberBean(companyId, it) },
                "positionPrincipal" to heads.filter { it.i("level") == 1 }.map { m(it) },
                "positionPrincipalList" to heads.filter { it.i("level") != 1 }.map { m(it) })
        }
        h.post("org/personnel/principal/v2") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val deptId = c.require("deptId"); val uid = c.require("userId")
            st.member(companyId, uid) ?: throw ApiError(0, "该成员不在团队中")
            val level = c.param("type")?.toIntOrNull() ?: 1
            if (level == 1) rows("deptHeads").removeAll { it.s("companyId") == companyId && it.s("deptId") == deptId && it.i("level") == 1 }
            st.insert("deptHeads", jsonOf("companyId" to companyId, "deptId" to deptId, "userId" to uid, "level" to level,
                "positionName" to (c.param("positionName") ?: if (level == 1) "负责人" else "副负责人"))).s("id")
        }
        h.put("org/personnel/principal/v2") { c ->
            val head = st.byId("deptHeads", c.require("positionId")) ?: throw ApiError(0, "职位不存在")
            requireAdmin(head.s("companyId"), c.userId)
            c.param("userId")?.takeIf { it.isNotEmpty() }?.let { head.addProperty("userId", it) }
            c.param("positionName")?.let { head.addProperty("positionName", it) }
            "ok"
        }
        h.delete("org/personnel/principal/v2") { c ->
            val head = st.byId("deptHeads", c.require("positionId")) ?: throw ApiError(0, "职位不存在")
            requireAdmin(head.s("companyId"), c.userId)
            rows("deptHeads").remove(head); "ok"
        }

        // ---- administrators ----
        h.get("org/company/manager/{companyId}") { c ->
            val companyId = company(c.require("companyId")).s("id")
            rows("managers").filter { it.s("companyId") == companyId }.map { m ->
                val ids = (m.get("userIds") as JsonArray).map { it.asString }
                jsonOf("managerName" to m.s("managerName"), "managerPower" to m.s("managerPower"), "userIds" to strings(ids),
                    "userNames" to ids.joinToString("、") { user(it).s("name") }, "managerId" to m.s("id"))
            }
        }
        h.post("org/company/manager/v2/{companyId}") { c ->
            val companyId = c.require("companyId")
            if (!isCreator(company(companyId), c.userId) && !power(companyId, c.userId).contains("-1")) throw ApiError(0, "没有权限")
            val ids = c.list("userIds"); if (ids.isEmpty()) throw ApiError(0, "请选择管理员")
            ids.forEach { st.member(companyId, it) ?: throw ApiError(0, "该成员不在团队中") }
            st.insert("managers", jsonOf("companyId" to companyId, "managerName" to c.require("managerName"),
                "managerPower" to c.require("managerPower"), "userIds" to strings(ids))).s("id")
        }
        h.put("org/company/manager/v2/{companyId}") { c ->
            val companyId = c.require("companyId")
            if (!isCreator(company(companyId), c.userId) && !power(companyId, c.userId).contains("-1")) throw ApiError(0, "没有权限")
            val m = st.byId("managers", c.require("managerId"))?.takeIf { it.s("companyId") == companyId } ?: throw ApiError(0, "管理员不存在")
            c.param("managerName")?.let { m.addProperty("managerName", it) }
            c.param("managerPower")?.let { m.addProperty("managerPower", it) }
            if (c.obj().has("userIds")) m.add("userIds", strings(c.list("userIds")))
            "ok"
        }
        h.delete("org/company/manager/v2/{companyId}/{managerId}") { c ->
            val companyId = c.require("companyId")
            if (!isCreator(company(companyId), c.userId) && !power(companyId, c.userId).contains("-1")) throw ApiError(0, "没有权限")
            rows("managers").remove(st.byId("managers", c.require("managerId"))?.takeIf { it.s("companyId") == companyId } ?: throw ApiError(0, "管理员不存在"))
            "ok"
        }

        // ---- external contacts and cooperation ----
        fun registered(e: JsonObject) = if (rows("users").any { it.s("mobile") == e.s("phone") }) 1 else 0 // status: 1 the phone has an account
        fun contact(e: JsonObject) = jsonOf("avatar" to (st.byId("users", e.s("userId"))?.s("avatar") ?: ""), "name" to e.s("name"),
            "level" to e.i("level"), "status" to registered(e), "type" to e.i("type"), "active" to e.i("active"), "userId" to e.s("id"))
        h.get("org/company/external/contacts/info/show/{id}") { c ->
            val a = st.byId("cooperationApplies", c.require("id")) ?: throw ApiError(0, "申请不存在")
            val co = company(a.s("companyId"))
            jsonOf("active" to when (a.i("status")) { 0 -> 1; 1 -> 0; else -> a.i("status") }, // the app reads 1 as pending, 0 as agreed (an external contact's active: 1 not yet joined)
             "companyIndustry" to co.s("industry"), "companyLogo" to co.s("logo"), "companyName" to co.s("name"),
                "companyType" to co.s("type"), "time" to a.get("createTime").asLong)
        }
        h.post("org/company/external/contacts/hand") { c ->
            val a = st.byId("cooperationApplies", c.require("id"))?.takeIf { it.s("userId") == c.userId } ?: throw ApiError(0, "申请不存在")
            if (a.i("status") != 0) throw ApiError(0, "该申请已处理")
            val agree = c.param("code") == "1"
            a.addProperty("status", if (agree) 1 else 2)
            if (agree) st.byId("externalContacts", a.s("externalId"))?.apply { addProperty("active", 0); addProperty("userId", c.userId) }
            "ok"
        }
        h.get("org/company/external/contacts/info/{companyId}") { c ->
            val companyId = c.require("companyId"); val key = c.param("keyword") ?: ""
            val level = c.param("level") ?: ""; val type = c.param("type") ?: ""
            rows("externalContacts").filter { it.s("companyId") == companyId && (key.isEmpty() || it.s("name").contains(key) || it.s("phone").contains(key)) &&
                    (level.isEmpty() || level == "0" || it.s("level") == level) && (type.isEmpty() || type == "0" || it.s("type") == type) }.map { contact(it) }
        }
        h.get("org/company/external/contacts/{companyId}/{userId}") { c ->
            val e = st.byId("externalContacts", c.require("userId"))?.takeIf { it.s("companyId") == c.require("companyId") } ?: throw ApiError(0, "联系人不存在")
            jsonOf("avatar" to (st.byId("users", e.s("userId"))?.s("avatar") ?: ""), "mobile" to e.s("phone"), "name" to e.s("name"), "status" to registered(e),
                "active" to e.i("active"), "updateTime" to e.get("updateTime").asLong, "updateUser" to e.s("updateUser"), "desc" to e.s("desc"),
                "email" to e.s("email"), "externalContactsName" to company(e.s("companyId")).s("name"), "level" to e.i("level"), "type" to e.i("type"),
                "userId" to e.s("id"))
        }
        fun saveContact(c: Call, e: JsonObject) {
            for (k in listOf("name", "phone", "email", "desc", "level", "type")) c.param(k)?.let { e.addProperty(k, it) }
            e.addProperty("updateTime", now()); e.addProperty("updateUser", user(c.userId).s("name"))
        }
        fun invite(e: JsonObject) {
            val u = rows("users").firstOrNull { it.s("mobile") == e.s("phone") } ?: return
            if (rows("cooperationApplies").none { it.s("externalId") == e.s("id") && it.i("status") == 0 })
                st.insert("cooperationApplies", jsonOf("companyId" to e.s("companyId"), "externalId" to e.s("id"), "userId" to u.s("id"), "status" to 0, "createTime" to now()))
        }
        h.post("org/company/admin/external/contacts") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            c.require("name"); val phone = c.require("phone")
            if (rows("externalContacts").any { it.s("companyId") == companyId && it.s("phone") == phone }) throw ApiError(0, "该手机号已是外部联系人")
            val e = st.insert("externalContacts", jsonOf("companyId" to companyId, "userId" to "", "active" to 1))
            saveContact(c, e)
            if (c.param("isSend") == "1") invite(e)
            e.s("id")
        }
        h.put("org/company/admin/external/contacts") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val e = st.byId("externalContacts", c.require("userId"))?.takeIf { it.s("companyId") == companyId } ?: throw ApiError(0, "联系人不存在")
            saveContact(c, e); "ok"
        }
        h.patch("org/company/admin/external/contacts") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            rows("externalContacts").remove(st.byId("externalContacts", c.require("userId"))?.takeIf { it.s("companyId") == companyId } ?: throw ApiError(0, "联系人不存在"))
            "ok"
        }
        h.post("org/company/admin/external/contacts/message") { c ->
            val companyId = c.require("companyId"); requireAdmin(companyId, c.userId)
            val e = rows("externalContacts").firstOrNull { it.s("companyId") == companyId && it.s("phone") == c.require("phone") } ?: throw ApiError(0, "联系人不存在")
            invite(e); "ok"
        }

        // ---- friends ----
        h.get("relation/friends/v1") { c -> byInitial(rows("friends").filter { it.s("ownerId") == c.userId }.map { appFriend(it) }) }
        h.get("relation/friends/v1/detail") { c -> byInitial(rows("friends").filter { it.s("ownerId") == c.userId }.map { appFriend(it) }) }
        h.get("user/friend/cache/v2") { c ->
            val list = byInitial(rows("friends").filter { it.s("ownerId") == c.userId }.map { appFriend(it).apply { addProperty("ownUserId", c.userId) } })
            jsonOf("friendVersion" to list.size.toString() + "_" + list.joinToString(",") { it.s("userId") + it.s("remark") }.hashCode(), "friendList" to list)
        }
        h.post("user/friend/volidate") { c ->
            val target = user(c.require("userId")).s("id")
            if (target == c.userId) throw ApiError(0, "不能添加自己为好友")
            if (friend(c.userId, target) != null) throw ApiError(0, "已经是好友了")
            if (blocked(target, c.userId)) throw ApiError(0, "对方拒绝添加好友")
            "ok"
        }
        h.post("relation/apply/v1") { c ->
            val target = user(c.require("targetUserId")).s("id")
            if (friend(c.userId, target) != null) throw ApiError(0, "已经是好友了")
            if (blocked(target, c.userId)) throw ApiError(0, "对方拒绝添加好友")
            rows("friendApplies").removeAll { it.s("fromId") == c.userId && it.s("toId") == target && it.i("status") == 0 }
            st.insert("friendApplies", jsonOf("fromId" to c.userId, "toId" to target, "message" to (c.param("message") ?: ""), "status" to 0,
                "createTime" to now(), "updateTime" to now())).s("id")
        }
        h.get("relation/apply/v1") { c ->
            rows("friendApplies").filter { it.s("toId") == c.userId }.sortedBy { it.i("status") }.map { a ->
                val u = user(a.s("fromId"))
                jsonOf("avatar" to u.s("avatar"), "createTime" to a.get("createTime").asLong, "id" to a.s("id"), "message" to a.s("message"),
                    "name" to u.s("name"), "status" to a.i("status"), "updateTime" to a.get("updateTime").asLong, "userId" to u.s("id"))
            }
        }
        h.get("relation/apply/v1/record/info/{applyId}") { c ->
            val a = st.byId("friendApplies", c.require("applyId"))?.takeIf { it.s("toId") == c.userId } ?: throw ApiError(0, "申请不存在")
            val u = user(a.s("fromId"))
            jsonOf("birthday" to u.s("birthday"), "createTime" to a.get("createTime").asLong, "gender" to u.i("gender").toString(), "headimg" to u.s("avatar"),
                "imId" to u.s("id"), "message" to a.s("message"), "name" to u.s("name"), "status" to a.i("status"),
                "updateTime" to a.get("updateTime").asLong, "userId" to u.s("id"), "userStatus" to u.i("userStatus"))
        }
        h.get("relation/apply/v1/{applyId}/{opt}") { c ->
            val a = st.byId("friendApplies", c.require("applyId"))?.takeIf { it.s("toId") == c.userId } ?: throw ApiError(0, "申请不存在")
            if (a.i("status") != 0) throw ApiError(0, "该申请已处理")
            val agree = c.param("opt") == "1"
            a.addProperty("status", if (agree) 1 else 2); a.addProperty("updateTime", now())
            if (agree) {
                if (friend(a.s("toId"), a.s("fromId")) == null) st.insert("friends", jsonOf("ownerId" to a.s("toId"), "userId" to a.s("fromId"), "remark" to ""))
                if (friend(a.s("fromId"), a.s("toId")) == null) st.insert("friends", jsonOf("ownerId" to a.s("fromId"), "userId" to a.s("toId"), "remark" to ""))
            }
            "ok"
        }
        h.put("relation/friends/v1") { c ->
            val f = friend(c.userId, c.require("userId")) ?: throw ApiError(0, "对方不是你的好友")
            f.addProperty("remark", c.param("remark") ?: ""); "ok"
        }
        h.delete("relation/friends/v1") { c ->
            val ids = c.list("userIds")
            if (ids.none { friend(c.userId, it) != null }) throw ApiError(0, "对方不是你的好友")
            rows("friends").removeAll { (it.s("ownerId") == c.userId && it.s("userId") in ids) || (it.s("userId") == c.userId && it.s("ownerId") in ids) }
            "ok"
        }

        // ---- people ----
        h.get("user/user/info/search/{phone}") { c ->
            val u = rows("users").firstOrNull { it.s("mobile") == c.require("phone") } ?: throw ApiError(0, "未注册使用担当")
            jsonOf("avatar" to u.s("avatar"), "birthday" to u.s("birthday"), "gender" to u.i("gender").toString(), "name" to u.s("name"), "userId" to u.s("id"))
        }
        h.get("user/user/remark/{userId}") { c ->
            val u = user(c.require("userId"))
            jsonOf("avatar" to u.s("avatar"), "remark" to (friend(c.userId, u.s("id"))?.s("remark") ?: ""))
        }
        h.get("user/user/info/v2/companyId/{companyId}/userId/{userId}") { c -> orgMemberInfo(user(c.require("userId")), c.userId, c.require("companyId")) }
        h.get("user/user/info/v2/{userId}") { c ->
            val u = user(c.require("userId"))
            orgMemberInfo(u, c.userId, rows("members").firstOrNull { it.s("userId") == u.s("id") }?.s("companyId") ?: "")
        }
        h.post("user/user/phone/matching") { c ->
            (c.json as? JsonArray ?: JsonArray()).map { it.asString }.distinct().map { phone ->
                val u = rows("users").firstOrNull { it.s("mobile") == phone }
                jsonOf("mobile" to phone, "status" to when { u == null -> 0; friend(c.userId, u.s("id")) != null -> 2; else -> 1 },
                    "id" to (u?.s("id") ?: ""), "headimg" to (u?.s("avatar") ?: ""))
            }
        }
    }
}


// Stand-in for the app's work servers (workbench, attendance, shifts and groups, work reports,
// announcements, H5 app list), which cannot be had here: real state in the shared Store, with the
// punch rules (time windows, place and Wi-Fi range) checked here as the app expects the server to.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import servers.Servers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The work server's clock; tests move it to place a punch before, within or after a rule time. */
object WorkClock {
    var now: () -> Long = { System.currentTimeMillis() }
}

private const val MEMBERS = "members"           // the address book's: companyId, userId, deptId, positionName
private const val DEPTS = "depts"               // the address book's: id, companyId, name, parentId
private const val NOTICES = "work_notices"      // announcements of a company
private const val APPS = "work_apps"            // third-party H5 apps of a company
private const val GROUPS = "att_groups"         // attendance groups, fixed-time and shift model
private const val SHIFTS = "att_shifts"         // shifts (new model)
private const val RECORDS = "att_records"       // punches
private const val REMINDS = "att_reminds"
private const val EXPORTS = "att_exports"
private const val SENTENCES = "att_sentences"
private const val PICTURES = "att_pictures"
private const val MODELS = "report_models"
private const val REPORTS = "reports"
private const val COMMENTS = "report_comments"
private const val RULES = "report_rules"

private val WEEK_NAMES = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

private fun day(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(t)
private fun stamp(t: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(t)
private fun hm(t: Long) = SimpleDateFormat("HH:mm", Locale.CHINA).format(t)
/** A stored "yyyy-MM-dd HH:mm:ss" time as the millisecond string the report lists read. */
private fun millis(stamp: String?): String = stamp?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it)?.time?.toString() } ?: "0"
private fun minuteOfDay(t: Long) = Calendar.getInstance().apply { timeInMillis = t }.let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
/** "HH:mm", or the hour alone ("08") as the report rules keep their times, as minutes of the day. */
private fun minutes(clock: String?): Int = clock?.split(":")?.let { p -> p[0].trim().toIntOrNull()?.let { it * 60 + (p.getOrNull(1)?.trim()?.toIntOrNull() ?: 0) } } ?: 0
private fun clockText(m: Int) = "%02d:%02d".format(m / 60, m % 60)
/** "1小时" or "30分钟" as minutes. */
private fun span(text: String?): Int = when {
    text == null -> 0
    text.endsWith("小时") -> text.removeSuffix("小时").toIntOrNull()?.times(60) ?: 0
    text.endsWith("分钟") -> text.removeSuffix("分钟").toIntOrNull() ?: 0
    else -> text.toIntOrNull() ?: 0
}
/** Monday 0 .. Sunday 6. */
private fun weekIndex(date: String): Int = Calendar.getInstance().apply {
    time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date)!!
}.get(Calendar.DAY_OF_WEEK).let { (it + 5) % 7 }

private fun JsonObject.int(name: String, def: Int = 0): Int = str(name)?.toDoubleOrNull()?.toInt() ?: def
private fun shiftContent(sh: JsonObject) = sh.objs("dutyClockDetails").joinToString(" ") { "${it.str("comeClock")}-${it.str("backClock")}" }
private fun JsonElement?.asObj(): JsonObject = this as? JsonObject ?: JsonObject()

/** One clock pair of a working day: come (上班) and back (下班) in minutes of the day. */
private class ClockPair(val come: Int, val back: Int)

/** The rule of a group on one date: the pairs (empty on a rest day) and the open window. */
private class DayRule(val pairs: List<ClockPair>, val earliest: Int, val latest: Int) {
    val workDay get() = pairs.isNotEmpty()
}

/** A row of the day's punch list as the app reads it (RecordBean), before it is sent. */
private class Row(val clockId: String, val per: String, val clock: Int, val opens: Int, val closes: Int, val sortNum: Int) {
    var punch: JsonObject? = null
    var clockStatus = 1
    var status = 0
}

fun registerWork(s: Servers) {
    val store = s.store
    val api = s.api

    fun user(id: String?) = store.byId("users", id)
    fun userName(id: String?) = user(id)?.str("name") ?: ""
    fun avatar(id: String?) = user(id)?.str("avatar") ?: ""
    fun members(companyId: String?) = store.table(MEMBERS).filter { it.str("companyId") == companyId }
    fun isAdmin(companyId: String?, userId: String?) = store.member(companyId, userId) != null && store.power(companyId, userId).isNotEmpty()
    fun requireMember(call: Call, companyId: String?): JsonObject =
        store.member(companyId, call.userId) ?: throw ApiError(0, "您不是该团队成员")
    fun requireAdmin(call: Call, companyId: String?) {
        if (!isAdmin(companyId, call.userId)) throw ApiError(0, "没有权限")
    }
    fun deptName(id: String?) = store.byId(DEPTS, id)?.str("name") ?: ""

    // ---------------------------------------------------------------- attendance groups

    fun groupMembers(g: JsonObject): Set<String> {
        val ids = g.objs("ateMember").mapNotNull { it.str("userId") }.toMutableSet()
        val depts = g.objs("ateDept").mapNotNull { it.str("deptId") }.toSet()
        members(g.str("companyId")).filter { it.str("deptId") in depts }.mapNotNullTo(ids) { it.str("userId") }
        return ids
    }
    fun groupOf(companyId: String?, userId: String?): JsonObject? =
        store.table(GROUPS).firstOrNull { it.str("companyId") == companyId && userId in groupMembers(it) }
    fun places(g: JsonObject) = g.objs("atePlace")
    fun wifis(g: JsonObject) = g.objs("ateWifi")
    fun shift(id: String?) = store.byId(SHIFTS, id)
    /** A special day of the group: ateDate yyyy-MM-dd, status 1 work, 0 rest. */
    fun special(g: JsonObject, date: String): Int? =
        g.objs("ateHolidaySelves").firstOrNull { it.str("ateDate") == date }?.int("status")

    /** Whether the group's weekly plan works on the date's weekday, its special days aside. */
    fun weeklyOn(g: JsonObject, date: String): Boolean = if (g.has("dutyClockIds")) g.objs("ateRuleDefaultDTOS").getOrNull(weekIndex(date))?.int("status") == 1
        else (g.str("clockDateStatus") ?: "1111100").getOrNull(weekIndex(date)) == '1'

    fun ruleOn(g: JsonObject, date: String): DayRule {
        val week = weekIndex(date)
        if (g.has("dutyClockIds")) {
            // shift model: the weekday's shift, when it is switched on
            val conf = g.objs("ateRuleDefaultDTOS").getOrNull(week)
            val sh = shift(conf?.str("dutyClockId"))
            val on = special(g, date)?.let { it == 1 } ?: weeklyOn(g, date)
            val usedShift = sh ?: g.strs("dutyClockIds").firstOrNull()?.let { shift(it) }
            if (!on || usedShift == null) return DayRule(emptyList(), 0, 24 * 60 - 1)
            val pairs = usedShift.objs("dutyClockDetails").map { ClockPair(minutes(it.str("comeClock")), minutes(it.str("backClock"))) }
            return DayRule(pairs, pairs.first().come - span(usedShift.str("early")), pairs.last().back + span(usedShift.str("late")))
        }
        val on = special(g, date)?.let { it == 1 } ?: weeklyOn(g, date)
        if (!on) return DayRule(emptyList(), 0, 24 * 60 - 1)
        val pairs = g.objs("dutyClock").map { ClockPair(minutes(it.str("comeClock")), minutes(it.str("backClock"))) }
        if (pairs.isEmpty()) return DayRule(emptyList(), 0, 24 * 60 - 1)
        val earliest = g.str("earlyClock")?.takeIf { it.isNotBlank() }?.let { minutes(it) } ?: (pairs.first().come - span(g.str("early")))
        val latest = g.str("lateClock")?.takeIf { it.isNotBlank() }?.let { minutes(it) } ?: (pairs.last().back + span(g.str("late")))
        return DayRule(pairs, earliest, latest)
    }

    fun punches(g: JsonObject, userId: String, date: String) = store.table(RECORDS)
        .filter { it.str("ateId") == g.str("id") && it.str("userId") == userId && it.str("clockDate") == date }

    /**
     * The day's rows: on a working day 上班/下班 for each pair, each open from the previous time
     * (or the group's earliest time) to the next one (or the latest); the current row is the first
     * unpunched row whose window holds now. 上班 after its time is late (2), 下班 before its time
     * is early (3). On a rest day the punches made plus one open row.
     */
    fun rows(g: JsonObject, userId: String, date: String, now: Long): DayRows {
        val rule = ruleOn(g, date)
        val done = punches(g, userId, date)
        val today = day(now)
        val m = if (date == today) minuteOfDay(now) else if (date < today) 24 * 60 else -1
        if (!rule.workDay) {
            val list = done.sortedBy { it.int("sortNum") }.mapIndexed { i, p ->
                Row(p.str("clockId") ?: "", "打卡", 0, 0, 24 * 60, i).also { it.punch = p; it.clockStatus = 2; it.status = p.int("status") }
            }.toMutableList()
            if (date == today) list += Row("${g.str("id")}-rest-${list.size}", "打卡", 0, 0, 24 * 60, list.size).also { it.clockStatus = 0; it.status = 1 }
            return DayRows(rule, list)
        }
        val list = ArrayList<Row>()
        rule.pairs.forEachIndexed { i, p ->
            val opensUp = if (i == 0) rule.earliest else rule.pairs[i - 1].back
            val closesDown = if (i == rule.pairs.lastIndex) rule.latest else rule.pairs[i + 1].come
            list += Row("${g.str("id")}-$i-up", "上班", p.come, opensUp, p.back, i * 2)
            list += Row("${g.str("id")}-$i-down", "下班", p.back, p.come, closesDown, i * 2 + 1)
        }
        var current: Row? = null
        for (r in list) {
            val punch = done.firstOrNull { it.str("clockId") == r.clockId }
            r.punch = punch
            if (punch != null) {
                r.clockStatus = 2
                r.status = punch.int("status")
                continue
            }
            val opens = if (r.per == "下班") list.firstOrNull { it.clockId == r.clockId.replace("-down", "-up") }?.punch?.let { 0 } ?: r.opens else r.opens
            when {
                current == null && m in opens..r.closes -> {
                    current = r
                    r.clockStatus = 0
                    r.status = if (r.per == "上班") (if (m <= r.clock) 1 else 2) else (if (m < r.clock) 3 else 1)
                }
                current == null && m > r.closes -> { r.clockStatus = 3; r.status = 0 }
                else -> { r.clockStatus = 1; r.status = 0 }
            }
        }
        return DayRows(rule, list)
    }

    fun recordJson(g: JsonObject, r: Row): JsonObject {
        val p = r.punch
        return jsonOf(
            "clockStatus" to r.clockStatus, "note" to (p?.str("note") ?: ""), "location" to (p?.str("location") ?: ""),
            "wifi" to (p?.str("wifi") ?: ""), "ateId" to g.str("id"), "clockPre" to 1,
            "clock" to if (r.per == "打卡") "" else clockText(r.clock), "per" to r.per, "status" to r.status,
            "clockId" to r.clockId, "createTime" to (p?.str("createTime") ?: ""), "id" to (p?.str("id") ?: ""),
            "sortNum" to r.sortNum, "needOutclockReviewAck" to (if (p?.int("status") == 4) g.int("needOutclockAck") else 0),
            "outclockReviewStatus" to (p?.int("reviewStatus", -1) ?: -1)
        )
    }

    fun homeOf(call: Call, companyId: String?, userId: String?, date: String?): JsonObject {
        val m = store.member(companyId, userId) ?: throw ApiError(0, "您不是该团队成员")
        val g = groupOf(companyId, userId) ?: throw ApiError(1802, "您还没有加入考勤组")
        val now = WorkClock.now()
        val d = date?.takeIf { it.isNotBlank() } ?: day(now)
        val (rule, list) = rows(g, userId!!, d, now)
        return jsonOf(
            "groupStatus" to 1, "ateId" to g.str("id"), "currentTime" to stamp(now), "deptName" to deptName(m.str("deptId")),
            "groupName" to g.str("ateGroupName"), "scope" to g.int("scope", 500),
            "earlyClock" to clockText(rule.earliest.coerceAtLeast(0)), "lateClock" to clockText(rule.latest.coerceAtMost(24 * 60 - 1)),
            "ateSchedule" to 0, "status" to if (rule.workDay) 1 else 0,
            "recordList" to JsonArray().apply { list.forEach { add(recordJson(g, it)) } },
            "wifiList" to JsonArray().apply { wifis(g).forEach { add(jsonOf("wifiName" to it.str("wifiName"), "wifiId" to it.str("wifiId"))) } },
            "scopeList" to JsonArray().apply { places(g).forEach { add(jsonOf("lat" to it.get("lat"), "lng" to it.get("lng"), "location" to it.str("location"))) } },
            "clockDate" to d, "needPicture" to g.int("needPicture"), "reviewAuth" to isAdmin(companyId, userId)
        )
    }

    // punch list of a day, for the token user or the user in the path
    api.get("att/ateRecord/v2/{companyId}/{userId}") { c -> homeOf(c, c.param("companyId"), c.userId, c.param("date")) }

    api.post("att/ateRecord/v2") { c ->
        val b = c.obj()
        val g = store.byId(GROUPS, b.str("ateGroupId")) ?: throw ApiError(0, "考勤组不存在")
        if (c.userId !in groupMembers(g)) throw ApiError(0, "您不在该考勤组")
        val now = WorkClock.now()
        val date = b.str("clockDate") ?: ""
        if (date != day(now)) throw ApiError(0, "只能打当天的卡")
        val (rule, list) = rows(g, c.userId, date, now)
        val row = list.firstOrNull { it.clockId == b.str("clockId") }
            ?: (if (!rule.workDay) list.lastOrNull() else null) ?: throw ApiError(0, "当前时间不可打卡")
        val update = !b.str("id").isNullOrBlank()
        if (update) {
            if (row.punch?.str("id") != b.str("id") || minuteOfDay(now) !in row.opens..row.closes) throw ApiError(0, "当前时间不可更新打卡")
        } else if (row.clockStatus != 0) throw ApiError(0, "当前时间不可打卡")
        val location = b.str("location") ?: ""
        val wifi = b.str("wifi") ?: ""
        val inRange = places(g).any { it.str("location") == location && location.isNotEmpty() } ||
            wifis(g).any { it.str("wifiName") == wifi && wifi.isNotEmpty() }
        val hasRange = places(g).isNotEmpty() || wifis(g).isNotEmpty()
        val status = when {
            b.int("status") == 4 -> if (location.isEmpty()) throw ApiError(0, "位置获取失败，无法完成打卡") else 4
            hasRange && !inRange -> throw ApiError(0, "不在考勤范围内，请使用外勤打卡")
            !rule.workDay -> 1
            row.per == "上班" -> if (minuteOfDay(now) <= row.clock) 1 else 2
            else -> if (minuteOfDay(now) < row.clock) 3 else 1
        }
        val punch = row.punch?.takeIf { update } ?: store.insert(RECORDS, jsonOf(
            "ateId" to g.str("id"), "companyId" to g.str("companyId"), "userId" to c.userId, "clockDate" to date,
            "clockId" to row.clockId, "sortNum" to row.sortNum, "per" to row.per))
        punch.addProperty("status", status)
        punch.addProperty("location", location)
        punch.addProperty("wifi", wifi)
        punch.addProperty("note", b.str("note") ?: "")
        punch.addProperty("createTime", hm(now))
        punch.addProperty("time", stamp(now))
        punch.addProperty("deviceMark", b.str("deviceMark") ?: "")
        punch.addProperty("pictureFileId", b.str("pictureFileId") ?: "")
        // a field punch waits for review when the group asks for it
        punch.addProperty("reviewStatus", if (status == 4 && g.int("needOutclockAck") == 1) 0 else -1)
        val sentences = store.table(SENTENCES)
        val sentence = sentences.getOrNull(store.table(RECORDS).size % sentences.size.coerceAtLeast(1))
        jsonOf("sentence" to (sentence?.str("sentence") ?: ""), "author" to (sentence?.str("author") ?: ""),
            "picture" to (sentence?.str("picture")?.let { s.webUrl + it } ?: ""))
    }

    api.put("att/ateRecord/note") { c ->
        val r = store.byId(RECORDS, c.require("id")) ?: throw ApiError(0, "打卡记录不存在")
        if (r.str("userId") != c.userId) throw ApiError(0, "没有权限")
        r.addProperty("note", c.param("note") ?: "")
        Any()
    }

    // month calendar of the user's punches: clockStatus 2 marks a day with a late, early or missed punch
    api.get("att/ateRecord/clander/{companyId}/{userId}/{findTime}") { c ->
        val g = groupOf(c.param("companyId"), c.userId) ?: throw ApiError(1802, "您还没有加入考勤组")
        val month = c.require("findTime").take(7)
        val now = WorkClock.now()
        val cal = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month)!! }
        (1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)).map { d ->
            val date = "$month-%02d".format(d)
            val (rule, list) = rows(g, c.userId, date, now)
            val bad = date <= day(now) && rule.workDay && list.any { it.status == 2 || it.status == 3 && it.punch != null || it.clockStatus == 3 }
            jsonOf("ateDate" to d, "clockStatus" to if (bad) 2 else 1, "date" to date, "status" to if (rule.workDay) 1 else 0)
        }
    }

    // the group's working and rest days of a month
    api.get("att/group/clander/{findTime}/{companyId}") { c ->
        val g = store.byId(GROUPS, c.param("ateId")) ?: groupOf(c.param("companyId"), c.userId) ?: throw ApiError(1802, "您还没有加入考勤组")
        val month = c.require("findTime").take(7)
        val cal = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month)!! }
        (1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)).map { d ->
            jsonOf("ateDate" to "$d", "status" to if (ruleOn(g, "$month-%02d".format(d)).workDay) 1 else 0)
        }
    }

    fun ruleOf(g: JsonObject): JsonObject {
        val today = day(WorkClock.now())
        val rule = ruleOn(g, today)
        val days = g.str("clockDateStatus") ?: ""
        val pairs = g.objs("dutyClock").map { "${it.str("comeClock")}-${it.str("backClock")}" }
        val cycle = (g.get("ateScheduleCycle") as? JsonObject)?.takeIf { g.int("ateSchedule") == 2 }
        fun vo(id: String?, status: Int) = shift(id).let { sh ->
            jsonOf("clockId" to (id ?: ""), "clockName" to (sh?.str("name") ?: ""), "content" to (sh?.let { shiftContent(it) } ?: ""),
                "earlyClock" to (sh?.str("earlyClock") ?: ""), "lateClock" to (sh?.str("lateClock") ?: ""), "status" to status, "version" to (sh?.int("version", 1) ?: 1))
        }
        return jsonOf(
            // a scheduling group's cycle length in days, else the week; its days as the 1/0 string it keeps
            "ateGroupName" to g.str("ateGroupName"), "ateSchedule" to g.int("ateSchedule"), "period" to (cycle?.int("period") ?: 1),
            "attendance" to days,
            "scope" to g.int("scope", 500),
            "scopeList" to JsonArray().apply { places(g).forEach { add(it) } },
            "wifiList" to JsonArray().apply { wifis(g).forEach { add(it) } },
            "content" to pairs.joinToString(" "),
            "earlyClock" to clockText(rule.earliest.coerceAtLeast(0)), "lateClock" to clockText(rule.latest.coerceAtMost(24 * 60 - 1)),
            // the cycle's shifts in turn, or a fixed group's shift of each weekday from Monday
            "ateDateVOS" to (cycle?.objs("dutyClockIds")?.map { vo(it.str("id"), 1) }
                ?: g.objs("ateRuleDefaultDTOS").map { vo(it.str("dutyClockId"), it.int("status")) }))
    }
    api.get("att/ateRecord/rule/{ateId}") { c -> ruleOf(store.byId(GROUPS, c.param("ateId")) ?: throw ApiError(0, "考勤组不存在")) }
    api.get("att/ateRecord/rule/v2/{ateId}") { c -> ruleOf(store.byId(GROUPS, c.param("ateId")) ?: throw ApiError(0, "考勤组不存在")) }

    // special days of the group, as changes from its weekly plan
    api.get("att/special/{ateId}/{companyId}") { c ->
        val g = store.byId(GROUPS, c.param("ateId")) ?: throw ApiError(0, "考勤组不存在")
        g.objs("ateHolidaySelves").sortedBy { it.str("ateDate") }.map {
            val date = it.str("ateDate") ?: ""
            val work = it.int("status") == 1
            jsonOf("date" to date, "week" to "${weekIndex(date)}", "new" to if (work) "上班" else "休息", "old" to if (weeklyOn(g, date)) "上班" else "休息")
        }
    }

    // reminders
    fun remindOf(companyId: String?, userId: String) = store.table(REMINDS).firstOrNull { it.str("companyId") == companyId && it.str("userId") == userId }
    api.get("att/user/remind/{companyId}/{userId}") { c ->
        remindOf(c.param("companyId"), c.userId) ?: jsonOf("endRemind" to 0, "startRemind" to 0, "comAdvance" to 10, "remind" to 0, "advance" to 10)
    }
    val changeRemind: (Call) -> Any? = { c ->
        val b = c.obj()
        val companyId = b.str("companyId") ?: throw ApiError(0, "companyId 不能为空")
        val r = remindOf(companyId, c.userId) ?: store.insert(REMINDS, jsonOf("companyId" to companyId, "userId" to c.userId))
        listOf("endRemind", "startRemind", "comAdvance", "remind", "advance").forEach { k -> b.get(k)?.let { r.add(k, it) } }
        listOf("endRemind", "startRemind", "comAdvance", "remind", "advance").forEach { k -> if (!r.has(k)) r.addProperty(k, 0) }
        Any()
    }
    api.put("att/user/remind", handler = changeRemind)
    api.put("att/user/remind/v2", handler = changeRemind)

    // the clock-in share pictures, at the web host's address for each (their files are under stubs/servers/web), and the upload of a clock-in photo
    api.get("att/picture") { _ -> store.table(PICTURES).mapNotNull { it.str("url") }.map { s.webUrl + it } }
    s.web.rawRoute("GET", "att/share/{name}") { c ->
        s.served(File("stubs/servers/web/att/share", c.vars["name"]!!), "image/png")
    }
    // The COS credentials here are fixed strings plus a fresh store id as the session token. Real
    // COS temporary keys come from Tencent Cloud's STS service, and COS checks them on upload, so
    // COS itself would reject these. Only the 30-minute expiry is worked out, from the work clock.
    api.get("att/cos") { _ -> jsonOf("bucket" to "att-photos", "tmpSecretId" to "local", "tmpSecretKey" to "local",
        "sessionToken" to store.newId(), "expiredTime" to (WorkClock.now() / 1000 + 1800)) }
    api.get("att/cos/{num}") { c -> (1..(c.param("num")?.toIntOrNull() ?: 1).coerceIn(1, 9)).map { "att-${store.newId()}" } }

    // review of field punches
    api.get("att/ateRecord/review/companyId/{companyId}/status/{status}/{page}/{pageSize}") { c ->
        val companyId = c.param("companyId")
        requireAdmin(c, companyId)
        val waiting = c.param("status") == "0"
        val all = store.table(RECORDS).filter {
            it.str("companyId") == companyId && it.int("reviewStatus", -1) >= 0 && (it.int("reviewStatus") == 0) == waiting
        }.sortedByDescending { it.str("time") }
        val page = (c.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (c.param("pageSize")?.toIntOrNull() ?: 20).coerceAtLeast(1)
        jsonOf("count" to all.size, "data" to JsonArray().apply {
            all.drop((page - 1) * size).take(size).forEach {
                add(jsonOf("createTime" to it.str("time"), "id" to it.str("id"), "location" to it.str("location"),
                    "note" to it.str("note"), "status" to it.int("reviewStatus"), "userId" to it.str("userId"),
                    "userName" to userName(it.str("userId"))))
            }
        })
    }
    // status 1 agrees, 2 refuses
    api.post("att/ateRecord/review/record") { c ->
        val b = c.obj()
        val status = b.int("status")
        if (status != 1 && status != 2) throw ApiError(0, "审核状态错误")
        val ids = b.strs("recordIdList")
        if (ids.isEmpty()) throw ApiError(0, "请选择打卡记录")
        ids.mapNotNull { store.byId(RECORDS, it) }.forEach {
            requireAdmin(c, it.str("companyId"))
            if (it.int("reviewStatus", -1) != 0) throw ApiError(0, "该记录已审核")
            it.addProperty("reviewStatus", status)
        }
        Any()
    }

    // ---------------------------------------------------------------- groups, fixed-time model

    fun setRow(g: JsonObject): JsonObject {
        val pl = places(g)
        val wf = wifis(g)
        return jsonOf(
            "ateId" to g.str("id"), "ateName" to g.str("ateGroupName"),
            "clock" to g.objs("dutyClock").joinToString(" ") { "${it.str("comeClock")}-${it.str("backClock")}" },
            "content" to (g.str("clockDateStatus") ?: "").mapIndexedNotNull { i, ch -> if (ch == '1') WEEK_NAMES[i] else null }.joinToString("、"),
            "count" to groupMembers(g).size, "location" to (pl.firstOrNull()?.str("location") ?: ""), "scopeCount" to pl.size,
            "wifiCount" to wf.size, "wifiName" to (wf.firstOrNull()?.str("wifiName") ?: ""),
            "ateSchedule" to g.int("ateSchedule"))
    }
    api.get("att/group/{companyId}") { c ->
        requireAdmin(c, c.param("companyId"))
        val list = store.table(GROUPS).filter { it.str("companyId") == c.param("companyId") && !it.has("dutyClockIds") }
        jsonOf("ateGroupList" to JsonArray().apply { list.forEach { add(setRow(it)) } }, "count" to list.size)
    }
    fun detailOf(g: JsonObject): JsonObject = g.deepCopy().apply {
        addProperty("ateId", g.str("id"))
        add("outClockReviewInfoList", JsonArray().apply {
            g.objs("ateOutclockReviewList").forEach { add(jsonOf("deptId" to it.str("deptId"), "deptName" to deptName(it.str("deptId")),
                "userId" to it.str("userId"), "userName" to userName(it.str("userId")))) }
        })
    }
    api.get("att/group/infoV2/{ateId}/{companyId}") { c ->
        requireAdmin(c, c.param("companyId"))
        detailOf(store.byId(GROUPS, c.param("ateId")) ?: throw ApiError(0, "考勤组不存在"))
    }
    fun checkGroup(b: JsonObject) {
        if (b.str("ateGroupName").isNullOrBlank()) throw ApiError(0, "请输入考勤组名称")
        if (b.objs("ateMember").isEmpty() && b.objs("ateDept").isEmpty()) throw ApiError(0, "请选择考勤人员")
        if (b.int("scope", 500) <= 0) throw ApiError(0, "考勤范围必须大于0")
        // a member belongs to one group of a company
        val others = store.table(GROUPS).filter { it.str("companyId") == b.str("companyId") && it.str("id") != b.str("ateId") }
        val taken = others.flatMap { groupMembers(it) }.toSet()
        b.objs("ateMember").firstOrNull { it.str("userId") in taken }?.let {
            throw ApiError(0, "${userName(it.str("userId"))}已在其他考勤组")
        }
    }
    fun saveGroup(c: Call, create: Boolean): Any {
        val b = c.obj()
        requireAdmin(c, b.str("companyId"))
        checkGroup(b)
        val g = if (create) JsonObject() else store.byId(GROUPS, b.str("ateId")) ?: throw ApiError(0, "考勤组不存在")
        b.entrySet().forEach { (k, v) -> if (k != "ateId" && k != "id") g.add(k, v) }
        if (create) store.insert(GROUPS, g)
        // its departments leave the company's other groups, as the app's notice says
        val depts = g.objs("ateDept").map { it.str("deptId") }
        store.table(GROUPS).filter { it !== g && it.str("companyId") == g.str("companyId") }.forEach { o ->
            o.add("ateDept", JsonArray().apply { o.objs("ateDept").filter { it.str("deptId") !in depts }.forEach { add(it) } })
        }
        return Any()
    }
    // both models share this path; the shift model sends dutyClockIds
    api.post("att/group/v3") { c -> saveGroup(c, true) }
    api.put("att/group/v3") { c -> saveGroup(c, false) }
    val deleteGroup: (Call) -> Any? = { c ->
        val companyId = c.param("companyId")
        requireAdmin(c, companyId)
        val g = store.byId(GROUPS, c.param("ateId"))?.takeIf { it.str("companyId") == companyId } ?: throw ApiError(0, "考勤组不存在")
        store.table(GROUPS).remove(g)
        Any()
    }
    api.delete("att/group", handler = deleteGroup)
    api.delete("att/group/v2", handler = deleteGroup)
    // monthly report mailed to the admin
    api.post("att/group/print") { c ->
        val companyId = c.param("companyId")
        requireAdmin(c, companyId)
        val email = user(c.userId)?.str("email")
        if (email.isNullOrBlank()) throw ApiError(0, "请先绑定邮箱")
        val ids = c.obj().get("ateIds")?.let { if (it.isJsonArray) it.asJsonArray.map { e -> e.asString } else listOf(it.asString) } ?: emptyList()
        val start = c.param("start") ?: ""
        val end = c.param("end") ?: ""
        val rows = store.table(RECORDS).filter { it.str("companyId") == companyId && (ids.isEmpty() || it.str("ateId") in ids) &&
            (it.str("time") ?: "") >= start && (it.str("time") ?: "") <= end }
        store.insert(EXPORTS, jsonOf("companyId" to companyId, "userId" to c.userId, "email" to email, "start" to start, "end" to end, "rows" to rows.size))
        email
    }

    // departments and members to pick for a group
    /** Every department below [deptId] ("0" the company), each after its parent. */
    fun below(companyId: String?, deptId: String?): List<JsonObject> =
        store.table(DEPTS).filter { it.str("companyId") == companyId && it.str("parentId") == deptId }.flatMap { listOf(it) + below(companyId, it.str("id")) }
    /** A department's state for the group [ateId]: 2 chosen for it, 1 in another group of the company, 0 in none. */
    fun deptStatus(companyId: String?, deptId: String?, ateId: String?): Int {
        val holders = store.table(GROUPS).filter { g -> g.str("companyId") == companyId && g.objs("ateDept").any { it.str("deptId") == deptId } }
        return if (holders.any { it.str("id") == ateId }) 2 else if (holders.isNotEmpty()) 1 else 0
    }
    /** A department as the pickers read it (NewDeptBean), its state for the group [ateId]: its sublevel holds every department below it. */
    fun deptJson(d: JsonObject, ateId: String?): JsonObject = JsonObject().apply {
        addProperty("deptId", d.str("id")); addProperty("name", d.str("name")); addProperty("parentId", d.str("parentId"))
        addProperty("status", deptStatus(d.str("companyId"), d.str("id"), ateId)); addProperty("navstatus", 0); addProperty("choose", 0); addProperty("option", false)
        add("sublevel", JsonArray().apply { below(d.str("companyId"), d.str("id")).forEach { add(deptJson(it, ateId)) } })
    }
    fun people(ids: List<JsonObject>) = JsonArray().apply {
        ids.forEach { m -> add(jsonOf("userId" to m.str("userId"), "name" to userName(m.str("userId")), "headimg" to avatar(m.str("userId")),
            "position" to (m.str("positionName") ?: ""), "status" to 0, "navstatus" to 0)) }
    }
    api.get("att/group/dept/{deptId}/{companyId}") { c ->
        val companyId = c.param("companyId")
        requireMember(c, companyId)
        // the asked department first (the company for "0"); the pickers drill down through its sublevel
        val deptId = c.param("deptId")
        val asked = if (deptId == "0") jsonOf("id" to "0", "companyId" to companyId, "name" to (store.byId("companies", companyId)?.str("name") ?: ""))
            else store.byId(DEPTS, deptId)?.takeIf { it.str("companyId") == companyId } ?: throw ApiError(0, "部门不存在")
        jsonOf("deptList" to JsonArray().apply { add(deptJson(asked, c.param("ateId"))) }, "checkDeptIds" to JsonArray())
    }
    api.get("att/group/dept/search/{search}/{companyId}") { c ->
        val companyId = c.param("companyId")
        requireMember(c, companyId)
        store.table(DEPTS).filter { it.str("companyId") == companyId && (it.str("name") ?: "").contains(c.require("search")) }.map { deptJson(it, c.param("ateId")) }
    }
    api.get("att/group/member/{deptId}/{companyId}") { c ->
        val companyId = c.param("companyId")
        requireMember(c, companyId)
        val deptId = c.param("deptId")
        val inDept = members(companyId).filter { it.str("deptId") == deptId }
        val subs = store.table(DEPTS).filter { it.str("companyId") == companyId && it.str("parentId") == deptId }
        val g = store.byId(GROUPS, c.param("ateId"))
        jsonOf("deptList" to jsonOf("deptId" to deptId, "name" to deptName(deptId), "status" to 0, "navstatus" to 0, "needSelAll" to 0,
            "child" to JsonArray().apply { subs.forEach { add(jsonOf("deptId" to it.str("id"), "name" to it.str("name"), "status" to 0, "navstatus" to 0, "needSelAll" to 0)) } },
            "members" to people(inDept), "allMembers" to people(inDept)),
            "checkMembers" to people(members(companyId).filter { g != null && it.str("userId") in groupMembers(g) }))
    }
    api.get("att/group/member/{companyId}") { c ->
        val companyId = c.param("companyId")
        requireMember(c, companyId)
        val q = c.param("search") ?: ""
        members(companyId).filter { userName(it.str("userId")).contains(q) }.map {
            jsonOf("headimg" to avatar(it.str("userId")), "name" to userName(it.str("userId")), "positionId" to "",
                "userId" to it.str("userId"), "positionName" to (it.str("positionName") ?: ""), "level" to 0)
        }
    }

    // ---------------------------------------------------------------- shifts and groups, shift model

    api.get("att/duty/clock/list/{companyId}") { c ->
        requireMember(c, c.param("companyId"))
        store.table(SHIFTS).filter { it.str("companyId") == c.param("companyId") }.map {
            jsonOf("id" to it.str("id"), "name" to it.str("name"), "dutyClockDetails" to it.arr("dutyClockDetails"), "content" to shiftContent(it))
        }
    }
    api.get("att/duty/clock/details/{dutyClockId}/{companyId}") { c ->
        requireMember(c, c.param("companyId"))
        val sh = shift(c.param("dutyClockId")) ?: throw ApiError(0, "班次不存在")
        sh.deepCopy().apply { addProperty("dutyClockId", sh.str("id")); addProperty("content", shiftContent(sh)) }
    }
    fun checkShift(b: JsonObject) {
        if (b.str("name").isNullOrBlank()) throw ApiError(0, "请输入班次名称")
        val details = b.objs("dutyClockDetails")
        if (details.isEmpty()) throw ApiError(0, "请设置上下班时间")
        val times = details.flatMap { listOf(minutes(it.str("comeClock")) + (it.int("comePre", 1) - 1) * 1440,
            minutes(it.str("backClock")) + (it.int("backPre", 1) - 1) * 1440) }
        if (times.zipWithNext().any { (a, b2) -> b2 <= a }) throw ApiError(0, "打卡时间必须依次递增")
        if (times.last() - times.first() >= 24 * 60) throw ApiError(0, "第一次和最后一次打卡时间间隔不可超过24小时")
    }
    api.post("att/duty/clock") { c ->
        val b = c.obj()
        requireAdmin(c, b.str("companyId"))
        checkShift(b)
        if (store.table(SHIFTS).any { it.str("companyId") == b.str("companyId") && it.str("name") == b.str("name") }) throw ApiError(0, "班次名称已存在")
        store.insert(SHIFTS, b.deepCopy().apply { remove("dutyClockId"); addProperty("version", 1) })
        Any()
    }
    api.put("att/duty/clock") { c ->
        val b = c.obj()
        requireAdmin(c, b.str("companyId"))
        checkShift(b)
        val sh = shift(b.str("dutyClockId")) ?: throw ApiError(0, "班次不存在")
        b.entrySet().forEach { (k, v) -> if (k != "dutyClockId") sh.add(k, v) }
        sh.addProperty("version", sh.int("version") + 1)
        Any()
    }
    api.delete("att/duty/clock") { c ->
        val companyId = c.param("companyId")
        requireAdmin(c, companyId)
        val sh = shift(c.param("clockId")) ?: throw ApiError(0, "班次不存在")
        store.table(GROUPS).firstOrNull { sh.str("id") in it.strs("dutyClockIds") }?.let {
            throw ApiError(0, "该班次正在被考勤组${it.str("ateGroupName")}使用")
        }
        store.table(SHIFTS).remove(sh)
        Any()
    }
    api.get("att/group/v2/{companyId}") { c ->
        requireAdmin(c, c.param("companyId"))
        val list = store.table(GROUPS).filter { it.str("companyId") == c.param("companyId") }
        jsonOf("ateGroupList" to JsonArray().apply {
            list.forEach { add(jsonOf("ateId" to it.str("id"), "ateName" to it.str("ateGroupName"), "ateSchedule" to it.int("ateSchedule"))) }
        }, "count" to list.size)
    }
    api.get("att/group/info/v2/{ateId}/{companyId}") { c ->
        requireAdmin(c, c.param("companyId"))
        val g = store.byId(GROUPS, c.param("ateId")) ?: throw ApiError(0, "考勤组不存在")
        val shifts = g.strs("dutyClockIds").mapNotNull { shift(it) }
        fun dutyClock(sh: JsonObject) = jsonOf("id" to sh.str("id"), "name" to sh.str("name"), "content" to shiftContent(sh),
            "earlyClock" to (sh.str("earlyClock") ?: ""), "lateClock" to (sh.str("lateClock") ?: ""), "version" to sh.int("version", 1))
        jsonOf(
            "ateId" to g.str("id"), "ateGroupName" to g.str("ateGroupName"), "ateSchedule" to g.int("ateSchedule"),
            "dutyClock" to JsonArray().apply { shifts.forEach { add(dutyClock(it)) } },
            "cycleVO" to g.get("ateScheduleCycle")?.takeIf { it.isJsonObject }?.asJsonObject?.let { cy ->
                jsonOf("name" to cy.str("name"), "period" to cy.int("period"),
                    "dutyClockIds" to JsonArray().apply { cy.objs("dutyClockIds").mapNotNull { shift(it.str("id")) }.forEach { add(dutyClock(it)) } })
            },
            "ateRuleDefaults" to JsonArray().apply {
                g.objs("ateRuleDefaultDTOS").forEach { add(jsonOf("id" to it.str("dutyClockId"), "name" to shift(it.str("dutyClockId"))?.str("name"), "status" to it.int("status"), "version" to 1)) }
            },
            "ateHolidaySelves" to g.arr("ateHolidaySelves"), "isOpenHoliday" to g.int("isOpenHoliday"),
            "atePlace" to g.arr("atePlace"), "scope" to g.int("scope", 500), "ateWifi" to g.arr("ateWifi"),
            "ateMember" to JsonArray().apply { g.objs("ateMember").forEach { add(jsonOf("userId" to it.str("userId"))) } },
            "ateDept" to JsonArray().apply { g.objs("ateDept").forEach { add(jsonOf("companyId" to g.str("companyId"), "deptId" to it.str("deptId"), "deptParentId" to (it.str("parentId") ?: ""))) } },
            "memberCount" to groupMembers(g).size, "version" to 1)
    }

    // ---------------------------------------------------------------- workbench, announcements, apps

    api.get("org/company/power/{companyId}") { c ->
        requireMember(c, c.param("companyId"))
        val notice = store.table(NOTICES).filter { it.str("companyId") == c.param("companyId") }.maxByOrNull { it.str("createTime") ?: "" }
        jsonOf("power" to store.power(c.param("companyId"), c.userId), "noticeId" to (notice?.str("id") ?: "0"), "notice" to (notice?.str("title") ?: ""))
    }
    api.get("org/company/notice/{companyId}/{page}/{count}") { c ->
        requireMember(c, c.param("companyId"))
        val page = (c.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val count = (c.param("count")?.toIntOrNull() ?: 20).coerceAtLeast(1)
        store.table(NOTICES).filter { it.str("companyId") == c.param("companyId") }.sortedByDescending { it.str("createTime") }
            .drop((page - 1) * count).take(count).map {
                jsonOf("companyId" to it.str("companyId"), "content" to it.str("content"), "createTime" to it.str("createTime"),
                    "noticeId" to it.str("id"), "headimg" to avatar(it.str("userId")), "title" to it.str("title"), "userName" to userName(it.str("userId")))
            }
    }
    fun apps(c: Call) = requireMember(c, c.param("companyId")).let { store.table(APPS).filter { it.str("companyId") == c.param("companyId") } }
    api.get("org/company/v3/group/{companyId}") { c ->
        jsonOf("toolsList" to JsonArray().apply { apps(c).forEach { add(it.deepCopy().apply { remove("companyId"); remove("id") }) } })
    }
    // when the team's entries last changed (the home reloads them when this moves), and their unread counts
    api.get("org/company/v2/group/{companyId}") { c -> apps(c).maxOfOrNull { it.str("refreshTime")?.toLongOrNull() ?: 0L } ?: 0L }
    api.get("org/company/v2/group/message/{companyId}") { c ->
        jsonOf("toolsList" to apps(c).map { jsonOf("key" to it.str("key"), "name" to it.str("name"), "unreadInt" to it.int("unreadInt")) })
    }

    // ---------------------------------------------------------------- work reports

    fun modelOf(id: String?) = store.byId(MODELS, id)
    api.get("report/model/{companyId}") { c ->
        requireMember(c, c.param("companyId"))
        store.table(MODELS).filter { it.str("companyId") == c.param("companyId") }.map { jsonOf("modelId" to it.str("id"), "modelName" to it.str("modelName")) }
    }
    api.get("report/model/list/{companyId}") { c ->
        requireMember(c, c.param("companyId"))
        store.table(MODELS).filter { it.str("companyId") == c.param("companyId") }.map {
            jsonOf("modelId" to it.str("id"), "modelLogo" to (it.str("modelLogo") ?: ""), "modelName" to it.str("modelName"),
                "modelType" to (it.str("modelType") ?: "1"), "widgetList" to JsonArray().apply {
                    it.objs("widgetList").forEachIndexed { i, w -> add(w.deepCopy().apply { addProperty("modelId", it.str("id")); addProperty("sort", i); if (!has("createTime")) addProperty("createTime", ""); if (!has("status")) addProperty("status", 1) }) }
                })
        }
    }
    fun reportJson(r: JsonObject, viewer: String) = jsonOf(
        "avatar" to avatar(r.str("userId")), "content" to r.arr("content"), "createTime" to millis(r.str("createTime")),
        "modelId" to r.str("modelId"), "modelName" to (modelOf(r.str("modelId"))?.str("modelName") ?: ""), "reportId" to r.str("id"),
        "reportName" to r.str("reportName"), "reportType" to r.int("reportType", 1), "userId" to r.str("userId"),
        "read" to if (viewer in r.strs("readers") || r.str("userId") == viewer) 1 else 0, "readCount" to r.strs("readers").size, "file" to "")
    fun visible(r: JsonObject, viewer: String) = r.str("userId") == viewer || viewer in r.strs("receivers")
    api.get("report/report/unRead/{companyId}") { c ->
        store.table(REPORTS).count { it.str("companyId") == c.param("companyId") && c.userId in it.strs("receivers") && c.userId !in it.strs("readers") }
    }
    api.post("report/report/list") { c ->
        val b = c.obj()
        val companyId = b.str("companyId")
        requireMember(c, companyId)
        val page = b.int("page", 1).coerceAtLeast(1)
        val size = b.int("pageCount", 20).coerceAtLeast(1)
        val senders = b.strs("sendUserIds")
        val start = b.get("start")?.asLong ?: 0L
        val end = b.get("end")?.asLong ?: 0L
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val list = store.table(REPORTS).filter { r ->
            r.str("companyId") == companyId && visible(r, c.userId) &&
                (b.str("modelId").isNullOrEmpty() || r.str("modelId") == b.str("modelId")) &&
                (senders.isEmpty() || r.str("userId") in senders) &&
                (b.int("read", 1) != 0 || (c.userId !in r.strs("readers") && r.str("userId") != c.userId)) &&
                (start <= 0 || fmt.parse(r.str("createTime"))!!.time >= start) && (end <= 0 || fmt.parse(r.str("createTime"))!!.time <= end + 24 * 3600_000L)
        }.sortedByDescending { it.str("createTime") }
        val mine = store.table(REPORTS).filter { it.str("userId") == c.userId }.mapNotNull { it.str("id") }.toSet()
        val newComments = store.table(COMMENTS).count { it.str("reportId") in mine && it.str("userId") != c.userId && !(it.get("seen")?.asBoolean ?: false) }
        jsonOf("commentCount" to newComments, "reportList" to JsonArray().apply { list.drop((page - 1) * size).take(size).forEach { add(reportJson(it, c.userId)) } })
    }
    api.post("report/comment/v2") { c ->
        val r = store.byId(REPORTS, c.require("reportId"))?.takeIf { visible(it, c.userId) } ?: throw ApiError(0, "汇报不存在")
        val content = c.require("content")
        if (content.length > 500) throw ApiError(0, "评论不能超过500字")
        store.insert(COMMENTS, jsonOf("reportId" to r.str("id"), "userId" to c.userId, "content" to content, "createTime" to WorkClock.now(), "seen" to false))
        Any()
    }
    // comments others left on my reports
    api.get("report/comment/{page}/{pageCount}/{companyId}") { c ->
        val page = (c.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (c.param("pageCount")?.toIntOrNull() ?: 20).coerceAtLeast(1)
        val mine = store.table(REPORTS).filter { it.str("userId") == c.userId && it.str("companyId") == c.param("companyId") }.associateBy { it.str("id") }
        store.table(COMMENTS).filter { it.str("reportId") in mine.keys && it.str("userId") != c.userId }.sortedByDescending { it.get("createTime").asLong }
            .drop((page - 1) * size).take(size).map { cm ->
                cm.addProperty("seen", true)
                val r = mine.getValue(cm.str("reportId"))
                jsonOf("avatar" to avatar(cm.str("userId")), "commentId" to cm.str("id"), "content" to r.arr("content"),
                    "creatTime" to cm.get("createTime").asLong, "createTime" to millis(r.str("createTime")), "reportName" to r.str("reportName"),
                    "reportType" to r.int("reportType", 1), "userId" to cm.str("userId"), "userName" to userName(cm.str("userId")),
                    "commentContent" to cm.str("content"), "commentCreateTime" to cm.get("createTime").asLong)
            }
    }

    // submission rules and their statistics
    fun ruleCheck(b: JsonObject) {
        if (b.str("ruleName").isNullOrBlank()) throw ApiError(0, "统计规则名称不能为空")
        if (b.strs("submitter").isEmpty()) throw ApiError(0, "请选择需要提交的人员")
        if (b.int("period") == 0 && b.strs("week").isEmpty()) throw ApiError(0, "请选择提交日期")
    }
    fun ruleStats(rule: JsonObject, viewer: String): JsonObject {
        val users = rule.strs("submitter")
        val now = WorkClock.now()
        val today = day(now)
        val done = store.table(REPORTS).filter { it.str("modelId") == rule.str("modelId") && it.str("createTime")?.startsWith(today) == true }
            .mapNotNull { it.str("userId") }.filter { it in users }.toSet()
        val deadline = minutes(rule.str("end"))
        val late = done.filter { u -> store.table(REPORTS).any { it.str("userId") == u && it.str("modelId") == rule.str("modelId") &&
            it.str("createTime")?.startsWith(today) == true && minutes(it.str("createTime")!!.substring(11, 16)) > deadline } }
        return jsonOf(
            "end" to rule.str("end"), "endDay" to (rule.str("endDay") ?: ""), "modelId" to rule.str("modelId"),
            "modelName" to (modelOf(rule.str("modelId"))?.str("modelName") ?: "工作汇报"), "period" to rule.int("period"),
            "ruleName" to rule.str("ruleName"), "start" to rule.str("start"), "startDay" to (rule.str("startDay") ?: ""),
            "statisticsId" to rule.str("id"),
            "users" to JsonArray().apply { users.forEach { add(jsonOf("userId" to it, "userName" to userName(it))) } },
            "week" to rule.arr("week").toString(), "advance" to rule.int("advance"), "remind" to rule.int("remind"),
            "holiday" to rule.int("holiday"), "pre" to rule.int("pre"),
            // the list shows how many have not sent, sent late, sent in time
            "unSubmitter" to users.count { it !in done }.toString(), "lateSubmitter" to late.size.toString(),
            "normalSubmitter" to (done.size - late.size).toString(),
            "dateStamp" to today, "startTime" to now, "endTime" to now, "prompt" to "",
            "creator" to rule.str("creator"), "avatar" to avatar(rule.str("creator")), "userName" to userName(rule.str("creator")),
            // mine: 1 not sent, 3 sent late, 4 not open yet, 0 sent
            "reportStatus" to when { viewer in late -> 3; viewer in done -> 0; minuteOfDay(now) < minutes(rule.str("start")) -> 4; else -> 1 })
    }
    api.get("report/statistics/{companyId}/{page}/{pageCount}/{type}") { c ->
        val companyId = c.param("companyId")
        requireMember(c, companyId)
        val rules = store.table(RULES).filter { it.str("companyId") == companyId }
        jsonOf("joinStatisticsBySelf" to JsonArray().apply { rules.filter { c.userId in it.strs("submitter") }.forEach { add(ruleStats(it, c.userId)) } },
            "createStatisticsBySelf" to JsonArray().apply { rules.filter { it.str("creator") == c.userId }.forEach { add(ruleStats(it, c.userId)) } })
    }
    api.post("report/statistics/v2") { c ->
        val b = c.obj()
        requireAdmin(c, b.str("companyId"))
        ruleCheck(b)
        if (modelOf(b.str("modelId")) == null) throw ApiError(0, "模板不存在")
        store.insert(RULES, b.deepCopy().apply { addProperty("creator", c.userId) })
        Any()
    }
    api.put("report/statistics/v2") { c ->
        val b = c.obj()
        val rule = store.byId(RULES, b.str("statisticsId")) ?: throw ApiError(0, "规则不存在")
        if (rule.str("creator") != c.userId) throw ApiError(0, "没有权限")
        ruleCheck(b)
        b.entrySet().forEach { (k, v) -> if (k != "statisticsId" && k != "modelId") rule.add(k, v) }
        Any()
    }
    api.get("report/statistics/{statisticsId}") { c ->
        val rule = store.byId(RULES, c.param("statisticsId")) ?: throw ApiError(0, "规则不存在")
        requireMember(c, rule.str("companyId"))
        jsonOf("companyId" to rule.str("companyId"), "end" to rule.str("end"), "endDay" to (rule.str("endDay") ?: ""),
            "holiday" to rule.int("holiday"), "modelId" to rule.str("modelId"), "period" to rule.int("period"), "pre" to rule.int("pre"),
            "start" to rule.str("start"), "startDay" to (rule.str("startDay") ?: ""),
            "users" to JsonArray().apply { rule.strs("submitter").forEach { add(jsonOf("userId" to it, "userName" to userName(it))) } },
            "week" to rule.arr("week").toString(), "ruleName" to rule.str("ruleName"), "advance" to rule.int("advance"), "remind" to rule.int("remind"))
    }
    api.delete("report/statistics/{statisticsId}") { c ->
        val rule = store.byId(RULES, c.param("statisticsId")) ?: throw ApiError(0, "规则不存在")
        if (rule.str("creator") != c.userId) throw ApiError(0, "没有权限")
        store.table(RULES).remove(rule)
        Any()
    }
}

private data class DayRows(val rule: DayRule, val list: List<Row>)

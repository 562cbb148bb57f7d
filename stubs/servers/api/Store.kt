// Stand-in for the app's server-side storage: the in-memory state behind the server replacements,
// seeded from stubs/servers/seed.json.
package servers.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Named tables of JSON objects. What a call creates is what later calls list, change and delete.
 * Each object has a string "id" unless its table keys it otherwise.
 */
class Store(seed: File = File("stubs/servers/seed.json")) {
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private val tokens = HashMap<String, String>()
    private val ids = AtomicLong(System.currentTimeMillis() % 1_000_000_000L * 1000)

    init {
        if (seed.exists()) {
            val root = JsonParser().parse(seed.readText()).asJsonObject
            for ((name, rows) in root.entrySet()) {
                table(name).addAll(rows.asJsonArray.map { it.asJsonObject })
            }
        }
    }

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    fun newId(): String = ids.incrementAndGet().toString()

    fun find(table: String, field: String, value: String?): JsonObject? =
        table(table).firstOrNull { it.str(field) == value }

    fun byId(table: String, id: String?): JsonObject? = find(table, "id", id)

    fun insert(table: String, row: JsonObject): JsonObject {
        if (!row.has("id")) row.addProperty("id", newId())
        table(table).add(row)
        return row
    }

    /** Issues a new token for the user; later calls carry it as "Authorization: Bearer token". */
    fun issueToken(userId: String): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = userId }

    fun userOfToken(token: String?): String? = token?.let { tokens[it] }

    fun revokeTokens(userId: String) {
        tokens.values.removeAll { it == userId }
    }
}

fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

/** The array under [name], added empty when the object has none. */
fun JsonObject.arr(name: String): JsonArray = get(name) as? JsonArray ?: JsonArray().also { add(name, it) }
fun JsonObject.objs(name: String): List<JsonObject> = arr(name).mapNotNull { it as? JsonObject }
fun JsonObject.strs(name: String): List<String> = arr(name).mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString }

/** The address book's row of [userId] in the company [companyId]. */
fun Store.member(companyId: String?, userId: String?): JsonObject? =
    table("members").firstOrNull { it.str("companyId") == companyId && it.str("userId") == userId }

/** A member's management powers as the address book keeps them: the creator's "-1", else the managers' rows. */
fun Store.power(companyId: String?, userId: String?): String {
    if (byId("companies", companyId)?.str("creatorId") == userId) return "-1"
    return table("managers").filter { m -> m.str("companyId") == companyId && m.strs("userIds").contains(userId) }
        .joinToString("") { it.str("managerPower") ?: "" }
}

/** The code last sent to [phone] for [type] (any purpose when null), if [code] matches it; the login routes send codes. */
fun Store.smsRow(phone: String?, type: Int?, code: String?): JsonObject? = table("sms").lastOrNull {
    it.str("phone") == phone && (type == null || it.str("type") == type.toString())
}?.takeIf { code != null && it.str("code")?.toIntOrNull() == code.trim().toIntOrNull() }

/** Checks and uses up the code; a wrong or used code fails the call. */
fun Store.useSms(phone: String?, type: Int?, code: String?) {
    val row = smsRow(phone, type, code) ?: throw ApiError(0, "验证码错误")
    table("sms").remove(row)
}

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) when (v) {
        null -> add(k, null)
        is JsonElement -> add(k, v)
        is Number -> addProperty(k, v)
        is Boolean -> addProperty(k, v)
        is Collection<*> -> add(k, JsonArray().apply { v.forEach { e -> if (e is JsonElement) add(e) else add(e?.toString()) } })
        else -> addProperty(k, v.toString())
    }
}

// Stand-in for the app's server (api/mobile/v1), for runs and tests on this machine; not the real server.
package tati.stubs

import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

/** One configured account; the password can be changed through profile/change-password. */
internal class StubUser(
    val id: Int,
    val username: String,
    var password: String,
    val displayName: String,
    val customerGuid: String,
    val isAdmin: Boolean,
    val avatar: String?,
)

/** One line posted to client/log, with the user whose token sent it. */
data class StubClientLog(val username: String, val level: String, val tag: String, val message: String)

/** One ticket posted to support-ticket. */
data class StubSupportTicket(val fromUser: String, val username: String, val message: String, val ticketType: String)

/** A stored record: its id, the user it belongs to and its fields (plain Kotlin values). */
internal class Row(val id: Int, val owner: String, val f: MutableMap<String, Any?>) {
    fun json(vararg skip: String): JsonObject =
        JsonObject(mapOf("id" to JsonPrimitive(id)) + f.filterKeys { it !in skip }.mapValues { el(it.value) })

    fun str(key: String): String? = f[key] as String?
}

/** A collection with ids unique across users, kept in insertion order. */
internal class Table {
    private var seq = 0
    val rows = LinkedHashMap<Int, Row>()

    fun add(owner: String, fields: Map<String, Any?>): Row = Row(++seq, owner, fields.toMutableMap()).also { rows[it.id] = it }

    fun of(owner: String): List<Row> = rows.values.filter { it.owner == owner }

    fun get(owner: String, id: Int): Row = rows[id]?.takeIf { it.owner == owner } ?: throw HttpError(404, "not_found", "Запись не найдена")

    fun remove(owner: String, id: Int) { get(owner, id); rows.remove(id) }
}

/** Thrown by handlers; becomes an error response with this status. */
internal class HttpError(val status: Int, val code: String, message: String) : RuntimeException(message)

/** All state of the stand-in, in memory; every access happens under the server's lock. */
internal class StubStore(config: JsonObject) {
    val users: List<StubUser>
    val tokens = HashMap<String, String>()
    val lastSeen = HashMap<String, Long>()
    val typingAt = HashMap<String, Long>()

    val tasks = Table()
    val events = Table()
    val notes = Table()
    val folders = Table()
    val wishlist = Table()
    val transactions = Table()
    val recurring = Table()
    val poop = Table()
    val cycle = Table()
    val weights = Table()
    val bunker = Table()
    val matrix = Table()
    val wall = Table()
    val chat = Table()
    val devices = Table()

    val goals = HashMap<String, Map<String, Any?>>()
    val vacations = HashMap<String, MutableMap<String, Any?>>()
    val healthProfiles = HashMap<String, MutableMap<String, Any?>>()
    val notificationPrefs = HashMap<String, MutableMap<String, Any?>>()
    /** Uploaded images by file name: content type and bytes. */
    val media = HashMap<String, Pair<String, ByteArray>>()
    val clientLogs = ArrayList<StubClientLog>()
    val supportTickets = ArrayList<StubSupportTicket>()

    var update: JsonObject = config["update"] as? JsonObject ?: JsonObject(emptyMap())
    val apkBytes: ByteArray

    init {
        users = config.getValue("users").jsonArray.map {
            val u = it.jsonObject
            StubUser(
                id = u.int("id")!!,
                username = u.str("username")!!.lowercase(),
                password = u.str("password")!!,
                displayName = u.str("display_name") ?: u.str("username")!!,
                customerGuid = u.str("customer_guid")!!,
                isAdmin = u.bool("is_admin") ?: false,
                avatar = u.str("avatar"),
            )
        }
        apkBytes = update.str("apk_text")?.toByteArray()
            ?: ByteArray(update.int("apk_size") ?: 4096).also { bytes ->
                java.util.Random((update.int("latest_version_code") ?: 0).toLong()).nextBytes(bytes)
                "PK\u0003\u0004".toByteArray().copyInto(bytes)
            }
        // Starting data per user; "today", "today+3", "today-1" in string values become dates.
        val seed = config["data"] as? JsonObject ?: JsonObject(emptyMap())
        for ((username, perUser) in seed) {
            user(username)
            val tables = mapOf(
                "tasks" to tasks, "events" to events, "notes" to notes, "wishlist" to wishlist,
                "transactions" to transactions, "recurring" to recurring, "poop" to poop, "cycle" to cycle,
                "weights" to weights, "bunker" to bunker, "matrix" to matrix, "wall" to wall,
            )
            for ((key, rows) in perUser.jsonObject) {
                val table = tables[key] ?: continue
                rows.jsonArray.forEach { table.add(username, seedValues(it.jsonObject)) }
            }
        }
        (config["chat"] as? JsonArray)?.forEach {
            val m = it.jsonObject
            addChatMessage(m.str("user")!!, m.str("message")!!, null)
        }
    }

    fun user(username: String): StubUser =
        users.firstOrNull { it.username == username.lowercase() } ?: throw HttpError(404, "not_found", "Пользователь не найден")

    fun addChatMessage(author: String, text: String, replyToId: Int?): Row {
        val reply = replyToId?.let { chat.rows[it] ?: throw HttpError(404, "not_found", "Сообщение не найдено") }
        typingAt.remove(author)
        return chat.add(author, mutableMapOf("message" to text, "datetime" to nowText(), "reply_to" to reply?.id, "reactions" to LinkedHashMap<String, MutableSet<String>>()))
    }

    /** A chat message as ChatMessageDto JSON, seen by [viewer]. */
    @Suppress("UNCHECKED_CAST")
    fun chatJson(row: Row, viewer: String): JsonObject {
        val author = user(row.owner)
        val reactions = row.f["reactions"] as Map<String, Set<String>>
        val reply = (row.f["reply_to"] as Int?)?.let { chat.rows[it] }
        return obj(
            "id" to row.id, "message" to row.f["message"], "user" to author.displayName, "user_id" to author.id,
            "is_me" to (row.owner == viewer), "datetime" to row.f["datetime"], "avatar" to author.avatar, "image" to null,
            "reply_to" to reply?.let { obj("id" to it.id, "user" to user(it.owner).displayName, "preview" to preview(it.str("message")), "message" to it.f["message"]) },
            "reactions" to reactions.filterValues { it.isNotEmpty() }.map { (emoji, who) -> obj("emoji" to emoji, "count" to who.size, "reacted_by_me" to (viewer in who)) },
            "is_deleted" to false,
        )
    }

    private fun seedValues(o: JsonObject): Map<String, Any?> = o.mapValues { (_, v) ->
        val value = plain(v)
        if (value is String) value.replace(Regex("today([+-]\\d+)?")) { m ->
            LocalDate.now().plusDays(m.groupValues[1].ifEmpty { "0" }.toLong()).toString()
        } else value
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** Reads the configuration: the system property tati.stub.data (a file), else the classpath, else stubs/ on disk. */
        fun loadConfig(resource: String = "tati/stubs/stub-data.json"): JsonObject {
            val text = System.getProperty("tati.stub.data")?.let { File(it).readText() }
                ?: StubStore::class.java.classLoader.getResource(resource)?.readText()
                ?: listOf("stubs/$resource", "../stubs/$resource").map(::File).firstOrNull { it.isFile }?.readText()
                ?: error("stand-in configuration $resource not found")
            return json.parseToJsonElement(text).jsonObject
        }

        fun parse(text: String): JsonObject =
            if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text) as? JsonObject ?: throw HttpError(400, "bad_request", "Ожидался JSON-объект")
    }
}

// ── JSON helpers ───────────────────────────────────────────────────────────

internal fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to el(it.value) })
    is Iterable<*> -> JsonArray(v.map(::el))
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to el(it.second) })

/** JSON value to a plain Kotlin value: String, Boolean, Int/Long/Double, List, Map or null. */
internal fun plain(e: JsonElement): Any? = when (e) {
    is JsonNull -> null
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.intOrNull ?: e.longOrNull ?: e.doubleOrNull
    is JsonArray -> e.map(::plain)
    is JsonObject -> e.mapValues { plain(it.value) }
}

internal fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
internal fun JsonObject.int(k: String): Int? = (this[k] as? JsonPrimitive)?.intOrNull
internal fun JsonObject.dbl(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
internal fun JsonObject.bool(k: String): Boolean? = (this[k] as? JsonPrimitive)?.booleanOrNull

internal fun nowText(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

internal fun preview(text: String?): String = text.orEmpty().let { if (it.length > 80) it.take(80) + "…" else it }

// Stand-in for the app's server (api/mobile/v1), for runs and tests on this machine; not the real server.
package tati.stubs

import java.net.URI
import java.security.MessageDigest
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** One request as a handler sees it: path parameters, query, JSON body and the caller. */
internal class Call(
    val request: RecordedRequest,
    val bytes: ByteArray,
    val base: String,
    val params: Map<String, String>,
    private val username: String?,
) {
    val user: String get() = username ?: throw HttpError(401, "unauthorized", "Требуется вход")
    val body: JsonObject by lazy { StubStore.parse(bytes.decodeToString()) }

    fun id(name: String = "id"): Int = params.getValue(name).toIntOrNull() ?: throw HttpError(404, "not_found", "Запись не найдена")
    fun q(name: String): String? = request.requestUrl?.queryParameter(name)
    fun need(key: String): String = body.str(key) ?: throw HttpError(400, "bad_request", "Нет поля $key")
    fun needDouble(key: String): Double = body.dbl(key) ?: throw HttpError(400, "bad_request", "Нет поля $key")
}

internal class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: Call.() -> Any) {
    /** Path parameters when [path] fits this route, else null; "{name}" segments take any value. */
    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = HashMap<String, String>()
        for ((s, p) in segments.zip(path)) {
            if (s.startsWith("{")) params[s.trim('{', '}')] = p else if (s != p) return null
        }
        return params
    }
}

private val OK = obj("success" to true)
private val DAY_MONTH = DateTimeFormatter.ofPattern("dd.MM")

/** Every route the app's TatiApi names, plus the media and APK downloads it follows. */
internal fun stubRoutes(s: StubStore, onChatMessage: (Row) -> Unit, socketUsers: () -> Set<String>): List<Route> {
    val routes = ArrayList<Route>()
    fun route(method: String, path: String, auth: Boolean = true, h: Call.() -> Any) {
        routes += Route(method, path.split('/'), auth, h)
    }
    val v1 = "api/mobile/v1"
    fun briefUser(u: StubUser) = obj("id" to u.id, "username" to u.username, "customer_guid" to u.customerGuid)
    fun photos(user: String) = s.wall.of(user).reversed().mapNotNull { it.f["image_url"] }

    // ── auth & profile ──
    route("POST", "$v1/auth/login", auth = false) {
        // Matched exactly: the app trims and lowercases the login before sending it.
        val u = s.users.firstOrNull { it.username == body.str("username") }
        if (u == null || u.password != body.str("password")) {
            obj("success" to false, "error" to obj("code" to "invalid_credentials", "message" to "Неверный логин или пароль"))
        } else {
            val token = java.util.UUID.randomUUID().toString().replace("-", "")
            s.tokens[token] = u.username
            obj("success" to true, "user" to briefUser(u), "access_token" to token)
        }
    }
    route("POST", "$v1/auth/logout") {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        s.tokens.remove(token)
        OK
    }
    route("GET", "$v1/auth/me") { obj("success" to true, "user" to briefUser(s.user(user))) }
    route("GET", "$v1/profile/me") {
        val u = s.user(user)
        val prefs = s.notificationPrefs.getOrPut(user) { mutableMapOf("enabled" to true, "quiet_start" to "23:00", "quiet_end" to "08:00") }
        obj("success" to true, "user" to obj("id" to u.id, "username" to u.username, "avatar" to u.avatar, "is_admin" to u.isAdmin), "notification_prefs" to prefs)
    }
    route("PATCH", "$v1/profile/notification-prefs") {
        val prefs = s.notificationPrefs.getOrPut(user) { mutableMapOf("enabled" to true, "quiet_start" to "23:00", "quiet_end" to "08:00") }
        body.bool("enabled")?.let { prefs["enabled"] = it }
        body.str("quiet_start")?.let { prefs["quiet_start"] = it }
        body.str("quiet_end")?.let { prefs["quiet_end"] = it }
        OK
    }
    route("POST", "$v1/profile/change-password") {
        val u = s.user(user)
        val password = need("password")
        when {
            body.str("old_password") != u.password -> throw HttpError(400, "wrong_password", "Неверный текущий пароль")
            password != body.str("confirm_password") -> throw HttpError(400, "mismatch", "Пароли не совпадают")
            password.length < 6 -> throw HttpError(400, "too_short", "Пароль короче 6 символов")
        }
        u.password = password
        OK
    }
    route("GET", "$v1/profile/wall") {
        obj("success" to true, "posts" to s.wall.of(user).reversed().map { it.json() })
    }
    route("POST", "$v1/profile/wall") {
        s.wall.add(user, mapOf("text" to need("text"), "image_url" to null, "created_at" to nowText(), "author_username" to user))
        OK
    }
    route("POST", "$v1/profile/wall/upload") {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw HttpError(400, "bad_request", "Ожидался multipart")
        var text = ""
        var image: Pair<String, ByteArray>? = null
        MultipartReader(Buffer().write(bytes), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val data = part.body.readByteArray()
                when (name) {
                    "text" -> text = data.decodeToString()
                    "image" -> image = (part.headers["Content-Type"] ?: "application/octet-stream") to data
                }
            }
        }
        val (type, data) = image ?: throw HttpError(400, "bad_request", "Нет изображения")
        val ext = when { type.contains("png") -> "png"; type.contains("webp") -> "webp"; else -> "jpg" }
        val post = s.wall.add(user, mapOf("text" to text, "image_url" to null, "created_at" to nowText(), "author_username" to user))
        val fileName = "${post.id}.$ext"
        s.media[fileName] = type to data
        post.f["image_url"] = "/media/wall/$fileName"
        obj("success" to true, "image_url" to post.f["image_url"])
    }
    route("GET", "media/wall/{name}", auth = false) {
        val (type, data) = s.media[params.getValue("name")] ?: throw HttpError(404, "not_found", "Нет файла")
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))
    }

    // ── home ──
    route("GET", "$v1/home") { obj("success" to true, "user" to briefUser(s.user(user)), "photos" to photos(user)) }
    route("GET", "$v1/home/dashboard") {
        val today = LocalDate.now()
        val tasks = s.tasks.of(user).sortedWith(compareBy({ it.f["completed"] == true }, { it.str("datetime").orEmpty() }))
            .map { obj("id" to it.id, "title" to it.f["title"], "priority" to it.f["priority"], "datetime" to it.f["datetime"], "completed" to it.f["completed"]) }
        val events = s.events.of(user).filter { it.str("date").orEmpty() >= today.toString() }
            .sortedWith(compareBy({ it.str("date") }, { it.str("time").orEmpty() })).take(10)
            .map {
                val date = runCatching { LocalDate.parse(it.str("date")).format(DAY_MONTH) }.getOrDefault(it.str("date"))
                obj("id" to it.id, "title" to it.f["title"], "date" to date, "time" to it.f["time"], "end_time" to it.f["end_time"], "color" to null)
            }
        val widget = cycleWidget(s.cycle.of(user), today)?.let { obj("type" to "cycle", "cycle" to it) }
            ?: obj("type" to "wishlist", "items" to s.wishlist.of(user).take(5).map { obj("id" to it.id, "name" to it.f["name"], "completed" to it.f["completed"]) })
        obj("success" to true, "user" to briefUser(s.user(user)), "photos" to photos(user), "tasks" to tasks, "events" to events, "widget" to widget)
    }

    // ── tasks ──
    route("GET", "$v1/tasks") { obj("success" to true, "tasks" to s.tasks.of(user).map { it.json("location", "repeat") }) }
    route("POST", "$v1/tasks") {
        val row = s.tasks.add(user, mapOf(
            "title" to need("title"), "description" to body.str("description"), "datetime" to need("datetime"), "completed" to false,
            "category" to (body.str("category") ?: "Личное"), "priority" to (body.str("priority") ?: "Средний"),
            "location" to (body.str("location") ?: ""), "repeat" to (body.str("repeat") ?: "Нет"),
        ))
        obj("success" to true, "task_id" to row.id)
    }
    route("DELETE", "$v1/tasks/{id}") { s.tasks.remove(user, id()); OK }
    route("POST", "$v1/tasks/{id}/toggle") {
        val row = s.tasks.get(user, id())
        row.f["completed"] = row.f["completed"] != true
        obj("success" to true, "task_id" to row.id, "completed" to row.f["completed"])
    }

    // ── calendar ──
    route("GET", "$v1/calendar/events") {
        val events = s.events.of(user).sortedWith(compareBy({ it.str("date") }, { it.str("time").orEmpty() })).map {
            obj("id" to it.id, "title" to it.f["title"], "start" to it.f["date"], "anchor_date" to it.f["date"], "time" to it.f["time"],
                "end_time" to it.f["end_time"], "description" to it.f["description"], "person" to it.f["person"], "recurrence" to it.f["recurrence"])
        }
        obj("success" to true, "events" to events)
    }
    route("POST", "$v1/calendar/events") {
        val row = s.events.add(user, mapOf(
            "title" to need("title"), "date" to LocalDate.parse(need("date")).toString(), "time" to body.str("time"), "end_time" to body.str("end_time"),
            "description" to (body.str("description") ?: ""), "person" to (body.str("person") ?: "common"), "recurrence" to (body.str("recurrence") ?: "once"),
        ))
        obj("success" to true, "event_id" to row.id)
    }
    route("PATCH", "$v1/calendar/events/{id}") {
        val row = s.events.get(user, id())
        body.str("title")?.let { row.f["title"] = it }
        body.str("date")?.let { row.f["date"] = LocalDate.parse(it).toString() }
        body.str("recurrence")?.let { row.f["recurrence"] = it }
        obj("success" to true, "event_id" to row.id)
    }
    route("DELETE", "$v1/calendar/events/{id}") { s.events.remove(user, id()); OK }

    // ── budget ──
    route("GET", "$v1/budget") {
        obj("success" to true,
            "transactions" to s.transactions.of(user).reversed().map { it.json("category") },
            "goal" to s.goals[user],
            "recurring" to s.recurring.of(user).sortedBy { it.f["day_of_month"] as Int }.map { it.json() })
    }
    route("POST", "$v1/budget/transactions") {
        s.transactions.add(user, mapOf("description" to need("description"), "amount" to needDouble("amount"), "type" to need("type"),
            "transaction_date" to LocalDate.now().toString(), "category" to (body.str("category") ?: "Прочее")))
        OK
    }
    route("DELETE", "$v1/budget/transactions/{id}") { s.transactions.remove(user, id()); OK }
    route("POST", "$v1/budget/recurring") {
        val day = body.int("day") ?: throw HttpError(400, "bad_request", "Нет поля day")
        s.recurring.add(user, mapOf("name" to need("name"), "amount" to needDouble("amount"), "day_of_month" to day, "type" to (body.str("type") ?: "subscription")))
        OK
    }
    route("DELETE", "$v1/budget/recurring/{id}") { s.recurring.remove(user, id()); OK }
    route("POST", "$v1/budget/goal") {
        s.goals[user] = mapOf("name" to need("name"), "amount" to needDouble("amount"), "limit" to (body.dbl("limit") ?: 0.0))
        OK
    }
    route("GET", "$v1/budget/vacation-countdown") {
        val v = s.vacations[user].orEmpty()
        obj("success" to true, "enabled" to (v["enabled"] ?: false), "vacation_date" to v["vacation_date"])
    }
    route("POST", "$v1/budget/vacation-countdown") {
        s.vacations[user] = mutableMapOf("enabled" to (body.bool("enabled") ?: true), "vacation_date" to body.str("vacation_date"))
        OK
    }

    // ── notes ──
    route("GET", "$v1/notes") {
        obj("success" to true, "folders" to s.folders.of(user).map { it.json() }, "notes" to s.notes.of(user).map { it.json() })
    }
    route("POST", "$v1/notes/save") {
        val fields = mapOf("title" to need("title"), "content" to (body.str("content") ?: ""),
            "is_important" to (body.bool("is_important") ?: false), "folder_id" to body.int("folder_id")?.also { s.folders.get(user, it) })
        val noteId = body.int("id")
        if (noteId != null) s.notes.get(user, noteId).f.putAll(fields) else s.notes.add(user, fields)
        OK
    }
    route("DELETE", "$v1/notes/{id}") { s.notes.remove(user, id()); OK }
    route("POST", "$v1/notes/folders") {
        val row = s.folders.add(user, mapOf("name" to need("name")))
        obj("success" to true, "folder" to row.json())
    }
    route("DELETE", "$v1/notes/folders/{id}") {
        val folderId = id()
        s.folders.remove(user, folderId)
        s.notes.of(user).filter { it.f["folder_id"] == folderId }.forEach { it.f["folder_id"] = null }
        OK
    }

    // ── wishlist ──
    route("GET", "$v1/wishlist/items") {
        obj("success" to true, "items" to s.wishlist.of(user).map { it.json("fulfilled_by") })
    }
    route("POST", "$v1/wishlist/items") {
        s.wishlist.add(user, mapOf("name" to need("name"), "description" to body.str("description"), "url" to body.str("url"),
            "cost" to body.str("cost"), "notes" to null, "completed" to false, "fulfilled_by" to null))
        OK
    }
    route("PATCH", "$v1/wishlist/items/{id}") {
        val row = s.wishlist.get(user, id())
        for (k in listOf("name", "cost", "notes", "url")) body.str(k)?.let { row.f[k] = it }
        body.bool("completed")?.let { row.f["completed"] = it }
        OK
    }
    route("DELETE", "$v1/wishlist/items/{id}") { s.wishlist.remove(user, id()); OK }
    route("GET", "$v1/wishlist/other-users") {
        obj("success" to true, "users" to s.users.map { it.username }.filter { it != user })
    }
    route("GET", "$v1/wishlist/view/{username}/items") {
        val owner = s.user(params.getValue("username")).username
        obj("success" to true, "items" to s.wishlist.of(owner).map { row ->
            JsonObject(row.json("fulfilled_by") + ("fulfilled_by_me" to el(row.f["fulfilled_by"] == user)))
        })
    }
    route("PATCH", "$v1/wishlist/view/{username}/items/{id}/fulfilled") {
        val row = s.wishlist.get(s.user(params.getValue("username")).username, id())
        when (row.f["fulfilled_by"]) {
            null -> row.f["fulfilled_by"] = user
            user -> row.f["fulfilled_by"] = null
            else -> throw HttpError(409, "taken", "Уже исполнено другим")
        }
        obj("success" to true, "completed" to (row.f["fulfilled_by"] != null))
    }

    // ── poop, cycle, health, matrix ──
    route("GET", "$v1/poop") {
        obj("success" to true, "logs" to s.poop.of(user).sortedWith(compareBy({ it.str("date") }, { it.str("time") }, { it.id })).reversed().map { it.json() })
    }
    route("POST", "$v1/poop") {
        s.poop.add(user, mapOf("date" to need("date"), "time" to need("time"), "note" to (body.str("note") ?: "")))
        OK
    }
    route("DELETE", "$v1/poop/{id}") { s.poop.remove(user, id()); OK }
    route("GET", "$v1/cycle") {
        obj("success" to true, "entries" to s.cycle.of(user).sortedByDescending { it.str("date") }.map { it.json() })
    }
    route("POST", "$v1/cycle") {
        val date = LocalDate.parse(need("date")).toString()
        val row = s.cycle.of(user).firstOrNull { it.f["date"] == date }
            ?: s.cycle.add(user, mapOf("date" to date, "is_period" to false, "flow" to null, "mood" to null, "symptoms" to emptyList<String>(), "sex_count" to 0, "notes" to null))
        row.f["is_period"] = body.bool("is_period") ?: false
        row.f["mood"] = body.str("mood")
        row.f["notes"] = body.str("notes")
        OK
    }
    route("GET", "$v1/health") {
        val p = s.healthProfiles[user].orEmpty()
        obj("success" to true, "height_cm" to p["height_cm"], "gender" to p["gender"],
            "weights" to s.weights.of(user).sortedWith(compareBy({ it.str("date") }, { it.id })).reversed().map { it.json() })
    }
    route("POST", "$v1/health/profile") {
        val p = s.healthProfiles.getOrPut(user) { mutableMapOf() }
        body.dbl("height_cm")?.let { p["height_cm"] = it }
        body.str("gender")?.let { p["gender"] = it }
        OK
    }
    route("POST", "$v1/health/weights") {
        s.weights.add(user, mapOf("date" to LocalDate.now().toString(), "weight_kg" to needDouble("weight_kg")))
        OK
    }
    route("DELETE", "$v1/health/weights/{id}") { s.weights.remove(user, id()); OK }
    route("GET", "$v1/matrix") {
        val points = s.matrix.of(user).sortedBy { it.str("date") }
        val today = points.lastOrNull { it.f["date"] == LocalDate.now().toString() }
        obj("success" to true, "today" to today?.let { obj("energy" to it.f["energy"], "mood" to it.f["mood"]) },
            "history" to points.map { obj("date" to it.f["date"], "energy" to it.f["energy"], "mood" to it.f["mood"]) })
    }
    route("POST", "$v1/matrix") {
        val energy = body.int("energy") ?: throw HttpError(400, "bad_request", "Нет поля energy")
        val mood = body.int("mood") ?: throw HttpError(400, "bad_request", "Нет поля mood")
        if (energy !in 1..10 || mood !in 1..10) throw HttpError(400, "bad_request", "Значения от 1 до 10")
        val today = LocalDate.now().toString()
        val row = s.matrix.of(user).firstOrNull { it.f["date"] == today } ?: s.matrix.add(user, mapOf("date" to today))
        row.f["energy"] = energy
        row.f["mood"] = mood
        OK
    }

    // ── bunker ──
    val bunkerLimit = 10
    route("GET", "$v1/bunker") {
        val items = s.bunker.of(user)
        obj("success" to true, "count" to items.size, "limit" to bunkerLimit, "items" to items.map { it.json() })
    }
    route("POST", "$v1/bunker") {
        val raw = need("url").trim()
        val uri = runCatching { URI(if ("://" in raw) raw else "https://$raw") }.getOrNull()?.takeIf { it.host != null }
            ?: throw HttpError(400, "bad_url", "Неверная ссылка")
        if (s.bunker.of(user).size >= bunkerLimit) throw HttpError(400, "limit", "Бункер полон")
        val domain = uri.host.removePrefix("www.")
        val title = uri.path.orEmpty().split('/').lastOrNull { it.isNotBlank() }?.replace('-', ' ')?.replace('_', ' ') ?: domain
        s.bunker.add(user, mapOf("title" to title, "domain" to domain, "url" to uri.toString(), "date" to LocalDate.now().toString()))
        OK
    }
    // Marking a link read removes it.
    route("DELETE", "$v1/bunker/{id}") { s.bunker.remove(user, id()); OK }

    // ── chat ──
    route("GET", "$v1/chat/messages") {
        val lastId = q("last_id")?.toIntOrNull() ?: 0
        obj("success" to true, "messages" to s.chat.rows.values.filter { it.id > lastId }.map { s.chatJson(it, user) })
    }
    route("POST", "$v1/chat/messages") {
        val text = need("message").trim().ifEmpty { throw HttpError(400, "bad_request", "Пустое сообщение") }
        val row = s.addChatMessage(user, text, body.int("reply_to_id"))
        onChatMessage(row)
        obj("success" to true, "message_id" to row.id)
    }
    fun ownMessage(c: Call): Row {
        val row = s.chat.rows[c.id()] ?: throw HttpError(404, "not_found", "Сообщение не найдено")
        if (row.owner != c.user) throw HttpError(403, "forbidden", "Чужое сообщение")
        return row
    }
    route("PATCH", "$v1/chat/messages/{id}") {
        val row = ownMessage(this)
        row.f["message"] = need("message").trim().ifEmpty { throw HttpError(400, "bad_request", "Пустое сообщение") }
        obj("success" to true, "message_id" to row.id)
    }
    route("DELETE", "$v1/chat/messages/{id}") {
        s.chat.rows.remove(ownMessage(this).id)
        OK
    }
    route("POST", "$v1/chat/messages/{id}/react") {
        val row = s.chat.rows[id()] ?: throw HttpError(404, "not_found", "Сообщение не найдено")
        @Suppress("UNCHECKED_CAST")
        val who = (row.f["reactions"] as MutableMap<String, MutableSet<String>>).getOrPut(body.str("emoji") ?: "👍") { LinkedHashSet() }
        if (!who.remove(user)) who.add(user)
        obj("success" to true, "message_id" to row.id)
    }
    route("POST", "$v1/chat/typing") {
        if (body.bool("typing") == true) s.typingAt[user] = System.currentTimeMillis() else s.typingAt.remove(user)
        OK
    }
    // Online: a socket is open, or a request came within the last minute. Typing counts for 5 s.
    route("GET", "$v1/chat/users") {
        val now = System.currentTimeMillis()
        val online = socketUsers()
        val typing = s.typingAt.filter { (who, at) -> who != user && now - at < 5_000 }.keys.joinToString(", ") { s.user(it).displayName }
        obj("success" to true,
            "users" to s.users.filter { it.username != user }.map {
                obj("id" to it.id, "username" to it.username, "avatar" to it.avatar,
                    "is_online" to (it.username in online || now - (s.lastSeen[it.username] ?: 0L) < 60_000))
            },
            "typing_text" to if (typing.isEmpty()) "" else "$typing печатает…")
    }
    route("GET", "$v1/chat/search") {
        val query = q("q").orEmpty().trim()
        val items = if (query.isEmpty()) emptyList() else s.chat.rows.values
            .filter { it.str("message").orEmpty().contains(query, ignoreCase = true) }
            .map { obj("id" to it.id, "user" to s.user(it.owner).displayName, "preview" to preview(it.str("message")), "at" to it.f["datetime"]) }
        obj("success" to true, "items" to items, "count" to items.size)
    }

    // ── admin, support, logs, devices, update ──
    route("GET", "$v1/admin/stats") {
        if (!s.user(user).isAdmin) throw HttpError(403, "forbidden", "Только для администратора")
        obj("success" to true, "users_total" to s.users.size, "db_ok" to true, "server_time" to OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString())
    }
    route("POST", "$v1/support-ticket") {
        s.supportTickets += StubSupportTicket(user, need("username"), need("message"), body.str("ticket_type") ?: "general")
        OK
    }
    route("POST", "$v1/client/log") {
        s.clientLogs += StubClientLog(user, need("level"), need("tag"), need("message"))
        OK
    }
    route("POST", "$v1/devices") {
        val token = need("fcm_token")
        val row = s.devices.of(user).firstOrNull { it.f["fcm_token"] == token } ?: s.devices.add(user, mapOf("fcm_token" to token))
        row.f["app_version"] = need("app_version")
        obj("success" to true, "device_id" to row.id)
    }
    route("POST", "$v1/devices/{id}") { s.devices.remove(user, id()); OK }
    route("GET", "$v1/app/update") {
        val current = q("version_code")?.toIntOrNull() ?: throw HttpError(400, "bad_request", "Нет version_code")
        val flavor = q("flavor") ?: "prod"
        val latest = s.update.int("latest_version_code") ?: 0
        val available = latest > current
        val minCode = s.update.int("min_version_code") ?: 0
        obj("success" to true, "updateAvailable" to available,
            "forceUpdate" to (available && (s.update.bool("force_update") == true || current < minCode)),
            "latestVersionCode" to latest, "latestVersionName" to s.update.str("latest_version_name"),
            "apkUrl" to "/downloads/tati-$flavor-$latest.apk", "sha256" to (s.update["sha256"] ?: sha256(s.apkBytes)), "sizeBytes" to s.apkBytes.size,
            "releaseNotes" to s.update.str("release_notes"), "changelog" to (s.update["changelog"] ?: emptyList<Any>()), "minVersionCode" to minCode)
    }
    route("GET", "downloads/{name}", auth = false) {
        if (!params.getValue("name").let { it.startsWith("tati-") && it.endsWith(".apk") }) throw HttpError(404, "not_found", "Нет файла")
        MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(Buffer().write(s.apkBytes))
    }
    return routes
}

internal fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/** Phase, day and next start from the latest run of period days; null without any period day. */
private fun cycleWidget(entries: List<Row>, today: LocalDate): JsonObject? {
    val days = entries.filter { it.f["is_period"] == true }.mapNotNull { runCatching { LocalDate.parse(it.str("date")) }.getOrNull() }.toSet()
    var start = days.filter { !it.isAfter(today) }.maxOrNull() ?: return null
    while (start.minusDays(1) in days) start = start.minusDays(1)
    val day = ChronoUnit.DAYS.between(start, today).toInt() + 1
    val phase = when (day) {
        in 1..5 -> "Менструация"
        in 6..13 -> "Фолликулярная"
        in 14..16 -> "Овуляция"
        in 17..28 -> "Лютеиновая"
        else -> "Задержка"
    }
    return obj("phase" to phase, "day" to day.toString(), "next" to start.plusDays(28).format(DAY_MONTH))
}

package ru.drarilor.app.ui.profile

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText
import ru.drarilor.app.waitRow
import tati.stubs.StubStore
import tati.stubs.TatiStubServer

/** The profile (header, wall, notifications, password) and the help screen, driven through the app. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProfileHelpTest {
    private val seed = AvatarSeed()
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(standIn).around(compose)

    @Test
    fun profileShowsUserVersionSettingsAndWallAndPullRefreshes() {
        signInAndOpenProfile()
        compose.onNodeWithText("anna").assertExists()
        compose.onNodeWithContentDescription("Аватар").assertExists()
        compose.onNodeWithText("Администратор").assertExists()
        compose.onNodeWithText("Версия 1.4.6-dev (22)").assertExists()
        // onNode fails on more than one match, so the profile must have exactly one toggleable
        // node, the notification switch. It starts on, and the quiet hours for anna are 23:00 to
        // 08:00.
        compose.onNode(isToggleable()).assertIsOn()
        compose.onNodeWithText("23:00").assertExists()
        compose.onNodeWithText("08:00").assertExists()
        // Another device posts; pulling the list down shows it.
        postToWallElsewhere("anna", "anna123", "С другого телефона")
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        compose.waitForText("С другого телефона")
    }

    @Test
    fun adminMarkOnlyForAdminAndHeaderIconOpensProfile() {
        // boris opens the profile from the header icon instead of the More menu.
        // openProfileFromMore would wait for the Администратор mark, which this test expects to be
        // absent for boris. AvatarSeed gives an avatar only to anna, so no Аватар image is
        // expected here.
        val scenario = launchApp()
        compose.signIn(scenario, "boris", "boris123")
        compose.onNodeWithContentDescription("Профиль").performClick()
        compose.waitForText("boris")
        compose.onNodeWithText("Администратор").assertDoesNotExist()
        compose.onNodeWithContentDescription("Аватар").assertDoesNotExist()
    }

    @Test
    fun textPostIsPublishedAndBlankOneSendsNothing() {
        signInAndOpenProfile()
        compose.onNodeWithText("Опубликовать").performClick()
        compose.onNodeWithText("Что нового?").performTextInput("   ")
        compose.onNodeWithText("Опубликовать").performClick()
        compose.onNodeWithText("Что нового?").performTextClearance()
        compose.onNodeWithText("Что нового?").performTextInput("Первая запись")
        compose.onNodeWithText("Опубликовать").performClick()
        compose.waitRow("Первая запись")
        // Exactly one POST body is recorded, so neither the empty attempt nor the whitespace-only
        // attempt reached the server. The endsWith match keeps /profile/wall/upload out of this
        // list.
        assertEquals(listOf("""{"text":"Первая запись"}"""), requests("POST", "/profile/wall").map { it.body.decodeToString() })
    }

    @Test
    fun pickedImageIsUploadedAsMultipartWithItsTypeAndName() {
        // The URI authority is the one PngProvider is registered under below, so the resolver
        // reports image/png for it.
        val uri = Uri.parse("content://ru.drarilor.test.images/picked/42")
        // The last assertion searches the multipart body for this exact byte sequence.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        ShadowContentResolver.registerProviderInternal("ru.drarilor.test.images", PngProvider())
        val resolver = ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver
        // The shadow resolver hands these bytes back when the app opens the URI.
        shadowOf(resolver).registerInputStream(uri, png.inputStream())
        val scenario = launchApp()
        compose.signIn(scenario)
        openProfileFromMore()
        compose.onNodeWithText("Выбрать фото").performClick()
        // The photo picker answers with the picked image.
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        }
        compose.waitForText("Фото выбрано")
        compose.onNodeWithText("Что нового?").performTextInput("С фото")
        compose.onNodeWithText("Опубликовать").performClick()
        compose.waitRow("С фото")
        // After posting, the test expects the Выбрать фото label back in place of Фото выбрано.
        compose.waitForText("Выбрать фото")
        // single() fails unless exactly one upload request was sent.
        val upload = requests("POST", "/profile/wall/upload").single()
        assertTrue(upload.contentType!!.startsWith("multipart/form-data"))
        val body = upload.body
        // ISO-8859-1 maps each byte to exactly one char, so headers and binary bytes can be
        // searched as text. The Cyrillic text part is checked in a UTF-8 decoding, where its bytes
        // form the original characters.
        val text = String(body, Charsets.ISO_8859_1)
        // The image part must carry the field name image and the filename wall.png, with the
        // provider's type on the next header line.
        assertTrue(text, text.contains("""name="image"; filename="wall.png"""" + "\r\nContent-Type: image/png"))
        assertTrue(text, text.contains("""name="text"""") && String(body, Charsets.UTF_8).contains("С фото"))
        assertTrue(text.contains(String(png, Charsets.ISO_8859_1)))
    }

    @Test
    fun notificationSwitchChangesOnlyOnceServerAccepts() {
        signInAndOpenProfile()
        // The hold is installed before the click so that the switch's request to
        // /profile/notification-prefs is parked in the dispatcher.
        val accepted = holdRequests("/profile/notification-prefs")
        compose.onNode(isToggleable()).performClick()
        // While the request is parked and unanswered, the switch must still read on, so the screen
        // does not flip ahead of the server.
        assertTrue(accepted.arrived.await(10, TimeUnit.SECONDS))
        compose.onNode(isToggleable()).assertIsOn()
        accepted.release.countDown()
        compose.waitUntil(10_000) { compose.onNode(isToggleable()).fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        // A freshly loaded screen still shows Off, which shows the change was stored on the
        // server.
        reopenProfile()
        compose.onNode(isToggleable()).assertIsOff()
    }

    @Test
    fun quietHoursAreSavedAndBlankOnesAreNotSent() {
        signInAndOpenProfile()
        replaceText("Тихо с", "22:30")
        replaceText("до", "07:15")
        // Counts profile loads so far. The wait below needs one more load to know the save round
        // trip has finished before the screen is left.
        val loads = requests("GET", "/profile/me").size
        compose.onNodeWithText("Сохранить тихие часы").performClick()
        // Once saved, the profile reloads; waiting for idle lets the answers reach the main looper.
        compose.waitUntil(10_000) { compose.waitForIdle(); requests("GET", "/profile/me").size > loads }
        reopenProfile()
        compose.onNodeWithText("22:30").assertExists()
        compose.onNodeWithText("07:15").assertExists()
        // Clearing the start time and saving must send nothing. The reopened profile keeps 22:30
        // and 07:15, and only the first save shows up as a PATCH.
        compose.onNodeWithText("Тихо с").performTextClearance()
        replaceText("до", "06:00")
        compose.onNodeWithText("Сохранить тихие часы").performClick()
        reopenProfile()
        compose.onNodeWithText("22:30").assertExists()
        compose.onNodeWithText("07:15").assertExists()
        assertEquals(1, requests("PATCH", "/profile/notification-prefs").size)
    }

    @Test
    fun passwordIsChangedAndFieldsCleared() {
        signInAndOpenProfile()
        compose.onNodeWithText("Текущий пароль").performTextInput("anna123")
        compose.onNodeWithText("Новый пароль").performTextInput("secret7")
        compose.onNodeWithText("Сменить пароль").performClick()
        compose.waitForText("Пароль изменён")
        // hasEditableText checks the field's content rather than its label, so both fields must be
        // empty after success.
        compose.onNodeWithText("Текущий пароль").assert(hasEditableText(""))
        compose.onNodeWithText("Новый пароль").assert(hasEditableText(""))
    }

    @Test
    fun passwordRefusalShowsServerMessageAndInvalidInputSendsNothing() {
        signInAndOpenProfile()
        // There are three attempts: a five-character new password, then an empty current password,
        // then a wrong current password. Only one POST is recorded, so the first two were held
        // back in the app, and only the third reached the server, whose refusal message must be
        // shown.
        compose.onNodeWithText("Текущий пароль").performTextInput("anna123")
        compose.onNodeWithText("Новый пароль").performTextInput("12345")
        compose.onNodeWithText("Сменить пароль").performClick()
        compose.onNodeWithText("Текущий пароль").performTextClearance()
        replaceText("Новый пароль", "123456")
        compose.onNodeWithText("Сменить пароль").performClick()
        replaceText("Текущий пароль", "wrong")
        compose.onNodeWithText("Сменить пароль").performClick()
        compose.waitForText("Неверный текущий пароль")
        assertEquals(1, requests("POST", "/profile/change-password").size)
    }

    @Test
    fun helpShowsHintsAndSendsTicketWithUserName() {
        val scenario = launchApp()
        compose.signIn(scenario)
        openFromMore("Справка")
        compose.onNodeWithText("План").assertExists()
        compose.onNodeWithText("Напоминания").assertExists()
        // A whitespace-only question is tried first. The single() call below shows that it created
        // no ticket.
        compose.onNodeWithText("Опишите вопрос").performTextInput("   ")
        compose.onNodeWithText("Отправить").performClick()
        compose.onNodeWithText("Опишите вопрос").performTextClearance()
        compose.onNodeWithText("Опишите вопрос").performTextInput("Не приходят уведомления")
        compose.onNodeWithText("Отправить").performClick()
        compose.waitForText("Отправлено, спасибо!")
        compose.onNodeWithText("Опишите вопрос").assert(hasEditableText(""))
        val ticket = standIn.server.supportTickets.single()
        assertEquals("anna" to "Не приходят уведомления", ticket.username to ticket.message)
    }

    @Test
    fun helpFailureShowsItsMessageAndKeepsText() {
        val scenario = launchApp()
        compose.signIn(scenario)
        openFromMore("Справка")
        // Shutting the server down after the screen is open makes the send fail at connection
        // time. OkHttp's Failed to connect message must be shown, the typed text kept, and no
        // success message shown.
        standIn.server.shutdown()
        compose.onNodeWithText("Опишите вопрос").performTextInput("Нет связи")
        compose.onNodeWithText("Отправить").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Failed to connect", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Опишите вопрос").assert(hasEditableText("Нет связи"))
        compose.onNodeWithText("Отправлено, спасибо!").assertDoesNotExist()
    }

    // ── helpers ──

    private fun signInAndOpenProfile() {
        val scenario = launchApp()
        compose.signIn(scenario)
        openProfileFromMore()
    }

    private fun openProfileFromMore() {
        openFromMore("Профиль")
        // Administrator marks only the admin's profile, so this helper fits anna and not boris.
        compose.waitForText("Администратор")
    }

    /**
     * Opens the Ещё menu, waits for the entry to appear and taps it. It does not wait for the
     * target screen to load.
     */
    private fun openFromMore(title: String) {
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
    }

    /** Back to the menu and into the profile again: a new screen that loads from the server. */
    private fun reopenProfile() {
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitForText("Профиль")
        compose.onNodeWithText("Профиль").performClick()
        compose.waitForText("Администратор")
    }

    /**
     * Fields are found by their label text. Clearing first stops performTextInput from appending
     * to text already in the field.
     */
    private fun replaceText(label: String, text: String) {
        compose.onNodeWithText(label).performTextClearance()
        compose.onNodeWithText(label).performTextInput(text)
    }

    /**
     * Matches on the EditableText semantics property, so a node without that property never
     * matches.
     */
    private fun hasEditableText(text: String) =
        SemanticsMatcher("editable text is '$text'") { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text }

    /**
     * One recorded request: the path without its query, the raw Content-Type header and a copy of
     * the body bytes.
     */
    private class Sent(val method: String, val path: String, val contentType: String?, val body: ByteArray)

    /**
     * A server thread counts arrived down when a matching request comes in, and the test counts
     * release down to let that request be answered. Both latches start at one, so once released,
     * later matching requests pass straight through.
     */
    private class Hold(val pathEnd: String, val arrived: CountDownLatch = CountDownLatch(1), val release: CountDownLatch = CountDownLatch(1))

    /** What the app sends to the stand-in, recorded before the stand-in reads it. */
    private val sent = CopyOnWriteArrayList<Sent>()

    @Volatile
    private var hold: Hold? = null

    @Before
    fun recordRequests() {
        val mock = TatiStubServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(standIn.server) as MockWebServer
        val inner = mock.dispatcher
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is cut off, so suffix matches in requests() and in the hold
                // ignore it. A null path becomes empty.
                val path = request.path.orEmpty().substringBefore('?')
                // The body buffer is cloned so the inner dispatcher can still read all of it.
                sent += Sent(request.method.orEmpty(), path, request.getHeader("Content-Type"), request.body.clone().readByteArray())
                // Blocks the serving thread for up to 10 seconds until the test releases the hold.
                // After that timeout, the request is answered anyway.
                hold?.takeIf { path.endsWith(it.pathEnd) }?.run { arrived.countDown(); release.await(10, TimeUnit.SECONDS) }
                return inner.dispatch(request)
            }
        }
    }

    /**
     * Suffix match: the pathEnd /profile/wall matches a request to /api/mobile/v1/profile/wall,
     * but not one to /profile/wall/upload.
     */
    private fun requests(method: String, pathEnd: String) = sent.filter { it.method == method && it.path.endsWith(pathEnd) }

    /** The stand-in answers requests to [pathEnd] only once the returned hold is released. */
    private fun holdRequests(pathEnd: String): Hold = Hold(pathEnd).also { hold = it }

    /** Another client of the same account posts to the wall. */
    private fun postToWallElsewhere(user: String, password: String, text: String) {
        // A separate OkHttpClient plays the other device. Its calls go through the same recording
        // dispatcher, so they also appear in sent.
        val http = OkHttpClient()
        val json = "application/json".toMediaType()
        val base = standIn.server.baseUrl + "/api/mobile/v1"
        val login = http.newCall(Request.Builder().url("$base/auth/login")
            .post("""{"username":"$user","password":"$password"}""".toRequestBody(json)).build()).execute().body!!.string()
        // The token is cut out of the login JSON with a regex, and !! fails the test if the body
        // or the token is missing. The user, password and text are interpolated without escaping,
        // so they must not contain quotes or backslashes.
        val token = Regex(""""access_token":"([^"]+)"""").find(login)!!.groupValues[1]
        // The response is only closed; its status is not checked.
        http.newCall(Request.Builder().url("$base/profile/wall").header("Authorization", "Bearer $token")
            .post("""{"text":"$text"}""".toRequestBody(json)).build()).execute().close()
    }

    /** anna has an avatar in the stand-in's starting data. */
    private class AvatarSeed : ExternalResource() {
        /**
         * Created when the rule object is built, so each test instance gets its own file.
         */
        private val file = File.createTempFile("stub-data", ".json")

        override fun before() {
            val config = StubStore.loadConfig()
            // Adds an avatar path only to the user whose username is anna. Every other user is
            // kept as loaded.
            val users = config.getValue("users").jsonArray.map {
                if (it.jsonObject["username"] == JsonPrimitive("anna")) JsonObject(it.jsonObject + ("avatar" to JsonPrimitive("/media/avatars/anna.jpg"))) else it
            }
            file.writeText(JsonObject(config + ("users" to JsonArray(users))).toString())
            System.setProperty("tati.stub.data", file.path)
        }

        override fun after() {
            System.clearProperty("tati.stub.data")
            file.delete()
        }
    }

    /** Reports image/png for the picked image; its bytes are registered with the resolver. */
    class PngProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only the type matters for the upload. The data methods return nothing and change no
         * rows.
         */
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}

/*
 * Exercises the chat screen as the signed-in anna account while a second account acts directly on
 * the server object from StandInRule: posting messages, setting typing state, taking sockets down.
 * Each test opens the chat through openChat, then reads the screen through Compose semantics and
 * counts nodes with the shared count helper. Timed behaviour such as polling and reconnecting is
 * advanced by passTime, which moves Robolectric's main looper clock. An OkHttp client at the
 * bottom logs in as the other account and reads the mobile API, so a test can check from the
 * server's side what the app sent.
 */
package ru.drarilor.app.ui.chat

import ru.drarilor.app.count
import ru.drarilor.app.waitGone
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.drarilor.app.MainActivity
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText

/** Chat: anna uses the app; boris, the other user, acts through the stand-in's hooks. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class ChatLiveTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    /**
     * standIn starts before and stops after the Compose rule, so the server outlives every screen.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    /**
     * Returns the scenario so a test can reach the activity later, as the socket test does to
     * press back. Привет! Как дела? is the message already in the chat, and its arrival marks the
     * list as loaded.
     */
    private fun openChat(): ActivityScenario<MainActivity> {
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.onNodeWithText("Чат").performClick()
        compose.waitForText("Привет! Как дела?")
        return scenario
    }

    /** The draft field: the last text field of the screen, below the list. */
    private fun draft(): SemanticsNodeInteraction = compose.onAllNodes(hasSetTextAction()).onLast()

    /**
     * Does not wait after tapping Отправить; each caller waits for the result it expects.
     */
    private fun sendDraft(text: String) {
        draft().performTextInput(text)
        compose.onNodeWithContentDescription("Отправить").performClick()
    }

    /** Moves the app's clock on, so its timers (polling, reconnect) come due. */
    private fun passTime(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Matches nodes whose text holds a timestamp of the form yyyy-MM-dd HH:mm; orEmpty covers
     * nodes with no Text property.
     */
    private val timeText = SemanticsMatcher("time") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) }
    }

    @Test
    fun listShowsOwnMessagesRightWithEditAndOthersLeftAndPullRefreshes() {
        // postChatMessageAs returns the new message's id, used here as the reply target.
        val mine = standIn.server.postChatMessageAs("anna", "Моё сообщение")
        standIn.server.postChatMessageAs("boris", "Ответ Бориса", replyToId = mine)
        openChat()
        compose.waitForText("Ответ Бориса")
        // One Анна label on the own message and two Борис labels, on the greeting and the reply;
        // three timestamps, one per message.
        assertEquals(1, compose.count("Анна"))
        assertEquals(2, compose.count("Борис"))
        assertEquals(3, compose.onAllNodes(timeText).fetchSemanticsNodes().size)
        // A reply carries a preview line of the quoted text, prefixed with ↩.
        compose.onNodeWithText("↩ Моё сообщение").assertIsDisplayed()
        // Edit and delete only on the own message; reply on every one.
        assertEquals(1, compose.count("Изменить"))
        assertEquals(1, compose.count("Удалить"))
        assertEquals(3, compose.count("Ответить"))
        // The own message lies further right on both edges than another's, that is, it is aligned
        // to the right.
        val own = compose.onNodeWithText("Моё сообщение").getBoundsInRoot()
        val other = compose.onNodeWithText("Привет! Как дела?").getBoundsInRoot()
        assertTrue(own.left > other.left && own.right > other.right)

        // With the socket down, a new message comes only by refreshing.
        standIn.server.setChatSocketsDown(true)
        // ○ опрос is the status the screen shows when it falls back to polling.
        compose.waitForText("○ опрос")
        standIn.server.postChatMessageAs("boris", "Пока без сокета")
        // A downward swipe on the scrollable list is the pull-to-refresh gesture.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        compose.waitForText("Пока без сокета")
    }

    @Test
    fun sendSendsAndClearsTheDraftSkipsBlankOnesAndSignalsTyping() {
        openChat()
        // ● онлайн shows once the socket is up.
        compose.waitForText("● онлайн")
        // The typing line comes with the next poll (the stand-in keeps it for 5 s).
        standIn.server.setTypingAs("boris")
        passTime(20)
        compose.waitForText("Борис печатает…")

        // A whitespace draft is not sent: the text stays in the field and no Повторить retry
        // button appears.
        sendDraft("   ")
        draft().assert(hasText("   "))
        assertEquals(0, compose.count("Повторить"))

        // Real text makes the app report typing; the server's view is read with the other
        // account's token until it gives Анна печатает….
        draft().performTextReplacement("")
        draft().performTextInput("Привет, Борис")
        val boris = login("boris", "boris123")
        compose.waitUntil(10_000) { typingTextSeenBy(boris) == "Анна печатает…" }
        compose.onNodeWithContentDescription("Отправить").performClick()
        // After sending, the text shows once and Сообщение shows once in the emptied draft field.
        compose.waitUntil(10_000) { compose.count("Привет, Борис") == 1 && compose.count("Сообщение") == 1 }
        // Two Ответить buttons: the greeting's and the new message's.
        assertEquals(2, compose.count("Ответить"))
        assertEquals(0, compose.count("Повторить"))
    }

    @Test
    fun replyMakesTheNextMessageAReplyShownWithItsPreview() {
        openChat()
        // Replying to #1 puts a ↩ ответ на #1 banner over the draft; after sending, the new
        // message carries the preview and the banner goes.
        compose.onNodeWithText("Ответить").performClick()
        compose.waitForText("↩ ответ на #1")
        sendDraft("Хорошо!")
        compose.waitForText("↩ Привет! Как дела?")
        compose.waitUntil(10_000) { compose.count("Хорошо!") == 1 && compose.count("↩ ответ на #1") == 0 }
    }

    @Test
    fun editSavesNonBlankTextCancelClosesAndDeleteRemoves() {
        standIn.server.postChatMessageAs("anna", "Черновой текст")
        openChat()
        compose.waitForText("Черновой текст")
        // Starting an edit drops a pending reply.
        compose.onAllNodesWithText("Ответить").onLast().performClick()
        compose.waitForText("↩ ответ на #2")
        compose.onNodeWithText("Изменить").performClick()
        compose.waitGone("↩ ответ на #2")
        // The edit field is the text field that holds the message's current text.
        val field = compose.onNode(hasSetTextAction() and hasText("Черновой текст"))
        // Whitespace is refused: Сохранить is still shown after the tap, so the edit stays open.
        field.performTextReplacement("  ")
        compose.onNodeWithText("Сохранить").performClick()
        compose.onNodeWithText("Сохранить").assertIsDisplayed()
        compose.onNodeWithText("Отмена").performClick()
        compose.waitForText("Черновой текст")
        assertEquals(0, compose.count("Сохранить"))

        compose.onNodeWithText("Изменить").performClick()
        compose.onNode(hasSetTextAction() and hasText("Черновой текст")).performTextReplacement("Исправленный текст")
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitUntil(10_000) { compose.count("Исправленный текст") == 1 && compose.count("Сохранить") == 0 }

        // Deleting the edited message leaves one Ответить, the greeting's.
        compose.onNodeWithText("Удалить").performClick()
        compose.waitUntil(10_000) { compose.count("Исправленный текст") == 0 && compose.count("Ответить") == 1 }
    }

    @Test
    fun reactionButtonsAddReactionsAndTheCountsShow() {
        openChat()
        // Each tap shows a count beside its emoji; several reactions are joined with two spaces.
        compose.onNodeWithText("👍").performClick()
        compose.waitForText("👍 1")
        compose.onNodeWithText("🔥").performClick()
        compose.waitForText("👍 1  🔥 1")
    }

    @Test
    fun searchListsMatchesClearsShortQueriesAndJumpsToTheTappedResult() {
        openChat()
        (1..25).forEach { standIn.server.postChatMessageAs("boris", "Сообщение номер $it") }
        compose.waitForText("Сообщение номер 25")
        compose.waitUntil(10_000) { compose.count("Привет! Как дела?") == 0 }
        val search = compose.onNode(hasSetTextAction() and hasText("Поиск"))
        // A two-letter query already searches; results are listed by message number, here #1, with
        // the message text.
        search.performTextInput("пр")
        compose.waitForText("#1")
        compose.onNodeWithText("Привет! Как дела?").assertIsDisplayed()

        // A one-letter query clears the results at once.
        search.performTextReplacement("п")
        assertEquals(0, compose.count("#1"))
        // A stray request for the short query would bring the result back by the time a later
        // server round trip is done.
        sendDraft("Проверка")
        compose.waitForText("Проверка")
        assertEquals(0, compose.count("#1"))

        search.performTextReplacement("как дела")
        compose.waitForText("#1")
        // Tapping a result closes the results and brings message 1 back into view.
        compose.onNodeWithText("#1").performClick()
        compose.waitGone("#1")
        compose.waitUntil(10_000) { compose.count("Привет! Как дела?") == 1 }
        compose.onNodeWithText("Привет! Как дела?").assertIsDisplayed()
    }

    @Test
    fun aTappedResultNotYetInTheListIsJumpedToWhenItArrives() {
        openChat()
        (1..25).forEach { standIn.server.postChatMessageAs("boris", "Сообщение номер $it") }
        compose.waitForText("Сообщение номер 25")
        // With sockets down nothing is pushed; the new message is found by search before the list
        // has it.
        standIn.server.setChatSocketsDown(true)
        compose.waitForText("○ опрос")
        standIn.server.postChatMessageAs("boris", "Тайное слово")
        compose.onNode(hasSetTextAction() and hasText("Поиск")).performTextInput("тайное")
        compose.waitForText("#27")
        // The tap is kept, and when the poll brings #27 the list jumps to it.
        compose.onNodeWithText("#27").performClick()
        compose.waitGone("#27")
        // The message comes with the next poll, below the shown part of the list.
        passTime(20)
        compose.waitForText("Тайное слово")
        compose.onNodeWithText("Тайное слово").assertIsDisplayed()
    }

    @Test
    fun liveMessagesArriveOverTheSocketPollingCoversADropAndItReconnects() {
        val scenario = openChat()
        compose.waitForText("● онлайн")
        // openChatSockets counts sockets open on the server; the screen opened exactly one.
        assertEquals(1, standIn.server.openChatSockets)
        standIn.server.postChatMessageAs("boris", "По сокету")
        compose.waitForText("По сокету")

        standIn.server.setChatSocketsDown(true)
        compose.waitForText("○ опрос")
        standIn.server.postChatMessageAs("boris", "Через опрос")
        // The poll comes at most 20 s (the pause while the socket was up) later.
        passTime(20)
        compose.waitForText("Через опрос")
        compose.onNodeWithText("○ опрос").assertIsDisplayed()

        standIn.server.setChatSocketsDown(false)
        // Three seconds of looper time let the reconnect timer fire.
        passTime(3)
        compose.waitForText("● онлайн")
        standIn.server.postChatMessageAs("boris", "Снова по сокету")
        compose.waitForText("Снова по сокету")

        // Leaving the chat (back to Home) closes its socket.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(10_000) { standIn.server.openChatSockets == 0 }
    }

    @Test
    fun aFailedSendShowsTheErrorAndKeepsTheDraft() {
        // The message replied to is deleted next, so the reply cannot be sent: Повторить shows,
        // and both the draft and the reply banner stay.
        standIn.server.postChatMessageAs("anna", "Скоро удалю")
        openChat()
        compose.waitForText("Скоро удалю")
        compose.onAllNodesWithText("Ответить").onLast().performClick()
        compose.onNodeWithText("Удалить").performClick()
        compose.waitGone("Скоро удалю")
        sendDraft("Ответ в пустоту")
        compose.waitForText("Повторить")
        draft().assert(hasText("Ответ в пустоту"))
        compose.onNodeWithText("↩ ответ на #2").assertIsDisplayed()
    }

    /**
     * Shared by the helpers below, which reach the server without the app.
     */
    private val http = OkHttpClient()

    /**
     * A token adds a Bearer header and a body makes the request a JSON POST, otherwise it is a
     * GET; use closes the response after its body is read as a string.
     */
    private fun call(path: String, token: String? = null, body: String? = null): String {
        val request = Request.Builder().url("${standIn.server.baseUrl}/api/mobile/v1/$path")
        token?.let { request.header("Authorization", "Bearer $it") }
        body?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        return http.newCall(request.build()).execute().use { it.body!!.string() }
    }

    /**
     * Posts the credentials as JSON to auth/login and takes access_token from the answer; a
     * missing field throws at the !!.
     */
    private fun login(username: String, password: String): String =
        Json.parseToJsonElement(call("auth/login", body = """{"username":"$username","password":"$password"}"""))
            .jsonObject["access_token"]!!.jsonPrimitive.content

    /** The typing line chat/users gives the user with [token], as another app would show it. */
    private fun typingTextSeenBy(token: String): String =
        Json.parseToJsonElement(call("chat/users", token)).jsonObject["typing_text"]!!.jsonPrimitive.content
}

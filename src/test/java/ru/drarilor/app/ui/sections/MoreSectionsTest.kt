package ru.drarilor.app.ui.sections

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.drarilor.app.MainActivity
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText
import tati.stubs.StubStore
import tati.stubs.TatiStubServer
import tati.stubs.obj

/** The sections of the More menu (bio-calendar, cycle, health, bunker, matrix, admin), driven through the app. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class MoreSectionsTest {
    private val seed = SeedRule()
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(seed).around(standIn).around(compose)

    /**
     * Read once when the test instance is built, and every expected date string is derived from
     * it.
     */
    private val today = LocalDate.now()

    @Test
    fun poopEntryIsAddedForTodayNoonAndDeleted() {
        open("Био-календарь")
        compose.waitForText("Пока нет записей.")
        compose.onNodeWithText("Заметка").performTextInput("После кофе")
        compose.onNodeWithText("Добавить запись").performClick()
        // A new entry is listed as date · 12:00 · note, so it must be stamped at noon today.
        compose.waitForText("$today · 12:00 · После кофе")
        compose.onNodeWithText("Пока нет записей.").assertDoesNotExist()
        compose.onNodeWithContentDescription("Удалить").performClick()
        compose.waitForText("Пока нет записей.")
    }

    @Test
    fun cycleEntryIsSavedForTodayAndThirtyAreListed() {
        open("Цикл")
        // The newest seeded row is today-1 with the mood день 1, because SeedRule writes day N
        // with the mood день N.
        compose.waitForText("${today.minusDays(1)} · period=false · день 1")
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Настроение").performTextInput("Бодрое")
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitForText("$today · period=true · Бодрое")
        // Saving again replaces today's entry; a blank mood is saved as none.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Настроение").performTextClearance()
        compose.onNodeWithText("Настроение").performTextInput("  ")
        compose.onNodeWithText("Сохранить").performClick()
        // A whitespace-only mood leaves nothing after the last separator.
        compose.waitForText("$today · period=false · ")
        // Today and the 29 days before it: 30 of the 36 entries.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("${today.minusDays(29)} · period=false · день 29"))
        compose.onNodeWithText("${today.minusDays(30)}", substring = true).assertDoesNotExist()
    }

    @Test
    fun healthProfileIsSavedAndWeightsAddedAndDeleted() {
        open("Здоровье")
        compose.waitForText("Рост, см")
        compose.onNodeWithText("Рост, см").performTextInput("172")
        compose.onNodeWithText("Пол").performTextInput("ж")
        compose.onNodeWithText("Сохранить профиль").performClick()
        // A non-numeric weight is tried first. The check after the reload, which finds exactly one
        // row for today, shows that this attempt added nothing.
        compose.onNodeWithText("Вес, кг").performTextInput("шестьдесят")
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("Вес, кг").performTextInput("64.5")
        compose.onNodeWithText("+").performClick()
        compose.waitForText("$today: 64.5 кг")
        reopen("Здоровье")
        // The height entered as 172 comes back from the server shown as 172.0.
        compose.waitForText("172.0")
        compose.onNodeWithText("ж").assertExists()
        compose.waitForText("$today: 64.5 кг")
        assertEquals(1, compose.onAllNodesWithText("$today: ", substring = true).fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Удалить").performClick()
        // Deletion is polled until no row for today remains.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("$today: ", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun bunkerLinkIsAddedCountedAndRemovedWhenRead() {
        open("Бункер")
        compose.waitForText("Ссылок: 0")
        compose.onNodeWithText("Ссылка").performTextInput("https://example.com/read-later-article")
        compose.onNodeWithText("Добавить").performClick()
        // The title is expected to be the link's last path segment with hyphens shown as spaces.
        // The subtitle is the host with today's date.
        compose.waitForText("read later article")
        compose.waitForText("Ссылок: 1")
        compose.onNodeWithText("example.com · $today").assertExists()
        compose.onNodeWithText("Прочитано").performClick()
        compose.waitForText("Ссылок: 0")
        compose.onNodeWithText("read later article").assertDoesNotExist()
    }

    @Test
    fun matrixShowsTodayAndLastWeekAndSavesTodaysPoint() {
        open("Матрица")
        // SeedRule gives today energy 7 and mood 3, and gives each earlier day N energy N and mood
        // 10 − N, so today-6 reads E6 M4. Today-7 exists in the data but must not be listed, so
        // the list covers today and the six days before it.
        compose.waitForText("Энергия: 7, Настроение: 3")
        compose.onNodeWithText("$today: E7 M3").assertExists()
        compose.onNodeWithText("${today.minusDays(6)}: E6 M4").assertExists()
        compose.onNodeWithText("${today.minusDays(7)}", substring = true).assertDoesNotExist()
        // The grid: energy 10 down to 1 in rows, mood 1 to 10 in columns.
        val cells = compose.onAllNodes(gridCell)
        // The gridCell matcher counts 100 nodes, one for each cell of a 10 by 10 grid.
        assertEquals(100, cells.fetchSemanticsNodes().size)
        // Index (10 − 9) × 10 + (2 − 1) = 11 is row 1, column 1, which is energy 9 and mood 2.
        cells[(10 - 9) * 10 + (2 - 1)].performClick()
        compose.onNodeWithText("Энергия: 9, Настроение: 2").assertExists()
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitForText("$today: E9 M2")
        reopen("Матрица")
        compose.waitForText("Энергия: 9, Настроение: 2")
    }

    @Test
    fun adminSeesStatsAndOpensSiteAdminWithSessionCookie() {
        // open returns the scenario so the activity's view tree can be inspected below.
        val scenario = open("Админка")
        compose.waitForText("Пользователей: 2")
        compose.onNodeWithText("БД: OK").assertExists()
        // The server time must start with today's date followed by T.
        compose.onNodeWithText("Время: ${today}T", substring = true).assertExists()
        compose.onNodeWithText("Полная админка (веб)").performClick()
        compose.waitForIdle()
        val base = standIn.server.baseUrl
        // The session cookie must be set for the server's base URL with exactly this value.
        assertEquals("auth_session=7f3c2a10-5b6e-4d8a-9c1f-0a2b3c4d5e01", CookieManager.getInstance().getCookie(base))
        scenario.onActivity { activity ->
            val webView = activity.window.decorView.webViews().single()
            assertEquals("$base/admin", shadowOf(webView).lastLoadedUrl)
        }
    }

    @Test
    fun nonAdminSeesErrorBanner() {
        // boris is signed in instead of anna. The error banner with its retry button must show,
        // and no stats.
        open("Админка", "boris", "boris123")
        compose.waitForText("Повторить")
        compose.onNodeWithText("Пользователей", substring = true).assertDoesNotExist()
    }

    @Test
    fun failedStatsShowBannerAndRetryLoadsThem() {
        // refuseOnce is set before the section opens, so the first stats load gets a 500 and the
        // retry gets the normal answer.
        refuseOnce("/admin/stats")
        open("Админка")
        compose.waitForText("Повторить")
        compose.onNodeWithText("Пользователей", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Повторить").performClick()
        compose.waitForText("Пользователей: 2")
        compose.onNodeWithText("Повторить").assertDoesNotExist()
    }

    // ── helpers ──

    private fun open(title: String, user: String = "anna", password: String = "anna123"): ActivityScenario<MainActivity> {
        val scenario = launchApp()
        compose.signIn(scenario, user, password)
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
        return scenario
    }

    /** Back to the menu and into the section again: a new screen that loads from the server. */
    private fun reopen(title: String) {
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
    }

    /**
     * Cells are told apart from buttons by having a click action but neither text nor a content
     * description.
     */
    private val gridCell = SemanticsMatcher("matrix grid cell") {
        SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
            SemanticsProperties.ContentDescription !in it.config
    }

    /**
     * Recursive walk: a WebView yields itself, a ViewGroup yields the WebViews of all its
     * children, and any other view yields nothing.
     */
    private fun View.webViews(): List<WebView> = when (this) {
        is WebView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
        else -> emptyList()
    }

    /** The stand-in answers the first request to [pathEnd] with a server error. */
    private fun refuseOnce(pathEnd: String) {
        val mock = TatiStubServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(standIn.server) as MockWebServer
        val inner = mock.dispatcher
        val refused = AtomicBoolean(false)
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().endsWith(pathEnd) && refused.compareAndSet(false, true)) MockResponse().setResponseCode(500)
                else inner.dispatch(request)
        }
    }

    /** Starting data with anna's cycle for the last 35 days and her matrix points for the last 9. */
    private class SeedRule : ExternalResource() {
        private val file = File.createTempFile("stub-data", ".json")

        override fun before() {
            val config = StubStore.loadConfig()
            val data = config.getValue("data").jsonObject
            val anna = data.getValue("anna").jsonObject
            // Dates are written as relative values such as today-3, which the tests expect to
            // appear as today minus that many days. No seeded day is marked as a period day.
            val cycle = (1..35).map { obj("date" to "today-$it", "is_period" to false, "mood" to "день $it") }
            // Points for 8 down to 1 days before today carry energy N and mood 10 − N, followed by
            // today at energy 7 and mood 3, for nine points in all.
            val matrix = (8 downTo 1).map { obj("date" to "today-$it", "energy" to it, "mood" to 10 - it) } +
                obj("date" to "today", "energy" to 7, "mood" to 3)
            // Only anna's cycle and matrix are replaced. Her other data and the other users stay
            // as loaded.
            val seeded = JsonObject(anna + mapOf("cycle" to JsonArray(cycle), "matrix" to JsonArray(matrix)))
            file.writeText(JsonObject(config + ("data" to JsonObject(data + ("anna" to seeded)))).toString())
            System.setProperty("tati.stub.data", file.path)
        }

        override fun after() {
            System.clearProperty("tati.stub.data")
            file.delete()
        }
    }
}

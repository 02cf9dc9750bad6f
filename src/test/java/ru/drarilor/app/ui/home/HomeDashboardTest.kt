/*
 * Checks the home dashboard after sign-in: greeting, date and time, tasks, events, wishlist,
 * photos, the cycle widget for a second user, and pull-to-refresh with failing loads. HomeStubData
 * runs outermost in the rule chain, so before StandInRule runs it writes an edited copy of the
 * stub config to a temp file and points the tati.stub.data property at it; afterwards both are
 * cleared. Load failures are made by adding the dashboard path to the server's failingPaths, and
 * the app's reaction is read from clientLogs as well as from the screen.
 */
package ru.drarilor.app.ui.home

import ru.drarilor.app.count
import android.os.Looper
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText
import tati.stubs.StubStore
import tati.stubs.TatiStubServer
import tati.stubs.obj

/**
 * Starting data for this class: three wall photos for anna, and a user "mira" (one of the names
 * the greeting knows) with a period that began two days ago, so her widget is the cycle.
 */
private class HomeStubData : ExternalResource() {
    /**
     * A new temp file for each rule instance; after() deletes it.
     */
    private val file = File.createTempFile("stub-data", ".json")

    override fun before() {
        // Starts from the server's own config and replaces only the keys this class needs, so all
        // other data stays.
        val config = StubStore.loadConfig()
        val data = config.getValue("data").jsonObject
        val anna = data.getValue("anna").jsonObject
        // Three wall photos with empty text, each with its own image path, all by anna.
        val photos = (1..3).map { obj("text" to "", "image_url" to "/media/wall/p$it.jpg", "created_at" to "today", "author_username" to "anna") }
        val mira = obj("id" to 3, "username" to "mira", "password" to "mira123", "display_name" to "Мира",
            "customer_guid" to "7f3c2a10-5b6e-4d8a-9c1f-0a2b3c4d5e03", "is_admin" to false, "avatar" to null)
        // Period days today-2, today-1 and today; the tests then expect day 3 of the cycle and the
        // next start 28 days after today-2.
        val cycle = listOf("today-2", "today-1", "today").map { obj("date" to it, "is_period" to true) }
        // Adding maps replaces matching keys: users gains mira, anna's data gets a new wall, mira
        // gets her cycle, and every other key stays.
        val edited = JsonObject(config + mapOf(
            "users" to JsonArray(config.getValue("users").jsonArray + mira),
            "data" to JsonObject(data + mapOf(
                "anna" to JsonObject(anna + ("wall" to JsonArray(photos))),
                "mira" to obj("cycle" to JsonArray(cycle)),
            )),
        ))
        file.writeText(edited.toString())
        System.setProperty("tati.stub.data", file.path)
    }

    override fun after() {
        // Undone here so later classes get the default data again.
        System.clearProperty("tati.stub.data")
        file.delete()
    }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class HomeDashboardTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    /**
     * HomeStubData wraps standIn, so the property is set before the server rule runs and cleared
     * only after it ends.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(HomeStubData()).around(standIn).around(compose)

    /**
     * Events on the dashboard show their day as dd.MM.
     */
    private val dayMonth = DateTimeFormatter.ofPattern("dd.MM")

    private fun photoCount() = compose.onAllNodesWithContentDescription("Фото").fetchSemanticsNodes().size

    /**
     * Counts error entries the app logged with the tag home; each failed load adds one.
     */
    private fun homeErrors() = standIn.server.clientLogs.count { it.level == "error" && it.tag == "home" }

    /**
     * The scroll container that holds Сегодня is the dashboard; a downward swipe on it asks for a
     * refresh.
     */
    private fun pullToRefresh() =
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Сегодня"))).performTouchInput { swipeDown() }

    /**
     * Waits while letting the main looper's clock move on as a device's would: the paused looper
     * otherwise never runs what the gesture's end left for later.
     */
    private fun waitAfterPull(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // Each check moves the clock 50 ms before testing the condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun dashboardShowsGreetingDateTasksEventsWishlistAndPhotos() {
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.waitForText("Купить продукты")

        // "anna" is not one of the names the greeting knows, so it is shown as given.
        assertEquals(1, compose.count(", anna!", substring = true))
        val today = LocalDate.now()
        val ru = Locale("ru")
        // The date as dd.MM.yyyy and the weekday spelled out by EEEE under the ru locale.
        compose.onNodeWithText(today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy", ru))).assertExists()
        compose.onNodeWithText(today.format(DateTimeFormatter.ofPattern("EEEE", ru))).assertExists()
        val now = LocalTime.now()
        // Exactly one of the current or the previous minute must show, which covers the minute
        // turning over between drawing and checking.
        assertEquals(1, listOf(now, now.minusMinutes(1)).sumOf { compose.count(it.format(DateTimeFormatter.ofPattern("HH:mm"))) })

        compose.onNodeWithText("Записаться к врачу").assertExists()
        compose.onNodeWithText("Йога").assertExists()
        // Tomorrow's Йога shows as dd.MM with its 19:00 time; the birthday in five days shows only
        // dd.MM.
        compose.onNodeWithText("${today.plusDays(1).format(dayMonth)} 19:00").assertExists()
        compose.onNodeWithText("День рождения мамы").assertExists()
        compose.onNodeWithText(today.plusDays(5).format(dayMonth)).assertExists()
        compose.onNodeWithText("Желания").assertExists()
        compose.onNodeWithText("Книга").assertExists()
        compose.onNodeWithText("Плед").assertExists()

        // The first photo large, the other two in the strip; each opens the viewer, a tap closes it.
        val widths = compose.onAllNodesWithContentDescription("Фото").fetchSemanticsNodes().map { it.size.width }
        assertEquals(3, widths.size)
        // The first photo is more than twice as wide as each of the other two, and those two are
        // equal.
        assertTrue(widths[0] > 2 * widths[1] && widths[1] == widths[2])
        // Index 0 is the large photo and 2 one in the strip. The open viewer adds a fourth Фото
        // node, index 3, and tapping it closes the dialog.
        for (index in listOf(0, 2)) {
            compose.onAllNodesWithContentDescription("Фото")[index].performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(4, photoCount())
            compose.onAllNodesWithContentDescription("Фото")[3].performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
            assertEquals(3, photoCount())
        }
    }

    @Test
    fun knownNameIsGreetedInRussianAndTheCycleWidgetShowsPhaseDayAndNext() {
        val scenario = launchApp()
        compose.signIn(scenario, "mira", "mira123")
        compose.waitForText("Цикл")

        assertEquals(1, compose.count(", Мира!", substring = true))
        compose.onNodeWithText("Менструация").assertExists()
        // The period began two days ago, so today-2 is day 1 and today is day 3.
        compose.onNodeWithText("3").assertExists()
        // The next period is expected 28 days after the start: today-2 plus 28.
        compose.onNodeWithText(LocalDate.now().minusDays(2).plusDays(28).format(dayMonth)).assertExists()
        // mira has no wishlist or wall data, so neither section shows.
        assertEquals(0, compose.count("Желания"))
        assertEquals(0, photoCount())
    }

    @Test
    fun pullToRefreshLoadsAgainAndAFailedLoadKeepsWhatWasShownAndIsLogged() {
        val dashboard = "${TatiStubServer.API}/home/dashboard"
        // Every dashboard request fails from the start, so the first load after sign-in fails.
        standIn.server.failingPaths += dashboard
        val scenario = launchApp()
        compose.signIn(scenario)

        // A failed first load: nothing loaded, the greeting falls back to «друг», the failure is logged.
        compose.waitUntil(10_000) { homeErrors() == 1 }
        compose.waitUntil(10_000) { compose.count(", друг!", substring = true) == 1 }
        assertEquals(0, compose.count("Купить продукты"))

        standIn.server.failingPaths -= dashboard
        pullToRefresh()
        // With the failure removed, a refresh loads the tasks and the greeting takes the username.
        waitAfterPull { compose.count("Купить продукты") == 1 }
        assertEquals(1, compose.count(", anna!", substring = true))

        standIn.server.failingPaths += dashboard
        pullToRefresh()
        // A second failing refresh logs one more error but leaves what was shown, all three photos
        // included.
        waitAfterPull { homeErrors() == 2 }
        compose.waitForIdle()
        compose.onNodeWithText("Купить продукты").assertExists()
        compose.onNodeWithText("Книга").assertExists()
        assertEquals(3, photoCount())
        assertEquals(1, compose.count(", anna!", substring = true))
    }
}

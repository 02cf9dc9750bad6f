package ru.drarilor.app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.drarilor.app.MainActivity
import ru.drarilor.app.StandInRule
import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.repository.DeviceRepository
import ru.drarilor.app.launchApp
import ru.drarilor.app.logging.ClientLogReporter
import ru.drarilor.app.signIn
import ru.drarilor.app.ui.preferences.dataStore
import ru.drarilor.app.waitForText

/** The dark theme setting, client logs and device registration. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class ThemeLogsDevicesTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    /** The DataStore outlives one test's application, so each test starts with nothing stored. */
    @Before
    @After
    fun clearPreferences() = runBlocking {
        ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() }
        Unit
    }

    /** True when the screen's background, at its left edge, is drawn dark. */
    private fun ActivityScenario<MainActivity>.isDark(): Boolean {
        var dark = false
        onActivity { activity ->
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            dark = Color.red(bitmap.getPixel(2, root.height / 2)) < 0x80
        }
        return dark
    }

    @Test
    fun darkThemeSwitchAppliesAtOnceAndAtNextStart() {
        val first = launchApp()
        compose.signIn(first)
        assertFalse(first.isDark())
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText("Тёмная тема")
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { first.isDark() }
        first.close()

        val second = launchApp()
        compose.waitForText("Главная")
        compose.waitUntil(10_000) { second.isDark() }
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText("Тёмная тема")
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { !second.isDark() }
    }

    @Test
    @Config(qualifiers = "+night")
    fun withNothingStoredSystemThemeIsFollowed() {
        val scenario = launchApp()
        compose.waitForText("Войти")
        assertTrue(scenario.isDark())
    }

    @Test
    fun initAndViewModelLogsReachServer() {
        val first = launchApp()
        compose.signIn(first)
        first.close()
        // The next activity creation posts its init line with the stored session.
        val scenario = launchApp()
        compose.waitForText("Главная")
        compose.onNodeWithText("Ещё").performClick()
        compose.onNodeWithText("Справка").performClick()
        compose.onNodeWithText("Опишите вопрос").performTextInput("Не приходят уведомления")
        compose.onNodeWithText("Отправить").performClick()
        compose.waitForText("Отправлено, спасибо!")
        compose.waitUntil(10_000) { standIn.server.clientLogs.map { it.tag }.containsAll(listOf("init", "update", "support")) }
        val logs = standIn.server.clientLogs
        assertTrue(logs.all { it.username == "anna" })
        assertEquals(1, logs.count { it.tag == "init" && it.level == "info" && it.message.startsWith("activity created") })
        assertTrue(logs.any { it.level == "info" && it.tag == "support" && it.message == "ticket sent" })
        assertTrue(logs.any { it.level == "info" && it.tag == "update" })
        scenario.close()
    }

    @Test
    fun registerFcmTokenPostsTokenWithVersionAndReturnsResult() {
        val scenario = launchApp()
        compose.signIn(scenario)
        lateinit var devices: DeviceRepository
        scenario.onActivity {
            // Nothing in the app injects DeviceRepository and test sources get no Hilt entry
            // points, so it is built on the graph's TatiApi, taken from the injected reporter.
            val api = ClientLogReporter::class.java.getDeclaredField("api")
                .apply { isAccessible = true }.get(it.logReporter) as TatiApi
            devices = DeviceRepository(api)
        }
        assertTrue(runBlocking { devices.registerFcmToken("fcm-token-1") }.isSuccess)
        assertEquals(mapOf("fcm-token-1" to "1.4.6-dev"), standIn.server.devicesOf("anna"))
        standIn.server.shutdown()
        assertTrue(runBlocking { devices.registerFcmToken("fcm-token-2") }.isFailure)
    }
}

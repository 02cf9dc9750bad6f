package ru.drarilor.app

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.rules.ExternalResource
import tati.stubs.AndroidKeyStoreStandIn
import tati.stubs.TatiStubServer

/** Brings up the keystore stand-in and the server stand-in, and points the app at the latter. */
class StandInRule : ExternalResource() {
    lateinit var server: TatiStubServer
    private var sendWrites: ObserverHandle? = null

    public override fun before() {
        // Compose's GlobalSnapshotManager runs on the first test's Choreographer, which Robolectric
        // replaces for later tests: writes made outside composition (state flows, image loads)
        // would never be applied. Send them on from the main looper, as a device does.
        val main = Handler(Looper.getMainLooper())
        val scheduled = AtomicBoolean(false)
        sendWrites = Snapshot.registerGlobalWriteObserver {
            if (scheduled.compareAndSet(false, true)) main.post { scheduled.set(false); Snapshot.sendApplyNotifications() }
        }
        AndroidKeyStoreStandIn.install()
        server = TatiStubServer()
        System.setProperty("tati.base_url", server.start())
    }

    public override fun after() {
        sendWrites?.dispose()
        server.shutdown()
        System.clearProperty("tati.base_url")
    }
}

fun launchApp(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

private fun View.editTexts(): List<EditText> = when (this) {
    is EditText -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
    else -> emptyList()
}

/** Types into the native field (AutofillLoginField) whose hint is [hint]. */
fun ActivityScenario<MainActivity>.typeInto(hint: String, text: String) = onActivity { activity ->
    activity.window.decorView.editTexts().first { it.hint == hint }.setText(text)
}

fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitGone(text: String, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Waits for [text] outside the text fields, i.e. in the screen's own lines. */
fun ComposeTestRule.waitRow(text: String, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.count(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().size

/** Signs in through the login screen and waits for the main screen. */
fun ComposeTestRule.signIn(
    scenario: ActivityScenario<MainActivity>,
    username: String = "anna",
    password: String = "anna123",
) {
    waitForText("Войти")
    scenario.typeInto("Логин", username)
    scenario.typeInto("Пароль", password)
    onNodeWithText("Войти").performClick()
    waitForText("Главная")
}

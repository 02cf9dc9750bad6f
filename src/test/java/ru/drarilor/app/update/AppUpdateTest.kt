package ru.drarilor.app.update

import ru.drarilor.app.count
import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class AppUpdateTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    /**
     * A getter rather than a stored value, so every access reads the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The APK the stand-in offers (latest_version_code 23) as the app caches it. */
    private val apk: File get() = File(app.cacheDir, "app-update-23.apk")

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives a Robolectric
     * test while the cache dir does not; start every test without it.
     */
    @Before
    fun forgetFileProviderRoots() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun signInAndWaitForUpdate() {
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.waitForText("Версия 1.4.7")
    }

    /** Clicks [text] and returns the activity intent the click started, if any. */
    private fun startedBy(text: String, inDialog: Boolean = false): Intent? {
        // Drains activities recorded by earlier steps, so the value returned below belongs only to
        // this click.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The same label, such as "Установить", can appear both on the screen and in the
        // forced-update dialog, so the node is chosen by whether it lies inside a dialog.
        compose.onNode(hasText(text) and if (inDialog) hasAnyAncestor(isDialog()) else !hasAnyAncestor(isDialog())).performClick()
        return shadowOf(app).nextStartedActivity
    }

    private fun assertInstallIntent(intent: Intent?) {
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals("application/vnd.android.package-archive", intent?.type)
        // The authority is the app's FileProvider and "updates" is the root path under which the
        // cached APK is shared.
        assertEquals("content://ru.drarilor.app.fileprovider/updates/app-update-23.apk", intent?.data.toString())
        // Without the read grant the installer could not open the content URI.
        assertTrue(intent!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun availableUpdateShowsOnHomeMoreAndProfileAndCheckAsksAgain() {
        signInAndWaitForUpdate()
        compose.onNodeWithText("Доступно обновление").assertExists()
        compose.onNodeWithText("Исправления и улучшения").assertExists()

        standIn.server.setUpdate("latest_version_name" to "1.4.8", "release_notes" to "Новые разделы")
        compose.onNodeWithText("Проверить").performClick()
        compose.waitForText("Версия 1.4.8")
        compose.onNodeWithText("Новые разделы").assertExists()

        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText("Профиль")
        // The "Ещё" screen must show the updated card exactly once, not twice and not the old
        // version.
        compose.waitUntil(10_000) { compose.count("Версия 1.4.8") == 1 && compose.count("Новые разделы") == 1 }
        compose.onNodeWithText("Профиль").performClick()
        // Waits until "Желания" is gone, meaning the profile screen has replaced the "Ещё" list,
        // and then requires exactly one updated card there.
        compose.waitUntil(10_000) { compose.count("Желания") == 0 && compose.count("Версия 1.4.8") == 1 }
        compose.onNodeWithText("Новые разделы").assertExists()
    }

    @Test
    fun withoutANewerVersionOnlyProfileShowsTheCardAndSaysUpToDate() {
        // A latest code of 22 is not above the app's own code, so no update is offered, and only
        // the profile screen shows the card, saying the app is up to date.
        standIn.server.setUpdate("latest_version_code" to 22)
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.waitForText("Купить продукты")
        compose.onNodeWithText("Ещё").performClick()
        compose.waitForText("Профиль")
        compose.onNodeWithText("Профиль").performClick()
        compose.waitForText("Установлена актуальная версия")
        assertEquals(0, compose.count("Доступно обновление"))
        assertEquals(0, compose.count("Скачать"))
    }

    @Test
    fun downloadStreamsTheApkIntoTheCacheAndOffersInstall() {
        signInAndWaitForUpdate()
        compose.onNodeWithText("Скачать").performClick()
        compose.waitForText("Установить")
        assertEquals(8192L, apk.length())
        assertEquals(0, compose.count("Скачать"))
    }

    @Test
    fun aWrongChecksumDeletesTheFileAndShowsTheError() {
        // A digest that differs from the APK's must make the app delete the download and show the
        // mismatch error.
        standIn.server.setUpdate("sha256" to "0".repeat(64))
        downloadIsRefused("sha256 mismatch")
    }

    @Test
    fun withoutAChecksumAPlainHttpDownloadIsNotKept() {
        standIn.server.setUpdate("sha256" to null)
        downloadIsRefused("sha256 required for non-HTTPS download")
    }

    private fun downloadIsRefused(error: String) {
        signInAndWaitForUpdate()
        compose.onNodeWithText("Скачать").performClick()
        compose.waitForText(error)
        // The file is gone after refusal, and no install button is offered.
        assertFalse(apk.exists())
        assertEquals(0, compose.count("Установить"))
    }

    @Test
    fun installAsksForThePermissionFirstThenStartsTheInstaller() {
        signInAndWaitForUpdate()
        compose.onNodeWithText("Скачать").performClick()
        compose.waitForText("Установить")
        compose.onNodeWithText("Разрешить установку").assertExists()

        // Without the install permission the first tap opens the unknown-sources settings screen
        // for this package instead of the installer.
        val settings = startedBy("Установить")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings?.action)
        assertEquals("package:ru.drarilor.app", settings?.data.toString())

        // Once the permission is granted, the same button starts the package installer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertInstallIntent(startedBy("Установить"))
    }

    @Test
    fun forcedUpdateDialogCannotBeDismissedAndOnlyDownloadsAndInstalls() {
        standIn.server.setUpdate("force_update" to true)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.waitForText("Tati нужно обновить")

        // The press is sent "unconditionally" so the test does not fail if Back would close the
        // activity, and the dialog must still be shown afterwards.
        Espresso.pressBackUnconditionally()
        compose.waitForIdle()
        compose.onNodeWithText("Tati нужно обновить").assertExists()
        // A forced update offers no "Проверить" inside the dialog, only download and install.
        assertEquals(0, compose.onAllNodes(hasAnyAncestor(isDialog()) and hasText("Проверить")).fetchSemanticsNodes().size)

        compose.onNode(hasAnyAncestor(isDialog()) and hasText("Скачать")).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasAnyAncestor(isDialog()) and hasText("Установить")).fetchSemanticsNodes().isNotEmpty() }
        assertInstallIntent(startedBy("Установить", inDialog = true))
    }
}

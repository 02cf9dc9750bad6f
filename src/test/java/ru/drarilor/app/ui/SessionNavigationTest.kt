package ru.drarilor.app.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.typeInto
import ru.drarilor.app.waitForText
import ru.drarilor.app.waitGone

/** Start route, sign-in, stored and expired session, sign-out and the main shell. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class SessionNavigationTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    private fun ComposeTestRule.waitForDescription(description: String) =
        waitUntil(10_000) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    private fun ComposeTestRule.tab(label: String) = onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

    private fun ComposeTestRule.assertHomeTabSelected() =
        onNode(hasText("Главная") and isSelected()).assertExists()

    private fun ComposeTestRule.openProfileAndSignOut() {
        onNodeWithContentDescription("Профиль").performClick()
        waitForText("Выйти")
        onNode(hasScrollAction()).performScrollToNode(hasText("Выйти"))
        onNodeWithText("Выйти").performClick()
    }

    @Test
    fun firstStartShowsLoginAndSignInOpensHome() {
        val scenario = launchApp()
        compose.waitForText("Вход в аккаунт")
        compose.onNodeWithText("Запомнить меня").assertExists()
        // The login is trimmed and lowercased before it is sent; the stand-in matches it exactly.
        scenario.typeInto("Логин", "  Anna ")
        scenario.typeInto("Пароль", "anna123")
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).assertIsOn()
        compose.onNodeWithText("Войти").performClick()
        compose.waitForText("Главная")
        compose.assertHomeTabSelected()
        compose.onNodeWithText("Вход в аккаунт").assertDoesNotExist()
        assertEquals(1, standIn.server.sessionCount)
    }

    @Test
    fun wrongPasswordShowsServerMessageAndEmptyFieldsSendNothing() {
        val scenario = launchApp()
        compose.waitForText("Войти")
        // A sent login would turn the button into a spinner at once, then show the server's error.
        scenario.typeInto("Логин", "anna")
        compose.onNodeWithText("Войти").performClick()
        compose.onNodeWithText("Войти").assertExists()
        compose.onNodeWithText("Неверный логин или пароль").assertDoesNotExist()
        scenario.typeInto("Логин", "   ")
        scenario.typeInto("Пароль", "wrong")
        compose.onNodeWithText("Войти").performClick()
        compose.onNodeWithText("Войти").assertExists()
        compose.onNodeWithText("Неверный логин или пароль").assertDoesNotExist()

        scenario.typeInto("Логин", "anna")
        compose.onNodeWithText("Войти").performClick()
        compose.waitForText("Неверный логин или пароль")
        compose.onNodeWithText("Вход в аккаунт").assertExists()
        assertEquals(0, standIn.server.sessionCount)
    }

    @Test
    fun storedSessionOpensMainOnNextStart() {
        val first = launchApp()
        compose.signIn(first)
        first.close()
        launchApp()
        compose.waitForText("Главная")
        compose.assertHomeTabSelected()
        compose.onNodeWithText("Войти").assertDoesNotExist()
    }

    @Test
    fun expiredSessionReturnsToLoginWithEmptyBackStack() {
        val scenario = launchApp()
        compose.signIn(scenario)
        standIn.server.expireSessions()
        compose.tab("Задачи").performClick()
        compose.waitForText("Вход в аккаунт")
        compose.onNodeWithText("Главная").assertDoesNotExist()
        // Back has nothing to return to, so it leaves the app instead of showing main.
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
        scenario.close()
        // The session was cleared, not only left behind.
        launchApp()
        compose.waitForText("Вход в аккаунт")
    }

    @Test
    fun signOutCallsServerLogoutAndShowsLogin() {
        val scenario = launchApp()
        compose.signIn(scenario)
        assertEquals(1, standIn.server.sessionCount)
        compose.openProfileAndSignOut()
        compose.waitForText("Вход в аккаунт")
        assertEquals(0, standIn.server.sessionCount)
    }

    @Test
    fun signOutClearsSessionWhenServerLogoutFails() {
        val scenario = launchApp()
        compose.signIn(scenario)
        standIn.server.shutdown()
        compose.openProfileAndSignOut()
        compose.waitForText("Вход в аккаунт")
        scenario.close()
        launchApp()
        compose.waitForText("Вход в аккаунт")
    }

    @Test
    fun mainShellTabsHeaderAndMoreEntries() {
        val scenario = launchApp()
        compose.signIn(scenario)
        compose.onNodeWithText("VOUS").assertExists()
        for (tab in listOf("Календарь", "Задачи", "Чат", "Ещё", "Главная")) {
            compose.tab(tab).performClick()
            compose.onNode(hasText(tab) and isSelected()).assertExists()
        }
        compose.onNodeWithContentDescription("Профиль").performClick()
        compose.waitForText("Смена пароля")
        compose.onNodeWithContentDescription("Назад").performClick()
        compose.waitGone("Смена пароля")
        compose.assertHomeTabSelected()

        compose.tab("Ещё").performClick()
        val entries = listOf(
            "Желания" to "мой список", "Заметки" to "папки и записи", "Бюджет" to "финансы",
            "Профиль" to "Смена пароля", "Справка" to "поддержка", "Био-календарь" to "записи",
            "Цикл" to "трекер", "Здоровье" to "вес и профиль", "Бункер" to "ссылки",
            "Матрица" to "энергия × настроение", "Админка" to "статистика",
        )
        for ((index, entry) in entries.withIndex()) {
            val (title, mark) = entry
            compose.waitForText("Тёмная тема")
            compose.onNodeWithText(title).performClick()
            compose.waitForDescription("Назад")
            compose.waitForText(mark)
            compose.onNodeWithText("Главная").assertDoesNotExist()
            // The back arrow and the system Back both return to the menu.
            if (index % 2 == 0) {
                compose.onNodeWithContentDescription("Назад").performClick()
            } else {
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
            compose.waitForText("Тёмная тема")
            compose.onNode(hasText("Ещё") and isSelected()).assertExists()
        }
    }
}

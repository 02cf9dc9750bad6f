package ru.drarilor.app.ui.budget

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.drarilor.app.StandInRule
import ru.drarilor.app.launchApp
import ru.drarilor.app.signIn
import ru.drarilor.app.waitForText
import ru.drarilor.app.waitGone
import ru.drarilor.app.waitRow

/** The budget screen, driven through the app against the server stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp")
class BudgetTest {
    private val standIn = StandInRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    private fun openBudget() {
        compose.waitForText("Бюджет")
        compose.onNodeWithText("Бюджет").performClick()
        compose.waitForText("Обязательные платежи")
        // The pull-to-refresh spinner shows while the screen loads; a switch flipped before the
        // load ends would be overwritten by it.
        val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
        compose.waitUntil(10_000) { compose.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
    }

    private fun start() {
        compose.signIn(launchApp())
        compose.onNodeWithText("Ещё").performClick()
        openBudget()
    }

    /** Leaves the screen and opens it again: a fresh load from the server. */
    private fun reopen() {
        compose.onNodeWithContentDescription("Назад").performClick()
        openBudget()
    }

    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** The «Сумма» fields: goal (while editing), payment, operation, in screen order. */
    private fun amountField(fromEnd: Int) = compose.onAllNodes(hasSetTextAction() and hasText("Сумма")).let {
        it[it.fetchSemanticsNodes().size - 1 - fromEnd]
    }

    private fun paymentAmount() = amountField(1)
    private fun operationAmount() = amountField(0)

    /** The goal's progress bar (the one inside the page's list, not the pull-to-refresh one). */
    private fun progress(): Float = compose.onNode(
        SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and hasAnyAncestor(hasScrollAction()),
    ).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current

    private fun saveGoal(name: String, amount: String, limit: String) {
        compose.onNodeWithContentDescription("Изменить цель").performClick()
        compose.waitForText("Лимит")
        field("Название").performTextReplacement(name)
        amountField(2).performTextReplacement(amount)
        field("Лимит").performTextReplacement(limit)
        compose.onAllNodesWithText("Сохранить")[0].performClick()
    }

    private fun addPayment(name: String, amount: String, day: String) {
        field("Название платежа").performTextInput(name)
        paymentAmount().performTextInput(amount)
        field("День").performTextReplacement(day)
        compose.onNodeWithText("Добавить платёж").performClick()
    }

    private fun addOperation(description: String, amount: String) {
        field("Описание").performTextReplacement(description)
        operationAmount().performTextReplacement(amount)
        compose.onNodeWithText("Добавить").performClick()
    }

    @Test
    fun goalIsEditedAndShownWithProgress() {
        start()
        compose.waitForText("Накоплено: 0.0 / 0.0")
        saveGoal("Машина", "5000", "20000")
        compose.waitForText("Накоплено: 5000.0 / 20000.0")
        compose.waitRow("Машина")
        compose.waitGone("Лимит")
        assertEquals(0.25f, progress(), 0.001f)
    }

    @Test
    fun goalAmountAndLimitRules() {
        start()
        compose.waitForText("Накоплено: 0.0 / 0.0")
        // An amount that is not a number saves nothing: after a later server round trip the
        // fields are still open and the goal unchanged.
        saveGoal("Отпуск", "много", "100")
        addOperation("Кофе", "250")
        compose.waitRow("Кофе")
        compose.onNodeWithText("Лимит").assertExists()
        compose.onNodeWithText("Накоплено: 0.0 / 0.0").assertExists()
        compose.onNodeWithText("Отмена").performClick()
        compose.waitGone("Лимит")

        // A limit that is not a number falls back to the amount.
        saveGoal("Отпуск", "300", "нет")
        compose.waitForText("Накоплено: 300.0 / 300.0")
        assertEquals(1f, progress(), 0.001f)

        // No limit (0): the amount stands as the target, and the edit prefills the limit with it.
        saveGoal("Отпуск", "400", "0")
        compose.waitForText("Накоплено: 400.0 / 400.0")
        assertEquals(0f, progress(), 0.001f)
        compose.onNodeWithContentDescription("Изменить цель").performClick()
        compose.waitForText("Лимит")
        field("Лимит").assert(hasText("400.0"))
    }

    @Test
    fun recurringPaymentsAddClampAndDelete() {
        start()
        addPayment("Интернет", "500", "5")
        compose.waitForText("• Интернет: 500.0 (день 5)")
        // The form resets, with the day back at 1.
        field("День").assert(hasText("1"))

        addPayment("Аренда", "9000", "45")
        compose.waitForText("• Аренда: 9000.0 (день 31)")
        addPayment("Связь", "300", "0")
        compose.waitForText("• Связь: 300.0 (день 1)")

        // Sorted by day, Связь (day 1) comes first.
        compose.onAllNodes(hasContentDescription("Удалить платёж"))[0].performClick()
        compose.waitGone("• Связь: 300.0 (день 1)")
        compose.onNodeWithText("• Интернет: 500.0 (день 5)").assertExists()
    }

    @Test
    fun recurringDayThatIsNotANumberSendsNothing() {
        start()
        addPayment("Спортзал", "2000", "пятое")
        // An operation after it makes a server round trip; the payment never went.
        addOperation("Кофе", "250")
        compose.waitRow("Кофе")
        compose.onNode(hasText("Спортзал", substring = true) and !hasSetTextAction()).assertDoesNotExist()
        field("Название платежа").assert(hasText("Спортзал"))
    }

    @Test
    fun transactionsAddByTypeAndDelete() {
        start()
        compose.waitForText("Операций пока нет")
        addOperation("Кофе", "250")
        compose.waitForText("250.0 (expense)")
        compose.waitRow("Кофе")

        compose.onNodeWithText("Доход").performClick()
        addOperation("Зарплата", "1000")
        compose.waitForText("1000.0 (income)")

        // Newest first: Зарплата goes.
        compose.onAllNodes(hasContentDescription("Удалить"))[0].performClick()
        compose.waitGone("1000.0 (income)")
        compose.onNodeWithText("250.0 (expense)").assertExists()
    }

    @Test
    fun transactionBlankDescriptionOrBadAmountSendsNothing() {
        start()
        compose.waitForText("Операций пока нет")
        addOperation("   ", "100")
        addOperation("Такси", "сто")
        // A payment after them makes a server round trip; no operation went.
        addPayment("Интернет", "500", "1")
        compose.waitForText("• Интернет: 500.0 (день 1)")
        compose.onNodeWithText("Операций пока нет").assertExists()
        field("Описание").assert(hasText("Такси"))
    }

    @Test
    fun vacationSwitchAndDateComeBackOnReload() {
        start()
        compose.onNode(isToggleable()).performClick()
        field("Дата").performTextInput("2030-08-01 09:00")
        compose.onNodeWithText("Сохранить").performClick()
        // The reload after saving shows the date part the server keeps.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("2030-08-01")).fetchSemanticsNodes().isNotEmpty() }

        reopen()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("2030-08-01")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isToggleable()).assertIsOn()

        // A blank date goes as none and comes back empty; the switch stays on.
        field("Дата").performTextReplacement("   ")
        compose.onNodeWithText("Сохранить").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("   ")).fetchSemanticsNodes().isEmpty() }
        reopen()
        compose.waitUntil(10_000) { runCatching { compose.onNode(isToggleable()).assertIsOn() }.isSuccess }
        compose.onNode(hasSetTextAction() and hasText("2030-08-01")).assertDoesNotExist()
        compose.onNode(hasSetTextAction() and hasText("   ")).assertDoesNotExist()
    }
}
